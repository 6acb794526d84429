/*
 * Defines an immutable protobuf record of one robot fault, with twelve fields that must be present
 * on the wire and two optional description strings, plus its companion object. Encoding has two
 * steps: serializedSize adds up the field sizes once and caches the total, then writeTo writes the
 * fields in ascending field-number order. mergeFrom reads tags until the input ends and keeps a
 * bitmask of required fields it has not yet seen; if any bit is still set at the end, it throws.
 * The companion object builds instances from Java descriptor maps or from ScalaPB PMessage values,
 * and it supplies the default instance, lenses and field-number constants.
 */
package com.cyvovel.mia.entities
import com.cyvovel.mia.utils.BaseEntity

/**
 * Each with/clear method returns a new copy instead of changing this one. The two descriptions are
 * Options, and a None description is left out of the encoding.
 */
@SerialVersionUID(0L)
final case class RobotFaultHistory(
    namekey: _root_.scala.Predef.String,
    upd: com.cyvovel.mia.entities.Timestamp,
    robot: _root_.scala.Predef.String,
    active: _root_.scala.Boolean,
    blockDriving: _root_.scala.Boolean,
    driving: _root_.scala.Boolean,
    critical: _root_.scala.Boolean,
    clearedOnGo: _root_.scala.Boolean,
    clearedOnAck: _root_.scala.Boolean,
    application: _root_.scala.Boolean,
    name: _root_.scala.Predef.String,
    `type`: _root_.scala.Predef.String,
    shortDescription: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None,
    longDescription: _root_.scala.Option[_root_.scala.Predef.String] = _root_.scala.None
) extends scalapb.GeneratedMessage
    with scalapb.Message[RobotFaultHistory]
    with scalapb.lenses.Updatable[RobotFaultHistory]
    with RobotFaultHistoryEntity
    with BaseEntity[RobotFaultHistory] {
  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
  /**
   * Adds the encoded size of every field, with tag bytes included. The twelve required fields are
   * counted even when they hold default values such as "" or false. The optional fields count only
   * when they are defined, which matches what writeTo emits.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    {
      val __value = namekey
      // computeStringSize counts the tag, the varint length and the UTF-8 bytes. For example,
      // namekey "abc" takes 1 + 1 + 3 = 5 bytes.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
    };

    {
      val __value = upd
      // The leading 1 is the single tag byte for field 2 with length-delimited wire type. The
      // length prefix and the nested bytes come after it. If Timestamp's serializedSize is 6, this
      // adds 1 + 1 + 6 = 8.
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    };

    {
      val __value = robot
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
    };

    {
      val __value = active
      // For field numbers up to 15, each bool costs 2 bytes: one tag byte and one value byte. The
      // field is written even when it is false.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(4, __value)
    };

    {
      val __value = blockDriving
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(5, __value)
    };

    {
      val __value = driving
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(6, __value)
    };

    {
      val __value = critical
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(7, __value)
    };

    {
      val __value = clearedOnGo
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(8, __value)
    };

    {
      val __value = clearedOnAck
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(9, __value)
    };

    {
      val __value = application
      __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(10, __value)
    };

    {
      val __value = name
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(11, __value)
    };

    {
      val __value = `type`
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(12, __value)
    };
    // A None description adds nothing here and is also skipped by writeTo, so the two methods stay
    // consistent.
    if (shortDescription.isDefined) {
      val __value = shortDescription.get
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(13, __value)
    };
    if (longDescription.isDefined) {
      val __value = longDescription.get
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(14, __value)
    };
    __size
  }
  /**
   * The size is computed on first use and then reused. The case class is immutable, so two threads
   * racing here compute and store the same number.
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
   * Must write exactly the fields that __computeSerializedValue counted, because a parent message
   * writes this message's length prefix from serializedSize.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    {
      val __v = namekey
      _output__.writeString(1, __v)
    };
    {
      val __v = upd
      // Field 2 with wire type 2 gives the key byte 18 that mergeFrom matches. The length has to
      // come before the nested bytes so that a reader knows where the Timestamp ends.
      _output__.writeTag(2, 2)
      _output__.writeUInt32NoTag(__v.serializedSize)
      __v.writeTo(_output__)
    };
    {
      val __v = robot
      _output__.writeString(3, __v)
    };
    {
      val __v = active
      _output__.writeBool(4, __v)
    };
    {
      val __v = blockDriving
      _output__.writeBool(5, __v)
    };
    {
      val __v = driving
      _output__.writeBool(6, __v)
    };
    {
      val __v = critical
      _output__.writeBool(7, __v)
    };
    {
      val __v = clearedOnGo
      _output__.writeBool(8, __v)
    };
    {
      val __v = clearedOnAck
      _output__.writeBool(9, __v)
    };
    {
      val __v = application
      _output__.writeBool(10, __v)
    };
    {
      val __v = name
      _output__.writeString(11, __v)
    };
    {
      val __v = `type`
      _output__.writeString(12, __v)
    };
    // foreach writes the value only for Some, so None produces no bytes at all.
    shortDescription.foreach { __v =>
      val __m = __v
      _output__.writeString(13, __m)
    };
    longDescription.foreach { __v =>
      val __m = __v
      _output__.writeString(14, __m)
    };
  }
  /**
   * Starts from this instance's current values, so a field missing from the input keeps its old
   * value. Later occurrences of a scalar field overwrite earlier ones.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.RobotFaultHistory = {
    var __namekey = this.namekey
    var __upd     = this.upd
    var __robot   = this.robot
    var __active  = this.active
    var __blockDriving = this.blockDriving
    var __driving      = this.driving
    var __critical     = this.critical
    var __clearedOnGo  = this.clearedOnGo
    var __clearedOnAck = this.clearedOnAck
    var __application  = this.application
    var __name         = this.name
    var `__type`       = this.`type`
    var __shortDescription = this.shortDescription
    var __longDescription  = this.longDescription
    // Uses one bit per required field: bit 0 is field 1 and bit 11 is field 12. 0x0fff sets those
    // twelve bits, and each matched case below clears its own bit.
    var __requiredFields0: _root_.scala.Long = 0x0fffL
    var _done__ = false
    while (!_done__) {
      // readTag returns 0 at the end of the input, or at the end of a limited nested region, and
      // that ends the loop.
      val _tag__ = _input__.readTag()
      _tag__ match {
        case 0 => _done__ = true
        // A tag is the field number shifted left by 3, OR'd with the wire type. For example, 10 =
        // 1<<3 | 2 is a string on field 1, and 32 = 4<<3 | 0 is a varint bool on field 4.
        case 10 =>
          __namekey = _input__.readString()
          // The mask 0x…fe clears bit 0, which marks field 1 as seen. Each later case clears the
          // next bit the same way.
          __requiredFields0 &= 0xfffffffffffffffeL
        case 18 =>
          // readMessage merges the nested bytes into the existing __upd instead of starting from
          // an empty Timestamp.
          __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
          __requiredFields0 &= 0xfffffffffffffffdL
        case 26 =>
          __robot = _input__.readString()
          __requiredFields0 &= 0xfffffffffffffffbL
        case 32 =>
          __active = _input__.readBool()
          __requiredFields0 &= 0xfffffffffffffff7L
        case 40 =>
          __blockDriving = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffffefL
        case 48 =>
          __driving = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffffdfL
        case 56 =>
          __critical = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffffbfL
        case 64 =>
          __clearedOnGo = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffff7fL
        case 72 =>
          __clearedOnAck = _input__.readBool()
          __requiredFields0 &= 0xfffffffffffffeffL
        case 80 =>
          __application = _input__.readBool()
          __requiredFields0 &= 0xfffffffffffffdffL
        case 90 =>
          __name = _input__.readString()
          __requiredFields0 &= 0xfffffffffffffbffL
        case 98 =>
          `__type` = _input__.readString()
          __requiredFields0 &= 0xfffffffffffff7ffL
        // The optional fields have no bit in the mask, so input without them still parses and
        // keeps the current values.
        case 106 =>
          __shortDescription = Option(_input__.readString())
        case 114 =>
          __longDescription = Option(_input__.readString())
        // Tags with unknown field numbers are skipped, and their data is not kept in the resulting
        // instance.
        case tag => _input__.skipField(tag)
      }
    }
    // Presence is judged only by what this stream contained, not by the values this instance
    // already held. For example, input lacking field 7 leaves bit 0x40 set, the mask is nonzero,
    // and the exception is thrown.
    if (__requiredFields0 != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    com.cyvovel.mia.entities.RobotFaultHistory(
      namekey = __namekey,
      upd = __upd,
      robot = __robot,
      active = __active,
      blockDriving = __blockDriving,
      driving = __driving,
      critical = __critical,
      clearedOnGo = __clearedOnGo,
      clearedOnAck = __clearedOnAck,
      application = __application,
      name = __name,
      `type` = `__type`,
      shortDescription = __shortDescription,
      longDescription = __longDescription
    )
  }
  /**
   * copy builds a new instance whose size cache starts at 0, so an edited record works out its own
   * encoded size.
   */
  def withNamekey(__v: _root_.scala.Predef.String): RobotFaultHistory = copy(namekey = __v)
  def withUpd(__v: com.cyvovel.mia.entities.Timestamp):    RobotFaultHistory = copy(upd = __v)
  def withRobot(__v: _root_.scala.Predef.String):      RobotFaultHistory = copy(robot = __v)
  def withActive(__v: _root_.scala.Boolean):           RobotFaultHistory = copy(active = __v)
  def withBlockDriving(__v: _root_.scala.Boolean):     RobotFaultHistory = copy(blockDriving = __v)
  def withDriving(__v: _root_.scala.Boolean):          RobotFaultHistory = copy(driving = __v)
  def withCritical(__v: _root_.scala.Boolean):         RobotFaultHistory = copy(critical = __v)
  def withClearedOnGo(__v: _root_.scala.Boolean):      RobotFaultHistory = copy(clearedOnGo = __v)
  def withClearedOnAck(__v: _root_.scala.Boolean):     RobotFaultHistory = copy(clearedOnAck = __v)
  def withApplication(__v: _root_.scala.Boolean):      RobotFaultHistory = copy(application = __v)
  def withName(__v: _root_.scala.Predef.String):       RobotFaultHistory = copy(name = __v)
  def withType(__v: _root_.scala.Predef.String):       RobotFaultHistory = copy(`type` = __v)
  /**
   * Returns "" when the description is absent, so this method cannot tell absent from empty. Read
   * shortDescription itself to check presence.
   */
  def getShortDescription: _root_.scala.Predef.String  = shortDescription.getOrElse("")
  def clearShortDescription: RobotFaultHistory         = copy(shortDescription = _root_.scala.None)
  def withShortDescription(__v: _root_.scala.Predef.String): RobotFaultHistory =
    // Option(__v) turns null into None, so passing null here behaves like clearShortDescription.
    copy(shortDescription = Option(__v))
  def getLongDescription: _root_.scala.Predef.String = longDescription.getOrElse("")
  def clearLongDescription: RobotFaultHistory        = copy(longDescription = _root_.scala.None)
  def withLongDescription(__v: _root_.scala.Predef.String): RobotFaultHistory =
    copy(longDescription = Option(__v))
  /**
   * Returns raw Scala values, and an absent description comes back as null. Any number outside 1
   * to 14 throws a MatchError.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @_root_.scala.annotation.switch) match {
      case 1  => namekey
      case 2  => upd
      case 3  => robot
      case 4  => active
      case 5  => blockDriving
      case 6  => driving
      case 7  => critical
      case 8  => clearedOnGo
      case 9  => clearedOnAck
      case 10 => application
      case 11 => name
      case 12 => `type`
      case 13 => shortDescription.orNull
      case 14 => longDescription.orNull
    }
  }
  /**
   * require compares descriptors by reference, so a descriptor from another message type throws
   * IllegalArgumentException. An absent description maps to PEmpty.
   */
  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
    __field.number match {
      case 1  => _root_.scalapb.descriptors.PString(namekey)
      case 2  => upd.toPMessage
      case 3  => _root_.scalapb.descriptors.PString(robot)
      case 4  => _root_.scalapb.descriptors.PBoolean(active)
      case 5  => _root_.scalapb.descriptors.PBoolean(blockDriving)
      case 6  => _root_.scalapb.descriptors.PBoolean(driving)
      case 7  => _root_.scalapb.descriptors.PBoolean(critical)
      case 8  => _root_.scalapb.descriptors.PBoolean(clearedOnGo)
      case 9  => _root_.scalapb.descriptors.PBoolean(clearedOnAck)
      case 10 => _root_.scalapb.descriptors.PBoolean(application)
      case 11 => _root_.scalapb.descriptors.PString(name)
      case 12 => _root_.scalapb.descriptors.PString(`type`)
      case 13 => shortDescription.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 14 => longDescription.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
    }
  }
  /**
   * Prints the message in protobuf text format as a single line, which is handy for logs.
   */
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  def companion: com.cyvovel.mia.entities.RobotFaultHistory.type = com.cyvovel.mia.entities.RobotFaultHistory
  // @@protoc_insertion_point(GeneratedMessage[RobotFaultHistory])
}

