/*
 * Round-trips ArNet packets through their bytes and ArNetPacketReader. A request is checked
 * against its fixed encoding, a DataStore reply is decoded with a command map, damaged frames are
 * refused, and three list packets merge into one command list.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class ArNetPacketTest {

  /**
   * Encodes any command code with the builder's bytes as payload, so the tests can build packets
   * the way a server would send them.
   */
  private def serverPacket(code: Int, body: ArByteStringBuilder): ArNetPacket = new ArNetPacket {
    val command: Int = code
    def payload(): ByteString = body.result()
  }

  @Test
  def packetWrittenIsReadBack(): Unit = {
    val bytes = ArRequest(256).toByteString
    assertEquals(ByteString(0x0f, 0x0c, 0x0e, 0x00, 0x81, 0x00, 0x00, 0x01, 0xff, 0xff, 0xff, 0xff, 0x02, 0x80), bytes)

    // The name of code 300 is what leads the reader to give the payload back as an
    // ArNetDataStorePacket.
    val map = Map(300 -> ArNetCommand("DataStore_SuiteName", "", "", "", "", ""))
    val value = new ArByteStringBuilder(8).putByte('s'.toByte).putString("Suite A")
    val read = ArNetPacketReader(serverPacket(300, value).toByteString, Some(map))
    assertEquals(ArNetDataStorePacket("DataStore_SuiteName", "Suite A"), read)
  }

  @Test
  def badChecksumOrLengthIsRefused(): Unit = {
    val good = ArNetEmptyPacketRequest(300).toByteString
    // Raising the last byte by one spoils the checksum, and an extra zero byte makes the length
    // disagree; the reader refuses both with an AssertionError.
    val badChecksum = good.updated(good.length - 1, (good.last + 1).toByte)
    assertThrows(classOf[AssertionError], () => ArNetPacketReader(badChecksum))
    assertThrows(classOf[AssertionError], () => ArNetPacketReader(good ++ ByteString(0)))
  }

  @Test
  def threeListPacketsMakeTheFullCommandList(): Unit = {
    // Each list payload is a 2-byte entry count, then, per entry, a 2-byte code and two strings.
    def list(entries: (Int, String, String)*) =
      entries.foldLeft(new ArByteStringBuilder(64).put2Bytes(entries.size)) { case (b, (c, s1, s2)) =>
        b.put2Bytes(c).putString(s1).putString(s2)
      }
    def read[B](code: Int, body: ArByteStringBuilder): Seq[(Int, B)] =
      ArNetPacketReader(serverPacket(code, body).toByteString).asInstanceOf[ArCommandList[B]].commands

    val names = read[CmdNameDescr](ServerCommand.LIST, list((256, "getGoals", "goal names"), (257, "clientList", "robots")))
    val args = read[CmdArguments](ServerCommand.LIST_ARG_RET, list((256, "none", "strings")))
    val groups = read[CmdGroupAndFlags](ServerCommand.LIST_GROUP_AND_FLAGS, list((256, "Queue", "Flags"), (257, "Clients", "")))

    // Entries are joined by code. Code 257 has no LIST_ARG_RET entry, so its argument and return
    // fields come out as empty strings.
    assertEquals(Seq(
      256 -> ArNetCommand("getGoals", "goal names", "none", "strings", "Queue", "Flags"),
      257 -> ArNetCommand("clientList", "robots", "", "", "Clients", "")),
      ArCommandList(names, args, groups))
  }
}
