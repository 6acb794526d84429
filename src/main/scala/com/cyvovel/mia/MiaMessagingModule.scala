package com.cyvovel.mia

import akka.stream.scaladsl.{Flow, Sink, Source}
import akka.stream.{Materializer, OverflowStrategy}
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers, EventBusMessageID}
import com.cyvovel.mia.messaging.MQ
import com.cyvovel.mia.utils._
import com.typesafe.scalalogging.LazyLogging
import io.scalac.amqp.{Delivery, Direct, Exchange, Queue, Routed}

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}
import scala.util.Try
import scala.util.control.NonFatal

/**
  * MIA's side of RabbitMQ on the service bus. Outbound: every entity event classified MQ_CREATED or
  * MQ_UPDATED is published in the entity's public form to `MQ.outboundExchange`, under the routing
  * key of the entity's category. Inbound: a message on the queue `mq.inbound.queue`, published to the
  * exchange `mq.inbound.exchange` under `<category>.create` or `<category>.update`, is delivered on
  * the bus as MQ_CREATE or MQ_UPDATE; a malformed one is logged and dropped.
  */
class MiaMessagingModule(dependency: ConfigurationModule with ActorModule) extends ApplicationService.Service with LazyLogging {

  ApplicationService.register[MiaMessagingModule](this)

  private implicit val materializer: Materializer = Materializer(dependency.system)
  private implicit val ec: ExecutionContext = dependency.system.dispatcher

  private val inboundExchange = Exchange(dependency.config.getString("mq.inbound.exchange"), Direct, durable = true)
  private val inboundQueue = Queue(dependency.config.getString("mq.inbound.queue"), durable = true)
  private val inboundClassifiers = Map("create" -> MQ_CREATE, "update" -> MQ_UPDATE)

  private lazy val serviceBus = ApplicationService[ServiceBusModule]

  override def start: Boolean = Try {
    val connection = MQ.connection
    val declared = for {
      _ <- connection.exchangeDeclare(MQ.outboundExchange)
      _ <- connection.exchangeDeclare(inboundExchange)
      _ <- connection.queueDeclare(inboundQueue)
      _ <- Future.sequence(for {
        d <- EntityDefinition.all.toList
        op <- inboundClassifiers.keys
      } yield connection.queueBind(inboundQueue.name, inboundExchange.name, s"${d.categoryID.nameKey}.$op"))
    } yield ()
    Await.result(declared, 30.seconds)

    // Each entity's publishing flow has at most one offer pending at a time.
    val outbound = Source.queue[Routed](1000, OverflowStrategy.backpressure, math.max(1, EntityDefinition.all.size))
      .to(Sink.fromSubscriber(connection.publish(MQ.outboundExchange.name))).run()
    EntityDefinition.all.foreach(d => publishing(d.asInstanceOf[EntityDefinition[Nothing]], r => outbound.offer(r).map(_ => ())))

    Source.fromPublisher(connection.consume(inboundQueue.name))
      .mapAsync(1)(d => takeIn(d).recover { case NonFatal(e) =>
        logger.error(s"Refused a message from ${d.exchange} under '${d.routingKey}': ${e.getMessage}", e)
        None
      })
      .runForeach(_.foreach(serviceBus.deliver))
      .onComplete(done => logger.error(s"Consuming ${inboundQueue.name} stopped: $done"))
    true
  }.recover { case NonFatal(e) => logger.error("Messaging did not start", e); false }.get

  /** Publishes the MQ_CREATED and MQ_UPDATED events of the entity. */
  private def publishing[E <: BaseEntity[E]](d: EntityDefinition[E], publish: Routed => Future[Unit]): Unit = {
    val flow = Flow[EntityBusEvent[_]].mapAsync(1) { event =>
      event.value.entity.fold(Future.unit) { e =>
        val entity = e.asInstanceOf[E]
        Future(Routed(d.categoryID.nameKey, d.mq.marshal((entity, Some(d.mq.messageID(entity)))))).flatMap(publish)
      }.recover { case NonFatal(e) => logger.error(s"Publishing ${d.categoryID.nameKey} ${event.value.key} failed", e) }
        .map(_ => event)
    }
    serviceBus.addServiceFlow(MQ_CREATED, MQ_UPDATED)(flow, concurrentFlows = false, inbound = false)(d.tag)
  }

  /** The bus event a delivery carries, by its routing key `<category>.<create|update>`. */
  private def takeIn(delivery: Delivery): Future[Option[EntityBusEvent[_]]] = {
    val key = delivery.routingKey
    val (category, op) = key.splitAt(key.lastIndexOf('.'))
    (EntityDefinition.all.find(_.categoryID.nameKey == category), inboundClassifiers.get(op.drop(1))) match {
      case (Some(d), Some(classifier)) => event(d.asInstanceOf[EntityDefinition[Nothing]], delivery, classifier)
      case _ => Future.failed(new IllegalArgumentException(s"no entity or operation for the routing key '$key'"))
    }
  }

  private def event[E <: BaseEntity[E]](d: EntityDefinition[E], delivery: Delivery,
                                        classifier: EventBusMessageID): Future[Option[EntityBusEvent[_]]] =
    d.mq.unmarshal(delivery.message, if (classifier == MQ_CREATE) "POST" else "PUT").map(_.map { e =>
      EntityBusEvent(EntityOneOf(e), EventBusClassifiers(classifier, entityPredicate))(d.tag)
    })
}
