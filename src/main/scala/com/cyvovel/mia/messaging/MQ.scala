package com.cyvovel.mia.messaging

import akka.util.ByteString
import com.cyvovel.mia.entities.EntityPreprocessor
import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.{BaseEntity, ConfigurationModuleImpl, EntityDefinition}
import com.typesafe.config.Config
import io.scalac.amqp.{Connection, Direct, Exchange, Message}
import scalapb.json4s.JsonFormat
import scalapb.{GeneratedMessage, GeneratedMessageCompanion, Message => PbMessage}

import scala.concurrent.{ExecutionContext, Future}
import scala.concurrent.duration._

/**
  * An entity's messaging layer: the public form it is published and received in, its converter
  * (the one REST uses) and the preprocessor of what arrives.
  */
abstract class MQ[P <: GeneratedMessage with PbMessage[P], En <: BaseEntity[En]] {
  protected type PublicEntity = P
  protected type Entity = En

  /** An entity to publish, with the id of its message. */
  type EntityRepr = (En, Option[String])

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

  /** The broker connection, from the `amqp` section of the settings. */
  def connection: Connection = MQ.connection

  /** The entity's public form as JSON, with the message's expiration and id. */
  def marshal(repr: EntityRepr): Message = Message(
    body = ByteString(JsonFormat.toJsonString(entityConverter.toPublic(repr._1))),
    contentType = Some(MQ.contentType),
    expiration = messageExpiration,
    messageId = repr._2)

  /**
    * The entity a message carries in its public form (JSON), through the converter (prepared as REST
    * prepares what comes with `method`: POST for a create, PUT for an update) and the preprocessor;
    * None when the preprocessor drops it, a failed Future when it is malformed.
    */
  def unmarshal(message: Message, method: String = "POST")(implicit ec: ExecutionContext): Future[Option[En]] =
    Future(entityConverter.preprocessEntity(method, entityConverter.toInternal(JsonFormat.fromJsonString[P](message.body.utf8String)(publicEntityCompanion))))
      .flatMap(preprocessor.preprocess)
}

object MQ {
  val contentType = "application/json"

  private lazy val config: Config = new ConfigurationModuleImpl().config

  lazy val connection: Connection = Connection(config)

  /** Where MIA publishes entities (routing key: the entity's category); `mq.outboundExchange`. */
  lazy val outboundExchange: Exchange =
    Exchange(config.getString("mq.outboundExchange.name"), Direct, config.getBoolean("mq.outboundExchange.durable"))
}
