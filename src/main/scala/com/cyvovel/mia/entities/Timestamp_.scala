package com.cyvovel.mia.entities

/**
  * Swagger shape of a Timestamp.
  */
final case class Timestamp_(millis: Long)
