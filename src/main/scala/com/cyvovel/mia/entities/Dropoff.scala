/*
 * Models a drop-off record as a protobuf message with three required strings (namekey, robot,
 * goal), four optional values and an audit slot that holds either an embedded Audit message or a
 * string key, and connects it to the entity framework, REST routes and messaging. The case class
 * writes and reads itself field by field in ascending field-number order and caches its encoded
 * size, while the companion rebuilds instances from descriptor field maps and supplies lenses,
 * field-number constants and the audit one-of types. DropoffDef describes each field to the
 * generic framework through get/set definitions and registers itself when the object is first
 * initialised; every Dropoff reaches that definition through DropoffEntity. DropoffREST exposes a
 * plain and an authenticated variant of each route, documented with OpenAPI annotations that use
 * Dropoff_ and Dropoff__ as schemas, and DropoffIO and DropoffMQ bind the same definition to I/O
 * and messaging.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity
import scala.reflect.{ClassTag, classTag}
import com.cyvovel.mia.utils._
import com.cyvovel.mia.rest._
import com.cyvovel.mia.networking._
import com.cyvovel.mia.messaging._
import com.cyvovel.mia.eventbus._
import io.swagger.v3.oas.annotations.media._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs._

/**
 * Immutable record: every "with"/"clear" method returns a modified copy, which is what makes the
 * per-instance size cache below valid. Defaults leave all four optional fields None and the audit
 * slot Empty, so only namekey, robot and goal must be given.
 */
