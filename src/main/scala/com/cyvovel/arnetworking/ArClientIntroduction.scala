package com.cyvovel.arnetworking
import akka.util.ByteString
import com.google.common.hash.Hashing

case class ArClientIntroduction(udpPort: Int,
                                userName: String,
                                serverKey: String,
                                passwordKey: String,
                                password: String,
                                protocolVersion: String,
                                enforceType: Byte) extends ArNetPacket {
  // The payload holds the UDP port, the user name, the MD5 value
  // of serverKey + passwordKey + password, the protocol version and the enforce type.
  val command: Int = ClientCommand.INTRODUCTION

  override def payload(): ByteString = {
    // The three strings are joined with no separator in this order, and any reordering changes the
    // digest.
    val md5Digest = Hashing.md5().hashBytes(serverKey.concat(passwordKey).concat(password).getBytes)
    // Only the low 16 bits of udpPort are written, and 64 is just a size hint.
    new ArByteStringBuilder(64).put2Bytes(udpPort)
      .putString(userName)
      //only interested in the 16byte raw checksum from md5
      .putArray(md5Digest.asBytes(),0,16)
      .putString(protocolVersion)
      .putByte(enforceType)
      .result()
  }
}
