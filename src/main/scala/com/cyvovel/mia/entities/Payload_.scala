/*
 * Plain case class mirroring every Payload field, using Audit_ and Timestamp_ for nested values.
 */
package com.cyvovel.mia.entities

final case class Payload_(
  namekey: String,
  audit: Audit_,
  robot: String,
  slot: Int,
  slotData: String,
  timePayloadSet: Timestamp_
)
