/*
 * Decodes a client-list server response by reading a two-byte entry count, then that many robot
 * entries from one shared byte iterator.
 */
package com.cyvovel.arnetworking
import akka.util.{ByteIterator, ByteString}

case class ArClientList(list: List[ArRobotConnectionInfo]) extends ArClientListPacket

object ArClientList extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader{
  override val commandName: String = "clientList"


  override def reader(byteString: ByteString): ArClientList = {
    implicit val it: ByteIterator = byteString.iterator

    // The count must be read first; a count of zero gives an empty list, because 1.to(0) is empty.
    val itemCount: Int = get2Bytes
    val clients = List.newBuilder[ArRobotConnectionInfo]
    1.to(itemCount).foreach(_ => clients += ArRobotConnectionInfo(it))
    ArClientList(clients.result())
  }
}