@SerialVersionUID(0L)
final case class Dropoff(
    namekey: _root_.scala.Predef.String,
    robot: _root_.scala.Predef.String,
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int] = None,
    jobId: _root_.scala.Option[_root_.scala.Predef.String] = None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = None,
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String] = None,
    audit: com.cyvovel.mia.entities.Dropoff.Audit = com.cyvovel.mia.entities.Dropoff.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[Dropoff] with scalapb.lenses.Updatable[Dropoff] with DropoffEntity with BaseEntity[Dropoff] {
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Adds up the bytes writeTo will emit, visiting fields in the same order and under the same
     * presence tests; if the two ever disagree, any enclosing message that writes this one's
     * length prefix from serializedSize produces corrupt output.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      {
        val __value = namekey
        // Required strings are counted even when empty: namekey "ab" costs 1 tag byte + 1 length
        // byte + 2 data bytes = 4.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      // Only the embedded-Audit branch of the one-of is counted here and the key branch below;
      // since the slot holds at most one, at most one of these two blocks adds bytes.
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // The leading 1 is the tag byte for field 2 with the length-delimited wire type (2<<3|2 =
        // 18, under 128 so one byte), then a varint length, then the body; an Audit body of 5
        // bytes costs 1 + 1 + 5 = 7.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = robot
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      
      {
        val __value = goal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      // Optional fields add nothing when None, so a default-constructed instance encodes only the
      // three required strings.
      if (priority.isDefined) {
        val __value = priority.get
        // Int32 is encoded as a varint, so priority 10 costs 2 bytes (tag plus value) while any
        // negative priority is sign-extended to 10 value bytes and costs 11.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(6, __value)
      };
      if (jobId.isDefined) {
        val __value = jobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      if (assignedJobId.isDefined) {
        val __value = assignedJobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      __size
    }
    /**
     * Reads the cache into a local so the field is read once; if two threads race, both compute
     * the same value, so either write is harmless.
     */
    final override def serializedSize: _root_.scala.Int = {
      var read = __serializedSizeCachedValue
      if (read == 0) {
        read = __computeSerializedValue()
        __serializedSizeCachedValue = read
      }
      read
    }
    /**
     * Emits fields in ascending field-number order, placing the audit pair (2 and 3) between
     * namekey (1) and robot (4); absent optional fields and an Empty audit slot emit nothing.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      audit.auditEntity.foreach { __v =>
        // Writes tag 2 with wire type 2 (length-delimited) by hand, then the nested message's own
        // cached size as the length prefix, then its body, mirroring the size formula above.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        _output__.writeString(3, __v)
      };
      {
        val __v = robot
        _output__.writeString(4, __v)
      };
      {
        val __v = goal
        _output__.writeString(5, __v)
      };
      priority.foreach { __v =>
        _output__.writeInt32(6, __v)
      };
      jobId.foreach { __v =>
        _output__.writeString(7, __v)
      };
      status.foreach { __v =>
        _output__.writeString(8, __v)
      };
      assignedJobId.foreach { __v =>
        _output__.writeString(9, __v)
      };
    }
    /**
     * Decodes a stream on top of this instance's current values: each tag read overwrites the
     * matching local, unknown tags are skipped, and the three required fields must still appear in
     * the stream whatever this instance already holds, or decoding throws.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.Dropoff = {
      var __namekey = this.namekey
      var __robot = this.robot
      var __goal = this.goal
      var __priority = this.priority
      var __jobId = this.jobId
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      // One bit per required field: bit 0 namekey, bit 1 robot, bit 2 goal, so 0x7 means all three
      // are still unseen. Each required case clears its bit; after namekey and robot arrive the
      // value goes 0x7 → 0x6 → 0x4, and a missing goal leaves 0x4 and triggers the exception
      // below.
      var __requiredFields0: _root_.scala.Long = 0x7L
      var __audit = this.audit
      var _done__ = false
      // Loops until readTag returns 0, which the stream reports at end of input.
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // Each case constant is field number shifted left by 3 plus the wire type: 10 = 1<<3|2
          // (namekey, length-delimited), 34 = 4<<3|2 (robot), 48 = 6<<3|0 (priority as a varint).
          case 10 =>
            __namekey = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            // If an embedded Audit is already present, the incoming bytes are merged into it
            // rather than replacing it, so repeated occurrences of field 2 accumulate; if the slot
            // held a key or nothing, merging starts from Audit's default instance.
            __audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // Reading field 3 replaces the whole one-of, discarding any embedded Audit read
            // earlier; whichever of fields 2 and 3 comes last in the stream wins.
            __audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditKey(_input__.readString())
          case 34 =>
            __robot = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffdL
          case 42 =>
            __goal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffbL
          case 48 =>
            // A value present on the wire always becomes Some, even 0, so an explicit zero
            // priority stays distinguishable from an absent one.
            __priority = Option(_input__.readInt32())
          case 58 =>
            __jobId = Option(_input__.readString())
          case 66 =>
            __status = Option(_input__.readString())
          case 74 =>
            __assignedJobId = Option(_input__.readString())
          // Unknown fields are skipped rather than kept, so re-encoding this result drops them.
          case tag => _input__.skipField(tag)
        }
      }
      // Thrown only after the whole stream is consumed, so a message missing required fields is
      // rejected as a whole instead of yielding a partially filled record.
      if (__requiredFields0 != 0L) {
        throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
      }
      com.cyvovel.mia.entities.Dropoff(
          namekey = __namekey,
          robot = __robot,
          goal = __goal,
          priority = __priority,
          jobId = __jobId,
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    def withNamekey(__v: _root_.scala.Predef.String): Dropoff = copy(namekey = __v)
    /**
     * Returns Audit's default instance when the slot holds a key or is Empty, so callers that must
     * tell those cases apart should inspect audit directly.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): Dropoff = copy(audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditEntity(__v))
    /**
     * Returns "" both when the slot is Empty and when it holds an embedded Audit.
     */
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    /**
     * Setting a key replaces any embedded Audit, because both live in the single audit one-of;
     * withAuditEntity likewise drops a key.
     */
    def withAuditKey(__v: _root_.scala.Predef.String): Dropoff = copy(audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditKey(__v))
    def withRobot(__v: _root_.scala.Predef.String): Dropoff = copy(robot = __v)
    def withGoal(__v: _root_.scala.Predef.String): Dropoff = copy(goal = __v)
    /**
     * Absent priority reads as 0, indistinguishable here from an explicit 0; use the priority
     * Option when that matters.
     */
    def getPriority: _root_.scala.Int = priority.getOrElse(0)
    def clearPriority: Dropoff = copy(priority = None)
    def withPriority(__v: _root_.scala.Int): Dropoff = copy(priority = Option(__v))
    def getJobId: _root_.scala.Predef.String = jobId.getOrElse("")
    def clearJobId: Dropoff = copy(jobId = None)
    def withJobId(__v: _root_.scala.Predef.String): Dropoff = copy(jobId = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: Dropoff = copy(status = None)
    def withStatus(__v: _root_.scala.Predef.String): Dropoff = copy(status = Option(__v))
    def getAssignedJobId: _root_.scala.Predef.String = assignedJobId.getOrElse("")
    def clearAssignedJobId: Dropoff = copy(assignedJobId = None)
    def withAssignedJobId(__v: _root_.scala.Predef.String): Dropoff = copy(assignedJobId = Option(__v))
    /**
     * Leaves the audit slot Empty, which DropoffDef.Audit.get treats as an error.
     */
    def clearAudit: Dropoff = copy(audit = com.cyvovel.mia.entities.Dropoff.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.Dropoff.Audit): Dropoff = copy(audit = __v)
    /**
     * Maps a protobuf field number to the raw Scala value; absent optional fields and the unused
     * audit branch come back as null, and any number outside 1 to 9 throws MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => robot
        case 5 => goal
        case 6 => priority.orNull
        case 7 => jobId.orNull
        case 8 => status.orNull
        case 9 => assignedJobId.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Rejects descriptors belonging to another message type by reference comparison, so a field
      // descriptor from a different message with the same number cannot read this one.
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        // Absent values come back as PEmpty rather than null, and an embedded Audit is converted
        // to its own PMessage form.
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PString(robot)
        case 5 => _root_.scalapb.descriptors.PString(goal)
        case 6 => priority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 9 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Text form on a single line, meant for logs and debugging; it is not the binary encoding used
     * by writeTo.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.Dropoff
}

/**
 * Companion that builds Dropoff values from descriptor-based field maps, supplies descriptors, the
 * default instance, lenses and the audit one-of types.
 */
object Dropoff extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Dropoff] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Dropoff] = this
  /**
   * Rebuilds a record from a Java-descriptor field map: required fields are looked up with apply,
   * so a missing one throws NoSuchElementException, while optional ones become None when absent.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.Dropoff = {
    // Every key must belong to this message's descriptor, so a map built for another message type
    // fails fast here.
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    // Field-list positions are used instead of numbers: 0 is namekey, 1 and 2 the audit pair, 3
    // robot, 4 goal and 5 to 8 the four optional fields. If both audit entries are present, the
    // embedded Audit wins over the key; if neither is, the slot is Empty.
    com.cyvovel.mia.entities.Dropoff(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.Dropoff.Audit.AuditEntity(_))
      .orElse[com.cyvovel.mia.entities.Dropoff.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.Dropoff.Audit.AuditKey(_)))
      .getOrElse(com.cyvovel.mia.entities.Dropoff.Audit.Empty)
    )
  }
  /**
   * Same rebuild as fromFieldsMap but from the Scala descriptor model, looking fields up by
   * number; a missing required field fails on .get with NoSuchElementException, and an optional
   * field holding PEmpty becomes None.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.Dropoff] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.Dropoff(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.Dropoff.Audit.AuditEntity(_))
        .orElse[com.cyvovel.mia.entities.Dropoff.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.Dropoff.Audit.AuditKey(_)))
        .getOrElse(com.cyvovel.mia.entities.Dropoff.Audit.Empty)
      )
    // Anything other than a PMessage cannot describe a record and is rejected.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors are found by position in the shared proto file's message list, so that
   * position must match where this message sits in that file.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(21)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(21)
  /**
   * Only field 2 holds a message type, so only it has a companion; any other number throws
   * MatchError from the unchecked match.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Audit
    }
    __out
  }
  /**
   * Dropoff declares no nested message types, so this list is empty.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * No field is an enum, so every field number throws MatchError.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Lazily built record with empty required strings, every optional field None and an Empty audit
   * slot; used as the base when decoding starts from nothing.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.Dropoff(
    namekey = "",
    robot = "",
    goal = ""
  )
  /**
   * The audit one-of: exactly one of Empty, AuditEntity or AuditKey, with the base methods
   * answering "not this branch" so each case overrides only its own accessors.
   */
  sealed trait Audit extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isAuditEntity: _root_.scala.Boolean = false
    def isAuditKey: _root_.scala.Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = _root_.scala.None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
  }
  object Audit {
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.Dropoff.Audit {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      /**
       * Has no value to return, so reading it always throws.
       */
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.Dropoff.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.Dropoff.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * Lens extensions so a Dropoff nested inside a larger message can be read or updated per field
   * through a lens path.
   */
  implicit class DropoffLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Dropoff]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.Dropoff](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    /**
     * Reading through this lens yields Audit's default instance when the slot holds a key, and
     * writing replaces the whole one-of with the embedded branch.
     */
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.Dropoff.Audit.AuditKey(f_)))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.goal)((c_, f_) => c_.copy(goal = f_))
    /**
     * Reads absent as 0 and always writes Some, so a lens round trip turns None into Some(0);
     * optionalPriority below keeps absence intact.
     */
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getPriority)((c_, f_) => c_.copy(priority = Option(f_)))
    def optionalPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Dropoff.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * Protobuf field numbers; they match the tags used in writeTo and mergeFrom (field number times
   * 8 plus wire type).
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val ROBOT_FIELD_NUMBER = 4
  final val GOAL_FIELD_NUMBER = 5
  final val PRIORITY_FIELD_NUMBER = 6
  final val JOBID_FIELD_NUMBER = 7
  final val STATUS_FIELD_NUMBER = 8
  final val ASSIGNEDJOBID_FIELD_NUMBER = 9
  /**
   * Positional constructor taking every field explicitly, with no defaults, unlike the case-class
   * constructor.
   */
  def of(
    namekey: _root_.scala.Predef.String,
    robot: _root_.scala.Predef.String,
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int],
    jobId: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.Dropoff.Audit
  ): _root_.com.cyvovel.mia.entities.Dropoff = _root_.com.cyvovel.mia.entities.Dropoff(
    namekey,
    robot,
    goal,
    priority,
    jobId,
    status,
    assignedJobId,
    audit
  )
}

