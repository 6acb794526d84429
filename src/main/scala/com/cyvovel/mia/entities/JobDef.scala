/*
 * Describes the Job entity to the generic entity framework: its runtime class tag, its event-bus
 * category, one field definition per stored field, and the CRUD, REST, IO and MQ handlers that
 * serve it. Each field definition pairs a descriptor, found by field name in the companion's Java
 * descriptor, with a setter that goes through Job's with/clear methods. Optional and enum fields
 * also supply a getter. The object registers itself with EntityDefinition as the last step of its
 * initialization. It therefore becomes known only once JobDef is first referenced, and by then
 * every val above the call has been built.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.{EntityDefinition, NameKeyID}

import scala.reflect.ClassTag

object JobDef extends EntityDefinition[Job] {
  import Job.{State => DomainState}
  override type Entity     = Job
  override type PublicType = Job
  /**
   * Gives generic code the runtime class of Job, which type erasure would otherwise hide; built
   * directly from classOf[Job].
   */
  override def tag: ClassTag[Entity] = scala.reflect.ClassTag[Entity](classOf[Entity])

  /**
   * Takes the bare instance from the parent definition and stamps upd with the wall-clock time in
   * milliseconds, e.g. a call when the clock reads 5000 ms yields upd = Timestamp(5000).
   */
  override def newHollowInstance(namekey: String): Entity = {
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis()))
  }

  override def companion                                    = Job

  /**
   * Event-bus identity for this entity kind: the EntityCategory category together with the name
   * Job.
   */
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "Job")

  val Upd: SimpleFieldDefinition { type V = Timestamp } = new SimpleFieldDefinition {
    override type V = Timestamp
    override protected val vtag: ClassTag[V] = scala.reflect.ClassTag[V](classOf[V])
    // The name string must equal the field's name in Job's schema, as for every descriptor lookup
    // below; renaming the field there means changing the string here too.
    override val descriptor                  = companion.javaDescriptor.findFieldByName("upd")

    override def set(entity: Entity, value: Timestamp): Entity = entity.withUpd(value)
  }

  val JobId: SimpleFieldDefinition { type V = String } = new SimpleFieldDefinition {
    override type V = String
    override protected val vtag: ClassTag[V] = scala.reflect.ClassTag[V](classOf[V])
    override val descriptor                  = companion.javaDescriptor.findFieldByName("jobId")

    override def set(entity: Entity, value: String): Entity = entity.withJobId(value)
  }

  val JobType: SimpleFieldDefinition { type V = String } = new SimpleFieldDefinition {
    override type V = String
    override protected val vtag: ClassTag[V] = scala.reflect.ClassTag[V](classOf[V])
    override val descriptor                  = companion.javaDescriptor.findFieldByName("jobType")

    override def set(entity: Entity, value: String): Entity = entity.withJobType(value)
  }

  val QueuedTimestamp: SimpleFieldDefinition { type V = Timestamp } = new SimpleFieldDefinition {
    override type V = Timestamp
    override protected val vtag: ClassTag[V] = scala.reflect.ClassTag[V](classOf[V])
    override val descriptor                  = companion.javaDescriptor.findFieldByName("queuedTimestamp")

    override def set(entity: Entity, value: Timestamp): Entity = entity.withQueuedTimestamp(value)
  }

  val CompletedTimestamp: OptionalSimpleFieldDefinition { type Value = Timestamp } =
    new OptionalSimpleFieldDefinition {
      override type Value = Timestamp
      override val descriptor                                = companion.javaDescriptor.findFieldByName("completedTimestamp")
      // None routes to clearCompletedTimestamp and Some(t) to withCompletedTimestamp(t); every
      // optional field below uses the same fold pattern.
      override def set(entity: Entity, value: Option[Value]) = value.fold(entity.clearCompletedTimestamp)(entity.withCompletedTimestamp)
      override def get(entity: Entity)                       = entity.completedTimestamp
    }

  /**
   * Status holds a Job.State value, so it uses the enum field definition, which also overrides get
   * to read entity.status directly.
   */
  val Status: EnumFieldDefinition { type V = DomainState } = new EnumFieldDefinition {
    override type V = DomainState
    override val descriptor                  = companion.javaDescriptor.findFieldByName("status")
    override protected val vtag: ClassTag[V] = scala.reflect.ClassTag[V](classOf[V])
    override def set(entity: Entity, value: V): Entity = entity.withStatus(value)
    override def get(entity: Entity): V                = entity.status
  }

  val LinkedJob: OptionalSimpleFieldDefinition { type Value = String } = new OptionalSimpleFieldDefinition {
    override type Value = String
    override val descriptor = companion.javaDescriptor.findFieldByName("linkedJob")

    override def set(entity: Entity, value: Option[String]): Entity = {
      value.fold(entity.clearLinkedJob)(entity.withLinkedJob)
    }
    override def get(entity: Entity): Option[String] = entity.linkedJob
  }

  val FailCount: OptionalSimpleFieldDefinition { type Value = Int } = new OptionalSimpleFieldDefinition {
    override type Value = Int
    override val descriptor = companion.javaDescriptor.findFieldByName("failCount")

    // Example: set(job, Some(3)) gives job.withFailCount(3), while set(job, None) gives
    // job.clearFailCount.
    override def set(entity: Entity, value: Option[Int]): Entity = {
      value.fold(entity.clearFailCount)(entity.withFailCount)
    }
    override def get(entity: Entity): Option[Int] = entity.failCount
  }

  val LastAssignedRobot: OptionalSimpleFieldDefinition { type Value = String } = new OptionalSimpleFieldDefinition {
    override type Value = String
    override val descriptor = companion.javaDescriptor.findFieldByName("lastAssignedRobot")

    override def set(entity: Entity, value: Option[String]): Entity = {
      value.fold(entity.clearLastAssignedRobot)(entity.withLastAssignedRobot)
    }
    override def get(entity: Entity): Option[String] = entity.lastAssignedRobot
  }

  val CancelReason: OptionalSimpleFieldDefinition { type Value = String } = new OptionalSimpleFieldDefinition {
    override type Value = String
    override val descriptor = companion.javaDescriptor.findFieldByName("cancelReason")

    override def set(entity: Entity, value: Option[String]): Entity = {
      value.fold(entity.clearCancelReason)(entity.withCancelReason)
    }
    override def get(entity: Entity): Option[String] = entity.cancelReason
  }

  /**
   * Namekey comes from the parent definition and the other ten are declared above; a field
   * definition left out of this set is not reported by fields, so each new one must be added here.
   */
  override def fields: Set[FieldDefinition] = Set(
    Namekey,
    Upd,
    JobId,
    JobType,
    QueuedTimestamp,
    CompletedTimestamp,
    Status,
    LinkedJob,
    FailCount,
    LastAssignedRobot,
    CancelReason
  )

  /**
   * These handlers are built during JobDef's initialization, before the register call at the end
   * of the body, so the registered definition already holds them.
   */
  override val crud = new JobCRUD
  override val rest = new JobREST
  override val io   = new JobIO
  override val mq   = new JobMQ

  import com.cyvovel.mia.eventbus.EventBusClassifiers.{READ, POLL}
  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL)

  // register this definition
  EntityDefinition.register(this)
}
