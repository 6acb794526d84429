/*
 * Describes the Robot entity type. Each field definition pairs a descriptor, found by field name
 * on the companion's Java descriptor, with a class tag and a setter (and a getter for the enum
 * fields). These definitions, the CRUD, REST, IO and MQ handlers and the accepted bus commands are
 * all reached through this one object, which registers itself when it is first initialised.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.EntityDefinition

import scala.reflect.ClassTag

/**
  * Entity type definition
  */
object RobotDef extends EntityDefinition[Robot] {
  override def tag = ClassTag(classOf[Robot])
  override def companion = Robot
  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "Robot")

  /** Add a 'currentTime' upd to new Robot */
  override def newHollowInstance(namekey: String) =
    // Stamps each new hollow instance with the current wall-clock time in milliseconds, so upd is
    // set from creation.
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis))

  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    val vtag = ClassTag(classOf[Timestamp])
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    def set(entity: Robot, value: Timestamp) = entity.withUpd(value)
  }

  val Status = new EnumFieldDefinition {
    type V = RobotState.Value
    val descriptor = companion.javaDescriptor.findFieldByName("status")
    val vtag = ClassTag(classOf[RobotState.Value])
    def set(entity: Robot, value: RobotState.Value) = entity.withStatus(value)
    def get(entity: Robot) = entity.status
  }

  val SubStatus = new EnumFieldDefinition {
    type V = RobotSubState.Value
    val descriptor = companion.javaDescriptor.findFieldByName("subStatus")
    val vtag = ClassTag(classOf[RobotSubState.Value])
    def set(entity: Robot, value: RobotSubState.Value) = entity.withSubStatus(value)
    def get(entity: Robot) = entity.subStatus
  }

  /**
   * Namekey is inherited from EntityDefinition, while the other three are defined above.
   */
  override def fields = Set(
    Namekey,
    Upd,
    Status,
    SubStatus
  )

  type CRUD = RobotCRUD
  override val crud = new RobotCRUD

  type REST = RobotREST
  override val rest = new RobotREST

  type IO = RobotIO
  override val io = new RobotIO

  type MQ = RobotMQ
  override val mq = new RobotMQ

  /**
   * Only READ and POLL messages are accepted for robots.
   */
  override val supportedCommands = Set[EventBusMessageID](
    EventBusClassifiers.READ,
    EventBusClassifiers.POLL
  )

  /** Make the definition available */
  EntityDefinition.register(this)
}
