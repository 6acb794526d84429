/*
 * Defines the Job record, a protobuf message with six required fields (name key, update time, id,
 * type, queue time, status) and five optional ones, together with its wire encoding, decoding and
 * reflective access. writeTo emits fields in ascending field-number order, serializedSize predicts
 * the byte count, and mergeFrom reads the same tags back. It does this by overlaying the stream
 * onto the receiver's current values. The companion rebuilds instances from Java or Scala
 * descriptor maps, supplies the default instance, lenses and field-number constants, and holds the
 * State enum whose integer values are the wire values. Instances are immutable; each change goes
 * through copy.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity
import scala.collection.JavaConverters._
import scalapb.lenses.Lens
import scalapb.lenses.ObjectLens

@SerialVersionUID(0L)
final case class Job(
    namekey: String,
    upd: com.cyvovel.mia.entities.Timestamp,
    jobId: String,
    jobType: String,
    queuedTimestamp: com.cyvovel.mia.entities.Timestamp,
    completedTimestamp: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp] = None,
    status: com.cyvovel.mia.entities.Job.State,
    lastAssignedRobot: _root_.scala.Option[String] = None,
    linkedJob: _root_.scala.Option[String] = None,
    failCount: _root_.scala.Option[Int] = None,
    cancelReason: _root_.scala.Option[String] = None
    ) extends scalapb.GeneratedMessage with scalapb.Message[Job] with scalapb.lenses.Updatable[Job] with JobEntity with BaseEntity[Job] {
    /**
     * Memoised result of __computeSerializedValue, where 0 means not yet computed. A real size is
     * never 0 because the required fields are always written (an empty namekey alone costs 2
     * bytes). The transient marker keeps the cache out of Java serialization.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      // Sums tag, length prefix and payload for each field; optional fields add nothing when None.
      // The result must match the bytes writeTo produces, because callers use it to size buffers
      // and length prefixes.
      var __size = 0
      
      {
        val __value = namekey
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      
      {
        val __value = upd
        // Embedded message cost is one tag byte, a varint of the body length, then the body. For
        // example, a Timestamp of 12 bytes gives 1 + 1 + 12 = 14.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = jobId
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = jobType
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
      };
      
      {
        val __value = queuedTimestamp
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      if (completedTimestamp.isDefined) {
        val __value = completedTimestamp.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = status
        // Enums are sized as varints of State.value, for example Completed (3) costs 1 tag byte
        // plus 1 value byte.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeEnumSize(7, __value.value)
      };
      if (lastAssignedRobot.isDefined) {
        val __value = lastAssignedRobot.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      if (linkedJob.isDefined) {
        val __value = linkedJob.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      if (failCount.isDefined) {
        val __value = failCount.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(10, __value)
      };
      if (cancelReason.isDefined) {
        val __value = cancelReason.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(11, __value)
      };
      __size
    }
    /**
     * The unsynchronised check-then-write cache is harmless under races because every thread
     * computes the same value from immutable fields.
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
     * Field order here, 1 through 11, matches __computeSerializedValue. Messages are written as
     * tag with wire type 2, then the length from serializedSize, then the body, so the nested size
     * must be computed before writing.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      {
        val __v = upd
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      {
        val __v = jobId
        _output__.writeString(3, __v)
      };
      {
        val __v = jobType
        _output__.writeString(4, __v)
      };
      {
        val __v = queuedTimestamp
        _output__.writeTag(5, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      completedTimestamp.foreach { __v =>
        val __m = __v
        _output__.writeTag(6, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      {
        val __v = status
        _output__.writeEnum(7, __v.value)
      };
      lastAssignedRobot.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
      linkedJob.foreach { __v =>
        val __m = __v
        _output__.writeString(9, __m)
      };
      failCount.foreach { __v =>
        val __m = __v
        _output__.writeInt32(10, __m)
      };
      cancelReason.foreach { __v =>
        val __m = __v
        _output__.writeString(11, __m)
      };
    }
    /**
     * Starts from the receiver's field values, so fields absent from the stream keep their current
     * values, while nested Timestamps are merged field by field rather than replaced. A repeated
     * scalar tag keeps its last occurrence.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.Job = {
      var __namekey = this.namekey
      var __upd = this.upd
      var __jobId = this.jobId
      var __jobType = this.jobType
      var __queuedTimestamp = this.queuedTimestamp
      var __completedTimestamp = this.completedTimestamp
      var __status = this.status
      var __lastAssignedRobot = this.lastAssignedRobot
      var __linkedJob = this.linkedJob
      var __failCount = this.failCount
      var __cancelReason = this.cancelReason
      // Bit mask of required fields still unseen: bits 0 to 4 stand for fields 1 to 5 and bit 5
      // for status (field 7), so 0x3f has six bits set. Every bit starts set even when the
      // receiver already holds values, so the stream itself must carry all six.
      var __requiredFields0: _root_.scala.Long = 0x3fL
      var _done__ = false
      // Reads tags until readTag returns 0, which marks end of input.
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // Each tag is field number shifted left by 3 plus the wire type, for example 10 = 1<<3|2
          // for the namekey string and 56 = 7<<3|0 for the status varint.
          case 10 =>
            __namekey = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
            __requiredFields0 &= 0xfffffffffffffffdL
          case 26 =>
            __jobId = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffbL
          case 34 =>
            __jobType = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffff7L
          case 42 =>
            __queuedTimestamp = _root_.scalapb.LiteParser.readMessage(_input__, __queuedTimestamp)
            __requiredFields0 &= 0xffffffffffffffefL
          case 50 =>
            // An absent completedTimestamp is merged into the Timestamp default, so reading tag 50
            // always yields Some.
            __completedTimestamp = Option(_root_.scalapb.LiteParser.readMessage(_input__, __completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)))
          case 56 =>
            // Numbers outside 1 to 7 become State.Unrecognized rather than failing, and still
            // clear the status bit.
            __status = com.cyvovel.mia.entities.Job.State.fromValue(_input__.readEnum())
            __requiredFields0 &= 0xffffffffffffffdfL
          case 66 =>
            __lastAssignedRobot = Option(_input__.readString())
          case 74 =>
            __linkedJob = Option(_input__.readString())
          case 80 =>
            __failCount = Option(_input__.readInt32())
          case 90 =>
            __cancelReason = Option(_input__.readString())
          // Any other tag is skipped and not kept, so unknown fields are lost when the result is
          // written again.
          case tag => _input__.skipField(tag)
        }
      }
      // Any required bit still set aborts the whole parse. For example, a stream lacking jobType
      // leaves mask 0x08.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") } 
      com.cyvovel.mia.entities.Job(
          namekey = __namekey,
          upd = __upd,
          jobId = __jobId,
          jobType = __jobType,
          queuedTimestamp = __queuedTimestamp,
          completedTimestamp = __completedTimestamp,
          status = __status,
          lastAssignedRobot = __lastAssignedRobot,
          linkedJob = __linkedJob,
          failCount = __failCount,
          cancelReason = __cancelReason
      )
    }
    def withNamekey(__v: String): Job = copy(namekey = __v)
    def withUpd(__v: com.cyvovel.mia.entities.Timestamp): Job = copy(upd = __v)
    def withJobId(__v: String): Job = copy(jobId = __v)
    def withJobType(__v: String): Job = copy(jobType = __v)
    def withQueuedTimestamp(__v: com.cyvovel.mia.entities.Timestamp): Job = copy(queuedTimestamp = __v)
    /**
     * The get accessors return a default (Timestamp default, "" or 0) when the field is None,
     * which looks the same as a set-but-empty value; read the Option field to tell them apart.
     */
    def getCompletedTimestamp: com.cyvovel.mia.entities.Timestamp = completedTimestamp.getOrElse(com.cyvovel.mia.entities.Timestamp.defaultInstance)
    def clearCompletedTimestamp: Job = copy(completedTimestamp = None)
    /**
     * Option wraps the argument, so passing null to a with method clears the field instead of
     * storing null.
     */
    def withCompletedTimestamp(__v: com.cyvovel.mia.entities.Timestamp): Job = copy(completedTimestamp = Option(__v))
    def withStatus(__v: com.cyvovel.mia.entities.Job.State): Job = copy(status = __v)
    def getLastAssignedRobot: String = lastAssignedRobot.getOrElse("")
    def clearLastAssignedRobot: Job = copy(lastAssignedRobot = None)
    def withLastAssignedRobot(__v: String): Job = copy(lastAssignedRobot = Option(__v))
    def getLinkedJob: String = linkedJob.getOrElse("")
    def clearLinkedJob: Job = copy(linkedJob = None)
    def withLinkedJob(__v: String): Job = copy(linkedJob = Option(__v))
    def getFailCount: Int = failCount.getOrElse(0)
    def clearFailCount: Job = copy(failCount = None)
    def withFailCount(__v: Int): Job = copy(failCount = Option(__v))
    def getCancelReason: String = cancelReason.getOrElse("")
    def clearCancelReason: Job = copy(cancelReason = None)
    def withCancelReason(__v: String): Job = copy(cancelReason = Option(__v))
    /**
     * Gives the Java-style value for a field number: Options become null when unset and status
     * becomes its Java enum descriptor. Numbers outside 1 to 11 throw a MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => upd
        case 3 => jobId
        case 4 => jobType
        case 5 => queuedTimestamp
        case 6 => completedTimestamp.orNull
        case 7 => status.javaValueDescriptor
        case 8 => lastAssignedRobot.orNull
        case 9 => linkedJob.orNull
        case 10 => failCount.orNull
        case 11 => cancelReason.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Rejects descriptors from other message types before matching on the number.
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => upd.toPMessage
        case 3 => _root_.scalapb.descriptors.PString(jobId)
        case 4 => _root_.scalapb.descriptors.PString(jobType)
        case 5 => queuedTimestamp.toPMessage
        // Unset optional fields are reported as PEmpty rather than a default value.
        case 6 => completedTimestamp.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 7 => _root_.scalapb.descriptors.PEnum(status.scalaValueDescriptor)
        case 8 => lastAssignedRobot.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 9 => linkedJob.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 10 => failCount.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 11 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Renders the message in protobuf text format on one line.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.Job
}

object Job extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Job] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.Job] = this
  /**
   * Fields are looked up by position in the Java descriptor, so index i maps to field number i+1
   * only while the descriptor lists the fields in that order. A missing required key throws
   * NoSuchElementException, and optional keys become None.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.Job = {
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.Job(
      namekey = __fieldsMap(__fields.get(0)).asInstanceOf[String],
      upd = __fieldsMap(__fields.get(1)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      jobId = __fieldsMap(__fields.get(2)).asInstanceOf[String],
      jobType = __fieldsMap(__fields.get(3)).asInstanceOf[String],
      queuedTimestamp = __fieldsMap(__fields.get(4)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      completedTimestamp = __fieldsMap.get(__fields.get(5)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]],
      status = com.cyvovel.mia.entities.Job.State.fromValue(__fieldsMap(__fields.get(6)).asInstanceOf[_root_.com.google.protobuf.Descriptors.EnumValueDescriptor].getNumber),
      lastAssignedRobot = __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[String]],
      linkedJob = __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[String]],
      failCount = __fieldsMap.get(__fields.get(9)).asInstanceOf[_root_.scala.Option[Int]],
      cancelReason = __fieldsMap.get(__fields.get(10)).asInstanceOf[_root_.scala.Option[String]]
    )
  }
  /**
   * Converts a descriptor-level PMessage into a Job; required fields use .get and throw when
   * absent, and optional ones use flatMap so a missing key or PEmpty both give None.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.Job] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.Job(
        namekey = __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
        upd = __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[com.cyvovel.mia.entities.Timestamp],
        jobId = __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[String],
        jobType = __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        queuedTimestamp = __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[com.cyvovel.mia.entities.Timestamp],
        completedTimestamp = __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]]),
        status = com.cyvovel.mia.entities.Job.State.fromValue(__fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[_root_.scalapb.descriptors.EnumValueDescriptor].number),
        lastAssignedRobot = __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[String]]),
        linkedJob = __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[String]]),
        failCount = __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).flatMap(_.as[_root_.scala.Option[Int]]),
        cancelReason = __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).flatMap(_.as[_root_.scala.Option[String]])
      )
    // Any PValue other than a message is rejected.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * Both descriptors are taken at position 4 of the CoreMobileDOMProto file's message list and
   * must refer to the same message for getField's identity check to hold.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(4)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(4)
  /**
   * Only the three Timestamp fields (2, 5, 6) have message companions; other numbers throw a
   * MatchError instead of returning the null placeholder.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Timestamp
      case 5 => __out = com.cyvovel.mia.entities.Timestamp
      case 6 => __out = com.cyvovel.mia.entities.Timestamp
    }
  __out
  }
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * Only field 7 is an enum; other numbers throw a MatchError.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = {
    var __out: _root_.scalapb.GeneratedEnumCompanion[_] = null
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 7 => __out = com.cyvovel.mia.entities.Job.State
    }
  __out
  }
  /**
   * Holds the values mergeFrom starts from when parsing into a fresh message. Status defaults to
   * Pending, the first declared value, since the enum defines no value 0.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.Job(
    namekey = "",
    upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    jobId = "",
    jobType = "",
    queuedTimestamp = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    completedTimestamp = _root_.scala.None,
    status = com.cyvovel.mia.entities.Job.State.Pending,
    lastAssignedRobot = _root_.scala.None,
    linkedJob = _root_.scala.None,
    failCount = _root_.scala.None,
    cancelReason = _root_.scala.None
  )
  /**
   * Lenses for nested updates. Each plain lens reads through the get accessor and always writes
   * Some, so it can never clear a field. Use the optional lens to set None.
   */
  implicit class JobLens[UpperPB](_l: Lens[UpperPB, com.cyvovel.mia.entities.Job]) extends ObjectLens[UpperPB, com.cyvovel.mia.entities.Job](_l) {
    def namekey: Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def upd: Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))
    def jobId: Lens[UpperPB, String] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def jobType: Lens[UpperPB, String] = field(_.jobType)((c_, f_) => c_.copy(jobType = f_))
    def queuedTimestamp: Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.queuedTimestamp)((c_, f_) => c_.copy(queuedTimestamp = f_))
    def completedTimestamp: Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.getCompletedTimestamp)((c_, f_) => c_.copy(completedTimestamp = Option(f_)))
    def optionalCompletedTimestamp: Lens[UpperPB, _root_.scala.Option[com.cyvovel.mia.entities.Timestamp]] = field(_.completedTimestamp)((c_, f_) => c_.copy(completedTimestamp = f_))
    def status: Lens[UpperPB, com.cyvovel.mia.entities.Job.State] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def lastAssignedRobot: Lens[UpperPB, String] = field(_.getLastAssignedRobot)((c_, f_) => c_.copy(lastAssignedRobot = Option(f_)))
    def optionalLastAssignedRobot: Lens[UpperPB, _root_.scala.Option[String]] = field(_.lastAssignedRobot)((c_, f_) => c_.copy(lastAssignedRobot = f_))
    def linkedJob: Lens[UpperPB, String] = field(_.getLinkedJob)((c_, f_) => c_.copy(linkedJob = Option(f_)))
    def optionalLinkedJob: Lens[UpperPB, _root_.scala.Option[String]] = field(_.linkedJob)((c_, f_) => c_.copy(linkedJob = f_))
    def failCount: Lens[UpperPB, Int] = field(_.getFailCount)((c_, f_) => c_.copy(failCount = Option(f_)))
    def optionalFailCount: Lens[UpperPB, _root_.scala.Option[Int]] = field(_.failCount)((c_, f_) => c_.copy(failCount = f_))
    def cancelReason: Lens[UpperPB, String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = Option(f_)))
    def optionalCancelReason: Lens[UpperPB, _root_.scala.Option[String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
  }
  /**
   * Field numbers as used in the wire tags and in getFieldByNumber.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val UPD_FIELD_NUMBER = 2
  final val JOBID_FIELD_NUMBER = 3
  final val JOBTYPE_FIELD_NUMBER = 4
  final val QUEUEDTIMESTAMP_FIELD_NUMBER = 5
  final val COMPLETEDTIMESTAMP_FIELD_NUMBER = 6
  final val STATUS_FIELD_NUMBER = 7
  final val LASTASSIGNEDROBOT_FIELD_NUMBER = 8
  final val LINKEDJOB_FIELD_NUMBER = 9
  final val FAILCOUNT_FIELD_NUMBER = 10
  final val CANCELREASON_FIELD_NUMBER = 11
  
  /**
   * Each is-check defaults to false and is overridden to true only in its matching case object, so
   * Unrecognized answers false to all of them.
   */
  sealed trait State extends _root_.scalapb.GeneratedEnum {
    type EnumType = State
    def isPending: _root_.scala.Boolean = false
    def isInProgress: _root_.scala.Boolean = false
    def isCompleted: _root_.scala.Boolean = false
    def isCancelled: _root_.scala.Boolean = false
    def isCancelling: _root_.scala.Boolean = false
    def isModifying: _root_.scala.Boolean = false
    def isClosedByAge: _root_.scala.Boolean = false
    def companion: _root_.scalapb.GeneratedEnumCompanion[State] = com.cyvovel.mia.entities.Job.State
  }
  
  object State extends _root_.scalapb.GeneratedEnumCompanion[State] {
    implicit def enumCompanion: _root_.scalapb.GeneratedEnumCompanion[State] = this
    
    @SerialVersionUID(0L)
    case object Pending extends State {
      /**
       * value is the wire number and index the position in values; for the seven known states
       * index is value minus 1.
       */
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
    case object Completed extends State {
      val value = 3
      val index = 2
      val name = "Completed"
      override def isCompleted: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Cancelled extends State {
      val value = 4
      val index = 3
      val name = "Cancelled"
      override def isCancelled: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Cancelling extends State {
      val value = 5
      val index = 4
      val name = "Cancelling"
      override def isCancelling: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object Modifying extends State {
      val value = 6
      val index = 5
      val name = "Modifying"
      override def isModifying: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    case object ClosedByAge extends State {
      val value = 7
      val index = 6
      val name = "ClosedByAge"
      override def isClosedByAge: _root_.scala.Boolean = true
    }
    
    @SerialVersionUID(0L)
    final case class Unrecognized(value: _root_.scala.Int) extends State with _root_.scalapb.UnrecognizedEnum
    
    /**
     * Lists only known states in index order; Unrecognized is never included.
     */
    lazy val values: scala.collection.Seq[State] = scala.collection.Seq(Pending, InProgress, Completed, Cancelled, Cancelling, Modifying, ClosedByAge)
    /**
     * Maps wire numbers to states; for example 5 gives Cancelling, and 0 or 8 gives
     * Unrecognized(0) or Unrecognized(8).
     */
    def fromValue(value: _root_.scala.Int): State = value match {
      case 1 => Pending
      case 2 => InProgress
      case 3 => Completed
      case 4 => Cancelled
      case 5 => Cancelling
      case 6 => Modifying
      case 7 => ClosedByAge
      case __other => Unrecognized(__other)
    }
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.EnumDescriptor = com.cyvovel.mia.entities.Job.javaDescriptor.getEnumTypes.get(0)
    def scalaDescriptor: _root_.scalapb.descriptors.EnumDescriptor = com.cyvovel.mia.entities.Job.scalaDescriptor.enums(0)
  }
  /**
   * Positional constructor that requires all eleven arguments, including the optional ones, which
   * have defaults in the case class constructor.
   */
  def of(
    namekey: String,
    upd: com.cyvovel.mia.entities.Timestamp,
    jobId: String,
    jobType: String,
    queuedTimestamp: com.cyvovel.mia.entities.Timestamp,
    completedTimestamp: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp],
    status: com.cyvovel.mia.entities.Job.State,
    lastAssignedRobot: _root_.scala.Option[String],
    linkedJob: _root_.scala.Option[String],
    failCount: _root_.scala.Option[Int],
    cancelReason: _root_.scala.Option[String]
  ): Job = new com.cyvovel.mia.entities.Job(
    namekey,
    upd,
    jobId,
    jobType,
    queuedTimestamp,
    completedTimestamp,
    status,
    lastAssignedRobot,
    linkedJob,
    failCount,
    cancelReason
  )
}
