package com.cyvovel.iqcore.testmode.overriding

import com.cyvovel.utils.ConfigurationModuleImpl
import com.typesafe.config.Config

import scala.util.Try

/**
 * Every value is read once, when this object is first initialised. Apart from record-mode, a
 * missing or mistyped key throws there and fails that first access.
 */
object DataRecordDetailsImpl extends DataRecordDetails {

  // Load config for data record
  override val config: Config = new ConfigurationModuleImpl().config
  /**
   * A missing test-data-override-record section throws here, so recordModeOn never reaches its
   * false default.
   */
  val recordModeConfig: Config = config.getConfig("test-data-override-record")

  // Record mode flag, false when missing or invalid
  val recordModeOn: Boolean = Try(recordModeConfig.getBoolean("record-mode")).getOrElse(false)

  // Prefix for record names
  val testRecordPrefix: String = recordModeConfig.getString("recordPrefix")

  // Offsets all records by a given time
  val testRecordTimerOffset: Long = recordModeConfig.getLong("timerOffset")

  // Time taken to record data
  val testModeRecordDuration: Long = recordModeConfig.getLong("recordDuration")

  // Amount to squeeze recorded data collection
  val testModeTimeSqueezeFactor: Int = recordModeConfig.getInt("timeSqueezeFactor")

  // Record name built from testRecordPrefix and the given extension
  def recordName(ext: String): String = OverrideDataModuleImpl.recordName(testRecordPrefix, ext)
}
