/*
 * Builds the public license info view from the internal entity, copying fields directly and
 * rendering the optional expiration time as text.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.rest.RestEntityConverter

object LicenseInfoRestConverter extends RestEntityConverter[LicenseInfoP, LicenseInfo] {
  /**
   * SimpleDateFormat pattern ending in an ISO offset zone (X), applied in the JVM default time
   * zone.
   */
  val DATE_FORMAT = "yyyy-MM-dd HH:mm:ssX"

  override def toInternal(pe: PU): Internal = ???

  override def toPublic(e: Internal): PU = new LicenseInfoP(
    namekey = e.namekey,
    keyId = e.keyId,
    sourceName = e.sourceName,
    deviceName = e.deviceName,
    featureName = e.featureName,
    featureNameDetail = e.featureNameDetail,
    perpetual = e.perpetual,
    expired = e.expired,
    expirationTime = e.expirationTime.map(ts => new java.text.SimpleDateFormat(DATE_FORMAT).format(new java.util.Date(ts.millis)))
  )
}
