package com.cyvovel.arnetworking.fault

import akka.util.ByteString
import com.cyvovel.arnetworking.{ArByteStringReader, ArNetCommandParser, ArNetServerResponse}

object ArGetFaults extends ArNetCommandParser[ArNetServerResponse]
  with ArByteStringReader {
  override val commandName: String = "getFaultsWithFlags"

  /**
    * Parses a 2-byte fault count and a 2-byte flags count, followed by that many faults
    *
    * @param byteString ByteString input
    * @return ArGetFaultsResponse parsed server response
    */
  override def reader(byteString: ByteString): ArNetServerResponse = {
    // An empty payload gives no faults without reading either count.
    if (byteString.isEmpty) ArGetFaultsResponse(List.empty)
    else {
      val iterator = byteString.iterator
      val list: scala.collection.mutable.Builder[ArFaultWithFlags, List[ArFaultWithFlags]] = List.newBuilder[ArFaultWithFlags]

      val faultCount = get2Bytes(iterator)
      // Both counts come before the faults, and this one flags count applies to every fault.
      val flagsCount = get2Bytes(iterator)

      for (_ <- 1 to faultCount) {
        // Every fault reads from the same shared iterator, so faults are consumed in sequence.
        val res = ArFault(iterator, flagsCount)
        list += res
      }
      ArGetFaultsResponse(list.result())
    }
  }
}

case class ArGetFaultsResponse(faults: List[ArFaultWithFlags]) extends ArNetServerResponse
