/*
 * PickupP is an immutable protobuf message (ScalaPB runtime) with a required string goal, several
 * optional fields, and an audit oneof that holds either a nested Audit message or a key string.
 * writeTo emits fields in field-number order and uses serializedSize, which is cached, for the
 * nested message's length prefix. mergeFrom reads tagged input over the current values and rejects
 * input that lacks goal. The companion rebuilds instances from descriptor field maps or PValues.
 * The with, clear and lens members return modified copies, because the message is never changed in
 * place.
 */
package com.cyvovel.mia.entities
@SerialVersionUID(0L)
final case class PickupP(
    namekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int] = _root_.scala.None,
    jobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    audit: com.cyvovel.mia.entities.PickupP.Audit = com.cyvovel.mia.entities.PickupP.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[PickupP] with scalapb.lenses.Updatable[PickupP] {
    /**
     * A value of 0 means the size has not been computed yet. It is never a real size, because goal
     * is always written and costs at least 2 bytes (one tag byte and one length byte for an empty
     * string). The field is transient, so a deserialized copy starts at 0 and computes its size
     * again.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Adds up the encoded size of each field in the order writeTo emits them. Unset optional
     * fields and an Empty audit add nothing. Any change here must match writeTo, or the length
     * prefix of an enclosing message will be wrong.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        val __value = namekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      // The tag for field 2 with length-delimited wire type is 18, which fits in one byte and
      // accounts for the leading 1. Then comes the varint length and the body. For example, a
      // nested size of 10 costs 1 + 1 + 10 = 12 bytes.
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
        // goal has no presence check because it is required. It is counted even when empty: ""
        // costs 2 bytes.
        val __value = goal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      if (priority.isDefined) {
        val __value = priority.get
        // int32 is encoded as a varint, so a negative priority takes 10 bytes on the wire, while
        // small positive values take 1 or 2.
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
     * The size is computed lazily and stored. The fields are immutable, so if two callers race on
     * the first call they compute and store the same number.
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
     * Writes fields 1 to 8 in ascending number order. Only one audit branch can be set, so at most
     * one of fields 2 and 3 appears.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        val __m = __v
        _output__.writeString(1, __m)
      };
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Writes the tag for field 2 with wire type 2 (length-delimited), then the body's size,
        // then the body. The size must come first so a reader knows where the nested message ends.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      
        val __v = goal
        _output__.writeString(4, __v)
      ;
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
     * Starts from this message's values, so fields missing from the input keep their current
     * values. A field that appears more than once ends up with its last value. The loop ends at
     * tag 0, which readTag returns at end of input.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.PickupP = {
      var __namekey = this.namekey
      var __goal = this.goal
      var __priority = this.priority
      var __jobId = this.jobId
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      // bit 0 stays set until the required goal field has been read
      var __requiredFields0: _root_.scala.Long = 0x1L
      var __audit = this.audit
      var `_done__` = false
      while (!`_done__`) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // Each case value is (field number << 3) | wire type. For example, 10 = 1<<3|2 is
          // namekey as a string, and 40 = 5<<3|0 is priority as a varint.
          case 10 =>
            __namekey = _root_.scala.Option(_input__.readString())
          case 18 =>
            // If audit already holds an entity, the incoming bytes are merged into it. If audit
            // holds a key or is Empty, the merge starts from Audit.defaultInstance, so the key is
            // dropped.
            __audit = com.cyvovel.mia.entities.PickupP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // Reading a key replaces whatever audit held, including an entity parsed earlier in
            // the same stream.
            __audit = com.cyvovel.mia.entities.PickupP.Audit.AuditKey(_input__.readString())
          case 34 =>
            __goal = _input__.readString()
            // Clears bit 0 by masking it off, which marks goal as seen.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 40 =>
            __priority = _root_.scala.Option(_input__.readInt32())
          case 50 =>
            __jobId = _root_.scala.Option(_input__.readString())
          case 58 =>
            __status = _root_.scala.Option(_input__.readString())
          case 66 =>
            __assignedJobId = _root_.scala.Option(_input__.readString())
          // Unknown tags are skipped and their data is not kept in the result, so re-serializing
          // loses them.
          case tag => _input__.skipField(tag)
        }
      }
      // The check depends only on the input. Merging bytes that lack goal throws even when this
      // message already has a goal.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
      com.cyvovel.mia.entities.PickupP(
          namekey = __namekey,
          goal = __goal,
          priority = __priority,
          jobId = __jobId,
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    /**
     * The get accessors return the protobuf default ("" or 0) for None, so an unset field and one
     * set to the default look the same through them. Use the Option fields to tell them apart.
     */
    def getNamekey: _root_.scala.Predef.String = namekey.getOrElse("")
    def clearNamekey: PickupP = copy(namekey = _root_.scala.None)
    /**
     * Option(__v) maps null to None, so withNamekey(null) behaves like clearNamekey. The other
     * with methods for Option fields behave the same way.
     */
    def withNamekey(__v: _root_.scala.Predef.String): PickupP = copy(namekey = Option(__v))
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Setting one audit branch replaces the other. withAuditEntity drops any key, and withAuditKey
     * drops any entity.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): PickupP = copy(audit = com.cyvovel.mia.entities.PickupP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): PickupP = copy(audit = com.cyvovel.mia.entities.PickupP.Audit.AuditKey(__v))
    /**
     * goal has a setter but no clear method, because it is required and stored as a plain String.
     */
    def withGoal(__v: _root_.scala.Predef.String): PickupP = copy(goal = __v)
    def getPriority: _root_.scala.Int = priority.getOrElse(0)
    def clearPriority: PickupP = copy(priority = _root_.scala.None)
    def withPriority(__v: _root_.scala.Int): PickupP = copy(priority = Option(__v))
    def getJobId: _root_.scala.Predef.String = jobId.getOrElse("")
    def clearJobId: PickupP = copy(jobId = _root_.scala.None)
    def withJobId(__v: _root_.scala.Predef.String): PickupP = copy(jobId = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: PickupP = copy(status = _root_.scala.None)
    def withStatus(__v: _root_.scala.Predef.String): PickupP = copy(status = Option(__v))
    def getAssignedJobId: _root_.scala.Predef.String = assignedJobId.getOrElse("")
    def clearAssignedJobId: PickupP = copy(assignedJobId = _root_.scala.None)
    def withAssignedJobId(__v: _root_.scala.Predef.String): PickupP = copy(assignedJobId = Option(__v))
    def clearAudit: PickupP = copy(audit = com.cyvovel.mia.entities.PickupP.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.PickupP.Audit): PickupP = copy(audit = __v)
    /**
     * Returns null for unset fields, and a boxed value or reference otherwise. The match is
     * unchecked, so a number outside 1 to 8 throws MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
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
      // Compares descriptors by reference, so only a descriptor taken from this message's own
      // scalaDescriptor passes. Unset fields come back as PEmpty rather than a default value.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PString(goal)
        case 5 => priority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.PickupP
}
object PickupP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupP] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupP] = this
  /**
   * Looks up fields by position in the descriptor's field list, which follows declaration order:
   * index 0 is namekey, 1 auditEntity, 2 auditKey, 3 goal, and 4 to 7 are the remaining fields.
   * goal uses map apply, so a missing goal throws NoSuchElementException. If both audit entries
   * are present, the entity wins.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.PickupP = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.PickupP(
      __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(4)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(Audit.AuditEntity)
      .orElse[com.cyvovel.mia.entities.PickupP.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(Audit.AuditKey))
      .getOrElse(com.cyvovel.mia.entities.PickupP.Audit.Empty)
    )
  }
  /**
   * Optional fields become None when absent or PEmpty. goal is read with .get, so a PMessage
   * without it throws. The audit resolution matches fromFieldsMap: the entity first, then the key,
   * otherwise Empty.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.PickupP] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.PickupP(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(Audit.AuditEntity)
        .orElse[com.cyvovel.mia.entities.PickupP.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(Audit.AuditKey))
        .getOrElse(com.cyvovel.mia.entities.PickupP.Audit.Empty)
      )
    // Any PValue other than a PMessage cannot be read as this type.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * The Java and Scala descriptors are found by the same position in the file's message list. Both
   * lookups must stay aligned.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(20)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(20)
  /**
   * Field 2 is the only message-typed field. Any other number fails the unchecked match with
   * MatchError instead of returning null.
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
   * Every optional field is None, audit is Empty, and goal is "". This is the smallest valid
   * instance, and it serializes to 2 bytes.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.PickupP(
    goal = ""
  )
  /**
   * Models the oneof. At most one branch is set, and the base accessors report "not this branch"
   * so each case class overrides only its own.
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
    case object Empty extends com.cyvovel.mia.entities.PickupP.Audit {
      type ValueType = Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.PickupP.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.PickupP.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * The plain lenses read through the get accessors, so they see defaults for unset fields, and
   * they always write Some. The optional lenses read and write the Option directly, which lets a
   * caller set None.
   */
  implicit class PickupPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.PickupP](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
    def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    /**
     * Writing through either audit branch lens replaces the whole oneof, just like withAuditEntity
     * and withAuditKey.
     */
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupP.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupP.Audit.AuditKey(f_)))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.goal)((c_, f_) => c_.copy(goal = f_))
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getPriority)((c_, f_) => c_.copy(priority = Option(f_)))
    def optionalPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * These numbers match the tags used by writeTo and mergeFrom. For example, NAMEKEY 1 pairs with
   * tag 10, and GOAL 4 pairs with tag 34.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val GOAL_FIELD_NUMBER = 4
  final val PRIORITY_FIELD_NUMBER = 5
  final val JOBID_FIELD_NUMBER = 6
  final val STATUS_FIELD_NUMBER = 7
  final val ASSIGNEDJOBID_FIELD_NUMBER = 8
  /**
   * Builds an instance from positional arguments without defaults, so every field, including each
   * Option and audit, must be given explicitly.
   */
  def of(
    namekey: _root_.scala.Option[_root_.scala.Predef.String],
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int],
    jobId: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.PickupP.Audit
  ): _root_.com.cyvovel.mia.entities.PickupP = _root_.com.cyvovel.mia.entities.PickupP(
    namekey,
    goal,
    priority,
    jobId,
    status,
    assignedJobId,
    audit
  )
}
