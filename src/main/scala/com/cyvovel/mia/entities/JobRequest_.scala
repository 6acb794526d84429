/*
 * Create-body schema holding every JobRequest field, audit included.
 */
package com.cyvovel.mia.entities

final case class JobRequest_(
  namekey: String,
  audit: Audit_,
  jobId: String,
  defaultPriority: Boolean,
  details: List[JobRequestDetail_],
  status: String,
  assignedJobId: String
)
