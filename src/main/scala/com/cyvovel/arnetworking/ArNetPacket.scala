/*
 * Serialises a packet as header, total length, command code and payload, then a two byte checksum
 * over all preceding bytes.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

trait ArNetPacket extends ArCheckSum {

  val command: Int
  def payload() : ByteString
  def toByteString : ByteString = {
    val p = payload()

    // The length field adds 8 for header, length, command and checksum, so a 6 byte payload gives
    // 14.
    val withoutCheckSum = new ArByteStringBuilder(
      ArHeader.AR_HEADER.length  // header
        + 4 // sizes
        + p.length // length of payload
        + 2 // for checksum
    )
      .putArray(ArHeader.AR_HEADER)
      .put2Bytes(p.length + 8)
      .put2Bytes(command)
      .append(p)
    val result : ByteString = withoutCheckSum.result()
    withoutCheckSum.putArray(calculateCheckSum(result,result.length)).result()
  }
}
