package com.cyvovel.mia.utils

import java.util.UUID

import com.cyvovel.mia.entities.{Audit, Timestamp}
import com.cyvovel.mia.eventbus.EventBusEntityID

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.reflect.{ClassTag, classTag}
import scala.util.Try

/**
  * Ties an entity type to its definition; each `XEntity` trait sets `definition = XDef`.
  */
trait Defined[E <: BaseEntity[E]] {
  type EntityDef <: EntityDefinition[E]
  val definition: EntityDefinition[E]
}

/**
  * The common base of MIA's entity messages (ScalaPB messages with a namekey).
  */
trait BaseEntity[E <: BaseEntity[E]] extends scalapb.GeneratedMessage with scalapb.Message[E] with Defined[E] { self: E =>

  def namekey: String

  def withNamekey(namekey: String): E

  def eventBusID: NameKeyID with EventBusEntityID = EventBusEntityID(definition.categoryID.nameKey, namekey)

  private def nestedField[S: ClassTag]: Option[definition.NestedFieldDefinition] =
    definition.fields.collectFirst {
      case n: definition.NestedFieldDefinition if n.subentityDefinition.tag.runtimeClass == classTag[S].runtimeClass => n
    }

  /**
    * Applies `f` to the sub-entity of type S. A sub-entity held by key only, or not set at all, starts
    * as a hollow instance of that key (or of a new UUID). An entity without such a field is returned as is.
    */
  def updateFieldValue[S <: BaseEntity[S]: ClassTag](f: S => S): E = nestedField[S] match {
    case Some(n) =>
      val current: S = Try(n.get(self)).toOption match {
        case Some(EntityOneOf(s)) => s.asInstanceOf[S]
        case Some(KeyOneOf(k)) => n.subentityDefinition.newHollowInstance(k).asInstanceOf[S]
        case _ => n.subentityDefinition.newHollowInstance(UUID.randomUUID().toString).asInstanceOf[S]
      }
      n.set(self, EntityOneOf(f(current).asInstanceOf[n.Sub]))
    case None => self
  }

  /**
    * Loads the sub-entities of type S that this entity refers to (a key-only nested entity, or the
    * rows of a repeatable field found through its foreign-key filter) and sets them in the entity.
    * @return the sub-entities and the hydrated entity
    */
  def hydrateFieldValue[S <: BaseEntity[S]: ClassTag]: (Seq[S], E) = {
    import scala.concurrent.ExecutionContext.Implicits.global
    val timeout = 30.seconds
    nestedField[S] match {
      case Some(n) => n.get(self) match {
        case EntityOneOf(s) => (Seq(s.asInstanceOf[S]), self)
        case KeyOneOf(k) =>
          Await.result(n.subentityDefinition.crud.read(k), timeout) match {
            case Some(s) => (Seq(s.asInstanceOf[S]), n.setHydrated(self, s))
            case None => (Seq.empty, self)
          }
      }
      case None =>
        definition.fields.collectFirst {
          case r: definition.RepeatableFieldDefinition if r.subentityDefinition.tag.runtimeClass == classTag[S].runtimeClass => r
        } match {
          case Some(r) if r.get(self).nonEmpty => (r.get(self).asInstanceOf[Seq[S]], self)
          case Some(r) =>
            val subs = Await.result(r.subentityDefinition.crud.read(r.foreignKeyFilter, namekey), timeout)
            (subs.asInstanceOf[Seq[S]], r.set(self, subs))
          case None => (Seq.empty, self)
        }
    }
  }

  /**
    * The version the entity has when it is written now: 1 when its namekey is not stored yet,
    * 2 when it replaces a stored one.
    */
  def version()(implicit ec: ExecutionContext): Int =
    if (Await.result(definition.crud.read(namekey), 30.seconds).isDefined) 2 else 1

  private def updMillis: Option[Long] =
    Option(definition.companion.javaDescriptor.findFieldByName("upd")).flatMap { d =>
      Option(getFieldByNumber(d.getNumber)).collect { case t: Timestamp => t.millis }
    }

  /** When the entity was last updated (its `upd`, else now), in epoch milliseconds. */
  def updated(implicit ec: ExecutionContext): Long = updMillis.getOrElse(System.currentTimeMillis())

  /** When the entity was created: for a new entity, the time of its `upd` (else now). */
  def created(implicit ec: ExecutionContext): Long = updMillis.getOrElse(System.currentTimeMillis())

  /**
    * Stamps the entity's audit (or, without an audit, its `upd` field) with the current time, and
    * clears the audit's ack so that the poller sends the change on (DB_UPDATED) when the entity supports
    * UPDATE; a create-only entity keeps its ack, else the poller would send its create (DB_CREATED) again.
    */
  def bumpUpAuditIfApplicable(implicit ec: ExecutionContext): E = {
    val now = Timestamp(System.currentTimeMillis())
    if (nestedField[Audit].isDefined) updateFieldValue[Audit](a =>
      if (definition.supportedCommands.contains(com.cyvovel.mia.eventbus.EventBusClassifiers.UPDATE)) a.withUpd(now).clearAck else a.withUpd(now))
    else definition.fields.collectFirst {
      case u: definition.SimpleFieldDefinition if u.descriptor.getName == "upd" => u.set(self, now.asInstanceOf[u.V])
    }.getOrElse(self)
  }
}
