/*
 * Builds the payload for acknowledging a fault: a flag byte that is 1 when no fault name is given
 * and 0 otherwise, then the optional name.
 */
package com.cyvovel.arnetworking.fault

import akka.util.ByteString
import com.cyvovel.arnetworking.{ArByteStringBuilder, ArNetPacket}

case class ArAcknowledgeFault(override val command: Int,
                              faultName: Option[String])
    extends ArNetPacket {

  override def payload(): ByteString =
    // Capacity is the name length plus two, so Some("abc") reserves 5 and None reserves 2.
    new ArByteStringBuilder(faultName.fold(0)(_.length) + 1 + 1)
      .putByte(faultName.fold(1)(_ => 0).toByte)
      .putString(faultName)
      .result()
}

object ArAcknowledgeFault {
  val commandName = "acknowledgeFault"
}
