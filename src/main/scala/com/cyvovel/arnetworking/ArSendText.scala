package com.cyvovel.arnetworking

import akka.util.ByteString

case class ArSendText(taskKey: String,message: String) extends ArNetServerResponse

object ArSendText extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {

  override val commandName = "sendText"

  /**
   * a method to map a bytestring to the command
   * bytestring is thet bytestring of data directly from the message Payload
   *
   * @todo split this somehow and validate command
   *
   */
  override def reader(bs: ByteString): ArNetServerResponse = {
    implicit val it = bs.iterator
    // Arguments are evaluated left to right on the shared iterator, so the first string read is
    // taskKey, the second message.
    new ArSendText(getString, getString)
  }
}
