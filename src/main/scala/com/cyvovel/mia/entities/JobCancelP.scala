/*
 * Holds a message of three optional strings plus two one-of groups, and converts it to and from
 * the protocol buffer wire format and ScalaPB descriptor values. The Value group holds one of
 * eight string fields (4 to 11) or nothing. The Audit group holds a nested Audit message (12), a
 * string key (13) or nothing, and setting a case in either group replaces whatever case was there.
 * serializedSize and writeTo walk the same fields in the same ascending order, and writeTo uses
 * the nested Audit's serializedSize for its length prefix. mergeFrom, fromFieldsMap and
 * messageReads each rebuild an instance from a different input, while with/clear methods and the
 * lens class return modified copies.
 */
package com.cyvovel.mia.entities

/**
 * Fields left None or Empty are left out of the wire form entirely, so an unset string and one set
 * to the empty string differ: Some("") still writes a tag and a zero length, two bytes in all.
 * Apart from the size cache below, instances are immutable, and every change goes through copy.
 */
@SerialVersionUID(0L)
final case class JobCancelP(
    namekey: _root_.scala.Option[_root_.scala.Predef.String] = None,
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String] = None,
    status: _root_.scala.Option[_root_.scala.Predef.String] = None,
    value: com.cyvovel.mia.entities.JobCancelP.Value = com.cyvovel.mia.entities.JobCancelP.Value.Empty,
    audit: com.cyvovel.mia.entities.JobCancelP.Audit = com.cyvovel.mia.entities.JobCancelP.Audit.Empty
    ) extends scalapb.GeneratedMessage with scalapb.Message[JobCancelP] with scalapb.lenses.Updatable[JobCancelP] {
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums the encoded size of each present field. computeStringSize counts the tag, the varint
     * length and the UTF-8 bytes, so namekey = Some("abc") adds 1 + 1 + 3 = 5. Because Value and
     * Audit are one-ofs, at most one of fields 4 to 11 and one of 12 to 13 add anything.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      if (namekey.isDefined) {
        val __value = namekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      if (cancelReason.isDefined) {
        val __value = cancelReason.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(2, __value)
      };
      if (status.isDefined) {
        val __value = status.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      // Each value accessor is Some only for the case currently held, so at most one of these
      // eight branches adds bytes.
      if (value.jobId.isDefined) {
        val __value = value.jobId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      if (value.jobNamekey.isDefined) {
        val __value = value.jobNamekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      if (value.segmentId.isDefined) {
        val __value = value.segmentId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      if (value.segmentNamekey.isDefined) {
        val __value = value.segmentNamekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      if (value.jobStatus.isDefined) {
        val __value = value.jobStatus.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      if (value.robot.isDefined) {
        val __value = value.robot.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      if (value.removeSegmentId.isDefined) {
        val __value = value.removeSegmentId.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, __value)
      };
      if (value.removeSegmentNamekey.isDefined) {
        val __value = value.removeSegmentNamekey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(11, __value)
      };
      // The nested message is counted as a length-delimited record: one tag byte (12 << 3 | 2 =
      // 98, which fits in a single varint byte), the varint of its size, then its bytes. An Audit
      // of 10 bytes adds 1 + 1 + 10 = 12, and one of 200 bytes adds 1 + 2 + 200 = 203.
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(13, __value)
      };
      __size
    }
    /**
     * Computes the size once and stores it. Concurrent first calls may each compute it, but all
     * derive the same number from the immutable fields, so they store the same value. A message
     * with nothing set has size 0 and is recomputed on every call, which stays cheap because every
     * branch is skipped.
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
     * Writes present fields in ascending field number, the same set that serializedSize counts, so
     * the bytes written equal serializedSize only while the two methods stay in step. Unset fields
     * and the Empty one-of cases write nothing.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      namekey.foreach { __v =>
        val __m = __v
        _output__.writeString(1, __m)
      };
      cancelReason.foreach { __v =>
        val __m = __v
        _output__.writeString(2, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      value.jobId.foreach { __v =>
        val __m = __v
        _output__.writeString(4, __m)
      };
      value.jobNamekey.foreach { __v =>
        val __m = __v
        _output__.writeString(5, __m)
      };
      value.segmentId.foreach { __v =>
        val __m = __v
        _output__.writeString(6, __m)
      };
      value.segmentNamekey.foreach { __v =>
        val __m = __v
        _output__.writeString(7, __m)
      };
      value.jobStatus.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
      value.robot.foreach { __v =>
        val __m = __v
        _output__.writeString(9, __m)
      };
      value.removeSegmentId.foreach { __v =>
        val __m = __v
        _output__.writeString(10, __m)
      };
      value.removeSegmentNamekey.foreach { __v =>
        val __m = __v
        _output__.writeString(11, __m)
      };
      // Matches the size formula above: tag 12 with wire type 2, then the nested length, then the
      // nested body. The length comes from the nested message's own serializedSize, so it has to
      // agree with what that message's writeTo emits.
      audit.auditEntity.foreach { __v =>
        val __m = __v
        _output__.writeTag(12, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(13, __m)
      };
    }
    /**
     * Reads tags until 0, which CodedInputStream returns at end of input, starting from this
     * instance's values so that fields absent from the input keep their current values. Each tag
     * is field number << 3 | 2, so 10 is field 1 and 34 is field 4. Later occurrences win: a
     * stream carrying field 4 and then field 9 leaves value = Robot, and a repeated field 1 keeps
     * the last string.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.JobCancelP = {
      var __namekey = this.namekey
      var __cancelReason = this.cancelReason
      var __status = this.status
      var __value = this.value
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // The string read is wrapped in Option, so any field read here, even an empty string,
          // becomes Some and is written back out on the next writeTo.
          case 10 =>
            __namekey = _root_.scala.Option(_input__.readString())
          case 18 =>
            __cancelReason = _root_.scala.Option(_input__.readString())
          case 26 =>
            __status = _root_.scala.Option(_input__.readString())
          // Each Value case replaces __value outright, discarding whatever case an earlier tag in
          // this stream or the starting instance had set.
          case 34 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.JobId(_input__.readString())
          case 42 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.JobNamekey(_input__.readString())
          case 50 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentId(_input__.readString())
          case 58 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentNamekey(_input__.readString())
          case 66 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.JobStatus(_input__.readString())
          case 74 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.Robot(_input__.readString())
          case 82 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentId(_input__.readString())
          case 90 =>
            __value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentNamekey(_input__.readString())
          case 98 =>
            // The merge base is the auditEntity held so far in this parse, or
            // Audit.defaultInstance when the audit oneof currently holds AuditKey or Empty. A field-12 record
            // is then merged into that base instead of replacing it.
            __audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          // A field-13 key replaces the whole Audit group, dropping any entity read earlier,
          // including one built by merging several field-12 records.
          case 106 =>
            __audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditKey(_input__.readString())
          // Any other tag is skipped along with its payload, including one of the numbers above
          // with an unexpected wire type, such as 32 for field 4 as a varint. Skipped data is not
          // kept, because the rebuilt message has no slot for unknown fields, so re-serializing
          // drops it.
          case tag => _input__.skipField(tag)
        }
      }
      // Builds a fresh instance; the receiver itself is left unchanged.
      com.cyvovel.mia.entities.JobCancelP(
          namekey = __namekey,
          cancelReason = __cancelReason,
          status = __status,
          value = __value,
          audit = __audit
      )
    }
    /**
     * get accessors return "" for an unset field, so they cannot tell None from Some(""); read the
     * Option field itself when that matters. with setters wrap the value in Option, so passing
     * null clears the field just as clear does.
     */
    def getNamekey: _root_.scala.Predef.String = namekey.getOrElse("")
    def clearNamekey: JobCancelP = copy(namekey = None)
    def withNamekey(__v: _root_.scala.Predef.String): JobCancelP = copy(namekey = Option(__v))
    def getCancelReason: _root_.scala.Predef.String = cancelReason.getOrElse("")
    def clearCancelReason: JobCancelP = copy(cancelReason = None)
    def withCancelReason(__v: _root_.scala.Predef.String): JobCancelP = copy(cancelReason = Option(__v))
    def getStatus: _root_.scala.Predef.String = status.getOrElse("")
    def clearStatus: JobCancelP = copy(status = None)
    def withStatus(__v: _root_.scala.Predef.String): JobCancelP = copy(status = Option(__v))
    /**
     * One-of getters return "" whenever a different case is held, so getJobId on a Robot value
     * gives "". Each with setter swaps the whole group, so withRobot("r1").withJobId("j") keeps
     * only the job id.
     */
    def getJobId: _root_.scala.Predef.String = value.jobId.getOrElse("")
    def withJobId(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobId(__v))
    def getJobNamekey: _root_.scala.Predef.String = value.jobNamekey.getOrElse("")
    def withJobNamekey(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobNamekey(__v))
    def getSegmentId: _root_.scala.Predef.String = value.segmentId.getOrElse("")
    def withSegmentId(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentId(__v))
    def getSegmentNamekey: _root_.scala.Predef.String = value.segmentNamekey.getOrElse("")
    def withSegmentNamekey(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentNamekey(__v))
    def getJobStatus: _root_.scala.Predef.String = value.jobStatus.getOrElse("")
    def withJobStatus(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobStatus(__v))
    def getRobot: _root_.scala.Predef.String = value.robot.getOrElse("")
    def withRobot(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.Robot(__v))
    def getRemoveSegmentId: _root_.scala.Predef.String = value.removeSegmentId.getOrElse("")
    def withRemoveSegmentId(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentId(__v))
    def getRemoveSegmentNamekey: _root_.scala.Predef.String = value.removeSegmentNamekey.getOrElse("")
    def withRemoveSegmentNamekey(__v: _root_.scala.Predef.String): JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentNamekey(__v))
    /**
     * Returns Audit.defaultInstance when the group holds a key or nothing, so a default result
     * does not show that field 12 was set; audit.isAuditEntity answers that.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): JobCancelP = copy(audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): JobCancelP = copy(audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditKey(__v))
    /**
     * There is no clear for a single case; clearValue and clearAudit reset a whole group to Empty,
     * after which writeTo emits none of its fields.
     */
    def clearValue: JobCancelP = copy(value = com.cyvovel.mia.entities.JobCancelP.Value.Empty)
    def withValue(__v: com.cyvovel.mia.entities.JobCancelP.Value): JobCancelP = copy(value = __v)
    def clearAudit: JobCancelP = copy(audit = com.cyvovel.mia.entities.JobCancelP.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.JobCancelP.Audit): JobCancelP = copy(audit = __v)
    /**
     * Returns the raw value for a field number, or null when that field or one-of case is unset.
     * The match is unchecked, so a number outside 1 to 13 throws MatchError instead of returning
     * null.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey.orNull
        case 2 => cancelReason.orNull
        case 3 => status.orNull
        case 4 => value.jobId.orNull
        case 5 => value.jobNamekey.orNull
        case 6 => value.segmentId.orNull
        case 7 => value.segmentNamekey.orNull
        case 8 => value.jobStatus.orNull
        case 9 => value.robot.orNull
        case 10 => value.removeSegmentId.orNull
        case 11 => value.removeSegmentNamekey.orNull
        // Field 12 yields the nested Audit message rather than a string, so callers must cast
        // according to the field number.
        case 12 => audit.auditEntity.orNull
        case 13 => audit.auditKey.orNull
      }
    }
    /**
     * Returns a PString or the nested PMessage for a set field and PEmpty otherwise. The require
     * compares descriptors by reference, so a descriptor from another message type fails with
     * IllegalArgumentException before the lookup, even when it has the same field numbers.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => namekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 2 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => value.jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 5 => value.jobNamekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => value.segmentId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => value.segmentNamekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => value.jobStatus.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 9 => value.robot.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 10 => value.removeSegmentId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 11 => value.removeSegmentNamekey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 12 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 13 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Renders the message as single-line protobuf text format through scalapb.TextFormat.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion: com.cyvovel.mia.entities.JobCancelP.type = com.cyvovel.mia.entities.JobCancelP
}

/**
 * Builds instances from descriptor maps and exposes descriptors, lenses and field-number
 * constants; every instance returns this object from companion.
 */
object JobCancelP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobCancelP] {
  /**
   * Lets scalapb APIs that take an implicit GeneratedMessageCompanion[JobCancelP] find this
   * object.
   */
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.JobCancelP] = this
  /**
   * Rebuilds an instance from a Java-descriptor field map. getFields is indexed by declaration
   * position, so index 0 reads field 1 and index 11 reads field 12; the map must hold Strings for
   * the string fields and an Audit for field 12. In each one-of the orElse chain takes the
   * lowest-numbered present field, so a map with both field 5 and field 9 yields JobNamekey.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.JobCancelP = {
    // Rejects keys that belong to any other message type before reading anything, with the given
    // message.
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.JobCancelP(
      __fieldsMap.get(__fields.get(0)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(3)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.JobId)
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(4)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.JobNamekey))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.SegmentId))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.SegmentNamekey))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.JobStatus))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.Robot))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(9)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentId))
      .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(__fields.get(10)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentNamekey))
      .getOrElse(com.cyvovel.mia.entities.JobCancelP.Value.Empty),
      __fieldsMap.get(__fields.get(11)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.JobCancelP.Audit.AuditEntity)
      .orElse[com.cyvovel.mia.entities.JobCancelP.Audit](__fieldsMap.get(__fields.get(12)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.JobCancelP.Audit.AuditKey))
      .getOrElse(com.cyvovel.mia.entities.JobCancelP.Audit.Empty)
    )
  }
  /**
   * Converts a PMessage back into an instance; fields missing from the map become None, and each
   * one-of takes its lowest-numbered present case, as in fromFieldsMap. Each
   * findFieldByNumber(...).get throws NoSuchElementException if scalaDescriptor lacks that number,
   * so this code depends on fields 1 to 13 all being declared there.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.JobCancelP] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.JobCancelP(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.JobId)
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.JobNamekey))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.SegmentId))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.SegmentNamekey))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.JobStatus))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.Robot))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentId))
        .orElse[com.cyvovel.mia.entities.JobCancelP.Value](__fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentNamekey))
        .getOrElse(com.cyvovel.mia.entities.JobCancelP.Value.Empty),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(12).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.JobCancelP.Audit.AuditEntity)
        .orElse[com.cyvovel.mia.entities.JobCancelP.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(13).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]).map(com.cyvovel.mia.entities.JobCancelP.Audit.AuditKey))
        .getOrElse(com.cyvovel.mia.entities.JobCancelP.Audit.Empty)
      )
    // Any other PValue, such as PString or PEmpty, is not a message and is rejected.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both lookups use index 24 into CoreMobileDOMProto's message list and must name the same
   * message, because the checks in getField, fromFieldsMap and messageReads compare against these
   * descriptors.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(24)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(24)
  /**
   * Only field 12 holds a message, so it is the only number with a companion; any other number
   * throws MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = __number match {
    case 12 => com.cyvovel.mia.entities.Audit
  }
  /**
   * Empty because no message types are declared inside this one; Audit is referenced as a separate
   * type.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * No field here is an enum, so every call throws MatchError carrying the number passed in.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Has every field None and both one-ofs Empty, and is built on first use. Its serializedSize is
   * 0, and writeTo emits no bytes for it.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.JobCancelP(
  )
  /**
   * Every predicate defaults to false and every accessor to None, and each case overrides only the
   * pair for its own field. That lets the message code read value.jobId and the rest without
   * matching on the case.
   */
  sealed trait Value extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isJobId: _root_.scala.Boolean = false
    def isJobNamekey: _root_.scala.Boolean = false
    def isSegmentId: _root_.scala.Boolean = false
    def isSegmentNamekey: _root_.scala.Boolean = false
    def isJobStatus: _root_.scala.Boolean = false
    def isRobot: _root_.scala.Boolean = false
    def isRemoveSegmentId: _root_.scala.Boolean = false
    def isRemoveSegmentNamekey: _root_.scala.Boolean = false
    def jobId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def jobNamekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def segmentId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def segmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def jobStatus: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def robot: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def removeSegmentId: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
    def removeSegmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
  }
  /**
   * Cases of the Value one-of; number gives each case's wire field number and is 0 for Empty.
   */
  object Value {
    /**
     * The unset state. Its number 0 is not a valid protobuf field number, and value throws
     * NoSuchElementException, so check isDefined before reading value.
     */
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }

    /**
     * Each case stores one string and reports its field number; serialization reads it through the
     * matching accessor, such as jobId, rather than through value.
     */
    @SerialVersionUID(0L)
    final case class JobId(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isJobId: _root_.scala.Boolean = true
      override def jobId: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 4
    }
    @SerialVersionUID(0L)
    final case class JobNamekey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isJobNamekey: _root_.scala.Boolean = true
      override def jobNamekey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 5
    }
    @SerialVersionUID(0L)
    final case class SegmentId(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isSegmentId: _root_.scala.Boolean = true
      override def segmentId: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 6
    }
    @SerialVersionUID(0L)
    final case class SegmentNamekey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isSegmentNamekey: _root_.scala.Boolean = true
      override def segmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 7
    }
    @SerialVersionUID(0L)
    final case class JobStatus(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isJobStatus: _root_.scala.Boolean = true
      override def jobStatus: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 8
    }
    @SerialVersionUID(0L)
    final case class Robot(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isRobot: _root_.scala.Boolean = true
      override def robot: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 9
    }
    @SerialVersionUID(0L)
    final case class RemoveSegmentId(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isRemoveSegmentId: _root_.scala.Boolean = true
      override def removeSegmentId: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 10
    }
    @SerialVersionUID(0L)
    final case class RemoveSegmentNamekey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Value {
      type ValueType = _root_.scala.Predef.String
      override def isRemoveSegmentNamekey: _root_.scala.Boolean = true
      override def removeSegmentNamekey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 11
    }
  }
  /**
   * Built the same way as Value: the entity case holds a nested Audit message and the key case
   * holds a string.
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
    /**
     * The unset state, as in Value.Empty: number is 0 and value throws.
     */
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.JobCancelP.Audit {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }

    /**
     * Holds the nested message; mergeFrom merges repeated field-12 records into it instead of
     * replacing it.
     */
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.JobCancelP.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: _root_.scala.Int = 12
    }
    /**
     * A key and an entity cannot coexist, so choosing this case discards any entity.
     */
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.JobCancelP.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: _root_.scala.Int = 13
    }
  }
  /**
   * Extends a Lens that points at a JobCancelP into its fields for update calls on an enclosing
   * message. Plain lenses read through the get accessors, so unset reads as "" or the default
   * Audit, and they write Some through Option, so writing null yields None. The optional lenses
   * read and write the Option directly.
   */
  implicit class JobCancelPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancelP]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.JobCancelP](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getNamekey)((c_, f_) => c_.copy(namekey = Option(f_)))
    def optionalNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def cancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = Option(f_)))
    def optionalCancelReason: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    /**
     * Setting any one-of lens replaces the whole group: setting jobId on a message that holds
     * Robot("r") drops the robot and stores JobId, and reading jobId there beforehand returns "".
     */
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobId)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobId(f_)))
    def jobNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobNamekey)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobNamekey(f_)))
    def segmentId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getSegmentId)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentId(f_)))
    def segmentNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getSegmentNamekey)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.SegmentNamekey(f_)))
    def jobStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getJobStatus)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.JobStatus(f_)))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getRobot)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.Robot(f_)))
    def removeSegmentId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getRemoveSegmentId)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentId(f_)))
    def removeSegmentNamekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getRemoveSegmentNamekey)((c_, f_) => c_.copy(value = com.cyvovel.mia.entities.JobCancelP.Value.RemoveSegmentNamekey(f_)))
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.JobCancelP.Audit.AuditKey(f_)))
    /**
     * Whole-group lenses, the only lenses that can put a group back to Empty.
     */
    def value: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancelP.Value] = field(_.value)((c_, f_) => c_.copy(value = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancelP.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * Field numbers on the wire; each matches a tag in mergeFrom (tag = number << 3 | 2) and a case
   * in getFieldByNumber.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val CANCELREASON_FIELD_NUMBER = 2
  final val STATUS_FIELD_NUMBER = 3
  final val JOBID_FIELD_NUMBER = 4
  final val JOBNAMEKEY_FIELD_NUMBER = 5
  final val SEGMENTID_FIELD_NUMBER = 6
  final val SEGMENTNAMEKEY_FIELD_NUMBER = 7
  final val JOBSTATUS_FIELD_NUMBER = 8
  final val ROBOT_FIELD_NUMBER = 9
  final val REMOVESEGMENTID_FIELD_NUMBER = 10
  final val REMOVESEGMENTNAMEKEY_FIELD_NUMBER = 11
  final val AUDITENTITY_FIELD_NUMBER = 12
  final val AUDITKEY_FIELD_NUMBER = 13
  /**
   * Takes every field positionally with no defaults, so callers pass None or Empty for fields they
   * leave unset.
   */
  def of(
    namekey: _root_.scala.Option[_root_.scala.Predef.String],
    cancelReason: _root_.scala.Option[_root_.scala.Predef.String],
    status: _root_.scala.Option[_root_.scala.Predef.String],
    value: com.cyvovel.mia.entities.JobCancelP.Value,
    audit: com.cyvovel.mia.entities.JobCancelP.Audit
  ): _root_.com.cyvovel.mia.entities.JobCancelP = _root_.com.cyvovel.mia.entities.JobCancelP(
    namekey,
    cancelReason,
    status,
    value,
    audit
  )
}
