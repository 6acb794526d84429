/*
 * Defines an immutable protobuf message that describes a segment of a robot job, along with its
 * binary encoding, decoding and reflective field access, plus three enums for the segment's type,
 * state and sub-state. writeTo emits fields in field-number order, and serializedSize gives the
 * matching byte count, which is computed once and cached. mergeFrom reads tags until the input
 * ends, builds a new instance and throws if any of the ten required fields is missing. Optional
 * fields are Scala Options and are only written when defined. The companion object supplies
 * descriptors, a default instance, builders from field maps and lenses for nested updates.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity

/*
The JobSegment represents part of work assigned to a robot required to complete a Job.
 */
@SerialVersionUID(0L)
final case class JobSegment(
                             namekey: _root_.scala.Predef.String
,                             upd: Timestamp
,//last update timestamp of key
                             segmentId: _root_.scala.Predef.String
,
                             segmentType: JobSegment.Type
,
                             status: JobSegment.State,
                             subStatus: JobSegment.SubState,
                             robot: _root_.scala.Option[_root_.scala.Predef.String] = None,
                             job: _root_.scala.Predef.String,
                             linkedJobSegment: _root_.scala.Option[_root_.scala.Predef.String] = None,
                             goalName: _root_.scala.Predef.String
,
                             priority: _root_.scala.Int
,
                             completedTimestamp: _root_.scala.Option[Timestamp] = None,
                             cancelReason: _root_.scala.Option[_root_.scala.Predef.String] = None,
                             seq: _root_.scala.Int
) extends scalapb.GeneratedMessage with scalapb.Message[JobSegment] with scalapb.lenses.Updatable[JobSegment] with JobSegmentEntity with BaseEntity[JobSegment] {
  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
  /**
   * Adds up the encoded length of each field in the same order and with the same rules that
   * writeTo uses. Any change to one method must be matched in the other, or the length prefixes
   * written by callers will not match the real bytes.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0
    
    // Each string costs one tag byte, a varint length and its UTF-8 bytes. For example, a namekey
    // of "abc" costs 1 + 1 + 3 = 5 bytes. An empty string still costs 2 bytes, so the total size
    // is never zero.
    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, namekey)
    // The leading 1 is the single tag byte for field 2 (tag 18). The embedded Timestamp then takes
    // a varint length prefix plus its own body size.
    __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(upd.serializedSize) + upd.serializedSize
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, segmentId)
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeEnumSize(4, segmentType.value)
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeEnumSize(5, status.value)
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeEnumSize(6, subStatus.value)
    // Optional strings only add bytes when they are Some. None adds nothing, which matches writeTo
    // skipping the field.
    if(robot.isDefined) {
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, robot.get)
    }
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, job)
    if(linkedJobSegment.isDefined) {
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, linkedJobSegment.get)
    }
    
    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, goalName)
    
    // Int32 values are varints, so a negative value is sign-extended to 10 bytes. Priority 5 costs
    // 1 + 1 = 2 bytes, while priority -1 costs 1 + 10 = 11 bytes.
    __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(11, priority)
    if (completedTimestamp.isDefined) {
      val __value = completedTimestamp.get
      // This uses the same layout as upd: one tag byte for field 12 (tag 98), a length prefix and
      // the Timestamp body. It is only counted when completedTimestamp is defined.
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if(cancelReason.isDefined) {
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(13, cancelReason.get)
    }
    
    // seq is always counted, even when it is 0. Every required field is written unconditionally,
    // whatever its value.
    __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(14, seq)
    __size
  }
  /**
   * Reuses the cached value when it is nonzero. Otherwise it computes the size and stores it. The
   * fields cannot change after construction, so a stored size stays valid for the life of the
   * instance.
   */
  final override def serializedSize: _root_.scala.Int = {
    var __size = __serializedSizeCachedValue
    if (__size == 0) {
      __size = __computeSerializedValue()
      __serializedSizeCachedValue = __size
    }
    __size
  }
  /**
   * Writes the fields in ascending field-number order. Required fields are always written and
   * optional ones only when defined, so the byte count equals serializedSize.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    _output__.writeString(1, namekey)
    // Wire type 2 marks a length-delimited field. The Timestamp's size has to be written before
    // its body so that a reader knows where the embedded message ends.
    _output__.writeTag(2, 2)
    _output__.writeUInt32NoTag(upd.serializedSize)
    upd.writeTo(_output__)
    _output__.writeString(3, segmentId)
    _output__.writeEnum(4, segmentType.value)
    _output__.writeEnum(5, status.value)
    _output__.writeEnum(6, subStatus.value)
    // foreach writes nothing for None, so an absent robot produces no bytes at all. It does not
    // write an empty string.
    robot.foreach { __v =>
      _output__.writeString(7, __v)
    };
    _output__.writeString(8, job)
    linkedJobSegment.foreach { __v =>
      _output__.writeString(9, __v)
    };
    _output__.writeString(10, goalName)
    _output__.writeInt32(11, priority)
    // The same tag, length and body pattern as upd, but the field is skipped entirely when
    // completedTimestamp is None.
    completedTimestamp.foreach { __v =>
      _output__.writeTag(12, 2)
      _output__.writeUInt32NoTag(__v.serializedSize)
      __v.writeTo(_output__)
    };
    cancelReason.foreach { __v =>
      _output__.writeString(13, __v)
    };
    _output__.writeInt32(14, seq)
  }
  /**
   * Starts from this instance's current values, so a field that is absent from the input keeps its
   * existing value. Scalar fields that appear more than once keep the last value read. Embedded
   * Timestamps are merged rather than replaced.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobSegment = {
    var __namekey = this.namekey
    var __upd = this.upd
    var __segmentId = this.segmentId
    var __segmentType = this.segmentType
    var __status = this.status
    var __subStatus = this.subStatus
    var __robot = this.robot
    var __job = this.job
    var __linkedJobSegment = this.linkedJobSegment
    var __goalName = this.goalName
    var __priority = this.priority
    var __completedTimestamp = this.completedTimestamp
    var __cancelReason = this.cancelReason
    var __seq = this.seq
    // Has one bit for each of the ten required fields, bits 0 through 9, covering namekey, upd,
    // segmentId, segmentType, status, subStatus, job, goalName, priority and seq in that order.
    // Each matching case clears its bit. The mask starts full on every call, so even a merge into
    // a populated instance needs all ten fields in the stream.
    var `_requiredFields__` = 0x3ffL
    var _done__ = false
    while (!_done__) {
      // Each tag is the field number shifted left by three, OR'd with the wire type. For example,
      // 18 = 2 << 3 | 2 means field 2 is length-delimited, and 32 = 4 << 3 | 0 means field 4 is a
      // varint.
      val _tag__ = _input__.readTag()
      _tag__ match {
        // A tag of 0 means the input has ended, which stops the loop.
        case 0 => _done__ = true
        case 10 =>
          __namekey = _input__.readString()
          // Clears bit 0. For example, 0x3ff becomes 0x3fe once namekey has been read.
          _requiredFields__ &= 0xfffffffffffffffeL
        case 18 =>
          // Reads the length prefix and merges the embedded bytes into the current upd. It does
          // not start from an empty Timestamp.
          __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
          _requiredFields__ &= 0xfffffffffffffffdL
        case 26 =>
          __segmentId = _input__.readString()
          _requiredFields__ &= 0xfffffffffffffffbL
        case 32 =>
          // fromValue never fails. An unknown number becomes Type.Unrecognized, which keeps the
          // raw value so that writeTo emits it unchanged.
          __segmentType = com.cyvovel.mia.entities.JobSegment.Type.fromValue(_input__.readEnum())
          _requiredFields__ &= 0xfffffffffffffff7L
        case 40 =>
          __status = com.cyvovel.mia.entities.JobSegment.State.fromValue(_input__.readEnum())
          _requiredFields__ &= 0xffffffffffffffefL
        case 48 =>
          __subStatus = com.cyvovel.mia.entities.JobSegment.SubState.fromValue(_input__.readEnum())
          _requiredFields__ &= 0xffffffffffffffdfL
        case 58 =>
          // Only optional fields leave the required mask untouched. A string that is read becomes
          // Some, even when it is empty.
          __robot = _root_.scala.Option(_input__.readString())
        case 66 =>
          __job = _input__.readString()
          _requiredFields__ &= 0xffffffffffffffbfL
        case 74 =>
          __linkedJobSegment = _root_.scala.Option(_input__.readString())
        case 82 =>
          __goalName = _input__.readString()
          _requiredFields__ &= 0xffffffffffffff7fL
        case 88 =>
          __priority = _input__.readInt32()
          _requiredFields__ &= 0xfffffffffffffeffL
        case 98 =>
          // If completedTimestamp is already set, the new bytes merge into it. Otherwise they
          // merge into Timestamp.defaultInstance and the result is wrapped in Some.
          __completedTimestamp = _root_.scala.Option(_root_.scalapb.LiteParser.readMessage(_input__, __completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)))
        case 106 =>
          __cancelReason = _root_.scala.Option(_input__.readString())
        case 112 =>
          __seq = _input__.readInt32()
          _requiredFields__ &= 0xfffffffffffffdffL
        // Any unknown tag is read past and dropped, so unknown fields are not kept in the result.
        case tag => _input__.skipField(tag)
      }
    }
    // Any bit still set names a required field that never arrived. For example, a leftover 0x200
    // means seq was missing.
    if (_requiredFields__ != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    // Returns a new instance and leaves this instance unchanged.
    com.cyvovel.mia.entities.JobSegment(
        namekey = __namekey,
        upd = __upd,
        segmentId = __segmentId,
        segmentType = __segmentType,
        status = __status,
        subStatus = __subStatus,
        robot = __robot,
        job = __job,
        linkedJobSegment = __linkedJobSegment,
        goalName = __goalName,
        priority = __priority,
        completedTimestamp = __completedTimestamp,
        cancelReason = __cancelReason,
        seq = __seq
    )
  }

  /**
   * Each with method returns a modified copy through the case class copy method. The copy starts
   * with an empty size cache.
   */
  def withNamekey(__v: _root_.scala.Predef.String): JobSegment = copy(namekey = __v)
  def withUpd(__v: Timestamp): JobSegment = copy(upd = __v)
  def withSegmentId(__v: _root_.scala.Predef.String): JobSegment = copy(segmentId = __v)
  def withSegmentType(__v: com.cyvovel.mia.entities.JobSegment.Type): JobSegment = copy(segmentType = __v)
  def withStatus(__v: com.cyvovel.mia.entities.JobSegment.State): JobSegment = copy(status = __v)
  def withSubStatus(__v: com.cyvovel.mia.entities.JobSegment.SubState): JobSegment = copy(subStatus = __v)
  /**
   * Returns "" when robot is None, so this getter cannot tell an absent robot from an empty one.
   * Read robot itself to make that distinction.
   */
  def getRobot: _root_.scala.Predef.String = robot.getOrElse("")
  def clearRobot: JobSegment = copy(robot = None)
  /**
   * Option of a non-null string is Some, so after this call the robot field is always written by
   * writeTo. Use clearRobot to make it absent again.
   */
  def withRobot(__v: _root_.scala.Predef.String): JobSegment = copy(robot = _root_.scala.Option(__v))
  def withJob(__v: _root_.scala.Predef.String): JobSegment = copy(job = __v)
  def getLinkedJobSegment: _root_.scala.Predef.String = linkedJobSegment.getOrElse("")
  def clearLinkedJobSegment: JobSegment = copy(linkedJobSegment = None)
  def withLinkedJobSegment(__v: _root_.scala.Predef.String): JobSegment = copy(linkedJobSegment = _root_.scala.Option(__v))
  def withGoalName(__v: _root_.scala.Predef.String): JobSegment = copy(goalName = __v)
  def withPriority(__v: _root_.scala.Int): JobSegment = copy(priority = __v)
  /**
   * When the field is absent, this returns Timestamp.defaultInstance instead of None.
   */
  def getCompletedTimestamp: Timestamp = completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)
  def clearCompletedTimestamp: JobSegment = copy(completedTimestamp = None)
  def withCompletedTimestamp(__v: Timestamp): JobSegment = copy(completedTimestamp = _root_.scala.Option(__v))
  def getCancelReason: _root_.scala.Predef.String = cancelReason.getOrElse("")
  def clearCancelReason: JobSegment = copy(cancelReason = None)
  def withCancelReason(__v: _root_.scala.Predef.String): JobSegment = copy(cancelReason = _root_.scala.Option(__v))
  def withSeq(__v: _root_.scala.Int): JobSegment = copy(seq = __v)
  /**
   * Maps a field number to its Java-style value. Enums become Java value descriptors and absent
   * optional fields become null. Any number outside 1 to 14 raises a MatchError.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 1 => namekey
      case 2 => upd
      case 3 => segmentId
      case 4 => segmentType.javaValueDescriptor
      case 5 => status.javaValueDescriptor
      case 6 => subStatus.javaValueDescriptor
      case 7 => robot.orNull
      case 8 => job
      case 9 => linkedJobSegment.orNull
      case 10 => goalName
      case 11 => priority
      case 12 => completedTimestamp.orNull
      case 13 => cancelReason.orNull
      case 14 => seq
    }
  }
  /**
   * Maps a field descriptor to a PValue for reflection-based access.
   */
  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // Rejects descriptors that belong to another message type. The check uses reference identity
    // with this message's Scala descriptor.
    _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @_root_.scala.unchecked) match {
      case 1 => _root_.scalapb.descriptors.PString(namekey)
      case 2 => upd.toPMessage
      case 3 => _root_.scalapb.descriptors.PString(segmentId)
      case 4 => _root_.scalapb.descriptors.PEnum(segmentType.scalaValueDescriptor)
      case 5 => _root_.scalapb.descriptors.PEnum(status.scalaValueDescriptor)
      case 6 => _root_.scalapb.descriptors.PEnum(subStatus.scalaValueDescriptor)
      // Absent optional fields are reported as PEmpty instead of an empty string.
      case 7 => robot.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 8 => _root_.scalapb.descriptors.PString(job)
      case 9 => linkedJobSegment.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 10 => _root_.scalapb.descriptors.PString(goalName)
      case 11 => _root_.scalapb.descriptors.PInt(priority)
      case 12 => completedTimestamp.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 13 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 14 => _root_.scalapb.descriptors.PInt(seq)
    }
  }
  /**
   * Renders the message in protobuf text format on a single line, with Unicode left as is.
   */
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  def companion = com.cyvovel.mia.entities.JobSegment
}

