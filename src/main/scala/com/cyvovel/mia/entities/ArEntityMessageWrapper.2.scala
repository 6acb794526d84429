package com.cyvovel.mia.entities

/**
 * Pinned so that Java serialization compatibility rests on this fixed value and not on a UID
 * computed from the class shape.
 */
@SerialVersionUID(0L)
final case class ArEntityMessageWrapper(entityCategory: String, messageEntity: com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity = com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity.Empty) extends scalapb.GeneratedMessage with scalapb.Message[ArEntityMessageWrapper] with scalapb.lenses.Updatable[ArEntityMessageWrapper] with com.cyvovel.mia.networking.WrappedEntity {
                                       /**
                                        * Being transient, this cache is left out of Java
                                        * serialization, so a deserialized instance starts again at
                                        * 0.
                                        */
                                       @transient
                                       private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
                                       /**
                                        * Writes field 1 first, then the one active oneof member,
                                        * with field numbers in ascending order.
                                        */
                                       def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
                                         // Written even when entityCategory is empty, so field 1
                                         // is always present in the output.
                                         _output__.writeString(1, entityCategory)
                                         // messageEntity holds a single case, so at most one of
                                         // the blocks below writes anything.
                                         messageEntity.robot.foreach { __v =>
                                           val __m = __v
                                           // Wire type 2 means length-delimited. The tag varint is
                                           // (field << 3) | 2, so field 2 encodes as 18, a single
                                           // byte 0x12.
                                           _output__.writeTag(2, 2)
                                           // The length must equal the number of bytes the next
                                           // line writes, or a reader will misframe every field
                                           // after this one. For a child of 5 bytes the prefix is
                                           // the single byte 0x05.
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
                                         // From field 16 on, the tag needs two bytes. (16 << 3) |
                                         // 2 = 130 encodes as 0x82 0x01, while field 15 still fits
                                         // in one byte, 122.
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
                                         // Field numbers jump from 18 to 20. No field 19 is
                                         // written here or read in getField.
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
                                           // Field 24's tag is (24 << 3) | 2 = 194, written as
                                           // 0xC2 0x01.
                                           _output__.writeTag(24, 2)
                                           _output__.writeUInt32NoTag(__m.serializedSize)
                                           __m.writeTo(_output__)
                                         };
                                       }
                                       /**
                                        * Reflective read by descriptor. An unset oneof member
                                        * yields PEmpty, not a default message, so callers can tell
                                        * "absent" from "default".
                                        */
                                       def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
                                         // This is a reference-identity check. A descriptor from
                                         // any other message type, even one with the same field
                                         // numbers, fails here with IllegalArgumentException.
                                         require(__field.containingMessage eq companion.scalaDescriptor)
                                         (__field.number: @_root_.scala.unchecked) match {
                                           // Always a PString, even for an empty category,
                                           // matching writeTo, which never skips field 1.
                                           case 1 => _root_.scalapb.descriptors.PString(entityCategory)
                                           // The value is present only when robot is the active
                                           // case. Every other case, including Empty, gives
                                           // PEmpty.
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
                                           // There is no case for 19. Any number without a case
                                           // throws MatchError; @unchecked only silences the
                                           // exhaustiveness warning.
                                           case 20 => messageEntity.dataStoreValueQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
                                           case 21 => messageEntity.waitTaskCancelQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
                                           case 22 => messageEntity.waitTaskStateQuery.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
                                           case 23 => messageEntity.licenseInfo.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
                                           case 24 => messageEntity.sendText.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
                                         }
                                       }
                                     }

/**
 * Companion that parses and describes ArEntityMessageWrapper.
 */
