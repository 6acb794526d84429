/*
 * Defines the Pickup protobuf message, which has two required strings (namekey, goal), four
 * optional fields (priority, jobId, status, assignedJobId) and an audit oneof holding either a
 * nested Audit message or a string key. The companion builds instances from Java or Scala
 * descriptor field maps and exposes the descriptors, field-number constants and lenses for nested
 * updates. The case class encodes itself through writeTo, whose byte count serializedSize computes
 * once and caches. It decodes through mergeFrom, which rejects a stream lacking either required
 * field. Every update goes through copy, so instances are never mutated.
 */
package com.cyvovel.mia.entities

import com.google.protobuf.Descriptors.Descriptor
import com.google.protobuf.Descriptors.FieldDescriptor
import com.google.protobuf.InvalidProtocolBufferException
import com.cyvovel.mia.utils.BaseEntity
import scalapb.GeneratedEnumCompanion
import scalapb.GeneratedMessageCompanion
import scalapb.lenses.Lens
import scalapb.lenses.ObjectLens


object Pickup extends GeneratedMessageCompanion[Pickup] {
  implicit def messageCompanion: GeneratedMessageCompanion[Pickup] = this
  def fromFieldsMap(__fieldsMap: Map[FieldDescriptor, Any]): Pickup = {
    // Keys from another message's descriptor are rejected up front, so the positional lookups
    // below cannot read a foreign field.
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    // The Java field list is in declaration order, not field-number order: index 0 is namekey, 1
    // and 2 are the oneof cases, 3 is goal and 4 to 7 are the optional fields, so get(3) reads
    // field number 4.
    val __fields = javaDescriptor.getFields
    // The namekey and goal lookups use map apply, so a map missing either of them throws
    // NoSuchElementException, while a missing optional becomes None. For audit, an entity entry
    // wins over a key entry if both are present, and neither yields Audit.Empty.
    Pickup(
      __fieldsMap(__fields.get(0)).asInstanceOf[String],
      __fieldsMap(__fields.get(3)).asInstanceOf[String],
      __fieldsMap.get(__fields.get(4)).asInstanceOf[scala.Option[Int]],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[scala.Option[String]],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[scala.Option[String]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[scala.Option[String]],
      __fieldsMap.get(__fields.get(1)).map(_.asInstanceOf[com.cyvovel.mia.entities.Audit]).map(Pickup.Audit.AuditEntity(_)).orElse[Pickup.Audit](__fieldsMap.get(__fields.get(2)).map(_.asInstanceOf[String]).map(Pickup.Audit.AuditKey(_))).getOrElse(Pickup.Audit.Empty)
    )
  }
  /**
   * Same construction as fromFieldsMap, but fields are found by number rather than by position.
   */
  implicit def messageReads: scalapb.descriptors.Reads[Pickup] = scalapb.descriptors.Reads{
    case scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      // The two required fields are unwrapped with .get and throw when absent, while the rest go
      // through flatMap, so a missing or empty value becomes None.
      Pickup(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[scala.Option[Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[scala.Option[com.cyvovel.mia.entities.Audit]]).map(Pickup.Audit.AuditEntity(_)).orElse[Pickup.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[scala.Option[String]]).map(Pickup.Audit.AuditKey(_))).getOrElse(Pickup.Audit.Empty)
      )
    // Any PValue other than a PMessage is refused with a RuntimeException.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors point at message index 19 of CoreMobileDOMProto and must stay aligned, or the
   * field indexes above read the wrong message.
   */
  def javaDescriptor: Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(19)
  def scalaDescriptor: scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(19)
  /**
   * Field 2 is the only message-typed field, so any other number falls through the match and
   * throws MatchError.
   */
  def messageCompanionForFieldNumber(__number: Int): GeneratedMessageCompanion[_] = __number match {
    case 2 => com.cyvovel.mia.entities.Audit
  }
  lazy val nestedMessagesCompanions: Seq[GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * The message has no enum fields, so every call throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: Int): GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Required strings are empty and the optional fields keep their defaults, so this instance
   * counts as present-but-blank rather than missing.
   */
  lazy val defaultInstance = Pickup(
    namekey = "",
    goal = ""
  )
  /**
   * The base answers "no case set" for both accessors, and each case overrides only its own flag
   * and accessor.
   */
  sealed trait Audit extends scalapb.GeneratedOneof {
    def isEmpty: Boolean = false
    def isDefined: Boolean = true
    def isAuditEntity: Boolean = false
    def isAuditKey: Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = None
  }
  object Audit extends Serializable {
    @SerialVersionUID(0L)
    case object Empty extends Audit {
      type ValueType = Nothing
      override def isEmpty: Boolean = true
      override def isDefined: Boolean = false
      override def number: Int = 0
      override def value: Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: Int = 3
    }
  }
  /**
   * Each tag matched in mergeFrom equals number << 3 | wire type, e.g. field 4 as a string is 4 <<
   * 3 | 2 = 34.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val GOAL_FIELD_NUMBER = 4
  final val PRIORITY_FIELD_NUMBER = 5
  final val JOBID_FIELD_NUMBER = 6
  final val STATUS_FIELD_NUMBER = 7
  final val ASSIGNEDJOBID_FIELD_NUMBER = 8
  def of(
    namekey: String,
    goal: String,
    priority: scala.Option[Int],
    jobId: scala.Option[String],
    status: scala.Option[String],
    assignedJobId: scala.Option[String],
    audit: Pickup.Audit
  ): Pickup = Pickup(
    namekey,
    goal,
    priority,
    jobId,
    status,
    assignedJobId,
    audit
  )
  /**
   * Getters read through the defaulting getX accessors, and setters wrap the value in Some or a
   * oneof case, so setting auditEntity replaces any AuditKey and vice versa.
   */
  implicit class PickupLens[UpperPB](_l: Lens[UpperPB, Pickup]) extends ObjectLens[UpperPB, Pickup](_l) {
    def namekey: Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def auditEntity: Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = Pickup.Audit.AuditEntity(f_)))
    def auditKey: Lens[UpperPB, String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = Pickup.Audit.AuditKey(f_)))
    def goal: Lens[UpperPB, String] = field(_.goal)((c_, f_) => c_.copy(goal = f_))
    def priority: Lens[UpperPB, Int] = field(_.getPriority)((c_, f_) => c_.copy(priority = Option(f_)))
    /**
     * Unlike priority, which reads 0 when unset, this lens exposes the Option, so it can clear the
     * field or tell "unset" from an explicit 0.
     */
    def optionalPriority: Lens[UpperPB, scala.Option[Int]] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def jobId: Lens[UpperPB, String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: Lens[UpperPB, scala.Option[String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: Lens[UpperPB, String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: Lens[UpperPB, scala.Option[String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: Lens[UpperPB, String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: Lens[UpperPB, scala.Option[String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: Lens[UpperPB, Pickup.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
}

@SerialVersionUID(0L)
final case class Pickup(
    namekey: String,
    goal: String,
    priority: scala.Option[Int] = None,
    jobId: scala.Option[String] = None,
    status: scala.Option[String] = None,
    assignedJobId: scala.Option[String] = None,
    audit: Pickup.Audit = Pickup.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[Pickup] with scalapb.lenses.Updatable[Pickup] with PickupEntity with BaseEntity[Pickup] {
    @transient
    private[this] var __serializedSizeCachedValue: Int = 0
    /**
     * Adds tag plus payload bytes for each field that will be written, skipping None options and
     * the inactive oneof case, mirroring writeTo exactly.
     */
    private[this] def __computeSerializedValue(): Int = {
      var __size = 0
      
      {
        val __value = namekey
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // The tag for field 2 with wire type 2 is 18 and fits in one byte; a nested message of 300
        // bytes needs a two-byte length varint, giving 1 + 2 + 300 = 303.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = goal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      if (priority.isDefined) {
        val __value = priority.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(5, __value)
      };
      if (jobId.isDefined) {
        val __value = jobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      if (assignedJobId.isDefined) {
        val __value = assignedJobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      __size
    }
    /**
     * A value of 0 means "not computed yet". Because namekey is always written, the size is at
     * least 2 (a tag byte plus a length byte for an empty string), so a computed size is never 0
     * and the cache holds after the first call.
     */
    final override def serializedSize: Int = {
      var read = __serializedSizeCachedValue
      if (read == 0) {
        read = __computeSerializedValue()
        __serializedSizeCachedValue = read
      }
      read
    }
    /**
     * Fields are written in field-number order. Required strings are written even when empty,
     * absent options emit nothing, and at most one of fields 2 and 3 appears.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // The bytes are tag, then length prefix, then body; the prefix comes from the nested
        // serializedSize and must equal the byte count that writeTo emits next.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      
      {
        val __v = goal
        _output__.writeString(4, __v)
      };
      priority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(5, __m)
      };
      jobId.foreach { __v =>
        val __m = __v
        _output__.writeString(6, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(7, __m)
      };
      assignedJobId.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
    }
    /**
     * Starts from this instance's values, so fields missing from the stream keep them, and for
     * scalar fields a later occurrence overwrites an earlier one.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.Pickup = {
      var __namekey = this.namekey
      var __goal = this.goal
      var __priority = this.priority
      var __jobId = this.jobId
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      // Bit 0 tracks namekey and bit 1 tracks goal; each bit is cleared when its field is read.
      var __requiredFields0: Long = 0x3L
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          // Tag 0 means the input is exhausted and ends the loop.
          case 0 => _done__ = true
          case 10 =>
            __namekey = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            // If the oneof already holds an entity, the new bytes merge into it; otherwise they
            // start from the default Audit, so an earlier AuditKey is dropped.
            __audit = Pickup.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            __audit = Pickup.Audit.AuditKey(_input__.readString())
          case 34 =>
            __goal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffdL
          // Tag 40 is field 5 as a varint (5 << 3 | 0).
          case 40 =>
            __priority = Option(_input__.readInt32())
          case 50 =>
            __jobId = Option(_input__.readString())
          case 58 =>
            __status = Option(_input__.readString())
          case 66 =>
            __assignedJobId = Option(_input__.readString())
          // Unknown fields are skipped and not retained, so decoding then re-encoding drops them.
          case tag => _input__.skipField(tag)
        }
      }
      // A stream carrying only namekey leaves the mask at 0x2 and throws. The check looks only at
      // the stream, so the stream must carry both fields even when this instance already has them.
      if (__requiredFields0 != 0L) {
        throw new InvalidProtocolBufferException("Message missing required fields.")
      }
      com.cyvovel.mia.entities.Pickup(
          namekey = __namekey,
          goal = __goal,
          priority = __priority,
          jobId = __jobId,
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    def withNamekey(__v: String): Pickup = copy(namekey = __v)
    /**
     * Returns the default Audit when the oneof is Empty or holds a key, which is indistinguishable
     * here from an explicitly empty entity.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): Pickup = copy(audit = Pickup.Audit.AuditEntity(__v))
    /**
     * An empty string can mean no key or a key of "", so check audit.isAuditKey to tell them
     * apart.
     */
    def getAuditKey: String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: String): Pickup = copy(audit = Pickup.Audit.AuditKey(__v))
    def withGoal(__v: String): Pickup = copy(goal = __v)
    /**
     * Reads 0 when priority is unset; use the priority Option where an explicit 0 matters.
     */
    def getPriority: Int = priority.getOrElse(0)
    def clearPriority: Pickup = copy(priority = None)
    def withPriority(__v: Int): Pickup = copy(priority = Option(__v))
    def getJobId: String = jobId.getOrElse("")
    def clearJobId: Pickup = copy(jobId = None)
    def withJobId(__v: String): Pickup = copy(jobId = Option(__v))
    def getStatus: String = status.getOrElse("")
    def clearStatus: Pickup = copy(status = None)
    def withStatus(__v: String): Pickup = copy(status = Option(__v))
    def getAssignedJobId: String = assignedJobId.getOrElse("")
    def clearAssignedJobId: Pickup = copy(assignedJobId = None)
    def withAssignedJobId(__v: String): Pickup = copy(assignedJobId = Option(__v))
    def clearAudit: Pickup = copy(audit = Pickup.Audit.Empty)
    def withAudit(__v: Pickup.Audit): Pickup = copy(audit = __v)
    /**
     * Returns raw values, with null for absent optionals and the inactive oneof case; numbers
     * outside 1 to 8 throw MatchError.
     */
    def getFieldByNumber(__fieldNumber: Int): scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => goal
        case 5 => priority.orNull
        case 6 => jobId.orNull
        case 7 => status.orNull
        case 8 => assignedJobId.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Compares descriptors by reference, so only this message's own descriptor instance passes.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        // Absent values map to PEmpty rather than a default, so callers can tell an unset field
        // from a blank one.
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PString(goal)
        case 5 => priority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Prints the message in protobuf text format on a single line.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.Pickup
}