/**
 * Describes Dropoff to the generic entity framework: its class tag, companion, event-bus category,
 * per-field get/set definitions and the CRUD, REST, IO and MQ handlers.
 */
object DropoffDef extends EntityDefinition[Dropoff] {
    override def tag = classTag[Dropoff]
    override def companion = Dropoff
    /**
     * Event-bus identity for this entity type, built from the entity category and the literal name
     * "Dropoff".
     */
    override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "Dropoff")

    /**
     * Exposes the audit one-of to the framework as a required nested sub-entity, translating
     * between the two branches and the framework's OneOf form.
     */
    val Audit = new NestedFieldDefinition{
        type Sub = com.cyvovel.mia.entities.Audit
        // Found by the one-of's name "audit", so this descriptor refers to the one-of as a whole
        // rather than to field 2 or 3.
        val descriptor = companion.javaDescriptor.findFieldByName("audit")
        def get(v: Dropoff) = {
            // An Empty slot is treated as a broken record and throws IllegalStateException instead
            // of returning a value.
            if (!v.audit.isDefined) {
                throw new IllegalStateException("Required sub-entity Audit is empty")
            } else if (v.audit.isAuditKey) {
                // A key is wrapped with Audit's class tag so later code can tell which entity type
                // the key refers to.
                KeyOneOf[com.cyvovel.mia.entities.Audit](v.audit.auditKey.get)(AuditDef.tag)
            } else {
                EntityOneOf[com.cyvovel.mia.entities.Audit](v.audit.auditEntity.get)
            }
        }

        // Writing either branch replaces whatever the slot held before, as withAuditKey and
        // withAuditEntity both rebuild the one-of.
        def set(d: Dropoff, v: OneOf[com.cyvovel.mia.entities.Audit]) = v match {
            case KeyOneOf(k) => d.withAuditKey(k)
            case EntityOneOf(e) => d.withAuditEntity(e)
        }
        val subentityDefinition = com.cyvovel.mia.entities.AuditDef
    }
    /**
     * Required string field: set replaces the value, and the descriptor is looked up by field
     * name, so it must match the proto field name exactly.
     */
    val Robot = new SimpleFieldDefinition { type V = String; val vtag = classTag[String]; val descriptor = companion.javaDescriptor.findFieldByName("robot"); def set(d: Dropoff, v: String) = d.withRobot(v) }
    val Goal = new SimpleFieldDefinition { type V = String; val vtag = classTag[String]; val descriptor = companion.javaDescriptor.findFieldByName("goal"); def set(d: Dropoff, v: String) = d.withGoal(v) }
    /**
     * Optional field mapping: None clears the value and Some sets it, and get returns the Option
     * unchanged, so absence survives a get/set round trip.
     */
    val Priority = new OptionalSimpleFieldDefinition { type Value = Int; val descriptor = companion.javaDescriptor.findFieldByName("priority"); def set(d: Dropoff, v: Option[Int]) = if (v.isDefined) d.withPriority(v.get) else d.clearPriority; def get(d: Dropoff) = d.priority }
    val JobId = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("jobId"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withJobId(v.get) else d.clearJobId; def get(d: Dropoff) = d.jobId }
    val Status = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("status"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withStatus(v.get) else d.clearStatus; def get(d: Dropoff) = d.status }
    val AssignedJobId = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("assignedJobId"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withAssignedJobId(v.get) else d.clearAssignedJobId; def get(d: Dropoff) = d.assignedJobId }

    /**
     * The fields the framework knows for this entity; a field missing here has no field definition
     * available through this set.
     */
    override def fields = Set(
        Namekey,
        Audit,
        Robot,
        Goal,
        Priority,
        JobId,
        Status,
        AssignedJobId
    )

    /**
     * Handler instances are created once when DropoffDef is first initialised.
     */
    override val crud = new DropoffCRUD
    override val rest = new DropoffREST
    override val io = new DropoffIO
    override val mq = new DropoffMQ
    /**
     * Only read, poll and delete commands are listed as supported for this entity on the event
     * bus.
     */
    override val supportedCommands = Set(EventBusClassifiers.READ, EventBusClassifiers.POLL, EventBusClassifiers.DELETE)

    // Runs during object initialisation, so DropoffDef is registered only once something first
    // touches it, for example through any Dropoff's definition.
    EntityDefinition.register(this)
}

