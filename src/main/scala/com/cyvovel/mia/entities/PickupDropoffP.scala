/*
 * PickupDropoffP is an immutable protobuf message that pairs a required pickup goal with a
 * required dropoff goal. Around them sit optional priorities, job identifiers, a status and a
 * oneof audit that holds either a nested Audit message or a string key. serializedSize computes
 * and caches the encoded length, writeTo emits the fields in field-number order, and mergeFrom
 * parses a CodedInputStream onto a copy of the receiver, throwing when either goal is missing from
 * the stream. The companion rebuilds instances from Java field maps or ScalaPB PValue maps, finds
 * its descriptors at message index 18 of CoreMobileDOMProto, and supplies lenses for nested
 * updates.
 */
package com.cyvovel.mia.entities

/**
 * pickupGoal and dropoffGoal are plain Strings with no default, so every constructor call must
 * supply them. Every other scalar is an Option, where None means the field is left off the wire.
 * audit defaults to Empty, so neither oneof arm is written.
 */
@SerialVersionUID(0L)
final case class PickupDropoffP(
    namekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    pickupGoal: _root_.scala.Predef.String,
    pickupPriority: _root_.scala.Option[_root_.scala.Int] = _root_.scala.None,
    dropoffGoal: _root_.scala.Predef.String,
    dropoffPriority: _root_.scala.Option[_root_.scala.Int] = _root_.scala.None,
    jobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    audit: com.cyvovel.mia.entities.PickupDropoffP.Audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[PickupDropoffP] with scalapb.lenses.Updatable[PickupDropoffP] {
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums the encoded size of each present field with the same presence tests that writeTo uses.
     * The length prefix that writeTo emits for the nested Audit relies on the two agreeing.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        val __value = namekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // Tag 18 fits in one byte, so the cost is that byte, the varint length and the body. For
        // example, a 5-byte Audit body costs 1 + 1 + 5 = 7.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };

      {
        // Required fields are counted unconditionally, even when empty. A pickupGoal of "" still
        // adds 2 bytes.
        val __value = pickupGoal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      if (pickupPriority.isDefined) {
        val __value = pickupPriority.get
        // Int32 values use varint encoding. A priority of 3 costs 2 bytes with its tag, while a
        // negative priority such as -1 is sign-extended to 10 varint bytes and costs 11.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(5, __value)
      };

      {
        val __value = dropoffGoal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      if (dropoffPriority.isDefined) {
        val __value = dropoffPriority.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(7, __value)
      };
      if (jobId.isDefined) {
        val __value = jobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      if (assignedJobId.isDefined) {
        val __value = assignedJobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, __value)
      };
      __size
    }
    /**
     * The check and the store are not synchronized. Threads that race may both compute the size,
     * but the instance is immutable, so they store the same value.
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
     * Optional fields are written only when defined, while both goals are always written. The
     * output order is ascending field number.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        val __m = __v
        _output__.writeString(1, __m)
      };
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Field 2 with wire type 2 (length-delimited). The body length must be written before the
        // body, which is why the nested message's serializedSize is read first.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      {
        val __v = pickupGoal
        _output__.writeString(4, __v)
      };
      pickupPriority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(5, __m)
      };
      {
        val __v = dropoffGoal
        _output__.writeString(6, __v)
      };
      dropoffPriority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(7, __m)
      };
      jobId.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(9, __m)
      };
      assignedJobId.foreach { __v =>
        val __m = __v
        _output__.writeString(10, __m)
      };
    }
    /**
     * Parsing starts from the receiver's own values, so fields absent from the stream keep them. A
     * field that repeats in the stream takes its last value, except field 2, which merges onto the
     * Audit held so far.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.PickupDropoffP = {
      var __namekey = namekey
      var __pickupGoal = pickupGoal
      var __pickupPriority = pickupPriority
      var __dropoffGoal = dropoffGoal
      var __dropoffPriority = dropoffPriority
      var __jobId = jobId
      var __status = status
      var __assignedJobId = assignedJobId
      // Bit 0 tracks pickupGoal and bit 1 tracks dropoffGoal, and each bit is cleared when its tag
      // is read. If only tag 34 is seen, 3 & ~1 = 2 remains and the parse throws. The goals must
      // appear in this stream even when the receiver already holds them.
      var __requiredFields0: _root_.scala.Long = 3L
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        // readTag returns 0 at the end of input, which ends the loop through the first case.
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // Tag 10 is field 1 with wire type 2: 1 << 3 | 2.
          case 10 =>
            __namekey = _root_.scala.Option(_input__.readString())
          case 18 =>
            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2). The nested message is merged onto
            // the auditEntity held so far (initially the receiver's), or onto the default Audit if
            // there is none.
            // Reading it replaces any auditKey read earlier, because the oneof keeps only the last
            // arm seen.
            __audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // Reading a key replaces any auditEntity read earlier, because the oneof keeps only
            // the last arm seen.
            __audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditKey(_input__.readString())
          case 34 =>
            __pickupGoal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffeL
          // Tag 40 is field 5 with wire type 0 (varint), and tag 56 is field 7 the same way.
          case 40 =>
            __pickupPriority = _root_.scala.Option(_input__.readInt32())
          case 50 =>
            __dropoffGoal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffdL
          case 56 =>
            __dropoffPriority = _root_.scala.Option(_input__.readInt32())
          case 66 =>
            __jobId = _root_.scala.Option(_input__.readString())
          case 74 =>
            __status = _root_.scala.Option(_input__.readString())
          case 82 =>
            __assignedJobId = _root_.scala.Option(_input__.readString())
          // Unrecognised tags are skipped. The class has nowhere to keep unknown fields, so they
          // are dropped and never written again by writeTo.
          case tag => _input__.skipField(tag)
        }
      }
      if (__requiredFields0 != 0L) {
        throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
      }
      // The result is a new instance, and the receiver is left unchanged.
      com.cyvovel.mia.entities.PickupDropoffP(
          namekey = __namekey,
          pickupGoal = __pickupGoal,
          pickupPriority = __pickupPriority,
          dropoffGoal = __dropoffGoal,
          dropoffPriority = __dropoffPriority,
          jobId = __jobId,
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    /**
     * The get accessors return "" or 0 for None, so an absent field cannot be told apart from an
     * empty one. Read the Option field when presence matters.
     */
    def getNamekey: _root_.scala.Predef.String = namekey.getOrElse("")
    def clearNamekey: PickupDropoffP = copy(namekey = _root_.scala.None)
    /**
     * Option(__v) turns a null argument into None, so withNamekey(null) acts like clearNamekey.
     * The other Option setters behave the same way.
     */
    def withNamekey(__v: _root_.scala.Predef.String): PickupDropoffP = copy(namekey = Option(__v))
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Setting either audit arm replaces the whole oneof, so withAuditEntity discards any auditKey
     * and withAuditKey discards any auditEntity.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): PickupDropoffP = copy(audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): PickupDropoffP = copy(audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditKey(__v))
    def withPickupGoal(__v: _root_.scala.Predef.String): PickupDropoffP = copy(pickupGoal = __v)
    def getPickupPriority: _root_.scala.Int = pickupPriority.getOrElse(0)
    def clearPickupPriority: PickupDropoffP = copy(pickupPriority = _root_.scala.None)
    def withPickupPriority(__v: _root_.scala.Int): PickupDropoffP = copy(pickupPriority = Option(__v))
    def withDropoffGoal(__v: _root_.scala.Predef.String): PickupDropoffP = copy(dropoffGoal = __v)
    def getDropoffPriority: _root_.scala.Int = dropoffPriority.getOrElse(0)
    def clearDropoffPriority: PickupDropoffP = copy(dropoffPriority = _root_.scala.None)
    def withDropoffPriority(__v: _root_.scala.Int): PickupDropoffP = copy(dropoffPriority = Option(__v))
    def getJobId: _root_.scala.Predef.String = jobId.getOrElse("")
    def clearJobId: PickupDropoffP = copy(jobId = _root_.scala.None)
    def withJobId(__v: _root_.scala.Predef.String): PickupDropoffP = copy(jobId = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: PickupDropoffP = copy(status = _root_.scala.None)
    def withStatus(__v: _root_.scala.Predef.String): PickupDropoffP = copy(status = Option(__v))
    def getAssignedJobId: _root_.scala.Predef.String = assignedJobId.getOrElse("")
    def clearAssignedJobId: PickupDropoffP = copy(assignedJobId = _root_.scala.None)
    def withAssignedJobId(__v: _root_.scala.Predef.String): PickupDropoffP = copy(assignedJobId = Option(__v))
    def clearAudit: PickupDropoffP = copy(audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.PickupDropoffP.Audit): PickupDropoffP = copy(audit = __v)
    /**
     * Absent optional fields come back as null, and numbers outside 1 to 10 throw a MatchError.
     * The unchecked annotation only silences the exhaustiveness warning.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => pickupGoal
        case 5 => pickupPriority.orNull
        case 6 => dropoffGoal
        case 7 => dropoffPriority.orNull
        case 8 => jobId.orNull
        case 9 => status.orNull
        case 10 => assignedJobId.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Reference equality on the descriptor rejects a FieldDescriptor taken from any other
      // message type.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        // The nested Audit is converted to its PMessage form, and absence maps to PEmpty, as for
        // the other optional fields.
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PString(pickupGoal)
        case 5 => pickupPriority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => _root_.scalapb.descriptors.PString(dropoffGoal)
        case 7 => dropoffPriority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 9 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 10 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.PickupDropoffP
}

object PickupDropoffP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupDropoffP] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupDropoffP] = this
  /**
   * getFields is indexed by declaration order, which here is field number minus one. Index 0 is
   * namekey, indices 1 and 2 are the audit arms, and index 3 is pickupGoal. A missing required
   * goal makes the map apply throw. If both audit arms are present, the entity wins through
   * orElse, and if neither is, the result is Empty.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.PickupDropoffP = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.PickupDropoffP(
      __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(4)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
      __fieldsMap(__fields.get(5)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(9)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditEntity(_))
      .orElse[com.cyvovel.mia.entities.PickupDropoffP.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditKey(_)))
      .getOrElse(com.cyvovel.mia.entities.PickupDropoffP.Audit.Empty)
    )
  }
  /**
   * Builds an instance from a PMessage with the same precedence as fromFieldsMap. The .get calls
   * on fields 4 and 6 throw when a required goal is missing, and any value that is not a PMessage
   * throws the RuntimeException below.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.PickupDropoffP] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.PickupDropoffP(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditEntity(_))
        .orElse[com.cyvovel.mia.entities.PickupDropoffP.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditKey(_)))
        .getOrElse(com.cyvovel.mia.entities.PickupDropoffP.Audit.Empty)
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors use index 18, which must stay in step with this message's position among the
   * message types of CoreMobileDOMProto.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(18)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(18)
  /**
   * Field 2 is the only message-typed field, so it is the only number that yields a companion. Any
   * other number throws a MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Audit
    }
    __out
  }
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * The message has no enum fields, so every call throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * The default holds empty goals, which still serialize as 4 bytes and parse back, because the
   * required bits are cleared even by empty strings.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.PickupDropoffP(
    pickupGoal = "",
    dropoffGoal = "",
    audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.Empty
  )
  /**
   * The base members report an undefined arm of neither kind. Each case below overrides only what
   * applies to it, so callers can query any arm without matching.
   */
  sealed trait Audit extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isAuditEntity: _root_.scala.Boolean = false
    def isAuditKey: _root_.scala.Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = _root_.scala.None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
  }
  object Audit extends {
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.PickupDropoffP.Audit {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }

    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.PickupDropoffP.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.PickupDropoffP.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * The plain lenses read through the defaulting getters and always write Some. Reading an absent
   * pickupPriority gives 0, and setting 0 stores Some(0), which then serializes as 2 bytes. The
   * optional lenses read and write the Option itself, so they can clear a field.
   */
  implicit class PickupDropoffPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoffP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.PickupDropoffP](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
    def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupDropoffP.Audit.AuditKey(f_)))
    def pickupGoal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.pickupGoal)((c_, f_) => c_.copy(pickupGoal = f_))
    def pickupPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getPickupPriority)((c_, f_) => c_.copy(pickupPriority = Option(f_)))
    def optionalPickupPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.pickupPriority)((c_, f_) => c_.copy(pickupPriority = f_))
    def dropoffGoal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.dropoffGoal)((c_, f_) => c_.copy(dropoffGoal = f_))
    def dropoffPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getDropoffPriority)((c_, f_) => c_.copy(dropoffPriority = Option(f_)))
    def optionalDropoffPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.dropoffPriority)((c_, f_) => c_.copy(dropoffPriority = f_))
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoffP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * These numbers match the tags used on the wire: tag = number << 3 | wire type.
   * JOBID_FIELD_NUMBER 8 with wire type 2 gives tag 66.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val PICKUPGOAL_FIELD_NUMBER = 4
  final val PICKUPPRIORITY_FIELD_NUMBER = 5
  final val DROPOFFGOAL_FIELD_NUMBER = 6
  final val DROPOFFPRIORITY_FIELD_NUMBER = 7
  final val JOBID_FIELD_NUMBER = 8
  final val STATUS_FIELD_NUMBER = 9
  final val ASSIGNEDJOBID_FIELD_NUMBER = 10
  /**
   * Unlike the constructor, of has no defaults, so every field, including audit, must be given
   * positionally in constructor order.
   */
  def of(
    namekey: _root_.scala.Option[_root_.scala.Predef.String],
    pickupGoal: _root_.scala.Predef.String,
    pickupPriority: _root_.scala.Option[_root_.scala.Int],
    dropoffGoal: _root_.scala.Predef.String,
    dropoffPriority: _root_.scala.Option[_root_.scala.Int],
    jobId: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.PickupDropoffP.Audit
  ): _root_.com.cyvovel.mia.entities.PickupDropoffP = _root_.com.cyvovel.mia.entities.PickupDropoffP(
    namekey,
    pickupGoal,
    pickupPriority,
    dropoffGoal,
    dropoffPriority,
    jobId,
    status,
    assignedJobId,
    audit
  )
}
