/*
 * Defines RobotFault, an immutable protobuf message with twelve required fields and two optional
 * description strings, along with its companion object. The twelve required fields are four
 * strings, a nested Timestamp and seven booleans. To encode, serializedSize sums the byte cost of
 * every field, and writeTo then emits the fields in field-number order; writeTo relies on the
 * nested Timestamp's serializedSize to write its length prefix. To decode, mergeFrom reads tagged
 * fields into local copies and tracks the required fields in a bitmask. It builds a new instance
 * only when every required field was seen. The companion supplies descriptors, reflective
 * construction from field maps, lenses, field-number constants and the default instance.
 */
package com.cyvovel.mia.entities
/**
 * Fields are constructor vals, so every update returns a new copy through copy or a with method,
 * and the only mutable state is the size cache below. The two descriptions default to None, so
 * callers may omit them.
 */
@SerialVersionUID(0L)
final case class RobotFault(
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
    ) extends scalapb.GeneratedMessage with scalapb.Message[RobotFault] with scalapb.lenses.Updatable[RobotFault] with com.cyvovel.mia.entities.RobotFaultEntity with com.cyvovel.mia.utils.BaseEntity[RobotFault] {
    /**
     * Transient, so Java serialization skips the cache; a deserialized copy starts at 0 and
     * recomputes the size on first use.
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums the encoded size of each field in the same order writeTo emits them. An empty string
     * still counts its tag and a zero length, so namekey = "" adds 2 bytes.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      {
        val __value = namekey
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      
      {
        val __value = upd
        // Field 2 is length-delimited: 1 byte for its tag, then a varint holding the body length,
        // then the body. For example, a Timestamp whose own size is 12 adds 1 + 1 + 12 = 14 bytes.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = robot
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      
      {
        val __value = active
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
      // Optional fields add bytes only when set; None contributes nothing, which matches writeTo
      // skipping them.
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
     * Computes the size once and then reuses it. Length prefixes written for this message rely on
     * it, so it must agree exactly with the bytes writeTo produces.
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
     * Writes every required field unconditionally, even false or empty values, because mergeFrom
     * rejects input missing any of them. The order of the calls here fixes the byte layout.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      {
        val __v = upd
        // Tag for field 2 with wire type 2 (length-delimited). The length must precede the body so
        // a reader knows where the nested message ends.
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
      // Absent descriptions are left out of the output entirely.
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
     * Starts from this instance's values, so optional fields missing from the input keep their
     * current values. When a scalar field occurs more than once, each occurrence overwrites the
     * last and the final one wins.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.RobotFault = {
      var __namekey = this.namekey
      var __upd = this.upd
      var __robot = this.robot
      var __active = this.active
      var __blockDriving = this.blockDriving
      var __driving = this.driving
      var __critical = this.critical
      var __clearedOnGo = this.clearedOnGo
      var __clearedOnAck = this.clearedOnAck
      var __application = this.application
      var __name = this.name
      var __type = this.`type`
      var __shortDescription = this.shortDescription
      var __longDescription = this.longDescription
      // One bit per required field: bits 0 to 11 stand for fields 1 to 12. The mask starts fully
      // set whatever this instance holds, so the input itself must carry every required field,
      // even when merging into a complete message.
      var __requiredFields0: _root_.scala.Long = 0x0fffL
      var _done__ = false
      while (!_done__) {
        // readTag returns 0 at end of input, which ends the loop. Every other tag is the field
        // number shifted left three bits, or-ed with the wire type: 10 is field 1 type 2, 32 is
        // field 4 type 0, and 106 is field 13 type 2.
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = _input__.readString()
            // Clears bit 0. Each later case clears the bit for its own field; for example, field 4
            // (tag 32) clears bit 3 with the mask ending in f7.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            // Merges into the timestamp held so far instead of replacing it, so a repeated field 2
            // combines its occurrences.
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
            __type = _input__.readString()
            __requiredFields0 &= 0xfffffffffffff7ffL
          case 106 =>
            // Optional fields never touch the mask, so their absence does not fail decoding.
            __shortDescription = Option(_input__.readString())
          case 114 =>
            __longDescription = Option(_input__.readString())
          // Unknown field numbers, and known numbers arriving with a different wire type (for
          // example tag 8 for field 1), are skipped and dropped; they are not kept on the rebuilt
          // instance.
          case tag => _input__.skipField(tag)
        }
      }
      // Any bit still set means a required field never appeared. For example, input holding only
      // fields 1 to 11 leaves bit 11 (0x800) set and fails here.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
      com.cyvovel.mia.entities.RobotFault(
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
          `type` = __type,
          shortDescription = __shortDescription,
          longDescription = __longDescription
      )
    }
    /**
     * Each with method returns a modified copy and leaves the receiver unchanged.
     */
    def withNamekey(__v: _root_.scala.Predef.String): RobotFault = copy(namekey = __v)
    def withUpd(__v: com.cyvovel.mia.entities.Timestamp): RobotFault = copy(upd = __v)
    def withRobot(__v: _root_.scala.Predef.String): RobotFault = copy(robot = __v)
    def withActive(__v: _root_.scala.Boolean): RobotFault = copy(active = __v)
    def withBlockDriving(__v: _root_.scala.Boolean): RobotFault = copy(blockDriving = __v)
    def withDriving(__v: _root_.scala.Boolean): RobotFault = copy(driving = __v)
    def withCritical(__v: _root_.scala.Boolean): RobotFault = copy(critical = __v)
    def withClearedOnGo(__v: _root_.scala.Boolean): RobotFault = copy(clearedOnGo = __v)
    def withClearedOnAck(__v: _root_.scala.Boolean): RobotFault = copy(clearedOnAck = __v)
    def withApplication(__v: _root_.scala.Boolean): RobotFault = copy(application = __v)
    def withName(__v: _root_.scala.Predef.String): RobotFault = copy(name = __v)
    def withType(__v: _root_.scala.Predef.String): RobotFault = copy(`type` = __v)
    /**
     * Returns "" when the description is absent, so through this getter an absent value looks the
     * same as an explicitly empty one.
     */
    def getShortDescription: _root_.scala.Predef.String = shortDescription.getOrElse("")
    def clearShortDescription: RobotFault = copy(shortDescription = _root_.scala.None)
    /**
     * Option wraps the argument, so passing null clears the field instead of storing null.
     */
    def withShortDescription(__v: _root_.scala.Predef.String): RobotFault = copy(shortDescription = Option(__v))
    def getLongDescription: _root_.scala.Predef.String = longDescription.getOrElse("")
    def clearLongDescription: RobotFault = copy(longDescription = _root_.scala.None)
    def withLongDescription(__v: _root_.scala.Predef.String): RobotFault = copy(longDescription = Option(__v))
    /**
     * Returns the plain Scala value for a field number, giving null for an absent optional field.
     * Numbers outside 1 to 14 throw MatchError; the unchecked annotation only silences the
     * exhaustiveness warning.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => upd
        case 3 => robot
        case 4 => active
        case 5 => blockDriving
        case 6 => driving
        case 7 => critical
        case 8 => clearedOnGo
        case 9 => clearedOnAck
        case 10 => application
        case 11 => name
        case 12 => `type`
        case 13 => shortDescription.orNull
        case 14 => longDescription.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Rejects a descriptor from any other message type by comparing it by reference with this
      // companion's descriptor.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => upd.toPMessage
        case 3 => _root_.scalapb.descriptors.PString(robot)
        case 4 => _root_.scalapb.descriptors.PBoolean(active)
        case 5 => _root_.scalapb.descriptors.PBoolean(blockDriving)
        case 6 => _root_.scalapb.descriptors.PBoolean(driving)
        case 7 => _root_.scalapb.descriptors.PBoolean(critical)
        case 8 => _root_.scalapb.descriptors.PBoolean(clearedOnGo)
        case 9 => _root_.scalapb.descriptors.PBoolean(clearedOnAck)
        case 10 => _root_.scalapb.descriptors.PBoolean(application)
        case 11 => _root_.scalapb.descriptors.PString(name)
        case 12 => _root_.scalapb.descriptors.PString(`type`)
        // An absent optional maps to PEmpty rather than an empty PString, which keeps absence
        // distinct.
        case 13 => shortDescription.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 14 => longDescription.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Renders the message in protobuf text format on a single line.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.RobotFault
}
object RobotFault extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotFault] {
  /**
   * Implicit self-reference, so generic code that needs a companion for RobotFault finds this
   * object.
   */
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.RobotFault] = this
  /**
   * Builds an instance from a map keyed by Java field descriptors. Fields are taken by position in
   * the descriptor's field list, and positions 0 to 13 are assumed to follow the constructor's
   * argument order. A missing required entry makes the map lookup throw, while a missing optional
   * entry becomes None.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.RobotFault = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.RobotFault(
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
   * Reads an instance from the descriptor-based PValue form, finding each field by its number. A
   * missing required field throws on lookup, missing optionals become None, and any input that is
   * not a PMessage throws.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.RobotFault] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.RobotFault(
        __fieldsMap(scalaDescriptor.findFieldByNumber(1).get).as[_root_.scala.Predef.String],
        __fieldsMap(scalaDescriptor.findFieldByNumber(2).get).as[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap(scalaDescriptor.findFieldByNumber(3).get).as[_root_.scala.Predef.String],
        __fieldsMap(scalaDescriptor.findFieldByNumber(4).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(5).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(6).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(7).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(8).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(9).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(10).get).as[_root_.scala.Boolean],
        __fieldsMap(scalaDescriptor.findFieldByNumber(11).get).as[_root_.scala.Predef.String],
        __fieldsMap(scalaDescriptor.findFieldByNumber(12).get).as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(13).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(14).get).flatMap(_.as[_root_.scala.Option[_root_.scala.Predef.String]])
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * The Java and Scala descriptors both come from position 33 of the same file-level descriptor,
   * so the two lookups must stay in step.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes().get(33)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(33)
  /**
   * Only field 2 holds a nested message, so it alone returns a companion. Any other number throws
   * MatchError before the initial null could be returned.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Timestamp
    }
    __out
  }
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  /**
   * No field is an enum, so every call throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Built lazily on first use, with empty strings, false flags, the default Timestamp and both
   * descriptions absent through the constructor defaults. All twelve required fields are still
   * present, so it round-trips through writeTo and mergeFrom.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.RobotFault(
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
   * Lets a lens focused on a RobotFault, inside any enclosing type UpperPB, zoom into a single
   * field; each setter rebuilds the message through copy.
   */
  implicit class RobotFaultLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.RobotFault]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.RobotFault](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def upd: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.robot)((c_, f_) => c_.copy(robot = f_))
    def active: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.active)((c_, f_) => c_.copy(active = f_))
    def blockDriving: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.blockDriving)((c_, f_) => c_.copy(blockDriving = f_))
    def driving: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.driving)((c_, f_) => c_.copy(driving = f_))
    def critical: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.critical)((c_, f_) => c_.copy(critical = f_))
    def clearedOnGo: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.clearedOnGo)((c_, f_) => c_.copy(clearedOnGo = f_))
    def clearedOnAck: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.clearedOnAck)((c_, f_) => c_.copy(clearedOnAck = f_))
    def application: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.application)((c_, f_) => c_.copy(application = f_))
    def name: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.name)((c_, f_) => c_.copy(name = f_))
    def `type`: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.`type`)((c_, f_) => c_.copy(`type` = f_))
    /**
     * Reads through getShortDescription, so an absent value shows as "", and writes through
     * Option, so setting "" stores Some("") rather than clearing the field. The optional lens
     * reads and sets absence directly.
     */
    def shortDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getShortDescription)((c_, f_) => c_.copy(shortDescription = Option(f_)))
    def optionalShortDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.shortDescription)((c_, f_) => c_.copy(shortDescription = f_))
    /**
     * Follows the same pattern as the short description: this lens maps absence to "" and always
     * stores a value, while the optional lens keeps the Option.
     */
    def longDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getLongDescription)((c_, f_) => c_.copy(longDescription = Option(f_)))
    def optionalLongDescription: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[_root_.scala.Predef.String]] = field(_.longDescription)((c_, f_) => c_.copy(longDescription = f_))
  }
  /**
   * These are the field numbers behind the tags in mergeFrom; for example, field 1 with wire type
   * 2 gives tag 1 * 8 + 2 = 10.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val UPD_FIELD_NUMBER = 2
  final val ROBOT_FIELD_NUMBER = 3
  final val ACTIVE_FIELD_NUMBER = 4
  final val BLOCKDRIVING_FIELD_NUMBER = 5
  final val DRIVING_FIELD_NUMBER = 6
  final val CRITICAL_FIELD_NUMBER = 7
  final val CLEAREDONGO_FIELD_NUMBER = 8
  final val CLEAREDONACK_FIELD_NUMBER = 9
  final val APPLICATION_FIELD_NUMBER = 10
  final val NAME_FIELD_NUMBER = 11
  final val TYPE_FIELD_NUMBER = 12
  final val SHORTDESCRIPTION_FIELD_NUMBER = 13
  final val LONGDESCRIPTION_FIELD_NUMBER = 14
  /**
   * Positional factory that takes all fourteen values. Unlike the constructor it has no defaults,
   * so both descriptions must be passed explicitly, even as None.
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
  ): _root_.com.cyvovel.mia.entities.RobotFault = _root_.com.cyvovel.mia.entities.RobotFault(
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
}
