package com.cyvovel.iqcore.entities

import com.typesafe.scalalogging.LazyLogging
import com.cyvovel.utils.{ID, Category}
import com.cyvovel.iqcore.entities.common._
import scala.reflect.ClassTag

/**
 *
 * The following types define a "skeleton" for dynamically generated classes.
 * More concretely, every entity that is dynamically generated should extend the
 * BaseEntity trait.
 * @param E Entity or component itself
 * @define BaseEntity
 *
 */
trait BaseEntity[E <: BaseEntity[E]] extends Defined[E] with LazyLogging {
  // The self-type forces every implementer to be its own E, so native can return self as E without
  // a cast.
  self: E =>
  lazy val native: E = self
  val namekey: String

  def withNamekey(namekey: String): E
  def  withUpd(upd: Timestamp): E
}

/**
 *
 * It is used as an interface by companion objects of classes inheriting the BaseEntity
 * trait, in order to finally create an entity.
 * @param E The class type of BaseEntity
 * @define EntityDefinition
 *
 */
trait EntityDefinition[E <: BaseEntity[E]] {

  def tag: ClassTag[E]

  def id(namekey: String): ID =
    ID(namekey)

  def category: Category =
    Category()

  def newHollowInstance(namekey: String = ""): E =
    companion.defaultInstance
    .withNamekey(namekey)
    .withUpd(Timestamp(System.currentTimeMillis()))

  def companion: Companion[E]
}

trait Companion[E <: BaseEntity[E]] {
  def defaultInstance: E
}

trait Defined[E <: BaseEntity[E]] {
  val definition: EntityDefinition[E]
}
