/*
 * Mixin that ties Pickup values to PickupDef through the Defined trait.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait PickupEntity extends Defined[Pickup] { override val definition = PickupDef }
