/*
 * Turns ArServer reply payloads into values. For generic command replies the first byte picks the
 * path: zero gives a Right map of success fields plus returnCode, and any other value gives a Left
 * ArErrorPacket. Each reader function takes bytes and returns a name, a value and the rest of the
 * bytes.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

trait ArNetCommandParser[T] {
  val commandName: String
  def reader(byteString: ByteString): T
}

trait ArNetMapCommandParser extends ArNetCommandParser[Either[ArErrorPacket, Map[String, Any]]]

trait ArGenericCommandReplyParser extends ArNetMapCommandParser {
  import ArGenericCommandReplyParser._

  val errorCodeField: String = errorCode
  val errorDescrField: String = errorDescr

  val error: Array[ByteString => (String, Any, ByteString)]
  val success: Array[ByteString => (String, Any, ByteString)]

  override def reader(byteString: ByteString): Either[ArErrorPacket, Map[String, Any]] = {
    // An empty payload gives an empty map with no returnCode entry.
    if (byteString.isEmpty) {
      Right(Map.empty)
    } else {
      val result = Map.newBuilder[String, Any]
      // The code is a signed Byte, so 0xFF arrives as -1.
      val returnCode = byteString(0)
      result += "returnCode" -> returnCode

      //If non zero command failed and we need to parse the remainder of the packet differently
      returnCode match {
        // The returnCode entry is added last, so it replaces any success field with the same name.
        case 0 => Right(ArNetGeneralPacketReader.read(success, byteString.drop(1)) ++ result.result())
        case errorCode => Left(ArErrorPacket(commandName, errorCode, ArNetGeneralPacketReader.read(error, byteString.drop(1))))
      }
    }
  }
}

object ArGenericCommandReplyParser {
  val errorCode = "errorCode"
  val errorDescr = "errorDescription"
}
