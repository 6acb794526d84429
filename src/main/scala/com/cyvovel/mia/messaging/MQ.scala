package com.cyvovel.mia.messaging

import com.cyvovel.mia.entities.EntityPreprocessor
import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.{BaseEntity, EntityDefinition}
import scalapb.{GeneratedMessage, GeneratedMessageCompanion, Message}

import scala.concurrent.{ExecutionContext, Future}
import scala.concurrent.duration._

/**
  * An entity's messaging layer: the public form it is published and received in, its converter
  * (the one REST uses) and the preprocessor of what arrives.
  */
abstract class MQ[P <: GeneratedMessage with Message[P], En <: BaseEntity[En]] {
  protected type PublicEntity = P
  protected type Entity = En

  protected val entityDefinition: EntityDefinition[En]
  protected val publicEntityCompanion: GeneratedMessageCompanion[P]

  protected val entityConverter: RestEntityConverter[P, En] = new RestEntityConverter[P, En] {
    override def toInternal(pe: P): En = pe.asInstanceOf[En]
    override def toPublic(e: En): P = e.asInstanceOf[P]
  }

  /** By default what arrives is taken as it is. */
  protected val preprocessor: EntityPreprocessor[En] = new EntityPreprocessor[En] {
    override def preprocess(entity: En)(implicit ec: ExecutionContext): Future[Option[En]] = Future.successful(Some(entity))
  }

  /** How long a published message lives. */
  protected val messageExpiration: FiniteDuration = 1.hour

  /** The id a published message carries. */
  def messageID(entity: En)(implicit ec: ExecutionContext): String = entity.namekey
}
