package com.cyvovel.arnetworking

import java.time.Instant

import akka.util.ByteString
import org.joda.time.DateTime

/**
  * Reads little-endian fields of the AR protocol from a ByteString at a given index, without
  * moving any position; the caller advances its own index.
  */
trait ByteArrayOps extends ArByteOps {
  /** unsigned 16 bit value */
  def get2Bytes(bs: ByteString, idx: Int): Int = g2b(bs(idx), bs(idx + 1)) & 0xFFFF

  def get4Bytes(bs: ByteString, idx: Int): Int = g4b(bs(idx), bs(idx + 1), bs(idx + 2), bs(idx + 3))

  def get8Bytes(bs: ByteString, idx: Int): Long =
    g8b(bs(idx), bs(idx + 1), bs(idx + 2), bs(idx + 3), bs(idx + 4), bs(idx + 5), bs(idx + 6), bs(idx + 7))

  /**
    * @return the utf8 string up to the zero terminator (or the end), and the bytes consumed including the terminator
    */
  def getString(bs: ByteString, idx: Int): (String, Int) = {
    val end = bs.indexOf(0: Byte, idx)
    if (end < 0) (bs.drop(idx).utf8String, bs.length - idx)
    else (bs.slice(idx, end).utf8String, end - idx + 1)
  }

  /** seconds from the epoch; zero means no date */
  def getDate(bs: ByteString, idx: Int): Option[DateTime] = {
    val seconds = get8Bytes(bs, idx)
    if (seconds == 0L) None else Some(new DateTime(Instant.ofEpochSecond(seconds).toEpochMilli))
  }
}
