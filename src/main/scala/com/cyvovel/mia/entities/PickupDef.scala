/*
 * Describes the Pickup entity field by field for generic code. Each field object pairs the
 * protobuf field descriptor, looked up by name, with functions that read a Pickup or build a new
 * one through its with and clear methods. Audit is a nested field that holds either a key or an
 * embedded Audit entity. Goal is a plain string, and the other four fields may be absent. The
 * object also supplies the CRUD, REST, IO and MQ handlers and the commands the event bus may send,
 * and it registers itself when first initialized.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus._
import com.cyvovel.mia.utils._

import scala.reflect.{ClassTag, classTag}

object PickupDef extends EntityDefinition[Pickup] {

  override def tag: ClassTag[Pickup] = classTag[Pickup]
  override def companion = Pickup
  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "Pickup")

  /**
   * Audit is stored as a one-of. set writes the key branch for a KeyOneOf and the embedded-entity
   * branch for an EntityOneOf, and any other OneOf subclass ends in a MatchError.
   */
  val Audit: NestedFieldDefinition { type Sub = com.cyvovel.mia.entities.Audit; val subentityDefinition: AuditDef.type } = new {
    type Entity = Pickup
    type Sub = com.cyvovel.mia.entities.Audit
  } with NestedFieldDefinition {
    type E = Pickup
    val subentityDefinition = AuditDef

    // The string must match the protobuf field name exactly; protobuf's findFieldByName returns
    // null when no field has that name.
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("audit")
    def set(entity: E, value: OneOf[Sub]): E = value match {
      // @unchecked is needed because the Sub type argument is erased and cannot be tested at
      // runtime.
      case v: KeyOneOf[Sub @unchecked] => entity.withAuditKey(v.namekey)
      case v: EntityOneOf[Sub @unchecked] => entity.withAuditEntity(v.value)
    }
    def get(entity: E): OneOf[Sub] = entity.audit match {
      // An unset audit is an error here, not an empty result. A set audit becomes a KeyOneOf
      // carrying AuditDef's ClassTag, or an EntityOneOf wrapping the embedded entity.
      case v if !v.isDefined => throw new IllegalStateException("Required sub-entity Audit is empty")
      case v if v.isAuditKey => new KeyOneOf[Sub](v.auditKey.get)(AuditDef.tag)
      case v => new EntityOneOf[Sub](v.auditEntity.get)
    }
  }

  val Goal: SimpleFieldDefinition { type V = String } = new {
    type Entity = Pickup
    type Value = String
  } with SimpleFieldDefinition {
    type E = Pickup
    type V = String
    val vtag = classTag[V]
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("goal")
    def set(entity: Pickup, value: String): Pickup = entity.withGoal(value)
  }

  val Priority: OptionalSimpleFieldDefinition { type Value = Int } = new {
    type Entity = Pickup
    type Value = Int
  } with OptionalSimpleFieldDefinition {
    type E = Pickup
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("priority")
    // None clears the field rather than writing a default. For example, set(p, Some(10)) gives
    // priority 10, while set(p, None) leaves it unset, so get then returns None.
    def set(entity: Pickup, value: Option[Value]): Pickup = if (value.isDefined) entity.withPriority(value.get) else entity.clearPriority
    def get(entity: Pickup): Option[Value] = entity.priority
  }

  val JobId: OptionalSimpleFieldDefinition { type Value = String } = new {
    type Entity = Pickup
    type Value = String
  } with OptionalSimpleFieldDefinition {
    type E = Pickup
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("jobId")
    def set(entity: Pickup, value: Option[Value]): Pickup = if (value.isDefined) entity.withJobId(value.get) else entity.clearJobId
    def get(entity: Pickup): Option[Value] = entity.jobId
  }

  val Status: OptionalSimpleFieldDefinition { type Value = String } = new {
    type Entity = Pickup
    type Value = String
  } with OptionalSimpleFieldDefinition {
    type E = Pickup
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("status")
    def set(entity: Pickup, value: Option[Value]): Pickup = if (value.isDefined) entity.withStatus(value.get) else entity.clearStatus
    def get(entity: Pickup): Option[Value] = entity.status
  }

  val AssignedJobId: OptionalSimpleFieldDefinition { type Value = String } = new {
    type Entity = Pickup
    type Value = String
  } with OptionalSimpleFieldDefinition {
    type E = Pickup
    val descriptor = PickupDef.companion.javaDescriptor.findFieldByName("assignedJobId")
    def set(entity: Pickup, value: Option[Value]): Pickup = if (value.isDefined) entity.withAssignedJobId(value.get) else entity.clearAssignedJobId
    def get(entity: Pickup): Option[Value] = entity.assignedJobId
  }

  /**
   * Namekey is inherited from EntityDefinition, and because this is a Set it carries no field
   * order.
   */
  override def fields: Set[FieldDefinition] = Set(Namekey, Audit, Goal, Priority, JobId, Status, AssignedJobId)

  override val crud = new PickupCRUD
  override val rest = new PickupREST
  override val io = new PickupIO
  override val mq = new PickupMQ

  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL, DELETE)

  // This runs during object initialization after every val above is assigned, so registration sees
  // a complete definition.
  EntityDefinition.register(this)

}
