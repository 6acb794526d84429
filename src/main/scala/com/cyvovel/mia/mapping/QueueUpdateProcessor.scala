/*
 * Turns queue-update and show-jobs packets into Job and JobSegment entities for the backend,
 * keeping per-instance caches of both. Updates that arrive before the first show-jobs packet
 * without an item are buffered, then processed together in arrival order; after that each packet
 * is handled at once. For every update the job is resolved first, then its segment: from the
 * cache, else read from the backend with a blocking wait, else created and enriched. Changed
 * entities get an advanced upd timestamp and are returned for writing. After each batch, stale or
 * finished entries are evicted from the caches.
 */
package com.cyvovel.mia.mapping

import java.time.Instant

import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities.JobSegment.SubState
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.collection.immutable.HashSet
import scala.collection.mutable
import scala.concurrent.{Await, ExecutionContext, Future}

/**
 * The caches below are plain mutable collections, so one instance carries state across calls to
 * mapCommand.
 */
class QueueUpdateProcessor extends ArCommandMappingProcessor with DefaultInstrumented with LazyLogging {
  import scala.concurrent.duration._

  /**
   * enrichJob looks types up with apply, so a type missing here throws; new jobs are checked
   * against this map first.
   */
  val jobTypes: Map[ArJobType, String] = Map(
    ArJobType.Pickup -> "P",
    ArJobType.DropOff -> "D",
    ArJobType.PickupDropOff -> "PD",
    ArJobType.Multi -> "M")

  val jobSegmentTypes: Map[ArJobSegmentType, String] = Map(
    ArJobSegmentType.Pickup -> "P",
    ArJobSegmentType.DropOff -> "D")

