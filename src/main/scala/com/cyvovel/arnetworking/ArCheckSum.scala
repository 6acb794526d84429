package com.cyvovel.arnetworking


import akka.util.ByteString

  /**
    * checksum used by ar protocol
    */
trait ArCheckSum {
  /**
   * Adds 16-bit words from index 3, keeping 16 bits, then XORs one leftover byte. The sum is
   * returned high byte first.
   */
  def calculateCheckSum(p: ByteString, length: Int) : Array[Byte] = {

    var c = 0
    var i = 3
    var n = math.min(p.length,length) - 2
    while(n > 3){
      // mask out the byte as an unsigned value by anding with 0xff (0000 0000 0000 0000 1111 1111)
      // [[ i.e. we want ubyte(i) ++ ubyte(i+1) ]]
      c += (p(i) & 0xff) << 8 | p(i+1) & 0xff
      c = c & 0xFFFF
      n -= 2
      i += 2
    }
    if ( n > 0){
      c ^= p(i) & 0xff
    }
    Array(((c >>> 8) & 0xFF).asInstanceOf[Byte],(c & 0xFF).asInstanceOf[Byte])
  }
}
