/*
 * Converts a job request detail between its REST message and the internal entity. The message's
 * pickup-or-dropoff goal variant becomes a goal string plus a SegmentType, and is rebuilt from
 * them on the way back.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.entities.JobRequestDetail.SegmentType
import com.cyvovel.mia.rest.RestEntityConverter

object JobRequestDetailRestConverter extends RestEntityConverter[JobRequestDetailP, JobRequestDetail] {
  override def toInternal(pe: JobRequestDetailP): JobRequestDetail = {

    val (goal, segmentType) = pe.value match {
      case JobRequestDetailP.Value.DropoffGoal(value) => (value, SegmentType.Dropoff)
      case JobRequestDetailP.Value.PickupGoal(value) => (value, SegmentType.Pickup)
      // With no goal variant set, the goal is "" and the type Unrecognized(-1). toPublic turns
      // that back into Value.Empty.
      case _ => ("", SegmentType.Unrecognized(-1))
    }
    // A missing namekey becomes "", which JobRequestRestConverter replaces with a generated key.
    JobRequestDetail(pe.namekey.getOrElse(""), goal, pe.priority, segmentType)
  }

  override def toPublic(e: JobRequestDetail): JobRequestDetailP = {

    val value = e.segmentType match {
      case SegmentType.Pickup => JobRequestDetailP.Value.PickupGoal(e.goal)
      case SegmentType.Dropoff => JobRequestDetailP.Value.DropoffGoal(e.goal)
      case _ => JobRequestDetailP.Value.Empty
    }

    JobRequestDetailP(Some(e.namekey), e.priority, value)
  }
}
