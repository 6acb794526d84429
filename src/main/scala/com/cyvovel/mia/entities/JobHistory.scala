/*
 * Defines JobHistory, an immutable case class of eleven fields, and its protocol buffer binary
 * encoding under field numbers 1 to 11. Six fields are required and five are Options. writeTo
 * emits them in field-number order, using the lengths that serializedSize computes and caches, and
 * mergeFrom reads them back, rejecting input that lacks any required field. The companion builds
 * instances from Java field maps or ScalaPB PMessage values and looks up the descriptor in
 * CoreMobileDOMProto. It also supplies lenses and a default instance, while the with and clear
 * methods return modified copies.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity
import scalapb.lenses.{ObjectLens, Updatable, Lens => Typesafe_Lens}
import scalapb.{GeneratedMessage, GeneratedMessageCompanion, Message}

/**
 * Required fields are namekey, upd, jobId, jobType, queuedTimestamp and status; the Option fields
 * are encoded only when Some. Every field is a val, so an instance's encoded size never changes
 * once computed.
 */
@SerialVersionUID(0L)
final case class JobHistory(
                            namekey: String,
                            upd: Timestamp,
                            jobId: String,
                            jobType: String,
                            queuedTimestamp: Timestamp,
                            completedTimestamp: Option[Timestamp] = None,
                            status: String,
                            lastAssignedRobot: Option[String] = None,
                            linkedJob: Option[String] = None,
                            failCount: Option[Int] = None,
                            cancelReason: Option[String] = None
                           ) extends GeneratedMessage with Message[JobHistory] with Updatable[JobHistory]
  with JobHistoryEntity with BaseEntity[JobHistory] {
  @transient
  private[this] var __serializedSizeCachedValue: Int = 0

  /**
   * Adds the bytes each field takes on the wire, and only counts an optional field when it is
   * Some. For an embedded Timestamp the leading 1 is its one-byte tag.
   */
  private[this] def __computeSerializedValue(): Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, namekey)
    // For example, a Timestamp whose own serializedSize is 12 adds 1 tag byte, 1 length byte and
    // 12 body bytes, giving 14.
    __size += 1 + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(upd.serializedSize) + upd.serializedSize
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(3, jobId)
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(4, jobType)
    __size += 1 + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(queuedTimestamp.serializedSize) + queuedTimestamp.serializedSize
    if (completedTimestamp.isDefined) {
      val __value = completedTimestamp.get
      __size += 1 + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(7, status)
    if (lastAssignedRobot.isDefined) {
      val __value = lastAssignedRobot.get
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
    }
    if (linkedJob.isDefined) {
      val __value = linkedJob.get
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
    }
    if (failCount.isDefined) {
      val __value = failCount.get
      __size += com.google.protobuf.CodedOutputStream.computeInt32Size(10, __value)
    }
    if (cancelReason.isDefined) {
      val __value = cancelReason.get
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(11, __value)
    }
    __size
  }

  /**
   * The first call computes the size and stores it, and later calls reuse it. writeTo relies on
   * these values for the length prefixes of embedded messages.
   */
  override final def serializedSize: Int = {
    var read = __serializedSizeCachedValue
    if (read == 0) {
      read = __computeSerializedValue()
      __serializedSizeCachedValue = read
    }
    read
  }

  /**
   * Writes fields in field-number order. Each Timestamp is written as a tag with wire type 2, then
   * its length, then its bytes. The length comes from serializedSize, so it must agree with what
   * the Timestamp's writeTo emits.
   */
  def writeTo(`_output__`: com.google.protobuf.CodedOutputStream): Unit = {
    _output__.writeString(1, namekey)
    _output__.writeTag(2, 2)
    _output__.writeUInt32NoTag(upd.serializedSize)
    upd.writeTo(_output__)
    _output__.writeString(3, jobId)
    _output__.writeString(4, jobType)
    _output__.writeTag(5, 2)
    _output__.writeUInt32NoTag(queuedTimestamp.serializedSize)
    queuedTimestamp.writeTo(_output__)
    completedTimestamp.foreach { __v =>
      _output__.writeTag(6, 2)
      _output__.writeUInt32NoTag(__v.serializedSize)
      __v.writeTo(_output__)
    }
    _output__.writeString(7, status)
    lastAssignedRobot.foreach { __v =>
      _output__.writeString(8, __v)
    }
    linkedJob.foreach { __v =>
      _output__.writeString(9, __v)
    }
    failCount.foreach { __v =>
      _output__.writeInt32(10, __v)
    }
    cancelReason.foreach { __v =>
      _output__.writeString(11, __v)
    }
  }

  /**
   * Starts from this instance's values and overlays what the stream holds, then builds a new
   * instance, leaving the receiver unchanged. String and int fields take the last value read,
   * while Timestamp fields merge into the value already held.
   */
  def mergeFrom(`_input__`: com.google.protobuf.CodedInputStream): JobHistory = {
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
    // one bit per required field that has not been read yet
    var __requiredFields0: Long = 0x3fL
    var _done__ = false
    // Each tag is the field number shifted left three bits, ORed with the wire type. So 10 is
    // field 1 with wire type 2, which is length-delimited, and 80 is field 10 with wire type 0, a
    // varint.
    while (!_done__) {
      val _tag__ = _input__.readTag()
      _tag__ match {
        // readTag returns 0 once the input is exhausted, which ends the loop.
        case 0 => _done__ = true
        case 10 =>
          __namekey = _input__.readString()
          // -2L is every bit except bit 0, so this clears namekey's bit. Likewise -3, -5, -9, -17
          // and -33 clear bits 1 to 5 for the other required fields.
          __requiredFields0 &= -2L
        case 18 =>
          __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
          __requiredFields0 &= -3L
        case 26 =>
          __jobId = _input__.readString()
          __requiredFields0 &= -5L
        case 34 =>
          __jobType = _input__.readString()
          __requiredFields0 &= -9L
        case 42 =>
          __queuedTimestamp = _root_.scalapb.LiteParser.readMessage(_input__, __queuedTimestamp)
          __requiredFields0 &= -17L
        case 50 =>
          // A repeated field 6 merges into the earlier value. The first one merges into the
          // default Timestamp.
          __completedTimestamp = Option(_root_.scalapb.LiteParser.readMessage(_input__, __completedTimestamp.getOrElse(Timestamp.defaultInstance)))
        case 58 =>
          __status = _input__.readString()
          __requiredFields0 &= -33L
        case 66 =>
          __lastAssignedRobot = Option(_input__.readString())
        case 74 =>
          __linkedJob = Option(_input__.readString())
        case 80 =>
          __failCount = Option(_input__.readInt32())
        case 90 =>
          __cancelReason = Option(_input__.readString())
        // Unrecognized fields are skipped and not kept, so they are lost when the result is
        // written back out.
        case tag => _input__.skipField(tag)
      }
    }
    // The mask always starts at 0x3f, even when merging into an existing instance. So the input
    // itself must carry all six required fields, or parsing fails.
    if (__requiredFields0 != 0L) {
      throw new com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    JobHistory(
      __namekey,
      __upd,
      __jobId,
      __jobType,
      __queuedTimestamp,
      __completedTimestamp,
      __status,
      __lastAssignedRobot,
      __linkedJob,
      __failCount,
      __cancelReason
    )
  }

  def withNamekey(__v: String): JobHistory = copy(namekey = __v)

  def withUpd(__v: Timestamp): JobHistory = copy(upd = __v)

  def withJobId(__v: String): JobHistory = copy(jobId = __v)

  def withJobType(__v: String): JobHistory = copy(jobType = __v)

  def withQueuedTimestamp(__v: Timestamp): JobHistory = copy(queuedTimestamp = __v)

  def getCompletedTimestamp: Timestamp = completedTimestamp.getOrElse(Timestamp.defaultInstance)

  def clearCompletedTimestamp: JobHistory = copy(completedTimestamp = None)

  /**
   * Option(null) yields None, so passing null clears the field instead of storing null. The same
   * holds for the other optional String setters.
   */
  def withCompletedTimestamp(__v: Timestamp): JobHistory = copy(completedTimestamp = Option(__v))

  def withStatus(__v: String): JobHistory = copy(status = __v)

  def getLastAssignedRobot: String = lastAssignedRobot.getOrElse("")

  def clearLastAssignedRobot: JobHistory = copy(lastAssignedRobot = None)

  def withLastAssignedRobot(__v: String): JobHistory = copy(lastAssignedRobot = Option(__v))

  def getLinkedJob: String = linkedJob.getOrElse("")

  def clearLinkedJob: JobHistory = copy(linkedJob = None)

  def withLinkedJob(__v: String): JobHistory = copy(linkedJob = Option(__v))

  /**
   * An absent count reads as 0, so this cannot tell a missing count from an explicit zero; use
   * failCount for that.
   */
  def getFailCount: Int = failCount.getOrElse(0)

  def clearFailCount: JobHistory = copy(failCount = None)

  def withFailCount(__v: Int): JobHistory = copy(failCount = Option(__v))

  def getCancelReason: String = cancelReason.getOrElse("")

  def clearCancelReason: JobHistory = copy(cancelReason = None)

  def withCancelReason(__v: String): JobHistory = copy(cancelReason = Option(__v))

  /**
   * Absent optionals come back as null. The match is unchecked, so a number outside 1 to 11 throws
   * MatchError.
   */
  def getFieldByNumber(__fieldNumber: Int): scala.Any = {
    (__fieldNumber: @ _root_.scala.unchecked) match {
      case 1 => namekey
      case 2 => upd
      case 3 => jobId
      case 4 => jobType
      case 5 => queuedTimestamp
      case 6 => completedTimestamp.orNull
      case 7 => status
      case 8 => lastAssignedRobot.orNull
      case 9 => linkedJob.orNull
      case 10 => failCount.orNull
      case 11 => cancelReason.orNull
    }
  }

  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // Rejects a descriptor that belongs to another message type before matching on its field
    // number.
    _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @ _root_.scala.unchecked) match {
      case 1 => _root_.scalapb.descriptors.PString(namekey)
      case 2 => upd.toPMessage
      case 3 => _root_.scalapb.descriptors.PString(jobId)
      case 4 => _root_.scalapb.descriptors.PString(jobType)
      case 5 => queuedTimestamp.toPMessage
      // An absent optional field maps to PEmpty, not to a default value.
      case 6 => completedTimestamp.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 7 => _root_.scalapb.descriptors.PString(status)
      case 8 => lastAssignedRobot.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 9 => linkedJob.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 10 => failCount.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 11 => cancelReason.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
    }
  }

  def toProtoString: String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)

  def companion = JobHistory
}

