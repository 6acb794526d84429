/*
 * Decodes a queueUpdate server message into a record of one job segment's queue status. The
 * companion reads fields from the payload in a fixed wire order, pairs the separately sent state
 * and sub-state, and maps a non-positive completion time to None.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

case class ArQueueUpdate(jobSegmentId: String,
                         jobId: String,
                         jobType: ArJobType,
                         priority: Int,
                         jobSegmentState: (ArJobSegmentState, ArJobSegmentSubState),
                         jobSegmentStateStr: String,
                         goalName: String,
                         assignedRobot: String,
                         queuedTime: Long,
                         completedTime: Option[Long],
                         failedCount: Int,
                         linkedJobSegmentId: String,
                         jobState: ArJobState,
                         jobSegmentType: ArJobSegmentType,
                         linkedJobId: String) extends ArNetServerResponse

object ArQueueUpdate extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueUpdate"
  /**
   * All fields come off one shared iterator, so the read order must match the sender's layout
   * exactly. Calling next() on an exhausted iterator throws.
   */
  override def reader(bs: ByteString): ArQueueUpdate = {
    val it = bs.iterator
    val jobSegmentId = getString(it)
    val jobId = getString(it)
    val priority = get4Bytes(it)
    val jobSegmentState = ArJobSegmentState(it.next())
    val jobSegmentStateStr = getString(it)
    val goalName = getString(it)
    val robotName = getString(it)
    val queuedTime = get8Bytes(it)
    val completedTime = get8Bytes(it)
    val failedCount = get4Bytes(it)
    // The sub-state byte comes after the failed count, not next to the state byte.
    val jobSegmentSubState = ArJobSegmentSubState(it.next())
    val linkedJobSegmentId = getString(it)
    val jobType = ArJobType(it.next())
    val linkedJobId = getString(it)
    val jobState = ArJobState(it.next())
    val jobSegmentType = ArJobSegmentType(it.next())
    // Leftover bytes fail this assertion rather than being ignored.
    assert(it.isEmpty, commandName + " packet has more data")

    // A completedTime of 0 becomes None, and 5 becomes Some(5).
    ArQueueUpdate(jobSegmentId, jobId, jobType, priority, (jobSegmentState, jobSegmentSubState), jobSegmentStateStr,
      goalName, robotName, queuedTime, if (completedTime > 0) Some(completedTime) else None, failedCount, linkedJobSegmentId,
      jobState, jobSegmentType, linkedJobId)
  }
}
