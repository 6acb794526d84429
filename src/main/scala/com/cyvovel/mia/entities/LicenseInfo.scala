/*
 * Holds one license record as an immutable protobuf message and converts it to and from the binary
 * wire format, descriptor values and Java field maps. Fields 1 to 11 are required and are always
 * written, while expirationTime (field 12) is optional and is written only when set. writeTo
 * relies on the cached serializedSize for the length prefixes of the nested Timestamp values.
 * mergeFrom reads tags until end of input and rejects input that lacks a required field. The
 * companion supplies descriptors, the default instance, lenses and the field-number constants.
 */
package com.cyvovel.mia.entities

import scala.collection.JavaConverters._

@SerialVersionUID(0L)
final case class LicenseInfo(namekey: _root_.scala.Predef.String, upd: com.cyvovel.mia.entities.Timestamp, lastChange: com.cyvovel.mia.entities.Timestamp, keyId: _root_.scala.Int, sourceName: _root_.scala.Predef.String, sourceIp: _root_.scala.Predef.String, deviceName: _root_.scala.Predef.String, featureName: _root_.scala.Predef.String, featureNameDetail: _root_.scala.Predef.String, perpetual: _root_.scala.Boolean, expired: _root_.scala.Boolean, expirationTime: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp] = _root_.scala.None) extends scalapb.GeneratedMessage with scalapb.Message[com.cyvovel.mia.entities.LicenseInfo] with scalapb.lenses.Updatable[LicenseInfo] with com.cyvovel.mia.entities.LicenseInfoEntity with com.cyvovel.mia.utils.BaseEntity[com.cyvovel.mia.entities.LicenseInfo] {
    /**
     * Zero means "not yet computed". Because the field is transient, a Java-deserialized copy
     * starts at 0 again and recomputes. A real size is never 0, since every required field adds
     * bytes; an empty namekey alone costs 2 bytes (tag plus zero length).
     */
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      {
        val __value = namekey
        // computeStringSize counts the tag byte, the length varint and the UTF-8 bytes, so "abc"
        // costs 1 + 1 + 3 = 5.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
      };
      
      {
        val __value = upd
        // The leading 1 is the one-byte tag for a field number below 16. A nested Timestamp of 10
        // bytes costs 1 + 1 + 10 = 12.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = lastChange
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      
      {
        val __value = keyId
        // A negative keyId is sign-extended to a 10-byte varint, so -1 costs 1 + 10 = 11 bytes,
        // while 5 costs 2.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(4, __value)
      };
      
      {
        val __value = sourceName
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
      };
      
      {
        val __value = sourceIp
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
      };
      
      {
        val __value = deviceName
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
      };
      
      {
        val __value = featureName
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
      };
      
      {
        val __value = featureNameDetail
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
      };
      
      {
        val __value = perpetual
        // A bool costs 2 bytes whether true or false, because required fields are sized even at
        // their default.
        __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(10, __value)
      };
      
      {
        val __value = expired
        __size += _root_.com.google.protobuf.CodedOutputStream.computeBoolSize(11, __value)
      };
      // When expirationTime is None, it adds nothing to the size, matching writeTo, which skips
      // it.
      if (expirationTime.isDefined) {
        val __value = expirationTime.get
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      __size
    }
    /**
     * Repeated calls return the stored value. A race between threads only repeats the same
     * deterministic computation.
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
     * Fields are written in ascending number order. Each nested message's length prefix comes from
     * its serializedSize, so the prefix must equal the bytes its writeTo emits.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      {
        val __v = namekey
        _output__.writeString(1, __v)
      };
      {
        val __v = upd
        // writeTag(2, 2) emits (2 << 3) | 2 = 18, the length-delimited tag that mergeFrom matches
        // for upd.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      {
        val __v = lastChange
        _output__.writeTag(3, 2)
        _output__.writeUInt32NoTag(__v.serializedSize)
        __v.writeTo(_output__)
      };
      {
        val __v = keyId
        _output__.writeInt32(4, __v)
      };
      {
        val __v = sourceName
        _output__.writeString(5, __v)
      };
      {
        val __v = sourceIp
        _output__.writeString(6, __v)
      };
      {
        val __v = deviceName
        _output__.writeString(7, __v)
      };
      {
        val __v = featureName
        _output__.writeString(8, __v)
      };
      {
        val __v = featureNameDetail
        _output__.writeString(9, __v)
      };
      {
        val __v = perpetual
        _output__.writeBool(10, __v)
      };
      {
        val __v = expired
        _output__.writeBool(11, __v)
      };
      // Runs only for Some, so an absent expiration leaves no bytes on the wire.
      expirationTime.foreach { __v =>
        val __m = __v
        _output__.writeTag(12, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
    }
    /**
     * Starts from this instance's values. A repeated scalar or string field keeps the last value
     * read, while nested Timestamps are merged into the current value. All eleven required fields
     * must still appear in the input, even though this instance already holds values for them.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.LicenseInfo = {
      var __namekey = this.namekey
      var __upd = this.upd
      var __lastChange = this.lastChange
      var __keyId = this.keyId
      var __sourceName = this.sourceName
      var __sourceIp = this.sourceIp
      var __deviceName = this.deviceName
      var __featureName = this.featureName
      var __featureNameDetail = this.featureNameDetail
      var __perpetual = this.perpetual
      var __expired = this.expired
      var __expirationTime = this.expirationTime
      // one bit per required field (1 to 11), cleared as each one is read
      var `_requiredFields__0`: _root_.scala.Long = 2047L
      var _done__ = false
      // readTag returns 0 at end of input, which ends the loop.
      while (!_done__) {
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          // A tag is fieldNumber << 3 | wireType: 10 = 1 << 3 | 2, a length-delimited string for
          // namekey.
          case 10 =>
            __namekey = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffffeL)
          case 18 =>
            __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffffdL)
          case 26 =>
            __lastChange = _root_.scalapb.LiteParser.readMessage(_input__, __lastChange)
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffffbL)
          // 32 = 4 << 3 | 0, a varint for keyId. The same rule gives 80 for perpetual and 88 for
          // expired.
          case 32 =>
            __keyId = _input__.readInt32()
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffff7L)
          case 42 =>
            __sourceName = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xffffffffffffffefL)
          case 50 =>
            __sourceIp = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xffffffffffffffdfL)
          case 58 =>
            __deviceName = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xffffffffffffffbfL)
          case 66 =>
            __featureName = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xffffffffffffff7fL)
          case 74 =>
            __featureNameDetail = _input__.readString()
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffeffL)
          case 80 =>
            __perpetual = _input__.readBool()
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffdffL)
          case 88 =>
            __expired = _input__.readBool()
            `_requiredFields__0` = (`_requiredFields__0` & 0xfffffffffffffbffL)
          // 98 = 12 << 3 | 2. A present value is merged into; otherwise the default Timestamp is
          // the merge base. expirationTime does not touch the required-field mask.
          case 98 =>
            __expirationTime = Option(_root_.scalapb.LiteParser.readMessage(_input__, __expirationTime.getOrElse(_root_.com.cyvovel.mia.entities.Timestamp.defaultInstance)))
          // Unknown tags are skipped and not kept, so re-serializing drops them.
          case tag => _input__.skipField(tag)
        }
      }
      // Example: input that carries everything except expired leaves only bit 10 set, so the mask
      // is 1024, which is not 0, and parsing throws.
      if (`_requiredFields__0` != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") }
      com.cyvovel.mia.entities.LicenseInfo(
          namekey = __namekey,
          upd = __upd,
          lastChange = __lastChange,
          keyId = __keyId,
          sourceName = __sourceName,
          sourceIp = __sourceIp,
          deviceName = __deviceName,
          featureName = __featureName,
          featureNameDetail = __featureNameDetail,
          perpetual = __perpetual,
          expired = __expired,
          expirationTime = __expirationTime
      )
    }
    /**
     * Each with* method returns a new instance with one field replaced.
     */
    def withNamekey(__v: _root_.scala.Predef.String): LicenseInfo = copy(namekey = __v)
    def withUpd(__v: com.cyvovel.mia.entities.Timestamp): LicenseInfo = copy(upd = __v)
    def withLastChange(__v: com.cyvovel.mia.entities.Timestamp): LicenseInfo = copy(lastChange = __v)
    def withKeyId(__v: _root_.scala.Int): LicenseInfo = copy(keyId = __v)
    def withSourceName(__v: _root_.scala.Predef.String): LicenseInfo = copy(sourceName = __v)
    def withSourceIp(__v: _root_.scala.Predef.String): LicenseInfo = copy(sourceIp = __v)
    def withDeviceName(__v: _root_.scala.Predef.String): LicenseInfo = copy(deviceName = __v)
    def withFeatureName(__v: _root_.scala.Predef.String): LicenseInfo = copy(featureName = __v)
    def withFeatureNameDetail(__v: _root_.scala.Predef.String): LicenseInfo = copy(featureNameDetail = __v)
    def withPerpetual(__v: _root_.scala.Boolean): LicenseInfo = copy(perpetual = __v)
    def withExpired(__v: _root_.scala.Boolean): LicenseInfo = copy(expired = __v)
    /**
     * Returns the default Timestamp when absent, so the two cases look alike; inspect
     * expirationTime itself to tell them apart.
     */
    def getExpirationTime: com.cyvovel.mia.entities.Timestamp = expirationTime.getOrElse(_root_.com.cyvovel.mia.entities.Timestamp.defaultInstance)
    def clearExpirationTime: LicenseInfo = copy(expirationTime = _root_.scala.None)
    /**
     * Option(null) is None, so passing null clears the field instead of storing null.
     */
    def withExpirationTime(__v: com.cyvovel.mia.entities.Timestamp): LicenseInfo = copy(expirationTime = Option(__v))
    /**
     * The match is unchecked: numbers outside 1 to 12 throw MatchError. Field 12 yields null when
     * absent.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => upd
        case 3 => lastChange
        case 4 => keyId
        case 5 => sourceName
        case 6 => sourceIp
        case 7 => deviceName
        case 8 => featureName
        case 9 => featureNameDetail
        case 10 => perpetual
        case 11 => expired
        case 12 => expirationTime.orNull
      }
    }
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      // Throws IllegalArgumentException when the descriptor belongs to another message type, since
      // the number alone would pick the wrong field.
      require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => upd.toPMessage
        case 3 => lastChange.toPMessage
        case 4 => _root_.scalapb.descriptors.PInt(keyId)
        case 5 => _root_.scalapb.descriptors.PString(sourceName)
        case 6 => _root_.scalapb.descriptors.PString(sourceIp)
        case 7 => _root_.scalapb.descriptors.PString(deviceName)
        case 8 => _root_.scalapb.descriptors.PString(featureName)
        case 9 => _root_.scalapb.descriptors.PString(featureNameDetail)
        case 10 => _root_.scalapb.descriptors.PBoolean(perpetual)
        case 11 => _root_.scalapb.descriptors.PBoolean(expired)
        // An absent expiration is reported as PEmpty rather than as a default message.
        case 12 => expirationTime.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion: com.cyvovel.mia.entities.LicenseInfo.type = com.cyvovel.mia.entities.LicenseInfo
}

object LicenseInfo extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.LicenseInfo] {
    implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.LicenseInfo] = this
    /**
     * Positions 0 to 10 of the descriptor's field list map to fields 1 to 11 in order, and
     * position 11 to field 12. Map.apply throws NoSuchElementException if a required field is
     * missing, while field 12 may be absent and becomes None.
     */
    def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.LicenseInfo = {
      require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
      val __fields = javaDescriptor.getFields
      com.cyvovel.mia.entities.LicenseInfo(
        __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(1)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap(__fields.get(2)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Int],
        __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(5)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(6)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(8)).asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap(__fields.get(9)).asInstanceOf[_root_.scala.Boolean],
        __fieldsMap(__fields.get(10)).asInstanceOf[_root_.scala.Boolean],
        __fieldsMap.get(__fields.get(11)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]]
      )
    }
    /**
     * Each required field is fetched with .get, so a PMessage missing one throws
     * NoSuchElementException. Field 12 is optional through flatMap.
     */
    implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.LicenseInfo] = _root_.scalapb.descriptors.Reads{
      case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
        require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
        com.cyvovel.mia.entities.LicenseInfo(
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[com.cyvovel.mia.entities.Timestamp],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[com.cyvovel.mia.entities.Timestamp],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Int],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).get.as[_root_.scala.Predef.String],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).get.as[_root_.scala.Boolean],
          __fieldsMap.get(scalaDescriptor.findFieldByNumber(12).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Timestamp]])
        )
      // Any PValue other than a PMessage is rejected.
      case _ => throw new RuntimeException("Expected PMessage")
    }
    /**
     * The Java and Scala descriptors are both taken at position 35 of the same file's message
     * list, so the two lookups must stay in step.
     */
    def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(35)
    def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(35)
    /**
     * Only fields 2, 3 and 12 hold messages, all Timestamp. Any other number throws MatchError
     * instead of returning null.
     */
    def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
      var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
      (__number: @_root_.scala.unchecked) match {
        case 2 => __out = com.cyvovel.mia.entities.Timestamp
        case 3 => __out = com.cyvovel.mia.entities.Timestamp
        case 12 => __out = com.cyvovel.mia.entities.Timestamp
      }
      __out
    }
    lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty
    /**
     * Always throws, since this message has no enum fields.
     */
    def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
    /**
     * Uses empty strings, zero, false, default Timestamps and no expiration. Serializing it still
     * writes all eleven required fields, so it parses back without the missing-field error.
     */
    lazy val defaultInstance = com.cyvovel.mia.entities.LicenseInfo(
      namekey = "",
      upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
      lastChange = com.cyvovel.mia.entities.Timestamp.defaultInstance,
      keyId = 0,
      sourceName = "",
      sourceIp = "",
      deviceName = "",
      featureName = "",
      featureNameDetail = "",
      perpetual = false,
      expired = false,
      expirationTime = _root_.scala.None
    )
    /**
     * Lenses let callers read or replace one field of a LicenseInfo nested inside a larger
     * structure UpperPB, each replacement going through copy.
     */
    implicit class LicenseInfoLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.LicenseInfo]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.LicenseInfo](_l) {
      def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
      def upd: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))
      def lastChange: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.lastChange)((c_, f_) => c_.copy(lastChange = f_))
      def keyId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.keyId)((c_, f_) => c_.copy(keyId = f_))
      def sourceName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.sourceName)((c_, f_) => c_.copy(sourceName = f_))
      def sourceIp: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.sourceIp)((c_, f_) => c_.copy(sourceIp = f_))
      def deviceName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.deviceName)((c_, f_) => c_.copy(deviceName = f_))
      def featureName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.featureName)((c_, f_) => c_.copy(featureName = f_))
      def featureNameDetail: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.featureNameDetail)((c_, f_) => c_.copy(featureNameDetail = f_))
      def perpetual: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.perpetual)((c_, f_) => c_.copy(perpetual = f_))
      def expired: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Boolean] = field(_.expired)((c_, f_) => c_.copy(expired = f_))
      /**
       * Reads through getExpirationTime, so an absent value shows as the default. Setting always
       * stores Some, even when the default is set back.
       */
      def expirationTime: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.getExpirationTime)((c_, f_) => c_.copy(expirationTime = Option(f_)))
      /**
       * Works on the Option directly, so it can read or set None, unlike the lens above.
       */
      def optionalExpirationTime: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[com.cyvovel.mia.entities.Timestamp]] = field(_.expirationTime)((c_, f_) => c_.copy(expirationTime = f_))
    }
    /**
     * These numbers feed the tag arithmetic above: NAMEKEY_FIELD_NUMBER 1 with wire type 2 gives
     * tag 10.
     */
    final val NAMEKEY_FIELD_NUMBER = 1
    final val UPD_FIELD_NUMBER = 2
    final val LASTCHANGE_FIELD_NUMBER = 3
    final val KEYID_FIELD_NUMBER = 4
    final val SOURCENAME_FIELD_NUMBER = 5
    final val SOURCEIP_FIELD_NUMBER = 6
    final val DEVICENAME_FIELD_NUMBER = 7
    final val FEATURENAME_FIELD_NUMBER = 8
    final val FEATURENAMEDETAIL_FIELD_NUMBER = 9
    final val PERPETUAL_FIELD_NUMBER = 10
    final val EXPIRED_FIELD_NUMBER = 11
    final val EXPIRATIONTIME_FIELD_NUMBER = 12
    /**
     * Positional factory with no default for expirationTime, so callers must pass it explicitly.
     * It builds the same value as the case-class constructor.
     */
    def of(
      namekey: _root_.scala.Predef.String,
      upd: com.cyvovel.mia.entities.Timestamp,
      lastChange: com.cyvovel.mia.entities.Timestamp,
      keyId: _root_.scala.Int,
      sourceName: _root_.scala.Predef.String,
      sourceIp: _root_.scala.Predef.String,
      deviceName: _root_.scala.Predef.String,
      featureName: _root_.scala.Predef.String,
      featureNameDetail: _root_.scala.Predef.String,
      perpetual: _root_.scala.Boolean,
      expired: _root_.scala.Boolean,
      expirationTime: _root_.scala.Option[com.cyvovel.mia.entities.Timestamp]
    ): _root_.com.cyvovel.mia.entities.LicenseInfo = _root_.com.cyvovel.mia.entities.LicenseInfo(
      namekey,
      upd,
      lastChange,
      keyId,
      sourceName,
      sourceIp,
      deviceName,
      featureName,
      featureNameDetail,
      perpetual,
      expired,
      expirationTime
    )
}
