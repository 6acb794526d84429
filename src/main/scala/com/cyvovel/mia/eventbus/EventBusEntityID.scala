package com.cyvovel.mia.eventbus

import com.cyvovel.mia.utils.NameKeyID

/**
  * Names what the service bus carries events of, e.g. `EventBusEntityID(EntityCategory, "Job")`.
  */
trait EventBusEntityID

object EventBusEntityID {
  val EntityCategory: String = "Entity"

  private case class Impl(category: String, value: String) extends NameKeyID with EventBusEntityID {
    override def nameKey: String = value
    override def toString: String = s"$category:$value"
  }

  def apply(category: String, value: String): NameKeyID with EventBusEntityID = Impl(category, value)
}

/**
  * A classifier of bus events (what happened to the entity, and where).
  */
trait EventBusMessageID {
  def name: String

  /** Either of two classifiers, e.g. the replies `DB_UPDATED ~ DB_FAILURE` a route waits for. */
  def ~(other: EventBusMessageID): Seq[EventBusMessageID] = Seq(this, other)
}