object JobHistory extends GeneratedMessageCompanion[JobHistory] {
  implicit def messageCompanion: GeneratedMessageCompanion[JobHistory] = this

  /**
   * Looks fields up by their position in the descriptor, so position 0 is field 1 and so on. A
   * missing required field makes the map apply throw NoSuchElementException, while missing
   * optional fields become None.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, scala.Any]): JobHistory = {
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    JobHistory(
      __fieldsMap(__fields.get(0)).asInstanceOf[String],
      __fieldsMap(__fields.get(1)).asInstanceOf[Timestamp],
      __fieldsMap(__fields.get(2)).asInstanceOf[String],
      __fieldsMap(__fields.get(3)).asInstanceOf[String],
      __fieldsMap(__fields.get(4)).asInstanceOf[Timestamp],
      __fieldsMap.get(__fields.get(5)).asInstanceOf[Option[Timestamp]],
      __fieldsMap(__fields.get(6)).asInstanceOf[String],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[Option[String]],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[Option[String]],
      __fieldsMap.get(__fields.get(9)).asInstanceOf[Option[Int]],
      __fieldsMap.get(__fields.get(10)).asInstanceOf[Option[String]]
    )
  }

  /**
   * Required fields use .get and throw NoSuchElementException when absent. Optional fields become
   * None when absent.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[JobHistory] = _root_.scalapb.descriptors.Reads {
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      JobHistory(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).flatMap(_.as[Option[Timestamp]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).flatMap(_.as[Option[Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).flatMap(_.as[Option[String]])
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }

  /**
   * Both this and scalaDescriptor use index 5 of CoreMobileDOMProto, so they must stay pointing at
   * the same message type.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(5)

  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(5)

  /**
   * Only fields 2, 5 and 6 hold messages, all Timestamp. Any other number throws MatchError, so
   * null is never returned.
   */
  def messageCompanionForFieldNumber(__number: Int): GeneratedMessageCompanion[_] = {
    var __out: GeneratedMessageCompanion[_] = null
    (__number: @ _root_.scala.unchecked) match {
      case 2 => __out = Timestamp
      case 5 => __out = Timestamp
      case 6 => __out = Timestamp
    }
    __out
  }

