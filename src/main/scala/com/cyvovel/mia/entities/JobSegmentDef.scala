// $COVERAGE-OFF$
package com.cyvovel.mia.entities

import scala.reflect.{ClassTag, classTag}
import com.cyvovel.mia.utils._
import com.cyvovel.mia.eventbus.EventBusClassifiers
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.eventbus.EventBusEntityID.EntityCategory
import com.cyvovel.mia.entities.JobSegment._

/** Entity Definition */
object JobSegmentDef extends EntityDefinition[JobSegment] {

  /** Entity class runtime type */
  override def tag: ClassTag[JobSegment] = classTag[JobSegment]

  /** Entity companion object */
  override def companion: JobSegment.type = JobSegment

  /** Entity category identifier */
  override def categoryID: NameKeyID with EventBusEntityID =
    // Builds the category identifier by pairing EntityCategory with the literal name "JobSegment",
    // so entities of this type are identified under that name as a category.
    EventBusEntityID(EntityCategory, "JobSegment")

  /**
   * Unlike the inherited version, a hollow JobSegment produced here carries an update time, so a
   * new instance is never left with an unset Upd.
   */
  override def newHollowInstance(namekey: String): JobSegment =
    // The base hollow instance for the given namekey is taken first, then Upd is set to the
    // current wall-clock time in milliseconds via withUpd, and the result of withUpd is what gets
    // returned.
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis))

  /** Available fields */
  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    override val vtag:       ClassTag[V]                      = classTag[V]
    // Protobuf's findFieldByName returns null when the message has no field of that name, so each
    // string passed here must match a field name in the JobSegment schema exactly, including case
    // such as "segmentId".
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("upd")
    // Simple fields override only set here, while the enum and optional fields below also override
    // get.
    override def set(entity: JobSegment, value: V): JobSegment = entity.withUpd(value)
  }

  /**
   * Inside this object the name Seq refers to this field definition, so Scala's own Seq collection
   * must be written with a qualified name in this scope.
   */
  val Seq = new SimpleFieldDefinition {
    type V = Int
    override val vtag:       ClassTag[V]                      = classTag[V]
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("seq")
    override def set(entity: JobSegment, value: V): JobSegment = entity.withSeq(value)
  }

  val SegmentId = new SimpleFieldDefinition {
    type V = String
    override val vtag:       ClassTag[V]                      = classTag[V]
    // The lookup uses the camelCase name "segmentId", matching the other multi-word lookups such
    // as "goalName" and "linkedJobSegment".
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("segmentId")
    override def set(entity: JobSegment, value: V): JobSegment = entity.withSegmentId(value)
  }

  /**
   * Enum fields keep the typed enum value: set stores a Type through withSegmentType and get
   * returns entity.segmentType unchanged.
   */
  val SegmentType = new EnumFieldDefinition {
    type V = Type
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("segmentType")
    override val vtag:        ClassTag[V] = classTag[V]
    override def set(entity: JobSegment, value: V): JobSegment = entity.withSegmentType(value)
    override def get(entity: JobSegment): V = entity.segmentType
  }

  /**
   * Status and SubStatus follow the same enum pattern with the State and SubState types, and each
   * is read and written independently of the other.
   */
  val Status = new EnumFieldDefinition {
    type V = State
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("status")
    override val vtag:        ClassTag[V] = classTag[V]
    override def set(entity: JobSegment, value: V): JobSegment = entity.withStatus(value)
    override def get(entity: JobSegment): V = entity.status
  }

  val SubStatus = new EnumFieldDefinition {
    type V = SubState
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("subStatus")
    override val vtag:        ClassTag[V] = classTag[V]
    override def set(entity: JobSegment, value: V): JobSegment = entity.withSubStatus(value)
    override def get(entity: JobSegment): V = entity.subStatus
  }

  val Job = new SimpleFieldDefinition {
    type V = String
    override val vtag:       ClassTag[V]                      = classTag[V]
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("job")
    override def set(entity: JobSegment, value: V): JobSegment = entity.withJob(value)
  }

  /**
   * Optional fields take Option values, with the value type named Value rather than V as in the
   * simple and enum fields.
   */
  val Robot = new OptionalSimpleFieldDefinition {
    type Value = String
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("robot")
    // Some(v) stores v with withRobot, while None calls clearRobot, so set(e, None) yields an
    // entity whose robot reads back as None rather than as an empty string.
    override def set(entity: JobSegment, value: Option[Value]): JobSegment = if(value.isDefined) entity.withRobot(value.get) else entity.clearRobot
    override def get(entity: JobSegment): Option[Value] = entity.robot
  }

  val LinkedJobSegment = new OptionalSimpleFieldDefinition {
    type Value = String
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("linkedJobSegment")
    // The same Option mapping applies here: Some(id) writes through withLinkedJobSegment and None
    // clears the field.
    override def set(entity: JobSegment, value: Option[Value]): JobSegment = if(value.isDefined) entity.withLinkedJobSegment(value.get) else entity.clearLinkedJobSegment
    override def get(entity: JobSegment): Option[Value] = entity.linkedJobSegment
  }

  val GoalName = new SimpleFieldDefinition {
    type V = String
    override val vtag:       ClassTag[V]                      = classTag[V]
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("goalName")
    override def set(entity: JobSegment, value: V): JobSegment = entity.withGoalName(value)
  }

  /**
   * Priority is a plain Int with no bounds checked in this definition, so any Int passed to set is
   * stored as given.
   */
  val Priority = new SimpleFieldDefinition {
    type V = Int
    override val vtag:       ClassTag[V]                      = classTag[V]
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("priority")
    override def set(entity: JobSegment, value: V): JobSegment = entity.withPriority(value)
  }

  val CompletedTimestamp = new OptionalSimpleFieldDefinition {
    type Value = Timestamp
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("completedTimestamp")
    // A None value clears the completion time, so set(e, None) followed by get returns None,
    // whereas Some(t) stores t.
    override def set(entity: JobSegment, value: Option[Value]): JobSegment = if(value.isDefined) entity.withCompletedTimestamp(value.get) else entity.clearCompletedTimestamp
    override def get(entity: JobSegment): Option[Value] = entity.completedTimestamp
  }

  /**
   * CancelReason is optional, so an entity that was never cancelled reads None here; nothing in
   * this definition ties the field to Status.
   */
  val CancelReason = new OptionalSimpleFieldDefinition {
    type Value = String
    override val descriptor: com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("cancelReason")
    // Some(r) is written with withCancelReason and None goes through clearCancelReason, following
    // the same pattern as the other optional fields.
    override def set(entity: JobSegment, value: Option[Value]): JobSegment = if(value.isDefined) entity.withCancelReason(value.get) else entity.clearCancelReason
    override def get(entity: JobSegment): Option[Value] = entity.cancelReason
  }

  /** Set of available field definitions */
  override def fields: Set[FieldDefinition] = Set(Namekey, Upd, Seq, SegmentId, SegmentType, Status, SubStatus, Job, Robot, LinkedJobSegment, GoalName, Priority, CompletedTimestamp, CancelReason)

  /** Defines CRUD service for this entity */
  override val crud = new JobSegmentCRUD

  /** Defines REST API for this entity */
  override val rest = new JobSegmentREST

  /** Defines external formats mapping for this entity */
  override val io = new JobSegmentIO

  /** Defines message queue domain model for this entity */
  override val mq = new JobSegmentMQ

  /** Set of supported Command identifiers */
  override val supportedCommands: Set[com.cyvovel.mia.eventbus.EventBusMessageID] = Set(EventBusClassifiers.READ, EventBusClassifiers.POLL)

  /** Register this module as a definition for the type */
  EntityDefinition.register(this)
}
// $COVERAGE-ON$