/**
 * The companion supplies parsing from descriptor maps, the default instance and the lens support
 * used by the case class.
 */
object RobotFaultHistory extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotFaultHistory] {
  implicit def messageCompanion
      : scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotFaultHistory] = this

  /**
   * Reads fields by position 0 to 13 of getFields, so this relies on that list lining up with the
   * constructor's parameter order. A missing required entry throws NoSuchElementException from the
   * map lookup. A missing description becomes None through get.
   */
  def fromFieldsMap(
      __fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]
  ): com.cyvovel.mia.entities.RobotFaultHistory = {
    _root_.scala.Predef.require(
      __fieldsMap.keys.forall(_.getContainingType() == javaDescriptor),
      "FieldDescriptor does not match message type."
    )
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.RobotFaultHistory(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(1)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      __fieldsMap(__fields.get(2)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(5)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(6)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(8)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(9)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(10)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(11)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap.get(__fields.get(12)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]],
      __fieldsMap.get(__fields.get(13)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]]
    )
  }
  /**
   * Each required field is taken with .get, so a PMessage that lacks one throws
   * NoSuchElementException. The descriptions use flatMap, so when they are absent or PEmpty they
   * become None.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.RobotFaultHistory] =
    _root_.scalapb.descriptors.Reads {
      case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
        _root_.scala.Predef.require(
          __fieldsMap.keys.forall(_.containingMessage == scalaDescriptor),
          "FieldDescriptor does not match message type."
        )
        com.cyvovel.mia.entities.RobotFaultHistory(
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[com.cyvovel.mia.entities.Timestamp],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(12).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(13).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(14).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]])
        )
      // Any PValue other than a PMessage is rejected here.
      case _ => throw new RuntimeException("Expected PMessage")
    }
  /**
   * Both descriptors are looked up at a fixed position in the generated file descriptor's message
   * list, and the Java and Scala lookups use the same index.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(34)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(34)
  /**
   * Field 2 is the only message-typed field, so it returns the Timestamp companion. Any other
   * number falls through the single case and throws MatchError.
   */
  def messageCompanionForFieldNumber(
      __number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.annotation.switch) match {
      case 2 => __out = com.cyvovel.mia.entities.Timestamp
    }
    __out
  }
  /**
   * The message declares no nested message types.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] =
    Seq.empty
  /**
   * The message has no enum fields, so every field number throws.
   */
  def enumCompanionForFieldNumber(
      __fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] =
    throw new MatchError(__fieldNumber)
  /**
   * Uses empty strings, false values, the default Timestamp and absent descriptions, through the
   * constructor defaults. It is built lazily on first access.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.RobotFaultHistory(
    namekey = "",
    upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    robot = "",
    active = false,
    blockDriving = false,
    driving = false,
    critical = false,
    clearedOnGo = false,
    clearedOnAck = false,
    application = false,
    name = "",
    `type` = ""
  )
  /**
   * Lenses let callers read or replace one field inside a larger structure by going through copy.
   */
  implicit class RobotFaultHistoryLens[UpperPB](
      _l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.RobotFaultHistory])
      extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.RobotFaultHistory](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def upd: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] =
      field(_.upd)((c_, f_) => c_.copy(upd = f_))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def active: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.active)((c_, f_) => c_.copy(active = f_))
    def blockDriving: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.blockDriving)((c_, f_) => c_.copy(blockDriving = f_))
    def driving: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.driving)((c_, f_) => c_.copy(driving = f_))
    def critical: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.critical)((c_, f_) => c_.copy(critical = f_))
    def clearedOnGo: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.clearedOnGo)((c_, f_) => c_.copy(clearedOnGo = f_))
    def clearedOnAck: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.clearedOnAck)((c_, f_) => c_.copy(clearedOnAck = f_))
    def application: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] =
      field(_.application)((c_, f_) => c_.copy(application = f_))
    def name: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.name)((c_, f_) => c_.copy(name = f_))
    def `type`: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.`type`)((c_, f_) => c_.copy(`type` = f_))
    /**
     * On read, the lens gives "" when the description is absent. On write, it wraps the value in
     * Option, so setting "" makes the field present as Some(""). Use optionalShortDescription to
     * keep absence.
     */
    def shortDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.getShortDescription)((c_, f_) => c_.copy(shortDescription = Option(f_)))
    def optionalShortDescription
      : _root_.scalapb.lenses.Lens[UpperPB, Option[_root_.scala.Predef.String]] =
      field(_.shortDescription)((c_, f_) => c_.copy(shortDescription = f_))
    /**
     * Works like the shortDescription lens: writing "" stores Some("") instead of clearing the
     * field.
     */
    def longDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.getLongDescription)((c_, f_) => c_.copy(longDescription = Option(f_)))
    def optionalLongDescription
      : _root_.scalapb.lenses.Lens[UpperPB, Option[_root_.scala.Predef.String]] =
      field(_.longDescription)((c_, f_) => c_.copy(longDescription = f_))
  }
  /**
   * These are the field numbers used in the tags above. For example, NAMEKEY 1 with wire type 2
   * gives tag 10.
   */
  final val NAMEKEY_FIELD_NUMBER           = 1
  final val UPD_FIELD_NUMBER               = 2
  final val ROBOT_FIELD_NUMBER             = 3
  final val ACTIVE_FIELD_NUMBER            = 4
  final val BLOCKDRIVING_FIELD_NUMBER      = 5
  final val DRIVING_FIELD_NUMBER           = 6
  final val CRITICAL_FIELD_NUMBER          = 7
  final val CLEAREDONGO_FIELD_NUMBER       = 8
  final val CLEAREDONACK_FIELD_NUMBER      = 9
  final val APPLICATION_FIELD_NUMBER       = 10
  final val NAME_FIELD_NUMBER              = 11
  final val TYPE_FIELD_NUMBER              = 12
  final val SHORTDESCRIPTION_FIELD_NUMBER  = 13
  final val LONGDESCRIPTION_FIELD_NUMBER   = 14
  /**
   * Like apply, but it has no default arguments, so both descriptions must be passed explicitly,
   * with None for absent.
   */
  def of(
      namekey: _root_.scala.Predef.String,
      upd: com.cyvovel.mia.entities.Timestamp,
      robot: _root_.scala.Predef.String,
      active: _root_.scala.Boolean,
      blockDriving: _root_.scala.Boolean,
      driving: _root_.scala.Boolean,
      critical: _root_.scala.Boolean,
      clearedOnGo: _root_.scala.Boolean,
      clearedOnAck: _root_.scala.Boolean,
      application: _root_.scala.Boolean,
      name: _root_.scala.Predef.String,
      `type`: _root_.scala.Predef.String,
      shortDescription: _root_.scala.Option[_root_.scala.Predef.String],
      longDescription: _root_.scala.Option[_root_.scala.Predef.String]
  ): _root_.com.cyvovel.mia.entities.RobotFaultHistory =
    _root_.com.cyvovel.mia.entities.RobotFaultHistory(
      namekey,
      upd,
      robot,
      active,
      blockDriving,
      driving,
      critical,
      clearedOnGo,
      clearedOnAck,
      application,
      name,
      `type`,
      shortDescription,
      longDescription
    )
  // @@protoc_insertion_point(GeneratedMessageCompanion[RobotFaultHistory])
}
