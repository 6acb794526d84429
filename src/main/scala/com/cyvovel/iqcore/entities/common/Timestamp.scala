package com.cyvovel.iqcore.entities.common

// a generic and simple case class to wrap an epoch time

final case class Timestamp(millis:Long) extends Common
object Timestamp{
  /**
   * Zero millis, the epoch itself; lazy, so built only on first use.
   */
  lazy val defaultInstance = Timestamp(0L)
}
