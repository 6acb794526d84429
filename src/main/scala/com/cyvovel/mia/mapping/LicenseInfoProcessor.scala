/*
 * Turns license-info packets into LicenseInfo entities and stores them. The first complete-info
 * pack after a reset empties the table, and each of its feature items becomes one entity. Only
 * entities that pass the filter are written and returned. Any other ArLicenseInfo packet logs the
 * total and resets the shared counter, so the next pack starts again from an empty table.
 */
package com.cyvovel.mia.mapping
import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities.{LicenseInfo, LicenseInfoDef}
import com.cyvovel.mia.entities.Timestamp
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

object LicenseInfoProcessor extends ArCommandMappingProcessor with EntitiesTracking with LazyLogging {

  /**
   * Counts every feature item seen since the last reset, including filtered ones; zero means the
   * next pack must truncate first.
   */
  private var entriesProcessed = 0

  /**
   * Thirty days in seconds: 2,592,000.
   */
  val GRACE_PERIOD_IN_SEC: Long = 30 * 24 * 60 * 60

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] =
    new PartialFunction[(ArNetPacket, MapperContext), List[BE]] {

      // Accepts every ArLicenseInfo, so the catch-all case below only receives ones without a
      // complete pack.
      override def isDefinedAt(x: (ArNetPacket, MapperContext)): Boolean = x._1.isInstanceOf[ArLicenseInfo]

      override def apply(v1: (ArNetPacket, MapperContext)): List[BE] = v1 match {

        // Re-create license_info table and bulk insert incoming packet license info items
        case (ArLicenseInfo(Some(pack: ArLicenseCompleteInfoPack)), _) =>
          val dbEc = v1._2.dbExecutionContext

          if (entriesProcessed == 0) {
            // awaited, so that the rows written next are not erased by it
            scala.concurrent.Await.ready(LicenseInfoDef.crud.truncateTable(dbEc), scala.concurrent.duration.Duration(10, "s"))
            logger.debug("License info erased.")
          }

          pack.featureInfo
            .map(x => licenseEntity(pack.licenseInfo, x))
            .flatMap { nli =>
              // Incremented before filtering, so the logged total includes skipped features.
              entriesProcessed = entriesProcessed + 1
              if (licenseFilter(nli)) {
                nli.definition.crud.createOrUpdate(nli)(dbEc)
                logger.debug("{}: {} Updated licenseInfo count={}", nli.sourceName, nli.namekey, entriesProcessed)
                List(nli)
              } else List.empty[LicenseInfo]
            }

        case _ =>
          logger.debug("Update license Complete. Total {} entries processed.", entriesProcessed)
          entriesProcessed = 0
          List.empty
      }

      /**
        * Prepares LicenseInfo entity from command info part
        */
      private def licenseEntity(commonInfo: ArLicenseCommonInfoItem, featureInfo: ArLicenseFeatureInfoItem): LicenseInfo = {
        // The id joins key, feature and source, e.g. keyId 7, featureId 200, source "a" gives
        // "7-200-a", so a repeated feature from the same source overwrites its row.
        val licenseInfo = LicenseInfoDef
          .newHollowInstance(s"${commonInfo.keyId}-${featureInfo.featureId}-${commonInfo.sourceName}")
          .withKeyId(commonInfo.keyId)
          .withSourceName(commonInfo.sourceName)
          .withSourceIp(commonInfo.robotIP)
          .withDeviceName(commonInfo.deviceName.toString)
          .withFeatureName(featureInfo.featureName)
          .withFeatureNameDetail(featureString(featureInfo))
          .withPerpetual(featureInfo.licenseType == LicenseType.PERPETUAL)
          .withExpired(featureInfo.isExpired)
        // Expiration is set only when present, which keeps the later get from being called on
        // None.
        if (featureInfo.expirationTime.isDefined)
          licenseInfo.withLastChange(licenseInfo.upd)
            .withExpirationTime(Timestamp(getCalibratedExpirationTime(featureInfo)))
        else
          licenseInfo.withLastChange(licenseInfo.upd)
      }

      // keeps only licenses whose feature name starts with "LicenseType"
      private def licenseFilter(lic: LicenseInfo): Boolean = {
        if (lic.featureName.startsWith("LicenseType"))
          true
        else
          false
      }

      // only core license has a grace period
      private def hasGracePeriod(fi: ArLicenseFeatureInfoItem) = fi.featureName == "LicenseType_LicenseCore"

      /**
        * @param fi feature info
        * @return returns calibrated expiration time by subtracting grace period where applicable
        */
      private def getCalibratedExpirationTime(fi: ArLicenseFeatureInfoItem): Long = {
        // Converts seconds to milliseconds and, for the core license, moves expiry thirty days
        // earlier; e.g. 3,000,000 s gives 3,000,000,000 − 2,592,000,000 = 408,000,000 ms.
        if (hasGracePeriod(fi)) ((fi.expirationTime map (_ * 1000)) get) - (GRACE_PERIOD_IN_SEC * 1000)
        else (fi.expirationTime map (_ * 1000)) get
      }

      // Display names keyed by featureId.
      private val featureDetailStrings: Map[Int, String] =
        Map(
          200 -> "Fleet Operations Workspace Core",
          205 -> "Cell Alignment Positioning System (CAPS)",
          202 -> "Fleet Operations Workspace Core Backup",
          201 -> "Fleet Operations Workspace Core Temporary",
          203 -> "Fleet Simulator",
          206 -> "Fleet Operations Workspace iQ",
          210 -> "Fleet Operations Workspace iQ Temporary",
          208 -> "Developer Tools",
          209 -> "Cycle Time Optimization"
        )

      private def featureString(featureInfo: ArLicenseFeatureInfoItem): String = {
        // Unknown ids fall back to the packet's own feature name.
        featureDetailStrings.getOrElse(featureInfo.featureId, featureInfo.featureName)
      }
    }

}