/**
 * Mixed into Dropoff so every instance carries a reference to DropoffDef as its definition.
 */
trait DropoffEntity extends Defined[Dropoff] {
    override val definition = DropoffDef
}

/**
 * Flat shape of a record with plain (non-Option) fields; in this file it appears only as the
 * request-body schema of the POST routes' OpenAPI annotations.
 */
final case class Dropoff_(namekey: String, audit: Audit_, robot: String, goal: String, priority: Int, jobId: String, status: String, assignedJobId: String)
/**
 * Same flat shape without the audit slot; in this file it appears only as the response schema in
 * the OpenAPI annotations.
 */
final case class Dropoff__(namekey: String, robot: String, goal: String, priority: Int, jobId: String, status: String, assignedJobId: String)

/**
 * REST routes for Dropoff under /Dropoff, each offered twice: a plain route and a SECURE_ route
 * that adds the authentication step and is documented with basic auth.
 */
@Path("/Dropoff")
@Tag(name = "Dropoff")
class DropoffREST extends REST[DropoffP, Dropoff] {
    override protected val entityDefinition = DropoffDef
    /**
     * REST and MQ both use DropoffP as the public form and DropoffRestConverter to convert, so
     * both present records the same way.
     */
    override protected val publicEntityCompanion = DropoffP
    /**
     * Built from classOf for the public type so the generic base class can work with DropoffP at
     * runtime.
     */
    override implicit val publicEntityTag: scala.reflect.ClassTag[DropoffP] = scala.reflect.ClassTag(classOf[DropoffP])
    override protected val entityConverter = DropoffRestConverter

