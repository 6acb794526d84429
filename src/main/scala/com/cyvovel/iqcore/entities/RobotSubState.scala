/*
 * Models a robot sub-state as a closed set of singletons, each pairing a fixed integer code from 1
 * to 33 with a name string and one predicate that returns true. The sealed trait defaults every
 * predicate to false, and each singleton overrides only its own, so exactly one predicate is true
 * for a known state. fromValue turns a raw Int into a state: known codes map to their singleton,
 * and any other code is wrapped in Unrecognized so the number survives. values lists the known
 * singletons in code order, and RobotSubState itself is an empty case class with one shared
 * default instance.
 */
package com.cyvovel.iqcore.entities

/**
 * With no fields, every instance of this case class is equal to every other and carries no data.
 */
final case class RobotSubState()

object RobotSubState {
  /**
   * Built on first access and reused after that; because the class has no fields, it equals any
   * freshly constructed RobotSubState().
   */
  lazy val defaultInstance = new RobotSubState()

  /**
   * Being sealed, all subtypes live in this file, so the compiler can warn when a match over Value
   * leaves a case out. The trait itself declares neither value nor name; those exist only on the
   * concrete objects and on Unrecognized's constructor field.
   */
  sealed trait Value {
    /**
     * A type alias back to this trait, so code holding any state can name the enumeration type
     * through the instance.
     */
    type EnumType = RobotSubState.Value
    /**
     * Each predicate defaults to false here. A state object overrides just its own one, so for
     * example Driving.isDriving is true while Driving.isParked stays false.
     */
    def isUnallocated: Boolean = false
    def isAllocated: Boolean = false
    def isAvailable: Boolean = false
    def isFault: Boolean = false
    def isBeforePickup: Boolean = false
    def isBeforeDropoff: Boolean = false
    def isBeforeEvery: Boolean = false
    def isBefore: Boolean = false
    def isDriving: Boolean = false
    def isAfter: Boolean = false
    def isAfterEvery: Boolean = false
    def isAfterPickup: Boolean = false
    def isAfterDropoff: Boolean = false
    def isModeIsLocked: Boolean = false
    def isParking: Boolean = false
    def isParked: Boolean = false
    def isDocking: Boolean = false
    def isDocked: Boolean = false
    def isDockParking: Boolean = false
    def isDockParked: Boolean = false
    def isForcedDocking: Boolean = false
    def isForcedDocked: Boolean = false
    def isInterrupted: Boolean = false
    def isInterruptedButNotYetIdle: Boolean = false
    def isOutgoingArclConnectionLost: Boolean = false
    def isEstopPressed: Boolean = false
    def isEstopRelieved: Boolean = false
    def isMotorsDisabled: Boolean = false
    def isLost: Boolean = false
    def isAvailableForJobs: Boolean = false
    def isBuffering: Boolean = false
    def isBuffered: Boolean = false
    def isInvalidLicense: Boolean = false
  }

  object Value {
    /**
     * The value field is the code fromValue matches on, and name matches the object's identifier.
     * Both must stay in step with the match arm and the values sequence below.
     */
    case object Unallocated extends RobotSubState.Value {
      val value = 1
      val name = "Unallocated"
      override def isUnallocated: Boolean = true
    }

    case object Allocated extends RobotSubState.Value {
      val value = 2
      val name = "Allocated"
      override def isAllocated: Boolean = true
    }

    case object Available extends RobotSubState.Value {
      val value = 3
      val name = "Available"
      override def isAvailable: Boolean = true
    }

    case object Fault extends RobotSubState.Value {
      val value = 4
      val name = "Fault"
      override def isFault: Boolean = true
    }

    case object BeforePickup extends RobotSubState.Value {
      val value = 5
      val name = "BeforePickup"
      override def isBeforePickup: Boolean = true
    }

    case object BeforeDropoff extends RobotSubState.Value {
      val value = 6
      val name = "BeforeDropoff"
      override def isBeforeDropoff: Boolean = true
    }

    case object BeforeEvery extends RobotSubState.Value {
      val value = 7
      val name = "BeforeEvery"
      override def isBeforeEvery: Boolean = true
    }

    case object Before extends RobotSubState.Value {
      val value = 8
      val name = "Before"
      override def isBefore: Boolean = true
    }

    case object Driving extends RobotSubState.Value {
      val value = 9
      val name = "Driving"
      override def isDriving: Boolean = true
    }

    case object After extends RobotSubState.Value {
      val value = 10
      val name = "After"
      override def isAfter: Boolean = true
    }

    case object AfterEvery extends RobotSubState.Value {
      val value = 11
      val name = "AfterEvery"
      override def isAfterEvery: Boolean = true
    }

    case object AfterPickup extends RobotSubState.Value {
      val value = 12
      val name = "AfterPickup"
      override def isAfterPickup: Boolean = true
    }

    case object AfterDropoff extends RobotSubState.Value {
      val value = 13
      val name = "AfterDropoff"
      override def isAfterDropoff: Boolean = true
    }

    case object ModeIsLocked extends RobotSubState.Value {
      val value = 14
      val name = "ModeIsLocked"
      override def isModeIsLocked: Boolean = true
    }

    case object Parking extends RobotSubState.Value {
      val value = 15
      val name = "Parking"
      override def isParking: Boolean = true
    }

    case object Parked extends RobotSubState.Value {
      val value = 16
      val name = "Parked"
      override def isParked: Boolean = true
    }

    case object Docking extends RobotSubState.Value {
      val value = 17
      val name = "Docking"
      override def isDocking: Boolean = true
    }

