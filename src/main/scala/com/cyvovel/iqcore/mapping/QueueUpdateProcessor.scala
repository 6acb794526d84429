/*
 * Turns robot-queue packets into Job and JobSegment entities, and keeps mutable caches so that
 * only new or changed entities are emitted. mapCommand routes packets. Each item of a
 * QueueShowJobs packet is repacked as a QueueUpdate, so both kinds of packet go through
 * processQueueUpdate. For each update that method finds or creates the job, then the segment,
 * rebuilds them from the packet and stamps a strictly increasing upd time. Updates are held in
 * qUpdateBuffer until the first empty QueueShowJobs arrives; after that they are handled at once.
 * The end of each batch evicts stale entries and finished segments.
 */
package com.cyvovel.iqcore.mapping

import java.time.Instant

import com.cyvovel.arnetworking.{ArJobSegmentSubState, ArJobSegmentType, ArJobType, ArNetPacket, ArQueueShowJobs, ArQueueShowJobsItem, ArQueueUpdate}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{Job, JobDef, JobSegment, JobSegmentDef}
import com.cyvovel.iqcore.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable
import scala.concurrent.duration.DurationInt

/**
  *
  * Process QueueUpdate and QueueShowJobs commands to construct Job and JobSegment.
  * Maintains a local cache of active Jobs and JobSegments.
  *
  * QueueUpdates received before an empty QueueShowJobs are buffered and processed together once it arrives.
  *
  * QueueUpdate adds the current job/jobsegment to the cache.
  * Cache entries are removed when the last update for that particular entity was more than 30 minutes ago;
  * cancelled or completed JobSegments are removed as well.
  *
  */
class QueueUpdateProcessor() extends ArCommandMappingProcessor with LazyLogging {

  /**
   * Short codes stored in Job.jobType. getOrCreateJob rejects any type missing here, and the map
   * lookup in enrichJob would throw NoSuchElementException for it.
   */
  val jobTypes: Map[ArJobType, String] = Map(ArJobType.Pickup -> "P", ArJobType.DropOff -> "D",
    ArJobType.PickupDropOff -> "PD", ArJobType.Multi -> "M")
  val jobSegmentTypes: Map[ArJobSegmentType, String] = Map(ArJobSegmentType.Pickup -> "P", ArJobSegmentType.DropOff -> "D")

  /**
   * Keyed by getJobKey, so the same jobId queued at two different times gives two separate jobs.
   */
  protected val jobs: mutable.LinkedHashMap[String, Job] = mutable.LinkedHashMap.empty
  protected val jobSegments: mutable.LinkedHashMap[String, JobSegment] = mutable.LinkedHashMap.empty
  /**
   * For each job key, the highest seq given so far to one of its segments. Expiring the job also
   * drops this counter, so a job created again numbers its segments from 1.
   */
  protected val segmentIndex: mutable.LinkedHashMap[String, Int] = mutable.LinkedHashMap.empty

  /**
   * Non-null means updates are still being buffered. Null marks that the first empty QueueShowJobs
   * has been seen.
   */
  protected var qUpdateBuffer: mutable.Buffer[ArQueueUpdate] = mutable.Buffer.empty

  protected val jobStateCancelledOrCompleted: Job.State => Boolean = js => js.isCancelled || js.isCompleted
  protected val jobSegmentStateCancelledOrCompleted: JobSegment.State => Boolean = js => js.isCancelled || js.isCompleted

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {

    // While buffering, the update is stored and nothing is emitted. Its entities only come out
    // when the buffer is flushed.
    case (qUpdate: ArQueueUpdate, context: MapperContext) =>
      if (qUpdateBuffer != null) {
        logger.debug(s"Received $qUpdate. Caching")
        qUpdateBuffer += qUpdate
        List.empty[BE]
      } else processQueueUpdate(Seq(qUpdate), context)

    case (qShowJobs: ArQueueShowJobs, context: MapperContext) =>
      // An item-less QueueShowJobs flushes the buffer and switches to direct processing for good.
      // Later empty packets return an empty list because the buffer is already null.
      if (qShowJobs.item.isEmpty) {
        val be = if (qUpdateBuffer != null && qUpdateBuffer.nonEmpty) {
          logger.debug(s"Processing all cached queueUpdates ${qUpdateBuffer.size}")
          processQueueUpdate(qUpdateBuffer, context)
        } else List.empty
        qUpdateBuffer = null
        be
      } else processQueueShowJob(qShowJobs.item.get, context)

  }

