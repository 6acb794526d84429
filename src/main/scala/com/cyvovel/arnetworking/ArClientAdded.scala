/*
 * Decodes a server clientAdded payload into a client-list packet holding the joining client's
 * connection info.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

case class ArClientAdded(newClient: ArRobotConnectionInfo) extends ArClientListPacket

object ArClientAdded extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName = "clientAdded"
  override def reader(byteString: ByteString): ArClientAdded =
    // Decoding starts at the payload's first byte.
    ArClientAdded(ArRobotConnectionInfo(byteString.iterator))
}
