/*
 * Decodes a "pauseTaskState" server reply: reads one four-byte integer code from the payload and
 * wraps its PauseTaskState mapping in a response.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArPauseTaskState(state: PauseTaskState) extends ArNetServerResponse

object ArPauseTaskState extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "pauseTaskState"

  override def reader(byteString: ByteString): ArNetServerResponse = {
    implicit val it = byteString.iterator
    val state = get4Bytes

    ArPauseTaskState(PauseTaskState(state))
  }
}
