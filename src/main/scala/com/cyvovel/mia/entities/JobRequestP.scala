/*
 * Models a job request as a protobuf message and handles its binary wire format. It holds optional
 * name key, job id, status and assigned job id strings, a required boolean defaultPriority, a
 * repeated list of JobRequestDetailP, and an "audit" oneof that carries either a nested Audit
 * message or an audit key string. The case class computes its encoded size, writes itself to a
 * CodedOutputStream and parses from a CodedInputStream, all keyed by field numbers 1 to 8. The
 * companion rebuilds instances from Java or Scala descriptor field maps. Every with, clear and
 * lens update goes through copy, so it returns a new instance.
 */
package com.cyvovel.mia.entities

import scalapb.GeneratedMessage
import scalapb.GeneratedMessageCompanion
import scalapb.Message
import scalapb.lenses.Updatable

/**
 * Constructor order differs from field-number order: the audit oneof comes last but covers fields
 * 2 and 3. defaultPriority has no default value, so every caller of the constructor must supply
 * it.
 */
@SerialVersionUID(0L)
final case class JobRequestP(
    namekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    jobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    defaultPriority: _root_.scala.Boolean,
    details: _root_.scala.Seq[JobRequestDetailP] = _root_.scala.Seq.empty,
    status: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    assignedJobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    audit: JobRequestP.Audit = JobRequestP.Audit.Empty
    ) extends GeneratedMessage with Message[JobRequestP] with Updatable[JobRequestP] {
    /**
     * Zero means "not computed yet". Field 5 always adds 2 bytes (one tag byte and one bool byte),
     * so a computed size is at least 2 and never collides with the zero marker. The field is
     * transient, so Java deserialization resets it and the size is recomputed.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums the encoded bytes of each field in the same order and numbering that writeTo uses, and
     * unset options add nothing. Example: namekey Some("ab") with defaultPriority false gives
     * computeStringSize(1, "ab") = 1 tag + 1 length + 2 chars = 4, plus 2 for the bool, for a
     * total of 6.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, namekey.get)
      }
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // The leading 1 is the single tag byte for field 2 as length-delimited (tag value 18). It
        // is followed by a varint length prefix and the nested message's own bytes.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, audit.auditKey.get)
      }
      if (jobId.isDefined) {
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, jobId.get)
      }
      // Counted even when false, because writeTo always emits the field.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(5, defaultPriority)
      // Each detail costs one tag byte (tag value 50), a varint length and its body, so 3 details
      // of 10 bytes each add 3 × (1 + 1 + 10) = 36.
      details.foreach(details => __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(details.serializedSize) + details.serializedSize)
      if (status.isDefined) {
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, status.get)
      }
      if (assignedJobId.isDefined) {
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, assignedJobId.get)
      }
      __size
    }
    final override def serializedSize: _root_.scala.Int = {
      var read = __serializedSizeCachedValue
      if (read == 0) {
        read = __computeSerializedValue()
        __serializedSizeCachedValue = read
      }
      read
    }
    /**
     * Writes fields in ascending field-number order. Each nested message is written as a tag, then
     * a varint length taken from its serializedSize, then its own writeTo output, so that size
     * must match what its writeTo emits.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        _output__.writeString(1, __v)
      };
      audit.auditEntity.foreach { __v =>
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        _output__.writeString(3, __v)
      };
      jobId.foreach { __v =>
        _output__.writeString(4, __v)
      };
      {
        val __v = defaultPriority
        _output__.writeBool(5, __v)
      };
      details.foreach { __v =>
        _output__.writeTag(6, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      status.foreach { __v =>
        _output__.writeString(7, __v)
      };
      assignedJobId.foreach { __v =>
        _output__.writeString(8, __v)
      };
    }
    /**
     * Starts from this instance's values and overlays what the stream holds. Strings and the bool
     * read from the stream replace the current values, details are appended after the existing
     * ones, and an audit entity merges into the one already held. Returns a new instance and
     * leaves this one unchanged.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobRequestP = {
      var __namekey = this.namekey
      var __jobId = this.jobId
      var __defaultPriority = this.defaultPriority
      val __details = (_root_.scala.collection.immutable.Vector.newBuilder[JobRequestDetailP] ++= this.details)
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      // bit 0 is set until the required defaultPriority field has been read
      var __requiredFields0: _root_.scala.Long = 1L
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        val _tag__ = _input__.readTag()
        // Each tag is (field number << 3) | wire type. For example 10 = 1<<3|2 is a
        // length-delimited string, and 40 = 5<<3|0 is a varint bool. A tag of 0 means the input is
        // exhausted and ends the loop.
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = Option(_input__.readString())
          case 18 =>
            // If audit already holds an AuditEntity, the incoming bytes merge into it. If it holds
            // AuditKey or Empty, parsing starts from Audit.defaultInstance and the oneof switches
            // to the entity.
            __audit = JobRequestP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // Replaces whatever the oneof held, so whichever of field 2 or 3 appears last in the
            // stream wins.
            __audit = JobRequestP.Audit.AuditKey(_input__.readString())
          case 34 =>
            __jobId = Option(_input__.readString())
          case 40 =>
            __defaultPriority = _input__.readBool()
            // Clears bit 0 to record that field 5 was seen.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 50 =>
            __details += _root_.scalapb.LiteParser.readMessage(_input__, JobRequestDetailP.defaultInstance)
          case 58 =>
            __status = Option(_input__.readString())
          case 66 =>
            __assignedJobId = Option(_input__.readString())
          // Unknown fields are skipped and not kept, so they are lost on re-serialization.
          case tag => _input__.skipField(tag)
        }
      }
      // Throws unless field 5 appeared in this stream, even when this instance already had a
      // defaultPriority value.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
      com.cyvovel.mia.entities.JobRequestP(
          namekey = __namekey,
          jobId = __jobId,
          defaultPriority = __defaultPriority,
          details = __details.result(),
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    /**
     * Returns "" when namekey is unset, so this cannot tell unset apart from empty; read the
     * Option field for that. The other get* string accessors behave the same way.
     */
    def getNamekey: _root_.scala.Predef.String = namekey.getOrElse("")
    def clearNamekey: JobRequestP = copy(namekey = _root_.scala.None)
    /**
     * Option(null) is None, so passing null clears the field rather than storing null; the other
     * with* string setters behave the same way.
     */
    def withNamekey(__v: _root_.scala.Predef.String): JobRequestP = copy(namekey = Option(__v))
    /**
     * Returns Audit.defaultInstance when the oneof holds a key or nothing.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Switches the oneof to the entity, which discards any audit key held; withAuditKey likewise
     * discards any entity.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): JobRequestP = copy(audit = JobRequestP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): JobRequestP = copy(audit = JobRequestP.Audit.AuditKey(__v))
    def getJobId: _root_.scala.Predef.String = jobId.getOrElse("")
    def clearJobId: JobRequestP = copy(jobId = _root_.scala.None)
    def withJobId(__v: _root_.scala.Predef.String): JobRequestP = copy(jobId = Option(__v))
    def withDefaultPriority(__v: _root_.scala.Boolean): JobRequestP = copy(defaultPriority = __v)
    def clearDetails = copy(details = _root_.scala.Seq.empty)
    def addDetails(__vs: JobRequestDetailP*): JobRequestP = addAllDetails(__vs)
    /**
     * Appends the new details after the existing ones; withDetails replaces the whole list
     * instead.
     */
    def addAllDetails(__vs: TraversableOnce[JobRequestDetailP]): JobRequestP = copy(details = details ++ __vs)
    def withDetails(__v: _root_.scala.Seq[JobRequestDetailP]): JobRequestP = copy(details = __v)
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: JobRequestP = copy(status = _root_.scala.None)
    def withStatus(__v: _root_.scala.Predef.String): JobRequestP = copy(status = Option(__v))
    def getAssignedJobId: _root_.scala.Predef.String = assignedJobId.getOrElse("")
    def clearAssignedJobId: JobRequestP = copy(assignedJobId = _root_.scala.None)
    def withAssignedJobId(__v: _root_.scala.Predef.String): JobRequestP = copy(assignedJobId = Option(__v))
    def clearAudit: JobRequestP = copy(audit = JobRequestP.Audit.Empty)
    def withAudit(__v: JobRequestP.Audit): JobRequestP = copy(audit = __v)
    /**
     * Unset optional fields come back as null rather than None. The match is unchecked, so a
     * number outside 1 to 8 throws MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => jobId.orNull
        case 5 => defaultPriority
        case 6 => details
        case 7 => status.orNull
        case 8 => assignedJobId.orNull
      }
    }
    /**
     * Unset optional fields map to PEmpty. The require compares descriptors by reference, so a
     * descriptor from another message fails with IllegalArgumentException.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 5 => _root_.scalapb.descriptors.PBoolean(defaultPriority)
        // breakOut builds the collection PRepeated expects directly from the map, with no
        // intermediate Seq.
        case 6 => _root_.scalapb.descriptors.PRepeated(details.map(_.toPMessage)(_root_.scala.collection.breakOut))
        case 7 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.JobRequestP
}

object JobRequestP extends GeneratedMessageCompanion[com.cyvovel.mia.entities.JobRequestP] {
    implicit def messageCompanion: GeneratedMessageCompanion[com.cyvovel.mia.entities.JobRequestP] = this
    /**
     * The indexes into getFields are declaration positions, not field numbers: index 0 is field 1,
     * index 1 is field 2, and index 3 is field 4. Field 5 is read with apply, so a map without it
     * throws NoSuchElementException. If both audit entries are present, the entity wins over the
     * key.
     */
    def fromFieldsMap(__fieldsMap: Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobRequestP = {
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
      val __fields = javaDescriptor.getFields
      com.cyvovel.mia.entities.JobRequestP(
        __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(3)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Boolean],
        __fieldsMap.getOrElse(__fields.get(5), Nil).asInstanceOf[_root_.scala.Seq[JobRequestDetailP]],
        __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(JobRequestP.Audit.AuditEntity)
            .orElse(__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(JobRequestP.Audit.AuditKey))
            .getOrElse(JobRequestP.Audit.Empty)
      )
    }
    /**
     * Field 5 is read with .get, so a PMessage without it throws. The audit entity is preferred
     * over the key, as in fromFieldsMap.
     */
    implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobRequestP] = _root_.scalapb.descriptors.Reads{
      case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
        _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
        com.cyvovel.mia.entities.JobRequestP(
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).map(_.as[_root_.scala.Seq[JobRequestDetailP]]).getOrElse(_root_.scala.Seq.empty),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(JobRequestP.Audit.AuditEntity)
              .orElse(__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(JobRequestP.Audit.AuditKey))
              .getOrElse(JobRequestP.Audit.Empty)
        )
      // Any value other than a PMessage is rejected.
      case _ => throw new RuntimeException("Expected PMessage")
    }
    /**
     * Looks up message position 30 in CoreMobileDOMProto; scalaDescriptor uses the same position
     * and must stay in step with it.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(30)
    def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(30)
    /**
     * Only fields 2 and 6 hold messages; any other number throws MatchError.
     */
    def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
      var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
      (__number: @_root_.scala.unchecked) match {
        case 2 => __out = com.cyvovel.mia.entities.Audit
        case 6 => __out = JobRequestDetailP
      }
      __out
    }
    lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
    /**
     * The message has no enum fields, so every call throws.
     */
    def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
    /**
     * All optional fields are unset, details is empty, audit is Empty and defaultPriority is
     * false. Encoded, it is just field 5, 2 bytes.
     */
    lazy val defaultInstance = com.cyvovel.mia.entities.JobRequestP(
      defaultPriority = false
    )
    /**
     * The base members describe a set oneof with neither case chosen. Each case object or class
     * overrides its own flag and accessor, and Empty flips isEmpty and isDefined, so at most one
     * of auditEntity and auditKey is ever Some.
     */
    sealed trait Audit extends _root_.scalapb.GeneratedOneof {
      def isEmpty: _root_.scala.Boolean = false
      def isDefined: _root_.scala.Boolean = true
      def isAuditEntity: _root_.scala.Boolean = false
      def isAuditKey: _root_.scala.Boolean = false
      def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = None
      def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = None
    }
    object Audit extends _root_.scala.Serializable {
      @SerialVersionUID(0L)
      case object Empty extends JobRequestP.Audit {
        type ValueType = _root_.scala.Nothing
        override def isEmpty: _root_.scala.Boolean = true
        override def isDefined: _root_.scala.Boolean = false
        override def number: _root_.scala.Int = 0
        /**
         * value has no content here; check isDefined before calling it.
         */
        override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
      }
      @SerialVersionUID(0L)
      final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends JobRequestP.Audit {
        type ValueType = com.cyvovel.mia.entities.Audit
        override def isAuditEntity: _root_.scala.Boolean = true
        override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
        override def number: _root_.scala.Int = 2
      }
      @SerialVersionUID(0L)
      final case class AuditKey(value: _root_.scala.Predef.String) extends JobRequestP.Audit {
        type ValueType = _root_.scala.Predef.String
        override def isAuditKey: _root_.scala.Boolean = true
        override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
        override def number: _root_.scala.Int = 3
      }
    }
    /**
     * The plain lenses read through the get* accessors, so an unset field reads as "" or the
     * default Audit, and writing through them wraps the value in Some. The optional* lenses expose
     * the raw Option. Setting auditEntity or auditKey replaces the whole oneof.
     */
    implicit class JobRequestPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobRequestP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobRequestP](_l) {
      def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
      def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
      def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = JobRequestP.Audit.AuditEntity(f_)))
      def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = JobRequestP.Audit.AuditKey(f_)))
      def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
      def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
      def defaultPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.defaultPriority)((c_, f_) => c_.copy(defaultPriority = f_))
      def details: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Seq[JobRequestDetailP]] = field(_.details)((c_, f_) => c_.copy(details = f_))
      def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
      def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
      def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
      def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
      def audit: _root_.scalapb.lenses.Lens[UpperPB, JobRequestP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
    }
    /**
     * These numbers match the tags in mergeFrom: tag = number << 3 | wire type, for example
     * DETAILS 6 gives 6<<3|2 = 50.
     */
    final val NAMEKEY_FIELD_NUMBER = 1
    final val AUDITENTITY_FIELD_NUMBER = 2
    final val AUDITKEY_FIELD_NUMBER = 3
    final val JOBID_FIELD_NUMBER = 4
    final val DEFAULTPRIORITY_FIELD_NUMBER = 5
    final val DETAILS_FIELD_NUMBER = 6
    final val STATUS_FIELD_NUMBER = 7
    final val ASSIGNEDJOBID_FIELD_NUMBER = 8
    /**
     * Positional factory with no default values, so every field, including the Options and the
     * audit oneof, must be given.
     */
    def of(
      namekey: _root_.scala.Option[_root_.scala.Predef.String],
      jobId: _root_.scala.Option[_root_.scala.Predef.String],
      defaultPriority: _root_.scala.Boolean,
      details: _root_.scala.Seq[JobRequestDetailP],
      status: _root_.scala.Option[_root_.scala.Predef.String],
      assignedJobId: _root_.scala.Option[_root_.scala.Predef.String],
      audit: JobRequestP.Audit
    ): com.cyvovel.mia.entities.JobRequestP = com.cyvovel.mia.entities.JobRequestP(
      namekey,
      jobId,
      defaultPriority,
      details,
      status,
      assignedJobId,
      audit
    )
}
