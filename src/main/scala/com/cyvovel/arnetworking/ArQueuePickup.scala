/*
 * Handles the queuePickup command. ArQueuePickupQuery writes a request with an optional priority
 * and job id. The ArQueuePickup companion reads the server's reply into either a pickup record or
 * an ArErrorPacket, wrapped in ArQueuePickupResponse.
 */
package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

case class ArQueuePickup(goalName: String,
                         jobSegmentPriority: Int,
                         jobSegmentName: String,
                         jobId: String)

case class ArQueuePickupResponse(value: Either[ArErrorPacket, ArQueuePickup]) extends ArNetServerResponse

object ArQueuePickupResponse {
  def apply(error: ArErrorPacket): ArQueuePickupResponse = ArQueuePickupResponse(Left(error))
  def apply(value: ArQueuePickup): ArQueuePickupResponse = ArQueuePickupResponse(Right(value))
}

case class ArQueuePickupQuery(command: Int,
                              goalName: String,
                              priority: Option[Int],
                              jobId: Option[String])
    extends ArNetPacket {
  override def payload(): ByteString =
    // Capacity hint that sums each field's size; for goal "g1" and job "j" it is 2+1+1+4+1+1 = 10
    // bytes.
    new ArByteStringBuilder(goalName.length + 1 + 1 + 4 + jobId.getOrElse("").length + 1)
      .putString(goalName)
      .putByte(if (priority.isDefined) 0x00 else 0x01)
      .put4Bytes(priority.getOrElse(0))
      .putString(jobId)
      .result()
}

object ArQueuePickup extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {

  override val commandName: String = "queuePickup"

  override def reader(bs: ByteString): ArNetServerResponse = {
    implicit val it: ByteIterator = bs.iterator

    // A first byte of zero means success; any other value is kept as the error packet's
    // returnCode.
    val returnCode = getByte
    if (returnCode == 0) {
      // Named arguments are evaluated in source order, so the fields are read as the stream lays
      // them out.
      ArQueuePickupResponse(ArQueuePickup(goalName = getString,
                                          jobSegmentPriority = get4Bytes,
                                          jobSegmentName = getString,
                                          jobId = getString))
    } else {
      val errorCode = getByte
      val errorDescription = getString

      ArQueuePickupResponse(ArErrorPacket(commandName, returnCode, errorCode, errorDescription))
    }
  }
}