  val jobs = mutable.LinkedHashMap.empty[String, Job]
  val jobSegments = mutable.LinkedHashMap.empty[String, JobSegment]
  /**
   * Holds the last seq handed out per job key, so later new segments of that job are numbered
   * without recounting in the backend.
   */
  val segmentIndex = mutable.LinkedHashMap.empty[String, Int]
  /**
   * While non-null, live updates are buffered; it is set to null once and then stays null, so the
   * flush happens only once.
   */
  var qUpdateBuffer = mutable.Buffer.empty[ArQueueUpdate]
  val jobStateCancelledAndCompleted: HashSet[Job.State] = HashSet(Job.State.Cancelled, Job.State.Completed)
  val segmentStateCancelledAndCompleted: HashSet[JobSegment.State] = HashSet(JobSegment.State.Cancelled, JobSegment.State.Completed)

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    // Buffered updates yield no entities until the flush below.
    case (qUpdate: ArQueueUpdate, context: MapperContext) if qUpdateBuffer != null =>
      logger.debug(s"Received $qUpdate. Caching")
      qUpdateBuffer += qUpdate
      List.empty
    case (qUpdate: ArQueueUpdate, context: MapperContext) =>
      logger.debug(s"Received $qUpdate")
      processQueueUpdate(Seq(qUpdate), context)
    // A show-jobs packet with no item ends the buffering phase; if the buffer is already null,
    // nothing is returned.
    case (qShowJob: ArQueueShowJobs, context: MapperContext) if qShowJob.item.isEmpty =>
      val result: List[BE] =
        if (qUpdateBuffer != null && qUpdateBuffer.nonEmpty) {
          logger.debug(s"Processing all cached queueUpdates ${qUpdateBuffer.size}")
          processQueueUpdate(qUpdateBuffer, context)
        } else {
          List.empty
        }
      qUpdateBuffer = null
      result
    // A show-jobs packet that carries an item is processed like a live update.
    case (qShowJob: ArQueueShowJobs, context: MapperContext) =>
      logger.debug(s"Received $qShowJob")
      processQueueShowJob(qShowJob.item.get, context)
  }

  def processQueueShowJob(showUpdateItem: ArQueueShowJobsItem, context: MapperContext): List[BE] = {
    implicit val executionContext: ExecutionContext = context.dbExecutionContext
    // Copies the item field by field into an update, so listed jobs go through the same enrichment
    // and caching path.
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
   * Returns an upd strictly later than the given one, so each rewrite of an entity moves its
   * timestamp forward even when the clock is equal or behind.
   */
  def compareAndGetCurrentTime(upd: Timestamp): Timestamp = {
    val currentTimeMillis = System.currentTimeMillis()
    // When the clock has not passed upd, upd + 1 ms is used. For
    // example, upd=1000 and now=1000 give 1001, while upd=5000 and now=1000 give 5001.
    Timestamp(if (currentTimeMillis > upd.millis) currentTimeMillis else upd.millis + 1)
  }

  /**
   * Output order is, per update, the job entity (if any) then the segment entity (if any).
   */
  private def processQueueUpdate(qUpdates: Seq[ArQueueUpdate], context: MapperContext): List[BE] = {
    implicit val executionContext: ExecutionContext = context.dbExecutionContext
    val result = List.newBuilder[BE]
    qUpdates.foreach { qUpdate =>
      // Queue times arrive in epoch seconds and are stored in milliseconds, e.g. 12 becomes 12000.
      val queuedTime: Timestamp = Timestamp(Instant.ofEpochSecond(qUpdate.queuedTime).toEpochMilli)
      val completedTime: Option[Timestamp] = qUpdate.completedTime.map(t => Timestamp(Instant.ofEpochSecond(t).toEpochMilli))
      val jobKey: String = getJobKey(qUpdate)

      // Left holds an existing job from cache or backend; Right holds a newly created one that is
      // already enriched, so it is emitted as-is.
      val jobCached: Either[Job, Job] = getReadOrCreateJob(qUpdate, queuedTime, completedTime, jobKey)

      jobCached.fold(
        job => {
          val newJob = enrichJob(job, qUpdate, queuedTime, completedTime)
          if (!newJob.equals(job)) {
            // The check uses the cached status, so the update that moves a job into Cancelled or
            // Completed is still written, but later changes to that job are neither cached nor
            // emitted.
            if (!jobStateCancelledAndCompleted.contains(job.status)) {
              val updatedJob = newJob.withUpd(compareAndGetCurrentTime(job.upd))
              jobs(jobKey) = updatedJob
              result += updatedJob
            }
          }
        },
        job => result += job
      )
      val segmentKey: String = getJobSegmentKey(qUpdate, jobKey)
      val jobSegmentCached: Either[JobSegment, JobSegment] = getReadOrCreateJobSegment(qUpdate, segmentKey, jobKey, completedTime)

      jobSegmentCached.fold(
        jobSegment => {
          val newJobSegment = enrichJobSegment(jobSegment, qUpdate, jobKey, completedTime)
          if (!newJobSegment.equals(jobSegment)) {
            // Segments have no terminal-state guard here; finished segments are dropped from the
            // cache after the batch instead.
            val updatedJobSegment = newJobSegment.withUpd(compareAndGetCurrentTime(jobSegment.upd))
            jobSegments(segmentKey) = updatedJobSegment
            result += updatedJobSegment
          }
        },
        jobSegment => result += jobSegment
      )
    }

    // 30 seconds times 60 gives a cutoff 30 minutes before now.
    val cutOffTime = System.currentTimeMillis() - 30.seconds.toMillis * 60
    val sizes = (jobs.size, jobSegments.size)
    // Filtering first builds a separate map, so removals do not touch the map being iterated;
    // dropping a job also drops its segment counter, forcing a backend recount next time.
    jobs.filter(j => j._2.upd.millis < cutOffTime).foreach {
      case (key, _) =>
        jobs.remove(key)
        segmentIndex.remove(key)
    }

    // Cancelled or Completed segments are evicted whatever their age.
    jobSegments.filter(j =>
      j._2.upd.millis < cutOffTime || (segmentStateCancelledAndCompleted.contains(j._2.status))).foreach {
      case (key, _) => jobSegments.remove(key)
    }
    val sizesAfter = (jobs.size, jobSegments.size)
    if (!sizes.equals(sizesAfter)) {
      logger.debug(s"Evicted from cache ${(sizes._1 - jobs.size, sizes._2 - jobSegments.size)} (jobs, jobSegments)")
    }
    result.result()
  }

  private def getReadOrCreateJobSegment(qUpdate: ArQueueUpdate, segmentKey: String, jobKey: String,
                                        completedTime: Option[Timestamp])(implicit executionContext: ExecutionContext): Either[JobSegment, JobSegment] = {
    // Example: a job with 2 stored segments and no cached counter gives a new segment seq 3, and 3
    // is then cached as the counter.
    val jobSegmentCached: Either[JobSegment, JobSegment] = jobSegments.get(segmentKey) match {
      case Some(js) => Left(js)
      case None =>
        val segmentIdx: Option[Int] = segmentIndex.get(jobKey)
        // Blocks the calling thread for up to 30 seconds; a timeout or failed read is thrown out
        // of mapCommand, losing the entities built so far in this batch.
        val js = Await.result(
          JobSegmentDef.crud.read(segmentKey)
            .flatMap[Either[JobSegment, JobSegment]] {
              case Some(js) => Future.successful(Left(js))
              case None =>
                segmentIdx.fold(JobSegmentDef.crud.read(JobSegmentEntity_JobFilter, jobKey).map(_.size))(v => Future.successful(v))
                  .map(jsIdx => Right(enrichJobSegment(JobSegmentDef
                    .newHollowInstance(segmentKey)
                    .withSeq(jsIdx + 1), qUpdate, jobKey, completedTime)))
            }
            , 30.seconds)
        js match {
          case Right(js) =>
            // Only created segments advance the counter; segments read from the backend leave it
            // unchanged.
            segmentIndex.put(jobKey, js.seq)
          case _ =>
        }
        // Either side is cached, so the next update for this key hits the cache.
        jobSegments.put(segmentKey, js.merge)
        js
    }
    jobSegmentCached
  }

  private def getReadOrCreateJob(qUpdate: ArQueueUpdate, queuedTime: Timestamp,
                                 completedTime: Option[Timestamp], jobKey: String)(implicit executionContext: ExecutionContext): Either[Job, Job] = {
    val jobCached: Either[Job, Job] = jobs.get(jobKey) match {
      case Some(job) =>
        Left(job)
      case None =>
        val job: Either[Job, Job] = Await.result(JobDef.crud.read(jobKey).map {
          case Some(job) => Left(job)
          case None =>
            // Unknown state or type fails the require with an IllegalArgumentException before
            // anything is cached for this key.
            val jobState = Job.State.fromName(qUpdate.jobState.description)
            require(jobState.isDefined,
              s"Unrecognized jobState ${qUpdate.jobState.description}. Possible values ${Job.State.values}")
            require(jobTypes.contains(qUpdate.jobType), s"Unrecognized jobType ${qUpdate.jobType.description}")
            Right(enrichJob(JobDef.newHollowInstance(jobKey), qUpdate, queuedTime, completedTime))
        }, 30.seconds)
        jobs.put(jobKey, job.merge)
        job
    }
    jobCached
  }

  /**
    * Job can be left in a dirty state. Caller need to write to backend.
    */
  def enrichJob(job: Job, qUpdate: ArQueueUpdate, queuedTime: Timestamp, completedTime: Option[Timestamp]): Job = {
    val jobId: String = qUpdate.jobId
    val jobType: String = jobTypes(qUpdate.jobType)
    val state: Job.State = Job.State.fromValue(qUpdate.jobState.code)
    // Status and type are overwritten from every update, so the latest update always wins for
    // these fields.
    var j = job.copy(queuedTimestamp = queuedTime, status = state, jobId = jobId, jobType = jobType)
    // The completed timestamp is only touched for terminal states, and is cleared if the update
    // carries none.
    if (jobStateCancelledAndCompleted.contains(j.status)) {
      j = completedTime.fold(j.clearCompletedTimestamp)(ts => j.withCompletedTimestamp(ts))
    }
    // Unlike on segments, an existing cancel reason is not cleared when the sub-state no longer
    // flags one.
    if (qUpdate.jobSegmentState._2 == ArJobSegmentSubState.ContainsCancelReason) {
      j = j.withCancelReason(qUpdate.jobSegmentStateStr)
    }
    // Update properties if there is a change. Else make sure we clear it
    if (qUpdate.failedCount > 0) {
      j = j.withFailCount(qUpdate.failedCount)
    } else if (j.failCount.getOrElse(0) != 0) {
      j = j.clearFailCount
    }

    if (qUpdate.assignedRobot.nonEmpty) {
      j = j.withLastAssignedRobot(qUpdate.assignedRobot)
    } else if (j.lastAssignedRobot.isDefined) {
      j = j.clearLastAssignedRobot
    }

    if (qUpdate.linkedJobId.nonEmpty) {
      j = j.withLinkedJob(qUpdate.linkedJobId)
    } else if (j.linkedJob.isDefined) {
      j = j.clearLinkedJob
    }

    j
  }

  def enrichJobSegment(jobSegment: JobSegment, qUpdate: ArQueueUpdate, jobKey: String, completedTime: Option[Timestamp]): JobSegment = {
    val segmentType: JobSegment.Type = JobSegment.Type.fromValue(qUpdate.jobSegmentType.code)
    val segmentState: JobSegment.State = JobSegment.State.fromValue(qUpdate.jobSegmentState._1.code)
    val subState: SubState = SubState.fromValue(qUpdate.jobSegmentState._2.code)
    // These two sub-states only mark that jobSegmentStateStr carries text, so the segment stores
    // None for them.
    val effectiveSubState: SubState = subState match {
      case SubState.ContainsLinkedReason => SubState.None
      case SubState.ContainsCancelReason => SubState.None
      case _ => subState
    }

    var js = jobSegment.copy(
      segmentId = qUpdate.jobSegmentId,
      goalName = qUpdate.goalName,
      segmentType = segmentType,
      status = segmentState,
      subStatus = effectiveSubState,
      priority = qUpdate.priority,
      job = jobKey
    )
    if (completedTime.isDefined) {
      js = js.withCompletedTimestamp(completedTime.get)
    } else if (js.completedTimestamp.isDefined) {
      js = js.clearCompletedTimestamp
    }

    if (qUpdate.jobSegmentState._2 == ArJobSegmentSubState.ContainsCancelReason) {
      js = js.withCancelReason(qUpdate.jobSegmentStateStr)
    } else if (js.cancelReason.isDefined) {
      js = js.clearCancelReason
    }
    // The name is trimmed, so an all-whitespace name clears the robot.
    if (qUpdate.assignedRobot.trim.size > 0) {
      js = js.withRobot(qUpdate.assignedRobot.trim)
    } else if (js.robot.isDefined) {
      js = js.clearRobot
    }

    if (qUpdate.linkedJobSegmentId.nonEmpty) {
      js = js.withLinkedJobSegment(qUpdate.linkedJobSegmentId)
    } else if (js.linkedJobSegment.isDefined) {
      js = js.clearLinkedJobSegment
    }

    js
  }

  private def getJobSegmentKey(qUpdate: ArQueueUpdate, jobkey: String) = {
    // E.g. job key "J1-ff" and segment id "S2" give "J1-ff-S2", so segment ids are scoped to their
    // job.
    s"$jobkey-${qUpdate.jobSegmentId}"
  }

  private def getJobKey(qUpdate: ArQueueUpdate) = {
    // The queued time in seconds is written in hex, e.g. jobId "J1" and 255 give "J1-ff", so the
    // same job id queued at another time becomes a separate job.
    s"${qUpdate.jobId}-${java.lang.Long.toHexString(qUpdate.queuedTime)}"
  }
}

object QueueUpdateProcessor {
  /**
   * Each call yields a fresh instance with empty caches and buffering switched on.
   */
  def apply(): QueueUpdateProcessor = new QueueUpdateProcessor()
}
