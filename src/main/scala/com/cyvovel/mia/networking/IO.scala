package com.cyvovel.mia.networking

import com.cyvovel.mia.utils.{BaseEntity, EntityDefinition, NameKeyID}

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

object IO {
  /** A protocol the networking modules speak. */
  sealed trait NetworkingProtocol extends NameKeyID {
    def protocol: String
    override def nameKey: String = protocol
  }

  case object TCP_PROTOCOL extends NetworkingProtocol {
    override val protocol: String = "TCP"
  }
}
