/*
 * Describes JobRequest to the generic entity framework. Each field object pairs a descriptor,
 * found by name on the companion's Java descriptor, with typed get and set functions; set returns
 * an updated copy through the entity's with and clear methods. The fields set gathers these
 * objects plus the inherited Namekey so that generic code can walk them. crud, rest, io and mq
 * attach the transport handlers, and supportedCommands limits the event-bus commands to READ, POLL
 * and DELETE.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers.{DELETE, POLL, READ}
import scala.reflect.classTag
import com.cyvovel.mia.utils._
import com.cyvovel.mia.eventbus._

object JobRequestDef extends EntityDefinition[JobRequest] {
  
  override def tag = classTag[JobRequest]
  override def companion = JobRequest
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(
    category=EventBusEntityID.EntityCategory,
    value="JobRequest"
  )

    
  val Audit = new NestedFieldDefinition {
    type Sub = Audit
    
    val subentityDefinition: AuditDef.type = AuditDef
    val descriptor = companion.javaDescriptor.findFieldByName("audit")
    def set(entity: JobRequest, value: OneOf[Sub]): JobRequest = value match {
      case KeyOneOf(k) => entity.withAuditKey(k)
      case EntityOneOf(subentity) => entity.withAuditEntity(subentity)
    }
    def get(entity: JobRequest): OneOf[Sub] = {
      val v = entity.audit
      // An unset audit is an error rather than an empty result, so get may only be called on
      // entities whose audit is filled in.
      if (!v.isDefined) throw new IllegalStateException("Required sub-entity Audit is empty")
      // The key form is tested first and otherwise the embedded entity is returned; AuditDef.tag
      // tells the KeyOneOf which entity type the key refers to.
      if (v.isAuditKey) KeyOneOf(v.auditKey.get)(AuditDef.tag)
      else EntityOneOf(v.auditEntity.get)
    }
      
  }
    
  val JobId = new OptionalSimpleFieldDefinition {
    type Value = String
    
    val descriptor = companion.javaDescriptor.findFieldByName("jobId")
    // None clears the field rather than storing an empty string, so a later get returns None
    // again.
    def set(entity: JobRequest, value: Option[String]): JobRequest = {
      if (value.isDefined) entity.withJobId(value.get)
      else entity.clearJobId
    }
    def get(entity: JobRequest): Option[String] = entity.jobId
  }
    
  val DefaultPriority = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = scala.reflect.classTag[Boolean]
    val descriptor = companion.javaDescriptor.findFieldByName("defaultPriority")
    def set(entity: JobRequest, value: Boolean): JobRequest = {
      entity.withDefaultPriority(value)
    }
  }
    
  /**
   * set replaces the whole details sequence rather than appending to it. foreignKeyFilter names
   * the JobRequestDetail filter that ties the details to their parent request.
   */
  val Details = new RepeatableFieldDefinition {
    type Sub = JobRequestDetail
    
    val subentityDefinition: JobRequestDetailDef.type = JobRequestDetailDef
    val foreignKeyFilter: EntityFilter[JobRequestDetail] = JobRequestDetailEntity_JobRequestFilter
    val descriptor = companion.javaDescriptor.findFieldByName("details")
    def set(entity: JobRequest, value: Seq[JobRequestDetail]): JobRequest = {
      entity.withDetails(value)
    }
    def get(entity: JobRequest): Seq[JobRequestDetail] = entity.details  
  }
    
  val Status = new OptionalSimpleFieldDefinition {
    type Value = String
    
    val descriptor = companion.javaDescriptor.findFieldByName("status")
    def set(entity: JobRequest, value: Option[String]): JobRequest = {
      if (value.isDefined) entity.withStatus(value.get)
      else entity.clearStatus
    }
    def get(entity: JobRequest): Option[String] = entity.status
  }
    
  val AssignedJobId = new OptionalSimpleFieldDefinition {
    type Value = String
    
    val descriptor = companion.javaDescriptor.findFieldByName("assignedJobId")
    def set(entity: JobRequest, value: Option[String]): JobRequest = {
      if (value.isDefined) entity.withAssignedJobId(value.get)
      else entity.clearAssignedJobId
    }
    def get(entity: JobRequest): Option[String] = entity.assignedJobId
  }
  
  // format: off

  override def fields: Set[FieldDefinition] = Set(
      Namekey,
      Audit,
  JobId,
  DefaultPriority,
  Details,
  Status,
  AssignedJobId)
  // format: on

  override val crud = new JobRequestCRUD()
  override val rest = new JobRequestREST()
  override val io   = new JobRequestIO()
  override val mq   = new JobRequestMQ()

  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL, DELETE)
  // This runs during object initialisation after every val above it. Placed earlier, it would
  // register the definition while the field objects and crud, rest, io and mq were still
  // unassigned.
  EntityDefinition.register(this)
}
