package com.cyvovel.iqcore.computation.jobs

import com.cyvovel.iqcore.computation.jobs.JobSegmentUpdates.JobSegmentStateDetails
import com.cyvovel.iqcore.entities.JobSegment.{State, SubState, Type}
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.Category

import scala.reflect.ClassTag

// This class tracks all the updates to the job segment in their current iteration state
// This has all the updates all the state we've seen
case class JobSegmentUpdates(namekey: String, segmentId: String, segmentType: Type, linkedJobSegment: Option[String] = None,
                             goalName: String, priority: Int, completedTimestamp: Option[Timestamp] = None, cancelReason: Option[String] = None,
                             seq: Int, updates: List[JobSegmentStateDetails]) extends JobSegmentUpdatesEntity with BaseEntity[JobSegmentUpdates] {

  /**
   * Only the key changes; copy keeps the update history, seq and the other fields.
   */
  override def withNamekey(namekey: String): JobSegmentUpdates = copy(namekey = namekey)
  // Each entry in updates carries its own timestamp, so there is nothing to set here
  override def withUpd(upd: Timestamp): JobSegmentUpdates = this
}

object JobSegmentUpdates extends Companion[JobSegmentUpdates] {

  /**
   * One entry per observed state change: its timestamp, state and substate, plus the robot when
   * one is known.
   */
  case class JobSegmentStateDetails(upd: Timestamp, status: State, subStatus: SubState,
                                    robot: Option[String] = None)

  /**
   * Built lazily on first access. It has an empty update list and zero seq and priority.
   */
  override lazy val defaultInstance = JobSegmentUpdates("", "", Type.Pickup,
    None, "", 0, None, None, 0, Nil)
}

trait JobSegmentUpdatesEntity extends Defined[JobSegmentUpdates] {
  override val definition: EntityDefinition[JobSegmentUpdates] = JobSegmentUpdatesDef
}

object JobSegmentUpdatesDef extends EntityDefinition[JobSegmentUpdates] {
  /**
   * Built from classOf, so the tag refers to the runtime class JobSegmentUpdates.
   */
  override def tag: ClassTag[JobSegmentUpdates] = ClassTag(classOf[JobSegmentUpdates])
  override def category: Category = Category("JobSegmentUpdates")
  override def companion: Companion[JobSegmentUpdates] = JobSegmentUpdates
}