object ArEntityMessageWrapper extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.ArEntityMessageWrapper] {
  // Lens accessors; setting a oneof member replaces the whole messageEntity case
  implicit class ArEntityMessageWrapperLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.ArEntityMessageWrapper]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.ArEntityMessageWrapper](_l) {
    /**
     * Changes only entityCategory and leaves the active messageEntity case untouched.
     */
    def entityCategory: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.entityCategory)((c_, f_) => c_.copy(entityCategory = f_))
    /**
     * The getter reads through getRobot, which in ScalaPB returns the default Robot when another
     * case is active. So a modify on a wrapper holding a Job sees a default Robot and, on set,
     * replaces the Job with a Robot case.
     */
    def robot: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Robot] = field(_.getRobot)((c_, f_) => c_.copy(messageEntity = MessageEntity.Robot(f_)))
    def job: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Job] = field(_.getJob)((c_, f_) => c_.copy(messageEntity = MessageEntity.Job(f_)))
    def jobSegment: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegment] = field(_.getJobSegment)((c_, f_) => c_.copy(messageEntity = MessageEntity.JobSegment(f_)))
    def goal: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Goal] = field(_.getGoal)((c_, f_) => c_.copy(messageEntity = MessageEntity.Goal(f_)))
    def dataStoreValue: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValue] = field(_.getDataStoreValue)((c_, f_) => c_.copy(messageEntity = MessageEntity.DataStoreValue(f_)))
    def dataStoreValueHistory: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValueHistory] = field(_.getDataStoreValueHistory)((c_, f_) => c_.copy(messageEntity = MessageEntity.DataStoreValueHistory(f_)))
    def dataStoreValueHistoryInternal: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValueHistoryInternal] = field(_.getDataStoreValueHistoryInternal)((c_, f_) => c_.copy(messageEntity = MessageEntity.DataStoreValueHistoryInternal(f_)))
    def dataStoreItem: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreItem] = field(_.getDataStoreItem)((c_, f_) => c_.copy(messageEntity = MessageEntity.DataStoreItem(f_)))
    def pickupDropoff: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoff] = field(_.getPickupDropoff)((c_, f_) => c_.copy(messageEntity = MessageEntity.PickupDropoff(f_)))
    def subscriptionConfig: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.SubscriptionConfig] = field(_.getSubscriptionConfig)((c_, f_) => c_.copy(messageEntity = MessageEntity.SubscriptionConfig(f_)))
    def jobCancel: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobCancel] = field(_.getJobCancel)((c_, f_) => c_.copy(messageEntity = MessageEntity.JobCancel(f_)))
    def jobRequest: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobRequest] = field(_.getJobRequest)((c_, f_) => c_.copy(messageEntity = MessageEntity.JobRequest(f_)))
    def payload: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Payload] = field(_.getPayload)((c_, f_) => c_.copy(messageEntity = MessageEntity.Payload(f_)))
    def pickup: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Pickup] = field(_.getPickup)((c_, f_) => c_.copy(messageEntity = MessageEntity.Pickup(f_)))
    def dropoff: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Dropoff] = field(_.getDropoff)((c_, f_) => c_.copy(messageEntity = MessageEntity.Dropoff(f_)))
    def jobSegmentModify: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.JobSegmentModify] = field(_.getJobSegmentModify)((c_, f_) => c_.copy(messageEntity = MessageEntity.JobSegmentModify(f_)))
    def robotFault: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.RobotFault] = field(_.getRobotFault)((c_, f_) => c_.copy(messageEntity = MessageEntity.RobotFault(f_)))
    def dataStoreValueQuery: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.DataStoreValueQuery] = field(_.getDataStoreValueQuery)((c_, f_) => c_.copy(messageEntity = MessageEntity.DataStoreValueQuery(f_)))
    def waitTaskCancelQuery: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.WaitTaskCancelQuery] = field(_.getWaitTaskCancelQuery)((c_, f_) => c_.copy(messageEntity = MessageEntity.WaitTaskCancelQuery(f_)))
    def waitTaskStateQuery: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.WaitTaskStateQuery] = field(_.getWaitTaskStateQuery)((c_, f_) => c_.copy(messageEntity = MessageEntity.WaitTaskStateQuery(f_)))
    def licenseInfo: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.LicenseInfo] = field(_.getLicenseInfo)((c_, f_) => c_.copy(messageEntity = MessageEntity.LicenseInfo(f_)))
    def sendText: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.SendText] = field(_.getSendText)((c_, f_) => c_.copy(messageEntity = MessageEntity.SendText(f_)))
    /**
     * Replaces the oneof as a whole. Setting MessageEntity.Empty clears whichever member was
     * active.
     */
    def messageEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity] = field(_.messageEntity)((c_, f_) => c_.copy(messageEntity = f_))
  }
}
