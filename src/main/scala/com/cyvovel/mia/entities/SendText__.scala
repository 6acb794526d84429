/*
 * Immutable record of four strings; being a case class, it compares by value and supports copy.
 */
package com.cyvovel.mia.entities

final case class SendText__ (
  namekey: String,
  taskKey: String,
  message: String,
  source: String
)