  def processQueueShowJob(showUpdateItem: ArQueueShowJobsItem,
                          context: MapperContext) : List[BE] = {

    implicit val _: scala.concurrent.ExecutionContext = context.dbExecutionContext
    // Fields are passed by position in ArQueueUpdate's constructor order, so this item takes
    // exactly the same mapping path as a live QueueUpdate.
    val qUpdate = ArQueueUpdate(
      showUpdateItem.jobSegmentId,
      showUpdateItem.jobId,
      showUpdateItem.jobType,
      showUpdateItem.priority,
      showUpdateItem.jobSegmentState,
      showUpdateItem.jobSegmentStateStr,
      showUpdateItem.goalName,
      showUpdateItem.robotName,
      showUpdateItem.queuedTime,
      showUpdateItem.completedTime,
      showUpdateItem.failedCount,
      showUpdateItem.linkedJobSegmentId,
      showUpdateItem.jobState,
      showUpdateItem.jobSegmentType,
      showUpdateItem.linkedJobId
    )

    processQueueUpdate(Seq(qUpdate), context)
  }

  /**
   * Returns a timestamp strictly greater than upd, even when the clock repeats a millisecond or
   * runs backwards. With upd 1000 and a clock of 900 it gives 1001; with a clock of 1500 it gives
   * 1500.
   */
  def compareAndGetCurrentTime(upd: Timestamp): Timestamp = {
    val ct = System.currentTimeMillis()
    if (ct <= upd.millis) {
      Timestamp(upd.millis + 1)
    } else Timestamp(ct)
  }

  private def processQueueUpdate(qUpdates: Seq[ArQueueUpdate],
                                 context: MapperContext): List[BE] = {

    implicit val ec: scala.concurrent.ExecutionContext = context.dbExecutionContext
    val result = List.newBuilder[BE]
    for (qUpdate <- qUpdates) {

      // queuedTime and completedTime arrive as epoch seconds and are stored as milliseconds, so 5
      // becomes 5000.
      val queuedTime = Timestamp(Instant.ofEpochSecond(qUpdate.queuedTime).toEpochMilli)
      val completedTime = qUpdate.completedTime.map(t => Timestamp(Instant.ofEpochSecond(t).toEpochMilli))
      val jobKey: String = getJobKey(qUpdate)

      // determine whether to get the existing Job Entity from cache or create a new one
      val jobCached = getOrCreateJob(qUpdate, queuedTime, completedTime, jobKey)
      // Left is a cached entity and Right is one just created. A created entity is emitted as
      // built, without the withUpd stamp.
      jobCached match {
        case Left(job) =>
          val newJob = enrichJob(job, qUpdate, queuedTime, completedTime)
          if (newJob != job) {
            // The guard checks the cached status, not the new one. Once a job is cancelled or
            // completed, later changes to it are neither cached nor emitted until it expires.
            if (!jobStateCancelledOrCompleted(job.status)) {
              val updatedJob = newJob.withUpd(compareAndGetCurrentTime(job.upd))
              jobs.update(jobKey, updatedJob)
              result += updatedJob
            }

          }
        case Right(elem) => result += elem
      }

      val segmentKey = getJobSegmentKey(qUpdate, jobKey)

      // determine whether to get the existing JobSegment Entity from cache or create a new one
      val jobSegmentCached = getOrCreateJobSegment(qUpdate, segmentKey, jobKey, completedTime)
      jobSegmentCached match {
        case Left(jobSegment) =>
          val newJobSegment = enrichJobSegment(jobSegment, qUpdate, jobKey, completedTime)
          // Segments have no finished-state guard. A finished segment is emitted once and then
          // evicted at the end of the batch, so a further update for it creates a new segment with
          // the next seq.
          if (newJobSegment != jobSegment) {
            val updatedJobSegment = newJobSegment.withUpd(compareAndGetCurrentTime(jobSegment.upd))
            jobSegments.update(segmentKey, updatedJobSegment)
            result += updatedJobSegment
          }
        case Right(elem) => result += elem
      }
    }

    // Eviction runs once per batch and uses wall-clock time. An entry whose upd is more than 30
    // minutes old is dropped even if its job is still active.
    val cutOffTime = System.currentTimeMillis() - 30.minutes.toMillis
    val initialCacheSize = (jobs.size, jobSegments.size)

    // filter builds a separate collection first, so removing entries inside foreach does not
    // change the map being iterated.
    jobs.filter(e => e._2.upd.millis < cutOffTime).foreach(e => {jobs.remove(e._1); segmentIndex.remove(e._1)})
    jobSegments.filter(e => e._2.upd.millis < cutOffTime || jobSegmentStateCancelledOrCompleted(e._2.status)).foreach(e => jobSegments.remove(e._1))

    result.result()
  }

