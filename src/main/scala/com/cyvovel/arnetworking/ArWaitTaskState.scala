/*
 * Decodes a "waitTaskState" server reply: reads one four-byte integer code from the payload and
 * wraps its WaitTaskState mapping in a response.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArWaitTaskState(state: WaitTaskState) extends ArNetServerResponse

object ArWaitTaskState extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "waitTaskState"

  override def reader(byteString: ByteString): ArNetServerResponse = {
    implicit val it = byteString.iterator
    val state = get4Bytes

    ArWaitTaskState(WaitTaskState(state))
  }
}
