/*
 * Models a job's history: identity and queue time, optional completion, link, fail-count and
 * cancel data, and a list of state entries each with its own update timestamp, status and optional
 * robot. The record points through a trait at a definition object supplying its class tag,
 * category and companion.
 */
package com.cyvovel.iqcore.computation.jobs

import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition, Job}
import com.cyvovel.utils.Category

import scala.reflect.ClassTag

case class JobUpdates(
                       namekey: String,
                       jobId: String,
                       jobType: String,
                       queuedTimestamp: Timestamp,
                       completedTimestamp: Option[Timestamp] = None,
                       linkedJob: Option[String] = None,
                       failCount: Option[Int] = None,
                       cancelReason: Option[String] = None,
                       updates: List[JobUpdates.JobStateDetails]
                     ) extends JobUpdatesEntity with BaseEntity[JobUpdates] {
  /**
   * Returns a copy with only namekey replaced; the updates list is kept.
   */
  override def withNamekey(namekey: String): JobUpdates = copy(namekey = namekey)
  // Upd lives in each JobStateDetails entry, so the aggregate ignores it
  override def withUpd(upd: Timestamp): JobUpdates = this
}

object JobUpdates extends Companion[JobUpdates] {

  /**
   * Lazy, so Timestamp.defaultInstance is read on first use; strings are empty and updates is Nil.
   */
  lazy val defaultInstance = JobUpdates("", "", "", Timestamp.defaultInstance, None, None, None, None, Nil)

  case class JobStateDetails(
                              upd: Timestamp,
                              status: Job.State,
                              lastAssignedRobot: Option[String] = None
                            )
}

trait JobUpdatesEntity extends Defined[JobUpdates] {
  /**
   * Every instance gets this same definition object.
   */
  override val definition: EntityDefinition[JobUpdates] = JobUpdatesDef
}

object JobUpdatesDef extends EntityDefinition[JobUpdates] {

  override def tag: ClassTag[JobUpdates] = scala.reflect.classTag[JobUpdates]

  override def category: Category = Category("JobUpdates")

  override def companion: Companion[JobUpdates] = JobUpdates
}
