/*
 * Fixes the Defined mix-in's definition to LicenseInfoDef.
 */
package com.cyvovel.mia
package entities

import com.cyvovel.mia.utils.Defined

trait LicenseInfoEntity extends Defined[LicenseInfo] {
  override val definition = LicenseInfoDef
}
