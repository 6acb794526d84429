package com.cyvovel.arnetworking

import akka.util.ByteString

/**
  * Contains the current FollowMode mode
  * @param mode true if FollowMode is running, false otherwise
  * @param ip the host IP sent in this packet
  */
final case class ArFMRunningMode(mode:Boolean, ip: String) extends ArNetServerResponse

/**
  * Parses a running mode packet
  */
object ArFMRunningMode extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "FMRunningMode"

  /**
    * The Reader reads a packet from ArServer
    *
    * @param byteString contains fields from a command from ArServer
    * @return a case class representing the message from ArServer
    */
  override def reader(byteString: ByteString): ArNetServerResponse = {
    val it = byteString.iterator
    // The IP string precedes the mode byte, so these reads must stay in this order; any nonzero
    // byte counts as running.
    val ip = getString(it)
    val mode = getByte(it) != 0
    ArFMRunningMode(mode, ip)
  }
}
