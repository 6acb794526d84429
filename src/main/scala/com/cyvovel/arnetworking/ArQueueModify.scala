/*
 * Builds outgoing queue-modify requests and turns the server's reply into a success or error
 * response. A query writes the job segment id and then lets its payload append a type byte and
 * value. The reader first checks a return code. Zero is followed by a modify id, a type byte and
 * the matching payload; any other code is followed by an error code, a description and a modify
 * id.
 */
package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

private[arnetworking] sealed trait ArQueueModifyPayload {
  val payloadSize: Int
  def payload(packet: ArNetPacket, bs: ArByteStringBuilder): Unit
}
case class ArQueueModifyQuery(command: Int, jobSegmentId: String, modifyQuery: ArQueueModifyPayload) extends ArNetPacket {
  override def payload(): ByteString = {
    val b = new ArByteStringBuilder(jobSegmentId.length + 1 + modifyQuery.payloadSize)
    b.putString(jobSegmentId)
    // The payload goes after the id, so its type byte and value follow the id in the packet.
    modifyQuery.payload(this, b)
    b.result()
  }
}

case class ArQueueModifyGoal(goal: String) extends ArQueueModifyPayload {
  override val payloadSize: Int = goal.length + 1
  /**
   * Writes the same type byte the reader matches on.
   */
  override def payload(packet: ArNetPacket, bs: ArByteStringBuilder): Unit = bs.putByte(5).putString(goal)
}
case class ArQueueModifyPriority(priority: Int) extends ArQueueModifyPayload {
  override val payloadSize: Int = 4
  override def payload(packet: ArNetPacket, bs: ArByteStringBuilder): Unit = bs.putByte(6).put4Bytes(priority)
}

sealed trait ArQueueModifyResponse
case class ArQueueModifySuccess(modifyId: String, value: ArQueueModifyPayload) extends ArQueueModifyResponse
case class ArQueueModifyError(modifyId: String, errorDescription: String) extends ArQueueModifyResponse
case class ArQueueModify(value: ArQueueModifyResponse) extends ArNetServerResponse

object ArQueueModify extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {

  override val commandName = "queueModify"
  override def reader(byteString: ByteString): ArNetServerResponse = {
    implicit val it: ByteIterator = byteString.iterator

    val returnCode: Byte = getByte
    if (returnCode == 0) {
      val modifyId = getString
      val modifyType = getByte
      // the type byte tells which payload follows: 5 = goal, 6 = priority
      val value = modifyType match {
        case 5 ⇒ ArQueueModifyGoal(getString)
        // Any type byte other than 5 or 6 raises a MatchError.
        case 6 ⇒ ArQueueModifyPriority(get4Bytes)
      }

      ArQueueModify(ArQueueModifySuccess(modifyId, value))
    } else {
      // The error layout puts the modify id last, after the description.
      val errorCode = getByte
      val errorDescription = getString
      val modifyId = getString

      val errorPacket = ArErrorPacket(commandName, returnCode, errorCode, errorDescription)

      // Uses the raw description when the error packet gives no errorText.
      ArQueueModify(ArQueueModifyError(modifyId, errorPacket.errorText.getOrElse(errorDescription)))
    }
  }
}
