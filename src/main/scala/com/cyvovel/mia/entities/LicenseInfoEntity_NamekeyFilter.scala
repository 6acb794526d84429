/*
 * EntityFilter over LicenseInfo with nothing added beyond its parent.
 */
package com.cyvovel.mia
package entities

import com.cyvovel.mia.utils.EntityFilter

object LicenseInfoEntity_NamekeyFilter extends EntityFilter[LicenseInfo]
