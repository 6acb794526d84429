/**-------------------------------------
  * Generated from a template with four sources.
  * Fill free to make your own changes, development is assisted, not automated.
  *
  * Project: mia
  * Package: com.cyvovel.mia.entities
  * Class: RobotHistoryDef
  * What's here?
  *
  * This file is generated once using this crud as a template, and hand modified from there.
  *
  *--------*/

package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers.{CREATE, POLL, READ, UPDATE}
import com.cyvovel.mia.eventbus.EventBusEntityID.EntityCategory
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.EntityDefinition

import scala.reflect.ClassTag

/**
 * The register call at the end runs in this object's initializer, so RobotHistory is registered
 * only once RobotHistoryDef is first referenced.
 */
object RobotHistoryDef extends EntityDefinition[RobotHistory] {

  override def tag: ClassTag[RobotHistory] = ClassTag(classOf[RobotHistory])

  override def companion = RobotHistory

  override def categoryID = EventBusEntityID(EntityCategory, "RobotHistory")

  /**
   * Hollow instances get upd set to the current time in milliseconds, so a hollow instance made at
   * 1700 ms carries Timestamp(1700).
   */
  override def newHollowInstance(namekey: String) = super.newHollowInstance(namekey) withUpd new Timestamp(System.currentTimeMillis())

  val Upd: SimpleFieldDefinition { type V = Timestamp } = new SimpleFieldDefinition {
    type V = Timestamp
    val vtag: ClassTag[Timestamp] = ClassTag(classOf[Timestamp])
    // The lookup uses the descriptor's field name "upd", not the Scala member name; an unmatched
    // name gives no descriptor.
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    def set(entity: RobotHistory, value:Timestamp) = entity.withUpd(value)
  }

  val Status: SimpleFieldDefinition { type V = String } = new SimpleFieldDefinition {
    type V = String
    val vtag: ClassTag[String] = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("status")
    def set(entity: RobotHistory, value:String) = entity.withStatus(value)
  }

  val SubStatus: SimpleFieldDefinition { type V = String } = new SimpleFieldDefinition {
    type V = String
    val vtag: ClassTag[String] = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("subStatus")
    def set(entity: RobotHistory, value:String) = entity.withSubStatus(value)
  }

  /**
   * Only these definitions are listed for RobotHistory; a field defined above but left out here is
   * not included.
   */
  override def fields: Set[FieldDefinition] = Set(Namekey,Upd,Status,SubStatus)

  /* Entity derivatives CRUD */
  override val crud = new RobotHistoryCRUD

  /* Entity derivatives REST */
  override val rest = new RobotHistoryREST

  /* Entity derivatives Client IO */
  override val io = new RobotHistoryIO

  /* Entity derivatives Messaging */
  override val mq = new RobotHistoryMQ

  /** RobotHistory supported commands */
  override val supportedCommands: Set[EventBusMessageID] = Set(CREATE,READ,UPDATE,POLL)


  /* register this Entity */
  EntityDefinition.register(RobotHistoryDef)

}
