/*
 * Holds one data-store record of eleven fields and converts it to and from the protocol buffer
 * wire format, reflective field values and single-line text. The case class writes every field on
 * each call to writeTo, sizes that output through a cached serializedSize, and rebuilds an
 * instance in mergeFrom, which throws unless all eleven fields appear in the input. The companion
 * ties the class to message 16 of the shared file descriptor, builds instances from Java or Scala
 * field maps, and supplies a default instance, lenses and field-number constants. Sizing, writing
 * and parsing of the nested upd field are delegated to Timestamp.
 */
package com.cyvovel.mia.entities

/**
 * Immutable message whose constructor parameters, in order, are fields 1 to 11; every field is
 * written and every field is required on parse, so an empty string or zero still appears on the
 * wire.
 */
@SerialVersionUID(0L)
final case class DataStoreItem(
                                namekey: _root_.scala.Predef.String,
                                upd: com.cyvovel.mia.entities.Timestamp,
                                itemId: _root_.scala.Int,
                                source: _root_.scala.Predef.String,
                                category: _root_.scala.Predef.String,
                                groupName: _root_.scala.Predef.String,
                                groupDescr: _root_.scala.Predef.String,
                                itemName: _root_.scala.Predef.String,
                                displayName: _root_.scala.Predef.String,
                                `type`: _root_.scala.Predef.String,
                                description: _root_.scala.Predef.String
                              ) extends scalapb.GeneratedMessage with scalapb.Message[DataStoreItem] with scalapb.lenses.Updatable[DataStoreItem] with com.cyvovel.mia.entities.DataStoreItemEntity with com.cyvovel.mia.utils.BaseEntity[DataStoreItem] {
  /**
   * Zero means the size has not been computed yet; being transient, a Java-deserialized copy
   * starts at zero again and recomputes on first use.
   */
  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0

  /**
   * Adds up the encoded size of all eleven fields with no presence checks, matching writeTo byte
   * for byte; each field adds at least a tag byte, so the result is never zero and the cache
   * sentinel stays unambiguous.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    {
      val __value = namekey
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
    }
    {
      val __value = upd
      // The leading 1 is the single tag byte for field 2 (value 18 fits in one varint byte),
      // followed by the varint length and the nested bytes; a Timestamp of 5 bytes adds 1 + 1 + 5
      // = 7.
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    {
      val __value = itemId
      __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(3, __value)
    }
    {
      val __value = source
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, __value)
    }
    {
      val __value = category
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(5, __value)
    }
    {
      val __value = groupName
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, __value)
    }
    {
      val __value = groupDescr
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(7, __value)
    }
    {
      val __value = itemName
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, __value)
    }
    {
      val __value = displayName
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, __value)
    }
    {
      val __value = `type`
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, __value)
    }
    {
      val __value = description
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(11, __value)
    }
    __size
  }

  /**
   * Computes once and stores the result, so a later change to upd would not be seen; this relies
   * on the fields being immutable vals.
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
   * Emits fields in ascending number order; any field-order change here must be mirrored in
   * __computeSerializedValue, since the length written for upd comes from its serializedSize.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    {
      val __v = namekey
      _output__.writeString(1, __v)
    }
    {
      val __v = upd
      // Field 2 with wire type 2 (length-delimited), giving tag byte 18, which is the case
      // mergeFrom matches for upd.
      _output__.writeTag(2, 2)
      _output__.writeUInt32NoTag(__v.serializedSize)
      __v.writeTo(_output__)
    }
    {
      val __v = itemId
      _output__.writeInt32(3, __v)
    }
    {
      val __v = source
      _output__.writeString(4, __v)
    }
    {
      val __v = category
      _output__.writeString(5, __v)
    }
    {
      val __v = groupName
      _output__.writeString(6, __v)
    }
    {
      val __v = groupDescr
      _output__.writeString(7, __v)
    }
    {
      val __v = itemName
      _output__.writeString(8, __v)
    }
    {
      val __v = displayName
      _output__.writeString(9, __v)
    }
    {
      val __v = `type`
      _output__.writeString(10, __v)
    }
    {
      val __v = description
      _output__.writeString(11, __v)
    }
  }

  /**
   * Starts from this instance's values and overwrites each field as its tag is read; because the
   * required-field mask starts full, merging into an existing instance still demands all eleven
   * fields in the input.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.DataStoreItem = {
    var __namekey = namekey
    var __upd = upd
    var __itemId = itemId
    var __source = source
    var __category = category
    var __groupName = groupName
    var __groupDescr = groupDescr
    var __itemName = itemName
    var __displayName = displayName
    var __type = `type`
    var __description = description
    // Eleven set bits, one per field: bit 0 for field 1 through bit 10 for field 11; each
    // recognised tag clears its own bit.
    var __requiredFields0: _root_.scala.Long = 0x7FFL

    var `_done__` = false
    while (!`_done__`) {
      // A tag is the field number shifted left three bits ORed with the wire type, so 10 is field
      // 1 length-delimited and 24 is field 3 varint.
      val _tag__ = _input__.readTag()
      _tag__ match {
        // readTag returns 0 at the end of input, which ends the loop.
        case 0 => _done__ = true
        case 10 =>
          __namekey = _input__.readString()
          // 0x7FE clears bit 0, marking namekey as seen; a repeated namekey simply replaces the
          // earlier value.
          __requiredFields0 &= 0x7FEL
        case 18 =>
          // Merges the incoming bytes into the current Timestamp rather than replacing it, so a
          // repeated field 2 combines its contents.
          __upd = _root_.scalapb.LiteParser.readMessage(_input__, __upd)
          __requiredFields0 &= 0x7FDL
        case 24 =>
          __itemId = _input__.readInt32()
          __requiredFields0 &= 0x7FBL
        case 34 =>
          __source = _input__.readString()
          __requiredFields0 &= 0x7F7L
        case 42 =>
          __category = _input__.readString()
          __requiredFields0 &= 0x7EFL
        case 50 =>
          __groupName = _input__.readString()
          __requiredFields0 &= 0x7DFL
        case 58 =>
          __groupDescr = _input__.readString()
          __requiredFields0 &= 0x7BFL
        case 66 =>
          __itemName = _input__.readString()
          __requiredFields0 &= 0x77FL
        case 74 =>
          __displayName = _input__.readString()
          __requiredFields0 &= 0x6FFL
        case 82 =>
          __type = _input__.readString()
          __requiredFields0 &= 0x5FFL
        case 90 =>
          __description = _input__.readString()
          // 0x3FF clears bit 10, the highest bit in the mask, for field 11.
          __requiredFields0 &= 0x3FFL
        // Unknown fields, and known numbers arriving with an unexpected wire type, are skipped and
        // dropped; the latter leave their bit set and so end in the missing-fields exception.
        case tag => _input__.skipField(tag)
      }
    }
    // Any bit still set means at least one field never arrived; for example, input lacking only
    // description leaves 0x400.
    if (__requiredFields0 != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    com.cyvovel.mia.entities.DataStoreItem(
      namekey = __namekey,
      upd = __upd,
      itemId = __itemId,
      source = __source,
      category = __category,
      groupName = __groupName,
      groupDescr = __groupDescr,
      itemName = __itemName,
      displayName = __displayName,
      `type` = __type,
      description = __description
    )
  }

  /**
   * Each with method returns a new instance through copy, changing one field and leaving the
   * receiver untouched.
   */
  def withNamekey(__v: _root_.scala.Predef.String): DataStoreItem = copy(namekey = __v)

  def withUpd(__v: com.cyvovel.mia.entities.Timestamp): DataStoreItem = copy(upd = __v)

  def withItemId(__v: _root_.scala.Int): DataStoreItem = copy(itemId = __v)

  def withSource(__v: _root_.scala.Predef.String): DataStoreItem = copy(source = __v)

  def withCategory(__v: _root_.scala.Predef.String): DataStoreItem = copy(category = __v)

  def withGroupName(__v: _root_.scala.Predef.String): DataStoreItem = copy(groupName = __v)

  def withGroupDescr(__v: _root_.scala.Predef.String): DataStoreItem = copy(groupDescr = __v)

  def withItemName(__v: _root_.scala.Predef.String): DataStoreItem = copy(itemName = __v)

  def withDisplayName(__v: _root_.scala.Predef.String): DataStoreItem = copy(displayName = __v)

  def withType(__v: _root_.scala.Predef.String): DataStoreItem = copy(`type` = __v)

  def withDescription(__v: _root_.scala.Predef.String): DataStoreItem = copy(description = __v)

  /**
   * Returns the raw Scala value for a field number; numbers outside 1 to 11 throw MatchError
   * because the match is unchecked.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @ _root_.scala.unchecked) match {
      case 1 => namekey
      case 2 => upd
      case 3 => itemId
      case 4 => source
      case 5 => category
      case 6 => groupName
      case 7 => groupDescr
      case 8 => itemName
      case 9 => displayName
      case 10 => `type`
      case 11 => description
    }
  }

  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // Reference equality rejects descriptors from any other message before dispatching on field
    // number.
    _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @ _root_.scala.unchecked) match {
      case 1 => _root_.scalapb.descriptors.PString(namekey)
      case 2 => upd.toPMessage
      case 3 => _root_.scalapb.descriptors.PInt(itemId)
      case 4 => _root_.scalapb.descriptors.PString(source)
      case 5 => _root_.scalapb.descriptors.PString(category)
      case 6 => _root_.scalapb.descriptors.PString(groupName)
      case 7 => _root_.scalapb.descriptors.PString(groupDescr)
      case 8 => _root_.scalapb.descriptors.PString(itemName)
      case 9 => _root_.scalapb.descriptors.PString(displayName)
      case 10 => _root_.scalapb.descriptors.PString(`type`)
      case 11 => _root_.scalapb.descriptors.PString(description)
    }
  }

  /**
   * Renders every field on a single line in text format, useful for logging.
   */
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)

  def companion = com.cyvovel.mia.entities.DataStoreItem
}