  private def getOrCreateJobSegment(qUpdate: ArQueueUpdate,
                                    segmentKey: String,
                                    jobKey: String,
                                    completedTime: Option[Timestamp])
                                   (implicit executionContext: scala.concurrent.ExecutionContext): Either[JobSegment, JobSegment] = {
    // On a miss, seq is the job's last seq plus one: with segmentIndex at 2, the new segment gets
    // 3, and 3 is written back.
    jobSegments.get(segmentKey) match {
      case Some(js) => Left(js)
      case _ =>
        val js = Right(
          enrichJobSegment(JobSegmentDef.newHollowInstance(segmentKey).withSeq(segmentIndex.getOrElse(jobKey, 0) + 1),
                                                           qUpdate, jobKey, completedTime))
        segmentIndex.put(jobKey, js.value.seq)
        jobSegments.put(segmentKey, js.merge)
        js
    }
  }

  private def getOrCreateJob(qUpdate: ArQueueUpdate,
                             queuedTime: Timestamp,
                             completedTime: Option[Timestamp],
                             jobKey: String)
                            (implicit executionContext: scala.concurrent.ExecutionContext): Either[Job, Job] = {
    jobs.get(jobKey) match {
      case Some(job) => Left(job)
      case _ =>
        // check sanity of the jobState and jobType
        val jobState = Job.State.fromName(qUpdate.jobState.description)
        require(jobState.isDefined, s"Unrecognized jobState ${qUpdate.jobState.description}. Possible values ${Job.State.values}")
        require(jobTypes.contains(qUpdate.jobType), s"Unrecognized jobType ${qUpdate.jobType.description}")

        val job: Either[Job, Job] = Right(enrichJob(JobDef.newHollowInstance(jobKey), qUpdate, queuedTime, completedTime))
        jobs.put(jobKey, job.merge)
        job
    }
  }

