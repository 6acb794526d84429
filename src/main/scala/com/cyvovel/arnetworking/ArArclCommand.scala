/*
 * Wraps a raw ARCL command string as an outgoing packet whose payload carries only that string.
 */
package com.cyvovel.arnetworking
import akka.util.ByteString

/**
  * Raw ARCL command
  */
case class ArArclCommand(command: Int, arclCommand: String) extends ArNetPacket {
  override def payload(): ByteString =
    new ArByteStringBuilder(arclCommand.length + 1).putString(arclCommand).result()
}

object ArArclCommand {
  val commandName = "arclCommand"
}