    case object Docked extends RobotSubState.Value {
      val value = 18
      val name = "Docked"
      override def isDocked: Boolean = true
    }

    case object DockParking extends RobotSubState.Value {
      val value = 19
      val name = "DockParking"
      override def isDockParking: Boolean = true
    }

    case object DockParked extends RobotSubState.Value {
      val value = 20
      val name = "DockParked"
      override def isDockParked: Boolean = true
    }

    case object ForcedDocking extends RobotSubState.Value {
      val value = 21
      val name = "ForcedDocking"
      override def isForcedDocking: Boolean = true
    }

    case object ForcedDocked extends RobotSubState.Value {
      val value = 22
      val name = "ForcedDocked"
      override def isForcedDocked: Boolean = true
    }

    case object Interrupted extends RobotSubState.Value {
      val value = 23
      val name = "Interrupted"
      override def isInterrupted: Boolean = true
    }

    case object InterruptedButNotYetIdle extends RobotSubState.Value {
      val value = 24
      val name = "InterruptedButNotYetIdle"
      override def isInterruptedButNotYetIdle: Boolean = true
    }

    /**
     * Code 25; the field name holds the identifier spelled exactly as the object is named.
     */
    case object OutgoingArclConnectionLost extends RobotSubState.Value {
      val value = 25
      val name = "OutgoingArclConnectionLost"
      override def isOutgoingArclConnectionLost: Boolean = true
    }

    case object EstopPressed extends RobotSubState.Value {
      val value = 26
      val name = "EstopPressed"
      override def isEstopPressed: Boolean = true
    }

    case object EstopRelieved extends RobotSubState.Value {
      val value = 27
      val name = "EstopRelieved"
      override def isEstopRelieved: Boolean = true
    }

    case object MotorsDisabled extends RobotSubState.Value {
      val value = 28
      val name = "MotorsDisabled"
      override def isMotorsDisabled: Boolean = true
    }

    case object Lost extends RobotSubState.Value {
      val value = 29
      val name = "Lost"
      override def isLost: Boolean = true
    }

    case object AvailableForJobs extends RobotSubState.Value {
      val value = 30
      val name = "AvailableForJobs"
      override def isAvailableForJobs: Boolean = true
    }

    case object Buffering extends RobotSubState.Value {
      val value = 31
      val name = "Buffering"
      override def isBuffering: Boolean = true
    }

    case object Buffered extends RobotSubState.Value {
      val value = 32
      val name = "Buffered"
      override def isBuffered: Boolean = true
    }

    /**
     * Code 33 is the highest known code; fromValue sends 34 and above to Unrecognized.
     */
    case object InvalidLicense extends RobotSubState.Value {
      val value = 33
      val name = "InvalidLicense"
      override def isInvalidLicense: Boolean = true
    }

    /**
     * Holds a code with no known state. It overrides no predicate, so every isX call returns
     * false. As a case class it compares by code, so Unrecognized(40) equals another
     * Unrecognized(40). It has no name field.
     */
    final case class Unrecognized(value: Int) extends RobotSubState.Value

    /**
     * Lists the 33 known states in ascending code order, so index i holds code i + 1; for example
     * values(8) is Driving, whose value is 9. Unrecognized is not included, and the sequence is
     * built once on first access.
     */
    lazy val values = scala.collection.Seq(Unallocated, Allocated, Available, Fault, BeforePickup, BeforeDropoff, BeforeEvery, Before, Driving, After, AfterEvery, AfterPickup, AfterDropoff, ModeIsLocked, Parking, Parked, Docking, Docked, DockParking, DockParked, ForcedDocking, ForcedDocked, Interrupted, InterruptedButNotYetIdle, OutgoingArclConnectionLost, EstopPressed, EstopRelieved, MotorsDisabled, Lost, AvailableForJobs, Buffering, Buffered, InvalidLicense)

    // Numbers without a known state become Unrecognized
    def fromValue(value: Int): RobotSubState.Value = value match {
      // Each arm returns the singleton whose value equals the input, so fromValue(x).value == x
      // holds for every known code. Tracing fromValue(9): it skips arms 1 to 8, matches 9 and
      // returns Driving.
      case 1 => Unallocated
      case 2 => Allocated
      case 3 => Available
      case 4 => Fault
      case 5 => BeforePickup
      case 6 => BeforeDropoff
      case 7 => BeforeEvery
      case 8 => Before
      case 9 => Driving
      case 10 => After
      case 11 => AfterEvery
      case 12 => AfterPickup
      case 13 => AfterDropoff
      case 14 => ModeIsLocked
      case 15 => Parking
      case 16 => Parked
      case 17 => Docking
      case 18 => Docked
      case 19 => DockParking
      case 20 => DockParked
      case 21 => ForcedDocking
      case 22 => ForcedDocked
      case 23 => Interrupted
      case 24 => InterruptedButNotYetIdle
      case 25 => OutgoingArclConnectionLost
      case 26 => EstopPressed
      case 27 => EstopRelieved
      case 28 => MotorsDisabled
      case 29 => Lost
      case 30 => AvailableForJobs
      case 31 => Buffering
      case 32 => Buffered
      case 33 => InvalidLicense
      // The catch-all takes every remaining Int, including 0, negatives and anything above 33, so
      // fromValue never throws. For example, fromValue(0) returns Unrecognized(0). A new state
      // needs its own object, a default-false predicate in the trait, an entry in values and an
      // arm above this line. Without the arm, its code would come back as Unrecognized.
      case __other => Unrecognized(__other)
    }
  }
}
