/*
 * Describes the Goal entity to the generic entity framework: its class tag, companion, event-bus
 * category and fields, plus the CRUD, REST, IO and MQ handlers it uses. The only supported
 * commands are create, read, update and poll. The object registers itself with EntityDefinition
 * when it is initialised.
 */
package com.cyvovel.mia.entities

import com.google.protobuf.Descriptors.FieldDescriptor
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.{EntityDefinition, NameKeyID}

import scala.reflect.ClassTag

object GoalDef extends EntityDefinition[Goal] {

  override def tag: ClassTag[Goal] = ClassTag(classOf[Goal])

  override def companion = Goal

  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "Goal")

  /**
   * Each hollow instance gets the current wall-clock milliseconds as its upd timestamp.
   */
  override def newHollowInstance(namekey: String) = super.newHollowInstance(namekey).withUpd(new com.cyvovel.mia.entities.Timestamp(System.currentTimeMillis()))

  val Upd: SimpleFieldDefinition {type V = Timestamp} = new SimpleFieldDefinition {
    override type V = Timestamp
    override val vtag: ClassTag[V] = ClassTag(classOf[V])
    override val descriptor: FieldDescriptor = companion.javaDescriptor.findFieldByName("upd")
    override def set(entity: Goal, value: V): Goal = entity.withUpd(value)
  }

  override def fields: Set[FieldDefinition] = Set(Namekey, Upd)

  override val crud = new GoalCRUD

  override val rest = new GoalREST

  override val io = new GoalIO

  override val mq = new GoalMQ

  override val supportedCommands: Set[EventBusMessageID] = Set(CREATE, READ, UPDATE, POLL)

  // This runs during object initialisation, so registration happens only once GoalDef is first
  // referenced.
  EntityDefinition.register(this)
}
