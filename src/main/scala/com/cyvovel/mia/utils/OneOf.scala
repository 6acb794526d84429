package com.cyvovel.mia.utils

import scala.reflect.ClassTag

/**
  * A reference to an entity: either its key alone, or the entity itself.
  */
sealed trait OneOf[E] {
  def key: String
  def entity: Option[E]
}

case class KeyOneOf[E](namekey: String)(implicit val tag: ClassTag[E]) extends OneOf[E] {
  override def key: String = namekey
  override def entity: Option[E] = None
}

case class EntityOneOf[E](value: E) extends OneOf[E] {
  override def key: String = value match {
    case e: BaseEntity[_] => e.namekey
    case other => String.valueOf(other)
  }
  override def entity: Option[E] = Some(value)
}
