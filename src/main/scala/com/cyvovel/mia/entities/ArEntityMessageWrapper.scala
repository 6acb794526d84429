/*
 * Defines a ScalaPB protobuf message that carries a category string plus at most one of 22 entity
 * messages. The entities sit in a oneof keyed by field numbers 2 to 18 and 20 to 24, so one wire
 * type can carry any of them. The case class encodes itself: writeTo and the cached serializedSize
 * must agree byte for byte, mergeFrom parses the wire form back, and getField and getFieldByNumber
 * expose fields by descriptor or by number. The companion supplies the descriptors, two map-based
 * readers (Java field maps and ScalaPB PValue maps), the MessageEntity oneof type, lenses and
 * field-number constants. setEntity links this to the networking layer: it picks the oneof field
 * through the descriptor and rebuilds the wrapper through messageReads.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.WrappedEntity

/**
 * Immutable message value. entityCategory is the string in field 1, which writeTo always emits and
 * mergeFrom insists on seeing. messageEntity holds at most one entity, and its default, Empty,
 * means no entity field is written at all. Every with* and clear* method returns a copy, so an
 * instance never changes after construction except for its private size cache.
 */
@SerialVersionUID(0L)
final case class ArEntityMessageWrapper(
    entityCategory: _root_.scala.Predef.String,
    messageEntity: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
    extends scalapb.GeneratedMessage
    with scalapb.Message[ArEntityMessageWrapper]
    with scalapb.lenses.Updatable[ArEntityMessageWrapper]
    with WrappedEntity {
  /**
   * Returns the entity held by the active oneof case, cast to BE. Empty.value throws
   * NoSuchElementException, so on a wrapper with no entity set this throws instead of returning
   * null. Test messageEntity.isDefined first when that can happen.
   */
  override def getEntity: com.cyvovel.mia.networking.BE = messageEntity.value.asInstanceOf[com.cyvovel.mia.networking.BE]

  /**
   * The wrapper of the entity: its category, and the entity in the oneof case of its message type.
   */
  override def setEntity(entity: com.cyvovel.mia.networking.BE): ArEntityMessageWrapper = {
    // Builds a fresh wrapper from entity alone; nothing from this instance's current fields
    // carries into the result. The field to fill is found by searching this message's own
    // descriptor rather than by matching on the entity's Scala class, so the lookup needs no
    // per-type code.
    val d = ArEntityMessageWrapper.scalaDescriptor
    // Scans fields in descriptor order and keeps the first one whose type is a message with the
    // same full name as the entity's descriptor. If nothing matches, for example an entity whose
    // type is not a oneof member, it throws IllegalArgumentException naming the entity's simple
    // class name.
    val entityField = d.fields.find(_.scalaType match {
      // Compares full protobuf names, not Scala classes or descriptor identity, so two distinct
      // descriptor objects for the same message type still match.
      case _root_.scalapb.descriptors.ScalaType.Message(m) => m.fullName == entity.companion.scalaDescriptor.fullName
      // Scalar fields, such as the string in field 1, fall here and never match.
      case _ => false
    }).getOrElse(throw new IllegalArgumentException(s"${entity.getClass.getSimpleName} can't be wrapped"))
    // Assembles a PMessage with exactly two entries and decodes it through messageReads. Field 1
    // gets the nameKey of the category ID from the entity's definition, and the matched field gets
    // the entity converted with toPMessage. Because the same Reads runs here as for any PMessage
    // input, the single entity field present becomes the MessageEntity case.
    // findFieldByNumber(1).get throws if the descriptor has no field 1.
    ArEntityMessageWrapper.messageReads.read(_root_.scalapb.descriptors.PMessage(Map(
      d.findFieldByNumber(1).get -> _root_.scalapb.descriptors.PString(entity.definition.categoryID.nameKey),
      entityField -> entity.toPMessage)))
  }

  @transient
  private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
  /**
   * Writes the wire form: field 1 first, then whichever oneof case is active. At most one of the
   * foreach blocks below runs, because each accessor returns None except the one matching the
   * current case. The bytes written must total exactly serializedSize, since a parent message
   * writes that number as the length prefix, just as the blocks below do for each nested entity.
   */
  def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
    // Written even when the string is empty, which matches mergeFrom treating field 1 as required.
    // An empty category costs two bytes: tag 0x0A and length 0.
    _output__.writeString(1, entityCategory)
    // The body runs only when Robot is the active case; in every other case robot is None and this
    // block writes nothing.
    messageEntity.robot.foreach { __v =>
      val __m = __v
      // Field 2 with wire type 2 (length-delimited) encodes as the tag (2 << 3) | 2 = 18, the same
      // value mergeFrom matches to read a Robot back.
      _output__.writeTag(2, 2)
      // Length prefix taken from the nested message's own serializedSize; the reader uses it to
      // know where the nested bytes end. The same tag, length, body pattern repeats for each oneof
      // member below, with only the field number changing.
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.job.foreach { __v =>
      val __m = __v
      _output__.writeTag(3, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.jobSegment.foreach { __v =>
      val __m = __v
      _output__.writeTag(4, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.goal.foreach { __v =>
      val __m = __v
      _output__.writeTag(5, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.dataStoreValue.foreach { __v =>
      val __m = __v
      _output__.writeTag(6, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.dataStoreValueHistory.foreach { __v =>
      val __m = __v
      _output__.writeTag(7, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.dataStoreValueHistoryInternal.foreach { __v =>
      val __m = __v
      _output__.writeTag(8, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.dataStoreItem.foreach { __v =>
      val __m = __v
      _output__.writeTag(9, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.pickupDropoff.foreach { __v =>
      val __m = __v
      _output__.writeTag(10, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.subscriptionConfig.foreach { __v =>
      val __m = __v
      _output__.writeTag(11, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.jobCancel.foreach { __v =>
      val __m = __v
      _output__.writeTag(12, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.jobRequest.foreach { __v =>
      val __m = __v
      _output__.writeTag(13, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.payload.foreach { __v =>
      val __m = __v
      _output__.writeTag(14, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.pickup.foreach { __v =>
      val __m = __v
      _output__.writeTag(15, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    // From field 16 on, the tag no longer fits one varint byte: (16 << 3) | 2 = 130, encoded as
    // 0x82 0x01. writeTag handles the width, but the size computation must count two tag bytes for
    // these fields.
    messageEntity.dropoff.foreach { __v =>
      val __m = __v
      _output__.writeTag(16, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.jobSegmentModify.foreach { __v =>
      val __m = __v
      _output__.writeTag(17, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.robotFault.foreach { __v =>
      val __m = __v
      _output__.writeTag(18, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    // Field numbers jump from 18 to 20. No member uses 19 here, in mergeFrom, in getField or in
    // the constants, so bytes tagged with field 19 are skipped on parse.
    messageEntity.dataStoreValueQuery.foreach { __v =>
      val __m = __v
      _output__.writeTag(20, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.waitTaskCancelQuery.foreach { __v =>
      val __m = __v
      _output__.writeTag(21, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.waitTaskStateQuery.foreach { __v =>
      val __m = __v
      _output__.writeTag(22, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.licenseInfo.foreach { __v =>
      val __m = __v
      _output__.writeTag(23, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
    messageEntity.sendText.foreach { __v =>
      val __m = __v
      _output__.writeTag(24, 2)
      _output__.writeUInt32NoTag(__m.serializedSize)
      __m.writeTo(_output__)
    };
  }
  def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
    // Uses reference equality (eq), so the descriptor must be the very instance held by this
    // companion's scalaDescriptor. A structurally equal descriptor obtained elsewhere fails the
    // require with IllegalArgumentException.
    require(__field.containingMessage eq companion.scalaDescriptor)
    (__field.number: @_root_.scala.unchecked) match {
      // Field 1 is always returned as a PString, even when empty, which matches writeTo's
      // unconditional write.
      case 1 => _root_.scalapb.descriptors.PString(entityCategory)
      // Gives Robot's PMessage when that case is active and PEmpty otherwise; each member through
      // field 24 follows the same rule.
      case 2 => messageEntity.robot.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 3 => messageEntity.job.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 4 => messageEntity.jobSegment.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 5 => messageEntity.goal.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 6 => messageEntity.dataStoreValue.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 7 => messageEntity.dataStoreValueHistory.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 8 => messageEntity.dataStoreValueHistoryInternal.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 9 => messageEntity.dataStoreItem.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 10 => messageEntity.pickupDropoff.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 11 => messageEntity.subscriptionConfig.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 12 => messageEntity.jobCancel.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 13 => messageEntity.jobRequest.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 14 => messageEntity.payload.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 15 => messageEntity.pickup.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 16 => messageEntity.dropoff.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 17 => messageEntity.jobSegmentModify.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 18 => messageEntity.robotFault.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 20 => messageEntity.dataStoreValueQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 21 => messageEntity.waitTaskCancelQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 22 => messageEntity.waitTaskStateQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 23 => messageEntity.licenseInfo.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
      case 24 => messageEntity.sendText.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
    }
  }
  /**
   * Sums the encoded size of every field writeTo emits, using the same presence tests. A nested
   * message costs its tag bytes plus the varint size of its length plus the length itself. For
   * example, a 200-byte Robot costs 1 + 2 + 200 = 203, because 200 is at least 128 and needs two
   * varint bytes.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    {
      val __value = entityCategory
      // computeStringSize counts the tag byte, the varint length and the UTF-8 bytes. A
      // three-character ASCII category costs 1 + 1 + 3 = 5, and an empty one costs 2.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
    }
    // This presence test mirrors writeTo's foreach. Only the active case's accessor is Some, so at
    // most one of these member blocks adds to the size.
    if (messageEntity.robot.isDefined) {
      val __value = messageEntity.robot.get
      // The leading 1 is the one-byte tag for fields 2 to 15, whose tag values stay below 128
      // (field 15 gives 122). It must stay in step with writeTag: renumbering a field can change
      // this constant.
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.job.isDefined) {
      val __value = messageEntity.job.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.jobSegment.isDefined) {
      val __value = messageEntity.jobSegment.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.goal.isDefined) {
      val __value = messageEntity.goal.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dataStoreValue.isDefined) {
      val __value = messageEntity.dataStoreValue.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dataStoreValueHistory.isDefined) {
      val __value = messageEntity.dataStoreValueHistory.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dataStoreValueHistoryInternal.isDefined) {
      val __value = messageEntity.dataStoreValueHistoryInternal.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dataStoreItem.isDefined) {
      val __value = messageEntity.dataStoreItem.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.pickupDropoff.isDefined) {
      val __value = messageEntity.pickupDropoff.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.subscriptionConfig.isDefined) {
      val __value = messageEntity.subscriptionConfig.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.jobCancel.isDefined) {
      val __value = messageEntity.jobCancel.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.jobRequest.isDefined) {
      val __value = messageEntity.jobRequest.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.payload.isDefined) {
      val __value = messageEntity.payload.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.pickup.isDefined) {
      val __value = messageEntity.pickup.get
      __size += 1 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dropoff.isDefined) {
      val __value = messageEntity.dropoff.get
      // Fields 16 and above use 2 tag bytes, matching the two-byte varint tag 130 written for
      // dropoff. The same holds through field 24, whose tag is 194.
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.jobSegmentModify.isDefined) {
      val __value = messageEntity.jobSegmentModify.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.robotFault.isDefined) {
      val __value = messageEntity.robotFault.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.dataStoreValueQuery.isDefined) {
      val __value = messageEntity.dataStoreValueQuery.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.waitTaskCancelQuery.isDefined) {
      val __value = messageEntity.waitTaskCancelQuery.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.waitTaskStateQuery.isDefined) {
      val __value = messageEntity.waitTaskStateQuery.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.licenseInfo.isDefined) {
      val __value = messageEntity.licenseInfo.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    if (messageEntity.sendText.isDefined) {
      val __value = messageEntity.sendText.get
      __size += 2 + _root_.com.google.protobuf.CodedOutputStream
        .computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
    }
    // Always at least 2, from the field 1 block, which is what lets serializedSize use 0 as its
    // not-yet-computed marker.
    __size
  }

  /**
   * Computes the size once and then reuses the cached value. There is no locking: concurrent first
   * calls may each run __computeSerializedValue and store the result. Since the fields are vals,
   * both store the same number.
   */
  final override def serializedSize: _root_.scala.Int = {
    var read = __serializedSizeCachedValue
    // A zero cache means no size has been computed yet, because a real size is at least 2.
    if (read == 0) {
      read = __computeSerializedValue()
      __serializedSizeCachedValue = read
    }
    read
  }

  /**
   * Parses wire bytes on top of this instance's values and returns a new wrapper, leaving this one
   * unchanged. Field 1 replaces the category. An entity of the same type as the active case is
   * merged into it, while an entity of another type replaces the case. Unknown tags are skipped.
   * Reading stops when readTag returns 0, which CodedInputStream does at the end of input.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.ArEntityMessageWrapper = {
    // Local copies let the loop update fields without building an intermediate wrapper on each
    // tag; one wrapper is built after the loop.
    var __entityCategory = this.entityCategory
    // A set bit marks a required field not yet read; bit 0 is entityCategory.
    var __requiredFields0: _root_.scala.Long = 0x1L
    // Starts from this instance's case, so an incoming entity of the same type merges into it
    // instead of replacing it.
    var __messageEntity = this.messageEntity
    var _done__ = false
    while (!_done__) {
      // Each tag is (field number << 3) | wire type, and every case below expects wire type 2. For
      // example, tag 10 is field 1 and tag 26 is field 3.
      val _tag__ = _input__.readTag()
      _tag__ match {
        // 0 marks the end of input. It is never a valid tag, because field numbers start at 1.
        case 0 =>
          _done__ = true
        // Field 1 read as a string. A repeated occurrence overwrites the earlier value, and
        // clearing bit 0 records that the required field arrived.
        case 10 =>
          __entityCategory = _input__.readString()
          __requiredFields0 &= ~0x1L
        // Tag 18 is field 2. If the active case is already a Robot, the new bytes merge into it.
        // Otherwise, including Empty, parsing starts from Robot.defaultInstance and the previous
        // entity is dropped. Each member case below follows this pattern, so when one input holds
        // two different entity fields, the later one wins.
        case 18 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.robot.getOrElse(com.cyvovel.mia.entities.Robot.defaultInstance)))
        case 26 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.job.getOrElse(com.cyvovel.mia.entities.Job.defaultInstance)))
        case 34 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.jobSegment.getOrElse(com.cyvovel.mia.entities.JobSegment.defaultInstance)))
        case 42 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.goal.getOrElse(com.cyvovel.mia.entities.Goal.defaultInstance)))
        case 50 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.dataStoreValue.getOrElse(com.cyvovel.mia.entities.DataStoreValue.defaultInstance)))
        case 58 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.dataStoreValueHistory.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistory.defaultInstance)))
        case 66 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.dataStoreValueHistoryInternal.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistoryInternal.defaultInstance)))
        case 74 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.dataStoreItem.getOrElse(com.cyvovel.mia.entities.DataStoreItem.defaultInstance)))
        case 82 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.pickupDropoff.getOrElse(com.cyvovel.mia.entities.PickupDropoff.defaultInstance)))
        case 90 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.subscriptionConfig.getOrElse(com.cyvovel.mia.entities.SubscriptionConfig.defaultInstance)))
        case 98 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.jobCancel.getOrElse(com.cyvovel.mia.entities.JobCancel.defaultInstance)))
        case 106 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.jobRequest.getOrElse(com.cyvovel.mia.entities.JobRequest.defaultInstance)))
        case 114 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.payload.getOrElse(com.cyvovel.mia.entities.Payload.defaultInstance)))
        case 122 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.pickup.getOrElse(com.cyvovel.mia.entities.Pickup.defaultInstance)))
        // Tag 130 is field 16, the first field whose tag needs two varint bytes. readTag returns
        // the decoded number, so the match sees 130 whatever the byte width.
        case 130 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.dropoff.getOrElse(com.cyvovel.mia.entities.Dropoff.defaultInstance)))
        case 138 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.jobSegmentModify.getOrElse(com.cyvovel.mia.entities.JobSegmentModify.defaultInstance)))
        case 146 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.robotFault.getOrElse(com.cyvovel.mia.entities.RobotFault.defaultInstance)))
        // Tag 162 is field 20. Tag 154, which would be field 19, has no case and falls through to
        // skipField.
        case 162 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.dataStoreValueQuery.getOrElse(com.cyvovel.mia.entities.DataStoreValueQuery.defaultInstance)))
        case 170 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.waitTaskCancelQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskCancelQuery.defaultInstance)))
        case 178 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              __messageEntity.waitTaskStateQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskStateQuery.defaultInstance)))
        case 186 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.licenseInfo.getOrElse(com.cyvovel.mia.entities.LicenseInfo.defaultInstance)))
        case 194 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText(
            _root_.scalapb.LiteParser.readMessage(_input__, __messageEntity.sendText.getOrElse(com.cyvovel.mia.entities.SendText.defaultInstance)))
        // Unknown tags are skipped and not kept, and so are known field numbers sent with another
        // wire type, such as tag 16 for field 2 as a varint. The returned wrapper has nowhere to
        // store such data, so serializing it again drops them.
        case tag => _input__.skipField(tag)
      }
    }
    // Thrown when this input contained no tag 10, even if this instance already had a category,
    // because the mask starts set regardless of this.entityCategory. A stream holding only an
    // entity therefore fails with InvalidProtocolBufferException.
    if (__requiredFields0 != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    // Builds the result from the locals. messageEntity holds the case read last, or this
    // instance's case if the input held no entity.
    com.cyvovel.mia.entities.ArEntityMessageWrapper(
      entityCategory = __entityCategory,
      messageEntity = __messageEntity
    )
  }
  /**
   * Returns a copy; as a new instance, it starts with a size cache of 0.
   */
  def withEntityCategory(__v: _root_.scala.Predef.String): ArEntityMessageWrapper = copy(entityCategory = __v)
  /**
   * Never returns null: when another case or Empty is active, it gives Robot.defaultInstance. Use
   * messageEntity.isRobot to tell an unset Robot from an empty one. Each get* accessor below
   * behaves the same way for its own type.
   */
  def getRobot: com.cyvovel.mia.entities.Robot = messageEntity.robot.getOrElse(com.cyvovel.mia.entities.Robot.defaultInstance)
  /**
   * Selects the Robot case and drops any other active entity; each with* method for a member type
   * does the same with its own case.
   */
  def withRobot(__v: com.cyvovel.mia.entities.Robot): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot(__v))
  def getJob: com.cyvovel.mia.entities.Job = messageEntity.job.getOrElse(com.cyvovel.mia.entities.Job.defaultInstance)
  def withJob(__v: com.cyvovel.mia.entities.Job): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job(__v))
  def getJobSegment: com.cyvovel.mia.entities.JobSegment = messageEntity.jobSegment.getOrElse(com.cyvovel.mia.entities.JobSegment.defaultInstance)
  def withJobSegment(__v: com.cyvovel.mia.entities.JobSegment): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment(__v))
  def getGoal: com.cyvovel.mia.entities.Goal = messageEntity.goal.getOrElse(com.cyvovel.mia.entities.Goal.defaultInstance)
  def withGoal(__v: com.cyvovel.mia.entities.Goal): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal(__v))
  def getDataStoreValue: com.cyvovel.mia.entities.DataStoreValue = messageEntity.dataStoreValue.getOrElse(com.cyvovel.mia.entities.DataStoreValue.defaultInstance)
  def withDataStoreValue(__v: com.cyvovel.mia.entities.DataStoreValue): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue(__v))
  def getDataStoreValueHistory: com.cyvovel.mia.entities.DataStoreValueHistory =
    messageEntity.dataStoreValueHistory.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistory.defaultInstance)
  def withDataStoreValueHistory(__v: com.cyvovel.mia.entities.DataStoreValueHistory): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory(__v))
  def getDataStoreValueHistoryInternal: com.cyvovel.mia.entities.DataStoreValueHistoryInternal =
    messageEntity.dataStoreValueHistoryInternal.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistoryInternal.defaultInstance)
  def withDataStoreValueHistoryInternal(__v: com.cyvovel.mia.entities.DataStoreValueHistoryInternal): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal(__v))
  def getDataStoreItem: com.cyvovel.mia.entities.DataStoreItem = messageEntity.dataStoreItem.getOrElse(com.cyvovel.mia.entities.DataStoreItem.defaultInstance)
  def withDataStoreItem(__v: com.cyvovel.mia.entities.DataStoreItem): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem(__v))
  def getPickupDropoff: com.cyvovel.mia.entities.PickupDropoff = messageEntity.pickupDropoff.getOrElse(com.cyvovel.mia.entities.PickupDropoff.defaultInstance)
  def withPickupDropoff(__v: com.cyvovel.mia.entities.PickupDropoff): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff(__v))
  def getSubscriptionConfig: com.cyvovel.mia.entities.SubscriptionConfig =
    messageEntity.subscriptionConfig.getOrElse(com.cyvovel.mia.entities.SubscriptionConfig.defaultInstance)
  def withSubscriptionConfig(__v: com.cyvovel.mia.entities.SubscriptionConfig): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig(__v))
  def getJobCancel: com.cyvovel.mia.entities.JobCancel = messageEntity.jobCancel.getOrElse(com.cyvovel.mia.entities.JobCancel.defaultInstance)
  def withJobCancel(__v: com.cyvovel.mia.entities.JobCancel): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel(__v))
  def getJobRequest: com.cyvovel.mia.entities.JobRequest = messageEntity.jobRequest.getOrElse(com.cyvovel.mia.entities.JobRequest.defaultInstance)
  def withJobRequest(__v: com.cyvovel.mia.entities.JobRequest): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest(__v))
  def getPayload: com.cyvovel.mia.entities.Payload = messageEntity.payload.getOrElse(com.cyvovel.mia.entities.Payload.defaultInstance)
  def withPayload(__v: com.cyvovel.mia.entities.Payload): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload(__v))
  def getPickup: com.cyvovel.mia.entities.Pickup = messageEntity.pickup.getOrElse(com.cyvovel.mia.entities.Pickup.defaultInstance)
  def withPickup(__v: com.cyvovel.mia.entities.Pickup): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup(__v))
  def getDropoff: com.cyvovel.mia.entities.Dropoff = messageEntity.dropoff.getOrElse(com.cyvovel.mia.entities.Dropoff.defaultInstance)
  def withDropoff(__v: com.cyvovel.mia.entities.Dropoff): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff(__v))
  def getJobSegmentModify: com.cyvovel.mia.entities.JobSegmentModify = messageEntity.jobSegmentModify.getOrElse(com.cyvovel.mia.entities.JobSegmentModify.defaultInstance)
  def withJobSegmentModify(__v: com.cyvovel.mia.entities.JobSegmentModify): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify(__v))
  def getRobotFault: com.cyvovel.mia.entities.RobotFault = messageEntity.robotFault.getOrElse(com.cyvovel.mia.entities.RobotFault.defaultInstance)
  def withRobotFault(__v: com.cyvovel.mia.entities.RobotFault): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault(__v))
  def getDataStoreValueQuery: com.cyvovel.mia.entities.DataStoreValueQuery =
    messageEntity.dataStoreValueQuery.getOrElse(com.cyvovel.mia.entities.DataStoreValueQuery.defaultInstance)
  def withDataStoreValueQuery(__v: com.cyvovel.mia.entities.DataStoreValueQuery): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery(__v))
  def getWaitTaskCancelQuery: com.cyvovel.mia.entities.WaitTaskCancelQuery =
    messageEntity.waitTaskCancelQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskCancelQuery.defaultInstance)
  def withWaitTaskCancelQuery(__v: com.cyvovel.mia.entities.WaitTaskCancelQuery): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery(__v))
  def getWaitTaskStateQuery: com.cyvovel.mia.entities.WaitTaskStateQuery =
    messageEntity.waitTaskStateQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskStateQuery.defaultInstance)
  def withWaitTaskStateQuery(__v: com.cyvovel.mia.entities.WaitTaskStateQuery): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery(__v))
  def getLicenseInfo: com.cyvovel.mia.entities.LicenseInfo = messageEntity.licenseInfo.getOrElse(com.cyvovel.mia.entities.LicenseInfo.defaultInstance)
  def withLicenseInfo(__v: com.cyvovel.mia.entities.LicenseInfo): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo(__v))
  def getSendText: com.cyvovel.mia.entities.SendText = messageEntity.sendText.getOrElse(com.cyvovel.mia.entities.SendText.defaultInstance)
  def withSendText(__v: com.cyvovel.mia.entities.SendText): ArEntityMessageWrapper =
    copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText(__v))
  /**
   * Returns a copy with no entity. writeTo then emits only field 1, and getEntity on the result
   * throws NoSuchElementException.
   */
  def clearMessageEntity: ArEntityMessageWrapper = copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
  /**
   * Replaces the whole oneof in one step, for when the case is chosen at run time as a
   * MessageEntity value.
   */
  def withMessageEntity(__v: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity): ArEntityMessageWrapper = copy(messageEntity = __v)
  /**
   * Returns raw values, with null (via orNull) for an unset member, instead of the PEmpty that
   * getField gives. Unlisted numbers such as 0 or 19 throw MatchError.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 1 => entityCategory
      // orNull yields null whenever Robot is not the active case; the members below follow the
      // same pattern.
      case 2 => messageEntity.robot.orNull
      case 3 => messageEntity.job.orNull
      case 4 => messageEntity.jobSegment.orNull
      case 5 => messageEntity.goal.orNull
      case 6 => messageEntity.dataStoreValue.orNull
      case 7 => messageEntity.dataStoreValueHistory.orNull
      case 8 => messageEntity.dataStoreValueHistoryInternal.orNull
      case 9 => messageEntity.dataStoreItem.orNull
      case 10 => messageEntity.pickupDropoff.orNull
      case 11 => messageEntity.subscriptionConfig.orNull
      case 12 => messageEntity.jobCancel.orNull
      case 13 => messageEntity.jobRequest.orNull
      case 14 => messageEntity.payload.orNull
      case 15 => messageEntity.pickup.orNull
      case 16 => messageEntity.dropoff.orNull
      case 17 => messageEntity.jobSegmentModify.orNull
      case 18 => messageEntity.robotFault.orNull
      case 20 => messageEntity.dataStoreValueQuery.orNull
      case 21 => messageEntity.waitTaskCancelQuery.orNull
      case 22 => messageEntity.waitTaskStateQuery.orNull
      case 23 => messageEntity.licenseInfo.orNull
      case 24 => messageEntity.sendText.orNull
    }
  }
  /**
   * Renders the message in protobuf text format on a single line through scalapb.TextFormat,
   * printing non-ASCII characters as they are instead of escaping them.
   */
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  /**
   * Links each instance to its companion. getField compares descriptors against
   * companion.scalaDescriptor, and setEntity reaches an entity's descriptor the same way through
   * entity.companion.
   */
  def companion = com.cyvovel.mia.entities.ArEntityMessageWrapper
}

/**
 * Companion holding the descriptor lookups, both map-based readers, the default instance, the
 * oneof type, lenses and field-number constants. As a GeneratedMessageCompanion, it also provides
 * ScalaPB's parseFrom entry points, which start from defaultInstance and call mergeFrom.
 */
object ArEntityMessageWrapper
    extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.ArEntityMessageWrapper] {
  /**
   * Implicit evidence of this companion, so generic code that asks for a GeneratedMessageCompanion
   * of this type finds it without naming the object.
   */
  implicit def messageCompanion
      : scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.ArEntityMessageWrapper] =
    this
  /**
   * Builds a wrapper from a map keyed by Java protobuf field descriptors. Keys are looked up by
   * position in the descriptor's field list, not by field number. This reader therefore depends on
   * the declaration order of all 23 fields in the .proto file.
   */
  def fromFieldsMap(
      __fieldsMap: scala.collection.immutable.Map[com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]
  ): com.cyvovel.mia.entities.ArEntityMessageWrapper = {
    // Rejects any key belonging to another message type with IllegalArgumentException and the
    // given text. This check uses ==, unlike the eq check in getField.
    _root_.scala.Predef.require(
      __fieldsMap
        .keys
        .forall(_.getContainingType() == javaDescriptor),
      "FieldDescriptor does not match message type."
    )
    // Fields in declaration order. Position 0 is read with apply, so it must be present in the
    // map, or the lookup throws NoSuchElementException.
    val __fields = javaDescriptor.getFields
    // The oneof is rebuilt by trying positions 1 to 22 in order with orElse. The first key present
    // decides the case and any later ones are ignored; if none is present, the case is Empty.
    com.cyvovel
      .mia
      .entities
      .ArEntityMessageWrapper(
        __fieldsMap(__fields.get(0))
          .asInstanceOf[_root_.scala.Predef.String],
        __fieldsMap
          .get(__fields.get(1))
          .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Robot]]
          .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot)
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(2))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Job]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(3))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.JobSegment]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(4))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Goal]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(5))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValue]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(6))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistory]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(7))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(8))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreItem]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(9))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.PickupDropoff]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(10))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.SubscriptionConfig]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(11))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.JobCancel]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(12))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.JobRequest]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(13))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Payload]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(14))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Pickup]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(15))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Dropoff]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(16))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.JobSegmentModify]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(17))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.RobotFault]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(18))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueQuery]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(19))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.WaitTaskCancelQuery]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(20))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.WaitTaskStateQuery]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(21))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.LicenseInfo]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo)
          )
          .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
            __fieldsMap
              .get(__fields.get(22))
              .asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.SendText]]
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText)
          )
          .getOrElse(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
      )
  }
  /**
   * Reads a wrapper from ScalaPB's PValue form; setEntity uses this path. Field 1 must be present
   * in the map. Each member field is read as an Option, so PEmpty becomes None. The first present
   * member, in field-number order from 2 to 24, picks the case, and the case is Empty when none is
   * present.
   */
  implicit def messageReads
      : scalapb.descriptors.Reads[com.cyvovel.mia.entities.ArEntityMessageWrapper] =
    scalapb.descriptors.Reads {
      case scalapb
            .descriptors
            .PMessage(__fieldsMap) =>
        // The same guard as fromFieldsMap, but checked against the Scala descriptor with ==
        // comparison.
        _root_
          .scala
          .Predef
          .require(
            __fieldsMap
              .keys
              .forall(_.containingMessage == scalaDescriptor),
            "FieldDescriptor does not match message type."
          )
        // Fields are looked up by number here, not by position, so unlike fromFieldsMap this path
        // does not depend on declaration order. findFieldByNumber(n).get throws if a number is
        // missing from the descriptor.
        com.cyvovel
          .mia
          .entities
          .ArEntityMessageWrapper(
            __fieldsMap(scalaDescriptor.findFieldByNumber(1).get)
              .as[_root_.scala.Predef.String],
            __fieldsMap
              .get(scalaDescriptor.findFieldByNumber(2).get)
              .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Robot]])
              .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot)
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(3).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Job]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(4).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.JobSegment]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(5).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Goal]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(6).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValue]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(7).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistory]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(8).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(9).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreItem]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(10).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.PickupDropoff]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(11).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.SubscriptionConfig]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(12).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.JobCancel]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(13).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.JobRequest]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(14).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Payload]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(15).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Pickup]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(16).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Dropoff]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(17).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.JobSegmentModify]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(18).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.RobotFault]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(20).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueQuery]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(21).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.WaitTaskCancelQuery]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(22).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.WaitTaskStateQuery]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(23).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.LicenseInfo]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo)
              )
              .orElse[com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity](
                __fieldsMap
                  .get(scalaDescriptor.findFieldByNumber(24).get)
                  .flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.SendText]])
                  .map(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText)
              )
              .getOrElse(com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
          )
      // Any PValue other than a PMessage, such as a PString at the top level, is rejected with a
      // RuntimeException.
      case _ =>
        throw new RuntimeException("Expected PMessage")
    }
  /**
   * Takes the first message type in ArNetworkProto's Java file descriptor. Index 0 must refer to
   * the same message as scalaDescriptor below, so both depend on this message staying first in its
   * .proto file.
   */
  def javaDescriptor: com.google.protobuf.Descriptors.Descriptor =
    ArNetworkProto
      .javaDescriptor
      .getMessageTypes()
      .get(0)
  /**
   * The Scala-side descriptor, also at index 0. getField, messageReads and setEntity all check or
   * search fields against it.
   */
  def scalaDescriptor: scalapb.descriptors.Descriptor =
    ArNetworkProto.scalaDescriptor.messages(0)
  /**
   * Maps an entity field number to the companion of its message type, so reflective code can parse
   * or build a nested entity without knowing its type statically. Field 1 is a string with no
   * companion, so it throws MatchError, as do 19 and any other unlisted number.
   */
  def messageCompanionForFieldNumber(
      __number: _root_.scala.Int
  ): _root_.scalapb.GeneratedMessageCompanion[_] = {
    // Starts as null, but a MatchError fires before the return for any unlisted number, so null
    // never reaches the caller.
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @ _root_.scala.annotation.switch) match {
      case 2 =>
        __out = com.cyvovel.mia.entities.Robot
      case 3 =>
        __out = com.cyvovel.mia.entities.Job
      case 4 =>
        __out = com.cyvovel.mia.entities.JobSegment
      case 5 =>
        __out = com.cyvovel.mia.entities.Goal
      case 6 =>
        __out = com.cyvovel.mia.entities.DataStoreValue
      case 7 =>
        __out = com.cyvovel.mia.entities.DataStoreValueHistory
      case 8 =>
        __out = com.cyvovel.mia.entities.DataStoreValueHistoryInternal
      case 9 =>
        __out = com.cyvovel.mia.entities.DataStoreItem
      case 10 =>
        __out = com.cyvovel.mia.entities.PickupDropoff
      case 11 =>
        __out = com.cyvovel.mia.entities.SubscriptionConfig
      case 12 =>
        __out = com.cyvovel.mia.entities.JobCancel
      case 13 =>
        __out = com.cyvovel.mia.entities.JobRequest
      case 14 =>
        __out = com.cyvovel.mia.entities.Payload
      case 15 =>
        __out = com.cyvovel.mia.entities.Pickup
      case 16 =>
        __out = com.cyvovel.mia.entities.Dropoff
      case 17 =>
        __out = com.cyvovel.mia.entities.JobSegmentModify
      case 18 =>
        __out = com.cyvovel.mia.entities.RobotFault
      case 20 =>
        __out = com.cyvovel.mia.entities.DataStoreValueQuery
      case 21 =>
        __out = com.cyvovel.mia.entities.WaitTaskCancelQuery
      case 22 =>
        __out = com.cyvovel.mia.entities.WaitTaskStateQuery
      case 23 =>
        __out = com.cyvovel.mia.entities.LicenseInfo
      case 24 =>
        __out = com.cyvovel.mia.entities.SendText
    }
    __out
  }
  /**
   * The message has no enum fields, so every number throws MatchError.
   */
  def enumCompanionForFieldNumber(
      __fieldNumber: _root_.scala.Int
  ): _root_.scalapb.GeneratedEnumCompanion[_] =
    throw new MatchError(__fieldNumber)
  /**
   * Empty because no message types are declared inside this one; the oneof case classes are Scala
   * wrappers, not protobuf messages.
   */
  lazy val nestedMessagesCompanions: Seq[
    _root_.scalapb.GeneratedMessageCompanion[_ <: _root_.scalapb.GeneratedMessage]
  ] = Seq.empty
  /**
   * Lazy, so it is built on first use. The category is an empty string and messageEntity takes its
   * default, Empty. Serializing it still writes field 1, so its bytes parse back without the
   * missing-field error.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.ArEntityMessageWrapper(
    entityCategory = ""
  )
  /**
   * Sum type for the oneof. Each case overrides only its own is* flag, its own accessor and
   * number, and inherits false and None for the rest. That lets writeTo, getField and the size
   * code call every accessor unconditionally and rely on at most one being Some.
   */
  sealed trait MessageEntity extends _root_.scalapb.GeneratedOneof {
    /**
     * isEmpty is true only for Empty, and each member case reports isDefined as true.
     */
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isRobot: _root_.scala.Boolean = false
    def isJob: _root_.scala.Boolean = false
    def isJobSegment: _root_.scala.Boolean = false
    def isGoal: _root_.scala.Boolean = false
    def isDataStoreValue: _root_.scala.Boolean = false
    def isDataStoreValueHistory: _root_.scala.Boolean = false
    def isDataStoreValueHistoryInternal: _root_.scala.Boolean = false
    def isDataStoreItem: _root_.scala.Boolean = false
    def isPickupDropoff: _root_.scala.Boolean = false
    def isSubscriptionConfig: _root_.scala.Boolean = false
    def isJobCancel: _root_.scala.Boolean = false
    def isJobRequest: _root_.scala.Boolean = false
    def isPayload: _root_.scala.Boolean = false
    def isPickup: _root_.scala.Boolean = false
    def isDropoff: _root_.scala.Boolean = false
    def isJobSegmentModify: _root_.scala.Boolean = false
    def isRobotFault: _root_.scala.Boolean = false
    def isDataStoreValueQuery: _root_.scala.Boolean = false
    def isWaitTaskCancelQuery: _root_.scala.Boolean = false
    def isWaitTaskStateQuery: _root_.scala.Boolean = false
    def isLicenseInfo: _root_.scala.Boolean = false
    def isSendText: _root_.scala.Boolean = false
    /**
     * Default None for each member. A case class overrides exactly one of these with Some(value),
     * which is how getRobot and the other get* methods detect the active case.
     */
    def robot: _root_.scala.Option[com.cyvovel.mia.entities.Robot] = _root_.scala.None
    def job: _root_.scala.Option[com.cyvovel.mia.entities.Job] = _root_.scala.None
    def jobSegment: _root_.scala.Option[com.cyvovel.mia.entities.JobSegment] = _root_.scala.None
    def goal: _root_.scala.Option[com.cyvovel.mia.entities.Goal] = _root_.scala.None
    def dataStoreValue: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValue] =
      _root_.scala.None
    def dataStoreValueHistory
        : _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistory] =
      _root_.scala.None
    def dataStoreValueHistoryInternal
        : _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal] =
      _root_.scala.None
    def dataStoreItem: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreItem] =
      _root_.scala.None
    def pickupDropoff: _root_.scala.Option[com.cyvovel.mia.entities.PickupDropoff] =
      _root_.scala.None
    def subscriptionConfig: _root_.scala.Option[com.cyvovel.mia.entities.SubscriptionConfig] =
      _root_.scala.None
    def jobCancel: _root_.scala.Option[com.cyvovel.mia.entities.JobCancel] = _root_.scala.None
    def jobRequest: _root_.scala.Option[com.cyvovel.mia.entities.JobRequest] =
      _root_.scala.None
    def payload: _root_.scala.Option[com.cyvovel.mia.entities.Payload] = _root_.scala.None
    def pickup: _root_.scala.Option[com.cyvovel.mia.entities.Pickup] = _root_.scala.None
    def dropoff: _root_.scala.Option[com.cyvovel.mia.entities.Dropoff] = _root_.scala.None
    def jobSegmentModify: _root_.scala.Option[com.cyvovel.mia.entities.JobSegmentModify] =
      _root_.scala.None
    def robotFault: _root_.scala.Option[com.cyvovel.mia.entities.RobotFault] =
      _root_.scala.None
    def dataStoreValueQuery: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueQuery] =
      _root_.scala.None
    def waitTaskCancelQuery: _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskCancelQuery] =
      _root_.scala.None
    def waitTaskStateQuery: _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskStateQuery] =
      _root_.scala.None
    def licenseInfo: _root_.scala.Option[com.cyvovel.mia.entities.LicenseInfo] =
      _root_.scala.None
    def sendText: _root_.scala.Option[com.cyvovel.mia.entities.SendText] = _root_.scala.None
  }
  object MessageEntity {
    /**
     * No entity selected. number is 0, which is not a field number, and value throws, so code that
     * reads value must test isDefined first.
     */
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: _root_.scala.Int = 0
      override def value: _root_.scala.Nothing =
        // getEntity reaches this exception when no entity is set.
        throw new java.util.NoSuchElementException("Empty.value")
    }

    /**
     * Robot case. Its number, 2, must equal the field number writeTo and mergeFrom use for Robot;
     * each member case below carries its own field number the same way.
     */
    @SerialVersionUID(0L)
    final case class Robot(value: com.cyvovel.mia.entities.Robot)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Robot
      override def isRobot: _root_.scala.Boolean = true
      override def robot: _root_.scala.Option[com.cyvovel.mia.entities.Robot] =
        Some(value)
      override def number: _root_.scala.Int = 2
    }
    @SerialVersionUID(0L)
    final case class Job(value: com.cyvovel.mia.entities.Job)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Job
      override def isJob: _root_.scala.Boolean = true
      override def job: _root_.scala.Option[com.cyvovel.mia.entities.Job] = Some(value)
      override def number: _root_.scala.Int = 3
    }
    @SerialVersionUID(0L)
    final case class JobSegment(value: com.cyvovel.mia.entities.JobSegment)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobSegment
      override def isJobSegment: _root_.scala.Boolean = true
      override def jobSegment: _root_.scala.Option[com.cyvovel.mia.entities.JobSegment] =
        Some(value)
      override def number: _root_.scala.Int = 4
    }
    @SerialVersionUID(0L)
    final case class Goal(value: com.cyvovel.mia.entities.Goal)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Goal
      override def isGoal: _root_.scala.Boolean = true
      override def goal: _root_.scala.Option[com.cyvovel.mia.entities.Goal] = Some(value)
      override def number: _root_.scala.Int = 5
    }
    @SerialVersionUID(0L)
    final case class DataStoreValue(value: com.cyvovel.mia.entities.DataStoreValue)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValue
      override def isDataStoreValue: _root_.scala.Boolean = true
      override def dataStoreValue: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValue] =
        Some(value)
      override def number: _root_.scala.Int = 6
    }
    @SerialVersionUID(0L)
    final case class DataStoreValueHistory(value: com.cyvovel.mia.entities.DataStoreValueHistory)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValueHistory
      override def isDataStoreValueHistory: _root_.scala.Boolean = true
      override def dataStoreValueHistory
          : _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistory] =
        Some(value)
      override def number: _root_.scala.Int = 7
    }
    @SerialVersionUID(0L)
    final case class DataStoreValueHistoryInternal(
        value: com.cyvovel.mia.entities.DataStoreValueHistoryInternal
    ) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValueHistoryInternal
      override def isDataStoreValueHistoryInternal: _root_.scala.Boolean = true
      override def dataStoreValueHistoryInternal
          : _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal] =
        Some(value)
      override def number: _root_.scala.Int = 8
    }
    @SerialVersionUID(0L)
    final case class DataStoreItem(value: com.cyvovel.mia.entities.DataStoreItem)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreItem
      override def isDataStoreItem: _root_.scala.Boolean = true
      override def dataStoreItem: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreItem] =
        Some(value)
      override def number: _root_.scala.Int = 9
    }
    @SerialVersionUID(0L)
    final case class PickupDropoff(value: com.cyvovel.mia.entities.PickupDropoff)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.PickupDropoff
      override def isPickupDropoff: _root_.scala.Boolean = true
      override def pickupDropoff: _root_.scala.Option[com.cyvovel.mia.entities.PickupDropoff] =
        Some(value)
      override def number: _root_.scala.Int = 10
    }
    @SerialVersionUID(0L)
    final case class SubscriptionConfig(value: com.cyvovel.mia.entities.SubscriptionConfig)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.SubscriptionConfig
      override def isSubscriptionConfig: _root_.scala.Boolean = true
      override def subscriptionConfig
          : _root_.scala.Option[com.cyvovel.mia.entities.SubscriptionConfig] =
        Some(value)
      override def number: _root_.scala.Int = 11
    }
    @SerialVersionUID(0L)
    final case class JobCancel(value: com.cyvovel.mia.entities.JobCancel)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobCancel
      override def isJobCancel: _root_.scala.Boolean = true
      override def jobCancel: _root_.scala.Option[com.cyvovel.mia.entities.JobCancel] =
        Some(value)
      override def number: _root_.scala.Int = 12
    }
    @SerialVersionUID(0L)
    final case class JobRequest(value: com.cyvovel.mia.entities.JobRequest)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobRequest
      override def isJobRequest: _root_.scala.Boolean = true
      override def jobRequest: _root_.scala.Option[com.cyvovel.mia.entities.JobRequest] =
        Some(value)
      override def number: _root_.scala.Int = 13
    }
    @SerialVersionUID(0L)
    final case class Payload(value: com.cyvovel.mia.entities.Payload)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Payload
      override def isPayload: _root_.scala.Boolean = true
      override def payload: _root_.scala.Option[com.cyvovel.mia.entities.Payload] =
        Some(value)
      override def number: _root_.scala.Int = 14
    }
    @SerialVersionUID(0L)
    final case class Pickup(value: com.cyvovel.mia.entities.Pickup)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Pickup
      override def isPickup: _root_.scala.Boolean = true
      override def pickup: _root_.scala.Option[com.cyvovel.mia.entities.Pickup] =
        Some(value)
      override def number: _root_.scala.Int = 15
    }
    @SerialVersionUID(0L)
    final case class Dropoff(value: com.cyvovel.mia.entities.Dropoff)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Dropoff
      override def isDropoff: _root_.scala.Boolean = true
      override def dropoff: _root_.scala.Option[com.cyvovel.mia.entities.Dropoff] =
        Some(value)
      override def number: _root_.scala.Int = 16
    }
    @SerialVersionUID(0L)
    final case class JobSegmentModify(value: com.cyvovel.mia.entities.JobSegmentModify)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobSegmentModify
      override def isJobSegmentModify: _root_.scala.Boolean = true
      override def jobSegmentModify
          : _root_.scala.Option[com.cyvovel.mia.entities.JobSegmentModify] =
        Some(value)
      override def number: _root_.scala.Int = 17
    }
    @SerialVersionUID(0L)
    final case class RobotFault(value: com.cyvovel.mia.entities.RobotFault)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.RobotFault
      override def isRobotFault: _root_.scala.Boolean = true
      override def robotFault: _root_.scala.Option[com.cyvovel.mia.entities.RobotFault] =
        Some(value)
      override def number: _root_.scala.Int = 18
    }
    @SerialVersionUID(0L)
    final case class DataStoreValueQuery(value: com.cyvovel.mia.entities.DataStoreValueQuery)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValueQuery
      override def isDataStoreValueQuery: _root_.scala.Boolean = true
      override def dataStoreValueQuery
          : _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueQuery] =
        Some(value)
      /**
       * Number 20, not 19: the members after RobotFault start at 20, matching tag 162 in
       * mergeFrom.
       */
      override def number: _root_.scala.Int = 20
    }
    @SerialVersionUID(0L)
    final case class WaitTaskCancelQuery(value: com.cyvovel.mia.entities.WaitTaskCancelQuery)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.WaitTaskCancelQuery
      override def isWaitTaskCancelQuery: _root_.scala.Boolean = true
      override def waitTaskCancelQuery
          : _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskCancelQuery] =
        Some(value)
      override def number: _root_.scala.Int = 21
    }
    @SerialVersionUID(0L)
    final case class WaitTaskStateQuery(value: com.cyvovel.mia.entities.WaitTaskStateQuery)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.WaitTaskStateQuery
      override def isWaitTaskStateQuery: _root_.scala.Boolean = true
      override def waitTaskStateQuery
          : _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskStateQuery] =
        Some(value)
      override def number: _root_.scala.Int = 22
    }
    @SerialVersionUID(0L)
    final case class LicenseInfo(value: com.cyvovel.mia.entities.LicenseInfo)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.LicenseInfo
      override def isLicenseInfo: _root_.scala.Boolean = true
      override def licenseInfo: _root_.scala.Option[com.cyvovel.mia.entities.LicenseInfo] =
        Some(value)
      override def number: _root_.scala.Int = 23
    }
    @SerialVersionUID(0L)
    final case class SendText(value: com.cyvovel.mia.entities.SendText)
        extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.SendText
      override def isSendText: _root_.scala.Boolean = true
      override def sendText: _root_.scala.Option[com.cyvovel.mia.entities.SendText] =
        Some(value)
      override def number: _root_.scala.Int = 24
    }
  }
  /**
   * Lenses for Updatable's update, as in w.update(_.entityCategory := "x"). Oneof lenses read
   * through the get* accessors. A robot lens on a wrapper holding a Job therefore reads
   * Robot.defaultInstance, and setting through it switches the case to Robot and drops the Job.
   */
  implicit class ArEntityMessageWrapperLens[UpperPB](
      _l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.ArEntityMessageWrapper]
  ) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.ArEntityMessageWrapper](
        _l
      ) {
    def entityCategory: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] =
      field(_.entityCategory)((c_, f_) => c_.copy(entityCategory = f_))
    def robot: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Robot] =
      field(_.getRobot)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot(f_)))
    def job: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Job] =
      field(_.getJob)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job(f_)))
    def jobSegment: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment] =
      field(_.getJobSegment)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment(f_)))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Goal] =
      field(_.getGoal)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal(f_)))
    def dataStoreValue
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValue] =
      field(_.getDataStoreValue)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue(f_)))
    def dataStoreValueHistory
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValueHistory] =
      field(_.getDataStoreValueHistory)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory(f_)))
    def dataStoreValueHistoryInternal: _root_.scalapb.lenses.Lens[
      UpperPB,
      com.cyvovel.mia.entities.DataStoreValueHistoryInternal
    ] = field(_.getDataStoreValueHistoryInternal)(
      (c_, f_) =>
        c_.copy(
          messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal(f_)
        )
    )
    def dataStoreItem: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreItem] =
      field(_.getDataStoreItem)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem(f_)))
    def pickupDropoff
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoff] =
      field(_.getPickupDropoff)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff(f_)))
    def subscriptionConfig
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.SubscriptionConfig] =
      field(_.getSubscriptionConfig)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig(f_)))
    def jobCancel: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancel] =
      field(_.getJobCancel)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel(f_)))
    def jobRequest: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobRequest] =
      field(_.getJobRequest)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest(f_)))
    def payload: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Payload] =
      field(_.getPayload)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload(f_)))
    def pickup: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Pickup] =
      field(_.getPickup)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup(f_)))
    def dropoff: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Dropoff] =
      field(_.getDropoff)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff(f_)))
    def jobSegmentModify
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentModify] =
      field(_.getJobSegmentModify)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify(f_)))
    def robotFault: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.RobotFault] =
      field(_.getRobotFault)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault(f_)))
    def dataStoreValueQuery
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValueQuery] =
      field(_.getDataStoreValueQuery)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery(f_)))
    def waitTaskCancelQuery
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.WaitTaskCancelQuery] =
      field(_.getWaitTaskCancelQuery)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery(f_)))
    def waitTaskStateQuery
        : _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.WaitTaskStateQuery] =
      field(_.getWaitTaskStateQuery)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery(f_)))
    def licenseInfo: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.LicenseInfo] =
      field(_.getLicenseInfo)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo(f_)))
    def sendText: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.SendText] =
      field(_.getSendText)((c_, f_) => c_.copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText(f_)))
    /**
     * Lens over the whole oneof, for replacing or inspecting the case as a MessageEntity rather
     * than through a single member.
     */
    def messageEntity: _root_.scalapb.lenses.Lens[
      UpperPB,
      com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity
    ] = field(_.messageEntity)((c_, f_) => c_.copy(messageEntity = f_))
  }
  /**
   * Field numbers as constants, matching writeTo's tags, mergeFrom's cases and each case class's
   * number. Field 19 has no constant.
   */
  final val ENTITYCATEGORY_FIELD_NUMBER = 1
  final val ROBOT_FIELD_NUMBER = 2
  final val JOB_FIELD_NUMBER = 3
  final val JOBSEGMENT_FIELD_NUMBER = 4
  final val GOAL_FIELD_NUMBER = 5
  final val DATASTOREVALUE_FIELD_NUMBER = 6
  final val DATASTOREVALUEHISTORY_FIELD_NUMBER = 7
  final val DATASTOREVALUEHISTORYINTERNAL_FIELD_NUMBER = 8
  final val DATASTOREITEM_FIELD_NUMBER = 9
  final val PICKUPDROPOFF_FIELD_NUMBER = 10
  final val SUBSCRIPTIONCONFIG_FIELD_NUMBER = 11
  final val JOBCANCEL_FIELD_NUMBER = 12
  final val JOBREQUEST_FIELD_NUMBER = 13
  final val PAYLOAD_FIELD_NUMBER = 14
  final val PICKUP_FIELD_NUMBER = 15
  final val DROPOFF_FIELD_NUMBER = 16
  final val JOBSEGMENTMODIFY_FIELD_NUMBER = 17
  final val ROBOTFAULT_FIELD_NUMBER = 18
  final val DATASTOREVALUEQUERY_FIELD_NUMBER = 20
  final val WAITTASKCANCELQUERY_FIELD_NUMBER = 21
  final val WAITTASKSTATEQUERY_FIELD_NUMBER = 22
  final val LICENSEINFO_FIELD_NUMBER = 23
  final val SENDTEXT_FIELD_NUMBER = 24
  /**
   * Builds a wrapper with both fields given explicitly; unlike the case class constructor, it has
   * no default for messageEntity.
   */
  def of(
      entityCategory: _root_.scala.Predef.String,
      messageEntity: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity
  ): _root_.com.cyvovel.mia.entities.ArEntityMessageWrapper =
    _root_.com.cyvovel.mia.entities.ArEntityMessageWrapper(
      entityCategory,
      messageEntity
    )
}
