package com.cyvovel.mia.entities

/**
  * Swagger shape of an Audit.
  */
final case class Audit_(namekey: String, upd: Timestamp_, ack: Boolean)
