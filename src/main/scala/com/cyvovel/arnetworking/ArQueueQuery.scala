/*
 * Decodes the server's reply to a queue query into either one job-segment result or an error
 * packet, and builds the payload of the request that asks for it. The reader takes fields from a
 * single byte iterator in fixed wire order, so each read relies on the previous reads having
 * consumed exactly their own bytes. ArQueueQueryTypes turns numeric codes back into the query
 * kinds that the request carries.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

object ArQueueQuery extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueQuery"

  override def reader(bs: ByteString): ArNetServerResponse = {
    val it = bs.iterator
    val returnCode = getByte(it)
    // The echoed name is read only to move the iterator past it, so that the return-code branch
    // reads from the right offset.
    getString(it) // echoed command name, ignored
    // A zero return code means success. Any other value is followed by an error code and a
    // description instead of the job fields.
    if (returnCode == 0) {
      get4Bytes(it) // flags, ignored
      val jobId = getString(it)
      val segmentPriority = get4Bytes(it)
      val jobSegmentState =  ArJobSegmentState(getByte(it))
      val jobSegmentStateStr = getString(it)
      val goalName = getString(it)
      val assignedRobot = getString(it)
      val queuedTime = get8Bytes(it)
      val completedTime = get8Bytes(it)
      val failedCount = get4Bytes(it)
      val jobSegmentSubState = ArJobSegmentSubState(getByte(it))
      val jobSegmentId = getString(it)
      val jobType = ArJobType(getByte(it))
      val linkedJobId = getString(it)
      val jobSegmentStateCode = getByte(it)
      val jobSegmentType = ArJobSegmentType(getByte(it))
      // A completed time of zero or below is turned into None: 0 gives None, while 1700 gives
      // Some(1700).
      ArQueueQuery(Some(ArQueueQueryItem(jobId, segmentPriority, jobSegmentState, jobSegmentStateStr, goalName, assignedRobot, queuedTime,
                                                  if (completedTime > 0) Some(completedTime) else None, failedCount, jobSegmentSubState,
                                                  jobSegmentId, jobType, linkedJobId, jobSegmentStateCode, jobSegmentType)))
    } else {
      val errorCode = getByte(it)
      val errorDescription = getString(it)
      ArErrorPacket(commandName, returnCode, errorCode, errorDescription)
    }
  }
}

case class ArQueueQueryItem(jobId :String, jobSegmentPriority :Int, jobSegmentState :ArJobSegmentState, jobSegmentStateStr :String, goalName :String,
                            assignedRobot :String, queuedTime :Long, completedTime :Option[Long], failedCount :Int, jobSegmentSubState :ArJobSegmentSubState,
                            jobSegmentId :String, jobType :ArJobType, linkedJobId :String, jobSegmentStateCode :Byte, jobSegmentType :ArJobSegmentType)

case class ArQueueQuery(data :Option[ArQueueQueryItem]) extends ArNetServerResponse

sealed case class ArQueueQueryType(code :Byte)

object ArQueueQueryTypes {
  val JobSegmentId = ArQueueQueryType(1)
  val JobId = ArQueueQueryType(2)
  val RobotName = ArQueueQueryType(3)
  val State = ArQueueQueryType(4)
  val GoalName = ArQueueQueryType(5)
  val Priority = ArQueueQueryType(6)

  /**
   * Codes 1 to 6 map to their constants. Any other code matches no case and throws a MatchError.
   */
  def apply(code :Int) = code match {
    case JobSegmentId.code => JobSegmentId
    case JobId.code => JobId
    case RobotName.code => RobotName
    case State.code => State
    case GoalName.code => GoalName
    case Priority.code => Priority
  }
}

case class ArQueueQueryRequest(command :Int, queryType :ArQueueQueryType, query :String, echo :String) extends ArNetPacket {
  /**
   * Writes the query-type byte, then the query string, then the echo string. The command field is
   * not written into the payload.
   */
  def payload(): ByteString = new ArByteStringBuilder(64).putByte(queryType.code).putString(query).putString(echo).result()
}
