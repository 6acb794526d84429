/*
 * Decodes a queueCleanse server response from a ByteString into an ArQueueCleanse value describing
 * one job segment. The companion's reader walks the bytes with a single running offset, so fields
 * must be read in exactly their wire order. Strings advance the offset by the length they report,
 * four- and eight-byte numbers by their width, and enum codes by one byte. A separate ten-argument
 * apply builds a value directly, leaving the linked ids, job state and segment type null.
 */
package com.cyvovel.arnetworking

import java.time.Instant

import akka.util.ByteString
import com.typesafe.scalalogging.LazyLogging
import org.joda.time.DateTime

/**
 * The state and sub-state arrive far apart on the wire but are kept together as one pair.
 */
case class ArQueueCleanse(jobSegmentId: String, jobId: String, jobType: ArJobType, priority: Int,
                          jobSegmentState: (ArJobSegmentState, ArJobSegmentSubState), goalName: String,
                          assignedRobot: String, queuedTime: DateTime, completedTime: Option[DateTime],
                          failedCount: Int, linkedJobSegmentId: String, jobState: ArJobState,
                          jobSegmentType: ArJobSegmentType, linkedJobId: String) extends ArNetServerResponse

/*
Occurs on robot queue cleanse

Description:
Command to build a queue cleanse instance.
-Obtained from robot queue cleanse
*/
object ArQueueCleanse extends ArNetCommandParser[ArNetServerResponse] with ByteArrayOps with LazyLogging {
  override val commandName: String = "queueCleanse"

  def apply(jobSegmentId: String, jobId: String, jobType: ArJobType, priority: Int, jobSegmentState:
  (ArJobSegmentState, ArJobSegmentSubState), goalName: String, assignedRobot: String, queuedTime: DateTime,
            completedTime: Option[DateTime], failedCount: Int): ArQueueCleanse = {
    new ArQueueCleanse(jobSegmentId, jobId, jobType, priority, jobSegmentState, goalName, assignedRobot,
      queuedTime, completedTime, failedCount, null, null, null, null)
  }

  override def reader(bs: ByteString): ArQueueCleanse = {
    // Every read depends on this offset, so a wrong advance shifts every later field.
    var idx = 0
    val jobSegmentId = getString(bs, idx)
    idx += jobSegmentId._2
    val jobId = getString(bs, idx)
    idx += jobId._2
    val priority = get4Bytes(bs, idx)
    idx += 4
    val jobSegmentState = ArJobSegmentState(bs(idx))
    idx += 1
    // Only the length of this state text is used, to move idx past it.
    val jobSegmentStateStr = getString(bs, idx)
    idx += jobSegmentStateStr._2
    val goalName = getString(bs, idx)
    idx += goalName._2
    val robotName = getString(bs, idx)
    idx += robotName._2
    val queuedTime = get8Bytes(bs, idx)
    idx += 8
    val completedTime = get8Bytes(bs, idx)
    idx += 8
    val failedCount = get4Bytes(bs, idx)
    idx += 4
    val jobSegmentSubState = ArJobSegmentSubState(bs(idx))
    idx += 1
    val linkedJobSegmentId = getString(bs, idx)
    idx += linkedJobSegmentId._2
    // The job type comes late in the packet even though it is an early constructor argument.
    val jobType = ArJobType(bs(idx))
    idx += 1
    val linkedJobId = getString(bs, idx)
    idx += linkedJobId._2
    val jobState = ArJobState(bs(idx))
    idx += 1
    val jobSegmentType = ArJobSegmentType(bs(idx))
    idx += 1

    // Trailing bytes are only logged, for example "[1,2]", and the parsed value is still returned.
    if (bs.length > idx) {
      logger.warn(s"$commandName packet has more data ${bs.drop(idx).mkString("[", ",", "]")}")
    }

    // Times are epoch seconds, so 5 becomes 5000 ms, and a completed time of zero or less means
    // None.
    new ArQueueCleanse(jobSegmentId._1, jobId._1, jobType, priority, (jobSegmentState, jobSegmentSubState),
      goalName._1, robotName._1, new DateTime(Instant.ofEpochSecond(queuedTime).toEpochMilli),
      if (completedTime > 0L) Some(new DateTime(Instant.ofEpochSecond(completedTime).toEpochMilli)) else None,
      failedCount, linkedJobSegmentId._1, jobState, jobSegmentType, linkedJobId._1)
  }
}
