/*
 * Decodes a robotQMUpdate payload into an ArRobotQMUpdate and defines the state codes it carries.
 * The companion's reader walks one iterator across the ByteString in a fixed sequence: three
 * single-byte state codes, a flag byte, two 4-byte coordinates, a 2-byte heading and a string.
 * Each read therefore depends on the bytes taken before it. The state codes become case objects
 * through the ArRobotState, ArRobotSubState and ArJobSegmentState lookups, and the two state
 * enumerations share their code and name through ArRobotState_.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

/**
 * Decoded update; faultInfo is None when the payload's string was empty and otherwise holds that
 * string.
 */
case class ArRobotQMUpdate(robotState: ArRobotState,
                             robotSubState: ArRobotSubState,
                             jobSegmentState: ArJobSegmentState,
                             queuingConfigured: Boolean,
                             x: Int,
                             y: Int,
                             th: Short,
                             faultInfo: Option[String])
  extends ArNetServerResponse

/**
 * Registered under commandName and parsed through reader, with the multi-byte and string reads
 * coming from ArByteStringReader.
 */
object ArRobotQMUpdate extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName = "robotQMUpdate"

  override def reader(bs: ByteString) : ArNetServerResponse = {
    val iterator = bs.iterator

    // Each next() yields a signed Byte widened to Int before the lookup, so a byte above 127
    // arrives as a negative code and matches no named state.
    val robotState = ArRobotState(iterator.next())
    val robotSubState = ArRobotSubState(iterator.next())
    val jobSegmentState = ArJobSegmentState(iterator.next())
    // Zero maps to false and any other byte, for example 1 or 255, maps to true.
    val queuingConfigured = iterator.next() match { case 0 => false; case _ => true}
    // These reads must stay in this order because the iterator is shared, and moving one read
    // shifts every later field onto the wrong bytes.
    val x = get4Bytes(iterator)
    val y = get4Bytes(iterator)
    val th = get2Bytes(iterator)
    val faultInfo = getString(iterator)

    // An empty fault string becomes None, so callers never see Some("").
    ArRobotQMUpdate(robotState, robotSubState, jobSegmentState, queuingConfigured, x, y, th,
      faultInfo.length match { case 0 => None case _ => Some(faultInfo) })
  }
}

sealed trait ArRobotState extends ArRobotState_
object ArRobotState {
  /**
   * Matches on each object's code; a code outside 1 to 6 matches no case and throws a MatchError
   * instead of returning a fallback.
   */
  def apply(code: Int) = {
    code match {
      case Available.code => Available
      case InProgress.code => InProgress
      case Unavailable.code => Unavailable
      case UnavailableBusy.code => UnavailableBusy
      case UnavailableNeedsAssistance.code => UnavailableNeedsAssistance
      case AvailableForJobs.code => AvailableForJobs
    }
  }
  case object Available extends ArRobotState { val code = 1; val name = "Available"}
  case object InProgress extends ArRobotState { val code = 2; val name = "InProgress"}
  case object Unavailable extends ArRobotState { val code = 3; val name = "Unavailable"}
  case object UnavailableBusy extends ArRobotState { val code = 4; val name = "UnavailableBusy"}
  case object UnavailableNeedsAssistance extends ArRobotState { val code = 5; val name = "UnavailableNeedsAssistance"}
  case object AvailableForJobs extends ArRobotState { val code = 6; val name = "AvailableForJobs"}
}

