/*
 * Base type for decoded server responses, with command -1 and no payload.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

class ArNetServerResponse() extends ArNetPacket {
  override val command: Int = -1
  override def payload(): ByteString = ByteString.empty
}
