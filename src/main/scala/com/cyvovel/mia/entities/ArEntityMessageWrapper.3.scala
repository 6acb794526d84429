package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.WrappedEntity

@SerialVersionUID(0L)
final case class ArEntityMessageWrapper(
    entityCategory: _root_.scala.Predef.String,
    messageEntity: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
    extends scalapb.GeneratedMessage
    with scalapb.Message[ArEntityMessageWrapper]
    with scalapb.lenses.Updatable[ArEntityMessageWrapper]
    with WrappedEntity {
  /**
   * Sums the wire size of every present field. The oneof holds one case at most, so at most one of
   * the blocks below adds anything. Each entry is its tag bytes, plus the varint length prefix,
   * plus the body. For example, a 300-byte robot adds 1 + 2 + 300 = 303.
   */
  private[this] def __computeSerializedValue(): _root_.scala.Int = {
    var __size = 0

    {
      val __value = entityCategory
      // The string is counted even when empty, because it is required. An empty string still costs
      // 2 bytes, one for the tag and one for the zero length, so the total here is never below 2.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, __value)
    }
    if (messageEntity.robot.isDefined) {
      val __value = messageEntity.robot.get
      // Field 2, length-delimited, has tag (2 << 3) | 2 = 18. It fits in one varint byte, so the
      // tag costs 1.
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
      // From field 16 on the tag needs two bytes: (16 << 3) | 2 = 130, which is above 127, the
      // one-byte varint limit. Every case from here down therefore adds 2, not 1.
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
    __size
  }

  /**
   * Zero means the size has not been computed yet. It cannot mean a real size of zero, since the
   * required string always adds at least 2 bytes, so after the first call the cached value is
   * used. The message is immutable, so two threads racing here compute and store the same number.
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
   * Returns a new instance and leaves this one unchanged. Reading stops at tag 0, which readTag
   * returns at end of input.
   */
  def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.ArEntityMessageWrapper = {
    var __entityCategory = this.entityCategory
    // A set bit marks a required field not yet read; bit 0 is entityCategory.
    var __requiredFields0: _root_.scala.Long = 0x1L
    var __messageEntity = this.messageEntity
    var _done__ = false
    while (!_done__) {
      val _tag__ = _input__.readTag()
      _tag__ match {
        case 0 =>
          _done__ = true
        case 10 =>
          // If field 1 appears more than once, the last occurrence wins.
          __entityCategory = _input__.readString()
          __requiredFields0 &= ~0x1L
        case 18 =>
          // Tags here are fieldNumber * 8 + 2. If this instance already holds a robot, the bytes
          // are merged into it; otherwise they are merged into the default instance. Reading any
          // oneof case replaces whichever case was held before, so the last case in the stream
          // wins.
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Robot(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.robot.getOrElse(com.cyvovel.mia.entities.Robot.defaultInstance)))
        case 26 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Job(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.job.getOrElse(com.cyvovel.mia.entities.Job.defaultInstance)))
        case 34 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegment(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.jobSegment.getOrElse(com.cyvovel.mia.entities.JobSegment.defaultInstance)))
        case 42 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Goal(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.goal.getOrElse(com.cyvovel.mia.entities.Goal.defaultInstance)))
        case 50 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValue(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.dataStoreValue.getOrElse(com.cyvovel.mia.entities.DataStoreValue.defaultInstance)))
        case 58 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistory(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.dataStoreValueHistory.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistory.defaultInstance)))
        case 66 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueHistoryInternal(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.dataStoreValueHistoryInternal.getOrElse(com.cyvovel.mia.entities.DataStoreValueHistoryInternal.defaultInstance)))
        case 74 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreItem(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.dataStoreItem.getOrElse(com.cyvovel.mia.entities.DataStoreItem.defaultInstance)))
        case 82 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.PickupDropoff(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.pickupDropoff.getOrElse(com.cyvovel.mia.entities.PickupDropoff.defaultInstance)))
        case 90 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SubscriptionConfig(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.subscriptionConfig.getOrElse(com.cyvovel.mia.entities.SubscriptionConfig.defaultInstance)))
        case 98 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobCancel(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.jobCancel.getOrElse(com.cyvovel.mia.entities.JobCancel.defaultInstance)))
        case 106 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobRequest(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.jobRequest.getOrElse(com.cyvovel.mia.entities.JobRequest.defaultInstance)))
        case 114 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Payload(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.payload.getOrElse(com.cyvovel.mia.entities.Payload.defaultInstance)))
        case 122 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Pickup(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.pickup.getOrElse(com.cyvovel.mia.entities.Pickup.defaultInstance)))
        case 130 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Dropoff(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.dropoff.getOrElse(com.cyvovel.mia.entities.Dropoff.defaultInstance)))
        case 138 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.JobSegmentModify(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.jobSegmentModify.getOrElse(com.cyvovel.mia.entities.JobSegmentModify.defaultInstance)))
        case 146 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.RobotFault(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.robotFault.getOrElse(com.cyvovel.mia.entities.RobotFault.defaultInstance)))
        // Tag 154, which would be field 19, has no case. Such a field, like any other unmatched
        // tag, falls to skipField below and is discarded, not kept.
        case 162 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.DataStoreValueQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.dataStoreValueQuery.getOrElse(com.cyvovel.mia.entities.DataStoreValueQuery.defaultInstance)))
        case 170 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskCancelQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.waitTaskCancelQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskCancelQuery.defaultInstance)))
        case 178 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.WaitTaskStateQuery(
            _root_.scalapb.LiteParser.readMessage(
              _input__,
              messageEntity.waitTaskStateQuery.getOrElse(com.cyvovel.mia.entities.WaitTaskStateQuery.defaultInstance)))
        case 186 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.LicenseInfo(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.licenseInfo.getOrElse(com.cyvovel.mia.entities.LicenseInfo.defaultInstance)))
        case 194 =>
          __messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.SendText(
            _root_.scalapb.LiteParser.readMessage(_input__, messageEntity.sendText.getOrElse(com.cyvovel.mia.entities.SendText.defaultInstance)))
        // Unknown fields are skipped and not retained. Re-serializing the result drops them.
        case tag => _input__.skipField(tag)
      }
    }
    // Only entityCategory is required. Its absence fails the whole parse, with no partial result.
    if (__requiredFields0 != 0L) {
      throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.")
    }
    com.cyvovel.mia.entities.ArEntityMessageWrapper(
      entityCategory = __entityCategory,
      messageEntity = __messageEntity
    )
  }
  def withEntityCategory(__v: _root_.scala.Predef.String): ArEntityMessageWrapper = copy(entityCategory = __v)
  /**
   * Returns the default Robot when another case or no case is set. A default value and an absent
   * one look the same here; use messageEntity.isRobot to tell them apart.
   */
  def getRobot: com.cyvovel.mia.entities.Robot = messageEntity.robot.getOrElse(com.cyvovel.mia.entities.Robot.defaultInstance)
  /**
   * Replaces whatever oneof case was set, not just a previous robot.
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
   * Sets the oneof to Empty. After this every getX returns its default instance and every isX is
   * false.
   */
  def clearMessageEntity: ArEntityMessageWrapper = copy(messageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty)
  /**
   * Accepts any case, Empty included, and replaces the current one wholesale.
   */
  def withMessageEntity(__v: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity): ArEntityMessageWrapper = copy(messageEntity = __v)
  /**
   * Unset oneof members come back as null, not None. Because the match is unchecked, a number with
   * no case, 19 among them, throws MatchError.
   */
  def getFieldByNumber(__fieldNumber: _root_.scala.Int): _root_.scala.Any = {
    (__fieldNumber: @_root_.scala.unchecked) match {
      case 1 => entityCategory
      // Field 2 yields null unless the robot case is set, and the same holds for each field below.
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
   * The text is printed on a single line and keeps Unicode characters as they are, without
   * escaping them.
   */
  def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
  def companion = com.cyvovel.mia.entities.ArEntityMessageWrapper
}

object ArEntityMessageWrapper extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.ArEntityMessageWrapper] {
  /**
   * Each accessor defaults to false or None here. Each case overrides only its own pair, so at
   * most one isX is true and at most one option is Some.
   */
  sealed trait MessageEntity extends _root_.scalapb.GeneratedOneof {
    /**
     * These defaults cover every non-empty case. Only Empty overrides them, to report itself as
     * empty.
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
    def robot: _root_.scala.Option[com.cyvovel.mia.entities.Robot] = _root_.scala.None
    def job: _root_.scala.Option[com.cyvovel.mia.entities.Job] = _root_.scala.None
    def jobSegment: _root_.scala.Option[com.cyvovel.mia.entities.JobSegment] = _root_.scala.None
    def goal: _root_.scala.Option[com.cyvovel.mia.entities.Goal] = _root_.scala.None
    def dataStoreValue: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValue] = _root_.scala.None
    def dataStoreValueHistory: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistory] = _root_.scala.None
    def dataStoreValueHistoryInternal: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal] = _root_.scala.None
    def dataStoreItem: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreItem] = _root_.scala.None
    def pickupDropoff: _root_.scala.Option[com.cyvovel.mia.entities.PickupDropoff] = _root_.scala.None
    def subscriptionConfig: _root_.scala.Option[com.cyvovel.mia.entities.SubscriptionConfig] = _root_.scala.None
    def jobCancel: _root_.scala.Option[com.cyvovel.mia.entities.JobCancel] = _root_.scala.None
    def jobRequest: _root_.scala.Option[com.cyvovel.mia.entities.JobRequest] = _root_.scala.None
    def payload: _root_.scala.Option[com.cyvovel.mia.entities.Payload] = _root_.scala.None
    def pickup: _root_.scala.Option[com.cyvovel.mia.entities.Pickup] = _root_.scala.None
    def dropoff: _root_.scala.Option[com.cyvovel.mia.entities.Dropoff] = _root_.scala.None
    def jobSegmentModify: _root_.scala.Option[com.cyvovel.mia.entities.JobSegmentModify] = _root_.scala.None
    def robotFault: _root_.scala.Option[com.cyvovel.mia.entities.RobotFault] = _root_.scala.None
    def dataStoreValueQuery: _root_.scala.Option[com.cyvovel.mia.entities.DataStoreValueQuery] = _root_.scala.None
    def waitTaskCancelQuery: _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskCancelQuery] = _root_.scala.None
    def waitTaskStateQuery: _root_.scala.Option[com.cyvovel.mia.entities.WaitTaskStateQuery] = _root_.scala.None
    def licenseInfo: _root_.scala.Option[com.cyvovel.mia.entities.LicenseInfo] = _root_.scala.None
    def sendText: _root_.scala.Option[com.cyvovel.mia.entities.SendText] = _root_.scala.None
  }
  object MessageEntity {
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = _root_.scala.Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      /**
       * Zero is not a valid protobuf field number, so it cannot clash with any real case.
       */
      override def number: _root_.scala.Int = 0
      /**
       * Always throws, so callers must check isDefined or match on the case before reading value.
       */
      override def value: _root_.scala.Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }

    @SerialVersionUID(0L)
    final case class Robot(value: com.cyvovel.mia.entities.Robot) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Robot
      override def isRobot: _root_.scala.Boolean = true
      override def robot: _root_.scala.Option[com.cyvovel.mia.entities.Robot] = Some(value)
      /**
       * This must equal the field number used in tag 18 and in getFieldByNumber, or lookups by
       * number would go out of step with the wire format.
       */
      override def number: _root_.scala.Int = 2
    }
  }
}