  def enrichJob(job: Job,
                qUpdate: ArQueueUpdate,
                queuedTime: Timestamp,
                completedTime: Option[Timestamp]): Job = {
    // Rebuilds every packet-driven field and clears optional fields that are absent.
    // processQueueUpdate compares the result with the cached job to decide whether anything
    // changed.
    var j = job.copy(
      jobId = qUpdate.jobId,
      jobType = jobTypes(qUpdate.jobType),
      queuedTimestamp = queuedTime,
      status = Job.State.fromValue(qUpdate.jobState.code)
    )
    if (jobStateCancelledOrCompleted(j.status)) {
      // The completed timestamp is set or cleared only for finished states. Otherwise the cached
      // value stays as it is.
      j = completedTime.fold {j.clearCompletedTimestamp} {ts => j.withCompletedTimestamp(ts)}
    }
    // Unlike a segment, a job keeps an earlier cancel reason when the packet no longer carries
    // one.
    if (qUpdate.jobSegmentState._2 == ArJobSegmentSubState.ContainsCancelReason) {
      j = j.withCancelReason(qUpdate.jobSegmentStateStr)
    }
    // A failedCount of 0 or less removes any stored count, so a count drops back to unset rather
    // than being kept as 0.
    if (qUpdate.failedCount > 0) j = j.withFailCount(qUpdate.failedCount)
    else if (j.failCount.getOrElse(0) != 0 ) j = j.clearFailCount

    if (qUpdate.assignedRobot.nonEmpty ) {
      j = j.withLastAssignedRobot(qUpdate.assignedRobot)
    } else if (j.lastAssignedRobot.isDefined) j = j.clearLastAssignedRobot
    if (qUpdate.linkedJobId.nonEmpty) {
      j = j.withLinkedJob(qUpdate.linkedJobId)
    } else if (j.linkedJob.isDefined) j = j.clearLinkedJob
    j
  }

  def enrichJobSegment(jobSegment: JobSegment,
                       qUpdate: ArQueueUpdate,
                       jobKey: String,
                       completedTime: Option[Timestamp]): JobSegment = {

    // _1 of jobSegmentState is the main state and _2 is the sub-state. The sub-state's code is
    // mapped across directly.
    val state = JobSegment.SubState.fromValue(qUpdate.jobSegmentState._2.code)

    // clear subState values that will be added as attributes directly
    val js0 = jobSegment.copy(
      segmentId = qUpdate.jobSegmentId,
      segmentType = JobSegment.Type.fromValue(qUpdate.jobSegmentType.code),
      status = JobSegment.State.fromValue(qUpdate.jobSegmentState._1.code),
      subStatus = state match {
        // These two sub-states are stored as None. For a cancel reason, the text itself goes into
        // cancelReason below.
        case JobSegment.SubState.ContainsLinkedReason => JobSegment.SubState.None
        case JobSegment.SubState.ContainsCancelReason => JobSegment.SubState.None
        case _ => state
      },
      job = jobKey,
      goalName = qUpdate.goalName,
      priority = qUpdate.priority
    )

    val js1 = if (completedTime.isDefined) {
      js0.withCompletedTimestamp(completedTime.get)
    } else if (js0.completedTimestamp.isDefined) js0.clearCompletedTimestamp else js0

    val js2 = if (qUpdate.jobSegmentState._2 == ArJobSegmentSubState.ContainsCancelReason) {
      js1.withCancelReason(qUpdate.jobSegmentStateStr)
    }
    else if (js1.cancelReason.isDefined) js1.clearCancelReason else js1

    // The segment's robot name is trimmed and a blank name clears it. enrichJob checks without
    // trimming, so "  " is stored on the job but cleared on the segment.
    val js3 = if (qUpdate.assignedRobot.trim.nonEmpty) {
      js2.withRobot(qUpdate.assignedRobot.trim)
    } else if (js2.robot.isDefined) js2.clearRobot else js2

    val js4 = if (qUpdate.linkedJobSegmentId.nonEmpty) {
      js3.withLinkedJobSegment(qUpdate.linkedJobSegmentId)
    } else if (js3.linkedJobSegment.isDefined) js3.clearLinkedJobSegment else js3

    js4
  }

  private def getJobSegmentKey(qUpdate: ArQueueUpdate, jobkey: String) = {
    // Builds the segment key from the job key, so segment ids only need to be unique within one
    // queued job.
    jobkey + "-" + qUpdate.jobSegmentId
  }

  private def getJobKey(qUpdate: ArQueueUpdate) = {
    // jobId plus the queued seconds in hex: job "J1" queued at 255 gives "J1-ff".
    qUpdate.jobId + "-" + qUpdate.queuedTime.toHexString
  }
}

object QueueUpdateProcessor {

  /**
   * Each call returns a new processor with empty caches and buffering switched on.
   */
  def apply(): QueueUpdateProcessor = new QueueUpdateProcessor()

}
