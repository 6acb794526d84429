/*
 * An immutable protocol buffer message of eight required fields and one optional text field, with
 * ScalaPB-style binary encoding, decoding, reflective field access and lenses. serializedSize
 * caches the size worked out by __computeSerializedValue, and writeTo emits the same fields that
 * the size covers. mergeFrom reads tags until the end of the input, checks that all eight required
 * fields arrived and builds a new instance. The companion builds instances from Java descriptor
 * field maps or ScalaPB PMessage values, and takes both descriptors from position 36 of
 * CoreMobileDOMProto.
 */
package com.cyvovel.mia.entities

@SerialVersionUID(0L)
final case class LicenseInfoP(namekey: String,
                              keyId: Int,
                              sourceName: String,
                              deviceName: String,
                              featureName: String,
                              featureNameDetail: String,
                              perpetual: Boolean,
                              expired: Boolean,
                              expirationTime: Option[String] = None)
    extends scalapb.GeneratedMessage
    with scalapb.Message[LicenseInfoP]
    with scalapb.lenses.Updatable[LicenseInfoP] {
  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
  /**
   * Sums the tag and payload size of each field and does not depend on the order of the terms, so
   * the result matches what writeTo emits even though that method writes namekey last.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, namekey)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(1, keyId)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(2, sourceName)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, deviceName)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, featureName)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, featureNameDetail)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(6, perpetual)

    __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(7, expired)

    // The optional field counts only when defined, which matches the foreach in writeTo.
    if (expirationTime.isDefined) {
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, expirationTime.get)
    }
    __size
  }
  final override def serializedSize: _root_.scala.Int = {
    var read = __serializedSizeCachedValue
    // Zero can safely stand for not cached, because the eight required fields always add at least
    // one tag byte and one value byte each, which gives a minimum size of 16.
    if (read == 0) {
      read = __computeSerializedValue()
      __serializedSizeCachedValue = read
    }
    read
  }
  /**
   * Fields are written in field-number order, so namekey (field 9) comes last.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    _output__.writeInt32(1, keyId)
    _output__.writeString(2, sourceName)
    _output__.writeString(3, deviceName)
    _output__.writeString(4, featureName)
    _output__.writeString(5, featureNameDetail)
    _output__.writeBool(6, perpetual)
    _output__.writeBool(7, expired)
    expirationTime.foreach { __v =>
      _output__.writeString(8, __v)
    }
    _output__.writeString(9, namekey)
  }
  /**
   * Decoding starts from this instance's values, so a field absent from the input keeps its
   * current value. The required-field check still demands all eight in the input itself, even when
   * merging into a complete instance.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.LicenseInfoP = {
    var __namekey = this.namekey
    var __keyId = this.keyId
    var __sourceName = this.sourceName
    var __deviceName = this.deviceName
    var __featureName = this.featureName
    var __featureNameDetail = this.featureNameDetail
    var __perpetual = this.perpetual
    var __expired = this.expired
    var __expirationTime = this.expirationTime
    // one bit per required field, cleared once the field has been read
    var __requiredFields0: Long = 0xFFL
    var `_done__` = false
    while (!`_done__`) {
      val _tag__ = _input__.readTag()
      _tag__ match {
        // readTag returns 0 at the end of the input, which ends the loop.
        case 0 => _done__ = true
        // Each tag is the field number shifted left by three, ORed with the wire type. For example
        // 8 is field 1 as a varint (0), and 74 is 9<<3|2, namekey as length-delimited.
        case 8 =>
          __keyId = _input__.readInt32()
          __requiredFields0 &= 0xfffffffffffffffdL
        case 18 =>
          __sourceName = _input__.readString()
          __requiredFields0 &= 0xfffffffffffffffbL
        case 26 =>
          __deviceName = _input__.readString()
          __requiredFields0 &= 0xfffffffffffffff7L
        case 34 =>
          __featureName = _input__.readString()
          __requiredFields0 &= 0xffffffffffffffefL
        case 42 =>
          __featureNameDetail = _input__.readString()
          __requiredFields0 &= 0xffffffffffffffdfL
        case 48 =>
          __perpetual = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffffbfL
        case 56 =>
          __expired = _input__.readBool()
          __requiredFields0 &= 0xffffffffffffff7fL
        // The optional field clears no required bit. If it appears more than once, the last value
        // wins.
        case 66 => __expirationTime = Option(_input__.readString())
        case 74 =>
          __namekey = _input__.readString()
          __requiredFields0 &= 0xfffffffffffffffeL
        // Unknown fields are skipped and are not kept in the rebuilt message.
        case tag => _input__.skipField(tag)
      }
    }
    // For example, input without field 7 leaves bit 0x80 set, so decoding fails with this
    // exception.
    if (__requiredFields0 != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    com.cyvovel.mia.entities.LicenseInfoP(__namekey,
                                      __keyId,
                                      __sourceName,
                                      __deviceName,
                                      __featureName,
                                      __featureNameDetail,
                                      __perpetual,
                                      __expired,
                                      __expirationTime)
  }
  def withNamekey(__v: String): LicenseInfoP = copy(namekey = __v)
  def withKeyId(__v: _root_.scala.Int): LicenseInfoP = copy(keyId = __v)
  def withSourceName(__v: String): LicenseInfoP = copy(sourceName = __v)
  def withDeviceName(__v: String): LicenseInfoP = copy(deviceName = __v)
  def withFeatureName(__v: String): LicenseInfoP = copy(featureName = __v)
  def withFeatureNameDetail(__v: String): LicenseInfoP = copy(featureNameDetail = __v)
  def withPerpetual(__v: _root_.scala.Boolean): LicenseInfoP = copy(perpetual = __v)
  def withExpired(__v: _root_.scala.Boolean): LicenseInfoP = copy(expired = __v)
  /**
   * Returns "" for None, so this getter cannot tell an absent value from an empty one. Read
   * expirationTime for that.
   */
  def getExpirationTime: String = expirationTime.getOrElse("")
  def clearExpirationTime: LicenseInfoP = copy(expirationTime = None)
  /**
   * Option(null) gives None, so passing null clears the field instead of storing null.
   */
  def withExpirationTime(__v: String): LicenseInfoP = copy(expirationTime = Option(__v))
  /**
   * Unchecked match: a number outside 1 to 9 throws MatchError. Field 8 yields null when absent.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 9 => namekey
      case 1 => keyId
      case 2 => sourceName
      case 3 => deviceName
      case 4 => featureName
      case 5 => featureNameDetail
      case 6 => perpetual
      case 7 => expired
      case 8 => expirationTime.orNull
    }
  }
  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // A descriptor from any other message type fails this require with IllegalArgumentException.
    require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @_root_.scala.unchecked) match {
      case 9 => _root_.scalapb.descriptors.PString(namekey)
      case 1 => _root_.scalapb.descriptors.PInt(keyId)
      case 2 => _root_.scalapb.descriptors.PString(sourceName)
      case 3 => _root_.scalapb.descriptors.PString(deviceName)
      case 4 => _root_.scalapb.descriptors.PString(featureName)
      case 5 => _root_.scalapb.descriptors.PString(featureNameDetail)
      case 6 => _root_.scalapb.descriptors.PBoolean(perpetual)
      case 7 => _root_.scalapb.descriptors.PBoolean(expired)
      // An absent optional value is reported as PEmpty, not as an empty string.
      case 8 => expirationTime.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
    }
  }
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  def companion = com.cyvovel.mia.entities.LicenseInfoP
}

object LicenseInfoP extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.LicenseInfoP] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.LicenseInfoP] = this
  /**
   * Reads fields by their position in the descriptor's field list and passes them to the
   * constructor in that order, so position 0 must be namekey. A required entry missing from the
   * map throws NoSuchElementException. Position 8 is read with get, so its absence gives None.
   */
  def fromFieldsMap(__fieldsMap: Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, Any])
    : com.cyvovel.mia.entities.LicenseInfoP = {
    require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.LicenseInfoP(
      __fieldsMap(__fields.get(0)).asInstanceOf[String],
      __fieldsMap(__fields.get(1)).asInstanceOf[_root_.scala.Int],
      __fieldsMap(__fields.get(2)).asInstanceOf[String],
      __fieldsMap(__fields.get(3)).asInstanceOf[String],
      __fieldsMap(__fields.get(4)).asInstanceOf[String],
      __fieldsMap(__fields.get(5)).asInstanceOf[String],
      __fieldsMap(__fields.get(6)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Boolean],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[String]]
    )
  }
  /**
   * Required fields are unwrapped with .get and throw NoSuchElementException when missing. Field 8
   * becomes None if the key is absent or its value converts to None.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.LicenseInfoP] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.LicenseInfoP(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Int],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Boolean],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[_root_.scala.Boolean],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[String]])
      )
    // Any PValue other than a PMessage is rejected here.
    case _ => throw new RuntimeException("Expected PMessage")
  }
  /**
   * The Java and Scala descriptors must both point at the same position (36) of the same proto
   * file, or the field lookups above would belong to another message.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(36)
  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(36)
  /**
   * The message has no message-typed or enum fields, so both lookups throw MatchError for every
   * number.
   */
  def messageCompanionForFieldNumber(__number: Int): _root_.scalapb.GeneratedMessageCompanion[_] = throw new MatchError(__number)
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
  def enumCompanionForFieldNumber(__fieldNumber: Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * expirationTime is left to the constructor default of None.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.LicenseInfoP(
    namekey = "",
    keyId = 0,
    sourceName = "",
    deviceName = "",
    featureName = "",
    featureNameDetail = "",
    perpetual = false,
    expired = false
  )
  /**
   * Each lens reads a field through the outer lens and writes back with copy, so updates through
   * nested messages return new instances.
   */
  implicit class LicenseInfoPLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.LicenseInfoP])
      extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.LicenseInfoP](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    def keyId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.keyId)((c_, f_) => c_.copy(keyId = f_))
    def sourceName: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.sourceName)((c_, f_) => c_.copy(sourceName = f_))
    def deviceName: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.deviceName)((c_, f_) => c_.copy(deviceName = f_))
    def featureName: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.featureName)((c_, f_) => c_.copy(featureName = f_))
    def featureNameDetail: _root_.scalapb.lenses.Lens[UpperPB, String] =
      field(_.featureNameDetail)((c_, f_) => c_.copy(featureNameDetail = f_))
    def perpetual: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.perpetual)((c_, f_) => c_.copy(perpetual = f_))
    def expired: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.expired)((c_, f_) => c_.copy(expired = f_))
    /**
     * Reads "" for None, and setting always stores Some, even for "". Use optionalExpirationTime
     * to read or write None.
     */
    def expirationTime: _root_.scalapb.lenses.Lens[UpperPB, String] =
      field(_.getExpirationTime)((c_, f_) => c_.copy(expirationTime = Option(f_)))
    def optionalExpirationTime: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[String]] =
      field(_.expirationTime)((c_, f_) => c_.copy(expirationTime = f_))
  }
  /**
   * These match the tag numbers in mergeFrom: tag = number << 3 | wire type.
   */
  final val NAMEKEY_FIELD_NUMBER = 9
  final val KEYID_FIELD_NUMBER = 1
  final val SOURCENAME_FIELD_NUMBER = 2
  final val DEVICENAME_FIELD_NUMBER = 3
  final val FEATURENAME_FIELD_NUMBER = 4
  final val FEATURENAMEDETAIL_FIELD_NUMBER = 5
  final val PERPETUAL_FIELD_NUMBER = 6
  final val EXPIRED_FIELD_NUMBER = 7
  final val EXPIRATIONTIME_FIELD_NUMBER = 8
  /**
   * Same as the case-class constructor, except that expirationTime has no default and must be
   * passed.
   */
  def of(namekey: String,
         keyId: _root_.scala.Int,
         sourceName: String,
         deviceName: String,
         featureName: String,
         featureNameDetail: String,
         perpetual: _root_.scala.Boolean,
         expired: _root_.scala.Boolean,
         expirationTime: _root_.scala.Option[String]): com.cyvovel.mia.entities.LicenseInfoP = _root_.com.cyvovel.mia.entities.LicenseInfoP(
    namekey,
    keyId,
    sourceName,
    deviceName,
    featureName,
    featureNameDetail,
    perpetual,
    expired,
    expirationTime
  )
}
