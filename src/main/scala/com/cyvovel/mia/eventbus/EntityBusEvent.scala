package com.cyvovel.mia.eventbus

import java.util.UUID

import com.cyvovel.mia.utils.{EntityDefinition, NameKeyID, OneOf}

import scala.reflect.ClassTag

/**
  * An entity (or its key) on the service bus, with its classifier. Replies carry the request's
  * correlationID.
  */
case class EntityBusEvent[T](value: OneOf[T],
                             classifiers: EventBusClassifiers,
                             timestamp: Long = System.currentTimeMillis(),
                             correlationID: String = UUID.randomUUID().toString)(implicit val tag: ClassTag[T]) {

  /** The category of the entity: its definition's category id. */
  def category: NameKeyID =
    EntityDefinition.forTag(tag).map(_.categoryID)
      .getOrElse(EventBusEntityID(EventBusEntityID.EntityCategory, tag.runtimeClass.getSimpleName))

}
