/*
 * Packet asking the server to stop a command; its payload is just the two byte command code.
 */
package com.cyvovel.arnetworking
import akka.util.ByteString

final case class ArRequestStop(commandCode: Int) extends ArNetPacket {
  val command: Int = ClientCommand.REQUEST_STOP

  override def payload() : ByteString = new ArByteStringBuilder(2)
    .put2Bytes(commandCode)
    .result()
}
