/*
 * EntityFilter over Pickup, with nothing beyond what EntityFilter supplies.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object PickupEntity_NamekeyFilter extends EntityFilter[Pickup]
