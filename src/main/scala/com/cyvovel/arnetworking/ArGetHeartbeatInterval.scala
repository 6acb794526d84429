/*
 * Parses the payload of the command named getHeartbeatInterval into a response holding the
 * interval decoded from the payload's first four bytes.
 */
package com.cyvovel.arnetworking
import akka.util.ByteString

object ArGetHeartbeatInterval extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "getHeartbeatInterval"
  override def reader(byteString: ByteString): ArNetServerResponse = ArGetHeartbeatInterval(get4Bytes(byteString.iterator))
}
final case class ArGetHeartbeatInterval(interval: Int) extends ArNetServerResponse
