/*
 * Base for outgoing packets whose payload is always empty, so that only the command code differs.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

trait ArNetServerPacket extends ArNetPacket {
  override def payload() : ByteString = ByteString.empty
}
