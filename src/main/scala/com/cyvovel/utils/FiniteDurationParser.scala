package com.cyvovel.utils

import java.time.Duration
import java.util.concurrent.TimeUnit

import scala.concurrent.duration.FiniteDuration
import scala.language.implicitConversions

object FiniteDurationParser {
  /**
   * Order matters: "ms" must be tried before "m" and "s", since "10ms" also ends with both.
   */
  val durationConversions: List[(String, TimeUnit)] = List(
    "ms" -> TimeUnit.MILLISECONDS,
    "s" -> TimeUnit.SECONDS,
    "m" -> TimeUnit.MINUTES,
    "h" -> TimeUnit.HOURS,
    "d" -> TimeUnit.DAYS
  )

  /**
    * Convert string into [[FiniteDuration]] value.
    * For example: "1s" = 1 second; "2d" = 2 days
    *
    * @throws NumberFormatException if no known unit suffix matches or the amount is not an integer
    */
  @throws(classOf[NumberFormatException])
  def parse(str: String): FiniteDuration = {
    durationConversions.foreach { u =>
      if (str.toLowerCase().endsWith(u._1)) {
        // Suffix match ignores case but the amount must be a plain integer; "1.5h" or "5 s" throws
        // NumberFormatException from toInt.
        return FiniteDuration(str.substring(0, str.length - u._1.length).toInt, u._2)
      }
    }
    throw new NumberFormatException(s"Unable to parse duration: $str")
  }

  implicit def duration2FiniteDuration(dur: Duration): FiniteDuration =
    // Sub-millisecond precision is dropped.
    FiniteDuration(dur.toMillis, TimeUnit.MILLISECONDS)
}
