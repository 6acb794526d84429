package com.cyvovel.mia.persistence

import com.cyvovel.mia.utils.BaseEntity

/**
  * Converts entities to the rows (DAOs) a CRUD stores them in, and back; `parentEntity` is the entity
  * that holds them, for rows keyed by their parent.
  */
trait DaoConverter[E, D] {
  def toDao(parentEntity: Option[_ <: BaseEntity[_]], entity: E*): Seq[D]
  def fromDao(parentEntity: Option[_ <: BaseEntity[_]], dao: D*): Seq[E]
}
