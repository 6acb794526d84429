/*
 * Integration tests against a running RabbitMQ, with a plain amqp-client channel beside the code
 * under test. The first test sends datastore values to DataStoreValuesPublisher and checks the
 * queue of each name or robot. The second checks that an entity delivered on the service bus as
 * MQ_CREATED is published to the "mia.outbound" exchange in its public form. The third checks that
 * messages on "mia.inbound" reach the bus and malformed ones are dropped. A random run suffix
 * keeps keys and queue names distinct on a shared broker. The messaging module starts lazily, once
 * per class instance.
 */
package com.cyvovel.mia.messaging

import java.nio.charset.StandardCharsets.UTF_8
import java.util.UUID

import akka.stream.Materializer
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.streaming.{DataStoreValuesPublisher, SetupQueue}
import com.cyvovel.mia.utils.{EntityOneOf, ServiceBusModuleImpl}
import com.cyvovel.mia.MiaMessagingModule
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import com.rabbitmq.client.{Channel, ConnectionFactory, GetResponse}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, Test, TestInstance}
import scalapb.json4s.JsonFormat

import scala.concurrent.Await
import scala.concurrent.duration._

/** Against the RabbitMQ that .ci/services starts on 127.0.0.1:5672; read back with the plain amqp-client. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MiaMessagingTest {

  /**
   * This configuration and actor system are shared by the bus, the publisher actor and the
   * messaging module, and are terminated after all tests.
   */
  private val modules = new ConfigurationModuleImpl with ActorModuleImpl
  private val bus = new ServiceBusModuleImpl(modules)
  /**
   * The first 8 characters of a random UUID. They are appended to every key and queue name the
   * tests create.
   */
  private val run = UUID.randomUUID().toString.take(8)

  /**
   * Uses the factory's default port and opens the connection at construction, so the class cannot
   * be instantiated without a broker.
   */
  private val rabbit = { val f = new ConnectionFactory; f.setHost("127.0.0.1"); f.newConnection() }
  private val channel: Channel = rabbit.createChannel()

  /**
   * Lazy, so the module starts only in the tests that reference it, and only once under PER_CLASS.
   * start must return true, or the first referencing test fails.
   */
  private lazy val messaging = {
    Seq(GoalDef, LicenseInfoDef) // registered before the module binds their routing keys
    val m = new MiaMessagingModule(modules)
    assertTrue(m.start)
    m
  }

  /**
   * PER_CLASS lets this be an instance method. Closing the connection also closes the channel.
   */
  @AfterAll
  def stop(): Unit = {
    rabbit.close()
    Await.result(modules.system.terminate(), 10.seconds)
  }

  /**
   * Polls basicGet with auto-ack, so a fetched message is removed from the queue. basicGet answers
   * null when the queue is empty. The search stops at the first message, or once a 100 ms sleep
   * finds the 10 s deadline passed. In that case the result is null, which callers check with
   * assertNotNull.
   */
  private def get(queue: String): GetResponse = {
    val deadline = 10.seconds.fromNow
    Iterator.continually(channel.basicGet(queue, true))
      .find(r => r != null || { Thread.sleep(100); deadline.isOverdue() })
      .orNull
  }

  private def body(r: GetResponse) = new String(r.getBody, UTF_8)

  @Test
  def aDataStoreValueArrivesOnTheQueueOfItsNameOrRobot(): Unit = {
    // A fresh publisher actor per run, built on the shared system and config.
    val publisher = modules.system.actorOf(DataStoreValuesPublisher.props(Materializer(modules.system), modules.config))
    val (name, robotItem) = (s"temp-$run", s"arm-$run")
    publisher ! SetupQueue(None, name)
    publisher ! SetupQueue(Some("robot1"), robotItem)
    // Without a robot, the queue is named after the value's name. With one, it is "robot." plus
    // the item.
    val queues = Seq(s"mia.outbound.datastore.$name", s"mia.outbound.datastore.robot.$robotItem")
    // each queue is declared, then bound without waiting: wait for the queues, then give the binds a moment
    val deadline = 10.seconds.fromNow
    // A passive declare throws when the queue is missing, and that error closes the channel. This
    // is why each probe opens its own channel.
    def declared(q: String) = scala.util.Try { val c = rabbit.createChannel(); c.queueDeclarePassive(q); c.close() }.isSuccess
    while (!queues.forall(declared) && !deadline.isOverdue()) Thread.sleep(100)
    Thread.sleep(300)

    publisher ! DataStoreValue(name, Timestamp(1L), "21.5")
    // A robot's value is keyed "<item>:<robot>". For example, "arm-xxxx:robot1" is expected on
    // "mia.outbound.datastore.robot.arm-xxxx".
    publisher ! DataStoreValue(s"$robotItem:robot1", Timestamp(2L), "on")

    val byName = get(queues.head)
    assertNotNull(byName, "value under its name")
    assertEquals(DataStoreValue(name, Timestamp(1L), "21.5"), JsonFormat.fromJsonString[DataStoreValue](body(byName)))
    assertEquals("application/json", byName.getProps.getContentType)
    // AMQP expiration is a per-message TTL in milliseconds as a string. Only the prefix of the
    // message ID is checked.
    assertEquals("3600000", byName.getProps.getExpiration)
    assertTrue(byName.getProps.getMessageId.startsWith("[name:"))
    val byRobot = get(queues(1))
    assertNotNull(byRobot, "value of a robot under robot.<name>")
    assertEquals("on", JsonFormat.fromJsonString[DataStoreValue](body(byRobot)).value)
    // Deleted only when every assertion passed, so a failed run leaves its queues for inspection.
    queues.foreach(channel.queueDelete)
  }

  @Test
  def anEntityTheMqRoutesPublishArrivesOnTheOutboundExchangeInItsPublicForm(): Unit = {
    messaging
    // The no-argument queueDeclare makes a server-named, exclusive, auto-delete queue. Here it is
    // bound to receive messages routed with key "LicenseInfo".
    val queue = channel.queueDeclare().getQueue
    channel.queueBind(queue, "mia.outbound", "LicenseInfo")
    val license = LicenseInfo(s"lic-$run", Timestamp(1L), Timestamp(1L), 7, "fleet", "10.0.0.9", "em", "queueing",
      "detail", perpetual = true, expired = false)
    // This is delivered straight onto the in-process bus as MQ_CREATED, the classifier the
    // messaging module publishes from.
    bus.deliver(EntityBusEvent(EntityOneOf(license), EventBusClassifiers(MQ_CREATED, entityPredicate)))

    // another MIA on this broker may publish its licence too
    val r = Iterator.continually(get(queue)).find(r => r == null || r.getProps.getMessageId == s"lic-$run").get
    // get returns null after its deadline, and the search above stops on null. So r is null only
    // when no message with this run's ID came.
    assertNotNull(r, "published on MQ_CREATED")
    // Compared with the converter's public form, not the internal entity.
    assertEquals(LicenseInfoRestConverter.toPublic(license), JsonFormat.fromJsonString[LicenseInfoP](body(r)))
    assertFalse(body(r).contains("10.0.0.9"), "the internal field stays out")
    assertEquals(s"lic-$run", r.getProps.getMessageId)
  }

  @Test
  def whatIsTakenInReachesTheBusAndAMalformedMessageIsRefused(): Unit = {
    messaging
    // Purged so leftovers from earlier runs don't spoil the final message count.
    channel.queuePurge("mia.inbound")
    val goal = Goal(s"goal-$run", Timestamp(5L))
    // Subscribed before anything is sent. This collects Goal events classified MQ_CREATE or
    // MQ_UPDATE, up to and including the one with this goal's key, for at most 10 s.
    val received = bus.receiveUntil(topic(Seq(MQ_CREATE, MQ_UPDATE), GoalDef.categoryID), 10.seconds)(_.value.key == goal.namekey)
    def send(exchange: String, key: String, body: String) = channel.basicPublish(exchange, key, null, body.getBytes(UTF_8))
    // These two have the right routing key but a body that is not JSON, or that has fields of the
    // wrong type.
    send("mia.inbound", "Goal.create", "{not json")
    send("mia.inbound", "Goal.create", """{"namekey": 5, "upd": "yesterday"}""")
    // The default exchange routes by queue name, so this message carries no "<Entity>.<operation>"
    // key.
    send("", "mia.inbound", JsonFormat.toJsonString(goal)) // straight to the queue: no entity or operation
    // The routing key "Goal.update" maps to MQ_UPDATE.
    send("mia.inbound", "Goal.update", JsonFormat.toJsonString(goal))

    val events = Await.result(received, 15.seconds)
    // Exactly one event, the update. None of the three malformed messages produced an event.
    assertEquals(List(goal.namekey -> MQ_UPDATE), events.map(e => e.value.key -> e.classifiers.classifier))
    assertEquals(Some(goal), events.head.value.entity)
    // Gives the consumer time to settle the refused messages before the queue is counted.
    Thread.sleep(300)
    assertEquals(0L, channel.messageCount("mia.inbound"), "refused messages are not taken in again")
  }
}
