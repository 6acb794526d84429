/*
 * An actor that publishes DataStoreValue entities to a durable direct AMQP exchange named after
 * the outbound exchange plus ".datastore". A SetupQueue message declares that exchange once, then
 * declares and binds a durable queue for one routing key, waiting up to five seconds. Each
 * DataStoreValue is given a cached routing key and offered to a stream queue that marshals it and
 * publishes it to the exchange. Both caches are plain mutable collections that only this actor
 * touches.
 */
package com.cyvovel.mia.streaming

import akka.actor.{Actor, ActorLogging, Props}
import akka.stream.{Materializer, OverflowStrategy}
import akka.stream.scaladsl.{Flow, Sink, Source}
import com.cyvovel.mia.entities.{DataStoreValue, DataStoreValueDef}
import com.cyvovel.mia.messaging.MQ
import com.cyvovel.mia.utils.FiniteDurationParser._
import com.typesafe.config.Config
import io.scalac.amqp.{Direct, Exchange, Queue, Routed}
import nl.grons.metrics4.scala.{DefaultInstrumented, Meter, Timer}

import scala.collection.mutable
import scala.concurrent.{Await, ExecutionContext, Future}
import scala.concurrent.duration._
import scala.language.postfixOps
import scala.util.{Failure, Success}

/**
 * Only whether source is present matters; its text is ignored when the queue name is built.
 */
sealed case class SetupQueue(source:Option[String], queue: String)

object DataStoreValuesPublisher {
  val actorName = "DataStoreValuesPublisher"
  def props(materializer: Materializer, config: Config): Props = Props(classOf[DataStoreValuesPublisher], materializer, config)
}

class DataStoreValuesPublisher(materializer: Materializer, config: Config) extends MQ[DataStoreValue, DataStoreValue] with Actor with DefaultInstrumented with ActorLogging {

  override protected val messageExpiration: FiniteDuration = config.getDuration("dataStoreHistory.mqMessageExpiration")

  val exchange = Exchange(s"${MQ.outboundExchange.name}.datastore", Direct, true)

  override def messageID(entity : DataStoreValue)(implicit ec : ExecutionContext) = s"[name:${entity.eventBusID.toString},upd:${entity.upd}]"

  protected override val entityDefinition = DataStoreValueDef

  protected override val publicEntityCompanion = DataStoreValue

  val queues = mutable.Set[String]()

  /**
   * The queue is declared and waited for, but the bind runs in the callback and is not waited for.
   * If the declare fails, Await.result rethrows, so the key is not recorded and a later call tries
   * again.
   */
  def getQueue(routingKey : String)(implicit ec : ExecutionContext) = {

    if(!queues.contains(routingKey)) {


      val queue = Queue(s"${exchange.name}.$routingKey", durable = true)

      val qBind = Await.result(connection.queueDeclare(queue).andThen {

        case Success(_) => connection.queueBind(queue.name, exchange.name, routingKey)
        case Failure(ex) => log.error(ex,s"Error declaring the queue {}", queue.name)

      }, 5 seconds)

      log.debug("Binding {} {}", routingKey, qBind)

      queues.add(routingKey)
    }
  }

  val routingKeyCache = mutable.Map[String, String]()

  // A namekey with a ":source" suffix is routed under "robot."
  def getRoutingKey(namekey : String) : String = routingKeyCache.get(namekey) match {
    case Some(rk) => rk
    case None =>

      // Using > 0 means a leading colon is not a separator: ":x" routes as ":x", "temp:arm" as
      // "robot.temp", "temp:" as "temp".
      val separatorIdx = namekey.lastIndexOf(':')

      val (itemName, source)= if (separatorIdx>0) {

        (namekey.substring(0, separatorIdx), namekey.substring(separatorIdx+1))
      } else {

        (namekey, "")
      }

      val routingKey = if (source.isEmpty) itemName else s"robot.${itemName}"

      routingKeyCache.put(namekey, routingKey)

      routingKey
  }

  override def receive: Receive = {

    case sq:SetupQueue => {

      if(declareExchange.isEmpty) {

        val f = connection.exchangeDeclare(exchange)

        Await.ready(f, 5 seconds)

        // The future is kept only on success, so a later SetupQueue retries the declare.
        if (f.value.exists(_.isSuccess)) declareExchange = Some(f)
        else log.error("Error declaring the exchange {}", exchange.name)

      }

      // A present source adds the same "robot." prefix that getRoutingKey gives to sourced
      // namekeys.
      getQueue(sq.source.fold(sq.queue)(s => s"robot.${sq.queue}"))(ec)
    }

    case e:DataStoreValue => receiveMeter.mark; publishTimer.timeFuture({

      val offered = flow.offer((getRoutingKey(e.namekey), (e, Some(messageID(e)(ec)))))
      // This blocks the actor until the backpressured buffer takes the element, so the timer
      // measures waiting for room.
      Await.ready(offered, Duration.Inf)
      offered

    })(ec)

    case _ =>
  }

  var declareExchange : Option[Future[Exchange.DeclareOk]] = None

  import this.context.system

  val ec = system.dispatchers.lookup("rabbitmq-dispatcher")
  type FlowType = (String, EntityRepr)

  /**
   * Being lazy, the stream is started by the first DataStoreValue, with up to 1000 buffered
   * elements.
   */
  lazy val flow = Flow[FlowType]
    .map { case (routingKey, entity) => Routed(routingKey,marshal(entity)) }
    .to(Sink.fromSubscriber(connection.publish(exchange.name)))
    .runWith(Source.queue[FlowType](1000, OverflowStrategy.backpressure))(materializer)

  // Metrics
  val receiveMeter : Meter  = metrics.meter("receive")
  val publishTimer : Timer  = metrics.timer("publish")
}
