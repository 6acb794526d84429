/*
 * Documented response schema for Pickup reads, like Pickup_ but without audit.
 */
package com.cyvovel.mia.entities

final case class Pickup__(
  namekey: String,
  goal: String,
  priority: Int,
  jobId: String,
  status: String,
  assignedJobId: String)
