/*
 * Configures the messaging base for Pickup with PickupDef, the PickupP companion and
 * PickupRestConverter, the same three values PickupREST uses.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging._

/**
 * Defines AMQP Publisher/Consumer for Pickup entity
 */
class PickupMQ extends MQ[PickupP, Pickup] {

  override protected val entityDefinition = PickupDef
  override protected val publicEntityCompanion = PickupP
  override protected val entityConverter = PickupRestConverter

}
