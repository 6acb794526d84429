/*
 * Boots iq-core in main's order against a FleetStandIn playing robots iq1 and iq2, and checks the
 * results. The checks are one login per robot, the robot model, the path cells, the heartbeat
 * document, and recording then replaying the caches' data. With PER_CLASS, the constructor starts
 * the fleet and modules once for all tests, and @AfterAll stops them. Every check polls through
 * eventually, because the data arrives asynchronously over TCP and the caches.
 */
package com.cyvovel.iqcore

import java.nio.file.Files

import akka.actor.{ActorRef, ActorSystem}
import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.flow.FleetFixture
import com.cyvovel.iqcore.caching.FleetStateCache._
import com.cyvovel.iqcore.caching.{FleetStateCache, GetRobots, IqCacheOpsModule, RobotStateCache}
import com.cyvovel.iqcore.computation.robotpath.{RobotPathDef, RobotPathOpsModule}
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.networking.IqTcpClientNetworkingModule
import com.cyvovel.iqcore.persistence.{CouchbaseIndex, IqPersistenceModule}
import com.cyvovel.iqcore.testmode.overriding.DataRecordDetailsImpl.recordName
import com.cyvovel.iqcore.testmode.overriding.OverrideDataModuleImpl
import com.cyvovel.iqcore.testmode.overriding.entities._
import com.cyvovel.stubs.fleet.FleetStandIn
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, Test, TestInstance}

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.Try

