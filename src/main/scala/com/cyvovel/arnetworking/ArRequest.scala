package com.cyvovel.arnetworking
import java.util.concurrent.TimeUnit

import akka.util.ByteString

import scala.concurrent.duration.Duration

/**
 * Request packet asking the server to run a command; the payload is the two byte command code,
 * then the duration in milliseconds as four bytes, -1 by default.
 */
case class ArRequest(commandCode: Int, duration: Duration = Duration(-1, TimeUnit.MILLISECONDS)) extends ArNetPacket {
  val command: Int = ClientCommand.REQUEST

  override def payload(): ByteString = new ArByteStringBuilder(2+4)
    .put2Bytes(commandCode)
    .put4Bytes(duration.toMillis.asInstanceOf[Int])
    .result()
}
