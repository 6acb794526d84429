package com.cyvovel.arnetworking

/**
  * Little-endian assembly of integers from single bytes, the first byte being the least significant,
  * as ArByteStringBuilder writes them.
  */
trait ArByteOps {
  def g2b(b0: Byte, b1: Byte): Short = ((b0 & 0xFF) | ((b1 & 0xFF) << 8)).toShort

  def g4b(b0: Byte, b1: Byte, b2: Byte, b3: Byte): Int =
    (b0 & 0xFF) | ((b1 & 0xFF) << 8) | ((b2 & 0xFF) << 16) | ((b3 & 0xFF) << 24)

  def g8b(b0: Byte, b1: Byte, b2: Byte, b3: Byte, b4: Byte, b5: Byte, b6: Byte, b7: Byte): Long =
    (g4b(b0, b1, b2, b3) & 0xFFFFFFFFL) | (g4b(b4, b5, b6, b7).toLong << 32)
}
