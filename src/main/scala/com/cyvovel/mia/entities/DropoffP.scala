/*
 * Holds an immutable protobuf record with two required strings (robot and goal), optional name
 * key, priority, job ids and status, and a one-of audit slot that holds an Audit message, a string
 * key or nothing. Encoding runs through a cached serializedSize and writeTo, which write fields in
 * number order, while mergeFrom decodes tagged input and uses a bitmask to reject data missing
 * either required string. The companion also builds instances from Java or scalapb descriptor
 * field maps and offers lenses for nested updates. Only the size cache is mutable; every with and
 * clear method returns a copy.
 */
package com.cyvovel.mia.entities

@SerialVersionUID(0L)
final case class DropoffP(
    namekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    robot: _root_.scala.Predef.String,
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int] = _root_.scala.None,
    jobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    audit: com.cyvovel.mia.entities.DropoffP.Audit = com.cyvovel.mia.entities.DropoffP.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[com.cyvovel.mia.entities.DropoffP] with scalapb.lenses.Updatable[DropoffP] {
    /**
     * Zero means not yet computed; being transient it is left out of Java serialization and gets
     * recomputed on first use after deserialization.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums tag, length prefix and payload for each present field, e.g. robot "r1" as field 4 costs
     * one tag byte, one length byte and two data bytes, 4 in total.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        val __value = namekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      // The nested audit entity is length-delimited: one byte for tag 18, a varint holding the
      // nested size, then the nested bytes themselves.
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        // Robot and goal are counted even when empty, so the size is never below 4 bytes (two
        // bytes per empty string field).
        val __value = robot
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      
      {
        val __value = goal
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      if (priority.isDefined) {
        val __value = priority.get
        // Int32 uses varint encoding, so a negative priority costs ten data bytes while small
        // positive values cost one.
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
     * Because the required strings keep the size at least 4, a computed value is never 0, and the
     * cache stays set after the first call; concurrent first calls only repeat the same
     * deterministic work.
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
     * Must stay in step with __computeSerializedValue, because the length prefix written for the
     * nested audit entity comes from its serializedSize.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        val __m = __v
        _output__.writeString(1, __m)
      };
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Field 2 with wire type 2 (length-delimited), followed by the nested length and body.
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
        val __v = goal
        _output__.writeString(5, __v)
      };
      priority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(6, __m)
      };
      jobId.foreach { __v =>
        val __m = __v
        _output__.writeString(7, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
      assignedJobId.foreach { __v =>
        val __m = __v
        _output__.writeString(9, __m)
      };
    }
    /**
     * Starts from this instance's values, so fields missing from the input keep them and a
     * repeated scalar field keeps its last value; the required mask still starts at 0x3, so the
     * input itself must carry robot and goal.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.DropoffP = {
      var __namekey = this.namekey
      var __robot = this.robot
      var __goal = this.goal
      var __priority = this.priority
      var __jobId = this.jobId
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      var __audit = this.audit
      // bit 0 tracks robot, bit 1 tracks goal; both are required
      var __requiredFields0: _root_.scala.Long = 0x3L
      var _done__ = false
      while (!_done__) {
        // readTag returns 0 at end of input; other tags are field number shifted left by 3 plus
        // wire type, e.g. 34 is field 4 with wire type 2.
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = Option(_input__.readString())
          case 18 =>
            // If the slot already holds an entity the new bytes merge into it; otherwise,
            // including when it held a key, they merge into a default Audit and replace the slot.
            __audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // A key replaces any entity read earlier, so whichever audit case comes last in the
            // stream wins.
            __audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditKey(_input__.readString())
          case 34 =>
            __robot = _input__.readString()
            // Mask with every bit set except bit 0, marking robot as seen.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 42 =>
            __goal = _input__.readString()
            // Mask with every bit set except bit 1, marking goal as seen.
            __requiredFields0 &= 0xfffffffffffffffdL
          case 48 =>
            __priority = Option(_input__.readInt32())
          case 58 =>
            __jobId = Option(_input__.readString())
          case 66 =>
            __status = Option(_input__.readString())
          case 74 =>
            __assignedJobId = Option(_input__.readString())
          // Unknown tags are consumed and dropped; the returned instance has no place to keep
          // them.
          case tag => _input__.skipField(tag)
        }
      }
      // For input carrying only robot the mask ends at 0x2, which is non-zero, so decoding fails.
      if (__requiredFields0 != 0L) {
        throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
      }
      com.cyvovel.mia.entities.DropoffP(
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
    /**
     * Unset optional strings read as "" and unset priority as 0; the Option fields themselves
     * still tell unset apart from an explicit default.
     */
    def getNamekey: _root_.scala.Predef.String = namekey.getOrElse("")
    def clearNamekey: DropoffP = copy(namekey = _root_.scala.None)
    /**
     * Option(__v) turns a null argument into None, so passing null clears the field.
     */
    def withNamekey(__v: _root_.scala.Predef.String): DropoffP = copy(namekey = Option(__v))
    /**
     * Returns the default Audit both when the slot is Empty and when it holds a key.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Setting either audit case replaces whichever case was there before.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): DropoffP = copy(audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): DropoffP = copy(audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditKey(__v))
    def withRobot(__v: _root_.scala.Predef.String): DropoffP = copy(robot = __v)
    def withGoal(__v: _root_.scala.Predef.String): DropoffP = copy(goal = __v)
    def getPriority: _root_.scala.Int = priority.getOrElse(0)
    def clearPriority: DropoffP = copy(priority = _root_.scala.None)
    def withPriority(__v: _root_.scala.Int): DropoffP = copy(priority = Option(__v))
    def getJobId: _root_.scala.Predef.String = jobId.getOrElse("")
    def clearJobId: DropoffP = copy(jobId = _root_.scala.None)
    def withJobId(__v: _root_.scala.Predef.String): DropoffP = copy(jobId = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: DropoffP = copy(status = _root_.scala.None)
    def withStatus(__v: _root_.scala.Predef.String): DropoffP = copy(status = Option(__v))
    def getAssignedJobId: _root_.scala.Predef.String = assignedJobId.getOrElse("")
    def clearAssignedJobId: DropoffP = copy(assignedJobId = _root_.scala.None)
    def withAssignedJobId(__v: _root_.scala.Predef.String): DropoffP = copy(assignedJobId = Option(__v))
    def clearAudit: DropoffP = copy(audit = com.cyvovel.mia.entities.DropoffP.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.DropoffP.Audit): DropoffP = copy(audit = __v)
    /**
     * Unset optional fields come back as null; a number outside 1 to 9 raises MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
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
      // Compares by reference, so only this message's own descriptor instance is accepted.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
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
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.DropoffP
}

object DropoffP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.DropoffP] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.DropoffP] = this
  /**
   * Reads fields by position in the descriptor's list, where index 1 and 2 are the audit entity
   * and key and index 3 and 4 the required robot and goal; a missing required entry throws
   * NoSuchElementException, and when both audit cases are present the entity wins.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.DropoffP = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.DropoffP(
      __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.DropoffP.Audit.AuditEntity)
      .orElse[com.cyvovel.mia.entities.DropoffP.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.DropoffP.Audit.AuditKey))
      .getOrElse(com.cyvovel.mia.entities.DropoffP.Audit.Empty)
    )
  }
  /**
   * Same rules as fromFieldsMap: robot and goal are fetched with get and throw if absent, optional
   * fields become None when missing, and the audit entity takes precedence over the key.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.DropoffP] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.DropoffP(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.DropoffP.Audit.AuditEntity)
        .orElse[com.cyvovel.mia.entities.DropoffP.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.DropoffP.Audit.AuditKey))
          .getOrElse(com.cyvovel.mia.entities.DropoffP.Audit.Empty)
      )
    // Any value other than a PMessage is rejected.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors must point at the same message entry, position 22 in CoreMobileDOMProto, or
   * field lookups and the require checks break.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes().get(22)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(22)
  /**
   * Only field 2 holds a message; any other number raises MatchError.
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
   * No field is an enum, so every call throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Fills the required strings with "" and leaves all optional fields None and audit Empty; lazy
   * so it is built on first access.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.DropoffP(
    robot = "",
    goal = ""
  )
  /**
   * Base defaults report "not this case", and each case overrides only its own flag and accessor,
   * so callers can read auditEntity or auditKey as Options without matching on the case.
   */
  sealed trait Audit extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isAuditEntity: _root_.scala.Boolean = false
    def isAuditKey: _root_.scala.Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = _root_.scala.None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
  }
  object Audit extends Serializable {
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.DropoffP.Audit {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.DropoffP.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.DropoffP.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 3
    }
  }
  /**
   * Plain lenses read through the get methods and always store Some on write; the optional
   * variants read and write the Option directly, and the audit lenses replace the whole one-of
   * slot.
   */
  implicit class DropoffPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DropoffP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.DropoffP](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
    def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.DropoffP.Audit.AuditKey(f_)))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.goal)((c_, f_) => c_.copy(goal = f_))
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getPriority)((c_, f_) => c_.copy(priority = Option(f_)))
    def optionalPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DropoffP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * Each tag read in mergeFrom is one of these numbers shifted left by 3 plus the wire type.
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
   * Positional factory with no defaults, so every field, including each Option and the audit case,
   * must be given.
   */
  def of(
    namekey: _root_.scala.Option[_root_.scala.Predef.String],
    robot: _root_.scala.Predef.String,
    goal: _root_.scala.Predef.String,
    priority: _root_.scala.Option[_root_.scala.Int],
    jobId: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.DropoffP.Audit
  ): _root_.com.cyvovel.mia.entities.DropoffP = _root_.com.cyvovel.mia.entities.DropoffP(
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
