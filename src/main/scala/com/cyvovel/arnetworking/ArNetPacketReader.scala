/*
 * Validates an incoming packet and turns it into a typed server response. It asserts the minimum
 * size, the header, the length field and the checksum, then dispatches on the command code. Fixed
 * protocol codes map to built-in responses or command-list readers. Any other code is looked up in
 * the command map received from the server, and the registry parses it under that command's name.
 * A failed check throws AssertionError, while a missing map, an unknown code or a parse failure
 * throws RuntimeException.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString
import com.typesafe.scalalogging.LazyLogging

import scala.util.{Failure, Success, Try}

object ArNetPacketReader extends ByteArrayOps with ArCheckSum with LazyLogging {
  // the payload lies between the 6 byte header and the trailing 2 byte checksum
  private def getPayload(byteString: ByteString,payloadStartIndex: Int) = {
    // For a 10 byte packet this slices indices 6 to 7, which is a two byte payload.
    byteString.slice(payloadStartIndex, byteString.length -2)
  }
  def apply(byteString: ByteString,
            commandMap : Option[Map[Int,ArNetCommand]] = Option.empty
           )  : ArNetServerResponse = {
    assert(byteString.size >= 8, "ArNetPacket should be longer than 8 bytes")
    assert(ArHeader.checkHeader(byteString),s"ArNetPacket header is incorrect ${byteString.slice(0, 1)}")
    // The length field counts the whole packet including the checksum, so it must equal the
    // received size.
    val length = get2Bytes(byteString, 2)
    assert(length == byteString.length, s"ArNetPacket length is incorrect")
    val cmd = get2Bytes(byteString, 4)
    val chkSum = byteString.takeRight(2)
    // The checksum is computed over all bytes except the last two and compared with those two.
    assert(calculateCheckSum(byteString,byteString.length-2) sameElements chkSum,"Bad packet. Checksum doesn't match")
    val payloadStartIndex = 6
    cmd match {
      case ServerCommand.SHUTDOWN => ArServerShutdown
      case ServerCommand.INTRODUCTION => ArServerIntroduction(getPayload(byteString, payloadStartIndex))
      case ServerCommand.CONNECTED => ArClientConnected
      case ServerCommand.REJECTED => ArClientRejected(getPayload(byteString, payloadStartIndex))
      case ServerCommand.TCP_ONLY => ArServerTcpOnly
      case ServerCommand.LIST => ArCommandList(ArCommandList.readList(byteString,payloadStartIndex),cmd)
      case ServerCommand.LIST_SINGLE => ArCommandList(ArCommandList.readListSingle(byteString,payloadStartIndex),cmd)
      case ServerCommand.LIST_ARG_RET => ArCommandList(ArCommandList.readListArgRet(byteString,payloadStartIndex),cmd)
      case ServerCommand.LIST_ARG_RET_SINGLE => ArCommandList(ArCommandList.readListArgRetSingle(byteString,payloadStartIndex),cmd)
      case ServerCommand.LIST_GROUP_AND_FLAGS => ArCommandList(ArCommandList.readListGroupAndFlags(byteString,payloadStartIndex),cmd)
      case ServerCommand.LIST_GROUP_AND_FLAGS_SINGLE => ArCommandList(ArCommandList.readListGroupAndFlagsSingle(byteString,payloadStartIndex),cmd)
       // any other command code is resolved through the received command map
      case _ => commandMap.fold(throw new RuntimeException(s"Command map hasn't been received yet! $cmd"))(
        map => map.get(cmd).fold(
          throw new RuntimeException(s"Unknown command code: $cmd")
        ){
          // A parse failure is logged with the command name and rethrown as a RuntimeException
          // carrying the cause's text.
          arNetCommand =>
            Try(ArCommandParserRegistry.readCommand(arNetCommand.name)(getPayload(byteString, payloadStartIndex))) match {
              case Success(value) => value
              case Failure(exception) => {
                logger.error(s"Failed to parse payload for ${arNetCommand.name}",exception)
                throw new RuntimeException(s"Failed to parse payload for ${arNetCommand.name}: ${exception}")
              }
            }
        }
      )
    }
  }
}