/**
 * Connects the message to its descriptors and builders, and holds the nested enums, the
 * field-number constants and the lens helpers.
 */
object JobSegment extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegment] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegment] = this
  /**
   * Builds an instance from Java field descriptors to values. For the ten required fields, a
   * missing key throws NoSuchElementException because map apply is used. Optional fields use get
   * and become None when absent.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobSegment = {
    // Every key must belong to this message's Java descriptor. Otherwise require throws
    // IllegalArgumentException with the given text.
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    // Fields are taken by their position in the descriptor, from 0 to 13. This order has to match
    // the constructor's parameter order, because the arguments below are positional.
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.JobSegment(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(1)).asInstanceOf[Timestamp],
      __fieldsMap(__fields.get(2)).asInstanceOf[_root_.scala.Predef.String],
      com.cyvovel.mia.entities.JobSegment.Type.fromValue(__fieldsMap(__fields.get(3)).asInstanceOf[_root_.com.google.protobuf.Descriptors.EnumValueDescriptor].getNumber),
      com.cyvovel.mia.entities.JobSegment.State.fromValue(__fieldsMap(__fields.get(4)).asInstanceOf[_root_.com.google.protobuf.Descriptors.EnumValueDescriptor].getNumber),
      com.cyvovel.mia.entities.JobSegment.SubState.fromValue(__fieldsMap(__fields.get(5)).asInstanceOf[_root_.com.google.protobuf.Descriptors.EnumValueDescriptor].getNumber),
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(9)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(10)).asInstanceOf[_root_.scala.Int],
      __fieldsMap.get(__fields.get(11)).asInstanceOf[_root_.scala.Option[Timestamp]],
      __fieldsMap.get(__fields.get(12)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(13)).asInstanceOf[_root_.scala.Int]
    )
  }
  /**
   * Converts a PMessage into an instance. The .get calls on required fields throw if a field is
   * missing, while optional fields become None when absent or PEmpty.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobSegment] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.JobSegment(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[_root_.scala.Predef.String],
        com.cyvovel.mia.entities.JobSegment.Type.fromValue(__fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scalapb.descriptors.EnumValueDescriptor].number),
        com.cyvovel.mia.entities.JobSegment.State.fromValue(__fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scalapb.descriptors.EnumValueDescriptor].number),
        com.cyvovel.mia.entities.JobSegment.SubState.fromValue(__fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scalapb.descriptors.EnumValueDescriptor].number),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).get.as[_root_.scala.Int],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(12).get).flatMap(_.as[_root_.scala.Option[Timestamp]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(13).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(14).get).get.as[_root_.scala.Int]
      )
    // Any PValue other than a PMessage is rejected with a RuntimeException.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * This message sits at position 6 among the message types of the CoreMobileDOMProto file
   * descriptor. Reordering the messages in that file would shift this index.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(6)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(6)
  /**
   * Only fields 2 and 12 hold embedded messages, and both are Timestamps. Any other number raises
   * a MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Timestamp
      case 12 => __out = com.cyvovel.mia.entities.Timestamp
    }
    __out
  }
  /**
   * Empty because no message types are nested inside this one.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * Returns the enum companion for the enum fields 4, 5 and 6. Any other number raises a
   * MatchError.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = {
    var __out: _root_.scalapb.GeneratedEnumCompanion[_] = null
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 4 => __out = com.cyvovel.mia.entities.JobSegment.Type
      case 5 => __out = com.cyvovel.mia.entities.JobSegment.State
      case 6 => __out = com.cyvovel.mia.entities.JobSegment.SubState
    }
    __out
  }
  /**
   * Every optional field is None and strings are empty. The enums take their first declared
   * values, which have wire value 1 rather than 0.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.JobSegment(
    namekey = "",
    upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    segmentId = "",
    segmentType = com.cyvovel.mia.entities.JobSegment.Type.Pickup,
    status = com.cyvovel.mia.entities.JobSegment.State.Pending,
    subStatus = com.cyvovel.mia.entities.JobSegment.SubState.Unallocated,
    job = "",
    goalName = "",
    priority = 0,
    seq = 0
  )
  /**
   * Each enum case overrides only its own is method, so for any value exactly one test returns
   * true. Unrecognized overrides none of them.
   */
  sealed trait Type extends _root_.scalapb.GeneratedEnum {
    type EnumType = com.cyvovel.mia.entities.JobSegment.Type
    def isPickup: _root_.scala.Boolean = false
    def isDropOff: _root_.scala.Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[Type] = com.cyvovel.mia.entities.JobSegment.Type
  }
  
  object Type extends _root_.scalapb.GeneratedEnumCompanion[Type] with _root_.scala.Serializable {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[Type] = this
    
    @SerialVersionUID(0L)
    case object Pickup extends Type {
      /**
       * value is the number written on the wire, while index is the position in values. For
       * DropOff, value is 2 and index is 1.
       */
      val value = 1
      val index = 0
      val name = "Pickup"
      override def isPickup: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object DropOff extends Type {
      val value = 2
      val index = 1
      val name = "DropOff"
      override def isDropOff: _root_.scala.Boolean = true
    }
    
    /**
     * Holds any wire number without a named case, such as 3, so that decoding never fails and
     * re-encoding keeps the original number.
     */
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends Type with _root_.scalapb.UnrecognizedEnum
    lazy val values: Seq[Type] = Seq(Pickup, DropOff)
    /**
     * Maps a wire number back to its case. For example, 2 gives DropOff and 7 gives
     * Unrecognized(7).
     */
    def fromValue(value: _root_.scala.Int): Type = value match {
      case 1 => Pickup
      case 2 => DropOff
      case __other => Unrecognized(__other)
    }
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.javaDescriptor.getEnumTypes.get(0)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.scalaDescriptor.enums(0)
  }
  /**
   * Lists eleven named states with wire values 1 to 11. Each case's index is its value minus one.
   */
  sealed trait State extends _root_.scalapb.GeneratedEnum {
    type EnumType = com.cyvovel.mia.entities.JobSegment.State
    def isPending: _root_.scala.Boolean = false
    def isInProgress: _root_.scala.Boolean = false
    def isInterrupted: _root_.scala.Boolean = false
    def isCompleted: _root_.scala.Boolean = false
    def isCancelled: _root_.scala.Boolean = false
    def isCancelling: _root_.scala.Boolean = false
    def isFailed: _root_.scala.Boolean = false
    def isModifying: _root_.scala.Boolean = false
    def isModified: _root_.scala.Boolean = false
    def isInterruptedByModify: _root_.scala.Boolean = false
    def isClosedByAge: _root_.scala.Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[State] = com.cyvovel.mia.entities.JobSegment.State
  }
  
  /**
   * Companion that gives State its lookup by wire number, the list of values and the descriptors.
   */
  object State extends _root_.scalapb.GeneratedEnumCompanion[State] with _root_.scala.Serializable {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[State] = this
    
    @SerialVersionUID(0L)
    case object Pending extends State {
      val value = 1
      val index = 0
      val name = "Pending"
      override def isPending: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object InProgress extends State {
      val value = 2
      val index = 1
      val name = "InProgress"
      override def isInProgress: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Interrupted extends State {
      val value = 3
      val index = 2
      val name = "Interrupted"
      override def isInterrupted: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Completed extends State {
      val value = 4
      val index = 3
      val name = "Completed"
      override def isCompleted: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Cancelled extends State {
      val value = 5
      val index = 4
      val name = "Cancelled"
      override def isCancelled: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Cancelling extends State {
      val value = 6
      val index = 5
      val name = "Cancelling"
      override def isCancelling: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Failed extends State {
      val value = 7
      val index = 6
      val name = "Failed"
      override def isFailed: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Modifying extends State {
      val value = 8
      val index = 7
      val name = "Modifying"
      override def isModifying: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Modified extends State {
      val value = 9
      val index = 8
      val name = "Modified"
      override def isModified: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object InterruptedByModify extends State {
      val value = 10
      val index = 9
      val name = "InterruptedByModify"
      override def isInterruptedByModify: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ClosedByAge extends State {
      val value = 11
      val index = 10
      val name = "ClosedByAge"
      override def isClosedByAge: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends State with _root_.scalapb.UnrecognizedEnum
    /**
     * The order follows index, from 0 to 10. The descriptors and index-based lookups rely on this
     * order.
     */
    lazy val values: Seq[State] = Seq(Pending, InProgress, Interrupted, Completed, Cancelled, Cancelling, Failed, Modifying, Modified, InterruptedByModify, ClosedByAge)
    /**
     * For example, 5 gives Cancelled, while 0 and 12 both give Unrecognized.
     */
    def fromValue(value: _root_.scala.Int): State = value match {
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
      case 11 => ClosedByAge
      case __other => Unrecognized(__other)
    }
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.javaDescriptor.getEnumTypes.get(1)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.scalaDescriptor.enums(1)
  }
  /**
   * Lists twenty named sub-states with wire values 1 to 20.
   */
  sealed trait SubState extends _root_.scalapb.GeneratedEnum {
    type EnumType = com.cyvovel.mia.entities.JobSegment.SubState
    def isUnallocated: _root_.scala.Boolean = false
    def isAllocated: _root_.scala.Boolean = false
    def isBeforePickup: _root_.scala.Boolean = false
    def isBeforeDropOff: _root_.scala.Boolean = false
    def isBeforeEvery: _root_.scala.Boolean = false
    def isBefore: _root_.scala.Boolean = false
    def isDriving: _root_.scala.Boolean = false
    def isAfter: _root_.scala.Boolean = false
    def isAfterEvery: _root_.scala.Boolean = false
    def isAfterPickup: _root_.scala.Boolean = false
    def isAfterDropOff: _root_.scala.Boolean = false
    def isBuffering: _root_.scala.Boolean = false
    def isBuffered: _root_.scala.Boolean = false
    def isNone: _root_.scala.Boolean = false
    def isContainsCancelReason: _root_.scala.Boolean = false
    def isContainsLinkedReason: _root_.scala.Boolean = false
    def isAssignedRobotOffline: _root_.scala.Boolean = false
    def isNoMatchingRobotForLinkedJob: _root_.scala.Boolean = false
    def isNoMatchingRobotForOtherSegment: _root_.scala.Boolean = false
    def isNoMatchingRobot: _root_.scala.Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[SubState] = com.cyvovel.mia.entities.JobSegment.SubState
  }
  
  /**
   * Companion that gives SubState its lookup by wire number, the list of values and the
   * descriptors.
   */
  object SubState extends _root_.scalapb.GeneratedEnumCompanion[SubState] with _root_.scala.Serializable {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[SubState] = this
    
    @SerialVersionUID(0L)
    case object Unallocated extends SubState {
      val value = 1
      val index = 0
      val name = "Unallocated"
      override def isUnallocated: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Allocated extends SubState {
      val value = 2
      val index = 1
      val name = "Allocated"
      override def isAllocated: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforePickup extends SubState {
      val value = 3
      val index = 2
      val name = "BeforePickup"
      override def isBeforePickup: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforeDropOff extends SubState {
      val value = 4
      val index = 3
      val name = "BeforeDropOff"
      override def isBeforeDropOff: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object BeforeEvery extends SubState {
      val value = 5
      val index = 4
      val name = "BeforeEvery"
      override def isBeforeEvery: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Before extends SubState {
      val value = 6
      val index = 5
      val name = "Before"
      override def isBefore: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Driving extends SubState {
      val value = 7
      val index = 6
      val name = "Driving"
      override def isDriving: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object After extends SubState {
      val value = 8
      val index = 7
      val name = "After"
      override def isAfter: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterEvery extends SubState {
      val value = 9
      val index = 8
      val name = "AfterEvery"
      override def isAfterEvery: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterPickup extends SubState {
      val value = 10
      val index = 9
      val name = "AfterPickup"
      override def isAfterPickup: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AfterDropOff extends SubState {
      val value = 11
      val index = 10
      val name = "AfterDropOff"
      override def isAfterDropOff: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Buffering extends SubState {
      val value = 12
      val index = 11
      val name = "Buffering"
      override def isBuffering: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Buffered extends SubState {
      val value = 13
      val index = 12
      val name = "Buffered"
      override def isBuffered: _root_.scala.Boolean = true
    }
    
    /**
     * Inside the SubState object, the name None means this case, not scala.None. The fromValue
     * case for 14 and the values list rely on that.
     */
    @SerialVersionUID(0L)
    case object None extends SubState {
      val value = 14
      val index = 13
      val name = "None"
      override def isNone: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ContainsCancelReason extends SubState {
      val value = 15
      val index = 14
      val name = "ContainsCancelReason"
      override def isContainsCancelReason: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ContainsLinkedReason extends SubState {
      val value = 16
      val index = 15
      val name = "ContainsLinkedReason"
      override def isContainsLinkedReason: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object AssignedRobotOffline extends SubState {
      val value = 17
      val index = 16
      val name = "AssignedRobotOffline"
      override def isAssignedRobotOffline: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object NoMatchingRobotForLinkedJob extends SubState {
      val value = 18
      val index = 17
      val name = "NoMatchingRobotForLinkedJob"
      override def isNoMatchingRobotForLinkedJob: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object NoMatchingRobotForOtherSegment extends SubState {
      val value = 19
      val index = 18
      val name = "NoMatchingRobotForOtherSegment"
      override def isNoMatchingRobotForOtherSegment: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object NoMatchingRobot extends SubState {
      val value = 20
      val index = 19
      val name = "NoMatchingRobot"
      override def isNoMatchingRobot: _root_.scala.Boolean = true
    }
    
    /**
     * Keeps unknown sub-state numbers, such as 21, so they survive decoding and encoding.
     */
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends SubState with _root_.scalapb.UnrecognizedEnum
    /**
     * The order follows index, from 0 to 19, matching the order of the cases above.
     */
    lazy val values: Seq[SubState] = Seq(Unallocated, Allocated, BeforePickup, BeforeDropOff, BeforeEvery, Before, Driving, After, AfterEvery, AfterPickup, AfterDropOff, Buffering, Buffered, None, ContainsCancelReason, ContainsLinkedReason, AssignedRobotOffline, NoMatchingRobotForLinkedJob, NoMatchingRobotForOtherSegment, NoMatchingRobot)
    def fromValue(value: _root_.scala.Int): SubState = value match {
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
      case __other => Unrecognized(__other)
    }
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.javaDescriptor.getEnumTypes.get(2)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.JobSegment.scalaDescriptor.enums(2)
  }
  /**
   * These numbers are the field numbers used in the tags above. For example, SEQ_FIELD_NUMBER 14
   * with wire type 0 gives tag 112.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val UPD_FIELD_NUMBER = 2
  final val SEGMENTID_FIELD_NUMBER = 3
  final val SEGMENTTYPE_FIELD_NUMBER = 4
  final val STATUS_FIELD_NUMBER = 5
  final val SUBSTATUS_FIELD_NUMBER = 6
  final val ROBOT_FIELD_NUMBER = 7
  final val JOB_FIELD_NUMBER = 8
  final val LINKEDJOBSEGMENT_FIELD_NUMBER = 9
  final val GOALNAME_FIELD_NUMBER = 10
  final val PRIORITY_FIELD_NUMBER = 11
  final val COMPLETEDTIMESTAMP_FIELD_NUMBER = 12
  final val CANCELREASON_FIELD_NUMBER = 13
  final val SEQ_FIELD_NUMBER = 14
  /**
   * Builds an instance from all fourteen values given by position, without the constructor's
   * defaults.
   */
  def of(
    namekey: _root_.scala.Predef.String,
    upd: Timestamp,
    segmentId: _root_.scala.Predef.String,
    segmentType: com.cyvovel.mia.entities.JobSegment.Type,
    status: com.cyvovel.mia.entities.JobSegment.State,
    subStatus: com.cyvovel.mia.entities.JobSegment.SubState,
    robot: _root_.scala.Option[_root_.scala.Predef.String],
    job: _root_.scala.Predef.String,
    linkedJobSegment: _root_.scala.Option[_root_.scala.Predef.String],
    goalName: _root_.scala.Predef.String,
    priority: _root_.scala.Int,
    completedTimestamp: _root_.scala.Option[Timestamp],
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String],
    seq: _root_.scala.Int
  ): _root_.com.cyvovel.mia.entities.JobSegment = _root_.com.cyvovel.mia.entities.JobSegment(
    namekey,
    upd,
    segmentId,
    segmentType,
    status,
    subStatus,
    robot,
    job,
    linkedJobSegment,
    goalName,
    priority,
    completedTimestamp,
    cancelReason,
    seq
  )
  /**
   * Adds one lens for each field, so that a field deep inside an enclosing message can be read or
   * replaced in a single update expression.
   */
  implicit class JobSegmentLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobSegment](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def upd: _root_.scalapb.lenses.Lens[UpperPB, Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))
    def segmentId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.segmentId)((c_, f_) => c_.copy(segmentId = f_))
    def segmentType: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment.Type] = field(_.segmentType)((c_, f_) => c_.copy(segmentType = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment.State] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def subStatus: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment.SubState] = field(_.subStatus)((c_, f_) => c_.copy(subStatus = f_))
    /**
     * The getter returns getRobot, which is "" when absent, and the setter always stores Some.
     * Setting "" therefore gives Some(""), not None.
     */
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getRobot)((c_, f_) => c_.copy(robot = _root_.scala.Option(f_)))
    /**
     * Reads and writes the Option directly, so it can set the field to None, which the plain robot
     * lens cannot.
     */
    def optionalRobot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def job: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.job)((c_, f_) => c_.copy(job = f_))
    def linkedJobSegment: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getLinkedJobSegment)((c_, f_) => c_.copy(linkedJobSegment = _root_.scala.Option(f_)))
    def optionalLinkedJobSegment: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.linkedJobSegment)((c_, f_) => c_.copy(linkedJobSegment = f_))
    def goalName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.goalName)((c_, f_) => c_.copy(goalName = f_))
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    /**
     * Reads Timestamp.defaultInstance when the field is absent. Writing through this lens always
     * makes the field present.
     */
    def completedTimestamp: _root_.scalapb.lenses.Lens[UpperPB, Timestamp] = field(_.getCompletedTimestamp)((c_, f_) => c_.copy(completedTimestamp = _root_.scala.Option(f_)))
    def optionalCompletedTimestamp: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[Timestamp]] = field(_.completedTimestamp)((c_, f_) => c_.copy(completedTimestamp = f_))
    def cancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = _root_.scala.Option(f_)))
    def optionalCancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
    def seq: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.seq)((c_, f_) => c_.copy(seq = f_))
  }
}
