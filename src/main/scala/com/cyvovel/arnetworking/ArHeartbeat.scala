/*
 * Parser for the heartbeatTcp command; it ignores the payload and each read yields a new empty
 * heartbeat response.
 */
package com.cyvovel.arnetworking
import java.util.concurrent.TimeUnit

import akka.util.ByteString

import scala.concurrent.duration.{Duration, FiniteDuration}

object ArHeartbeat extends ArNetCommandParser[ArNetServerResponse] {
  override val commandName : String  = "heartbeatTcp"
  val MINIMUM_INTERVAL: FiniteDuration = Duration(1, TimeUnit.SECONDS)
  override def reader(byteString: ByteString): ArHeartbeat = ArHeartbeat()
}
final case class ArHeartbeat() extends ArNetServerResponse {}
