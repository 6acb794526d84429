/*
 * Read-response schema holding the JobRequest fields without audit.
 */
package com.cyvovel.mia.entities

final case class JobRequest__(
  namekey: String,
  jobId: String,
  defaultPriority: Boolean,
  details: List[JobRequestDetail__],
  status: String,
  assignedJobId: String
)
