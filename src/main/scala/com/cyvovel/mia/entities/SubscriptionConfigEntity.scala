/*
 * Mixin that fixes an entity's definition to SubscriptionConfigDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

trait SubscriptionConfigEntity extends Defined[SubscriptionConfig] {
  override val definition = SubscriptionConfigDef
}
