package com.cyvovel.arnetworking

import akka.util.ByteString

/**
  * Parses the server's reply to a queued pickup/dropoff.
  */
object ArQueuePickupDropOff extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "queuePickupDropoff"

  override def reader(bs: ByteString): ArNetServerResponse = {
    val it = bs.iterator
    val returnCode = getByte(it)
    // A return code of 0 means success. Any other value means the reply carries an error code and
    // description instead of job fields.
    val response = if (returnCode == 0) {
      // Fields are read in wire order from one shared iterator, so reordering these reads would
      // misassign every later field.
      val pickupGoal = getString(it)
      val dropoffGoal = getString(it)
      // Each priority is a 4-byte integer. Unlike the query, the reply has no presence flag for
      // it.
      val pickupPriority = get4Bytes(it)
      val dropoffPriority = get4Bytes(it)
      val pickupJobSegment = getString(it)
      val dropoffJobSegment = getString(it)
      val jobId = getString(it)
      // A flag byte of 0 means no linked job and nothing more is read; any other value means a job
      // id string follows.
      val linkedJob = if (getByte(it) == 0) None else Some(getString(it))
      ArQueuePickupDropOffResponse(ArQueuePickupDropOff(pickupGoal, dropoffGoal, pickupPriority, dropoffPriority, pickupJobSegment, dropoffJobSegment, jobId, linkedJob))
    } else {
      val errorCode = getByte(it)
      val errorDescription = getString(it)
      ArQueuePickupDropOffResponse(ArErrorPacket(commandName, returnCode, errorCode, errorDescription))
    }
    response
  }
}

/**
 * Left holds a server error and Right holds the queued job.
 */
case class ArQueuePickupDropOffResponse(value: Either[ArErrorPacket, ArQueuePickupDropOff]) extends ArNetServerResponse

object ArQueuePickupDropOffResponse {
  def apply(error: ArErrorPacket): ArQueuePickupDropOffResponse = ArQueuePickupDropOffResponse(Left(error))

  def apply(value: ArQueuePickupDropOff): ArQueuePickupDropOffResponse = ArQueuePickupDropOffResponse(Right(value))
}

case class ArQueuePickupDropOff(
                                 pickupGoalName: String,
                                 dropoffGoalName: String,
                                 pickupPriority: Int,
                                 dropoffPriority: Int,
                                 pickupJobSegmentId: String,
                                 dropoffJobSegmentId: String,
                                 jobId: String,
                                 linkedJobId: Option[String]
                               )

/**
  * Queues a pickup at one goal and a dropoff at another.
  *
  * @param pickupGoalName  goal to pick up at
  * @param pickupPriority  priority of the pickup
  * @param dropoffGoalName goal to drop off at
  * @param dropoffPriority priority of the dropoff
  * @param jobId           optional job id
  *
  */
case class ArQueuePickupDropOffQuery(
                                      command: Int,
                                      pickupGoalName: String,
                                      pickupPriority: Option[Int],
                                      dropoffGoalName: String,
                                      dropoffPriority: Option[Int],
                                      jobId: Option[String] = None
                                    ) extends ArNetPacket {
  // each priority is preceded by a flag byte: 1 when no priority is given, 0 otherwise
  override def payload(): ByteString = new ArByteStringBuilder((pickupGoalName.length + dropoffGoalName.length + 2 + 2 + 8 + jobId.fold(0)(x => x.length) + 1)).
    putString(pickupGoalName).
    putString(dropoffGoalName).
    putByte(pickupPriority.fold(1)(x => 0).toByte).
    putByte(dropoffPriority.fold(1)(x => 0).toByte).
    put4Bytes(pickupPriority.getOrElse(0)).
    put4Bytes(dropoffPriority.getOrElse(0)).
    putString(jobId).result()
}
