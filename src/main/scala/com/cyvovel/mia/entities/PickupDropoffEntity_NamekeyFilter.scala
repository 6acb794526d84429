/*
 * Declares one shared PickupDropoff filter object with an empty body, so everything it does is
 * inherited from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object PickupDropoffEntity_NamekeyFilter extends EntityFilter[PickupDropoff]
