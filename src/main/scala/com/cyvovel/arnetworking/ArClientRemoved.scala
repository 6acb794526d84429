/*
 * Decodes a server clientRemoved payload into a client-list packet holding the departing client's
 * connection info.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

case class ArClientRemoved(newClient: ArRobotConnectionInfo) extends ArClientListPacket

object ArClientRemoved extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName = "clientRemoved"
  override def reader(byteString: ByteString): ArClientRemoved =
    // Decodes the same way as clientAdded; only the command name differs.
    ArClientRemoved(ArRobotConnectionInfo(byteString.iterator))
}
