/*
 * Binds the networking IO base to Pickup by supplying PickupDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking._

class PickupIO extends IO[Pickup] {
  override protected val entityDefinition = PickupDef
}
