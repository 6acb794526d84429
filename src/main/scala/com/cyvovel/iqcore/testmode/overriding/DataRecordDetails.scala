package com.cyvovel.iqcore.testmode.overriding

import com.typesafe.config.Config

/**
 * Times are offset plus millis divided by the squeeze factor, using whole-number division. For
 * example, offset 1000, factor 4 and millis 10 give 1002. A factor of zero throws
 * ArithmeticException.
 */
trait DataRecordDetails {

  // Load config for data record
  val config: Config

  val recordModeConfig: Config

  // Whether data recording is on
  val recordModeOn: Boolean

  // Prefix for record names
  val testRecordPrefix: String

  // Record name built from testRecordPrefix and the given extension
  def recordName(ext: String): String

  // Offsets all records by a given time
  val testRecordTimerOffset: Long

  // Time taken to record data
  val testModeRecordDuration: Long

  // Amount to squeeze recorded data collection
  val testModeTimeSqueezeFactor: Int

  // Squeezes recording by the squeeze factor and moves it to the timer offset
  def recordTime(millis: Long): Long = testRecordTimerOffset + millis / testModeTimeSqueezeFactor

  // Shifts back by half the timer offset
  def recordTimeArClient(millis: Long): Long = recordTime(millis) - testRecordTimerOffset / 2
}
