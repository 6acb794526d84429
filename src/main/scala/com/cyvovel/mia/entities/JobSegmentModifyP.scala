/*
 * Holds an immutable protobuf message with four optional scalar fields and two one-of groups,
 * audit and value, and converts it to and from the binary wire format and ScalaPB's
 * descriptor-based field maps. Encoding asks serializedSize for the byte count, which is cached,
 * and writeTo then emits fields in ascending field number. Decoding runs mergeFrom, which reads
 * tags until tag 0 and builds a fresh instance. The companion builds instances from Java or Scala
 * field maps, holds descriptors and field-number constants, and supplies lenses for nested
 * updates. Every with and clear method returns a modified copy, and the only mutable state is the
 * size cache.
 */
package com.cyvovel.mia.entities

import scala.collection.JavaConverters._

/**
 * Each scalar field is an Option so that "absent" differs from an empty string or 0. Each one-of
 * is a sealed value whose Empty case means no member is set, so at most one of auditEntity or
 * auditKey, and at most one of segmentId or segmentNamekey, can be present at once.
 */
@SerialVersionUID(0L)
final case class JobSegmentModifyP(
    namekey: _root_.scala.Option[String] = None,
    goal: _root_.scala.Option[String] = None,
    priority: _root_.scala.Option[Int] = None,
    status: _root_.scala.Option[String] = None,
    audit: com.cyvovel.mia.entities.JobSegmentModifyP.Audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.Empty,
    value: com.cyvovel.mia.entities.JobSegmentModifyP.Value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.Empty)
    extends scalapb.GeneratedMessage with scalapb.Message[JobSegmentModifyP] with scalapb.lenses.Updatable[JobSegmentModifyP] {
    /**
     * The field is transient, so a Java-deserialized copy starts at 0 and recomputes on its first
     * use instead of carrying a stale count.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Adds the encoded length of each present field. For a string this is the tag byte, the length
     * varint and the UTF-8 bytes, so namekey "ab" adds 1 + 1 + 2 = 4.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        val __value = namekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      }
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // The nested Audit takes one tag byte, since field 2 fits a one-byte tag, then a varint of
        // its own length, then its bytes. An inner message of 3 bytes therefore adds 1 + 1 + 3 =
        // 5.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      }
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      }
      if (value.segmentId.isDefined) {
        val __value = value.segmentId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      }
      if (value.segmentNamekey.isDefined) {
        val __value = value.segmentNamekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      }
      if (goal.isDefined) {
        val __value = goal.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      }
      if (priority.isDefined) {
        val __value = priority.get
        // int32 uses a plain varint, so a negative priority such as -1 is sign-extended to 10
        // bytes plus the tag, 11 in total, while 0 to 127 take 1 byte plus the tag.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(7, __value)
      }
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      }
      __size
    }
    /**
     * The cached count is read into a local first, so a concurrent reader sees either 0 or a full
     * value and at worst computes the same result twice.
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
     * Fields are written in ascending field number, the same set and order that
     * __computeSerializedValue counts. A one-of contributes only its active member, and an Empty
     * one-of writes nothing.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        val __m = __v
        _output__.writeString(1, __m)
      }
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Tag for field 2 with wire type 2, length-delimited. The length must precede the nested
        // bytes so that a reader knows where the inner message ends.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      }
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      }
      value.segmentId.foreach { __v =>
        val __m = __v
        _output__.writeString(4, __m)
      }
      value.segmentNamekey.foreach { __v =>
        val __m = __v
        _output__.writeString(5, __m)
      }
      goal.foreach { __v =>
        val __m = __v
        _output__.writeString(6, __m)
      }
      priority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(7, __m)
      }
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      }
    }
    /**
     * Starts from this instance's values, so fields missing from the input keep their current
     * contents. A scalar seen twice keeps the last occurrence.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobSegmentModifyP = {
      var __namekey = this.namekey
      var __goal = this.goal
      var __priority = this.priority
      var __status = this.status
      var __audit = this.audit
      var __value = this.value
      var _done__ = false
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          // A tag of 0 is returned at end of input and ends the loop.
          case 0 => _done__ = true
          // Each tag is the field number shifted left 3 bits, combined with the wire type: 10 =
          // 1<<3|2 for a string, 56 = 7<<3|0 for a varint, 66 = 8<<3|2.
          case 10 =>
            __namekey = _root_.scala.Option(_input__.readString())
          case 18 =>
            __audit =
              // If the audit one-of already holds an entity, the new bytes are merged into it.
              // Otherwise they are parsed onto Audit's default instance. In both cases the one-of
              // becomes AuditEntity, replacing any earlier AuditKey.
              com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // A later AuditKey replaces an earlier AuditEntity in the same one-of. The same
            // last-one-wins rule applies to segmentId and segmentNamekey below.
            __audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditKey(_input__.readString())
          case 34 =>
            __value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentId(_input__.readString())
          case 42 =>
            __value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentNamekey(_input__.readString())
          case 50 =>
            __goal = _root_.scala.Option(_input__.readString())
          case 56 =>
            __priority = _root_.scala.Option(_input__.readInt32())
          case 66 =>
            __status = _root_.scala.Option(_input__.readString())
          // Any other field number or wire type is skipped and not kept, so re-encoding this
          // instance drops such fields.
          case tag => _input__.skipField(tag)
        }
      }
      com.cyvovel.mia.entities.JobSegmentModifyP(
        namekey = __namekey,
        goal = __goal,
        priority = __priority,
        status = __status,
        audit = __audit,
        value = __value
      )
    }
    /**
     * The get methods return the protobuf default, "" or 0, when a field is absent, so callers
     * cannot tell absent from explicitly empty without using the Option field.
     */
    def getNamekey: _root_.scala.Predef.String  = namekey.getOrElse("")
    def clearNamekey: JobSegmentModifyP         = copy(namekey = None)
    /**
     * Option(__v) turns a null argument into None, so withNamekey(null) behaves like clearNamekey.
     */
    def withNamekey(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(namekey = Option(__v))
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Setting one member of a one-of replaces whichever member was set before. Clearing happens
     * only for the whole group, through clearAudit or clearValue.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): JobSegmentModifyP = copy(audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditKey(__v))
    def getSegmentId: _root_.scala.Predef.String = value.segmentId.getOrElse("")
    def withSegmentId(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentId(__v))
    def getSegmentNamekey: _root_.scala.Predef.String = value.segmentNamekey.getOrElse("")
    def withSegmentNamekey(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentNamekey(__v))
    def getGoal: _root_.scala.Predef.String = goal.getOrElse("")
    def clearGoal: JobSegmentModifyP = copy(goal = None)
    def withGoal(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(goal = Option(__v))
    def getPriority: _root_.scala.Int = priority.getOrElse(0)
    def clearPriority: JobSegmentModifyP = copy(priority = None)
    def withPriority(__v: _root_.scala.Int): JobSegmentModifyP = copy(priority = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: JobSegmentModifyP = copy(status = None)
    def withStatus(__v: _root_.scala.Predef.String): JobSegmentModifyP = copy(status = Option(__v))
    def clearAudit: JobSegmentModifyP = copy(audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.JobSegmentModifyP.Audit): JobSegmentModifyP = copy(audit = __v)
    def clearValue: JobSegmentModifyP = copy(value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.Empty)
    def withValue(__v: com.cyvovel.mia.entities.JobSegmentModifyP.Value): JobSegmentModifyP = copy(value = __v)
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => value.segmentId.orNull
        case 5 => value.segmentNamekey.orNull
        case 6 => goal.orNull
        case 7 => priority.orNull
        case 8 => status.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // The descriptor must be this message's own Scala descriptor instance, compared by
      // reference, or require throws IllegalArgumentException.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        // Absent fields map to PEmpty and present ones to the matching PValue type. Field 2
        // becomes a nested PMessage.
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => value.segmentId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 5 => value.segmentNamekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => goal.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => priority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion: com.cyvovel.mia.entities.JobSegmentModifyP.type = com.cyvovel.mia.entities.JobSegmentModifyP
    // @@protoc_insertion_point(GeneratedMessage[JobSegmentModifyP])
}

/**
 * Supplies ScalaPB's parsing, descriptor and reflection hooks for the message. The same object is
 * exposed implicitly as the message's companion.
 */
object JobSegmentModifyP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegmentModifyP] {
    implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobSegmentModifyP] = this
    /**
     * The Java field list is indexed in declaration order, which here equals field number minus 1.
     * For example, index 5 is goal (field 6) and index 1 is auditEntity (field 2).
     */
    def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobSegmentModifyP = {
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
      val __fields = javaDescriptor.getFields
      com.cyvovel.mia.entities.JobSegmentModifyP(
        __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Int]],
        __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
        __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]
          .map(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditEntity)
          .orElse[com.cyvovel.mia.entities.JobSegmentModifyP.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditKey))
          .getOrElse(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.Empty),
        __fieldsMap.get(__fields.get(3)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentId)
          .orElse[com.cyvovel.mia.entities.JobSegmentModifyP.Value](__fieldsMap.get(__fields.get(4)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentNamekey))
          .getOrElse(com.cyvovel.mia.entities.JobSegmentModifyP.Value.Empty)
      )
    }
    /**
     * Reads a PMessage by field number, with the same one-of precedence as fromFieldsMap. Any
     * other PValue throws RuntimeException.
     */
    implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobSegmentModifyP] = _root_.scalapb.descriptors.Reads{
      case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
        _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
        com.cyvovel.mia.entities.JobSegmentModifyP(
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Int]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditEntity)
            .orElse[com.cyvovel.mia.entities.JobSegmentModifyP.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditKey))
            .getOrElse(com.cyvovel.mia.entities.JobSegmentModifyP.Audit.Empty),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentId)
            .orElse[com.cyvovel.mia.entities.JobSegmentModifyP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentNamekey))
            .getOrElse(com.cyvovel.mia.entities.JobSegmentModifyP.Value.Empty)
        )
      case _ => throw new RuntimeException("Expected PMessage")
    }
    /**
     * Both descriptors select message index 32 of CoreMobileDOMProto, so the Java and Scala lists
     * must keep the same order for the two to describe the same message.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes().get(32)
    def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(32)
    /**
     * Only field 2 holds a nested message type. Any other number has no case and throws
     * MatchError.
     */
    def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = __number match {
      case 2 => com.cyvovel.mia.entities.Audit
    }
    lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
    /**
     * The message has no enum fields, so every call throws.
     */
    def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
    /**
     * Every scalar is None and both one-ofs are Empty. This encodes to zero bytes.
     */
    lazy val defaultInstance = com.cyvovel.mia.entities.JobSegmentModifyP(
    )
    /**
     * Members default to "not this case" and None, and each case overrides only its own accessor.
     * That way auditEntity and auditKey can never both return Some.
     */
    sealed trait Audit extends _root_.scalapb.GeneratedOneof {
      def isEmpty: _root_.scala.Boolean = false
      def isDefined: _root_.scala.Boolean = true
      def isAuditEntity: _root_.scala.Boolean = false
      def isAuditKey: _root_.scala.Boolean = false
      def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = None
      def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = None
    }
    object Audit extends {
      @SerialVersionUID(0L)
      case object Empty extends com.cyvovel.mia.entities.JobSegmentModifyP.Audit {
        type ValueType = _root_.scala.Nothing
        override def isEmpty: _root_.scala.Boolean = true
        override def isDefined: _root_.scala.Boolean = false
        /**
         * Number 0 marks an unset one-of, since protobuf field numbers start at 1.
         */
        override def number: _root_.scala.Int = 0
        /**
         * Empty has no value, and asking for one throws NoSuchElementException. Check isDefined
         * first.
         */
        override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
      }
      @SerialVersionUID(0L)
      final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.JobSegmentModifyP.Audit {
        type ValueType = com.cyvovel.mia.entities.Audit
        override def isAuditEntity: _root_.scala.Boolean = true
        override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
        override def number: _root_.scala.Int = 2
      }
      @SerialVersionUID(0L)
      final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobSegmentModifyP.Audit {
        type ValueType = _root_.scala.Predef.String
        override def isAuditKey: _root_.scala.Boolean = true
        override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
        override def number: _root_.scala.Int = 3
      }
    }
    sealed trait Value extends _root_.scalapb.GeneratedOneof {
      def isEmpty: _root_.scala.Boolean = false
      def isDefined: _root_.scala.Boolean = true
      def isSegmentId: _root_.scala.Boolean = false
      def isSegmentNamekey: _root_.scala.Boolean = false
      def segmentId: _root_.scala.Option[_root_.scala.Predef.String] = None
      def segmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = None
    }
    object Value extends {
      @SerialVersionUID(0L)
      case object Empty extends com.cyvovel.mia.entities.JobSegmentModifyP.Value {
        type ValueType = _root_.scala.Nothing
        override def isEmpty: _root_.scala.Boolean = true
        override def isDefined: _root_.scala.Boolean = false
        override def number: _root_.scala.Int = 0
        override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
      }
      @SerialVersionUID(0L)
      final case class SegmentId(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobSegmentModifyP.Value {
        type ValueType = _root_.scala.Predef.String
        override def isSegmentId: _root_.scala.Boolean = true
        override def segmentId: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
        override def number: _root_.scala.Int = 4
      }
      @SerialVersionUID(0L)
      final case class SegmentNamekey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobSegmentModifyP.Value {
        type ValueType = _root_.scala.Predef.String
        override def isSegmentNamekey: _root_.scala.Boolean = true
        override def segmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
        override def number: _root_.scala.Int = 5
      }
    }
    /**
     * These constants match the numbers used in writeTo, the tags in mergeFrom and the cases of
     * getFieldByNumber. Changing one alone would break the wire format.
     */
    final val NAMEKEY_FIELD_NUMBER = 1
    final val AUDITENTITY_FIELD_NUMBER = 2
    final val AUDITKEY_FIELD_NUMBER = 3
    final val SEGMENTID_FIELD_NUMBER = 4
    final val SEGMENTNAMEKEY_FIELD_NUMBER = 5
    final val GOAL_FIELD_NUMBER = 6
    final val PRIORITY_FIELD_NUMBER = 7
    final val STATUS_FIELD_NUMBER = 8
  /**
   * Parameters follow the case-class order (namekey, goal, priority, status, audit, value), not
   * field-number order.
   */
  def of(
    namekey: _root_.scala.Option[_root_.scala.Predef.String],
    goal: _root_.scala.Option[_root_.scala.Predef.String],
    priority: _root_.scala.Option[_root_.scala.Int],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    audit: com.cyvovel.mia.entities.JobSegmentModifyP.Audit,
    value: com.cyvovel.mia.entities.JobSegmentModifyP.Value
  ): _root_.com.cyvovel.mia.entities.JobSegmentModifyP = _root_.com.cyvovel.mia.entities.JobSegmentModifyP(
    namekey,
    goal,
    priority,
    status,
    audit,
    value
  )

  /**
   * Each lens reads from and writes to a copy of the JobSegmentModifyP found inside some enclosing
   * UpperPB value.
   */
  implicit class JobSegmentModifyPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentModifyP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobSegmentModifyP](_l) {
    /**
     * This lens reads "" when namekey is absent and always stores Some. To read or write None, use
     * optionalNamekey; the goal, priority and status pairs work the same way.
     */
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
    def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    /**
     * Setting through auditEntity or auditKey replaces whatever the audit one-of held. Reading
     * returns the default when the other member, or none, is set.
     */
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobSegmentModifyP.Audit.AuditKey(f_)))
    def segmentId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getSegmentId)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentId(f_)))
    def segmentNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getSegmentNamekey)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobSegmentModifyP.Value.SegmentNamekey(f_)))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getGoal)((c_, f_) => c_.copy(goal = Option(f_)))
    def optionalGoal: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.goal)((c_, f_) => c_.copy(goal = f_))
    def priority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.getPriority)((c_, f_) => c_.copy(priority = Option(f_)))
    def optionalPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Int]] = field(_.priority)((c_, f_) => c_.copy(priority = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    /**
     * These lenses expose the whole one-of value, so a caller can set Empty or switch members
     * directly.
     */
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentModifyP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
    def value: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentModifyP.Value] = field(_.value)((c_, f_) => c_.copy(value = f_))
  }
  // @@protoc_insertion_point(GeneratedMessageCompanion[JobSegmentModifyP])
}
