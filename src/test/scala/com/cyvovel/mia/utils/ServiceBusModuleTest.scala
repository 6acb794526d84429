/*
 * Exercises the in-process service bus. Covered are deliver with receiveOne by topic, timeout and
 * correlation ID, receiveUntil with a stop predicate, and an added service flow answering only its
 * classifier and entity. Every receive is registered before the events it waits for are delivered.
 * All tests share one bus, so each uses its own keys.
 */
package com.cyvovel.mia.utils

import com.cyvovel.mia.entities.{Goal, GoalDef, Job, JobDef, Timestamp}
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, Test, TestInstance}

import akka.stream.scaladsl.Flow

import scala.concurrent.Await
import scala.concurrent.duration._

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ServiceBusModuleTest {

  private val modules = new ConfigurationModuleImpl with ActorModuleImpl
  private val bus = new ServiceBusModuleImpl(modules)

  /**
   * Wraps a Goal with upd 1 in an event of the given classifier, with the trivial predicate.
   */
  private def goalEvent(key: String, classifier: com.cyvovel.mia.eventbus.EventBusMessageID) =
    EntityBusEvent(EntityOneOf(Goal(key, Timestamp(1L))), EventBusClassifiers(classifier, trivialPredicate))

  @AfterAll
  def stop(): Unit = Await.result(modules.system.terminate(), 10.seconds)

  @Test
  def aDeliveredEventReachesTheSubscriberOfItsTopic(): Unit = {
    val received = bus.receiveOne(topic(REST_CREATED)(GoalDef.categoryID), 5.seconds)
    bus.deliver(goalEvent("g-1", REST_CREATED))
    val event = Await.result(received, 10.seconds)
    assertEquals(Some("g-1"), event.map(_.value.key))
  }

  @Test
  def receiveOneTimesOutWhenNoEventOfItsTopicComes(): Unit = {
    // This topic is for Job, and the delivered events below differ in either category or
    // classifier, so nothing matches within 300 ms.
    val received = bus.receiveOne(topic(Seq(REST_CREATED), JobDef.categoryID), 300.millis)
    bus.deliver(goalEvent("g-2", REST_CREATED)) // another category
    // KeyOneOf carries only a key, with no entity.
    bus.deliver(EntityBusEvent(KeyOneOf[Job]("j-1")(JobDef.tag), EventBusClassifiers(REST_UPDATED, trivialPredicate))(JobDef.tag)) // another classifier
    assertEquals(None, Await.result(received, 5.seconds))
  }

  @Test
  def receiveOneWaitsForItsCorrelationID(): Unit = {
    val request = goalEvent("g-4", REST_CREATE)
    // Only an event with the request's correlation ID completes this. g-5, delivered first,
    // carries its own ID.
    val received = bus.receiveOne(topic(REST_CREATED)(GoalDef.categoryID), 5.seconds, Some(request.correlationID))
    bus.deliver(goalEvent("g-5", REST_CREATED))
    // The copy keeps the request's correlation ID and changes only the classifier.
    bus.deliver(request.copy(classifiers = EventBusClassifiers(REST_CREATED, trivialPredicate))(GoalDef.tag))
    assertEquals(Some("g-4"), Await.result(received, 10.seconds).map(_.value.key))
  }

  @Test
  def receiveUntilCollectsUntilTheLastEvent(): Unit = {
    // The predicate marks the last event, which is included. g-8, delivered after it, is not.
    val received = bus.receiveUntil(topic(REST_UPDATED)(GoalDef.categoryID), 5.seconds)(_.value.key == "g-7")
    Seq("g-6", "g-7", "g-8").foreach(k => bus.deliver(goalEvent(k, REST_UPDATED)))
    assertEquals(List("g-6", "g-7"), Await.result(received, 10.seconds).map(_.value.key))
  }

  @Test
  def aServiceFlowAnswersTheEventsOfItsClassifiersAndEntity(): Unit = {
    def created[T](e: EntityBusEvent[T]): EntityBusEvent[_] = e.copy(classifiers = EventBusClassifiers(DB_CREATED, trivialPredicate))(e.tag)
    val answer = Flow[EntityBusEvent[_]].map(e => created(e))
    // Answers only CREATE events for Goal, so the UPDATE for g-10 gets no DB_CREATED reply.
    val switch = bus.addServiceFlow(CREATE)(answer, concurrentFlows = true, inbound = true)(GoalDef.tag)
    try {
      val request = goalEvent("g-9", CREATE)
      val received = bus.receiveOne(topic(DB_CREATED)(GoalDef.categoryID), 5.seconds, Some(request.correlationID))
      // No event has correlation ID "other", so this yields None after 500 ms even though an
      // answer is published.
      val ignored = bus.receiveOne(topic(DB_CREATED)(GoalDef.categoryID), 500.millis, Some("other"))
      bus.deliver(goalEvent("g-10", UPDATE))
      bus.deliver(request)
      assertEquals(Some("g-9"), Await.result(received, 10.seconds).map(_.value.key))
      assertEquals(None, Await.result(ignored, 5.seconds))
    } finally switch.shutdown()
  }
}
