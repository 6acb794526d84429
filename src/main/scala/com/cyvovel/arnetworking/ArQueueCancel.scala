/*
 * Builds queue-cancel requests and decodes the server's replies for the "queueCancel" command. A
 * query's payload holds a cancel-type code byte, three strings and a trailing zero byte. The
 * reader reads fields in that order. A negative return code means error fields follow.
 */
package com.cyvovel.arnetworking

import ArErrorMessages._
import akka.util.{ByteIterator, ByteString}

sealed trait ArQueueCancelType {
  def code: Byte
}
object ArQueueCancelType {
  val map: Map[Byte, Product with Serializable with ArQueueCancelType] =
    // Codes key the lookup, so each case object's code must be unique.
    List(JobSegmentId, JobId, RobotName, State).map(t => t.code -> t).toMap
  // unknown codes give null
  def apply(b: Byte) = map.get(b) match {
    case None => null
    case Some(v) => v
  }
  case object JobSegmentId extends ArQueueCancelType { val code: Byte = 1 }
  case object JobId extends ArQueueCancelType { val code: Byte = 2 }
  case object RobotName extends ArQueueCancelType { val code: Byte = 3 }
  case object State extends ArQueueCancelType { val code: Byte = 4 }
}

final case class ArQueueCancelQuery
(
  override val command: Int,
  cancelType: ArQueueCancelType,
  cancelValue: String,
  echo: String,
  cancelReason: String

) extends ArNetPacket {
  override def payload(): ByteString =
    // The capacity sums the type byte, each string's length plus one, and the final zero byte.
    new ArByteStringBuilder(1 + cancelValue.length + 1 + echo.length + 1 + cancelReason.length  + 1 + 1)
      .putByte(cancelType.code)
      .putString(cancelValue)
      .putString(echo)
      .putString(cancelReason)
      .putByte(0)
      .result()
}

final case class ArQueueCancel
(
  cancelType: ArQueueCancelType,
  cancelValue: String,
  echo: String,
  cancelReason: String,
  error: Option[(Byte, String)] = Option.empty
) extends ArNetServerResponse

object ArQueueCancel extends ArNetCommandParser[ArNetServerResponse]
  with ArByteStringReader
{
  override val commandName = "queueCancel"
  override def reader(byteString: ByteString): ArNetServerResponse = {
    val it: ByteIterator = byteString.iterator

    // The iterator only moves forward, so these reads must follow the wire order.
    val returnCode = getByte(it)
    val cancelType:ArQueueCancelType = ArQueueCancelType(getByte(it))
    val cancelValue:String = getString(it)
    val echoString = getString(it)
    val cancelReason = getString(it)

    // Error fields are read only here. For example, a return code of -1 reads an error code and
    // its text.
    if(returnCode < 0) {
      val errorCode:Byte = getByte(it)
      val errorDescr = getString(it)
      val errorDescr2 = errorDescription(errorCode)

      // A known error code's description replaces the text the server sent.
      ArQueueCancel(
        cancelType,
        cancelValue,
        echoString,
        cancelReason,
        Some(errorCode -> errorDescr2.fold(errorDescr)(_.descr)))
    } else {
      // A non-negative return code leaves error as None.
      ArQueueCancel(
        cancelType,
        cancelValue,
        echoString,
        cancelReason)
    }
  }
}
