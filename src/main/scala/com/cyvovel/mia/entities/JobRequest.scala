/*
 * Holds a job request as an immutable protobuf message: a name key, an optional job id, a required
 * priority flag, an ordered list of details, an optional status and assigned job id, and an audit
 * slot holding either an Audit message or a key string, never both. Values come from the
 * constructor, the companion's of, its default instance, or by parsing: mergeFrom reads wire tags,
 * while fromFieldsMap and messageReads rebuild from descriptor-keyed maps. serializedSize and
 * writeTo walk the fields in the same order under the same presence rules. That size is the length
 * prefix written when a message is embedded, as writeTo does for the audit and detail messages.
 * Every with, clear and lens helper returns a modified copy.
 */
package com.cyvovel.mia.entities

/**
 * namekey and defaultPriority have no defaults and are the two fields mergeFrom treats as
 * required; details keeps insertion order, and audit starts as Empty so neither audit field is
 * written.
 */
@SerialVersionUID(0L)
final case class JobRequest (

	namekey: String,
	
	jobId: Option[String] = None,
	
	defaultPriority: Boolean,
	
	details: Seq[JobRequestDetail] = Seq.empty,
	
	status: Option[String] = None,
	
	assignedJobId: Option[String] = None,
	
	audit: JobRequest.Audit = JobRequest.Audit.Empty
    
    ) extends scalapb.GeneratedMessage with scalapb.Message[JobRequest] with scalapb.lenses.Updatable[JobRequest] with com.cyvovel.mia.entities.JobRequestEntity with com.cyvovel.mia.utils.BaseEntity[com.cyvovel.mia.entities.JobRequest] with Serializable {
	
	/**
	 * Zero means not yet computed; it never clashes with a real size, because namekey and
	 * defaultPriority are always written, costing at least 2 bytes each (tag plus empty length,
	 * tag plus bool byte). Transient, so a Java-deserialized copy starts at 0 and recomputes.
	 */
	@transient
    private[this] var __serializedSizeCachedValue: Int = 0
    
    // Sums the bytes writeTo will emit. Each present field must be counted here exactly as it is
    // written there, or length prefixes in enclosing messages go wrong.
    private[this] def __computeSerializedValue(): Int = {
        
		var __size = 0;
        
		{
		val __value = namekey;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
		};
        
		// An embedded message costs one tag byte, a varint length, then its body; for example, a
		// 10-byte Audit adds 1 + 1 + 10 = 12.
		if (audit.auditEntity.isDefined) {
		val __value = audit.auditEntity.get;
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
		};
		// computeStringSize includes tag and length, so auditKey "ab" adds 1 + 1 + 2 = 4 bytes.
		if (audit.auditKey.isDefined) {
		val __value = audit.auditKey.get;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
		};
        
		if (jobId.isDefined) {
		val __value = jobId.get;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
		};
        
		{
		val __value = defaultPriority;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(5, __value)
		};
        
		// Each detail is counted as its own tag, length and body, so n details add n separate
		// entries rather than one packed block.
		details.foreach { __item =>
        val __value = __item
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
		
		};
        
		if (status.isDefined) {
		val __value = status.get;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
		};
		
		if (assignedJobId.isDefined) {
		val __value = assignedJobId.get;
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
		};
        __size
    }
    // Immutable fields make caching sound: the first call stores the sum, and later calls return
    // it without walking details again.
    final override def serializedSize: Int = {
        var read = __serializedSizeCachedValue
        if (read == 0) {
            read = __computeSerializedValue()
            __serializedSizeCachedValue = read
        }
        read
    }
    
	/**
	 * Writes fields in ascending field number, with oneof field 2 or 3 between 1 and 4. Absent
	 * Options and an Empty audit write nothing, while namekey and defaultPriority are written even
	 * when empty or false.
	 */
	def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): Unit = {
        
		{
        val __v = namekey
        _output__.writeString(1, __v)
		};
        
		audit.auditEntity.foreach { __v =>
			val __m = __v
			// Wire type 2 marks a length-delimited field, so the child's size must be written
			// before its bytes.
			_output__.writeTag(2, 2)
			_output__.writeUInt32NoTag(__m.serializedSize)
			__m.writeTo(_output__)
		};
		audit.auditKey.foreach { __v =>
			val __m = __v
			_output__.writeString(3, __m)
		};
		jobId.foreach { __v =>
			val __m = __v
			_output__.writeString(4, __m)
		};
        
		{
        val __v = defaultPriority
        _output__.writeBool(5, __v)
		};
        
        details.foreach { __v =>
        val __m = __v
        _output__.writeTag(6, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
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
	 * Starts from this instance's values, so scalars read from the stream overwrite them and
	 * details read are appended after the existing ones. Duplicate scalar tags keep the last value
	 * read.
	 */
	def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobRequest = {
        var __namekey = this.namekey
		var __jobId = this.jobId
		var __defaultPriority = this.defaultPriority
		val __details = (_root_.scala.collection.immutable.Vector.newBuilder[com.cyvovel.mia.entities.JobRequestDetail] ++= this.details)
		var __status = this.status
		var __assignedJobId = this.assignedJobId
		// bit 0: namekey, bit 1: defaultPriority (both required)
		var __requiredFields0: Long = 0x3L
		var __audit = this.audit
        var _done__ = false
        while (!_done__) {
            // Each tag is field number shifted left three bits, ORed with the wire type: 10 is
            // field 1 length-delimited, 40 is field 5 varint, 50 is field 6 length-delimited.
            val _tag__ = _input__.readTag()
            _tag__ match {
            case 0 => _done__ = true
            case 10 =>
                __namekey = _input__.readString()
				// Clears bit 0. A stream holding tags 10 and 40 takes the mask 0x3 to 0x2 and then
				// to 0, passing the check below.
				__requiredFields0 &= 0xfffffffffffffffeL
			case 18 =>
				// A second field-2 entry merges into the Audit already held, but if the slot held
				// a key, parsing starts from the default Audit and the key is dropped.
				__audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
			case 26 =>
				// Replaces whatever the oneof held, so when both audit tags appear the last one
				// read decides the variant.
				__audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditKey(_input__.readString())
			case 34 =>
				// readString returns a string, so this always yields Some, even for an empty
				// string.
				__jobId = _root_.scala.Option(_input__.readString())
			case 40 =>
				__defaultPriority = _input__.readBool()
				__requiredFields0 &= 0xfffffffffffffffdL
			case 50 =>
				__details += _root_.scalapb.LiteParser.readMessage(_input__, com.cyvovel.mia.entities.JobRequestDetail.defaultInstance)
			case 58 =>
				__status = _root_.scala.Option(_input__.readString())
			case 66 =>
				__assignedJobId = _root_.scala.Option(_input__.readString())
            // Unknown field numbers are skipped and not kept, so writing the result back drops
            // them.
            case tag => _input__.skipField(tag)
            }
        }
        // Thrown after the whole stream is read, so the message reports missing fields only at the
        // end, never partially built.
        if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
        com.cyvovel.mia.entities.JobRequest(
            namekey = __namekey,
			jobId = __jobId,
			defaultPriority = __defaultPriority,
			details = __details.result(),
			status = __status,
			assignedJobId = __assignedJobId,
			audit = __audit
        )
    }
    def withNamekey(__v: String): JobRequest = copy(namekey = __v)
	/**
	 * Reads the default Audit when the slot is Empty or holds a key, so a caller cannot tell
	 * "unset" from a default Audit with this getter alone.
	 */
	def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
	def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): JobRequest = copy(audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditEntity(__v))
	def getAuditKey: String = audit.auditKey.getOrElse("")
	def withAuditKey(__v: String): JobRequest = copy(audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditKey(__v))
	def getJobId: String = jobId.getOrElse("")
	def clearJobId: JobRequest = copy(jobId = None)
	/**
	 * Option(null) is None, so passing null clears the id instead of storing null.
	 */
	def withJobId(__v: String): JobRequest = copy(jobId = Option(__v))
	def withDefaultPriority(__v: Boolean): JobRequest = copy(defaultPriority = __v)
	/**
	 * Return type is left to inference; the result is still a JobRequest copy.
	 */
	def clearDetails = copy(details = Seq.empty)
	def addDetails(__vs: JobRequestDetail*): JobRequest = addAllDetails(__vs)
	/**
	 * Appends after the current details, keeping both orders; addDetails forwards its varargs
	 * here.
	 */
	def addAllDetails(__vs: TraversableOnce[JobRequestDetail]): JobRequest = copy(details = details ++ __vs)
	def withDetails(__v: Seq[JobRequestDetail]): JobRequest = copy(details = __v)
	def getStatus: String = status.getOrElse("")
	def clearStatus: JobRequest = copy(status = None)
	def withStatus(__v: String): JobRequest = copy(status = Option(__v))
	def getAssignedJobId: String = assignedJobId.getOrElse("")
	def clearAssignedJobId: JobRequest = copy(assignedJobId = None)
	def withAssignedJobId(__v: String): JobRequest = copy(assignedJobId = Option(__v))
	def clearAudit: JobRequest = copy(audit = com.cyvovel.mia.entities.JobRequest.Audit.Empty)
	def withAudit(__v: JobRequest.Audit): JobRequest = copy(audit = __v)
    // Missing optional fields come back as null; a number outside 1 to 8 throws a MatchError
    // because the match is unchecked.
    def getFieldByNumber(__fieldNumber: Int): scala.Any = {
        (__fieldNumber: @_root_.scala.unchecked) match {
            case 1 => namekey
			case 2 => audit.auditEntity.orNull
			case 3 => audit.auditKey.orNull
			case 4 => jobId.orNull
			case 5 => defaultPriority
			case 6 => details
			case 7 => status.orNull
			case 8 => assignedJobId.orNull
        }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
        // Reference equality: only the descriptor object held by the companion passes, not an
        // equal copy from elsewhere.
        require(__field.containingMessage eq companion.scalaDescriptor)
        (__field.number: @_root_.scala.unchecked) match {
            case 1 => _root_.scalapb.descriptors.PString(namekey)
			// Unset optional and oneof fields map to PEmpty rather than an empty value, keeping
			// unset distinct from empty.
			case 2 => audit.auditEntity.map(__x => __x.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
			case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
			case 4 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
			case 5 => _root_.scalapb.descriptors.PBoolean(defaultPriority)
			case 6 => _root_.scalapb.descriptors.PRepeated(details.map(__x => __x.toPMessage)(scala.collection.breakOut))
			case 7 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
			case 8 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        }
    }
    def toProtoString: String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.JobRequest
}

object JobRequest extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobRequest] {
    implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobRequest] = this
    /**
     * Looks fields up by position in the Java descriptor: index 0 as the String name key, 1 and 2
     * as the audit variants, 3 as jobId, 4 as the Boolean, 5 as details, 6 and 7 as the trailing
     * strings. A map lacking index 0 or 4 throws from Map.apply.
     */
    def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, scala.Any]): com.cyvovel.mia.entities.JobRequest = {
        require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
        val __fields = javaDescriptor.getFields
        // When both audit entries are present, the Audit message wins over the key string.
        com.cyvovel.mia.entities.JobRequest(
            __fieldsMap(__fields.get(0)).asInstanceOf[String],
			__fieldsMap.get(__fields.get(3)).asInstanceOf[_root_.scala.Option[String]],
			__fieldsMap(__fields.get(4)).asInstanceOf[Boolean],
			__fieldsMap.getOrElse(__fields.get(5), Nil).asInstanceOf[Seq[com.cyvovel.mia.entities.JobRequestDetail]],
			__fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[String]],
			__fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[String]],
			__fieldsMap.get(__fields.get(1)).map(__r => com.cyvovel.mia.entities.JobRequest.Audit.AuditEntity(__r.asInstanceOf[com.cyvovel.mia.entities.Audit])).orElse(__fieldsMap.get(__fields.get(2)).map(__r => com.cyvovel.mia.entities.JobRequest.Audit.AuditKey(__r.asInstanceOf[String]))).getOrElse(com.cyvovel.mia.entities.JobRequest.Audit.Empty)
        )
    }
    /**
     * Accepts only a PMessage; field numbers 1 and 5 are read with get and throw when missing,
     * while absent optionals become None and absent details an empty Seq.
     */
    implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobRequest] = _root_.scalapb.descriptors.Reads{
        case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
          require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
          com.cyvovel.mia.entities.JobRequest(
            __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).flatMap(_.as[_root_.scala.Option[String]]),
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[Boolean],
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).map(_.as[Seq[com.cyvovel.mia.entities.JobRequestDetail]]).getOrElse(Seq.empty),
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[String]]),
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[String]]),
			__fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.JobRequest.Audit.AuditEntity(_)).orElse(__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[String]]).map(com.cyvovel.mia.entities.JobRequest.Audit.AuditKey(_))).getOrElse(com.cyvovel.mia.entities.JobRequest.Audit.Empty)
          )
        case _ => throw new RuntimeException("Expected PMessage")
    }
    /**
     * Both descriptors are fetched by position from the file-level descriptor, so the index must
     * match this message's place there.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(29)
    def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(29)
    /**
     * Only fields 2 and 6 hold messages; any other number throws a MatchError, so null is never
     * returned.
     */
    def messageCompanionForFieldNumber(__number: Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
      var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
      (__number: @_root_.scala.unchecked) match {
        case 2 => __out = com.cyvovel.mia.entities.Audit
		case 6 => __out = com.cyvovel.mia.entities.JobRequestDetail
      }
      __out
    }
    lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
	
    // this message has no enum fields
    def enumCompanionForFieldNumber(__fieldNumber: Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
	
    // Lazy and shared; every field beyond the two required ones takes its constructor default, so
    // audit is Empty and details is empty.
    lazy val defaultInstance = com.cyvovel.mia.entities.JobRequest(
      namekey = "",
	  defaultPriority = false
    )
	
    // Base defaults describe "no audit field set"; each variant overrides only its own flag and
    // accessor, so at most one of auditEntity and auditKey is ever Some.
    sealed trait Audit extends _root_.scalapb.GeneratedOneof {
        def isEmpty: Boolean = false
        def isDefined: Boolean = true
        def isAuditEntity: Boolean = false
        def isAuditKey: Boolean = false
        def auditEntity: Option[com.cyvovel.mia.entities.Audit] = None
        def auditKey: Option[String] = None
    }
    object Audit {
        @SerialVersionUID(0L)
        case object Empty extends com.cyvovel.mia.entities.JobRequest.Audit {
            type ValueType = Nothing
            override def isEmpty: Boolean = true
            override def isDefined: Boolean = false
            override def number: Int = 0
            /**
             * Empty carries no value, so reading value here throws; check isDefined or the
             * accessors first.
             */
            override def value: Nothing = throw new java.util.NoSuchElementException("Empty.value")
        }
		
        @SerialVersionUID(0L)
        final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.JobRequest.Audit {
            type ValueType = com.cyvovel.mia.entities.Audit
            override def isAuditEntity: Boolean = true
            override def auditEntity: Option[com.cyvovel.mia.entities.Audit] = Some(value)
            override def number: Int = 2
        }
        
		@SerialVersionUID(0L)
        final case class AuditKey(value: String) extends com.cyvovel.mia.entities.JobRequest.Audit {
            type ValueType = String
            override def isAuditKey: Boolean = true
            override def auditKey: Option[String] = Some(value)
            override def number: Int = 3
        }
    }
	/**
	 * These constants repeat the numbers the match blocks above use literally, so renumbering a
	 * field means changing both.
	 */
	final val NAMEKEY_FIELD_NUMBER = 1
	final val AUDITENTITY_FIELD_NUMBER = 2
	final val AUDITKEY_FIELD_NUMBER = 3
	final val JOBID_FIELD_NUMBER = 4
	final val DEFAULTPRIORITY_FIELD_NUMBER = 5
	final val DETAILS_FIELD_NUMBER = 6
	final val STATUS_FIELD_NUMBER = 7
	final val ASSIGNEDJOBID_FIELD_NUMBER = 8
    // Unlike the constructor, every parameter is explicit here, so callers must pass None,
    // Seq.empty or Audit.Empty themselves.
    def of(
    	namekey: String,
    	jobId: Option[String],
    	defaultPriority: Boolean,
    	details: Seq[JobRequestDetail],
    	status: Option[String],
    	assignedJobId: Option[String],
    	audit: JobRequest.Audit
    ): JobRequest = JobRequest(
    	namekey,
    	jobId,
    	defaultPriority,
    	details,
    	status,
    	assignedJobId,
    	audit
   )
   // Each lens reads one field and writes back through copy. The plain string lenses read the
   // empty-string fallback and write Some, so setting "" stores Some("") and writeTo then emits
   // it.
   implicit class JobRequestLens[UpperPB](_l: scalapb.lenses.Lens[UpperPB, JobRequest]) extends scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobRequest](_l) {
        def namekey: scalapb.lenses.Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
		// Writing through this lens switches the oneof to AuditEntity and drops any key held
		// before; the auditKey lens does the reverse.
		def auditEntity: scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditEntity(f_)))
		def auditKey: scalapb.lenses.Lens[UpperPB, String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobRequest.Audit.AuditKey(f_)))
		def jobId: scalapb.lenses.Lens[UpperPB, String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
		// The optional variants read and write the Option itself, and are the only lenses that can
		// set a field back to None.
		def optionalJobId: scalapb.lenses.Lens[UpperPB, Option[String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
		def defaultPriority: scalapb.lenses.Lens[UpperPB, Boolean] = field(_.defaultPriority)((c_, f_) => c_.copy(defaultPriority = f_))
		def details: scalapb.lenses.Lens[UpperPB, Seq[com.cyvovel.mia.entities.JobRequestDetail]] = field(_.details)((c_, f_) => c_.copy(details = f_))
		def status: scalapb.lenses.Lens[UpperPB, String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
   		def optionalStatus: scalapb.lenses.Lens[UpperPB, Option[String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
		def assignedJobId: scalapb.lenses.Lens[UpperPB, String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
   		def optionalAssignedJobId: scalapb.lenses.Lens[UpperPB, Option[String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
		def audit: scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobRequest.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
    }
}