sealed trait ArRobotSubState extends ArRobotState_
object ArRobotSubState {
  /**
   * Linear search over all; for example 18 gives Docked, while 99 gives Unrecognized(99, "")
   * instead of failing.
   */
  def apply(code: Int): ArRobotSubState = {
    all.find(_.code == code).getOrElse(Unrecognized(code, ""))
  }
  /**
   * The name match ignores case, so "docked" gives Docked, and an unknown name gives Unrecognized
   * with code -1.
   */
  def apply(name: String): ArRobotSubState = {
    all.find(_.name.equalsIgnoreCase(name)).getOrElse(Unrecognized(-1, name))
  }
  case object Unallocated extends ArRobotSubState { val code = 1; val name = "Unallocated"}
  case object Allocated extends ArRobotSubState { val code = 2; val name = "Allocated"}
  case object Available extends ArRobotSubState { val code = 3; val name = "Available"}
  case object Fault extends ArRobotSubState { val code = 4; val name = "Fault"}
  case object BeforePickup extends ArRobotSubState { val code = 5; val name = "BeforePickup"}
  case object BeforeDropoff extends ArRobotSubState { val code = 6; val name = "BeforeDropoff"}
  case object BeforeEvery extends ArRobotSubState { val code = 7; val name = "BeforeEvery"}
  case object Before extends ArRobotSubState { val code = 8; val name = "Before"}
  case object Driving extends ArRobotSubState { val code = 9; val name = "Driving"}
  case object After extends ArRobotSubState { val code = 10; val name = "After"}
  case object AfterEvery extends ArRobotSubState { val code = 11; val name = "AfterEvery"}
  case object AfterPickup extends ArRobotSubState { val code = 12; val name = "AfterPickup"}
  case object AfterDropoff extends ArRobotSubState { val code = 13; val name = "AfterDropoff"}
  case object ModeIsLocked extends ArRobotSubState { val code = 14; val name = "ModeIsLocked"}
  case object Parking extends ArRobotSubState { val code = 15; val name = "Parking"}
  case object Parked extends ArRobotSubState { val code = 16; val name = "Parked"}
  case object Docking extends ArRobotSubState { val code = 17; val name = "Docking"}
  case object Docked extends ArRobotSubState { val code = 18; val name = "Docked"}
  case object DockParking extends ArRobotSubState { val code = 19; val name = "DockParking"}
  case object DockParked extends ArRobotSubState { val code = 20; val name = "DockParked"}
  case object ForcedDocking extends ArRobotSubState { val code = 21; val name = "ForcedDocking"}
  case object ForcedDocked extends ArRobotSubState { val code = 22; val name = "ForcedDocked"}
  case object Interrupted extends ArRobotSubState { val code = 23; val name = "Interrupted"}
  case object InterruptedButNotYetIdle extends ArRobotSubState { val code = 24; val name = "InterruptedButNotYetIdle"}
  case object OutgoingArclConnectionLost extends ArRobotSubState { val code = 25; val name = "OutgoingArclConnectionLost"}
  case object EstopPressed extends ArRobotSubState { val code = 26; val name = "EstopPressed"}
  case object EstopRelieved extends ArRobotSubState { val code = 27; val name = "EstopRelieved"}
  case object MotorsDisabled extends ArRobotSubState { val code = 28; val name = "MotorsDisabled"}
  case object Lost extends ArRobotSubState { val code = 29; val name = "Lost"}
  case object AvailableForJobs extends ArRobotSubState { val code = 30; val name = "AvailableForJobs"}
  case object Buffering extends ArRobotSubState { val code = 31; val name = "Buffering"}
  case object Buffered extends ArRobotSubState { val code = 32; val name = "Buffered"}
  case object InvalidSoftwareLicense extends ArRobotSubState { val code = 33; val name = "InvalidSoftwareLicense"}
  /**
   * Carries the unmatched code or name; it is absent from all, so lookups only create it and never
   * find it.
   */
  case class Unrecognized(code: Int, name: String) extends ArRobotSubState

  /**
   * Lookup table for both apply methods, holding the 33 named sub-states in code order 1 to 33; a
   * new case object left out of this list is reported as Unrecognized, and codes must stay unique
   * because find returns the first hit.
   */
  val all: Seq[ArRobotSubState] = Seq(
    Unallocated,
    Allocated,
    Available,
    Fault,
    BeforePickup,
    BeforeDropoff,
    BeforeEvery,
    Before,
    Driving,
    After,
    AfterEvery,
    AfterPickup,
    AfterDropoff,
    ModeIsLocked,
    Parking,
    Parked,
    Docking,
    Docked,
    DockParking,
    DockParked,
    ForcedDocking,
    ForcedDocked,
    Interrupted,
    InterruptedButNotYetIdle,
    OutgoingArclConnectionLost,
    EstopPressed,
    EstopRelieved,
    MotorsDisabled,
    Lost,
    AvailableForJobs,
    Buffering,
    Buffered,
    InvalidSoftwareLicense
  )
}

/**
 * Common contract for both state enumerations, which Unrecognized meets through its constructor
 * parameters; Available and AvailableForJobs appear in both enumerations with different codes (1
 * versus 3, 6 versus 30).
 */
sealed trait ArRobotState_ {
  val code: Int
  val name: String
}
