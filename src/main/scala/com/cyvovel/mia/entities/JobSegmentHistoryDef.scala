/*
 * Describes the JobSegmentHistory entity to the generic entity framework: its class tag,
 * companion, event-bus category, one definition object per field, and the CRUD, REST, IO and MQ
 * handlers that serve it. Each field definition pairs a descriptor, looked up by name on the
 * companion's javaDescriptor, with a setter that calls the entity's with or clear method. The
 * fields set gathers these so generic code can reach every field. Hollow instances get a fresh upd
 * time on top of the base behaviour. The last statement registers the object, so registration
 * happens when the object is first initialised.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.EntityDefinition._
import com.cyvovel.mia.utils._

import scala.reflect.ClassTag

object JobSegmentHistoryDef extends EntityDefinition[JobSegmentHistory] {
  override def tag: ClassTag[JobSegmentHistory] = ClassTag[JobSegmentHistory](classOf[JobSegmentHistory])
  override def companion = JobSegmentHistory
  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "JobSegmentHistory")

  // Upon hollow creation the upd field is set to the current time
  override def newHollowInstance(namekey: String): JobSegmentHistory = {
    // Builds the base hollow instance for the namekey, then stamps upd with the current wall-clock
    // time in milliseconds, so whatever upd the base gave is always replaced.
    super
      .newHollowInstance(namekey)
      .withUpd(new Timestamp(System.currentTimeMillis))
  }

  /**
   * Update Timestamp
   */
  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[Timestamp])

    // The string must match the schema field name exactly; schema names are lower camel case
    // ("upd"), while these vals are upper camel case (Upd).
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withUpd(value)
  }
  /**
   * Sequence in the history
   */
  val Seq = new SimpleFieldDefinition {
    // Inside this object the name Seq refers to this field definition and hides the standard Scala
    // Seq collection type.
    type V = Int
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[Int])

    val descriptor = companion.javaDescriptor.findFieldByName("seq")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withSeq(value)
  }
  /**
   * Segment Id
   */
  val SegmentId = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("segmentId")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withSegmentId(value)
  }
  /**
   * Segment Type (Pickup/DropOff)
   */
  val SegmentType = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("segmentType")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withSegmentType(value)
  }
  /**
   * Status
   */
  val Status = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("status")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withStatus(value)
  }
  val SubStatus = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("subStatus")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withSubStatus(value)
  }
  /**
   * job ID
   */
  val Job = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("job")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withJob(value)
  }
  /**
   * namekey of Robot
   */
  val Robot = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("robot")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withRobot(value)
  }
  /**
   * Id of the linked job segment
   */
  val LinkedJobSegment = new OptionalSimpleFieldDefinition {
    // Optional fields declare Value instead of V and supply get themselves, mapping between an
    // Option and the entity's with and clear methods.
    type Value = String

    val descriptor = companion.javaDescriptor.findFieldByName("linkedJobSegment")
    def set(entity: JobSegmentHistory, value: Option[Value]): JobSegmentHistory =
      // For example, Some("s1") calls withLinkedJobSegment("s1"), while None calls
      // clearLinkedJobSegment; CompletedTimestamp and CancelReason follow the same pattern.
      if (value.isDefined) entity.withLinkedJobSegment(value.get) else entity.clearLinkedJobSegment
    def get(entity: JobSegmentHistory): Option[Value]                     = entity.linkedJobSegment
  }
  /**
   * Goal name
   */
  val GoalName = new SimpleFieldDefinition {
    type V = String
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[String])

    val descriptor = companion.javaDescriptor.findFieldByName("goalName")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withGoalName(value)
  }
  val Priority = new SimpleFieldDefinition {
    type V = Int
    override implicit val vtag: ClassTag[V] = ClassTag[V](classOf[Int])

    val descriptor = companion.javaDescriptor.findFieldByName("priority")
    def set(entity: JobSegmentHistory, value: V): JobSegmentHistory       = entity.withPriority(value)
  }
  /**
   * Completed or Cancelled Timestamp
   */
  val CompletedTimestamp = new OptionalSimpleFieldDefinition {
    type Value = Timestamp

    val descriptor = companion.javaDescriptor.findFieldByName("completedTimestamp")
    def set(entity: JobSegmentHistory, value: Option[Value]): JobSegmentHistory =
      if (value.isDefined) entity.withCompletedTimestamp(value.get) else entity.clearCompletedTimestamp
    def get(entity: JobSegmentHistory): Option[Value]                           = entity.completedTimestamp
  }
  /**
   * Cancel Reason
   */
  val CancelReason = new OptionalSimpleFieldDefinition {
    type Value = String

    val descriptor = companion.javaDescriptor.findFieldByName("cancelReason")
    def set(entity: JobSegmentHistory, value: Option[Value]): JobSegmentHistory =
      if (value.isDefined) entity.withCancelReason(value.get) else entity.clearCancelReason
    def get(entity: JobSegmentHistory): Option[Value]                           = entity.cancelReason
  }

  /**
   * Holds 14 entries: Namekey from the base definition plus the 13 fields defined above. A field
   * added above must also be listed here to be part of this set, and as a Set it keeps no
   * declaration order, so callers cannot rely on position.
   */
  override def fields: Set[FieldDefinition] = Set(
    Namekey,
    Upd,
    Seq,
    SegmentId,
    SegmentType,
    Status,
    SubStatus,
    Job,
    Robot,
    LinkedJobSegment,
    GoalName,
    Priority,
    CompletedTimestamp,
    CancelReason
  )

  /**
   * Each handler is created once, while the object initialises; the REST, IO and MQ classes each
   * point their entityDefinition back at this object.
   */
  override val crud = new JobSegmentHistoryCRUD
  override val rest = new JobSegmentHistoryREST
  override val io   = new JobSegmentHistoryIO
  override val mq   = new JobSegmentHistoryMQ

  /**
   * Only create, read, update and poll are declared as supported message IDs for this entity.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(CREATE, READ, UPDATE, POLL)

  // Scala initialises object members in order, so because this call comes last, every val above,
  // including crud, rest, io and mq, is already set when it runs; moving it higher would register
  // a partly initialised object.
  register(JobSegmentHistoryDef, ClassTag(classOf[JobSegmentHistory]))
}
