/*
 * Decodes a getBlockDriving reply into block driving faults: a 2-byte count, then per fault three
 * strings and a 2-byte type, all read from one shared iterator. Empty input yields an empty list
 * without reading.
 */
package com.cyvovel.arnetworking.fault

import akka.util.ByteString
import com.cyvovel.arnetworking.{ArByteStringReader, ArNetCommandParser, ArNetServerResponse}

object ArGetBlockDriving
  extends ArNetCommandParser[ArNetServerResponse]
  with ArByteStringReader {

  override val commandName: String = "getBlockDriving"

  /**
    * Parses a 2-byte fault count followed by that many block driving faults
    *
    * @param byteString ByteString input
    * @return ArGetBlockDriving parsed server response
    */
  override def reader(byteString: ByteString): ArNetServerResponse = {
    if (byteString.isEmpty) ArGetBlockDriving(List.empty)
    else {
      val iterator  = byteString.iterator
      val itemCount = get2Bytes(iterator)

      val list: scala.collection.mutable.Builder[ArBlockDrivingFault, List[ArBlockDrivingFault]] = List.newBuilder[ArBlockDrivingFault]

      // A count of 0 makes this range empty, so no fault is read and the list stays empty.
      for (_ <- 1 to itemCount) {
        // Each read advances the shared iterator, so the wire order must stay: name, short
        // description, long description, then type.
        val fName      = getString(iterator)
        val fShortDesc = getString(iterator)
        val fLongDesc  = getString(iterator)
        val fType      = get2Bytes(iterator)

        val res = ArBlockDrivingFault(
          name = fName,
          `type` = fType,
          longDesc = fLongDesc,
          shortDesc = fShortDesc
        )

        list += res
      }

      ArGetBlockDriving(list.result())
    }
  }
}

case class ArGetBlockDriving(faults: List[ArBlockDrivingFault]) extends ArNetServerResponse
