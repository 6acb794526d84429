/*
 * Defines the immutable JobSegment record: one segment of a job, either a pickup or a drop-off,
 * with a status, a sub-status and optional robot, linked segment, completion time and cancel
 * reason. Each `withX`/`clearX` helper returns a changed copy, and each `getX` unwraps an Option
 * to a fallback. The companion supplies a Couchbase `Codec` built on a jsoniter-scala macro codec,
 * a default instance, and the enumerations `Type`, `State` and `SubState`. Each enumeration maps
 * an integer to a case object and falls back to `Unrecognized`. `JobSegmentDef` ties the type
 * string, category, class tag and companion together, and `JobSegmentCRUD` uses it to read every
 * stored JobSegment.
 */
package com.cyvovel.iqcore.entities

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core.{JsonValueCodec, readFromArray, writeToArray}
import com.github.plokhotnyuk.jsoniter_scala.macros.JsonCodecMaker
import com.cyvovel.iqcore.entities.JobSegment.SubState
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.concurrent.{ExecutionContext, Future}

import scala.annotation.switch
import scala.util.Try

/**
 * Fields without a default (`type`, `namekey`, `upd`, ids, enums, `job`, `goalName`, `priority`,
 * `seq`) must always be supplied. The optional fields default to None. `defaultInstance` sets
 * `type` from `JobSegmentDef.type`, and `readAll` filters stored documents by that same string.
 */
final case class JobSegment(
 `type`: String,
 namekey: String,
 upd: Timestamp,
 segmentId: String,
 segmentType: JobSegment.Type,
 status: JobSegment.State,
 subStatus: JobSegment.SubState,
 robot: Option[String] = None,
 job: String,
 linkedJobSegment: Option[String] = None,
 goalName: String,
 priority: Int,
 completedTimestamp: Option[Timestamp] = None,
 cancelReason: Option[String] = None,
 seq: Int) extends JobSegmentEntity with BaseEntity[JobSegment] with Serializable {

/**
 * Overrides the copy hooks from BaseEntity, so shared code can set the key and update time without
 * knowing the concrete type. The receiver is left unchanged.
 */
override def withNamekey(namekey: String): JobSegment = copy(namekey = namekey)

override def withUpd(upd: Timestamp): JobSegment = copy(upd = upd)

def withSegmentId(__v: String): JobSegment = copy(segmentId = __v)

def withSegmentType(__v: JobSegment.Type): JobSegment = copy(segmentType = __v)

def withStatus(__v: JobSegment.State): JobSegment = copy(status = __v)

def withSubStatus(__v: SubState): JobSegment = copy(subStatus = __v)

/**
 * Returns "" when no robot is set, so an unassigned segment looks the same as one whose robot id
 * is an empty string. Check `robot` directly to tell them apart.
 */
def getRobot: String = robot.getOrElse("")

def clearRobot: JobSegment = copy(robot = None)

/**
 * Wraps the argument with `Option(...)`, so passing null stores None, which is the same result as
 * `clearRobot`.
 */
def withRobot(__v: String): JobSegment = copy(robot = Option(__v))

def withJob(__v: String): JobSegment = copy(job = __v)

def getLinkedJobSegment: String = linkedJobSegment.getOrElse("")

def clearLinkedJobSegment: JobSegment = copy(linkedJobSegment = None)

/**
 * Like `withRobot`, a null id becomes None.
 */
def withLinkedJobSegment(__v: String): JobSegment = copy(linkedJobSegment = Option(__v))

def withGoalName(__v: String): JobSegment = copy(goalName = __v)

def withPriority(__v: Int): JobSegment = copy(priority = __v)

/**
 * Falls back to `Timestamp.defaultInstance` while the segment has no completion time.
 */
def getCompletedTimestamp: Timestamp = completedTimestamp.getOrElse(Timestamp.defaultInstance)

def clearCompletedTimestamp: JobSegment = copy(completedTimestamp = None)

def withCompletedTimestamp(__v: Timestamp): JobSegment = copy(completedTimestamp = Option(__v))

def getCancelReason: String = cancelReason.getOrElse("")

def clearCancelReason: JobSegment = copy(cancelReason = None)

/**
 * A null reason is stored as None, so `getCancelReason` then returns "".
 */
def withCancelReason(__v: String): JobSegment = copy(cancelReason = Option(__v))

def withSeq(__v: Int): JobSegment = copy(seq = __v)

}

