package com.cyvovel.mia.utils

import akka.actor.ActorSystem
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Sink, Source}
import akka.stream.{Materializer, OverflowStrategy, UniqueKillSwitch}
import akka.util.ByteString
import akka.{Done, NotUsed}
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.entities.ArEntityMessageWrapper
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers, EventBusMessageID}
import com.cyvovel.mia.networking.{BE, IO, WrappedEntity}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.Try

/**
  * A networking module whose connections carry entities (wrapped in [[WrappedEntity]]) on top of a
  * protocol stack, each joined to the service bus by [[flow]].
  */
trait ProtoTcpNetworkingModule extends LazyLogging {
  type I = WrappedEntity
  type O = WrappedEntity

  protected val dependency: ConfigurationModule with ActorModule

  /** Wraps the entities that go out to the protocol stack. */
  protected val defaultWrapper: WrappedEntity = ArEntityMessageWrapper.defaultInstance

  protected val protocol: IO.NetworkingProtocol = IO.TCP_PROTOCOL

  implicit protected lazy val actorSystem: ActorSystem = dependency.system
  implicit protected lazy val ec: ExecutionContext = actorSystem.dispatcher
  implicit protected lazy val materializer: Materializer = Materializer(actorSystem)

  private lazy val dbEc: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

  /** Whether the bus's TCP_CREATED/TCP_UPDATED entities go out on this module's connections. */
  protected def entitiesFromBus: Boolean = true

  private def event(e: BE, classifier: EventBusMessageID): EntityBusEvent[BE] =
    EntityBusEvent[BE](EntityOneOf[BE](e), EventBusClassifiers(classifier, entityPredicate))(
      e.definition.tag.asInstanceOf[ClassTag[BE]])

  /** TCP_UPDATE for an entity whose namekey is stored already, else TCP_CREATE. */
  private def classify(e: BE): Future[EntityBusEvent[BE]] =
    Future.fromTry(Try(e.definition.crud.read(e.namekey)(dbEc))).flatten
      .map(stored => event(e, if (stored.isDefined) TCP_UPDATE else TCP_CREATE))(dbEc)
      .recover { case t => logger.error(s"Reading stored entity ${e.namekey} failed", t); throw t }(dbEc)

  /**
    * The business flow of one connection: the entities coming in from the connection are delivered on
    * the service bus as TCP_CREATE or TCP_UPDATE; the entities of the bus's TCP_CREATED and
    * TCP_UPDATED events go out to it. Materialises the completion of the connection.
    */
  def flow(connectionID: ID): Flow[I, O, Future[Done]] = {
    val bus = ApplicationService[ServiceBusModule]
    val (queue, outgoing) = Source.queue[O](1024, OverflowStrategy.dropHead).preMaterialize()
    val toConnection = Flow[EntityBusEvent[_]].map { e =>
      e.value.entity.foreach { case b: BaseEntity[_] => queue.offer(defaultWrapper.setEntity(b)) case _ => }
      e
    }
    val switches: List[UniqueKillSwitch] = if (!entitiesFromBus) Nil else EntityDefinition.all.toList.map { d =>
      bus.addServiceFlow(TCP_CREATED, TCP_UPDATED)(toConnection, concurrentFlows = false, inbound = false)(d.tag)
    }
    val incoming = Flow[I].mapAsync(1)(w => classify(w.getEntity)).toMat(Sink.foreach(e => bus.deliver(e)))(Keep.right)
    Flow.fromSinkAndSourceCoupledMat(incoming, outgoing)(Keep.left).mapMaterializedValue { done =>
      done.onComplete { _ =>
        logger.debug(s"Connection flow $connectionID completed")
        switches.foreach(_.shutdown())
        queue.complete()
      }(ec)
      done
    }
  }
}

/** A TCP client of a [[ProtoTcpNetworkingModule]]; `start` opens the connection. */
trait TcpClientModule extends ProtoTcpNetworkingModule with ApplicationService.Service {
  protected val serializationProtocol: BidiFlow[ByteString, I, O, ByteString, NotUsed]

  protected val remoteHost: String = dependency.config.getString("networking.tcp.remoteHost")
  protected val remotePort: Int = dependency.config.getInt("networking.tcp.remotePort")
  protected val localHost: String = dependency.config.getString("networking.tcp.localHost")

  /** The kill switch of the live connection, None while not connected. */
  protected var innerBinding: Option[UniqueKillSwitch] = None

  def isRunning: Boolean = innerBinding.isDefined
}

