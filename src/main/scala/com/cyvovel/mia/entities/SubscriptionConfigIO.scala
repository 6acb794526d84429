/*
 * Binds the generic IO layer to the subscription config entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking._

class SubscriptionConfigIO extends IO[SubscriptionConfig] {
  override protected val entityDefinition: SubscriptionConfigDef.type = SubscriptionConfigDef
}
