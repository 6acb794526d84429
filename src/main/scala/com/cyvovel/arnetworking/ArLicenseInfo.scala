/*
 * Decodes a license-information server response from a ByteString into typed case classes. reader
 * hands the bytes to readItem, which, for non-empty input, walks one implicit ByteIterator through
 * readCommonInfo, a 4-byte feature count and readFeatureInfo. Every field must be consumed in
 * exactly the wire order, or every later read is misaligned. Integer codes are mapped onto the
 * Enumeration objects at the bottom, and zero or sentinel values become None where the code treats
 * them as absent. ArLicenseFeatureInfo binds this reader to its command name.
 */
package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

/**
 * Common marker for the two item records decoded here, the common info block and a single feature
 * entry.
 */
sealed trait LicenseInfoItem

/**
 * Marker mixed into every enumeration below; being sealed, it can only be extended in this file.
 */
sealed trait LicenseInfoDetailEnum extends Enumeration

/**
 * Optional fields are None when the wire value means "absent": expireReason for code 0, and
 * daysRemaining and expirationTime when the license is judged perpetual.
 */
case class ArLicenseCommonInfoItem(keyId: Int,
                                   isExpired: Boolean,
                                   expireReason: Option[ExpirationReason.ExpirationReason],
                                   sourceName: String,
                                   robotIP: String,
                                   deviceName: DeviceName.DeviceName,
                                   keyType: String,
                                   deviceFeatureType: Int,
                                   expirationStage: ExpirationStage.ExpirationStage,
                                   lastActiveRTC: Long,
                                   daysRemaining: Option[Int],
                                   oatLicenseType: OATLicenseType.OATLicenseType,
                                   keyModel: KeyModel.KeyModel,
                                   keyUpdateCounter: Int,
                                   keyProductionDate: Long,
                                   keyConfiguration: String,
                                   keyRealTimeClock: Long,
                                   sysTimeAtLastCheck: Long,
                                   productId: Int,
                                   productName: String,
                                   expirationTime: Option[Long]) extends LicenseInfoItem

case class ArLicenseFeatureInfoItem(featureId: Int,
                                    licenseType: LicenseType.LicenseType,
                                    expirationTime: Option[Long],
                                    featureName: String,
                                    isExpired: Boolean) extends LicenseInfoItem

/**
 * Pairs the single common block with its features in the order they were read from the wire.
 */
case class ArLicenseCompleteInfoPack(licenseInfo: ArLicenseCommonInfoItem,
                                     featureInfo: List[ArLicenseFeatureInfoItem])

/**
 * item is None when the response carried no bytes at all.
 */
case class ArLicenseInfo(item: Option[ArLicenseCompleteInfoPack]) extends ArNetServerResponse

trait ArLicenseInfoReader extends ArByteStringReader with ArNetCommandParser[ArNetServerResponse] {

  /**
   * An empty ByteString yields None rather than a decode error; any non-empty input is assumed to
   * hold a full common block followed by the feature list.
   */
  private def readItem(bs: ByteString): Option[ArLicenseCompleteInfoPack] = {
    if (bs.nonEmpty) {
      implicit val it: ByteIterator = bs.iterator
      val licenseInfoItem = readCommonInfo
      // The feature count sits between the common block and the features, so this read must stay
      // exactly here.
      val numFeatures = get4Bytes
      val featureInfoItems = readFeatureInfo(numFeatures)
      Some(ArLicenseCompleteInfoPack(licenseInfoItem, featureInfoItems))
    }
    else Option.empty
  }

