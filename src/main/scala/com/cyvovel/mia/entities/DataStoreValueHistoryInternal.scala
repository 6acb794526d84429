/*
 * Describes a stored value-history record made of a namekey, a string value and an update
 * timestamp. The definition object links each field to its message descriptor and to an immutable
 * setter. It also supplies the CRUD, REST, IO and message-queue handlers and the one command it
 * accepts. It registers itself once all of its vals are set.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers.CREATE
import com.cyvovel.mia.eventbus.EventBusMessageID
import com.cyvovel.mia.eventbus.EventBusEntityID.EntityCategory
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.networking.IO
import com.cyvovel.mia.utils.Defined
import com.cyvovel.mia.utils.EntityDefinition
import com.cyvovel.mia.utils.NameKeyID

import scala.reflect.ClassTag

object DataStoreValueHistoryInternalDef extends EntityDefinition[DataStoreValueHistoryInternal] {
  override def tag: ClassTag[DataStoreValueHistoryInternal] = ClassTag(classOf[DataStoreValueHistoryInternal])
  override def companion = DataStoreValueHistoryInternal
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EntityCategory, "DataStoreValueHistoryInternal")

  override def newHollowInstance(namekey: String): DataStoreValueHistoryInternal =
    // A hollow instance is stamped with the current epoch milliseconds, so one created at 1700 ms
    // starts with upd Timestamp(1700).
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis()))
  
  // field definitions ------------------------------------------------------
  val Value = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag[String](classOf[String])
    // The name looked up here must match the message field name "value" exactly.
    val descriptor = companion.javaDescriptor.findFieldByName("value")
    // Setters return a modified copy through withValue instead of changing the entity in place.
    def set(entity: DataStoreValueHistoryInternal, value: String) = entity.withValue(value)
  }
  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    val vtag = ClassTag[Timestamp](classOf[Timestamp])
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    def set(entity: DataStoreValueHistoryInternal, value: Timestamp) = entity.withUpd(value)
  }
 //------------------------------------------------------------------------
  override def fields: Set[FieldDefinition] =
     // Namekey comes first, and Value and Upd are the two fields declared above.
     Set(Namekey, Value, Upd)
  override val crud = new DataStoreValueHistoryInternalCRUD
  override val rest = new DataStoreValueHistoryInternalREST
  override val io = new DataStoreValueHistoryInternalIO
  override val mq = new DataStoreValueHistoryInternalMQ
  /**
   * CREATE is the only command this entity answers.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(
	CREATE
  )

  // Registration runs last because Scala sets object vals in order, so any earlier call would
  // expose crud, rest, io and mq before they exist.
  EntityDefinition.register(this)
}
trait DataStoreValueHistoryInternalEntity extends Defined[DataStoreValueHistoryInternal] { override val definition = DataStoreValueHistoryInternalDef }
/**
 * Flat shape holding all three fields, with upd as a Timestamp_.
 */
final case class DataStoreValueHistoryInternal_(namekey: String, value: String, upd: Timestamp_)
/**
 * Same shape without the timestamp.
 */
final case class DataStoreValueHistoryInternal__(namekey: String, value: String)
class DataStoreValueHistoryInternalIO extends IO[DataStoreValueHistoryInternal]{ override protected val entityDefinition = DataStoreValueHistoryInternalDef }
