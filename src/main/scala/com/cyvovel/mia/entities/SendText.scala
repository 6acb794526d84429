/*
 * Describes the SendText entity to the generic entity framework. It defines the field definitions
 * that map protobuf descriptors to setters, sets the event-bus category ID and class tag, and
 * provides the CRUD, REST, IO and MQ handlers. It also limits the commands the entity accepts. The
 * object registers itself with EntityDefinition when it is first initialized.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.EventBusEntityID.EntityCategory
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.utils.NameKeyID
import com.cyvovel.mia.eventbus.EventBusMessageID
import com.cyvovel.mia.utils._

object SendTextDef extends EntityDefinition[SendText] {

  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    // Looks up the protobuf field by name, so renaming "upd" in the message schema without
    // updating this string breaks the lookup.
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    override def set(entity: SendText, value: V): SendText = entity.withUpd(value)
    override val vtag = scala.reflect.ClassTag(classOf[V])
  }

  val TaskKey = new SimpleFieldDefinition {
    type V = String
    val descriptor = companion.javaDescriptor.findFieldByName("taskKey")
    override def set(entity: SendText, value: V): SendText = entity.withTaskKey(value)
    override val vtag = scala.reflect.ClassTag(classOf[V])
  }

  val Message = new SimpleFieldDefinition {
    type V = String
    val descriptor = companion.javaDescriptor.findFieldByName("message")
    override def set(entity: SendText, value: V): SendText = entity.withMessage(value)
    override val vtag = scala.reflect.ClassTag(classOf[V])
  }

  val Source = new OptionalSimpleFieldDefinition {
    type Value = String
    val descriptor = companion.javaDescriptor.findFieldByName("source")
    // None calls clearSource rather than setting a value, so the field becomes unset instead of
    // holding an empty string.
    override def set(entity: SendText, value: Option[String]): SendText = if(value.isDefined) entity.withSource(value.get) else entity.clearSource
    override def get(entity: SendText): Option[String] = entity.source
  }

  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EntityCategory, "SendText")
  override def tag = scala.reflect.ClassTag[SendText](classOf[SendText])
  override def companion = SendText

  /**
   * Stamps upd with the current wall-clock time in milliseconds, so a freshly created hollow
   * instance never has an empty timestamp.
   */
  override def newHollowInstance(namekey: String): SendText = super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))

  /**
   * Namekey comes from the parent definition and is listed with this entity's own four fields.
   */
  override def fields: Set[FieldDefinition] = Set(Namekey, Upd, TaskKey, Message, Source)

  override val crud = new SendTextCRUD
  override val rest = new SendTextREST
  override val io = new SendTextIO
  override val mq = new SendTextMQ

  /**
   * Only READ, POLL and DELETE are accepted for this entity.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL, DELETE)

  EntityDefinition.register(this)
}
trait SendTextEntity extends Defined[SendText] {
  override val definition = SendTextDef
}
/**
 * Flat case-class form holding the same five fields, with source as a plain String rather than an
 * Option.
 */
final case class SendText_ (namekey: String, upd: Timestamp_, taskKey: String, message: String, source: String)
