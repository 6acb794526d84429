//PayloadUpdate packet layout
//robotName : (string) packet robot name
//slotToSend : (int) the slot number of payload updated or Updating
//payload Data : (string) the data that was updated
//time payload set : (long) the time, 0 when not set.

package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

case class ArPayloadUpdate(robotName: String, slotNumber: Int, slotData: String, timePayloadSet: Option[Long]) extends ArNetServerResponse

object ArPayloadUpdate extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "payloadUpdate"
  override def reader(bs: ByteString): ArPayloadUpdate = {
    // Each read advances this shared iterator, so fields must stay in packet order.
    implicit val it: ByteIterator = bs.iterator
    val robot = getString
    val slotNumber = get4Bytes
    val slotData = getString
    val time = get8Bytes
    // A zero time means the payload was never set, so it becomes None.
    ArPayloadUpdate(robot, slotNumber, slotData, if(time == 0) None else Some(time))
  }
}
