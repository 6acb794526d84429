/*
 * Decodes the server's reply to the queryFaults command into either per-robot faults or an error
 * packet, and encodes the matching request. The reader walks one iterator over the bytes in wire
 * order: return code, echo string, then either two counts and fault records, or an error code and
 * description. The response companion wraps results in Either, with Right for faults and Left for
 * errors.
 */
package com.cyvovel.arnetworking.fault

import akka.util.ByteString
import com.cyvovel.arnetworking._

object ArQueryFaults extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queryFaults"

  /**
    * +-----------+--------------+-----+------------+------------+
    * | ERROR<1>  | echo<String> | &0x | fcount<2>  | fscount<2> |
    * +-----------+--------------+-----+------------+------------+
    * +-----------+--------------+----------+----------+-----+
    * | robot<String>            | fault<ArFault>      | ... |
    * +-----------+--------------+----------+----------+-----+
    */
  override def reader(byteString: ByteString): ArNetServerResponse = {
    // An empty reply is read as a successful result with no faults, not as an error.
    if (byteString.isEmpty) {
      ArQueryFaultsResponse(List.empty)
    } else {
      val iterator = byteString.iterator
      val returnCode = iterator.next()

      val ourEcho = getString(iterator)

      returnCode match {
        case 0 => // success
          val list = List.newBuilder[ArRobotFault]
          val faultCount = get2Bytes(iterator) // 2 bytes
          val flagsCount = get2Bytes(iterator) // 2 bytes
          // Each record is a robot name followed by a fault that reads flagsCount flag entries;
          // with a faultCount of 0, the range 1 to 0 is empty, so the list stays empty.
          for (_ <- 1 to faultCount) {
            val robot = getString(iterator)
            val fault = ArFault(iterator, flagsCount)
            list += ArRobotFault(robot, fault)
          }
          ArQueryFaultsResponse(list.result())
        case _ => // error
          val errorCode = iterator.next()
          val errorDescription = getString(iterator)
          errorCode match {
            // Error code 43 is mapped to an empty fault list; any other code yields a Left error
            // packet.
            case 43 =>
              ArQueryFaultsResponse() // empty list; OK
            case _ =>
              ArQueryFaultsResponse(ArErrorPacket(commandName, returnCode, errorCode, errorDescription))
          }
      }
    }
  }
}

case class ArQueryFaultsResponse(faults: Either[ArErrorPacket, List[ArRobotFault]]) extends ArNetServerResponse

object ArQueryFaultsResponse {
  def apply(error: ArErrorPacket): ArQueryFaultsResponse = ArQueryFaultsResponse(Left(error))
  def apply(faults: List[ArRobotFault]): ArQueryFaultsResponse = ArQueryFaultsResponse(Right(faults))
  def apply(): ArQueryFaultsResponse = ArQueryFaultsResponse(Right(List.empty))
}

case class ArQueryFaultsRequest(command: Int, robotName: Option[String] = None, echo: String = "")
  extends ArNetPacket {
  override def payload(): ByteString = {
    val bsb = new ArByteStringBuilder(robotName.fold(0)(_.length) + 1 + echo.length + 2)
    bsb
      .putByte(robotName.fold(1)(_ => 0).asInstanceOf[Byte]) // boolean; if robotName set, robotNameIsNull is false (0)
      .putString(robotName)
      .putString(echo)
    bsb.result()
  }
}
