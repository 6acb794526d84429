/*
 * Defines a protobuf message, RobotSubState, that has no fields of its own and exists to carry a
 * nested enum, Value, of 32 robot sub-states. The message writes zero bytes. Parsing skips every
 * field it meets, so any valid input yields an empty instance. The companion object ties the
 * message to the second message type in CoreMobileDOMProto's descriptors and offers the usual
 * ScalaPB factory, reader and lens hooks. The enum companion maps wire integers 1 to 32 to case
 * objects and keeps any other integer in an Unrecognized wrapper, so unknown states survive
 * decoding.
 */
package com.cyvovel.mia.entities
import _root_.scalapb.GeneratedMessage, _root_.scalapb.Message

@SerialVersionUID(0L)
final case class RobotSubState(
    ) extends GeneratedMessage with Message[RobotSubState] with scalapb.lenses.Updatable[RobotSubState] {
    /**
     * The size is a constant zero because there are no fields to encode, which matches writeTo
     * emitting nothing.
     */
    final override def serializedSize: Int = 0
    /**
     * The body is empty, so an instance encodes to zero bytes and the bytes of a RobotSubState
     * nested in another message are just its empty length-delimited slot.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    }
    /**
     * Reads tags until the stream reports the end, skipping each field rather than storing it, so
     * unknown fields from the input are dropped. The result is always a fresh empty instance,
     * whatever this instance holds.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.RobotSubState = {
      // Loop flag; only a zero tag sets it, so the loop runs until the stream or its current limit
      // is exhausted.
      var __done = false
      while (!__done) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          // readTag returns 0 at the end of input, which is the only exit from the loop.
          case 0 => __done = true
          // skipField uses the wire type in the low three bits of the tag to consume the payload.
          // For example, tag 8 is field 1 with wire type 0, so one varint is skipped. Tag 18 is
          // field 2, length-delimited, so a length and that many bytes are skipped.
          case tag => _input__.skipField(tag)
        }
      }
      com.cyvovel.mia.entities.RobotSubState(
      )
    }
    // The message has no fields, so every field number is unknown.
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = throw new MatchError(__fieldNumber)
    /**
     * Throws for every descriptor for the same reason as getFieldByNumber: no descriptor can name
     * a field of this message.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = throw new MatchError(__field)
    /**
     * Prints the instance in single-line protobuf text format through the companion's descriptor.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    /**
     * Links each instance to its companion, which supplies the descriptors that reflection and
     * text printing rely on.
     */
    def companion = com.cyvovel.mia.entities.RobotSubState
}

/**
 * Companion holding the descriptor lookups, the conversion entry points and the nested enum type.
 */
