/*
 * Defines byte-coded enumerations for job segment state, segment sub-state, segment type, job type
 * and job state, each as a sealed trait whose case objects carry a numeric code and a display text
 * through ArGenericState. Each companion's apply turns a byte back into its case object by
 * matching it against the objects' own code fields, so each code is written once and decoding
 * follows it. Codes restart at 1 in every family, so a byte can only be decoded once the caller
 * knows which family it belongs to. Only the sub-state decoder has a fallback; the others throw
 * scala.MatchError for unlisted codes.
 */
package com.cyvovel.arnetworking

/**
 * Sealed, so every subtype is one of the case objects below and the compiler can warn when a match
 * over ArJobSegmentState leaves a state out.
 */
sealed trait ArJobSegmentState extends ArGenericState {
}

object ArJobSegmentState {
  /**
   * Each case is a stable-identifier pattern compared by equality with that object's code, e.g.
   * apply(7) yields Failed; a byte outside 1 to 10, such as 0 or 11, matches nothing and throws
   * scala.MatchError.
   */
  def apply(code: Byte): ArJobSegmentState = code match {
    case Pending.code => Pending
    case InProgress.code => InProgress
    case Interrupted.code => Interrupted
    case Completed.code => Completed
    case Cancelled.code => Cancelled
    case Cancelling.code => Cancelling
    case Failed.code => Failed
    case Modifying.code => Modifying
    case Modified.code => Modified
    case InterruptedByModify.code => InterruptedByModify
  }

  case object Pending extends ArJobSegmentState {
    val code: Byte = 1
    val description = "Pending"
  }

  case object InProgress extends ArJobSegmentState {
    val code: Byte = 2
    val description = "InProgress"
  }

  case object Interrupted extends ArJobSegmentState {
    val code: Byte = 3
    val description = "Interrupted"
  }

  /**
   * Segment codes do not line up with ArJobState codes (Completed is 4 here but 3 there, Cancelled
   * 5 versus 4), so converting between the two families has to go through the objects, not the
   * bytes.
   */
  case object Completed extends ArJobSegmentState {
    val code: Byte = 4
    val description = "Completed"
  }

  case object Cancelled extends ArJobSegmentState {
    val code: Byte = 5
    val description = "Cancelled"
  }

  case object Cancelling extends ArJobSegmentState {
    val code: Byte = 6
    val description = "Cancelling"
  }

  case object Failed extends ArJobSegmentState {
    val code: Byte = 7
    val description = "Failed"
  }

  case object Modifying extends ArJobSegmentState {
    val code: Byte = 8
    val description = "Modifying"
  }

  case object Modified extends ArJobSegmentState {
    val code: Byte = 9
    val description = "Modified"
  }

  case object InterruptedByModify extends ArJobSegmentState {
    val code: Byte = 10
    val description = "InterruptedByModify"
  }

}

/**
 * Twenty sub-states coded 1 to 20, with no gaps.
 */
sealed trait ArJobSegmentSubState extends ArGenericState {
}

object ArJobSegmentSubState {
  // Unknown codes fall back to None
  def apply(code: Byte): ArJobSegmentSubState = code match {
    case Unallocated.code => Unallocated
    case Allocated.code => Allocated
    case BeforePickup.code => BeforePickup
    case BeforeDropOff.code => BeforeDropOff
    case BeforeEvery.code => BeforeEvery
    case Before.code => Before
    case Driving.code => Driving
    case After.code => After
    case AfterEvery.code => AfterEvery
    case AfterPickup.code => AfterPickup
    case AfterDropOff.code => AfterDropOff
    case Buffering.code => Buffering
    case Buffered.code => Buffered
    case None.code => None
    case ContainsCancelReason.code => ContainsCancelReason
    case ContainsLinkedReason.code => ContainsLinkedReason
    case AssignedRobotOffline.code => AssignedRobotOffline
    case NoMatchingRobotForLinkedJob.code => NoMatchingRobotForLinkedJob
    case NoMatchingRobotForOtherSegment.code => NoMatchingRobotForOtherSegment
    case NoMatchingRobot.code => NoMatchingRobot
    // Inside this object the name None means the sub-state with code 14, not scala.None, so
    // apply(0) or apply(21) returns an ArJobSegmentSubState rather than an empty Option.
    case _ => None
  }

  case object Unallocated extends ArJobSegmentSubState {
    val code: Byte = 1
    val description = "Unallocated"
  }

  case object Allocated extends ArJobSegmentSubState {
    val code: Byte = 2
    val description = "Allocated"
  }

  case object BeforePickup extends ArJobSegmentSubState {
    val code: Byte = 3
    val description = "BeforePickup"
  }

  case object BeforeDropOff extends ArJobSegmentSubState {
    val code: Byte = 4
    val description = "BeforeDropOff"
  }

  case object BeforeEvery extends ArJobSegmentSubState {
    val code: Byte = 5
    val description = "BeforeEvery"
  }

  case object Before extends ArJobSegmentSubState {
    val code: Byte = 6
    val description = "Before"
  }

  case object Driving extends ArJobSegmentSubState {
    val code: Byte = 7
    val description = "Driving"
  }