  /**
   * Reads the fields strictly in wire order through the shared implicit iterator using the
   * ArByteStringReader helpers; reordering or dropping any read shifts every later field.
   */
  private def readCommonInfo(implicit bit: ByteIterator): ArLicenseCommonInfoItem = {
    val keyId: Int = get4Bytes
    // Any nonzero value counts as expired, not just 1.
    val isExpired: Boolean = if (get4Bytes == 0) false else true
    // Kept as a raw Int so that 0 can mean "no reason" before the enumeration lookup, which would
    // throw for an id with no defined value.
    val expireReason: Int = get4Bytes
    val sourceName: String = getString
    val robotIP: String = getString
    val deviceNameText = getString
    // An unnamed Enumeration value takes its val name, so only the exact text "EM" maps to EM; any
    // other text, including empty, falls back to Robot.
    val deviceName: DeviceName.DeviceName = if (deviceNameText == DeviceName.EM.toString) DeviceName.EM else DeviceName.Robot
    val keyType: String = getString
    val deviceFeatureType: Int = get4Bytes
    // Raw ids run from -1 (NEVER) to 8 (EXPIRED); any other value makes the lookup throw.
    val expirationStage: ExpirationStage.ExpirationStage = ExpirationStage(get4Bytes)
    val lastActiveRTC: Long = get8Bytes
    val daysRemaining: Int = get4Bytes
    val oatLicenseType = OATLicenseType.apply(get4Bytes)
    val keyModel = KeyModel.apply(get4Bytes)
    val keyUpdateCounter: Int = get4Bytes
    val keyProductionDate: Long = get8Bytes
    val keyConfiguration: String = getString
    val keyRealTimeClock: Long = get8Bytes
    val sysTimeAtLastCheck: Long = get8Bytes
    val productId: Int = get4Bytes
    val productName: String = getString
    val expirationTime: Long = get8Bytes
    // Perpetual only when all three sentinels agree. For example, days 0, stage id -1 and time 0
    // give None for both daysRemaining and expirationTime, while days 0 with stage id 8 gives
    // Some(0) for each.
    val isPerpetual: Boolean = daysRemaining == 0 && expirationStage == ExpirationStage.NEVER && expirationTime == 0

    ArLicenseCommonInfoItem(
      keyId,
      isExpired,
      if (expireReason == 0) None else Some(ExpirationReason.apply(expireReason)),
      sourceName,
      robotIP,
      deviceName,
      keyType,
      deviceFeatureType,
      expirationStage,
      lastActiveRTC,
      if (isPerpetual) None else Some(daysRemaining),
      oatLicenseType,
      keyModel,
      keyUpdateCounter,
      keyProductionDate,
      keyConfiguration,
      keyRealTimeClock,
      sysTimeAtLastCheck,
      productId,
      productName,
      if (isPerpetual) None else Some(expirationTime)
    )
  }

  /**
   * Reads numFeatures fixed-layout entries one after another; a count of zero or less gives an
   * empty range and so Nil.
   */
  private def readFeatureInfo(numFeatures: Int)(implicit bi: ByteIterator): List[ArLicenseFeatureInfoItem] = {
    def readFeatureItem(): ArLicenseFeatureInfoItem = {
      val featureId: Int = get4Bytes
      val licenseType: LicenseType.LicenseType = LicenseType.apply(get4Bytes)
      // Always read, even for perpetual licenses, to keep the iterator aligned with the next
      // field.
      val expirationTime: Long = get8Bytes
      val featureName: String = getString
      val isExpired: Boolean = if (get4Bytes == 0) false else true

      ArLicenseFeatureInfoItem(
        featureId,
        licenseType,
        if (licenseType == LicenseType.PERPETUAL) None else Some(expirationTime),
        featureName,
        isExpired
      )
    }

    (1 to numFeatures).map(_ => readFeatureItem()).toList
  }

  /**
   * Entry point for the parser contract: always wraps the result, so an empty payload still yields
   * a response.
   */
  override def reader(bs: ByteString): ArNetServerResponse = ArLicenseInfo(readItem(bs))
}

object ArLicenseFeatureInfo extends ArLicenseInfoReader {
  /**
   * The command name this reader is associated with.
   */
  override val commandName: String = "LicenseFeatureInfo"
}

object ExpirationReason extends Enumeration with LicenseInfoDetailEnum {
  type ExpirationReason = Value
  /**
   * Explicit ids 1 to 14 match the wire codes; 0 is not defined and is handled by the caller as
   * "no reason".
   */
  val
  DONGLE_ACCESS_ERROR: ExpirationReason = Value(1, "Dongle access error")
  val DEVICE_TYPE_ERROR: ExpirationReason = Value(2, "Device type error")
  val DEVICE_TYPE_CHANGED_ERROR: ExpirationReason = Value(3, "Device type changed error")
  val DEVICE_TYPE_FOUND_TWO_ERROR: ExpirationReason = Value(4, "Found second device type error")
  val DEVICE_TYPE_UNSPECIFIED_ERROR: ExpirationReason = Value(5, "Device type unspecified error")
  val FLEETLINK_FEATURE_EXPIRED: ExpirationReason = Value(6, "FLOW Core feature expired")
  val NO_FLEETLINK_FEATURE_FOUND: ExpirationReason = Value(7, "No FLOW Core feature found")
  val NO_MATCHING_DEVICE_TYPE_FEATURE_FOUND: ExpirationReason = Value(8, "No matching device type feature found")
  val FLEETLINK_FEATURE_HAS_NO_VALID_LICENSE: ExpirationReason = Value(9, "FLOW Core feature has no valid license")
  val PERIPHERAL_LIST_CHANGED: ExpirationReason = Value(10, "Peripheral list has changed")
  val FLEETLINK_FEATURE_IS_INVALID: ExpirationReason = Value(11, "FLOW Core feature is not valid")
  val MANUFACTURING_OR_INTEGRATOR_PREP_PREFORMED: ExpirationReason = Value(12, "Manufacturing or Integrator prep preformed")
  val LICENSE_FILES_NOT_ACCESSIBLE: ExpirationReason = Value(13, "License files are not accessible")
  val GENERAL_INTERNAL_ERROR: ExpirationReason = Value(14, "Unknown error")
}

