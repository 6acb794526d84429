/*
 * Flat case class documented as the request-body schema for creating a Pickup.
 */
package com.cyvovel.mia.entities

final case class Pickup_(
  namekey: String,
  audit: Audit_,
  goal: String,
  priority: Int,
  jobId: String,
  status: String,
  assignedJobId: String)
