/*
 * Describes an entity type through typed field definitions. Their getters and setters let generic
 * code such as audit handling, hydration and the CRUDs reach nested, repeated, enum and plain
 * fields without knowing the concrete message. The path-dependent field traits tie each field's
 * value type to the definition that owns it. A global registry, keyed by the entity's runtime
 * class, maps classes back to their definitions.
 */
package com.cyvovel.mia.utils

import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.google.protobuf.Descriptors.FieldDescriptor
import scalapb.{GeneratedEnum, GeneratedMessageCompanion}

import scala.collection.mutable
import scala.reflect.ClassTag

/**
  * What MIA knows of one entity type: its message companion, its fields (read and written through
  * the protobuf field descriptors) and its CRUD, REST, IO and MQ layers.
  */
trait EntityDefinition[E <: BaseEntity[E]] {
  type Entity = E
  type PublicType = E

  def tag: ClassTag[E]

  def companion: GeneratedMessageCompanion[E]

  def categoryID: NameKeyID with EventBusEntityID

  /**
   * Gives a default message carrying only the given namekey, used as the hollow start of a
   * sub-entity known by key.
   */
  def newHollowInstance(namekey: String = ""): E = companion.defaultInstance.withNamekey(namekey)

  sealed trait FieldDefinition {
    val descriptor: FieldDescriptor
  }

  trait SimpleFieldDefinition extends FieldDefinition {
    type V
    protected val vtag: ClassTag[V]
    def set(entity: E, value: V): E
    /**
     * Reads the value by the descriptor's field number and casts it unchecked to V.
     */
    def get(entity: E): V = entity.getFieldByNumber(descriptor.getNumber).asInstanceOf[V]
  }

  trait OptionalSimpleFieldDefinition extends FieldDefinition {
    type Value
    type V = Option[Value]
    def set(entity: E, value: Option[Value]): E
    def get(entity: E): Option[Value]
  }

  trait EnumFieldDefinition extends FieldDefinition {
    type V <: GeneratedEnum
    protected val vtag: ClassTag[V]
    def set(entity: E, value: V): E
    def get(entity: E): V

    /** The value of this field's enum with the given name. */
    def getEnumValue(name: String): Option[V] =
      // An unknown name gives None; a known one is mapped through its number to the generated enum
      // value.
      Option(descriptor.getEnumType.findValueByName(name)).map { v =>
        companion.enumCompanionForFieldNumber(descriptor.getNumber).fromValue(v.getNumber).asInstanceOf[V]
      }
  }

  trait NestedFieldDefinition extends FieldDefinition {
    type Sub <: BaseEntity[Sub]
    val subentityDefinition: EntityDefinition[Sub]
    def set(entity: E, value: OneOf[Sub]): E
    def get(entity: E): OneOf[Sub]
    /**
     * Replaces a key-only reference with the loaded sub-entity.
     */
    def setHydrated(entity: E, sub: Sub): E = set(entity, EntityOneOf(sub))
  }

  trait RepeatableFieldDefinition extends FieldDefinition {
    type Sub <: BaseEntity[Sub]
    type V = Seq[Sub]
    val subentityDefinition: EntityDefinition[Sub]
    val foreignKeyFilter: EntityFilter[Sub]
    def set(entity: E, value: V): E
    def get(entity: E): V
  }

  /**
   * This is lazy so the descriptor lookup waits until the companion is available; the field is
   * found by its protobuf name, namekey.
   */
  lazy val Namekey: SimpleFieldDefinition { type V = String } = new SimpleFieldDefinition {
    override type V = String
    override protected val vtag: ClassTag[String] = ClassTag(classOf[String])
    override val descriptor: FieldDescriptor = companion.javaDescriptor.findFieldByName("namekey")
    override def set(entity: E, value: String): E = entity.withNamekey(value)
  }

  def fields: Set[FieldDefinition]

  val crud: com.cyvovel.mia.persistence.CRUD[E]
  val rest: com.cyvovel.mia.rest.REST[_, E]
  val io: com.cyvovel.mia.networking.IO[E]
  val mq: com.cyvovel.mia.messaging.MQ[_, E]

  val supportedCommands: Set[EventBusMessageID]
}

object EntityDefinition {
  /**
   * The registry is keyed by runtime class; registering a class again replaces its definition but
   * keeps its first position in the order.
   */
  private val registry = mutable.LinkedHashMap.empty[Class[_], EntityDefinition[_]]

  def register[E <: BaseEntity[E]](definition: EntityDefinition[E]): Unit = register(definition, definition.tag)

  def register[E <: BaseEntity[E]](definition: EntityDefinition[E], tag: ClassTag[E]): Unit =
    // The map's own lock guards this, as it does all and forTag, so definitions can be registered
    // from several threads.
    registry.synchronized(registry.update(tag.runtimeClass, definition))

  /** Every registered definition, in the order of registration. */
  def all: Iterable[EntityDefinition[_]] = registry.synchronized(registry.values.toList)

  /** The definition registered for an entity class. */
  def forTag(tag: ClassTag[_]): Option[EntityDefinition[_]] = registry.synchronized(registry.get(tag.runtimeClass))
}
