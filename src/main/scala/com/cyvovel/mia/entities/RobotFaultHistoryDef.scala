/*
 * Describes the RobotFaultHistory entity to the generic entity framework: its class tag, event-bus
 * category, companion, per-field accessors and its CRUD, REST, IO and MQ handlers. Each field
 * definition fixes a value type, finds the matching protobuf field descriptor by name on the
 * companion, and supplies a setter that rebuilds the entity through its with or clear methods. The
 * fields set hands these accessors to generic code, and supportedCommands declares READ and POLL
 * as the event-bus commands. The object registers itself as the last statement of its body, so the
 * fields and handlers declared above are already built when registration runs.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus._
import scala.reflect.ClassTag
import com.cyvovel.mia.utils._

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////// CLASS DEFINITION
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

object RobotFaultHistoryDef extends EntityDefinition[RobotFaultHistory] {

  /**
   * A runtime class tag lets code typed only as EntityDefinition[RobotFaultHistory] match on the
   * entity type or build arrays of it despite erasure.
   */
  override def tag = ClassTag(classOf[RobotFaultHistory])

  // event bus category identifier of the entity
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "RobotFaultHistory")
  /**
   * A hollow instance built from a namekey alone gets Upd set to the current wall-clock time in
   * milliseconds, so even a placeholder carries a timestamp from the moment it was made.
   */
  override def newHollowInstance(namekey: String) = super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis))

  /**
   * Source of javaDescriptor, which every field definition below queries for its protobuf field.
   */
  override def companion = com.cyvovel.mia.entities.RobotFaultHistory

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  ////// FIELD DEFINITIONS
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  val Upd: SimpleFieldDefinition {type V = Timestamp} = new SimpleFieldDefinition {
    // Each simple field fixes V to its stored type, supplies an implicit ClassTag for V, and looks
    // up its descriptor by name; the string must match the message field name, because
    // findFieldByName returns null for an unknown name.
    override type V = Timestamp
    implicit val vtag = ClassTag(classOf[Timestamp])
    val descriptor = companion.javaDescriptor.findFieldByName("upd")

    // Setters return the entity produced by the with method instead of Unit, so a generic update
    // applies several fields by passing each result on to the next set call.
    override def set(entity: RobotFaultHistory, value: Timestamp) = entity.withUpd(value)
  }
  val Robot: SimpleFieldDefinition {type V = String} = new SimpleFieldDefinition {
    override type V = String
    implicit val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("robot")

    override def set(entity: RobotFaultHistory, value: String) = entity.withRobot(value)
  }
  /**
   * The Boolean flags from Active through Application follow one pattern, each tied to its own
   * descriptor name and its own with method.
   */
  val Active: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("active")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withActive(value)
  }
  val Driving: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("driving")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withDriving(value)
  }
  val Critical: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("critical")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withCritical(value)
  }
  val ClearedOnGo: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("clearedOnGo")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withClearedOnGo(value)
  }
  val ClearedOnAck: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("clearedOnAck")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withClearedOnAck(value)
  }
  val Application: SimpleFieldDefinition {type V = Boolean} = new SimpleFieldDefinition {
    override type V = Boolean
    implicit val vtag = ClassTag(classOf[Boolean])
    val descriptor = companion.javaDescriptor.findFieldByName("application")

    override def set(entity: RobotFaultHistory, value: Boolean) = entity.withApplication(value)
  }
  val Name: SimpleFieldDefinition {type V = String} = new SimpleFieldDefinition {
    override type V = String
    implicit val vtag = ClassTag(classOf[String])
    val descriptor = companion.javaDescriptor.findFieldByName("name")

    override def set(entity: RobotFaultHistory, value: String) = entity.withName(value)
  }
  val Type: SimpleFieldDefinition {type V = String} = new SimpleFieldDefinition {
    override type V = String
    implicit val vtag = ClassTag(classOf[String])
    // The descriptor name is type, which matches the backticked `type` field in the DTO classes,
    // while the Scala setter is withType.
    val descriptor = companion.javaDescriptor.findFieldByName("type")

    override def set(entity: RobotFaultHistory, value: String) = entity.withType(value)
  }
  val ShortDescription: OptionalSimpleFieldDefinition {type Value = String} = new OptionalSimpleFieldDefinition {
    // Optional fields use the Value member instead of V and declare no ClassTag, and they override
    // get as well as set.
    override type Value = String
    val descriptor = companion.javaDescriptor.findFieldByName("shortDescription")

    // Some("x") becomes withShortDescription("x") and None becomes clearShortDescription, so
    // passing None clears the field instead of storing an empty value.
    override def set(entity: RobotFaultHistory, value: Option[String]) = if (value.isDefined) entity.withShortDescription(value.get) else entity.clearShortDescription
    // Reads the field straight from the entity, giving generic code the counterpart to set.
    override def get(entity: RobotFaultHistory) = entity.shortDescription
  }
  val LongDescription: OptionalSimpleFieldDefinition {type Value = String} = new OptionalSimpleFieldDefinition {
    override type Value = String
    val descriptor = companion.javaDescriptor.findFieldByName("longDescription")

    // Same mapping as ShortDescription: Some calls withLongDescription and None calls
    // clearLongDescription.
    override def set(entity: RobotFaultHistory, value: Option[String]) = if (value.isDefined) entity.withLongDescription(value.get) else entity.clearLongDescription
    override def get(entity: RobotFaultHistory) = entity.longDescription
  }
  

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  ////// FIELD COLLECTION
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  // no parent fields to inherit
  // set of fields of this entity definition
  override def fields: Set[FieldDefinition] = Set[FieldDefinition](
    Namekey,
    Upd,
    Robot,
    Active,
    Driving,
    Critical,
    ClearedOnGo,
    ClearedOnAck,
    Application,
    Name,
    Type,
    ShortDescription,
    LongDescription    )

  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  ////// COMMUNICATION
  //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  override val crud = new RobotFaultHistoryCRUD
  /**
   * Like crud, these handlers are vals built in declaration order while the object initialises, so
   * they exist before register runs at the end of the body.
   */
  override val rest = new RobotFaultHistoryREST
  override val io = new RobotFaultHistoryIO
  override val mq = new RobotFaultHistoryMQ

  // commands supported by this entity definition
  import EventBusClassifiers._
  /**
   * Only READ and POLL from EventBusClassifiers are declared here; the HTTP create, update and
   * delete routes are defined separately in RobotFaultHistoryREST.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(
    READ,
    POLL
  )

  // Runs once, when RobotFaultHistoryDef is first accessed, because Scala objects initialise on
  // first use; being last, it sees every val above already set.
  EntityDefinition.register(this)
}
