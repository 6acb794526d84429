/*
 * Describes the JobCancel entity to the generic entity machinery: its runtime class tag,
 * companion, event-bus category, and get/set accessors per field, each tied to a schema field
 * descriptor. The accessors write a field through the entity's with/clear methods. The field set
 * lists Namekey alongside the four fields defined here. A Scala object body runs on first
 * reference, so the CRUD, REST, IO and MQ handlers are built, and the definition registers itself
 * with EntityDefinition, only once something touches JobCancelDef. It declares READ, POLL and
 * DELETE as its supported bus commands.
 */
package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import scala.reflect.ClassTag

import com.cyvovel.mia.utils.OneOf
import com.cyvovel.mia.utils.EntityOneOf
import com.cyvovel.mia.utils.KeyOneOf
import com.cyvovel.mia.utils.NameKeyID
import com.cyvovel.mia.utils.EntityDefinition
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.eventbus.EventBusMessageID
import com.cyvovel.mia.eventbus.EventBusClassifiers.{READ, POLL, DELETE}

object JobCancelDef extends EntityDefinition[JobCancel]
{
  override def tag: ClassTag[JobCancel] = ClassTag(classOf[JobCancel])

  override def companion: JobCancel.type = JobCancel

  // event bus category of this entity
  override def categoryID: NameKeyID with EventBusEntityID =
    // Built from the entity-category kind and the literal name "JobCancel"; being a def, it
    // creates a new ID on every call.
    EventBusEntityID(EventBusEntityID.EntityCategory, "JobCancel")

  // ---------------------------------------------------------------------------
  // Fields
  // ---------------------------------------------------------------------------
  val Audit = new NestedFieldDefinition
  {
    type Sub = com.cyvovel.mia.entities.Audit

    val subentityDefinition = AuditDef
    // Looked up by the schema name "audit", so the string must match the field name exactly.
    val descriptor = companion.javaDescriptor.findFieldByName("audit")

    // A key reference stores only the namekey, while an embedded entity stores the whole Audit;
    // any other OneOf subtype falls through the match and raises a MatchError.
    def set(entity: JobCancel, value: OneOf[com.cyvovel.mia.entities.Audit]) =
      value match
      {
        case k : KeyOneOf[_] => entity.withAuditKey(k.namekey)
        // The cast is needed because the EntityOneOf[_] pattern loses the element type.
        case e : EntityOneOf[_] => entity.withAuditEntity(e.value.asInstanceOf[com.cyvovel.mia.entities.Audit])
      }

    def get(entity: JobCancel) =
      {
        val v = entity.audit
        // Audit is required, so an unset value throws instead of yielding an empty OneOf.
        if (!v.isDefined) throw new IllegalStateException("Required sub-entity Audit is empty");
        // The key form wraps the stored key and passes AuditDef.tag explicitly as its class tag;
        // otherwise the embedded entity is returned.
        if (v.isAuditKey) KeyOneOf[com.cyvovel.mia.entities.Audit](v.auditKey.get)(AuditDef.tag)
        else EntityOneOf[com.cyvovel.mia.entities.Audit](v.auditEntity.get)
      }
  }

  val CancelType = new EnumFieldDefinition
  {
    type V = JobCancel.CancelType
    
    val descriptor = companion.javaDescriptor.findFieldByName("cancelType")
    val vtag = implicitly[ClassTag[JobCancel.CancelType]]
    def set(entity: JobCancel, value: JobCancel.CancelType) = entity.withCancelType(value)
    def get(entity: JobCancel) = entity.cancelType
  }

  val CancelValue = new SimpleFieldDefinition
  {
    type V = String
    
    val vtag = implicitly[ClassTag[String]]
    val descriptor = companion.javaDescriptor.findFieldByName("cancelValue")
    def set(entity: JobCancel, value: String) = entity.withCancelValue(value)
  }

  val CancelReason = new OptionalSimpleFieldDefinition
  {
    type Value = String
    
    val descriptor = companion.javaDescriptor.findFieldByName("cancelReason")
    // Some(r) writes r through withCancelReason and None clears the field, so set(e, None) yields
    // e with no cancel reason.
    def set(entity: JobCancel, value: Option[String]) = if (value.isDefined) entity.withCancelReason(value.get) else entity.clearCancelReason
    def get(entity: JobCancel) = entity.cancelReason
  }

  val Status = new OptionalSimpleFieldDefinition
  {
    type Value = String
    
    val descriptor = companion.javaDescriptor.findFieldByName("status")
    // Same pattern as CancelReason: Some writes the status, None clears it.
    def set(entity: JobCancel, value: Option[String]) = if (value.isDefined) entity.withStatus(value.get) else entity.clearStatus
    def get(entity: JobCancel) = entity.status
  }

  // ---------------------------------------------------------------------------
  // Fields Set
  // ---------------------------------------------------------------------------
  override def fields: Set[FieldDefinition] = Set(Namekey, Audit, CancelType, CancelValue, CancelReason, Status)

  // ---------------------------------------------------------------------------
  // CRUD Methods
  // ---------------------------------------------------------------------------
  override val crud = new JobCancelCRUD

  // ---------------------------------------------------------------------------
  // REST Methods
  // ---------------------------------------------------------------------------
  override val rest = new JobCancelREST

  // ---------------------------------------------------------------------------
  // IO Methods
  // ---------------------------------------------------------------------------
  override val io = new JobCancelIO

  // ---------------------------------------------------------------------------
  // MQ Methods
  // ---------------------------------------------------------------------------
  override val mq = new JobCancelMQ

  // ---------------------------------------------------------------------------
  // Supported Bus Commands
  // ---------------------------------------------------------------------------
  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL, DELETE)

  // Register ourselves with EntityDefinition
  EntityDefinition.register(this)
}
//$COVERAGE-ON$
