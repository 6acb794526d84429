/*
 * Defines a protocol-buffer message for cancelling a job: three required fields (namekey, cancel
 * type, cancel value), two optional strings, and an audit oneof holding either an Audit message or
 * a key string. Instances are immutable, and every with/clear method returns a modified copy.
 * serializedSize and writeTo walk the fields in number order 1 to 7. mergeFrom reads tags until
 * the end of input and rejects input that lacks any required field. The companion rebuilds
 * instances from descriptor field maps and holds the CancelType enum, the Audit oneof, lenses and
 * the field-number constants.
 */
package com.cyvovel.mia.entities
/**
 * namekey, cancelType and cancelValue have no defaults, so every construction must supply them;
 * the optional fields default to None and audit defaults to Audit.Empty.
 */
@SerialVersionUID(0L)
final case class JobCancel(
    namekey: _root_.scala.Predef.String,
    cancelType: com.cyvovel.mia.entities.JobCancel.CancelType,
    cancelValue: _root_.scala.Predef.String,
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String] = None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = None,
    audit: com.cyvovel.mia.entities.JobCancel.Audit = com.cyvovel.mia.entities.JobCancel.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[JobCancel] with scalapb.lenses.Updatable[JobCancel] with com.cyvovel.mia.entities.JobCancelEntity with com.cyvovel.mia.utils.BaseEntity[com.cyvovel.mia.entities.JobCancel] {
    /**
     * Zero marks "not yet computed". Field 1 is always written, so the real size is at least 2
     * bytes (one tag byte and one length byte for an empty namekey), and a computed size never
     * equals the marker.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Must add up exactly the bytes writeTo emits, field by field. If the two drift apart, the
     * length prefix written for this message inside another message will be wrong.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      {
        val __value = namekey
        // computeStringSize counts the tag, the length varint and the UTF-8 bytes; for example,
        // namekey "abc" costs 1 + 1 + 3 = 5 bytes.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // Field 2's tag (18) fits in one byte, hence the literal 1; then come the length varint
        // and the nested body, so a 10-byte Audit costs 1 + 1 + 10 = 12.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = cancelType
        // Sizes the raw enum number, so an Unrecognized value is measured by the number it
        // carries.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeEnumSize(4, __value.value)
      };
      
      {
        val __value = cancelValue
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      // Optional fields count only when Some; Some("") still costs 2 bytes because it is written.
      if (cancelReason.isDefined) {
        val __value = cancelReason.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      __size
    }
    /**
     * Computes the size once per instance and reuses it, which works because the case class is
     * immutable.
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
     * At most one of fields 2 and 3 is written, because each Audit case returns Some from only its
     * own accessor.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Writes field 2 with wire type 2 (length-delimited); the length must come before the
        // body, which is why serializedSize is needed here.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      
      {
        val __v = cancelType
        _output__.writeEnum(4, __v.value)
      };
      
      {
        val __v = cancelValue
        _output__.writeString(5, __v)
      };
      cancelReason.foreach { __v =>
        val __m = __v
        _output__.writeString(6, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(7, __m)
      };
    }
    /**
     * Starts from this instance's values, so fields absent from the input keep their current
     * values. The required mask still starts full, though, so the input itself must carry fields
     * 1, 4 and 5 even if this instance already has them.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobCancel = {
      var __namekey = this.namekey
      var __cancelType = this.cancelType
      var __cancelValue = this.cancelValue
      var __cancelReason = this.cancelReason
      var __status = this.status
      // one bit per required field: namekey, cancelType, cancelValue
      var __requiredFields0: _root_.scala.Long = 0x7L
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        // Each tag is field number << 3 | wire type, and readTag returns 0 at the end of input.
        val _tag__ = _input__.readTag()
        // For example, 42 = 5 << 3 | 2 is field 5 length-delimited, and 32 = 4 << 3 | 0 is field 4
        // as a varint.
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            // A repeated field 2 merges into the Audit read earlier. If the oneof currently holds
            // a key, merging starts from the default instance, so the later oneof member replaces
            // the earlier one.
            __audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            __audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditKey(_input__.readString())
          case 32 =>
            // Unknown enum numbers become Unrecognized instead of failing, and they still count as
            // supplying the required field.
            __cancelType = com.cyvovel.mia.entities.JobCancel.CancelType.fromValue(_input__.readEnum())
            __requiredFields0 &= 0xfffffffffffffffdL
          case 42 =>
            __cancelValue = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffbL
          case 50 =>
            __cancelReason = Option(_input__.readString())
          case 58 =>
            __status = Option(_input__.readString())
          // Unknown fields are skipped and not kept, so re-serializing the result drops them.
          case tag => _input__.skipField(tag)
        }
      }
      // Checked only after the whole input has been consumed.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
      com.cyvovel.mia.entities.JobCancel(
          namekey = __namekey,
          cancelType = __cancelType,
          cancelValue = __cancelValue,
          cancelReason = __cancelReason,
          status = __status,
          audit = __audit
      )
    }
    def withNamekey(__v: _root_.scala.Predef.String): JobCancel = copy(namekey = __v)
    /**
     * Returns the default instance when the oneof holds a key or nothing, so absent and default
     * cannot be told apart here; use audit.auditEntity for that.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Replaces whatever the oneof held, including an audit key.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): JobCancel = copy(audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): JobCancel = copy(audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditKey(__v))
    def withCancelType(__v: com.cyvovel.mia.entities.JobCancel.CancelType): JobCancel = copy(cancelType = __v)
    def withCancelValue(__v: _root_.scala.Predef.String): JobCancel = copy(cancelValue = __v)
    def getCancelReason: _root_.scala.Predef.String = cancelReason.getOrElse("")
    def clearCancelReason: JobCancel = copy(cancelReason = None)
    /**
     * Option(null) is None, so withCancelReason(null) behaves like clearCancelReason, while ""
     * yields Some("") and is still written as field 6.
     */
    def withCancelReason(__v: _root_.scala.Predef.String): JobCancel = copy(cancelReason = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: JobCancel = copy(status = None)
    def withStatus(__v: _root_.scala.Predef.String): JobCancel = copy(status = Option(__v))
    def clearAudit: JobCancel = copy(audit = com.cyvovel.mia.entities.JobCancel.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.JobCancel.Audit): JobCancel = copy(audit = __v)
    /**
     * Absent optional or oneof values come back as null. The match is unchecked, so numbers
     * outside 1 to 7 throw MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => cancelType.javaValueDescriptor
        case 5 => cancelValue
        case 6 => cancelReason.orNull
        case 7 => status.orNull
      }
    }
    /**
     * The require compares by reference with this message's own descriptor; a field from any other
     * message fails with IllegalArgumentException. Absent values map to PEmpty.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PEnum(cancelType.scalaValueDescriptor)
        case 5 => _root_.scalapb.descriptors.PString(cancelValue)
        case 6 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.JobCancel
}

object JobCancel extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobCancel] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobCancel] = this
  /**
   * Fields are looked up by list position: the code reads index 0 as namekey, 3 as the enum, 4 as
   * cancel value, 5 and 6 as the optional strings, and 1 and 2 as the oneof. Required entries use
   * map apply and throw NoSuchElementException when missing. If both oneof entries are present,
   * the Audit message wins over the key.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobCancel = {
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.JobCancel(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      com.cyvovel.mia.entities.JobCancel.CancelType.fromValue(__fieldsMap(__fields.get(3)).asInstanceOf[_root_.com.google.protobuf.Descriptors.EnumValueDescriptor].getNumber),
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.JobCancel.Audit.AuditEntity).orElse[com.cyvovel.mia.entities.JobCancel.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancel.Audit.AuditKey)).getOrElse(com.cyvovel.mia.entities.JobCancel.Audit.Empty)
    )
  }
  /**
   * Follows the same rules as fromFieldsMap but finds fields by number; any value that is not a
   * PMessage throws RuntimeException.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobCancel] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.JobCancel(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
        com.cyvovel.mia.entities.JobCancel.CancelType.fromValue(__fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scalapb.descriptors.EnumValueDescriptor].number),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.JobCancel.Audit.AuditEntity).orElse[com.cyvovel.mia.entities.JobCancel.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancel.Audit.AuditKey)).getOrElse(com.cyvovel.mia.entities.JobCancel.Audit.Empty)
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * The Java and Scala descriptors take the same position in the file's message list, so the two
   * views describe the same message.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(23)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(23)
  /**
   * Only field 2 holds a message; other numbers throw MatchError rather than returning null.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Audit
    }
    __out
  }
  /**
   * JobCancel declares no nested message types.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * Only field 4 is an enum; any other number throws MatchError.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 4 => com.cyvovel.mia.entities.JobCancel.CancelType
    }
  }
  /**
   * Required strings are empty, cancelType is SegmentId (wire value 1), the optional fields are
   * None and audit is Empty.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.JobCancel(
    namekey = "",
    cancelType = com.cyvovel.mia.entities.JobCancel.CancelType.SegmentId,
    cancelValue = ""
  )
  /**
   * Each test is false here and is overridden to true by exactly one case object below;
   * Unrecognized overrides none of them.
   */
  sealed trait CancelType extends _root_.scalapb.GeneratedEnum {
    type EnumType = CancelType
    def isSegmentId: _root_.scala.Boolean = false
    def isJobId: _root_.scala.Boolean = false
    def isRobotName: _root_.scala.Boolean = false
    def isStatus: _root_.scala.Boolean = false
    def isSegmentNamekey: _root_.scala.Boolean = false
    def isJobNamekey: _root_.scala.Boolean = false
    def isRemoveSegmentId: _root_.scala.Boolean = false
    def isRemoveSegmentNamekey: _root_.scala.Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[CancelType] = com.cyvovel.mia.entities.JobCancel.CancelType
  }
  
  object CancelType extends _root_.scalapb.GeneratedEnumCompanion[CancelType] {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[CancelType] = this
    @SerialVersionUID(0L)
    case object SegmentId extends CancelType {
      /**
       * value is the wire number and index is the position in values, so each index is one less
       * than its value.
       */
      val value = 1
      val index = 0
      val name = "SegmentId"
      override def isSegmentId: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object JobId extends CancelType {
      val value = 2
      val index = 1
      val name = "JobId"
      override def isJobId: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object RobotName extends CancelType {
      val value = 3
      val index = 2
      val name = "RobotName"
      override def isRobotName: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Status extends CancelType {
      val value = 4
      val index = 3
      val name = "Status"
      override def isStatus: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object SegmentNamekey extends CancelType {
      val value = 5
      val index = 4
      val name = "SegmentNamekey"
      override def isSegmentNamekey: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object JobNamekey extends CancelType {
      val value = 6
      val index = 5
      val name = "JobNamekey"
      override def isJobNamekey: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object RemoveSegmentId extends CancelType {
      val value = 7
      val index = 6
      val name = "RemoveSegmentId"
      override def isRemoveSegmentId: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object RemoveSegmentNamekey extends CancelType {
      val value = 8
      val index = 7
      val name = "RemoveSegmentNamekey"
      override def isRemoveSegmentNamekey: _root_.scala.Boolean = true
    }
    
    /**
     * Keeps the raw number, so it is written back unchanged; for example, fromValue(9) gives
     * Unrecognized(9), which writeTo emits as 9. It is not part of values.
     */
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends CancelType with _root_.scalapb.UnrecognizedEnum
    
    /**
     * The order matches each object's index.
     */
    lazy val values: scala.collection.Seq[CancelType] = scala.collection.Seq(SegmentId, JobId, RobotName, Status, SegmentNamekey, JobNamekey, RemoveSegmentId, RemoveSegmentNamekey)
    /**
     * Numbers 1 to 8 map to the named objects, and every other number, including 0 and negatives,
     * becomes Unrecognized.
     */
    def fromValue(value: _root_.scala.Int): CancelType = value match {
      case 1 => SegmentId
      case 2 => JobId
      case 3 => RobotName
      case 4 => Status
      case 5 => SegmentNamekey
      case 6 => JobNamekey
      case 7 => RemoveSegmentId
      case 8 => RemoveSegmentNamekey
      case __other => Unrecognized(__other)
    }
    /**
     * Takes the first enum declared inside JobCancel's descriptor.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobCancel.javaDescriptor.getEnumTypes.get(0)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobCancel.scalaDescriptor.enums(0)
  }
  /**
   * Holds at most one of field 2 or field 3; the defaults here serve the two non-empty cases, and
   * each case overrides only its own accessor.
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
    case object Empty extends com.cyvovel.mia.entities.JobCancel.Audit {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      /**
       * Reading value on Empty throws, so callers check isDefined first. number 0 means no field
       * is set.
       */
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.JobCancel.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      /**
       * Matches the field number writeTo uses for this member.
       */
      override def number: _root_.scala.Int = 2
    }
  
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancel.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * The getter lenses for optional and oneof fields read through the get* methods, so they see ""
   * or the default instance when a value is absent. Setting cancelReason or status to "" stores
   * Some(""), not None; the optional* lenses are needed to clear.
   */
  implicit class JobCancelLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancel]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobCancel](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    /**
     * Setting through this lens replaces an audit key already in the oneof.
     */
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobCancel.Audit.AuditKey(f_)))
    def cancelType: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancel.CancelType] = field(_.cancelType)((c_, f_) => c_.copy(cancelType = f_))
    def cancelValue: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.cancelValue)((c_, f_) => c_.copy(cancelValue = f_))
    def cancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = Option(f_)))
    def optionalCancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancel.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * These numbers are the fields used in the tag arithmetic of mergeFrom; for example,
   * CANCELVALUE_FIELD_NUMBER 5 gives tag 5 << 3 | 2 = 42.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val CANCELTYPE_FIELD_NUMBER = 4
  final val CANCELVALUE_FIELD_NUMBER = 5
  final val CANCELREASON_FIELD_NUMBER = 6
  final val STATUS_FIELD_NUMBER = 7
  /**
   * Positional factory in constructor order with no defaults, so all six values must be supplied.
   */
  def of(
    namekey: _root_.scala.Predef.String,
    cancelType: com.cyvovel.mia.entities.JobCancel.CancelType,
    cancelValue: _root_.scala.Predef.String,
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.JobCancel.Audit
  ): _root_.com.cyvovel.mia.entities.JobCancel = _root_.com.cyvovel.mia.entities.JobCancel(
    namekey,
    cancelType,
    cancelValue,
    cancelReason,
    status,
    audit
  )
}