object JobSegment extends Companion[JobSegment] {
  /**
   * Couchbase `Codec` that the client uses to turn a JobSegment into document bytes and back.
   */
  implicit val codec: Codec[JobSegment] = new Codec[JobSegment] {
    // Private and implicit so that `writeToArray` and `readFromArray` below pick it up. The macro
    // builds the codec at compile time from the case class fields.
    implicit private val jsonIterCodec: JsonValueCodec[JobSegment] = JsonCodecMaker.make[JobSegment]

    // `Try` turns any exception from the writer into a `Failure` instead of throwing into the
    // caller.
    override def serialize(input: JobSegment): Try[Array[Byte]] = {
      Try(writeToArray(input))
    }

    // A malformed or incompatible byte array yields a `Failure` carrying the reader's exception,
    // never a partly filled JobSegment.
    override def deserialize(input: Array[Byte]): Try[JobSegment] = {
      Try(readFromArray[JobSegment](input))
    }
  }

    // Lazy, so it is built on first use. It holds empty strings, zero `priority` and `seq`, no
    // optional values, and the first case of each enum: Pickup, Pending and Unallocated.
    lazy val defaultInstance = JobSegment(
    `type` = JobSegmentDef.`type`,
    namekey = "",
     upd = Timestamp.defaultInstance,
    segmentId = "",
    segmentType = com.cyvovel.iqcore.entities.JobSegment.Type.Pickup,
    status = com.cyvovel.iqcore.entities.JobSegment.State.Pending,
    subStatus = com.cyvovel.iqcore.entities.JobSegment.SubState.Unallocated,
    robot = None,
    job = "",
    linkedJobSegment = None,
    goalName = "",
    priority = 0,
    completedTimestamp = None,
    cancelReason = None,
    seq = 0
  )

/**
 * Every `isX` predicate is false here, and each case object overrides only its own. The numeric
 * `value` is declared on each case, not on the trait, so code holding a plain `Type` must match on
 * the case to reach it.
 */
sealed trait Type extends Product with Serializable {
  type EnumType = com.cyvovel.iqcore.entities.JobSegment.Type
  def isPickup: Boolean = false
  def isDropOff: Boolean = false
  def name: String
}

object Type {
  case object Pickup extends Type {
    val value = 1
    val name = "Pickup"
    override def isPickup: Boolean = true
  }

  case object DropOff extends Type {
    val value = 2
    val name = "DropOff"
    override def isDropOff: Boolean = true
  }

  /**
   * Keeps an unknown integer rather than dropping it. It is not in `values`, so
   * `fromName("Unrecognized")` returns None.
   */
  final case class Unrecognized(value: Int) extends Type {
    val name = "Unrecognized"
  }

  lazy val values = scala.Seq(Pickup, DropOff)
  def fromValue(value: Int): Type = (value: @switch) match {
    case 1 => Pickup
    case 2 => DropOff
    case _ => Unrecognized(value)
  }

  /**
   * A case-sensitive linear search over `values`. "DropOff" gives Some(DropOff), while "dropoff"
   * gives None.
   */
  def fromName(name: String): Option[Type] = values.find(_.name == name)
}

/**
 * Unlike `Type`, this trait declares no `name`, and `State` has no `fromName`, so names come only
 * from the individual case objects.
 */
sealed trait State extends Product with Serializable {
  type EnumType = com.cyvovel.iqcore.entities.JobSegment.State
  def isPending: Boolean = false
  def isInProgress: Boolean = false
  def isInterrupted: Boolean = false
  def isCompleted: Boolean = false
  def isCancelled: Boolean = false
  def isCancelling: Boolean = false
  def isFailed: Boolean = false
  def isModifying: Boolean = false
  def isModified: Boolean = false
  def isInterruptedByModify: Boolean = false
}

object State extends Serializable {

  case object Pending extends State {
    val value = 1
    val name = "Pending"
    override def isPending: Boolean = true
  }

  case object InProgress extends State {
    val value = 2
    val name = "InProgress"
    override def isInProgress: Boolean = true
  }

  case object Interrupted extends State {
    val value = 3
    val name = "Interrupted"
    override def isInterrupted: Boolean = true
  }

  case object Completed extends State {
    val value = 4
    val name = "Completed"
    override def isCompleted: Boolean = true
  }

  case object Cancelled extends State {
    val value = 5
    val name = "Cancelled"
    override def isCancelled: Boolean = true
  }

  case object Cancelling extends State {
    val value = 6
    val name = "Cancelling"
    override def isCancelling: Boolean = true
  }

