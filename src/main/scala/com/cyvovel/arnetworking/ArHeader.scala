/*
 * Recognises a packet start by comparing its first two bytes with the fixed header pair that
 * ArNetPacket also writes.
 */
package com.cyvovel.arnetworking
import akka.util.ByteString

/**
  * ArNetwork packet header matcher
  */
object ArHeader {
  val AR_HEADER = Array(0x0F.toByte,0x0C.toByte)
  def checkHeader(byteString: ByteString) : Boolean = {
    byteString.length >= 2 && byteString(0) == AR_HEADER(0) && byteString(1) == AR_HEADER(1)
  }
}
