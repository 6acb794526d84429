/*
 * Maps the queueIsActive command to a response with no fields, ignoring any payload bytes it
 * receives.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArQueueIsActive() extends ArNetServerResponse

object ArQueueIsActive extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName = "queueIsActive"
  override def reader(byteString: ByteString): ArQueueIsActive = ArQueueIsActive()
}
