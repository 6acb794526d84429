package com.cyvovel.arnetworking

import akka.util.ByteString

object ArServerIntroduction extends ArByteStringReader {
  def apply(byteString: ByteString) : ArServerIntroduction = {
    //serverIntroduction needs packet to calculate md5 hash of pwd
    // non word separated sequence, need use iterator instead of slice
    val it = byteString.iterator
    // Fields must be read in wire order, and each getString consumes its terminator before the
    // next field.
    val serverNameNotUsed = getString(it)
    val serverUDPPort = get2Bytes(it)
    val myAuthKey = get4Bytes(it)
    val myIntroKey = get4Bytes(it)
    val passwordKey= getString(it)
    val protocolVersion = getString(it)
    // The server name is read only to move past it.
    ArServerIntroduction(serverUDPPort,myAuthKey,myIntroKey,passwordKey,protocolVersion)
  }
}
case class ArServerIntroduction(udpPort: Int, myAuthKey: Int, myIntroKey: Int, passwordKey: String,protocolVersion: String) extends ArNetServerResponse {}