/** iq-core joined as IqCoreBoot joins it, against the fleet stand-in (robots iq1, iq2) and the shared
  * Couchbase stand-in; record mode is on in the settings of the iq-core tests. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class IqCoreBootTest {
  private val robots = Set("iq1", "iq2")
  private val (port1, port2) = (FleetFixture.freePort(), FleetFixture.freePort())
  /**
   * iq1's x is a parameter, so a test can move iq1 by rewriting the file. Only iq1 has a fault, a
   * queue entry and a state; iq2 has only a data store.
   */
  private def scenario(x1: String) =
    s"""credentials { userName = "adept", password = "adept" }
       |goals = ["Goal1"]
       |faults = [ { robot = "iq1", type = "Driving", name = "EStop", short = "E-stop pressed", flags = [0] } ]
       |queue = [ { goal = "Goal1", robot = "iq1", state = 2 } ]
       |robots = [
       |  { name = "iq1", port = $port1, state = 2, subState = "Driving", dataStore { RobotX = $x1, RobotY = 100.5, Battery1Cells = 16 } }
       |  { name = "iq2", port = $port2, dataStore { RobotX = 300.5, RobotY = 700.5, Battery1Cells = 16 } } ]
       |""".stripMargin

  IqCoreFixture()
  private val scenarioFile = Files.write(Files.createTempFile("scenario", ".conf"), scenario("100.5").getBytes).toFile
  scenarioFile.deleteOnExit()
  private val fleet = new FleetStandIn(scenarioFile, IqCoreFixture.fleetPort)(ActorSystem("IqCoreBootTestFleet"))
  Await.result(fleet.start(), 10.seconds)

  // main's order, without its 20 s wait
  private val modules = new ConfigurationModuleImpl with ActorModuleImpl
  /**
   * configure runs before start, since start is the first element of the list below.
   */
  private val persistence = new IqPersistenceModule(modules.config)
  persistence.configure()
  /**
   * Each module starts as the list is built, in this order; the first test expects all five
   * results to be true.
   */
  private val started = List(persistence.start, CouchbaseIndex.createIqIndexes(), new IqCacheOpsModule(modules).start,
    new RobotPathOpsModule(modules).start, new IqTcpClientNetworkingModule(modules).start)

  private implicit val ec: ExecutionContext = modules.system.dispatcher
  private implicit val timeout: Timeout = Timeout(5.seconds)

  /**
   * Retries every 200 ms for up to 30 s, with a thrown exception counting as not done. It returns
   * the last value, or rethrows the last exception, so a timed-out check still fails at the
   * caller's assertion.
   */
  private def eventually[T](what: => T)(done: T => Boolean): T = {
    val deadline = 30.seconds.fromNow
    var last = Try(what)
    while (!last.toOption.exists(done) && deadline.hasTimeLeft()) { Thread.sleep(200); last = Try(what) }
    last.get
  }
  /**
   * The reply is cast unchecked to T, so a wrong type only fails where it is used.
   */
  private def askFor[T](actor: ActorRef, msg: Any): T = Await.result(actor ? msg, 5.seconds).asInstanceOf[T]
  /**
   * Resolves a top-level actor, one under /user, by its name.
   */
  private def actor(system: ActorSystem, name: String) =
    Await.result(system.actorSelection(system / name).resolveOne(5.seconds), 5.seconds)

  @Test
  def startOpensOneConnectionPerRobotOfTheClientList(): Unit = {
    assertEquals(List(true, true, true, true, true), started)
    // A session with no robot is counted as "fleet", so three logins means the fleet connection
    // plus one per robot.
    def logins = fleet.synchronized(fleet.sessions.toList.filter(_.loggedIn).map(_.robot.getOrElse("fleet")).sorted)
    assertEquals(List("fleet", "iq1", "iq2"), eventually(logins)(_.size == 3))
    assertEquals(robots, askFor[RobotsSet](actor(modules.system, FleetStateCache.actorName), GetRobotsSet).robotsSet)
  }

  @Test
  def robotModelNamesEachRobotReportingTheSameModelKey(): Unit = {
    // Reads the keys of the robots map in the single RobotModel document.
    def models = Await.result(RobotModelDef.crud.read[RobotModel](RobotModelDef.`type`), 5.seconds).get.robots.keySet
    assertEquals(robots, eventually(models)(_ == robots))
  }

  @Test
  def robotPathHoldsTheCellsBetweenTwoPositions(): Unit = {
    // The fleet path is the path document with no source.
    def fleetPath = Await.result(RobotPathDef.crud.readAll(), 5.seconds).find(_.source.isEmpty).get.dataPoints
    eventually(fleetPath)(_.contains((100, 100)))
    Files.write(scenarioFile.toPath, scenario("900.5").getBytes)   // iq1 drives 800 mm along x (grid 200)
    // x moves from 100.5 to 900.5, so iq1 adds the cells from x 100 to 900 in steps of 200 at y
    // 100. iq2 stays at (300, 700).
    assertEquals(Set((100, 100), (300, 100), (500, 100), (700, 100), (900, 100), (300, 700)),
      eventually(fleetPath)(_.contains((900, 100))))
  }

  @Test
  def heartbeatDocumentIsRewrittenEveryPeriod(): Unit = {
    // The heartbeat document is read by its type as key.
    def beat = Await.result(ConnectHeartbeatDef.crud.read(ConnectHeartbeatDef.`type`), 5.seconds).get
    val first = eventually(beat)(_ => true)
    assertEquals("127.0.0.1", first.ipAddress)
    // Passes only once a later read shows a newer upd than the first one.
    assertTrue(eventually(beat.upd.millis)(_ > first.upd.millis) > first.upd.millis)
  }

  @Test
  def recordModeWritesWhatTheCachesGetAndReplayFeedsItBackWithoutFleet(): Unit = {
    // Takes the values of a record document's data points; a missing document gives an empty list.
    def points[T](doc: Option[TestCollectionTmpl[T]]) = doc.toList.flatMap(_.dataPoints.map(_._2))
    val iq2RobotX = ("iq2", DataPair("DataStore_RobotX", "300.5"))
    eventually(points(DataPairCollection.crud.readSync(recordName("DataPair"))))(_.contains(iq2RobotX))
    assertEquals(robots, eventually(points(ArClientCollection.crud.readSync(recordName("ArClient")))
      .flatMap(_.list.map(_.name)).toSet)(_ == robots))
    val jobs = eventually(points(JobCollection.crud.readSync(recordName(JobDef.`type`))))(_.nonEmpty)
    // The scenario's only queue entry is for iq1, so every recorded job was last assigned to iq1.
    assertEquals(Set(Some("iq1")), jobs.map(_.lastAssignedRobot).toSet)
    val segments = eventually(points(JobSegmentCollection.crud.readSync(recordName(JobSegmentDef.`type`))))(_.nonEmpty)
    val faults = eventually(points(FaultCollection.crud.readSync(recordName(RobotFaultDef.`type`))))(_.nonEmpty)
    // A fault's namekey is its robot and name, e.g. iq1 and EStop give "iq1:EStop".
    assertEquals(Set("iq1:EStop"), faults.map(_.namekey).toSet)
    assertEquals(robots, eventually(points(RobotStateInfoCollection.crud.readSync(recordName("RobotStateInfo")))
      .map(_.name).toSet)(_ == robots))

    // replay as main starts it in test mode: the caches of IqCoreBoot.modules fed from those documents
    val replay = IqCoreBoot.modules
    // The replay reads its record prefix and shutdown delay from test-data-override.
    val config = replay.config.getConfig("test-data-override")
    // The replay uses IqCoreBoot.modules, a separate module set with its own actor system. Its
    // caches can only be filled from the recorded documents.
    assertTrue(new IqCacheOpsModule(replay).start)
    assertTrue(new OverrideDataModuleImpl(config.getString("recordPrefix"), config.getLong("shutdownAfterMillis"), replay).start)
    val (fleetState, robotState) = (actor(replay.system, FleetStateCache.actorName), actor(replay.system, RobotStateCache.actorName))
    assertEquals(robots, eventually(askFor[RobotsSet](fleetState, GetRobotsSet).robotsSet)(_ == robots))
    assertEquals(jobs.map(_.namekey).toSet, eventually(askFor[List[Job]](fleetState, GetAllJobs).map(_.namekey).toSet)(_.nonEmpty))
    assertEquals(segments.map(_.namekey).toSet,
      eventually(askFor[List[JobSegment]](fleetState, GetAllJobSegments).map(_.namekey).toSet)(_.nonEmpty))
    assertEquals(Set("iq1:EStop"), eventually(askFor[List[RobotFault]](fleetState, GetAllFaults).map(_.namekey).toSet)(_.nonEmpty))
    // The value recorded as the string "300.5" comes back as BigDecimal 300.5.
    assertEquals(DataPairsWithSources(Map("iq2" -> Set(DataPair("DataStore_RobotX", BigDecimal("300.5"))))),
      eventually(askFor[DataPairsWithSources](fleetState, GetSourceData("iq2", Some(List(iq2RobotX._2.name)))))(_.dataPairsWithSource("iq2").nonEmpty))
    assertEquals(robots, eventually(askFor[List[Robot]](robotState, GetRobots).map(_.namekey).toSet)(_ == robots))
    // and stops after shutdownAfterMillis
    Await.ready(replay.system.whenTerminated, 20.seconds)
    // Passes only if shutdownAfterMillis ends the replay system within the 20 s waited above.
    assertTrue(replay.system.whenTerminated.isCompleted)
  }

  @AfterAll
  def stop(): Unit = {
    // The module system is terminated first, so the connections it holds close before the fleet
    // stops.
    Await.ready(modules.system.terminate(), 10.seconds)
    fleet.stop()
  }
}
