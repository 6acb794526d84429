/*
 * Binds the generic MQ to LicenseInfoDef, LicenseInfoP as publicEntityCompanion and
 * LicenseInfoRestConverter, the same converter the REST class uses.
 */
package com.cyvovel.mia
package entities

import com.cyvovel.mia.messaging.MQ

class LicenseInfoMQ extends MQ[LicenseInfoP, LicenseInfo] {
  override protected val entityDefinition: LicenseInfoDef.type = LicenseInfoDef
  override protected val publicEntityCompanion: LicenseInfoP.type = LicenseInfoP
  override protected val entityConverter: LicenseInfoRestConverter.type = LicenseInfoRestConverter
}
