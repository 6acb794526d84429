package com.cyvovel.arnetworking
import java.time.Instant

import akka.util.{ByteIterator, ByteString}
import org.joda.time.DateTime

/**
  * Helper trait to convert from binary AR protocol byte strings to something easier to work with.
  * These are blocking/mutable operations that will alter the iterator's position
  */
trait ArByteStringReader extends ArByteOps {

  /**
    * interpret a single byte and advance the iterator
    * @return the byte
    */
  def getByte(implicit it : ByteIterator) : Byte = it.next()
  /**
    * interpret two bytes and advance the iterator
    * @param it byte iterator
    * @return the short
    */
  def get2Bytes(implicit it : ByteIterator) : Short = g2b(it.next(),it.next())
  /**
    * interpret four bytes and advance the iterator
 *
    * @param it byte iterator
    * @return the integer
    */
  def get4Bytes(implicit it : ByteIterator) : Int = g4b(it.next(),it.next(),it.next(),it.next())
  /**
    * interpret eight bytes and advance the iterator
    * @param it byte iterator
    * @return the long
    */
  def get8Bytes(implicit it : ByteIterator) : Long = g8b(it.next(),it.next(),it.next(),it.next(),it.next(),it.next(),it.next(),it.next())
  /**
    * interpret eight bytes and advance the iterator, the byte representation should be a signed long
    * iterpreted as seconds from the epoch
    * @param it byte iterator
    * @return joda DateTime instant, or empty when the value is zero
    */
  def getDate(implicit it : ByteIterator)  = {
    // Zero means no date and gives None. Any other value is seconds from the epoch, so 60 becomes
    // 60000 epoch milliseconds.
    val long = get8Bytes(it)
    if (0L == long) {
      Option.empty[DateTime]
    } else {
      Some(new DateTime(Instant.ofEpochSecond(long).toEpochMilli))
    }
  }
  /**
    * interpret plurality of bytes and advance the iterator. Strings are terminated by nulls or EOS
    * @param iterator byte iterator
    * @return utf8 decoded string from bytes
    */
  def getString(implicit iterator: ByteIterator) : String ={
    // Reads up to the zero terminator, which is consumed but not returned. If there is no
    // terminator, it takes everything to the end.
    val bs = ByteString.newBuilder
    while (iterator.hasNext) {
      val next = iterator.next()
      if (next == (0 : Byte) ){
        // Returning here leaves the iterator just past the terminator, so the next field starts at
        // the following byte.
        return bs.result().utf8String
      }
      bs += next
    }
    bs.result().utf8String
  }
}
