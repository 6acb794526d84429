package com.cyvovel.arnetworking
import akka.util.ByteString

  /**
    * Helper Class to build binary AR protocol byte strings.
    *
    * @param sizeHint initialize memory for builder since we know the expected size of the payload
    *                 converts to byte string in little endian format.
    */
  class ArByteStringBuilder(sizeHint : Int) {
    // AR proto uses little endian
    private val byteOrder = java.nio.ByteOrder.LITTLE_ENDIAN
    val builder = ByteString.newBuilder
    // The hint only reserves space, so writing more than sizeHint bytes still works.
    builder.sizeHint(sizeHint)

    def putByte(b: Byte) : this.type = {
      builder.putByte(b)
      this
    }
    /**
     * Only the low 16 bits of i are written, low byte first, so 0x0102 becomes bytes 02 01.
     */
    def put2Bytes(i: Int) : this.type = {
      builder.putShort(i)(byteOrder)
      this
    }
    def put4Bytes(i: Int) : this.type ={
      builder.putInt(i)(byteOrder)
      this
    }
    def put8Bytes(i: Long) : this.type = {
      builder.putLong(i)(byteOrder)
      this
    }
    def putArray(array: Array[Byte]) : this.type = {
      builder.putBytes(array)
      this
    }
    def putArray(bytes: Array[Byte], start: Int, len: Int) : this.type = {
      builder.putBytes(bytes,start,len)
      this
    }
    /**
     * Bytes use the platform default charset, and a zero terminator follows so getString can find
     * the end.
     */
    def putString(s: String) : this.type = {
      val bytes = s.getBytes
      builder.putBytes(bytes).putByte(0)
      this
    }
    /**
     * None still writes one zero byte, so the field reads back as an empty string.
     */
    def putString(s: Option[String]): this.type = {
      if(s.isDefined) {
        builder.putBytes(s.get.getBytes)
      }
      builder.putByte(0)
      this
    }
    def append(bs: ByteString) : this.type = {
      builder.append(bs)
      this
    }
    /**
     * Appends what the other builder holds at the moment of the call.
     */
    def append(bs: this.type) : this.type = {
      builder.append(bs.builder.result())
      this
    }
    def result() = builder.result()
  }
