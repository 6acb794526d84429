/*
 * Defines the Payload message: a name key, a robot string, a slot number, slot data text and a
 * Timestamp, plus an audit part that holds an Audit message, a string key, or nothing, but never
 * both. Binary encoding runs through serializedSize and writeTo, and binary decoding through
 * mergeFrom. Descriptor-based access runs through getField, fromFieldsMap and messageReads. All of
 * these key on the same field numbers, 1 to 7. The audit choice is the sealed Payload.Audit trait,
 * so setting one branch always replaces the other, and each with method returns a copy rather than
 * changing the instance.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity

/**
 * Fields 1 and 4 to 7 must all appear when decoding from bytes; audit defaults to Empty, so
 * callers that build a Payload directly may leave it out.
 */
@SerialVersionUID(0L)
final case class Payload(namekey: String, robot: String, slot: Int, slotData: String, timePayloadSet: Timestamp, audit: Payload.Audit = Payload.Audit.Empty) extends scalapb.GeneratedMessage with scalapb.Message[Payload] with scalapb.lenses.Updatable[Payload] with PayloadEntity with BaseEntity[Payload] {

  /**
   * Zero means the size has not been computed yet. A real size is never zero, because field 1
   * alone adds at least two bytes (tag plus length byte, even for an empty string).
   */
  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
  /**
   * Adds up the same fields that writeTo emits, and audit adds bytes only for the branch that is
   * set; the two must stay in step or length prefixes written by an enclosing message would be
   * wrong.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    {
      val __value = namekey
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
    };
    if (audit.auditEntity.isDefined) {
      val __value = audit.auditEntity.get
      // The leading 1 is the one-byte tag for field 2 with length-delimited wire type (2<<3|2 =
      // 18), then a varint length and the nested bytes; for example, a nested size of 5 adds 1+1+5
      // = 7.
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
      val __value = slot
      __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(5, __value)
    };
    
    {
      val __value = slotData
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
    };
    
    {
      val __value = timePayloadSet
      // Same layout as the Audit branch, with a one-byte tag for field 7 (7<<3|2 = 58) before the
      // varint length and body.
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    };
    __size
  }
  /**
   * Not synchronized: two threads may both compute the size, but each stores the same number, so
   * at worst the work is repeated.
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
   * Fields go out in ascending field number. Each nested message is written as tag, then the
   * length taken from its serializedSize, then its body.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    {
      val __v = namekey
      _output__.writeString(1, __v)
    };
    audit.auditEntity.foreach { __v =>
      val __m = __v
      _output__.writeTag(2, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    audit.auditKey.foreach { __v =>
      val __m = __v
      _output__.writeString(3, __m)
    };
    {
      val __v = robot
      _output__.writeString(4, __v)
    };
    {
      val __v = slot
      _output__.writeInt32(5, __v)
    };
    {
      val __v = slotData
      _output__.writeString(6, __v)
    };
    {
      val __v = timePayloadSet
      _output__.writeTag(7, 2)
      _output__.writeUInt32NoTag(__v.serializedSize)
      __v.writeTo(_output__)
    };
  }
  /**
   * Starts from this instance's values and reads tags until readTag returns 0 at end of input; a
   * field seen twice keeps its last value, and nested messages merge into what is already held.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.Payload = {
    var __namekey = this.namekey
    var __robot = this.robot
    var __slot = this.slot
    var __slotData = this.slotData
    var __timePayloadSet = this.timePayloadSet
    // One bit per required field: 1 for namekey, 2 for robot, 4 for slot, 8 for slotData, 16 for
    // timePayloadSet, so 31 means none seen yet. The mask starts full whatever this instance
    // holds, so the stream itself must carry all five.
    var _requiredFields0: Long = 31
    var __audit = this.audit
    var _done__ = false
    while (!_done__) {
      val _tag__ = _input__.readTag()
      // Each tag is the field number shifted left by three plus the wire type: 10 is 1<<3|2
      // (length-delimited) and 40 is 5<<3|0 (varint).
      _tag__ match {
        case 0 => _done__ = true
        case 10 =>
          __namekey = _input__.readString()
          // AND with -2 (all bits except 1) clears namekey's bit; the later cases clear 2, 4, 8
          // and 16 the same way.
          _requiredFields0 &= -2
        case 34 =>
          __robot = _input__.readString()
          _requiredFields0 &= -3
        case 40 =>
          __slot = _input__.readInt32()
          _requiredFields0 &= -5
        case 50 =>
          __slotData = _input__.readString()
          _requiredFields0 &= -9
        case 58 =>
          __timePayloadSet = _root_.scalapb.LiteParser.readMessage(_input__, __timePayloadSet)
          _requiredFields0 &= -17
        // Merges into the Audit already held if the branch is AuditEntity, otherwise into the
        // default instance; a previous AuditKey is dropped.
        case 18 =>
          __audit = Payload.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
        // Replaces whatever audit branch was held, so when both audit fields appear the later one
        // in the stream wins.
        case 26 =>
          __audit = Payload.Audit.AuditKey(_input__.readString())
        // Unknown fields are skipped and not kept, so they vanish on re-encoding.
        case tag => _input__.skipField(tag)
      }
    }
    // Any bit still set means a required field never appeared in the stream.
    if (_requiredFields0 != 0) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    com.cyvovel.mia.entities.Payload(
        namekey = __namekey,
        robot = __robot,
        slot = __slot,
        slotData = __slotData,
        timePayloadSet = __timePayloadSet,
        audit = __audit
    )
  }
  override def withNamekey(__v: String): Payload = copy(namekey = __v)
  /**
   * Returns the default Audit when the branch is Empty or AuditKey, so callers cannot tell unset
   * from default here; check audit.isAuditEntity for that.
   */
  def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
  def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): Payload = copy(audit = Payload.Audit.AuditEntity(__v))
  /**
   * Yields "" both when unset and when the key is empty; audit.isAuditKey tells them apart.
   */
  def getAuditKey: String = audit.auditKey.getOrElse("")
  def withAuditKey(__v: String): Payload = copy(audit = Payload.Audit.AuditKey(__v))
  def withRobot(__v: String): Payload = copy(robot = __v)
  def withSlot(__v: Int): Payload = copy(slot = __v)
  def withSlotData(__v: String): Payload = copy(slotData = __v)
  def withTimePayloadSet(__v: com.cyvovel.mia.entities.Timestamp): Payload = copy(timePayloadSet = __v)
  def clearAudit = copy(audit = Payload.Audit.Empty)
  def withAudit(__v: Payload.Audit): Payload = copy(audit = __v)
  /**
   * An unset audit branch gives null. Numbers outside 1 to 7 throw MatchError.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): scala.Any = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 1 => namekey
      case 2 => audit.auditEntity.orNull
      case 3 => audit.auditKey.orNull
      case 4 => robot
      case 5 => slot
      case 6 => slotData
      case 7 => timePayloadSet
    }
  }
  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // Throws IllegalArgumentException if the descriptor belongs to another message type.
    _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @_root_.scala.unchecked) match {
      case 1 => _root_.scalapb.descriptors.PString(namekey)
      // PEmpty stands for an unset branch, so fields 2 and 3 never both yield values.
      case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 4 => _root_.scalapb.descriptors.PString(robot)
      case 5 => _root_.scalapb.descriptors.PInt(slot)
      case 6 => _root_.scalapb.descriptors.PString(slotData)
      case 7 => timePayloadSet.toPMessage
    }
  }
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  def companion: com.cyvovel.mia.entities.Payload.type = com.cyvovel.mia.entities.Payload
  // @@protoc_insertion_point(GeneratedMessage[mia.Payload])
}

object Payload extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Payload] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Payload] = this
  /**
   * Required fields are read with map apply, so a missing one throws NoSuchElementException. If
   * both audit entries are present, AuditEntity wins over AuditKey.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, scala.Any]): com.cyvovel.mia.entities.Payload = {
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.Payload(
      __fieldsMap(__fields.get(0)).asInstanceOf[String],
      __fieldsMap(__fields.get(3)).asInstanceOf[String],
      __fieldsMap(__fields.get(4)).asInstanceOf[Int],
      __fieldsMap(__fields.get(5)).asInstanceOf[String],
      __fieldsMap(__fields.get(6)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      __fieldsMap.get(__fields.get(1)).map(_.asInstanceOf[com.cyvovel.mia.entities.Audit]).map(Payload.Audit.AuditEntity(_))
      .orElse(
        __fieldsMap.get(__fields.get(2)).map(_.asInstanceOf[String]).map(Payload.Audit.AuditKey(_))
      )
      .getOrElse(Payload.Audit.Empty)
    )
  }
  /**
   * Mirrors fromFieldsMap over the Scala descriptors: .get throws when a required field is absent,
   * and any value other than a PMessage throws RuntimeException.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.Payload] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.Payload(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[Int],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[scala.Option[com.cyvovel.mia.entities.Audit]]).map(Payload.Audit.AuditEntity(_))
        .orElse(
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[scala.Option[String]]).map(Payload.Audit.AuditKey(_))
        )
        .getOrElse(Payload.Audit.Empty)
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Picks this message by position in CoreMobileDOMProto's list; javaDescriptor and
   * scalaDescriptor must use the same index.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(26)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(26)
  /**
   * Only fields 2 and 7 hold messages; any other number throws MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Audit
      case 7 => __out = com.cyvovel.mia.entities.Timestamp
    }
    __out
  }
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * Payload has no enum fields, so every number throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Built lazily on first use; audit takes its default, Empty.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.Payload(
    namekey = "",
    robot = "",
    slot = 0,
    slotData = "",
    timePayloadSet = com.cyvovel.mia.entities.Timestamp.defaultInstance
  )
  /**
   * The defaults describe a set branch: Empty overrides isEmpty and isDefined, and each real
   * branch overrides only its own flag and option.
   */
  sealed trait Audit extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isAuditEntity: _root_.scala.Boolean = false
    def isAuditKey: _root_.scala.Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = None
  }
  object Audit {
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.Payload.Audit {
      type ValueType = Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      /**
       * Throws NoSuchElementException, so check isDefined before reading value.
       */
      override def value: Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.Payload.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.Payload.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * The auditEntity and auditKey getters read through the default-returning get methods, and their
   * setters switch the audit branch, dropping the other one.
   */
  implicit class PayloadLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Payload]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.Payload](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = Payload.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = Payload.Audit.AuditKey(f_)))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def slot: _root_.scalapb.lenses.Lens[UpperPB, Int] = field(_.slot)((c_, f_) => c_.copy(slot = f_))
    def slotData: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.slotData)((c_, f_) => c_.copy(slotData = f_))
    def timePayloadSet: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.timePayloadSet)((c_, f_) => c_.copy(timePayloadSet = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Payload.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * These match the tags used in mergeFrom and writeTo; field number times eight plus wire type
   * gives each tag.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val ROBOT_FIELD_NUMBER = 4
  final val SLOT_FIELD_NUMBER = 5
  final val SLOTDATA_FIELD_NUMBER = 6
  final val TIMEPAYLOADSET_FIELD_NUMBER = 7
  /**
   * Same as the case class constructor, except audit has no default and must be passed.
   */
  def of(
    namekey: String,
    robot: String,
    slot: Int,
    slotData: String,
    timePayloadSet: com.cyvovel.mia.entities.Timestamp,
    audit: com.cyvovel.mia.entities.Payload.Audit
  ): com.cyvovel.mia.entities.Payload = _root_.com.cyvovel.mia.entities.Payload(
    namekey,
    robot,
    slot,
    slotData,
    timePayloadSet,
    audit
  )
  // @@protoc_insertion_point(GeneratedMessageCompanion[mia.Payload])
}
