package com.cyvovel.mia

import java.io.File
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files

import akka.actor.ActorSystem
import com.cyvovel.flow.FleetFixture
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.MiaTcpClientModuleProto
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.utils.{EntityOneOf, ServiceBusModule, ServiceBusModuleImpl, TcpClientModule}
import com.cyvovel.stubs.fleet.FleetStandIn
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import com.rabbitmq.client.{Channel, ConnectionFactory}
import com.typesafe.config.{Config, ConfigFactory}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}

/**
  * MIA's runtime wired as MiaArNetBoot wires it (persistence, streaming module on the service bus,
  * TCP client, messaging) against the PostgreSQL and RabbitMQ of `.ci/services` and the fleet stand-in
  * started here; messages come in through an exchange and queue of this run.
  */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MiaRuntimeTest {
  import MiaRuntimeTest._

  private implicit val ec: ExecutionContext = ExecutionContext.global
  private val fleetSystem = ActorSystem("fleet")
  /**
   * A free port for the scenario's robot entry.
   */
  private val robotPort = FleetFixture.freePort()
  private val scenario =
    s"""credentials { userName = "adept", password = "adept" }
       |goals = ["G$run", "D$run", "P$run"]
       |dataStore { Value$run = 5 }
       |license { productName = "Fleet", keyId = 7, daysRemaining = 30, expirationStage = 0,
       |  features = [ { id = 200, name = "LicenseType_Core$run", type = 1, expired = false } ] }
       |queue = [ { goal = "G$run", robot = "robot$run", state = 2 } ]
       |faults = [ { robot = "robot$run", type = "Battery", name = "Low$run", short = "Low", long = "Battery low", flags = [1] } ]
       |robots = [ { name = "robot$run", port = $robotPort, state = 1, subState = "Available" } ]
       |""".stripMargin
  private val (fleet: FleetStandIn, scenarioFile: File) = FleetFixture.start(scenario)(fleetSystem)

  private val conf = MiaRuntimeTest.config(fleet.port)
  /**
   * Overrides config, so every module built on these modules reads the test's settings.
   */
  private val modules = new ConfigurationModuleImpl with ActorModuleImpl {
    override def config: Config = conf
  }
  private val persistence = new MiaPersistenceModule(modules)
  private val streaming = new MiaArNetStreamingModule(new ServiceBusModuleImpl(modules), modules.config)
  private val tcp = new MiaTcpClientModuleProto(modules)
  private val messaging = new MiaMessagingModule(modules)

  private def await[T](f: Future[T]): T = Await.result(f, 15.seconds)

  /** The first non-empty answer of `f` within 30 s. */
  private def eventually[T](f: => List[T]): List[T] = {
    val end = System.currentTimeMillis() + 30000
    // A failing read counts as an empty answer. After 30 s, find takes whatever came last, even if
    // empty, so the following assertion fails instead of hanging.
    Iterator.continually { val r = scala.util.Try(f).getOrElse(Nil); if (r.isEmpty) Thread.sleep(300); r }
      .find(r => r.nonEmpty || System.currentTimeMillis() > end).get
  }

  @BeforeAll
  def start(): Unit = {
    // MiaArNetBoot loads the entity definitions first: each registers on first reference
    Seq(AuditDef, JobDef, RobotDef, JobCancelDef, GoalDef, JobSegmentDef, DataStoreValueDef, DataStoreItemDef,
      PickupDropoffDef, SubscriptionConfigDef, JobRequestDetailDef, JobRequestDef, PickupDef, DropoffDef,
      JobSegmentModifyDef, RobotFaultDef, DataStoreValueQueryDef, WaitTaskCancelQueryDef, LicenseInfoDef,
      WaitTaskStateQueryDef, SendTextDef, DataStoreValueHistoryInternalDef)
    // Constructing tcp registered it, so ApplicationService returns this very instance for
    // TcpClientModule.
    assertSame(tcp, ApplicationService[TcpClientModule])
    // MiaArNetBoot's order of registration, the order ApplicationService.start() starts them in
    assertTrue(persistence.start)
    assertTrue(streaming.start)
    assertTrue(tcp.start)
    assertTrue(messaging.start)
  }

  @AfterAll
  def stop(): Unit = {
    await(modules.system.terminate())
    await(fleetSystem.terminate())
    // Runs after both systems have terminated, and removes this run's queue and exchange from
    // RabbitMQ.
    rabbit { c => c.queueDelete(s"mia.inbound.$run"); c.exchangeDelete(s"mia.inbound.$run") }
  }

  private def rabbit(f: Channel => Unit): Unit = {
    val connection = { val cf = new ConnectionFactory; cf.setHost("127.0.0.1"); cf.newConnection() }
    try f(connection.createChannel()) finally connection.close()
  }

  @Test
  def theFleetsQueueFaultsLicenceAndDataStoreReachTheDatabase(): Unit = {
    // The scenario's queue entry for G$run must become exactly one segment, and its job must
    // exist.
    val segments = eventually(await(JobSegmentDef.crud.readAll()).filter(_.goalName == s"G$run"))
    assertEquals(1, segments.size)
    assertTrue(await(JobDef.crud.read(segments.head.job)).isDefined)

    val faults = eventually(await(RobotFaultDef.crud.readAll()).filter(_.namekey.contains(s"Low$run")))
    assertTrue(faults.head.active)
    // The fault's history table must also get a row.
    assertFalse(eventually(await(RobotFaultHistoryDef.crud.readAll()).filter(_.namekey.contains(s"Low$run"))).isEmpty)

    val licence = eventually(await(LicenseInfoDef.crud.readAll()).filter(_.featureName == s"LicenseType_Core$run"))
    // keyId 7 comes from the scenario's license block.
    assertEquals(7, licence.head.keyId)

    val value = eventually(await(DataStoreValueDef.crud.readAll()).filter(_.namekey == s"Value$run"))
    // The scenario's data store value 5 is stored as the string "5", and it also gets a history
    // row.
    assertEquals("5", value.head.value)
    assertFalse(eventually(await(DataStoreValueHistoryDef.crud.readAll()).filter(_.namekey == s"Value$run")).isEmpty)
  }

  @Test
  def aDropoffToTheRobotIsQueuedOnceAndGetsItsJobId(): Unit = {
    val dropoff = Dropoff(s"dropoff-$run", s"robot$run", s"D$run")
      .withAuditEntity(Audit(s"dropoff-audit-$run", Timestamp(System.currentTimeMillis()), Some(true)))
    // Delivered straight onto the service bus as a REST create, with its audit already marked
    // acknowledged.
    ApplicationService[ServiceBusModule].deliver(EntityBusEvent[Dropoff](EntityOneOf(dropoff),
      EventBusClassifiers(EventBusClassifiers.REST_CREATE, EventBusClassifiers.trivialPredicate)))

    val answered = eventually(await(DropoffDef.crud.read(dropoff.namekey)).filter(_.assignedJobId.isDefined).toList)
    assertEquals(Some("Success"), answered.head.status)
    Thread.sleep(3000) // past a polling interval: the answered Dropoff is not sent again
    // One segment for D$run shows the dropoff was queued only once.
    assertEquals(1, await(JobSegmentDef.crud.readAll()).count(_.goalName == s"D$run"))
  }

  @Test
  def aReReadScenarioChangesTheRobotRowAndRaisesThenClearsAFault(): Unit = {
    // Both reads are defs, so each retry inside eventually queries the database again.
    def robot = await(RobotDef.crud.read(s"robot$run")).toList
    def fault = await(RobotFaultDef.crud.read(s"robot$run:Gone$run")).toList
    eventually(robot)
    Files.write(scenarioFile.toPath, scenario.replace("state = 1, subState = \"Available\"", "state = 5, subState = \"Fault\"")
      .replace("faults = [", s"""faults = [ { robot = "robot$run", type = "Laser", name = "Gone$run", flags = [1] },""").getBytes)
    assertFalse(eventually(robot.filter(_.status == RobotState.Value.Unavailable_NeedsAssistance)).isEmpty)
    assertFalse(eventually(fault.filter(_.active)).isEmpty)

    // Restoring the original scenario removes Gone$run, which must deactivate it and return the
    // robot to Available.
    Files.write(scenarioFile.toPath, scenario.getBytes)
    assertFalse(eventually(fault.filterNot(_.active)).isEmpty)
    assertFalse(eventually(robot.filter(_.status == RobotState.Value.Available)).isEmpty)
  }

  @Test
  def anInboundIntervalUpdateIsStoredAndAnInboundPickupGetsItsJobId(): Unit = {
    // The interval starts at "1s", so the "2s" read back below can only come from the inbound
    // update.
    val sc = SubscriptionConfigDef.newHollowInstance(s"Sub$run").withSubscriptionInterval("1s").bumpUpAuditIfApplicable
    await(SubscriptionConfigDef.crud.createOrUpdate(sc, enforceCreate = true))
    rabbit { c =>
      // The routing key reads Entity.action. The SubscriptionConfig update and the Pickup create
      // each travel as a JSON body.
      c.basicPublish(s"mia.inbound.$run", "SubscriptionConfig.update", null, s"""{"namekey":"Sub$run","subscriptionInterval":"2s"}""".getBytes(UTF_8))
      c.basicPublish(s"mia.inbound.$run", "Pickup.create", null, s"""{"namekey":"pickup-$run","goal":"P$run"}""".getBytes(UTF_8))
    }
    assertFalse(eventually(await(SubscriptionConfigDef.crud.read(sc.namekey)).filter(_.subscriptionInterval == "2s").toList).isEmpty)
    val pickup = eventually(await(PickupDef.crud.read(s"pickup-$run")).filter(_.assignedJobId.isDefined).toList)
    assertEquals(Some("Success"), pickup.headOption.flatMap(_.status))
  }

  @Test
  def aStaleJobIsClosedByAgeWithItsSegments(): Unit = {
    // Three hours old, so the watchdog closes the job and its segment by age.
    val old = Timestamp(System.currentTimeMillis() - 3.hours.toMillis)
    val job = Job(s"stale-$run", old, s"S-$run", "P", old, status = Job.State.InProgress)
    val segment = JobSegmentDef.newHollowInstance(s"stale-$run-1").withJob(job.namekey).withUpd(old)
      .withStatus(JobSegment.State.InProgress)
    await(JobDef.crud.createOrUpdate(job))
    await(JobSegmentDef.crud.createOrUpdate(segment))

    // Sending AskTimerKey directly makes the watchdog run a check now, without waiting for its
    // timer.
    modules.system.actorOf(DbJobWatchdog.props(modules)) ! DbJobWatchdog.AskTimerKey

    assertFalse(eventually(await(JobDef.crud.read(job.namekey)).filter(_.status == Job.State.ClosedByAge).toList).isEmpty)
    assertFalse(eventually(await(JobSegmentDef.crud.read(segment.namekey)).filter(_.status == JobSegment.State.ClosedByAge).toList).isEmpty)
  }
}

object MiaRuntimeTest {
  /**
   * At most six digits, from the current milliseconds. It suffixes the scenario's names, the
   * database keys and the RabbitMQ names.
   */
  val run: String = (System.currentTimeMillis() % 1000000).toString

  /**
   * The parsed lines override the matching default settings; everything else comes from the usual
   * configuration.
   */
  def config(fleetPort: Int): Config = ConfigFactory.parseString(
    s"""networking.tcp.remotePort = $fleetPort
       |arNetworking.idleTimeout = 30s
       |dataStoreHistory.batchFlushInterval = 500ms
       |mq.inbound { exchange = "mia.inbound.$run", queue = "mia.inbound.$run" }
       |""".stripMargin).withFallback(new ConfigurationModuleImpl().config)
}
