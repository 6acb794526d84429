/*
 * Binds the MQ messaging layer to SendText for both type parameters, supplying SendTextDef and the
 * SendText companion.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class SendTextMQ  extends MQ[SendText, SendText]{
  override protected val entityDefinition = SendTextDef
  override protected val publicEntityCompanion = SendText
}
