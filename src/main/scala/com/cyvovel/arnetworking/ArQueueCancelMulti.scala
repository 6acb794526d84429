/*
 * Turns the server's reply to a multi-segment queue cancel into an ArQueueCancelMulti, and
 * attaches an error packet when the return code is negative. It also builds the matching request
 * payload from a job segment id, an echo string and a cancel reason.
 */
package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

object ArQueueCancelMulti extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "queueCancelMultiSegment"

  /**
   * The iterator is shared by every read, so fields must be read in wire order: return code byte,
   * then three strings.
   */
  override def reader(byteString: ByteString) = {
    val it: ByteIterator = byteString.iterator
    val returnCode : Byte = getByte(it)
    val cancelValue: String = getString(it)
    val echoString: String = getString(it)
    val cancelReason: String = getString(it)

    // a negative return code is followed by an error code and description
    val multi : ArNetServerResponse =  if (returnCode < 0) {
      val errorCode: Byte = getByte(it)
      val errorDescr: String = getString(it)
      // For example, a return code of -1 puts -1, plus the error code and description that follow,
      // into the error field.
      ArQueueCancelMulti(cancelValue, echoString,cancelReason,Some(ArErrorPacket(commandName, returnCode, errorCode, errorDescr)))

    } else
      ArQueueCancelMulti(cancelValue,echoString,cancelReason)

    multi
  }

}

case class ArQueueCancelMulti(cancelValue:String, echo:String, cancelReason : String, error : Option[ArErrorPacket] = Option.empty) extends  ArNetServerResponse

case class ArQueueCancelMultiQuery(command:Int,jobSegmentId:String, echo:String, cancelReason:String) extends ArNetPacket{
  /**
   * The initial capacity is each string's length plus one per string.
   */
  override def payload(): ByteString = new ArByteStringBuilder(jobSegmentId.length + 1 + echo.length + 1 + cancelReason.length + 1)
    .putString(jobSegmentId)
    .putString(echo)
    .putString(cancelReason).result()
}
