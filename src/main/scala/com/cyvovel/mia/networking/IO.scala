package com.cyvovel.mia.networking

import com.cyvovel.mia.utils.{BaseEntity, EntityDefinition}

/**
  * An entity's networking layer: binds its definition for the TCP side.
  */
abstract class IO[E <: BaseEntity[E]] {
  protected type Entity = E
  protected val entityDefinition: EntityDefinition[E]
}

/**
  * A network message that carries one entity.
  */
trait WrappedEntity {
  def getEntity: BE
  def setEntity(entity: BE): WrappedEntity
}
