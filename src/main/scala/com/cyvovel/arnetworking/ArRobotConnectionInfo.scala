/*
 * Holds one client-list robot entry and decodes it from an iterator. Reading advances the caller's
 * iterator past the entry, so the next entry starts where this one ends.
 */
package com.cyvovel.arnetworking
import akka.util.ByteIterator

case class ArRobotConnectionInfo(name: String, host: String, port: Int, flags: String, ipAddress: String)

object ArRobotConnectionInfo extends ArByteStringReader {
  def apply(iterator: ByteIterator): ArRobotConnectionInfo = {
    implicit val it: ByteIterator = iterator

    // read in order that the server supplies them to us
    val host = getString
    val port = get2Bytes
    val robotName = getString
    val flags = getString
    val robotIP = getString

    ArRobotConnectionInfo(name = robotName, host = host, port = port, flags = flags, ipAddress = robotIP)
  }
}
