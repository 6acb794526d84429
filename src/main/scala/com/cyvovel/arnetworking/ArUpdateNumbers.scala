package com.cyvovel.arnetworking

import akka.util.ByteString

/**
  * ArUpdateNumbers holds the server's numeric status response.
  *
  * The voltage arrives in tenths of a volt and is scaled here.
  */
case class ArUpdateNumbers(
    voltage: Double,
    x: Int,
    y: Int,
    th: Short,
    velocity: Short,
    rotVel: Short,
    latVel: Short,
    temperature: Byte
) extends ArNetServerResponse

object ArUpdateNumbers
    extends ArNetCommandParser[ArNetServerResponse]
    with ArByteStringReader {

  override val commandName: String = "updateNumbers"

  override def reader(byteString: ByteString): ArUpdateNumbers = {
    // Every get call below advances this shared iterator, so the read order must match the packet
    // layout.
    implicit val iterator = byteString.iterator

    // Raw tenths of a volt: 125 becomes 12.5.
    val voltage = get2Bytes / 10.0
    val x = get4Bytes
    val y = get4Bytes
    val th = get2Bytes
    val velocity = get2Bytes
    val rotVel = get2Bytes
    val latVel = get2Bytes
    val temp = getByte

    ArUpdateNumbers(
      voltage,
      x,
      y,
      th,
      velocity,
      rotVel,
      latVel,
      temp
    )
  }
}
