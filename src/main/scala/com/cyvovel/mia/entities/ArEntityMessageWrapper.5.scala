package com.cyvovel.mia.entities

object ArEntityMessageWrapper {

  object MessageEntity extends Serializable {
    /**
     * The UID is fixed at 0, so Java deserialization accepts objects written before this class
     * changed. Changing it makes those stored objects fail to load.
     */
    @SerialVersionUID(0L)
    final case class PickupDropoff(value: com.cyvovel.mia.entities.PickupDropoff) extends MessageEntity {
      /**
       * ValueType names the wrapped type, so code can refer to it generically.
       */
      type ValueType = com.cyvovel.mia.entities.PickupDropoff
      /**
       * Each case overrides only its own test and accessor. The others keep the inherited
       * versions.
       */
      override def isPickupDropoff: Boolean = true
      override def pickupDropoff: Option[com.cyvovel.mia.entities.PickupDropoff] = Some(value)
      /**
       * Each case returns its own number, 10 through 16 in order. No two cases share one, so this
       * value alone tells which case a MessageEntity holds.
       */
      override def number: Int = 10
    }
    @SerialVersionUID(0L)
    final case class SubscriptionConfig(value: com.cyvovel.mia.entities.SubscriptionConfig) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.SubscriptionConfig
      override def isSubscriptionConfig: Boolean = true
      override def subscriptionConfig: Option[com.cyvovel.mia.entities.SubscriptionConfig] = Some(value)
      override def number: Int = 11
    }
    @SerialVersionUID(0L)
    final case class JobCancel(value: com.cyvovel.mia.entities.JobCancel) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobCancel
      override def isJobCancel: Boolean = true
      override def jobCancel: Option[com.cyvovel.mia.entities.JobCancel] = Some(value)
      override def number: Int = 12
    }
    @SerialVersionUID(0L)
    final case class JobRequest(value: com.cyvovel.mia.entities.JobRequest) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobRequest
      override def isJobRequest: Boolean = true
      override def jobRequest: Option[com.cyvovel.mia.entities.JobRequest] = Some(value)
      override def number: Int = 13
    }
    @SerialVersionUID(0L)
    final case class Payload(value: com.cyvovel.mia.entities.Payload) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Payload
      override def isPayload: Boolean = true
      override def payload: Option[com.cyvovel.mia.entities.Payload] = Some(value)
      override def number: Int = 14
    }
    @SerialVersionUID(0L)
    final case class Pickup(value: com.cyvovel.mia.entities.Pickup) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Pickup
      override def isPickup: Boolean = true
      override def pickup: Option[com.cyvovel.mia.entities.Pickup] = Some(value)
      override def number: Int = 15
    }
    @SerialVersionUID(0L)
    final case class Dropoff(value: com.cyvovel.mia.entities.Dropoff) extends MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Dropoff
      override def isDropoff: Boolean = true
      override def dropoff: Option[com.cyvovel.mia.entities.Dropoff] = Some(value)
      override def number: Int = 16
    }
  }
}