  lazy val nestedMessagesCompanions: Seq[GeneratedMessageCompanion[_]] = Seq.empty

  /**
   * No field is an enum, so every field number throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)

  /**
   * Required strings are empty and the timestamps are default instances. The five optional fields
   * take their None defaults from the constructor.
   */
  lazy val defaultInstance = JobHistory(
    namekey = "",
    upd = Timestamp.defaultInstance,
    jobId = "",
    jobType = "",
    queuedTimestamp = Timestamp.defaultInstance,
    status = ""
  )

  /**
   * Each optional field has two lenses. The plain one reads through the get method, giving a
   * default when None, and always writes Some, so setting an empty string still marks the field
   * present. The optional lens reads and writes presence directly.
   */
  implicit class JobHistoryLens[UpperPB](_l: Typesafe_Lens[UpperPB, JobHistory]) extends ObjectLens[UpperPB, JobHistory](_l) {
    def namekey: Typesafe_Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))

    def upd: Typesafe_Lens[UpperPB, Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))

    def jobId: Typesafe_Lens[UpperPB, String] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))

    def jobType: Typesafe_Lens[UpperPB, String] = field(_.jobType)((c_, f_) => c_.copy(jobType = f_))

    def queuedTimestamp: Typesafe_Lens[UpperPB, Timestamp] = field(_.queuedTimestamp)((c_, f_) => c_.copy(queuedTimestamp = f_))

    def completedTimestamp: Typesafe_Lens[UpperPB, Timestamp] = field(_.getCompletedTimestamp)((c_, f_) => c_.copy(completedTimestamp = Option(f_)))

    def optionalCompletedTimestamp: Typesafe_Lens[UpperPB, Option[Timestamp]] = field(_.completedTimestamp)((c_, f_) => c_.copy(completedTimestamp = f_))

    def status: Typesafe_Lens[UpperPB, String] = field(_.status)((c_, f_) => c_.copy(status = f_))

    def lastAssignedRobot: Typesafe_Lens[UpperPB, String] = field(_.getLastAssignedRobot)((c_, f_) => c_.copy(lastAssignedRobot = Option(f_)))

    def optionalLastAssignedRobot: Typesafe_Lens[UpperPB, Option[String]] = field(_.lastAssignedRobot)((c_, f_) => c_.copy(lastAssignedRobot = f_))

    def linkedJob: Typesafe_Lens[UpperPB, String] = field(_.getLinkedJob)((c_, f_) => c_.copy(linkedJob = Option(f_)))

    def optionalLinkedJob: Typesafe_Lens[UpperPB, Option[String]] = field(_.linkedJob)((c_, f_) => c_.copy(linkedJob = f_))

    def failCount: Typesafe_Lens[UpperPB, Int] = field(_.getFailCount)((c_, f_) => c_.copy(failCount = Option(f_)))

    def optionalFailCount: Typesafe_Lens[UpperPB, Option[Int]] = field(_.failCount)((c_, f_) => c_.copy(failCount = f_))

    def cancelReason: Typesafe_Lens[UpperPB, String] = field(_.getCancelReason)((c_, f_) => c_.copy(cancelReason = Option(f_)))

    def optionalCancelReason: Typesafe_Lens[UpperPB, Option[String]] = field(_.cancelReason)((c_, f_) => c_.copy(cancelReason = f_))
  }

  /**
   * These numbers match the tags used by writeTo, mergeFrom, getFieldByNumber and getField.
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
   * Same as the constructor but with no defaults, so all eleven values, including every Option,
   * must be passed.
   */
  def of(
          namekey: String,
          upd: Timestamp,
          jobId: String,
          jobType: String,
          queuedTimestamp: Timestamp,
          completedTimestamp: Option[Timestamp],
          status: String,
          lastAssignedRobot: Option[String],
          linkedJob: Option[String],
          failCount: Option[Int],
          cancelReason: Option[String]
        ): JobHistory = new JobHistory(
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