object DataStoreItem extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.DataStoreItem] {
  /**
   * Exposes this companion implicitly so library code can find parsers and descriptors from the
   * type alone.
   */
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.DataStoreItem] = this

  /**
   * Builds an instance from a Java descriptor map; arguments are taken by descriptor position 0 to
   * 10, so declaration order must match the constructor order.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, scala.Any]): com.cyvovel.mia.entities.DataStoreItem = {
    // Rejects maps containing a descriptor from another message type.
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    // Map apply throws NoSuchElementException for any absent field, so every one of the eleven
    // entries must be present.
    com.cyvovel.mia.entities.DataStoreItem(
      __fieldsMap(__fields.get(0)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(1)).asInstanceOf[com.cyvovel.mia.entities.Timestamp],
      __fieldsMap(__fields.get(2)).asInstanceOf[_root_.scala.Int],
      __fieldsMap(__fields.get(3)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(4)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(5)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(6)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(7)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(8)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(9)).asInstanceOf[_root_.scala.Predef.String],
      __fieldsMap(__fields.get(10)).asInstanceOf[_root_.scala.Predef.String]
    )
  }

  /**
   * Converts a reflective PMessage back into an instance, looking each field up by number; an
   * absent field fails on the Option get.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.DataStoreItem] = _root_.scalapb.descriptors.Reads {
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.DataStoreItem(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).get.as[com.cyvovel.mia.entities.Timestamp],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).get.as[_root_.scala.Int],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).get.as[_root_.scala.Predef.String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(11).get).get.as[_root_.scala.Predef.String]
      )
    // Any other PValue shape is rejected with a RuntimeException.
    case _ => throw new RuntimeException("Expected PMessage")
  }

  /**
   * Picks this message by its position, 16, in the file's message list; the index must stay in
   * step with the declaration order in the descriptor.
   */
  def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(16)

  def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(16)

  /**
   * Only field 2 holds a nested message, so it maps to the Timestamp companion; other numbers
   * throw MatchError.
   */
  def messageCompanionForFieldNumber(__number: _root_.scala.Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @ _root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Timestamp
    }
    __out
  }

  /**
   * Empty because no message types are declared inside this one.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] = Seq.empty

  /**
   * Always throws, as no field of this message is an enum.
   */
  def enumCompanionForFieldNumber(__fieldNumber: _root_.scala.Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)

  /**
   * All strings empty, itemId zero and upd set to Timestamp's own default; created once on first
   * access.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.DataStoreItem(
    namekey = "",
    upd = com.cyvovel.mia.entities.Timestamp.defaultInstance,
    itemId = 0,
    source = "",
    category = "",
    groupName = "",
    groupDescr = "",
    itemName = "",
    displayName = "",
    `type` = "",
    description = ""
  )

  /**
   * Lets a lens that focuses on a DataStoreItem inside a larger message be extended to any one of
   * its fields, so a deep update rebuilds each enclosing level through copy.
   */
  implicit class DataStoreItemLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreItem]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.DataStoreItem](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))

    def upd: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Timestamp] = field(_.upd)((c_, f_) => c_.copy(upd = f_))

    def itemId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Int] = field(_.itemId)((c_, f_) => c_.copy(itemId = f_))

    def source: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.source)((c_, f_) => c_.copy(source = f_))

    def category: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.category)((c_, f_) => c_.copy(category = f_))

    def groupName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.groupName)((c_, f_) => c_.copy(groupName = f_))

    def groupDescr: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.groupDescr)((c_, f_) => c_.copy(groupDescr = f_))

    def itemName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.itemName)((c_, f_) => c_.copy(itemName = f_))

    def displayName: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.displayName)((c_, f_) => c_.copy(displayName = f_))

    def `type`: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.`type`)((c_, f_) => c_.copy(`type` = f_))

    def description: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.description)((c_, f_) => c_.copy(description = f_))
  }

  /**
   * Wire field numbers, matching the tags written by writeTo and matched in mergeFrom.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val UPD_FIELD_NUMBER = 2
  final val ITEMID_FIELD_NUMBER = 3
  final val SOURCE_FIELD_NUMBER = 4
  final val CATEGORY_FIELD_NUMBER = 5
  final val GROUPNAME_FIELD_NUMBER = 6
  final val GROUPDESCR_FIELD_NUMBER = 7
  final val ITEMNAME_FIELD_NUMBER = 8
  final val DISPLAYNAME_FIELD_NUMBER = 9
  final val TYPE_FIELD_NUMBER = 10
  final val DESCRIPTION_FIELD_NUMBER = 11

  /**
   * Positional factory with the same parameters and order as the constructor.
   */
  def of(
          namekey: _root_.scala.Predef.String,
          upd: com.cyvovel.mia.entities.Timestamp,
          itemId: _root_.scala.Int,
          source: _root_.scala.Predef.String,
          category: _root_.scala.Predef.String,
          groupName: _root_.scala.Predef.String,
          groupDescr: _root_.scala.Predef.String,
          itemName: _root_.scala.Predef.String,
          displayName: _root_.scala.Predef.String,
          `type`: _root_.scala.Predef.String,
          description: _root_.scala.Predef.String
        ): _root_.com.cyvovel.mia.entities.DataStoreItem = _root_.com.cyvovel.mia.entities.DataStoreItem(
    namekey,
    upd,
    itemId,
    source,
    category,
    groupName,
    groupDescr,
    itemName,
    displayName,
    `type`,
    description
  )
}