object DeviceName extends Enumeration with LicenseInfoDetailEnum {
  type DeviceName = Value
  /**
   * Auto-assigned ids EM 0 and Robot 1 are never read from the wire; the value is chosen by text.
   */
  val EM: DeviceName = Value
  val Robot: DeviceName = Value
}

object ExpirationStage extends Enumeration with LicenseInfoDetailEnum {
  type ExpirationStage = Value
  /**
   * NEVER uses id -1, so ids here are not zero-based.
   */
  val NEVER: ExpirationStage = Value(-1)
  val LONG_TIME: ExpirationStage = Value(0)
  val WITHIN_120_DAYS: ExpirationStage = Value(1)
  val WITHIN_90_DAYS: ExpirationStage = Value(2)
  val WITHIN_30_DAYS: ExpirationStage = Value(3)
  val WITHIN_20_DAYS: ExpirationStage = Value(4)
  val WITHIN_10_DAYS: ExpirationStage = Value(5)
  val WITHIN_1_DAYS: ExpirationStage = Value(6)
  val GRACE_PERIOD: ExpirationStage = Value(7)
  val EXPIRED: ExpirationStage = Value(8)
}

object OATLicenseType extends Enumeration with LicenseInfoDetailEnum {
  type OATLicenseType = Value
  /**
   * The id 0 value is named Robot, so its toString gives that display text, not NONE.
   */
  val NONE: OATLicenseType = Value(0, "Robot")
  val FLEETLINK_CORE: OATLicenseType = Value(1, "FLOW Core")
  val BACKUP_FLEET_MANAGER: OATLicenseType = Value(2, "FLOW Core Backup")
  val SIMULATOR: OATLicenseType = Value(3, "Fleet Simulator")
  val LOG_ARCHIVER: OATLicenseType = Value(4, "Fleet Analytics Engine")
  val FEATURE_PACK_1: OATLicenseType = Value(5, "Cell Alignment Positioning System (CAPS)")
  val FLEETLINK_CORE_TEMP: OATLicenseType = Value(6, "FLOW Core Temporary")
}

object LicenseType extends Enumeration with LicenseInfoDetailEnum {
  type LicenseType = Value
  val
  // Only PERPETUAL changes decoding, by suppressing a feature's expiration time.
  TYPE_UNKNOWN: LicenseType = Value(0, "Unknown")
  val PERPETUAL: LicenseType = Value(1, "Perpetual")
  val EXPIRATION_DATE: LicenseType = Value(2, "Expiration Date")
  val EXECUTION_COUNT: LicenseType = Value(3, "Execution Count")
  val DAYS_TO_EXPIRATION: LicenseType = Value(4, "Days to Expiration")
}

object KeyModel extends Enumeration with LicenseInfoDetailEnum {
  type KeyModel = Value
  val
  // Values without explicit ids are numbered from 0 in declaration order, so MODEL_UNKNOWN is 0
  // and NETTIME250_MODEL is 8; reordering these lines changes how wire codes map.
  MODEL_UNKNOWN: KeyModel = Value
  val BASIC_MODEL: KeyModel = Value
  val PRO_MODEL: KeyModel = Value
  val MAX_MODEL: KeyModel = Value
  val MAX_MICRO_MODEL: KeyModel = Value
  val TIME_MODEL: KeyModel = Value
  val NETTIME10_MODEL: KeyModel = Value
  val NETTIME50_MODEL: KeyModel = Value
  val NETTIME250_MODEL: KeyModel = Value
}
