/*
 * Defines how the DataStoreValue entity appears to the EntityDefinition framework: its field
 * definitions, companion, event-bus category ID, CRUD, REST, IO and MQ modules, and accepted MQ
 * commands. Each field definition pairs a class tag, a protobuf field looked up by name, and a
 * setter that returns an updated copy. Registration runs in the object body, so it happens when
 * the object is first accessed.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus._
import com.cyvovel.mia.utils.EntityDefinition
import com.cyvovel.mia.utils.NameKeyID
import scala.reflect._

object DataStoreValueDef extends EntityDefinition[DataStoreValue] {

// Fields:

  val Upd = new SimpleFieldDefinition {
    type V = Timestamp

    val vtag = classTag[Timestamp]

    // findFieldByName returns null when no field is named upd, so this name must match the schema
    // exactly.
    val descriptor = companion.javaDescriptor.findFieldByName("upd")

    override def set(entity: DataStoreValue, value: Timestamp): DataStoreValue =
      entity.withUpd(value)
  }

  val Value = new SimpleFieldDefinition {
    type V = String

    val vtag = classTag[String]

    val descriptor = companion.javaDescriptor.findFieldByName("value")

    override def set(entity: DataStoreValue, value: String): DataStoreValue =
      entity.withValue(value)
  }

// Entity-specific methods:

  override def tag: ClassTag[DataStoreValue] = ClassTag(classOf[DataStoreValue])

  override def companion = DataStoreValue

  override def categoryID: NameKeyID with EventBusEntityID =
    EventBusEntityID(EventBusEntityID.EntityCategory, "DataStoreValue")

  /**
   * Namekey comes from the parent definition and sits alongside the two fields declared here.
   */
  override def fields = Set(Namekey, Upd, Value)

  override def newHollowInstance(namekey: String): DataStoreValue =
    // Stamps upd with the creation time in epoch milliseconds, so a hollow value made at 1000 ms
    // carries Timestamp(1000).
    super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))

// Modules:

  override val crud = new DataStoreValueCRUD

  override val rest = new DataStoreValueREST

  override val io = new DataStoreValueIO

  override val mq = new DataStoreValueMQ

// Supported MQ commands by this entity:

  override val supportedCommands = Set(
    EventBusClassifiers.READ,
    EventBusClassifiers.POLL)

// Registers this definition in EntityDefinition:
  EntityDefinition.register(this, ClassTag(classOf[DataStoreValue]))
}