  case object Failed extends State {
    val value = 7
    val name = "Failed"
    override def isFailed: Boolean = true
  }

  case object Modifying extends State {
    val value = 8
    val name = "Modifying"
    override def isModifying: Boolean = true
  }

  case object Modified extends State {
    val value = 9
    val name = "Modified"
    override def isModified: Boolean = true
  }

  case object InterruptedByModify extends State {
    val value = 10
    val name = "InterruptedByModify"
    override def isInterruptedByModify: Boolean = true
  }

  /**
   * Carries only the unknown integer and has no `name`, so every predicate returns false for it.
   */
  final case class Unrecognized(value: Int) extends State
  lazy val values = scala.Seq(Pending, InProgress, Interrupted, Completed, Cancelled, Cancelling, Failed, Modifying, Modified, InterruptedByModify)
  /**
   * Maps 1 to 10 onto the cases in the order listed in `values`. For example, 5 gives Cancelled
   * and 0 gives Unrecognized(0).
   */
  def fromValue(value: Int): State = (value: @switch) match {
    case 1 => Pending
    case 2 => InProgress
    case 3 => Interrupted
    case 4 => Completed
    case 5 => Cancelled
    case 6 => Cancelling
    case 7 => Failed
    case 8 => Modifying
    case 9 => Modified
    case 10 => InterruptedByModify
    case _ => Unrecognized(value)
  }
}

/**
 * Each `isX` is false by default and true only on the case object of the same name. `Unrecognized`
 * answers false to all of them.
 */
sealed trait SubState extends Product with Serializable {
  type EnumType = JobSegment.SubState
  def isUnallocated: Boolean = false
  def isAllocated: Boolean = false
  def isBeforePickup: Boolean = false
  def isBeforeDropOff: Boolean = false
  def isBeforeEvery: Boolean = false
  def isBefore: Boolean = false
  def isDriving: Boolean = false
  def isAfter: Boolean = false
  def isAfterEvery: Boolean = false
  def isAfterPickup: Boolean = false
  def isAfterDropOff: Boolean = false
  def isBuffering: Boolean = false
  def isBuffered: Boolean = false
  def isNone: Boolean = false
  def isContainsCancelReason: Boolean = false
  def isContainsLinkedReason: Boolean = false
  def isAssignedRobotOffline: Boolean = false
  def isNoMatchingRobotForLinkedJob: Boolean = false
  def isNoMatchingRobotForOtherSegment: Boolean = false
  def isNoMatchingRobot: Boolean = false
}

object SubState {
  case object Unallocated extends SubState {
    val value = 1
    val name = "Unallocated"
    override def isUnallocated: Boolean = true
  }

  case object Allocated extends SubState {
    val value = 2
    val name = "Allocated"
    override def isAllocated: Boolean = true
  }

  case object BeforePickup extends SubState {
    val value = 3
    val name = "BeforePickup"
    override def isBeforePickup: Boolean = true
  }

  case object BeforeDropOff extends SubState {
    val value = 4
    val name = "BeforeDropOff"
    override def isBeforeDropOff: Boolean = true
  }

  case object BeforeEvery extends SubState {
    val value = 5
    val name = "BeforeEvery"
    override def isBeforeEvery: Boolean = true
  }

  case object Before extends SubState {
    val value = 6
    val name = "Before"
    override def isBefore: Boolean = true
  }

  case object Driving extends SubState {
    val value = 7
    val name = "Driving"
    override def isDriving: Boolean = true
  }

  case object After extends SubState {
    val value = 8
    val name = "After"
    override def isAfter: Boolean = true
  }

  case object AfterEvery extends SubState {
    val value = 9
    val name = "AfterEvery"
    override def isAfterEvery: Boolean = true
  }

  case object AfterPickup extends SubState {
    val value = 10
    val name = "AfterPickup"
    override def isAfterPickup: Boolean = true
  }

  case object AfterDropOff extends SubState {
    val value = 11
    val name = "AfterDropOff"
    override def isAfterDropOff: Boolean = true
  }

  case object Buffering extends SubState {
    val value = 12
    val name = "Buffering"
    override def isBuffering: Boolean = true
  }

  case object Buffered extends SubState {
    val value = 13
    val name = "Buffered"
    override def isBuffered: Boolean = true
  }

