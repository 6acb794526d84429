/*
 * Configures the generic MQ handler for subscription configs, with one type on both public and
 * internal sides and an identity converter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging._

class SubscriptionConfigMQ extends MQ[SubscriptionConfig, SubscriptionConfig] {
  override protected val entityDefinition = SubscriptionConfigDef
  override protected val publicEntityCompanion = SubscriptionConfig
  override protected val entityConverter = SubscriptionConfigRestConverter
  override protected val preprocessor = SubscriptionConfigMqPreprocessor()
}