  case object After extends ArJobSegmentSubState {
    val code: Byte = 8
    val description = "After"
  }

  case object AfterEvery extends ArJobSegmentSubState {
    val code: Byte = 9
    val description = "AfterEvery"
  }

  case object AfterPickup extends ArJobSegmentSubState {
    val code: Byte = 10
    val description = "AfterPickup"
  }

  case object AfterDropOff extends ArJobSegmentSubState {
    val code: Byte = 11
    val description = "AfterDropOff"
  }

  case object Buffering extends ArJobSegmentSubState {
    val code: Byte = 12
    val description = "Buffering"
  }

  case object Buffered extends ArJobSegmentSubState {
    val code: Byte = 13
    val description = "Buffered"
  }

  /**
   * Since unlisted bytes also decode to this object, a decoded None does not show whether the byte
   * was 14 or some unknown value.
   */
  case object None extends ArJobSegmentSubState {
    val code: Byte = 14
    val description = "None"
  }

  case object ContainsCancelReason extends ArJobSegmentSubState {
    val code: Byte = 15
    val description = "ContainsCancelReason"
  }

  case object ContainsLinkedReason extends ArJobSegmentSubState {
    val code: Byte = 16
    val description = "ContainsLinkedReason"
  }

  case object AssignedRobotOffline extends ArJobSegmentSubState {
    val code: Byte = 17
    val description = "AssignedRobotOffline"
  }

  case object NoMatchingRobotForLinkedJob extends ArJobSegmentSubState {
    val code: Byte = 18
    val description = "NoMatchingRobotForLinkedJob"
  }

  case object NoMatchingRobotForOtherSegment extends ArJobSegmentSubState {
    val code: Byte = 19
    val description = "NoMatchingRobotForOtherSegment"
  }

  case object NoMatchingRobot extends ArJobSegmentSubState {
    val code: Byte = 20
    val description = "NoMatchingRobot"
  }

}

/**
 * Its Pickup and DropOff are separate objects from ArJobType's Pickup and DropOff even though both
 * pairs use codes 1 and 2, so code that imports both companions must qualify these names.
 */
sealed trait ArJobSegmentType extends ArGenericState {
}

object ArJobSegmentType {
  /**
   * Only bytes 1 and 2 decode; any other byte throws scala.MatchError.
   */
  def apply(code: Byte): ArJobSegmentType = code match {
    case Pickup.code => Pickup
    case DropOff.code => DropOff
  }

  case object Pickup extends ArJobSegmentType {
    val code: Byte = 1
    val description = "Pickup"
  }

  case object DropOff extends ArJobSegmentType {
    val code: Byte = 2
    val description = "DropOff"
  }

}

sealed trait ArJobType extends ArGenericState {
}

object ArJobType {
  /**
   * Decodes bytes 1 to 4; a value such as 5 matches no case and throws scala.MatchError.
   */
  def apply(code: Byte): ArJobType = code match {
    case Pickup.code => Pickup
    case DropOff.code => DropOff
    case PickupDropOff.code => PickupDropOff
    case Multi.code => Multi
  }

  case object Pickup extends ArJobType {
    val code: Byte = 1
    val description = "Pickup"
  }

  case object DropOff extends ArJobType {
    val code: Byte = 2
    val description = "DropOff"
  }

  case object PickupDropOff extends ArJobType {
    val code: Byte = 3
    /**
     * The description differs from the object's name here and for Multi, so shown text and the
     * case object's toString, which is its name, do not agree for these two.
     */
    val description = "Pickup/DropOff"
  }

  case object Multi extends ArJobType {
    val code: Byte = 4
    val description = "Multi goal"
  }

}

sealed trait ArJobState extends ArGenericState {
}

object ArJobState {
  /**
   * Only bytes 1 to 6 decode; the job level has no Interrupted, Failed, Modified or
   * InterruptedByModify, so those segment states have no job code and any other byte throws
   * scala.MatchError.
   */
  def apply(code: Byte): ArJobState = code match {
    case Pending.code => Pending
    case InProgress.code => InProgress
    case Completed.code => Completed
    case Cancelled.code => Cancelled
    case Cancelling.code => Cancelling
    case Modifying.code => Modifying
  }

  case object Pending extends ArJobState {
    val code: Byte = 1
    val description = "Pending"
  }

  case object InProgress extends ArJobState {
    val code: Byte = 2
    val description = "InProgress"
  }

  case object Completed extends ArJobState {
    val code: Byte = 3
    val description = "Completed"
  }

  case object Cancelled extends ArJobState {
    val code: Byte = 4
    val description = "Cancelled"
  }

  case object Cancelling extends ArJobState {
    val code: Byte = 5
    val description = "Cancelling"
  }

  case object Modifying extends ArJobState {
    val code: Byte = 6
    val description = "Modifying"
  }

}

/**
 * Gives every enumeration in the file a shared shape: code is the byte the companions' apply
 * methods decode, description is readable text, and as a sealed trait only types in this file may
 * extend it.
 */
sealed trait ArGenericState {
  /**
   * Abstract val filled in by each case object; apply matches on these fields, so two objects in
   * one family with equal codes would leave the later case unreachable.
   */
  val code: Byte
  val description: String
}
