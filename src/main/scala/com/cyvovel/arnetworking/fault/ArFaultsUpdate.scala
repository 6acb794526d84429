/*
 * Parses a faultsUpdate server message into a boolean and a fault tagged with its robot's name.
 * The reader consumes one iterator in a fixed order: robot name, value byte, flag count, then the
 * fault that ArFault reads using that count.
 */
package com.cyvovel.arnetworking.fault

import akka.util.{ByteIterator, ByteString}
import com.cyvovel.arnetworking.{
  ArByteStringReader,
  ArNetCommandParser,
  ArNetServerResponse
}

case class ArFaultsUpdate(value: Boolean, fault: ArRobotFault)
    extends ArNetServerResponse

object ArFaultsUpdate
    extends ArNetCommandParser[ArNetServerResponse]
    with ArByteStringReader {
  override val commandName: String = "faultsUpdate"

  override def reader(byteString: ByteString): ArFaultsUpdate = {
    val iterator: ByteIterator = byteString.iterator

    val robotName: String = getString(iterator)
    // A value byte of 0 reads as false and 1 as true.
    val value: Boolean = iterator.next() > 0

    val flagsCount: Short = get2Bytes(iterator)
    val fault: ArFaultWithFlags = ArFault(iterator, flagsCount)

    ArFaultsUpdate(value, ArRobotFault(robotName, fault))
  }
}
