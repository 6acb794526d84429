/*
 * Describes the SubscriptionConfig entity to the generic entity framework: its class tag,
 * companion, event-bus category, field accessors, and its CRUD, REST, IO and MQ handlers. Each
 * field definition looks up its descriptor by name on the companion's javaDescriptor. The object
 * registers itself with EntityDefinition when it is first initialized.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID}
import com.cyvovel.mia.utils._

import scala.reflect.ClassTag

object SubscriptionConfigDef extends EntityDefinition[SubscriptionConfig] {
  override def tag: ClassTag[SubscriptionConfig] = ClassTag(classOf[SubscriptionConfig])
  override def companion: SubscriptionConfig.type = SubscriptionConfig

  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "SubscriptionConfig")

  val Audit = new NestedFieldDefinition {
    type Sub = Audit
    val subentityDefinition = AuditDef
    val descriptor = companion.javaDescriptor.findFieldByName("audit")

    // A KeyOneOf stores just the audit key, while any EntityOneOf stores the whole Audit value.
    def set(entity: SubscriptionConfig, value: OneOf[Audit]) = value match {
      case KeyOneOf(k) => entity.withAuditKey(k)
      case x: EntityOneOf[_] => entity.withAuditEntity(x.value)
    }

    // Throws IllegalStateException when the audit holds neither form, because this sub-entity is
    // required. A key result carries AuditDef.tag.
    def get(entity: SubscriptionConfig): OneOf[Audit] = {
      val v = entity.audit
      if (!v.isDefined)
        throw new IllegalStateException("Required sub-entity Audit is empty")
      else if (v.isAuditKey)
        KeyOneOf(v.auditKey.get)(AuditDef.tag)
      else
        EntityOneOf(v.auditEntity.get)
    }
  }

  val SubscriptionInterval = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("subscriptionInterval")
    def set(entity: SubscriptionConfig, value: String) = entity.withSubscriptionInterval(value)
  }

  /**
   * Namekey is defined outside this object, and this set exposes only these three fields.
   */
  override def fields = Set[FieldDefinition](Namekey, Audit, SubscriptionInterval)

  override val crud = new SubscriptionConfigCRUD
  override val rest = new SubscriptionConfigREST
  override val io = new SubscriptionConfigIO
  override val mq = new SubscriptionConfigMQ
  override val supportedCommands = Set(EventBusClassifiers.READ, EventBusClassifiers.UPDATE, EventBusClassifiers.POLL)

  // register the definition
  EntityDefinition.register(SubscriptionConfigDef, ClassTag(classOf[SubscriptionConfig]))
}