object RobotSubState extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotSubState] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotSubState] = this
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.RobotSubState = {
    // Every key must belong to this message's Java descriptor; otherwise require throws
    // IllegalArgumentException. An empty map passes because forall on no keys is true, and it is
    // the only map that can match, since the message has no fields.
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    com.cyvovel.mia.entities.RobotSubState(
    )
  }
  /**
   * Converts a descriptor-level PValue into the message, with the same ownership check done
   * against the Scala descriptor.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.RobotSubState] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.RobotSubState(
      )
    // Any PValue other than a message, such as a string or number, is rejected with a
    // RuntimeException.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Positional lookup: index 1 must stay equal to this message's place among the file's top-level
   * messages, or the wrong descriptor is returned.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes().get(1)
  /**
   * Must point at the same message as the Java descriptor above, using the same index 1.
   */
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(1)
  /**
   * There are no message-typed fields, so every field number ends in a MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = throw new MatchError(__number)
  /**
   * Empty because there are no nested message types; the nested enum is not a message and does not
   * appear here.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * Throws for every number: the nested enum exists, but no field of this message uses it.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Evaluated once on first use. Because the case class has no parameters, every instance is equal
   * to this one.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.RobotSubState(
  )
  /**
   * With no fields there are no per-field lenses, so only the generic operations inherited from
   * ObjectLens apply.
   */
  implicit class RobotSubStateLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.RobotSubState]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.RobotSubState](_l) {
  }
  /**
   * Factory with no arguments; the instance it returns equals defaultInstance.
   */
  def of(
    ): _root_.com.cyvovel.mia.entities.RobotSubState = _root_.com.cyvovel.mia.entities.RobotSubState(
    )
  /**
   * Each predicate defaults to false, and each named case object overrides exactly its own to
   * true. Unrecognized overrides none, so all of them are false for it.
   */
  sealed trait Value extends _root_.scalapb.GeneratedEnum {
    type EnumType = RobotSubState.Value
    def isUnallocated: _root_.scala.Boolean = false
    def isAllocated: _root_.scala.Boolean = false
    def isAvailable: _root_.scala.Boolean = false
    def isFault: _root_.scala.Boolean = false
    def isBeforePickup: _root_.scala.Boolean = false
    def isBeforeDropoff: _root_.scala.Boolean = false
    def isBeforeEvery: _root_.scala.Boolean = false
    def isBefore: _root_.scala.Boolean = false
    def isDriving: _root_.scala.Boolean = false
    def isAfter: _root_.scala.Boolean = false
    def isAfterEvery: _root_.scala.Boolean = false
    def isAfterPickup: _root_.scala.Boolean = false
    def isAfterDropoff: _root_.scala.Boolean = false
    def isModeIsLocked: _root_.scala.Boolean = false
    def isParking: _root_.scala.Boolean = false
    def isParked: _root_.scala.Boolean = false
    def isDocking: _root_.scala.Boolean = false
    def isDocked: _root_.scala.Boolean = false
    def isDockParking: _root_.scala.Boolean = false
    def isDockParked: _root_.scala.Boolean = false
    def isForcedDocking: _root_.scala.Boolean = false
    def isForcedDocked: _root_.scala.Boolean = false
    def isInterrupted: _root_.scala.Boolean = false
    def isInterruptedButNotYetIdle: _root_.scala.Boolean = false
    def isOutgoingArclConnectionLost: _root_.scala.Boolean = false
    def isEstopPressed: _root_.scala.Boolean = false
    def isEstopRelieved: _root_.scala.Boolean = false
    def isMotorsDisabled: _root_.scala.Boolean = false
    def isLost: _root_.scala.Boolean = false
    def isAvailableForJobs: _root_.scala.Boolean = false
    def isBuffering: _root_.scala.Boolean = false
    def isBuffered: _root_.scala.Boolean = false
    /**
     * Returns the Value companion, which gives generic enum code access to values, fromValue and
     * the descriptors.
     */
    def companion: _root_.scalapb.GeneratedEnumCompanion[Value] = RobotSubState.Value
  }
  
  /**
   * Companion for the enum: it holds the 32 named states, the Unrecognized wrapper and the
   * number-to-state mapping.
   */
  object Value extends _root_.scalapb.GeneratedEnumCompanion[Value] {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[Value] = this
    /**
     * Numbering starts at 1, so index is always value minus 1. No state has value 0, so decoding 0
     * yields Unrecognized(0) rather than a named state.
     */
    @SerialVersionUID(0L)
    case object Unallocated extends Value {
      val value = 1
      val index = 0
      val name = "Unallocated"
      override def isUnallocated: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Allocated extends Value {
      val value = 2
      val index = 1
      val name = "Allocated"
      override def isAllocated: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Available extends Value {
      val value = 3
      val index = 2
      val name = "Available"
      override def isAvailable: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Fault extends Value {
      val value = 4
      val index = 3
      val name = "Fault"
      override def isFault: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforePickup extends Value {
      val value = 5
      val index = 4
      val name = "BeforePickup"
      override def isBeforePickup: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforeDropoff extends Value {
      val value = 6
      val index = 5
      val name = "BeforeDropoff"
      override def isBeforeDropoff: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforeEvery extends Value {
      val value = 7
      val index = 6
      val name = "BeforeEvery"
      override def isBeforeEvery: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Before extends Value {
      val value = 8
      val index = 7
      val name = "Before"
      override def isBefore: _root_.scala.Boolean = true
    }
    
    /**
     * Driving has value 9 and index 8; fromValue(9) returns this object.
     */
    @SerialVersionUID(0L)
    case object Driving extends Value {
      val value = 9
      val index = 8
      val name = "Driving"
      override def isDriving: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object After extends Value {
      val value = 10
      val index = 9
      val name = "After"
      override def isAfter: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterEvery extends Value {
      val value = 11
      val index = 10
      val name = "AfterEvery"
      override def isAfterEvery: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterPickup extends Value {
      val value = 12
      val index = 11
      val name = "AfterPickup"
      override def isAfterPickup: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterDropoff extends Value {
      val value = 13
      val index = 12
      val name = "AfterDropoff"
      override def isAfterDropoff: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ModeIsLocked extends Value {
      val value = 14
      val index = 13
      val name = "ModeIsLocked"
      override def isModeIsLocked: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Parking extends Value {
      val value = 15
      val index = 14
      val name = "Parking"
      override def isParking: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Parked extends Value {
      val value = 16
      val index = 15
      val name = "Parked"
      override def isParked: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Docking extends Value {
      val value = 17
      val index = 16
      val name = "Docking"
      override def isDocking: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Docked extends Value {
      val value = 18
      val index = 17
      val name = "Docked"
      override def isDocked: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object DockParking extends Value {
      val value = 19
      val index = 18
      val name = "DockParking"
      override def isDockParking: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object DockParked extends Value {
      val value = 20
      val index = 19
      val name = "DockParked"
      override def isDockParked: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ForcedDocking extends Value {
      val value = 21
      val index = 20
      val name = "ForcedDocking"
      override def isForcedDocking: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ForcedDocked extends Value {
      val value = 22
      val index = 21
      val name = "ForcedDocked"
      override def isForcedDocked: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Interrupted extends Value {
      val value = 23
      val index = 22
      val name = "Interrupted"
      override def isInterrupted: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object InterruptedButNotYetIdle extends Value {
      val value = 24
      val index = 23
      val name = "InterruptedButNotYetIdle"
      override def isInterruptedButNotYetIdle: _root_.scala.Boolean = true
    }
    
    /**
     * The name string matches the object name exactly, which holds for every named state here.
     */
    @SerialVersionUID(0L)
    case object OutgoingArclConnectionLost extends Value {
      val value = 25
      val index = 24
      val name = "OutgoingArclConnectionLost"
      override def isOutgoingArclConnectionLost: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object EstopPressed extends Value {
      val value = 26
      val index = 25
      val name = "EstopPressed"
      override def isEstopPressed: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object EstopRelieved extends Value {
      val value = 27
      val index = 26
      val name = "EstopRelieved"
      override def isEstopRelieved: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object MotorsDisabled extends Value {
      val value = 28
      val index = 27
      val name = "MotorsDisabled"
      override def isMotorsDisabled: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Lost extends Value {
      val value = 29
      val index = 28
      val name = "Lost"
      override def isLost: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AvailableForJobs extends Value {
      val value = 30
      val index = 29
      val name = "AvailableForJobs"
      override def isAvailableForJobs: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Buffering extends Value {
      val value = 31
      val index = 30
      val name = "Buffering"
      override def isBuffering: _root_.scala.Boolean = true
    }
    
    /**
     * Buffered holds the highest value, 32, and the last index, 31; values above 32 fall through
     * to Unrecognized.
     */
    @SerialVersionUID(0L)
    case object Buffered extends Value {
      val value = 32
      val index = 31
      val name = "Buffered"
      override def isBuffered: _root_.scala.Boolean = true
    }
    
    /**
     * Wraps any integer outside 1 to 32 so it can be kept and re-encoded unchanged; for example,
     * fromValue(40) gives Unrecognized(40), whose value is 40.
     */
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends Value with _root_.scalapb.UnrecognizedEnum
    
    /**
     * Listed in ascending value order, so a state's position in this sequence equals its index.
     * Unrecognized is absent, and the list holds exactly 32 entries.
     */
    lazy val values: scala.collection.Seq[Value] = scala.collection.Seq(Unallocated, Allocated, Available, Fault, BeforePickup, BeforeDropoff, BeforeEvery, Before, Driving, After, AfterEvery, AfterPickup, AfterDropoff, ModeIsLocked, Parking, Parked, Docking, Docked, DockParking, DockParked, ForcedDocking, ForcedDocked, Interrupted, InterruptedButNotYetIdle, OutgoingArclConnectionLost, EstopPressed, EstopRelieved, MotorsDisabled, Lost, AvailableForJobs, Buffering, Buffered)
    /**
     * Maps a wire integer to a state by exact match. For example, 14 gives ModeIsLocked, while 0,
     * 33 and negative numbers reach the final case.
     */
    def fromValue(value: _root_.scala.Int): Value = value match {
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
      // Catch-all that keeps unknown numbers instead of throwing, so decoding never fails on an
      // out-of-range state.
      case __other => Unrecognized(__other)
    }
    /**
     * Positional lookup: the enum must stay the first enum type nested inside RobotSubState's Java
     * descriptor.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = RobotSubState.javaDescriptor.getEnumTypes().get(0)
    /**
     * Scala-side counterpart of the lookup above; it must refer to the same enum through index 0.
     */
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = RobotSubState.scalaDescriptor.enums(0)
  }

}
