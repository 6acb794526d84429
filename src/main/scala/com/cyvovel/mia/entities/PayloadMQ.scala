/*
 * Binds the generic MQ to Payload, with Payload as both entity and public type.
 */
package com.cyvovel.mia.entities

class PayloadMQ extends com.cyvovel.mia.messaging.MQ[Payload, Payload] {
  override protected val entityDefinition = PayloadDef
  override protected val publicEntityCompanion = Payload
}
