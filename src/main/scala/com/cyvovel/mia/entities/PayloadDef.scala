/*
 * Describes the Payload entity to the generic entity framework: each field object pairs the
 * field's descriptor, looked up by name in the companion's Java descriptor, with a setter that
 * returns an updated copy through the matching withX method. Audit is a nested field holding
 * either a key reference or an embedded Audit, while the other fields are plain values. The object
 * also supplies the CRUD, REST, IO and MQ handlers, the event-bus commands it accepts (create,
 * read, update and poll) and its category ID, and registers itself when first initialized.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.utils.{EntityOneOf, KeyOneOf, OneOf}
import scala.reflect.ClassTag

object PayloadDef extends com.cyvovel.mia.utils.EntityDefinition[com.cyvovel.mia.entities.Payload] {
  import com.cyvovel.mia.utils.EntityDefinition._

  //////////////////////////////////////////////
  // FIELDS
  //////////////////////////////////////////////
  val Audit = new NestedFieldDefinition {
    type Sub = com.cyvovel.mia.entities.Audit
    implicit val subentityDefinition = com.cyvovel.mia.entities.AuditDef
    val descriptor = PayloadDef.companion.javaDescriptor.findFieldByName("audit")
    // A KeyOneOf stores only the referenced Audit's name key, while an EntityOneOf embeds the
    // whole Audit; either way a new Payload is returned rather than the given one being changed.
    def set(entity: Payload, value: OneOf[Sub]): Payload = value match {
      case k: KeyOneOf[Sub] => entity.withAuditKey(k.namekey)
      case e: EntityOneOf[Sub] => entity.withAuditEntity(e.value)
    }
    // Reverses set: a stored key comes back as KeyOneOf and an embedded Audit as EntityOneOf. A
    // Payload whose audit is unset throws IllegalStateException, so callers must read this only
    // after Audit has been assigned.
    def get(entity: Payload): OneOf[Sub] = {
      val v: com.cyvovel.mia.entities.Payload.Audit = entity.audit
      if (v.isDefined) {
        if (v.isAuditKey) new KeyOneOf[Sub](v.auditKey.get)
        else new EntityOneOf[Sub](v.auditEntity.get)
      } else throw new IllegalStateException("Required sub-entity Audit is empty")
    }
  }
  val Robot = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = PayloadDef.companion.javaDescriptor.findFieldByName("robot")
    def set(entity: Payload, value: V): Payload = entity.withRobot(value)
  }
  val Slot = new SimpleFieldDefinition {
    type V = Int
    val vtag = ClassTag(classOf[Int])
    val descriptor = PayloadDef.companion.javaDescriptor.findFieldByName("slot")
    def set(entity: Payload, value: V): Payload = entity.withSlot(value)
  }
  val SlotData = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = PayloadDef.companion.javaDescriptor.findFieldByName("slotData")
    def set(entity: Payload, value: V): Payload = entity.withSlotData(value)
  }
  val TimePayloadSet = new SimpleFieldDefinition {
    type V = com.cyvovel.mia.entities.Timestamp
    val vtag = ClassTag(classOf[com.cyvovel.mia.entities.Timestamp])
    val descriptor = PayloadDef.companion.javaDescriptor.findFieldByName("timePayloadSet")
    def set(entity: Payload, value: V): Payload = entity.withTimePayloadSet(value)
  }
  /**
   * Namekey comes from the imported EntityDefinition members. Because this is a Set of six
   * entries, iteration order is not the order listed here.
   */
  override def fields = Set[FieldDefinition](
    Namekey,
    Audit,
    Robot,
    Slot,
    SlotData,
    TimePayloadSet
  )

  //////////////////////////////////////////////
  // CRUD
  //////////////////////////////////////////////
  override val crud = new PayloadCRUD

  //////////////////////////////////////////////
  // REST
  //////////////////////////////////////////////
  override val rest = new PayloadREST

  //////////////////////////////////////////////
  // IO
  //////////////////////////////////////////////
  override val io = new PayloadIO

  //////////////////////////////////////////////
  // MQ
  //////////////////////////////////////////////
  override val mq = new PayloadMQ

  //////////////////////////////////////////////
  // Event Bus & Registry
  //////////////////////////////////////////////
  override val supportedCommands = Set(
    EventBusClassifiers.CREATE,
    EventBusClassifiers.READ,
    EventBusClassifiers.UPDATE,
    EventBusClassifiers.POLL
  )
  override def tag = ClassTag(classOf[com.cyvovel.mia.entities.Payload])
  override def companion = com.cyvovel.mia.entities.Payload
  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "Payload")

  // This runs in the object body, so PayloadDef is registered only once something first touches
  // the object.
  register(this, ClassTag(classOf[com.cyvovel.mia.entities.Payload]))
}
