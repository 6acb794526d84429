/*
 * Describes the RobotFault entity to a generic entity framework and registers that description
 * when the object is first used. Each field object pairs a value type with a schema descriptor,
 * found by the schema's field name, and a setter that hands back the result of the entity's
 * matching with or clear method. fields gathers these objects, together with Namekey from the base
 * definition, into one set for generic code to walk. Four interface handlers are created as vals
 * and the supported commands are listed. The object registers itself as the last statement of its
 * body, so every val above it is already set when the registry receives it.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus._
import com.cyvovel.mia.utils._

import scala.reflect.ClassTag

object RobotFaultDef extends EntityDefinition[RobotFault] {

  override def tag: ClassTag[RobotFault] = ClassTag(classOf[RobotFault])

  override def companion: RobotFault.type = RobotFault

  // Static category ID
  override def categoryID : NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "RobotFault")

  /**
   * Takes the base hollow instance and stamps upd with the current wall-clock time in
   * milliseconds, so a new instance starts with a set update time.
   */
  override def newHollowInstance(namekey: String) : RobotFault = super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))

  // Fields
  val Upd = new SimpleFieldDefinition {
    type V = Timestamp
    val vtag = ClassTag(classOf[Timestamp])
    // The lookup string is the schema's field name, not the Scala val name, so it must follow the
    // schema's spelling and case.
    val descriptor = companion.javaDescriptor.findFieldByName("upd")
    // set returns whatever withUpd returns rather than Unit, so the updated entity comes back from
    // this call.
    override def set(entity: RobotFault, value: Timestamp) = entity.withUpd(value)
  }

  val Robot = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("robot")
    override def set(entity: RobotFault, value: String) = entity.withRobot(value)
  }

  val Active = new SimpleFieldDefinition {
    type V = Boolean
    // classOf[Boolean] gives Scala's primitive boolean class, not java.lang.Boolean, so this tag
    // matches unboxed values; the other Boolean fields use the same tag.
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("active")
    override def set(entity: RobotFault, value: Boolean) = entity.withActive(value)
  }

  val BlockDriving = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("blockDriving")
    override def set(entity: RobotFault, value: Boolean) = entity.withBlockDriving(value)
  }

  val Driving = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("driving")
    override def set(entity: RobotFault, value: Boolean) = entity.withDriving(value)
  }

  val Critical = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("critical")
    override def set(entity: RobotFault, value: Boolean) = entity.withCritical(value)
  }

  val ClearedOnGo = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("clearedOnGo")
    override def set(entity: RobotFault, value: Boolean) = entity.withClearedOnGo(value)
  }

  val ClearedOnAck = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("clearedOnAck")
    override def set(entity: RobotFault, value: Boolean) = entity.withClearedOnAck(value)
  }

  val Application = new SimpleFieldDefinition {
    type V = Boolean
    val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("application")
    override def set(entity: RobotFault, value: Boolean) = entity.withApplication(value)
  }

  val Name = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("name")
    override def set(entity: RobotFault, value: String) = entity.withName(value)
  }

  val Type = new SimpleFieldDefinition {
    type V = String
    val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("type")
    override def set(entity: RobotFault, value: String) = entity.withType(value)
  }

  /**
   * Optional fields declare Value instead of V and supply their own get, because an absent value
   * has to be told apart from an empty string.
   */
  val ShortDescription = new OptionalSimpleFieldDefinition {
    type Value = String
    val descriptor = companion.javaDescriptor.findFieldByName("shortDescription")
    // Some("x") calls withShortDescription("x"), while None calls clearShortDescription, so
    // passing None removes the field rather than storing an empty value.
    override def set(entity: RobotFault, value: Option[String]) = if(value.isDefined) entity.withShortDescription(value.get) else entity.clearShortDescription
    override def get(entity: RobotFault) = entity.shortDescription
  }

  val LongDescription = new OptionalSimpleFieldDefinition {
    type Value = String
    val descriptor = companion.javaDescriptor.findFieldByName("longDescription")
    // Follows the same rule as ShortDescription: Some sets the long description and None clears
    // it.
    override def set(entity: RobotFault, value: Option[String]) = if(value.isDefined) entity.withLongDescription(value.get) else entity.clearLongDescription
    override def get(entity: RobotFault) = entity.longDescription
  }

  //all fields
  override def fields : Set[FieldDefinition] = Set(
    Namekey,
    Upd,
    Robot,
    Active,
    BlockDriving,
    Driving,
    Critical,
    ClearedOnGo,
    ClearedOnAck,
    Application,
    Name,
    Type,
    ShortDescription,
    LongDescription
  )

  // Supported Interfaces
  override val crud: RobotFaultCRUD = new RobotFaultCRUD
  override val rest: RobotFaultREST = new RobotFaultREST
  override val io: RobotFaultIO = new RobotFaultIO
  override val mq: RobotFaultMQ = new RobotFaultMQ

  /**
   * Only READ and POLL are listed as supported commands for this entity.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(
    EventBusClassifiers.READ,
    EventBusClassifiers.POLL
  )

  // Register this Def
  EntityDefinition.register(this)

}
