/*
 * Holds one immutable history record for a job segment and converts it to and from the protobuf
 * binary format, the protobuf descriptor form and a single-line text form. serializedSize works
 * out the encoded length once and caches it. writeTo relies on that length, because each nested
 * Timestamp must be written with its length before its body. mergeFrom reads tags until the input
 * ends and tracks ten required fields in a bitmask, failing if any of them never appeared. The
 * companion rebuilds records from descriptor field maps, supplies an all-empty default instance,
 * and provides lenses and field-number constants for callers that work generically.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity

/**
 * Fields typed as Option are optional protobuf fields and are left out of the encoding when None.
 * The ten plain fields are required and are always written, even when they hold an empty string or
 * zero.
 */
@SerialVersionUID(0L)
final case class JobSegmentHistory(
    namekey: _root_.scala.Predef.String,
    upd: com.cyvovel.mia.entities.Timestamp,
    segmentId: _root_.scala.Predef.String,
    segmentType: _root_.scala.Predef.String,
    status: _root_.scala.Predef.String,
    subStatus: _root_.scala.Predef.String,
    robot: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    job: _root_.scala.Predef.String,
    linkedJobSegment: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    goalName: _root_.scala.Predef.String,
    priority: _root_.scala.Int,
    completedTimestamp: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp] = _root_.scala.None,
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    seq: _root_.scala.Int
    ) extends scalapb.GeneratedMessage with scalapb.Message[com.cyvovel.mia.entities.JobSegmentHistory] with scalapb.lenses.Updatable[JobSegmentHistory] with JobSegmentHistoryEntity with BaseEntity[JobSegmentHistory] {
    /**
     * A value of 0 means "not yet computed". Every required string adds at least a tag byte and a
     * length byte, so a real computed size is never 0. The field is transient, so Java
     * serialization does not carry the cached value across.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Adds up the encoded size of each field in field-number order, using the same presence rules
     * as writeTo; the two must agree exactly. For string fields, computeStringSize counts the tag,
     * the length varint and the UTF-8 bytes.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      {
        val __value = namekey
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      
      {
        val __value = upd
        // A nested message costs one tag byte (18 fits in one byte), plus the varint of its body
        // length, plus the body. For example, a 12-byte Timestamp body gives 1 + 1 + 12 = 14
        // bytes.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = segmentId
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = segmentType
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      
      {
        val __value = status
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      
      {
        val __value = subStatus
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      // Optional fields count only when defined, which matches writeTo skipping None.
      if (robot.isDefined) {
        val __value = robot.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      
      {
        val __value = job
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      if (linkedJobSegment.isDefined) {
        val __value = linkedJobSegment.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      
      {
        val __value = goalName
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, __value)
      };
      
      {
        val __value = priority
        // Under protobuf int32 encoding, a negative value becomes a 10-byte varint. A priority of
        // -1 therefore costs 1 tag byte plus 10 bytes, 11 in total, while 5 costs 2.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(11, __value)
      };
      if (completedTimestamp.isDefined) {
        val __value = completedTimestamp.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (cancelReason.isDefined) {
        val __value = cancelReason.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(13, __value)
      };
      
      {
        val __value = seq
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(14, __value)
      };
      __size
    }
    /**
     * The first call computes the size and stores it; later calls return the stored value. The
     * instance is immutable, so the cached size stays correct. Copies made by the with- methods
     * start again with a cache of 0.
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
     * Writes the fields in ascending field-number order with no unknown fields kept. The bytes
     * written must match serializedSize, because enclosing messages use that value as this
     * message's length prefix.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      {
        val __v = upd
        // Field 2 with wire type 2 (length-delimited) gives tag byte 18, the case mergeFrom reads
        // for upd. The length has to come before the nested bytes, so the nested serializedSize is
        // taken first.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      {
        val __v = segmentId
        _output__.writeString(3, __v)
      };
      {
        val __v = segmentType
        _output__.writeString(4, __v)
      };
      {
        val __v = status
        _output__.writeString(5, __v)
      };
      {
        val __v = subStatus
        _output__.writeString(6, __v)
      };
      // When robot is None, nothing is written at all, so a reader sees the field as absent rather
      // than empty.
      robot.foreach { __v =>
        _output__.writeString(7, __v)
      };
      {
        val __v = job
        _output__.writeString(8, __v)
      };
      linkedJobSegment.foreach { __v =>
        _output__.writeString(9, __v)
      };
      {
        val __v = goalName
        _output__.writeString(10, __v)
      };
      {
        val __v = priority
        _output__.writeInt32(11, __v)
      };
      completedTimestamp.foreach { __v =>
        // This is the same length-delimited scheme as upd: field 12 with wire type 2 encodes as
        // tag 98.
        _output__.writeTag(12, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      cancelReason.foreach { __v =>
        _output__.writeString(13, __v)
      };
      {
        val __v = seq
        _output__.writeInt32(14, __v)
      };
    }
    /**
     * Starts from this instance's values, so fields missing from the input keep their current
     * values. When a scalar tag appears more than once, the last occurrence wins. Nested
     * Timestamps are merged into their current value instead of being replaced.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobSegmentHistory = {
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
      // 1023 has its ten low bits set, one per required field in field-number order. namekey is
      // bit 0 and upd is bit 1, job is bit 6, goalName is bit 7, priority is bit 8 and seq is bit
      // 9. Each bit is cleared when its tag is read.
      var __requiredFields0: _root_.scala.Long = 1023L
      var _done__ = false
      while (!_done__) {
        // readTag returns 0 at the end of the input. Otherwise the tag is fieldNumber << 3 |
        // wireType, so 10 = field 1 length-delimited and 88 = field 11 varint (11 << 3 | 0).
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = _input__.readString()
            // Clears bit 0, marking namekey as seen; each later mask clears only its own field's
            // bit.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
            __requiredFields0 &= 0xfffffffffffffffdL
          case 26 =>
            __segmentId = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffbL
          case 34 =>
            __segmentType = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffff7L
          case 42 =>
            __status = _input__.readString()
            __requiredFields0 &= 0xffffffffffffffefL
          case 50 =>
            __subStatus = _input__.readString()
            __requiredFields0 &= 0xffffffffffffffdfL
          case 58 =>
            // Optional fields leave the mask untouched, so their absence never causes a failure.
            // Option wraps whatever readString returns.
            __robot = Option(_input__.readString())
          case 66 =>
            __job = _input__.readString()
            __requiredFields0 &= 0xffffffffffffffbfL
          case 74 =>
            __linkedJobSegment = Option(_input__.readString())
          case 82 =>
            __goalName = _input__.readString()
            __requiredFields0 &= 0xffffffffffffff7fL
          case 88 =>
            __priority = _input__.readInt32()
            __requiredFields0 &= 0xfffffffffffffeffL
          case 98 =>
            // Merges into the existing completedTimestamp if there is one, otherwise into the
            // Timestamp default, and then marks the field present.
            __completedTimestamp = Option(_root_.scalapb.LiteParser.readMessage(_input__, __completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)))
          case 106 =>
            __cancelReason = Option(_input__.readString())
          case 112 =>
            __seq = _input__.readInt32()
            __requiredFields0 &= 0xfffffffffffffdffL
          // Any other tag, including fields from a newer schema, is skipped and is not kept in the
          // returned record.
          case tag => _input__.skipField(tag)
        }
      }
      // The mask always starts at 1023, whatever this instance already holds. Merging partial
      // bytes into a fully populated record still throws unless every required tag appears in this
      // input.
      if (__requiredFields0 != 0L) {
        throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
      }
      com.cyvovel.mia.entities.JobSegmentHistory(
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
     * Each with- method returns a new record through copy and leaves the receiver unchanged.
     */
    def withNamekey(__v: String): JobSegmentHistory = copy(namekey = __v)
    
    def withUpd(__v: com.cyvovel.mia.entities.Timestamp): JobSegmentHistory = copy(upd = __v)
    def withSegmentId(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(segmentId = __v)
    def withSegmentType(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(segmentType = __v)
    def withStatus(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(status = __v)
    def withSubStatus(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(subStatus = __v)
    /**
     * Returns "" when robot is None, so an absent robot and an empty one look the same here. Read
     * robot directly to tell them apart.
     */
    def getRobot: _root_.scala.Predef.String = robot.getOrElse("")
    def clearRobot: JobSegmentHistory = copy(robot = None)
    /**
     * Wrapping with Option turns a null argument into None, which clears the field.
     */
    def withRobot(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(robot = Option(__v))
    def withJob(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(job = __v)
    def getLinkedJobSegment: _root_.scala.Predef.String = linkedJobSegment.getOrElse("")
    def clearLinkedJobSegment: JobSegmentHistory = copy(linkedJobSegment = None)
    def withLinkedJobSegment(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(linkedJobSegment = Option(__v))
    def withGoalName(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(goalName = __v)
    def withPriority(__v: _root_.scala.Int): JobSegmentHistory = copy(priority = __v)
    /**
     * Falls back to the Timestamp default instance when the field is absent, and never returns
     * null.
     */
    def getCompletedTimestamp: com.cyvovel.mia.entities.Timestamp = completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)
    def clearCompletedTimestamp: JobSegmentHistory = copy(completedTimestamp = None)
    def withCompletedTimestamp(__v: com.cyvovel.mia.entities.Timestamp): JobSegmentHistory = copy(completedTimestamp = Option(__v))
    def getCancelReason: _root_.scala.Predef.String = cancelReason.getOrElse("")
    def clearCancelReason: JobSegmentHistory = copy(cancelReason = None)
    def withCancelReason(__v: _root_.scala.Predef.String): JobSegmentHistory = copy(cancelReason = Option(__v))
    def withSeq(__v: _root_.scala.Int): JobSegmentHistory = copy(seq = __v)
    /**
     * Absent optional fields come back as null through orNull, and the Int fields come back boxed.
     * Any number outside 1 to 14 throws MatchError, because the match has no default case.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => upd
        case 3 => segmentId
        case 4 => segmentType
        case 5 => status
        case 6 => subStatus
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
     * The require compares descriptors by reference, so a descriptor for another message fails
     * even if its field numbers overlap. An absent optional field yields PEmpty instead of a
     * value.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => upd.toPMessage
        case 3 => _root_.scalapb.descriptors.PString(segmentId)
        case 4 => _root_.scalapb.descriptors.PString(segmentType)
        case 5 => _root_.scalapb.descriptors.PString(status)
        case 6 => _root_.scalapb.descriptors.PString(subStatus)
        case 7 => robot.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => _root_.scalapb.descriptors.PString(job)
        case 9 => linkedJobSegment.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 10 => _root_.scalapb.descriptors.PString(goalName)
        case 11 => _root_.scalapb.descriptors.PInt(priority)
        case 12 => completedTimestamp.map(__v => __v.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 13 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 14 => _root_.scalapb.descriptors.PInt(seq)
      }
    }
    /**
     * Produces protobuf text format on one line, keeping non-ASCII characters as Unicode.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.JobSegmentHistory
    // @@protoc_insertion_point(class_scope:JobSegmentHistory)
}

/**
 * Companion object: builds records from generic field representations and exposes the message's
 * descriptors and its default instance.
 */
object JobSegmentHistory extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegmentHistory] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegmentHistory] = this
  /**
   * Maps the descriptor field at index i to constructor parameter i. Required fields use map
   * apply, so a missing one throws NoSuchElementException. Optional fields use get and become None
   * when absent.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobSegmentHistory = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.JobSegmentHistory(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(1)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      __fieldsMap(__fields.get(2)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(5)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(9)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(10)).asInstanceOf[_root_.scala.Int],
      __fieldsMap.get(__fields.get(11)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]],
      __fieldsMap.get(__fields.get(12)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(13)).asInstanceOf[_root_.scala.Int]
    )
  }
  /**
   * Rebuilds a record from a PMessage. Required fields call .get on the lookup and throw if
   * missing. Optional fields use flatMap, so both a missing key and PEmpty become None.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobSegmentHistory] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.JobSegmentHistory(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).get.as[_root_.scala.Int],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(12).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(13).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(14).get).get.as[_root_.scala.Int]
      )
    // Any PValue other than a PMessage cannot describe this record and is rejected.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors are taken from position 7 of the message list in CoreMobileDOMProto. That
   * position must stay in line with where this message is declared there.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(7)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(7)
  /**
   * Only fields 2 and 12 hold messages, and both hold Timestamp. Any other number throws
   * MatchError, so the null starting value is never returned.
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
   * The message declares no nested message types.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * The message has no enum fields, so every field number throws MatchError.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Built on first use. Its strings are empty, its ints are 0 and its options are None.
   * Serializing it still writes all ten required fields: each empty string costs 2 bytes and each
   * zero int also costs 2 bytes, plus upd, so it parses back without error.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.JobSegmentHistory(
    namekey = "",
    upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    segmentId = "",
    segmentType = "",
    status = "",
    subStatus = "",
    robot = _root_.scala.None,
    job = "",
    linkedJobSegment = _root_.scala.None,
    goalName = "",
    priority = 0,
    completedTimestamp = _root_.scala.None,
    cancelReason = _root_.scala.None,
    seq = 0
  )
  /**
   * Lenses for updating this record inside a larger structure. The plain lens for each optional
   * field reads through the get- method, so None appears as "" or the default Timestamp, and
   * writing it always stores a defined value unless given null. The optional- variants read and
   * write the Option itself, which is how a lens clears a field.
   */
  implicit class JobSegmentHistoryLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentHistory]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobSegmentHistory](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def upd: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))
    def segmentId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.segmentId)((c_, f_) => c_.copy(segmentId = f_))
    def segmentType: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.segmentType)((c_, f_) => c_.copy(segmentType = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def subStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.subStatus)((c_, f_) => c_.copy(subStatus = f_))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getRobot)((c_, f_) => c_.copy(robot = Option(f_)))
    def optionalRobot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def job: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.job)((c_, f_) => c_.copy(job = f_))
    def linkedJobSegment: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getLinkedJobSegment)((c_, f_) => c_.copy(linkedJobSegment = Option(f_)))
    def optionalLinkedJobSegment: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.linkedJobSegment)((c_, f_) => c_.copy(linkedJobSegment = f_))
    def goalName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.goalName)((c_, f_) => c_.copy(goalName = f_))
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def completedTimestamp: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.getCompletedTimestamp)((c_, f_) => c_.copy(completedTimestamp = Option(f_)))
    def optionalCompletedTimestamp: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[com.cyvovel.mia.entities.Timestamp]] = field(_.completedTimestamp)((c_, f_) => c_.copy(completedTimestamp = f_))
    def cancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = Option(f_)))
    def optionalCancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
    def seq: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.seq)((c_, f_) => c_.copy(seq = f_))
  }
  /**
   * These constants match the numbers used in the tags above, where tag = number << 3 | wireType.
   * For example, SEQ_FIELD_NUMBER 14 with varint wire type gives tag 112.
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
   * Builds a record from positional arguments, passing every field to the constructor unchanged.
   * Unlike the case-class constructor, it has no None defaults, so each optional field must be
   * given explicitly.
   */
  def of(
    namekey: _root_.scala.Predef.String,
    upd: com.cyvovel.mia.entities.Timestamp,
    segmentId: _root_.scala.Predef.String,
    segmentType: _root_.scala.Predef.String,
    status: _root_.scala.Predef.String,
    subStatus: _root_.scala.Predef.String,
    robot: _root_.scala.Option[_root_.scala.Predef.String],
    job: _root_.scala.Predef.String,
    linkedJobSegment: _root_.scala.Option[_root_.scala.Predef.String],
    goalName: _root_.scala.Predef.String,
    priority: _root_.scala.Int,
    completedTimestamp: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp],
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String],
    seq: _root_.scala.Int
  ): _root_.com.cyvovel.mia.entities.JobSegmentHistory = _root_.com.cyvovel.mia.entities.JobSegmentHistory(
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
  // @@protoc_insertion_point(object_scope:JobSegmentHistory)
}
