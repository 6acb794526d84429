package com.cyvovel.mia.entities

object ArEntityMessageWrapper extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.ArEntityMessageWrapper] {
  /**
   * Each case class stands for one member of the oneof, so a wrapper carries at most one entity at
   * a time.
   */
  object MessageEntity extends Serializable {
    /**
     * A pinned serial version keeps Java-serialized cases readable across rebuilds while the class
     * shape stays the same. Every case here uses the same value.
     */
    @SerialVersionUID(0L)
    final case class Job(value: com.cyvovel.mia.entities.Job) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Job
      override def isJob: Boolean = true
      override def job: Option[com.cyvovel.mia.entities.Job] = Some(value)
      /**
       * Field number of this oneof case on the wire. It must match the tag in the schema, or
       * stored and incoming messages will decode into another case or an unknown field.
       */
      override def number: Int = 3
    }
  
    @SerialVersionUID(0L)
    final case class JobSegment(value: com.cyvovel.mia.entities.JobSegment) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.JobSegment
      override def isJobSegment: Boolean = true
      override def jobSegment: Option[com.cyvovel.mia.entities.JobSegment] = Some(value)
      /**
       * The tag numbers of the cases run 3 to 9, one per case, with no two alike.
       */
      override def number: Int = 4
    }
  
    @SerialVersionUID(0L)
    final case class Goal(value: com.cyvovel.mia.entities.Goal) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.Goal
      override def isGoal: Boolean = true
      override def goal: Option[com.cyvovel.mia.entities.Goal] = Some(value)
      override def number: Int = 5
    }
  
    @SerialVersionUID(0L)
    final case class DataStoreValue(value: com.cyvovel.mia.entities.DataStoreValue) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValue
      override def isDataStoreValue: Boolean = true
      override def dataStoreValue: Option[com.cyvovel.mia.entities.DataStoreValue] = Some(value)
      override def number: Int = 6
    }
  
    @SerialVersionUID(0L)
    final case class DataStoreValueHistory(value: com.cyvovel.mia.entities.DataStoreValueHistory) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValueHistory
      override def isDataStoreValueHistory: Boolean = true
      override def dataStoreValueHistory: Option[com.cyvovel.mia.entities.DataStoreValueHistory] = Some(value)
      override def number: Int = 7
    }
  
    @SerialVersionUID(0L)
    final case class DataStoreValueHistoryInternal(value: com.cyvovel.mia.entities.DataStoreValueHistoryInternal) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreValueHistoryInternal
      override def isDataStoreValueHistoryInternal: Boolean = true
      override def dataStoreValueHistoryInternal: Option[com.cyvovel.mia.entities.DataStoreValueHistoryInternal] = Some(value)
      override def number: Int = 8
    }
  
    @SerialVersionUID(0L)
    final case class DataStoreItem(value: com.cyvovel.mia.entities.DataStoreItem) extends com.cyvovel.mia.entities.ArEntityMessageWrapper.MessageEntity {
      type ValueType = com.cyvovel.mia.entities.DataStoreItem
      override def isDataStoreItem: Boolean = true
      override def dataStoreItem: Option[com.cyvovel.mia.entities.DataStoreItem] = Some(value)
      override def number: Int = 9
    }
  }
}
