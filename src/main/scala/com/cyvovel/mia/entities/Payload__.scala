/*
 * Reduced Payload shape without audit or timestamp, used as the REST documentation schema.
 */
package com.cyvovel.mia.entities

final case class Payload__(
  namekey: String,
  robot: String,
  slot: Int,
  slotData: String
)