    @Path("/ByKey/{id}")
    @GET
    @Operation(
        summary = "Get Dropoff by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return Dropoff",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "404",
                description = "Dropoff Not Found"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Fetch by key; the behaviour comes from the base class, and the annotation only documents it.
     */
    override def GET = super.GET

    @Path("/ByKey/{id}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get Dropoff by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return Dropoff",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "404",
                description = "Dropoff Not Found"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of GET, documented with the basicAuth security scheme.
     */
    override def SECURE_GET = super.SECURE_GET

    @Path("/{id}")
    @DELETE
    @Operation(
        summary = "Delete Dropoff by ID",
        method = "DELETE",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Dropoff deleted",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Delete by id, with behaviour inherited from the base class.
     */
    override def DELETE = super.DELETE

    @Path("/{id}")
    @DELETE
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Delete Dropoff by ID",
        method = "DELETE",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Dropoff deleted",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of DELETE.
     */
    override def SECURE_DELETE = super.SECURE_DELETE

    @POST
    @Operation(
        summary = "Create Dropoff",
        method = "POST",
        requestBody = new io.swagger.v3.oas.annotations.parameters.RequestBody(
            content = Array(new Content(
                mediaType = "application/json; charset=utf-8",
                schema = new Schema(
                    implementation = classOf[Dropoff_]
                ),
                examples = Array(
                    new ExampleObject(
                        name = "Example 1",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\"}"
                    ),
                    new ExampleObject(
                        name = "Example 2",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}"
                    ),
                    new ExampleObject(
                        name = "Example 3",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}"
                    )
                )
            ))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "201",
                description = "Dropoff created",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RestResponse]
                    ),
                    examples = Array[ExampleObject]()
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Create route; the examples show robot and goal given with optional jobId and priority, and a
     * 201 response carries a RestResponse.
     */
    override def POST = super.POST

    @POST
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Create Dropoff",
        method = "POST",
        requestBody = new io.swagger.v3.oas.annotations.parameters.RequestBody(
            content = Array(new Content(
                mediaType = "application/json; charset=utf-8",
                schema = new Schema(
                    implementation = classOf[Dropoff_]
                ),
                examples = Array(
                    new ExampleObject(
                        name = "Example 1",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\"}"
                    ),
                    new ExampleObject(
                        name = "Example 2",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}"
                    ),
                    new ExampleObject(
                        name = "Example 3",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}"
                    )
                )
            ))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "201",
                description = "Dropoff created",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RestResponse]
                    ),
                    examples = Array[ExampleObject]()
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of POST, documented with the same request examples.
     */
    override def SECURE_POST = super.SECURE_POST

    @Path("/UpdatedSince")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "sinceTime",
                description = "Timestamp millis",
                required = true,
                in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Lists records changed since sinceTime, given as epoch milliseconds in the query string.
     */
    override def POLL = super.POLL

    @Path("/UpdatedSince")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "sinceTime",
                description = "Timestamp millis",
                required = true,
                in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of POLL.
     */
    override def SECURE_POLL = super.SECURE_POLL

    /**
     * Streaming route taken from the base class; it carries no OpenAPI annotation, yet it is still
     * included in routes below.
     */
    override def STREAM = super.STREAM

    override def SECURE_STREAM = super.SECURE_STREAM

    @Path("/ByJobId/{JobId}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by JobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "JobId",
                description = "JobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Matches GET on ByJobId and passes everything after it, as RemainingPath, to the shared
     * filter with the jobId filter, so the value is not limited to one path segment.
     */
    def FILTER_BY_JOBID = (get & path(path / "ByJobId" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_JobIdFilter)(id) } }

    @Path("/ByJobId/{JobId}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by JobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "JobId",
                description = "JobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Same filter behind authentication; the authenticated user is bound but the result depends
     * only on the path value.
     */
    def SECURE_FILTER_BY_JOBID = (get & authentication & path(path / "ByJobId" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_JobIdFilter)(id) }

    @Path("/ByAssignedJobId/{AssignedJobId}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by AssignedJobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "AssignedJobId",
                description = "AssignedJobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Filters by assignedJobId using the same path-remainder pattern as the jobId filter.
     */
    def FILTER_BY_ASSIGNEDJOBID = (get & path(path / "ByAssignedJobId" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_AssignedJobIdFilter)(id) } }

    @Path("/ByAssignedJobId/{AssignedJobId}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by AssignedJobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "AssignedJobId",
                description = "AssignedJobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of the assignedJobId filter.
     */
    def SECURE_FILTER_BY_ASSIGNEDJOBID = (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_AssignedJobIdFilter)(id) }

    @Path("/ByStatus/{Status}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by Status",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Status",
                description = "Status",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Filters by status; the path remainder is the status value.
     */
    def FILTER_BY_STATUS = (get & path(path / "ByStatus" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_StatusFilter)(id) } }

    @Path("/ByStatus/{Status}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by Status",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Status",
                description = "Status",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of the status filter.
     */
    def SECURE_FILTER_BY_STATUS = (get & authentication & path(path / "ByStatus" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_StatusFilter)(id) }

    @Path("/ByRobot/{Robot}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Robot",
                description = "Robot",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Filters by robot; the path remainder is the robot value.
     */
    def FILTER_BY_ROBOT = (get & path(path / "ByRobot" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_RobotFilter)(id) } }

    @Path("/ByRobot/{Robot}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Robot",
                description = "Robot",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated counterpart of the robot filter.
     */
    def SECURE_FILTER_BY_ROBOT = (get & authentication & path(path / "ByRobot" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_RobotFilter)(id) }

    /**
     * Unauthenticated route set; a route defined above but left out of this set is never served.
     */
    override lazy val routes = Set(GET, POLL, STREAM, POST, DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS, FILTER_BY_ROBOT)
    /**
     * Authenticated route set, matching the plain set one for one.
     */
    override lazy val secureRoutes = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS, SECURE_FILTER_BY_ROBOT)
}

/**
 * Binds the generic I/O handler to DropoffDef; all behaviour comes from the base class.
 */
class DropoffIO extends IO[Dropoff] {
    override protected val entityDefinition = DropoffDef
}

/**
 * Binds the generic message-queue handler to DropoffDef with the same public form and converter
 * that the REST routes use.
 */
class DropoffMQ extends MQ[DropoffP, Dropoff] {
    override protected val entityDefinition = DropoffDef
    override protected val publicEntityCompanion = DropoffP
    override protected val entityConverter = DropoffRestConverter
}
