/*
 * Maps license packets to an IqLicenseInfo entity that holds every feature license seen so far.
 * Feature items from each complete info pack are merged into a shared map keyed by feature name,
 * so a later packet replaces an earlier entry with the same name. The whole accumulated map is
 * emitted each time. Packets whose item is not a complete pack produce no entities.
 */
package com.cyvovel.iqcore.mapping

import com.cyvovel.arnetworking.ArLicenseInfo
import com.cyvovel.arnetworking.ArLicenseCommonInfoItem
import com.cyvovel.arnetworking.ArLicenseCompleteInfoPack
import com.cyvovel.arnetworking.ArLicenseFeatureInfoItem
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.iqcore.entities.IqLicenseInfoDef
import com.cyvovel.iqcore.entities.License
import com.cyvovel.iqcore.entities.LicenseDef
import com.cyvovel.iqcore.networking.BE

import com.typesafe.scalalogging.LazyLogging

import scala.collection._

object LicenseInfoProcessor extends ArCommandMappingProcessor with EntitiesTracking with LazyLogging {

  // Licenses by feature name, accumulated over all received license packets
  private var licenses = mutable.HashMap[String,License]()

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] =
    new PartialFunction[(ArNetPacket, MapperContext), List[BE]] {
      override def isDefinedAt(x: (ArNetPacket, MapperContext)): Boolean = x._1.isInstanceOf[ArLicenseInfo]

      // A feature counts as perpetual exactly when the pack's common info has no daysRemaining.
      // For example, Some(30) gives false and None gives true.
      private def extractLicense(lcItem : ArLicenseCommonInfoItem, lfItem : ArLicenseFeatureInfoItem) =
        lfItem.featureName -> LicenseDef.newHollowInstance().withFeatureId(lfItem.featureId)
          .withIsPerpetual(lcItem.daysRemaining match {
            case None => true
            case _ => false
          })
          .withExp(lfItem.expirationTime)

      override def apply(v1: (ArNetPacket, MapperContext)): List[BE] = v1 match {
        case (pkt: ArLicenseInfo, ctx) =>
          implicit val pec = ctx.dbExecutionContext
          pkt.item match {
            case Some(itm: ArLicenseCompleteInfoPack) =>
              itm.featureInfo.map(f =>
                licenses += extractLicense(itm.licenseInfo, f))
              // The emitted map is an immutable copy built from all accumulated licenses,
              // including those from earlier packets.
              List(IqLicenseInfoDef.newHollowInstance().withLicenses(licenses.toMap))
            case _ => List.empty[BE]
          }
        case _ => List.empty[BE]
      }
    }
}
