package com.cyvovel.utils

import java.time.temporal.ChronoUnit
import java.time.{LocalDateTime, ZoneId}

import scala.concurrent.duration._

object IntervalConverter {

  /**
   * Partial: any other duration throws MatchError; check with isDefinedAt or lift.
   */
  def durationToPeriod: PartialFunction[FiniteDuration, String] = {
    case d if d == 1.day => "Daily"
    case d if d == 12.hours => "HalfDaily"
    case d if d == 1.hour => "Hourly"
    case d if d == 1.minute => "Minutely"
  }

  /**
   * Only these exact lowercase names match, so "HalfDaily" from durationToPeriod is not accepted.
   */
  def periodToDuration: PartialFunction[String, FiniteDuration] = {
    case "daily" => 1.day
    case "half-daily" => 12.hours
    case "hourly" => 1.hour
    case "minutely" => 1.minute
  }

  def durationToChronoUnit: PartialFunction[FiniteDuration, ChronoUnit] = {
    case d if d == 1.day    => ChronoUnit.DAYS
    case d if d == 12.hours => ChronoUnit.HALF_DAYS
    case d if d == 1.hour   => ChronoUnit.HOURS
    case d if d == 1.minute => ChronoUnit.MINUTES
  }

  /**
   * Start of the record interval that was current one persist interval ago: the time of the record a
   * persist tick finishes when the record name has just rolled over.
   */
  def concludedRecordTime(persistInterval: FiniteDuration, recordInterval: FiniteDuration): LocalDateTime =
    LocalDateTime.now.minus(java.time.Duration.ofMillis(persistInterval.toMillis)).truncatedTo(durationToChronoUnit(recordInterval))

  /**
   * Uses the host's default time zone.
   */
  def toMillis(time: LocalDateTime): Long = time.atZone(ZoneId.systemDefault()).toInstant.toEpochMilli
}
