/*
 * Binds the generic IO for LicenseInfo to LicenseInfoDef as entityDefinition.
 */
package com.cyvovel.mia
package entities

import networking.IO

class LicenseInfoIO extends IO[LicenseInfo] {
  override protected val entityDefinition: LicenseInfoDef.type = LicenseInfoDef
}
