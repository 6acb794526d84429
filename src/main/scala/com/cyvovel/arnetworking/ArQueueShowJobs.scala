/*
 * Decodes the server's reply to the queueShowJobs command and builds the matching query. The
 * reader walks one ByteString through a single implicit ByteIterator, so each get call takes the
 * next field in wire order. An empty reply gives no item, a zero return code gives one job segment
 * record, and any other code gives an error packet.
 */
package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

final case class ArQueueShowJobsItem(jobSegmentId: String,
                                     jobId: String,
                                     jobType: ArJobType,
                                     priority: Int,
                                     jobSegmentState: (ArJobSegmentState, ArJobSegmentSubState),
                                     jobSegmentStateStr: String,
                                     goalName: String,
                                     robotName: String,
                                     queuedTime: Long,
                                     completedTime: Option[Long],
                                     failedCount: Int,
                                     linkedJobSegmentId: String,
                                     jobState: ArJobState,
                                     jobSegmentType: ArJobSegmentType,
                                     linkedJobId: String,
                                     requestEchoString: String)

/**
 * item is None only when the reply carried no bytes at all.
 */
final case class ArQueueShowJobs(item: Option[ArQueueShowJobsItem]) extends ArNetServerResponse

object ArQueueShowJobs extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueShowJobs"

  override def reader(bs: ByteString): ArNetServerResponse = {
    if (bs.isEmpty) {
      ArQueueShowJobs(None)
    } else {
      // Every getter below reads from this shared iterator, so reordering any val would shift all
      // later fields.
      implicit val it: ByteIterator = bs.iterator
      val returnCode = getByte
      if (returnCode == 0) {
        val echoStr = getString
        // 4-byte field that is read but not used
        get4Bytes
        val jobSegmentId = getString
        val jobId = getString
        val priority = get4Bytes
        // The state byte comes here but its sub-state arrives seven fields later; the two are
        // paired only when the item is built.
        val jobSegmentState = ArJobSegmentState.apply(getByte)
        val jobSegmentStateStr = getString
        val goalName = getString
        val robotName = getString
        val queuedTime = get8Bytes
        // A zero or negative completion time becomes None below; for example 0 gives None and 5
        // gives Some(5).
        val completedTime = get8Bytes
        val failedCount = get4Bytes
        val jobSegmentSubState = ArJobSegmentSubState.apply(getByte)
        val linkedJobSegmentId = getString
        val jobType = ArJobType.apply(getByte)
        val linkedJobId = getString
        val jobState = ArJobState.apply(getByte)
        val jobSegmentType = ArJobSegmentType.apply(getByte)

        // Fails with an AssertionError if bytes remain, which shows the layout read above did not
        // match the packet.
        assert(it.isEmpty, s"$commandName packet has more data")

        ArQueueShowJobs(Some(ArQueueShowJobsItem(
          jobSegmentId,
          jobId,
          jobType,
          priority,
          (jobSegmentState, jobSegmentSubState),
          jobSegmentStateStr,
          goalName,
          robotName,
          queuedTime,
          if (completedTime > 0) Some(completedTime) else None,
          failedCount,
          linkedJobSegmentId,
          jobState,
          jobSegmentType,
          linkedJobId,
          echoStr
        )))
      } else {
        // echo string, not used in the error packet
        getString
        // On a nonzero return code the echo string is skipped, then the error code and its text
        // follow.
        val errorCode = getByte
        val errorDescription = getString
        ArErrorPacket(commandName, returnCode, errorCode, errorDescription)
      }
    }
  }
}

final case class ArQueueShowJobsQuery(command: Int,
                                      echo: String) extends ArNetPacket {
  override def payload(): ByteString = {
    // The payload holds only the echo string; the command field is not written into it.
    new ArByteStringBuilder(echo.length+1).putString(echo).result()
  }
}
