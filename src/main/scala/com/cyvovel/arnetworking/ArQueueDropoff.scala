/*
 * Decodes the server's reply to the queueDropoff command and encodes the query that requests a
 * dropoff. The reader takes one return byte, then reads either the dropoff fields or an error code
 * and description, and wraps the result in an Either. The query writes the goal, a priority flag,
 * the priority and the job id in that order.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

//TODO: Find out default Dropoff Goal (i.e. Where are jobs dropped off if not specified)
case class ArQueueDropoff(goalName: String, jobSegmentPriority: Int, jobSegmentName: String, jobId: String)
object ArQueueDropoff extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueDropoff"
  override def reader(bs: ByteString): ArNetServerResponse = {
    val it = bs.iterator
    // A return byte of zero means success; any other value means an error code and description
    // follow.
    val returnCode = getByte(it)
    val idx = 1
    val response = if(returnCode == 0){
      val dropoffGoal = getString(it)
      // Fields must be read in the order the server sends them, or every later value is misread.
      val dropoffPriority =  get4Bytes(it)
      val dropoffJobSegment = getString(it)
      val jobId = getString(it)
      ArQueueDropoffResponse(ArQueueDropoff(dropoffGoal, dropoffPriority, dropoffJobSegment, jobId))
    }
    else{
      val errorCode = getByte(it)
      val errorDescription = getString(it)
      ArQueueDropoffResponse(ArErrorPacket(commandName, returnCode, errorCode, errorDescription))
    }
    response
  }
}
/**
 * Left holds a failure and Right holds a parsed dropoff.
 */
case class ArQueueDropoffResponse(value: Either[ArErrorPacket, ArQueueDropoff]) extends ArNetServerResponse
object ArQueueDropoffResponse {
  def apply(error: ArErrorPacket) = new ArQueueDropoffResponse(Left(error))
  def apply(value: ArQueueDropoff) = new ArQueueDropoffResponse(Right(value))
}
case class ArQueueDropoffQuery(command: Int, goalName: String, priority: Option[Int], jobId: Option[String]) extends ArNetPacket{
  /**
   * The size hint adds each string's length plus one, the flag byte and four priority bytes; goal
   * "A" with no jobId gives 2+1+4+1=8.
   */
  override def payload(): ByteString = new ArByteStringBuilder(goalName.length + 1 + 1 + 4 + jobId.getOrElse("").length + 1)
    .putString(goalName)
    .putByte(if(priority.isDefined) 0 else 1) //Use goal priority?
    .put4Bytes(priority.getOrElse(0)) // priority
    .putString(jobId)
    .result
}
