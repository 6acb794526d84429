/*
 * Declares one shared PickupDropoff filter object; it defines nothing itself and relies wholly on
 * what EntityFilter provides.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object PickupDropoffEntity_StatusFilter extends EntityFilter[PickupDropoff]
