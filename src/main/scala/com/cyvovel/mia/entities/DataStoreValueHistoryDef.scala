/*
 * Defines the DataStoreValueHistory entity: each field's descriptor and setter, the handlers for
 * CRUD, REST, IO and MQ, and the supported commands. New hollow instances get the current time as
 * their update timestamp. The object registers itself with EntityDefinition when it is first
 * initialised.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.{EntityDefinition, NameKeyID}

import scala.reflect.{ClassTag, classTag}

object DataStoreValueHistoryDef extends EntityDefinition[DataStoreValueHistory] {
  type E = DataStoreValueHistory
  override def tag: ClassTag[E] = classTag[E]
  override def companion = DataStoreValueHistory

  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "DataStoreValueHistory")

  override def newHollowInstance(namekey: String): E =
    // Stamps upd with the current time in milliseconds, so a fresh hollow instance never has an
    // empty timestamp.
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis))

  val ItemName = new SimpleFieldDefinition { type V = String; implicit val vtag = classTag[V]
    // The lookup uses the message field name, so the string must match the field name in the
    // schema.
    val descriptor = companion.javaDescriptor.findFieldByName("itemName")
    def set(entity: E, value: V) = entity.withItemName(value)
  }
  val Value = new SimpleFieldDefinition { type V = String; implicit val vtag = classTag[V]
    val descriptor = companion.javaDescriptor.findFieldByName("value")
    def set(entity: E, value: V) = entity.withValue(value)
  }
  val Upd = new SimpleFieldDefinition { type V = Timestamp; implicit val vtag = classTag[V]
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    def set(entity: E, value: V) = entity.withUpd(value)
  }
  /**
   * Only fields in this set are exposed; Namekey is inherited, not defined here.
   */
  override def fields = Set(Namekey, ItemName, Value, Upd)

  override val crud = new DataStoreValueHistoryCRUD
  override val rest = new DataStoreValueHistoryREST
  override val io = new DataStoreValueHistoryIO
  override val mq = new DataStoreValueHistoryMQ
  /**
   * Only creating, reading and polling are accepted for history records.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(CREATE, READ, POLL)

  // This runs in the object body, so registration happens the first time the object is accessed.
  EntityDefinition.register[DataStoreValueHistory](DataStoreValueHistoryDef)
}
