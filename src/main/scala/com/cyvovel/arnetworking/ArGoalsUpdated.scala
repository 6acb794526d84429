/*
 * Maps the goalsUpdated command to a response with no fields; the reader ignores the payload
 * entirely.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArGoalsUpdated() extends ArNetServerResponse

object ArGoalsUpdated extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName = "goalsUpdated"
  override def reader(byteString: ByteString): ArNetServerResponse = ArGoalsUpdated()
}
