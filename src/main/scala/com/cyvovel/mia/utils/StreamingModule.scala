package com.cyvovel.mia.utils

import akka.NotUsed
import akka.actor.ActorSystem
import akka.stream.scaladsl.Flow
import akka.stream.{Materializer, UniqueKillSwitch}
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers, EventBusEntityID, EventBusMessageID}

import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.Try

/**
  * A module that ties entities to streaming services on the service bus; `start` sets them up.
  */
trait StreamingModule extends ApplicationService.Service {
  protected val dependency: ServiceBusModule with ActorModule

  implicit lazy val actorSystem: ActorSystem = dependency.system
  implicit lazy val materializer: Materializer = Materializer(actorSystem)

  protected def bootstrapFlows(): Boolean

  override def start: Boolean = bootstrapFlows()
}

/**
  * The services every entity takes on the bus: its TCP (and internal) writes become CREATE and UPDATE,
  * its REST and MQ updates UPDATE, which its database flows store (per the definition's supportedCommands), answering DB_CREATED,
  * DB_UPDATED or DB_FAILURE with the request's correlationID; routing and polling services on top.
  */
trait CoreStreamingModule extends StreamingModule {

  type BusFlow = Flow[EntityBusEvent[_], EntityBusEvent[_], NotUsed]

  protected lazy val dbEc: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

  /** How long a route waits for the reply its waitPredicate names. */
  protected val replyTimeout: FiniteDuration = 10.seconds

  private val serviceFlows = mutable.ListBuffer.empty[(UniqueKillSwitch, BusFlow)]

  /** An entity's classifiers that a route with no targets ignores: no other route takes them on. */
  private val ignored = mutable.Set.empty[(Class[_], EventBusMessageID)]

  private def reclassify[T](e: EntityBusEvent[T], classifier: EventBusMessageID): EntityBusEvent[T] =
    e.copy(classifiers = EventBusClassifiers(classifier, e.classifiers.predicate), timestamp = System.currentTimeMillis())(e.tag)

  private def categoryOf(ct: ClassTag[_]): NameKeyID =
    EntityDefinition.forTag(ct).map(_.categoryID)
      .getOrElse(EventBusEntityID(EventBusEntityID.EntityCategory, ct.runtimeClass.getSimpleName))

  /** Stores the event's entity with `write`; answers `replied(result)`, or DB_FAILURE. */
  private def dbFlow(write: BaseEntity[_] => Future[Either[_, _]], replied: Either[_, _] => EventBusMessageID): BusFlow =
    Flow[EntityBusEvent[_]].mapAsync(1) { e =>
      (e.value.entity match {
        case Some(b: BaseEntity[_]) => Future.fromTry(Try(write(b))).flatten.map(r => reclassify(e, replied(r)))(dbEc)
        case _ => Future.failed(new IllegalArgumentException(s"No entity to store in $e"))
      }).recover { case ex =>
        actorSystem.log.error(ex, "Could not store {}", e.value.key)
        reclassify(e, DB_FAILURE)
      }(dbEc)
    }

  private def crudOf(b: BaseEntity[_]) =
    b.definition.crud.asInstanceOf[com.cyvovel.mia.persistence.CRUD[BaseEntity[_]]]

  /** Creates or updates; DB_CREATED when created, DB_UPDATED when updated. */
  lazy val createOrUpdateFlow: BusFlow =
    dbFlow(b => crudOf(b).createOrUpdate(b)(dbEc), r => if (r.isRight) DB_CREATED else DB_UPDATED)

  lazy val createFlow: BusFlow = dbFlow(b => crudOf(b).createOrUpdate(b, enforceCreate = true)(dbEc), _ => DB_CREATED)

  lazy val updateFlow: BusFlow = dbFlow(b => crudOf(b).createOrUpdate(b, enforceUpdate = true)(dbEc), _ => DB_UPDATED)

  /** Keeps the service flow so that it lives as long as the module. */
  def registerServiceFlow(killSwitch: UniqueKillSwitch, flow: BusFlow): Boolean = {
    serviceFlows.synchronized(serviceFlows += killSwitch -> flow)
    true
  }

  def addCoreServices(ct: ClassTag[_]): Boolean = {
    val supported = EntityDefinition.forTag(ct).map(_.supportedCommands).getOrElse(Set.empty)
    addRoutingService(TCP_CREATE, INTERNAL_CREATE)(CREATE)()(ct) &&
      addRoutingService(TCP_UPDATE, REST_UPDATE, MQ_UPDATE)(UPDATE)()(ct) &&
      (!supported.contains(CREATE) ||
        registerServiceFlow(dependency.addServiceFlow(CREATE)(createFlow, concurrentFlows = true, inbound = true)(ct), createFlow)) &&
      (!supported.contains(UPDATE) ||
        registerServiceFlow(dependency.addServiceFlow(UPDATE)(updateFlow, concurrentFlows = true, inbound = true)(ct), updateFlow))
  }

  /**
    * Re-delivers the entity's events of the `from` classifiers under each of the `to` classifiers; with a
    * waitPredicate, only once a reply of those classifiers (same correlationID) came, with the reply's
    * entity, and not when the reply is DB_FAILURE or none comes. With no `to`, the entity's events of
    * the `from` classifiers are ignored: no other route takes them on.
    */
  def addRoutingService[T](from: EventBusMessageID*)(to: EventBusMessageID*)(
      waitPredicate: Seq[EventBusMessageID] = Seq.empty)(implicit ct: ClassTag[T]): Boolean = {
    val category = categoryOf(ct)
    if (to.isEmpty) ignored.synchronized(ignored ++= from.map(ct.runtimeClass -> _))
    val route: BusFlow = Flow[EntityBusEvent[_]]
      .filterNot(e => to.nonEmpty && ignored.synchronized(ignored(ct.runtimeClass -> e.classifiers.classifier)))
      .mapAsync(4) { e =>
        if (waitPredicate.isEmpty) Future.successful(Some(e))
        else dependency.receiveOne(topic(waitPredicate, category), replyTimeout, Some(e.correlationID))
          .map(_.filter(_.classifiers.classifier != DB_FAILURE))(dbEc)
      }
      .mapConcat(reply => reply.toList.flatMap(r => to.map(c => reclassify(r, c))))
    registerServiceFlow(dependency.addServiceFlow(from: _*)(route, concurrentFlows = false, inbound = true)(ct), route)
  }

  /**
    * Every interval, the entities changed outside the bus (audit not acknowledged yet) are delivered as
    * DB_UPDATED when the entity supports UPDATE, else as DB_CREATED.
    */
  def addPollingService[T](interval: FiniteDuration)(implicit ct: ClassTag[T]): Boolean =
    EntityDefinition.forTag(ct).orElse {
      actorSystem.log.error("No entity definition of {} to poll", ct.runtimeClass.getSimpleName)
      None
    }.exists { d =>
      val classifier = if (d.supportedCommands.contains(UPDATE)) DB_UPDATED else DB_CREATED
      actorSystem.scheduler.scheduleWithFixedDelay(interval, interval) { () =>
        d.crud.ackPoll(dbEc).foreach(_.foreach { e =>
          dependency.deliver(EntityBusEvent[T](EntityOneOf(e.asInstanceOf[T]), EventBusClassifiers(classifier, entityPredicate)))
        })(dbEc)
      }(dbEc)
      true
    }
}
