/*
 * Wraps a server rejection, reading its reason code from a raw payload rather than through a named
 * command parser.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

final case class ArClientRejected(reason: RejectionReason) extends ArNetServerResponse

object ArClientRejected {
  def apply(byteString: ByteString): ArClientRejected = {
    // Only the first byte is read; an empty payload throws.
    val reasonCode = byteString(0)
    ArClientRejected(RejectionReason(reasonCode))
  }
}