  /**
   * Inside `object SubState`, a bare `None` refers to this case object and not to `scala.None`.
   * Any Option code added in this object must write `scala.None`.
   */
  case object None extends SubState {
    val value = 14
    val name = "None"
    override def isNone: Boolean = true
  }

  case object ContainsCancelReason extends SubState {
    val value = 15
    val name = "ContainsCancelReason"
    override def isContainsCancelReason: Boolean = true
  }

  case object ContainsLinkedReason extends SubState {
    val value = 16
    val name = "ContainsLinkedReason"
    override def isContainsLinkedReason: Boolean = true
  }

  case object AssignedRobotOffline extends SubState {
    val value = 17
    val name = "AssignedRobotOffline"
    override def isAssignedRobotOffline: Boolean = true
  }

  case object NoMatchingRobotForLinkedJob extends SubState {
    val value = 18
    val name = "NoMatchingRobotForLinkedJob"
    override def isNoMatchingRobotForLinkedJob: Boolean = true
  }

  case object NoMatchingRobotForOtherSegment extends SubState {
    val value = 19
    val name = "NoMatchingRobotForOtherSegment"
    override def isNoMatchingRobotForOtherSegment: Boolean = true
  }

  case object NoMatchingRobot extends SubState {
    val value = 20
    val name = "NoMatchingRobot"
    override def isNoMatchingRobot: Boolean = true
  }
  /**
   * Keeps an unknown code so it can be carried through unchanged. It is left out of `values`.
   */
  final case class Unrecognized(value: Int) extends JobSegment.SubState
/**
 * Listed in numeric order 1 to 20, matching `fromValue`.
 */
lazy val values = scala.Seq(Unallocated, Allocated, BeforePickup, BeforeDropOff, BeforeEvery, Before, Driving, After, AfterEvery, AfterPickup, AfterDropOff, Buffering, Buffered, None, ContainsCancelReason, ContainsLinkedReason, AssignedRobotOffline, NoMatchingRobotForLinkedJob, NoMatchingRobotForOtherSegment, NoMatchingRobot)
  // For example, 14 gives `SubState.None` (a real value, not an absent Option), 20 gives
  // NoMatchingRobot, and 21 gives Unrecognized(21).
  def fromValue(value: Int): JobSegment.SubState = (value: @switch) match {
    case 1 => Unallocated
    case 2 => Allocated
    case 3 => BeforePickup
    case 4 => BeforeDropOff
    case 5 => BeforeEvery
    case 6 => Before
    case 7 => Driving
    case 8 => After
    case 9 => AfterEvery
    case 10 => AfterPickup
    case 11 => AfterDropOff
    case 12 => Buffering
    case 13 => Buffered
    case 14 => None
    case 15 => ContainsCancelReason
    case 16 => ContainsLinkedReason
    case 17 => AssignedRobotOffline
    case 18 => NoMatchingRobotForLinkedJob
    case 19 => NoMatchingRobotForOtherSegment
    case 20 => NoMatchingRobot
    case _ => Unrecognized(value)
  }
}
}
/**
 * Fixes `definition` to `JobSegmentDef`, so every JobSegment reports the same entity definition.
 */
trait JobSegmentEntity extends Defined[JobSegment] {
  override val definition = JobSegmentDef
}

/**
 * Inherits the generic CRUD operations and binds them to `JobSegmentDef` through
 * `entityDefinition`.
 */
class JobSegmentCRUD extends CRUD[JobSegment] {
  override protected val entityDefinition: EntityDefinition[JobSegment] = JobSegmentDef

  /**
   * Delegates to `readAllWithType` with the string "JobSegment", so it returns every stored
   * document whose type matches that value.
   */
  def readAll()(implicit ec: ExecutionContext): Future[List[JobSegment]] =
    readAllWithType(JobSegmentDef.`type`)
}

/**
 * Single definition shared by the entity, its CRUD and its category. Changing `type` here changes
 * what `readAll` finds and what new default instances carry.
 */
object JobSegmentDef extends EntityDefinition[JobSegment] {
  override def tag = scala.reflect.classTag[JobSegment]
  val `type` = "JobSegment"
  /**
   * Lazy, so the runtime reflection universe is touched only when this tag is first used.
   */
  lazy val tt = scala.reflect.runtime.universe.typeTag[JobSegment]
  override def category: Category = Category(`type`)

  override def companion: Companion[JobSegment] = JobSegment

  /**
   * Builds a new `JobSegmentCRUD` on every call rather than caching one.
   */
  def crud: JobSegmentCRUD = new JobSegmentCRUD()
}
