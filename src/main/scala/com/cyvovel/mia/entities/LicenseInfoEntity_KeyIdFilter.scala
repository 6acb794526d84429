/*
 * EntityFilter over LicenseInfo that the REST ByKeyId routes pass to _FILTER_BY.
 */
package com.cyvovel.mia
package entities

import com.cyvovel.mia.utils.EntityFilter

object LicenseInfoEntity_KeyIdFilter extends EntityFilter[LicenseInfo]
