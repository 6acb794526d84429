package com.cyvovel.mia.utils

import akka.actor.{Actor, ActorRef, ActorSystem, Props}
import com.cyvovel.mia.ApplicationService
import akka.event.{EventBus, ScanningClassification}
import akka.stream.scaladsl.{Flow, Keep, Sink, Source}
import akka.stream.{Materializer, OverflowStrategy, UniqueKillSwitch, KillSwitches}
import com.cyvovel.mia.eventbus.EntityBusEvent
import com.cyvovel.mia.eventbus.EventBusClassifiers.Topic
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}

import scala.concurrent.duration.FiniteDuration
import scala.concurrent.{Future, Promise}
import scala.reflect.ClassTag

/**
  * The service bus: every part of MIA (TCP, REST, MQ, database) delivers entity events to it, and
  * receives those of the topics it subscribes to.
  */
trait ServiceBusModule {

  def deliver(event: EntityBusEvent[_]): Unit

  def deliver(events: Seq[EntityBusEvent[_]]): Unit = events.foreach(e => deliver(e))

  /** The events of the topic, collected until one satisfies `last` or the timeout passes. */
  def receiveUntil(topic: Topic, timeout: FiniteDuration)(last: EntityBusEvent[_] => Boolean): Future[List[EntityBusEvent[_]]]

  /** The first event of the topic (with the correlationID, when given), or None after the timeout. */
  def receiveOne(topic: Topic, timeout: FiniteDuration, correlationID: Option[String] = None): Future[Option[EntityBusEvent[_]]]

  /**
    * Runs the events of the classifiers for the entity class `ct` through `flow`; with `inbound`, the
    * events the flow gives are delivered on the bus. With `concurrentFlows`, up to four events pass
    * the flow at once.
    */
  def addServiceFlow(classifiers: EventBusMessageID*)(flow: Flow[EntityBusEvent[_], EntityBusEvent[_], _],
                                                     concurrentFlows: Boolean,
                                                     inbound: Boolean)(implicit ct: ClassTag[_]): UniqueKillSwitch
}

class ServiceBusModuleImpl(dependency: ConfigurationModule with ActorModule) extends ServiceBusModule with ConfigurationModule with ActorModule {

  override def config = dependency.config

  override val system: ActorSystem = dependency.system

  ApplicationService.register[ServiceBusModule](this)

  private implicit val materializer: Materializer = Materializer(system)

  private object bus extends EventBus with ScanningClassification {
    override type Event = EntityBusEvent[_]
    override type Classifier = Topic
    override type Subscriber = ActorRef
    override protected def compareClassifiers(a: Topic, b: Topic): Int = a.hashCode compare b.hashCode
    override protected def compareSubscribers(a: ActorRef, b: ActorRef): Int = a compareTo b
    override protected def matches(classifier: Topic, event: EntityBusEvent[_]): Boolean = classifier.matches(event)
    override protected def publish(event: EntityBusEvent[_], subscriber: ActorRef): Unit = subscriber ! event
  }

  override def deliver(event: EntityBusEvent[_]): Unit = bus.publish(event)

  private case object Timeout

  /** A short-lived subscriber that collects events until `done` says so or the timeout passes. */
  private class Receiver(topic: Topic, timeout: FiniteDuration, accept: EntityBusEvent[_] => Boolean,
                         done: List[EntityBusEvent[_]] => Boolean, result: Promise[List[EntityBusEvent[_]]]) extends Actor {
    private var received = List.empty[EntityBusEvent[_]]
    private val timer = context.system.scheduler.scheduleOnce(timeout, self, Timeout)(context.dispatcher)

    override def postStop(): Unit = {
      timer.cancel()
      bus.unsubscribe(self)
      result.trySuccess(received.reverse)
    }

    override def receive: Receive = {
      case e: EntityBusEvent[_] if accept(e) =>
        received = e :: received
        if (done(received)) context.stop(self)
      case Timeout => context.stop(self)
      case _ =>
    }
  }

  private def receive(topic: Topic, timeout: FiniteDuration, accept: EntityBusEvent[_] => Boolean,
                      done: List[EntityBusEvent[_]] => Boolean): Future[List[EntityBusEvent[_]]] = {
    val result = Promise[List[EntityBusEvent[_]]]()
    val receiver = system.actorOf(Props(new Receiver(topic, timeout, accept, done, result)))
    // subscribe before the caller goes on to deliver the request
    bus.subscribe(receiver, topic)
    result.future
  }

  override def receiveUntil(topic: Topic, timeout: FiniteDuration)(last: EntityBusEvent[_] => Boolean): Future[List[EntityBusEvent[_]]] =
    receive(topic, timeout, _ => true, received => last(received.head))

  override def receiveOne(topic: Topic, timeout: FiniteDuration, correlationID: Option[String] = None): Future[Option[EntityBusEvent[_]]] =
    receive(topic, timeout, e => correlationID.forall(_ == e.correlationID), _.nonEmpty)
      .map(_.headOption)(system.dispatcher)

  override def addServiceFlow(classifiers: EventBusMessageID*)(flow: Flow[EntityBusEvent[_], EntityBusEvent[_], _],
                                                              concurrentFlows: Boolean,
                                                              inbound: Boolean)(implicit ct: ClassTag[_]): UniqueKillSwitch = {
    val category = EntityDefinition.forTag(ct).map(_.categoryID)
      .getOrElse(EventBusEntityID(EventBusEntityID.EntityCategory, ct.runtimeClass.getSimpleName))
    val passing =
      if (concurrentFlows) Flow[EntityBusEvent[_]].flatMapMerge(4, e => Source.single(e).via(flow))
      else flow
    val ((subscriber, killSwitch), done) = Source.actorRef[EntityBusEvent[_]](1024, OverflowStrategy.dropHead)
      .viaMat(KillSwitches.single)(Keep.both)
      .via(passing)
      .toMat(Sink.foreach(e => if (inbound) deliver(e)))(Keep.both)
      .run()
    bus.subscribe(subscriber, Topic(classifiers.toSet, category))
    done.onComplete(_ => bus.unsubscribe(subscriber))(system.dispatcher)
    killSwitch
  }
}
