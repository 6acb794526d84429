/*
 * Describes JobRequestDetail to the shared entity framework: its runtime class, companion,
 * event-bus category, three editable fields with getters and setters, its CRUD, REST, IO and MQ
 * handlers, and the commands it accepts. At the end it registers itself.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.EntityDefinition._
import com.cyvovel.mia.utils.{EntityDefinition, NameKeyID}

import scala.reflect.ClassTag

object JobRequestDetailDef extends EntityDefinition[JobRequestDetail] {
  override def tag: ClassTag[JobRequestDetail] = ClassTag(classOf[JobRequestDetail])

  override def companion = JobRequestDetail

  override def categoryID: NameKeyID with EventBusEntityID =
    // The category is keyed by the entity name string, shared with the REST path and Swagger tag.
    EventBusEntityID(EventBusEntityID.EntityCategory, "JobRequestDetail")

  val Goal = new SimpleFieldDefinition {
    override type V = String

    override val vtag: ClassTag[String] = ClassTag(classOf[String])

    override val descriptor = companion.javaDescriptor.findFieldByName("goal")

    override def set(entity: JobRequestDetail, value: String): JobRequestDetail = entity.withGoal(value)
  }

  val Priority = new OptionalSimpleFieldDefinition {
    override type Value = Int

    override val descriptor = companion.javaDescriptor.findFieldByName("priority")

    override def set(entity: JobRequestDetail, value: Option[Int]): JobRequestDetail =
      // Some(3) calls withPriority(3); None clears the field rather than storing a default, so get
      // then returns None.
      if (value.isDefined) entity.withPriority(value.get) else entity.clearPriority

    override def get(entity: JobRequestDetail): Option[Int] = {
      entity.priority
    }
  }

  val SegmentType = new EnumFieldDefinition {
    override type V = JobRequestDetail.SegmentType

    override val descriptor = companion.javaDescriptor.findFieldByName("segmentType")

    override val vtag: ClassTag[JobRequestDetail.SegmentType] = ClassTag(classOf[JobRequestDetail.SegmentType])

    override def set(entity: JobRequestDetail, value: JobRequestDetail.SegmentType): JobRequestDetail =
      entity.withSegmentType(value)

    override def get(entity: JobRequestDetail): JobRequestDetail.SegmentType = entity.segmentType
  }

  override def fields: Set[FieldDefinition] =
    // Only these three fields get per-field definitions; being a Set, no order is kept.
    Set(Goal, Priority, SegmentType)

  override val crud = new JobRequestDetailCRUD
  override val rest = new JobRequestDetailREST
  override val io: JobRequestDetailIO = new JobRequestDetailIO
  override val mq: JobRequestDetailMQ = new JobRequestDetailMQ

  override val supportedCommands: Set[EventBusMessageID] = {
    import EventBusClassifiers.{CREATE, READ, UPDATE, POLL}
    // No delete command is listed, matching the REST routes, which offer no delete.
    Set(CREATE, READ, UPDATE, POLL)
  }

  // Runs once, on the object's first use; as the last statement it sees every val above already
  // assigned, which would not hold if it were moved higher.
  register(this)
}
