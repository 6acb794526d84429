/*
 * Parses "waitTaskCancel" replies without reading the payload, always yielding
 * ArWaitTaskCancelQueryEmpty; the case class itself carries an integer command.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArWaitTaskCancelQuery(command: Int) extends ArNetServerPacket

object ArWaitTaskCancelQuery extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName = "waitTaskCancel"

  override def reader(byteString: ByteString): ArNetServerResponse = ArWaitTaskCancelQueryEmpty()
}
