/*
 * Defines an empty protobuf message, RobotState, that carries no fields, together with a nested
 * enum Value of robot availability states. Encoding writes no bytes and the size is zero, while
 * decoding reads tags until the end marker and drops every field it meets, so each path yields an
 * empty instance. The companion ties the type to the descriptors held by CoreMobileDOMProto. Value
 * maps wire numbers 1 to 6 to case objects and keeps any other number in Unrecognized.
 */
package com.cyvovel.mia.entities

import _root_.scalapb.lenses.Lens

@SerialVersionUID(0L)
final case class RobotState(
    ) extends scalapb.GeneratedMessage
    with scalapb.Message[RobotState]
    with scalapb.lenses.Updatable[RobotState] {
    /**
     * With no fields to count, the size stays at zero.
     */
    final override def serializedSize: Int = {
      var __size = 0
      __size
    }
    /**
     * Nothing is written, so an encoded RobotState is zero bytes long.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): Unit = {
    }
    /**
     * Loops on readTag until it returns 0, which marks the end of input. Any other tag is passed
     * to skipField, so its bytes are consumed and dropped. The result is a new empty instance.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.RobotState = {
      var _done__ = false
      while (!_done__) {
        `_input__`.readTag() match {
          case 0 => _done__ = true
          case tag => `_input__`.skipField(tag)
        }
      }
      com.cyvovel.mia.entities.RobotState(
      )
    }
    /**
     * No field numbers exist, so every number throws MatchError.
     */
    def getFieldByNumber(__fieldNumber: Int): scala.Any = throw new MatchError(__fieldNumber)
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = throw new MatchError(__field)
    def toProtoString: String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.RobotState
}

object RobotState extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotState] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotState] = this
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, scala.Any]): com.cyvovel.mia.entities.RobotState = {
    // Every key must belong to this message's Java descriptor. An empty map passes trivially and
    // yields the empty instance.
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    com.cyvovel.mia.entities.RobotState(
    )
  }
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.RobotState] = _root_.scalapb.descriptors.Reads{
    // Only a PMessage is accepted. Its keys must belong to this message's Scala descriptor.
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.RobotState(
      )
    // Any PValue other than PMessage fails here.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Takes the first message type from CoreMobileDOMProto, so RobotState must stay at index 0 of
   * that file.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes().get(0)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(0)
  def messageCompanionForFieldNumber(__number: Int): _root_.scalapb.GeneratedMessageCompanion[_] = throw new MatchError(__number)
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  def enumCompanionForFieldNumber(__fieldNumber: Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  lazy val defaultInstance = com.cyvovel.mia.entities.RobotState(
  )
  /**
   * Each isX defaults to false, and only the matching case object overrides its own check. For
   * example, Available.isAvailable is true, while Unrecognized(9) answers false to all six.
   */
  sealed trait Value extends _root_.scalapb.GeneratedEnum {
    type EnumType = Value
    def isAvailable: Boolean = false
    def isInProgress: Boolean = false
    def isUnavailable: Boolean = false
    def isUnavailableBusy: Boolean = false
    def isUnavailableNeedsAssistance: Boolean = false
    def isAvailableForJobs: Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[Value] = com.cyvovel.mia.entities.RobotState.Value
  }
  
  object Value extends _root_.scalapb.GeneratedEnumCompanion[Value] {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[Value] = this
    /**
     * value is the wire number. index is the position in values, which here is value minus 1.
     */
    @SerialVersionUID(0L) case object Available extends Value {val value = 1; val index = 0; val name = "Available"; override def isAvailable: Boolean = true}
    @SerialVersionUID(0L) case object InProgress extends Value {val value = 2; val index = 1; val name = "InProgress"; override def isInProgress: Boolean = true}
    @SerialVersionUID(0L) case object Unavailable extends Value {val value = 3; val index = 2; val name = "Unavailable"; override def isUnavailable: Boolean = true}
    @SerialVersionUID(0L) case object Unavailable_Busy extends Value {val value = 4; val index = 3; val name = "Unavailable_Busy"; override def isUnavailableBusy: Boolean = true}
    @SerialVersionUID(0L) case object Unavailable_NeedsAssistance extends Value {val value = 5; val index = 4; val name = "Unavailable_NeedsAssistance"; override def isUnavailableNeedsAssistance: Boolean = true}
    @SerialVersionUID(0L) case object AvailableForJobs extends Value {val value = 6; val index = 5; val name = "AvailableForJobs"; override def isAvailableForJobs: Boolean = true}
    /**
     * Keeps a wire number outside 1 to 6, so an unknown number is preserved instead of failing.
     */
    @SerialVersionUID(0L) final case class Unrecognized(value: Int) extends Value with _root_.scalapb.UnrecognizedEnum
  
    /**
     * The six known cases in index order. Unrecognized is not listed.
     */
    lazy val values: Seq[Value] = Seq(Available, InProgress, Unavailable, Unavailable_Busy, Unavailable_NeedsAssistance, AvailableForJobs)
    /**
     * For example, fromValue(4) gives Unavailable_Busy, while fromValue(0) or fromValue(7) gives
     * Unrecognized holding that number.
     */
    def fromValue(value: Int): Value = value match {
      case 1 => Available
      case 2 => InProgress
      case 3 => Unavailable
      case 4 => Unavailable_Busy
      case 5 => Unavailable_NeedsAssistance
      case 6 => AvailableForJobs
      case __other => Unrecognized(__other)
    }
    /**
     * Resolves to the first enum declared inside RobotState's descriptor.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.RobotState.javaDescriptor.getEnumTypes().get(0)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.RobotState.scalaDescriptor.enums(0)
  }
  /**
   * Adds no field accessors because the message has no fields.
   */
  implicit class RobotStateLens[UpperPB](_l: Lens[UpperPB, com.cyvovel.mia.entities.RobotState]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.RobotState](_l) {
  }
  /**
   * Takes no arguments and returns an empty instance, equal to defaultInstance.
   */
  def of(
  ): _root_.com.cyvovel.mia.entities.RobotState = _root_.com.cyvovel.mia.entities.RobotState(
  )
}
