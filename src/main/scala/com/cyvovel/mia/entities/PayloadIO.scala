/*
 * Binds the generic networking IO to Payload through PayloadDef.
 */
package com.cyvovel.mia.entities

class PayloadIO extends com.cyvovel.mia.networking.IO[Payload] {
  override protected val entityDefinition = PayloadDef
}
