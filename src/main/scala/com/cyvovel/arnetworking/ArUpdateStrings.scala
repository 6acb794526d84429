package com.cyvovel.arnetworking

import akka.util.ByteString

/**
  * ArUpdateStrings
  *
  * The response to this is three strings: status, mode and extended status.
  *
  */
case class ArUpdateStrings(
    status: String,
    mode: String,
    extendedStatus: String
) extends ArNetServerResponse

object ArUpdateStrings
    extends ArNetCommandParser[ArNetServerResponse]
    with ArByteStringReader {
  override val commandName: String = "updateStrings"

  override def reader(byteString: ByteString): ArUpdateStrings = {
    // The three strings are read back to back from this iterator, so their order here fixes which
    // field each becomes.
    implicit val iterator = byteString.iterator
    val status = getString
    val mode = getString
    val extStatus = getString

    ArUpdateStrings(status, mode, extStatus)
  }
}
