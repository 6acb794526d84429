/*
 * Describes the JobHistory entity to the generic entity framework. Each field gets a definition
 * object that pairs the field's descriptor, looked up by name, with a setter that returns the
 * entity produced by the matching with or clear call. The fields set gathers these definitions.
 * The object also supplies CRUD, REST, IO and MQ handlers and the event-bus commands it accepts.
 * It registers itself as the last step of the object body, so registration happens when the object
 * is first initialised.
 */
package com.cyvovel.mia.entities

import scala.reflect.classTag
import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID}
import com.cyvovel.mia.utils.EntityDefinition

object JobHistoryDef extends EntityDefinition[JobHistory] {
  override def tag = classTag[JobHistory]
  override def companion = JobHistory

  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "JobHistory")
  /**
   * A hollow instance gets the current wall-clock time in Upd on top of what the base
   * implementation builds, so Upd is always set at creation.
   */
  override def newHollowInstance(namekey: String) = super.newHollowInstance(namekey).withUpd(new Timestamp(java.lang.System.currentTimeMillis))

  val Upd = new SimpleFieldDefinition {
       type V = Timestamp
       val vtag = classTag[V]
       // The string must match the field's declared name in the message descriptor, because the
       // lookup is by that name and not by this Scala member.
       val descriptor = companion.javaDescriptor.findFieldByName("upd")
       def set(entity: JobHistory, value: Timestamp) = entity.withUpd(value)
  }

  val JobId = new SimpleFieldDefinition {
       type V = String
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("jobId")
       def set(entity: JobHistory, value: String) = entity.withJobId(value)
  }

  val JobType = new SimpleFieldDefinition {
       type V = String
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("jobType")
       def set(entity: JobHistory, value: String) = entity.withJobType(value)
  }

  val QueuedTimestamp = new SimpleFieldDefinition {
       type V = Timestamp
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("queuedTimestamp")
       def set(entity: JobHistory, value: Timestamp) = entity.withQueuedTimestamp(value)
  }

  val CompletedTimestamp = new OptionalSimpleFieldDefinition {
       type Value = Timestamp
       val descriptor = companion.javaDescriptor.findFieldByName("completedTimestamp")
       // Some(t) sets completedTimestamp to t. None calls the clear method, so the field reads as
       // absent rather than as a default timestamp.
       def set(entity: JobHistory, value: Option[Timestamp]) = if (value.isDefined) entity.withCompletedTimestamp(value.get) else entity.clearCompletedTimestamp
       // get is overridden to return the entity's own Option, so reads use the same Option form
       // that set takes.
       override def get(entity: JobHistory) = entity.completedTimestamp
  }

  val Status = new SimpleFieldDefinition {
       type V = String
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("status")
       def set(entity: JobHistory, value: String) = entity.withStatus(value)
  }

  val LinkedJob = new OptionalSimpleFieldDefinition {
       type Value = String
       val descriptor = companion.javaDescriptor.findFieldByName("linkedJob")
       def set(entity: JobHistory, value: Option[String]) = if (value.isDefined) entity.withLinkedJob(value.get) else entity.clearLinkedJob
       override def get(entity: JobHistory) = entity.linkedJob
  }

  /**
   * FailCount is a plain Int definition with no optional form, so a write always sets a value and
   * never clears it.
   */
  val FailCount = new SimpleFieldDefinition {
       type V = Int
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("failCount")
       def set(entity: JobHistory, value: Int) = entity.withFailCount(value)
  }

  val LastAssignedRobot = new SimpleFieldDefinition {
       type V = String
       val vtag = classTag[V]
       val descriptor = companion.javaDescriptor.findFieldByName("lastAssignedRobot")
       def set(entity: JobHistory, value: String) = entity.withLastAssignedRobot(value)
  }

  val CancelReason = new OptionalSimpleFieldDefinition {
       type Value = String
       val descriptor = companion.javaDescriptor.findFieldByName("cancelReason")
       // LinkedJob and CancelReason follow the same rule as CompletedTimestamp: None clears the
       // field and Some sets it.
       def set(entity: JobHistory, value: Option[String]) = if (value.isDefined) entity.withCancelReason(value.get) else entity.clearCancelReason
       override def get(entity: JobHistory) = entity.cancelReason
  }

  /**
   * Only fields listed here are in the definition's field set, so a new field definition must also
   * be added here.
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
   * These handler instances are built once, when the object is initialised.
   */
  override val crud = new JobHistoryCRUD
  override val rest = new JobHistoryREST
  override val io   = new JobHistoryIO
  override val mq   = new JobHistoryMQ
  /**
   * Only these four classifiers are declared as supported for JobHistory.
   */
  override val supportedCommands = Set(EventBusClassifiers.CREATE, EventBusClassifiers.READ, EventBusClassifiers.UPDATE, EventBusClassifiers.POLL)

  // make this definition known to the shared entity registry
  EntityDefinition.register(this)
}
