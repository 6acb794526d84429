/*
 * Decodes robot fault records from bytes: ArFault reads four strings with a shared
 * ArByteStringReader, then flagsCount flag bytes into a BitSet, and ArFaultWithFlags mixes in
 * ArFaultFlags so each accessor tests one bit index of that set.
 */
package com.cyvovel.arnetworking

import akka.util.{ ByteIterator, ByteString }

import scala.collection.BitSet

package object fault {

  case class ArRobotFault(robot: String, fault: ArFaultWithFlags)

  case class ArFaultWithFlags(name: String,
                              `type`: String,
                              shortDesc: String,
                              longDesc: String,
                              flags: BitSet,
                              blockDriving: Boolean = false)
      extends ArFaultFlags

  /**
   * Bits 0 to 4 each have an accessor; higher indices set from the wire stay in the set but have
   * none.
   */
  trait ArFaultFlags {
    val flags: BitSet
    def driving(): Boolean       = flags.contains(0)
    def critical(): Boolean      = flags.contains(1)
    def application(): Boolean   = flags.contains(2)
    def clearedOnGo(): Boolean   = flags.contains(3)
    def clearedOnAck(): Boolean  = flags.contains(4)
  }

  case class ArBlockDrivingFault(name: String, `type`: Int, shortDesc: String, longDesc: String)

  object ArFault {
    def apply(byteString: ByteString, flagsCount: Int): ArFaultWithFlags = apply(byteString.iterator, flagsCount)

    val reader: ArByteStringReader = new ArByteStringReader {}
    /**
     * Advances the caller's iterator past one whole record, so successive calls read consecutive
     * faults; if there are too few flag bytes, next() throws.
     */
    def apply(iterator: ByteIterator, flagsCount: Int): ArFaultWithFlags = {
      // the type precedes the name on the wire
      val fType      = reader.getString(iterator)
      val fName      = reader.getString(iterator)
      val fShortDesc = reader.getString(iterator)
      val fLongDesc  = reader.getString(iterator)

      val flags = BitSet.newBuilder
      flags.sizeHint(flagsCount)

      // one byte per flag; any non-zero byte sets the flag at that index
      (0 until flagsCount).foreach(i => if (iterator.next() != 0) { flags += i })

      // blockDriving is not read from the bytes, so it keeps its default of false.
      ArFaultWithFlags(fName, fType, fShortDesc, fLongDesc, flags.result())
    }
  }

}
