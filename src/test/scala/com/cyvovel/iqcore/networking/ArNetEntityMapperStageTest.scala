package com.cyvovel.iqcore.networking

import java.nio.file.Files

import akka.actor.{ActorRef, ActorSystem, Props}
import akka.pattern.ask
import akka.stream.scaladsl.{BidiFlow, Flow, Sink, Source}
import akka.util.Timeout
import com.cyvovel.arnetworking._
import com.cyvovel.iqcore.caching.{FleetStateCache, GetRobots, IqCacheOpsModule, RobotStateCache}
import com.cyvovel.iqcore.entities.{Job, JobSegment, Robot, RobotState, RobotSubState}
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}

class ArNetEntityMapperStageTest {

  // The record-mode section is read by the caches' companions even in normal mode; the Couchbase
  // host only serves RobotStateCache's preload, which may fail here.
  private val settings =
    """akka { loglevel = "WARNING", stdout-loglevel = "WARNING" }
      |db-operations-dispatcher { type = Dispatcher, executor = "thread-pool-executor" }
      |arNetworking { dataStorePrefix = "DataStore_", forbiddenCommands = [] }
      |couchbase { host = "127.0.0.1", user = "iq", password = "iq", bucket = "iq",
      |  config_url = "http://127.0.0.1:8091/pools/default/settings/memcached/global", num_readers = 8, num_writers = 8 }
      |subscriptionConfig.default { populateDbCollection = false, subscriptionInterval = "0s" }
      |test-data-override-record { record-mode = false, recordPrefix = "test", timerOffset = 0,
      |  recordDuration = 600000, timeSqueezeFactor = 1 }
      |""".stripMargin

  private def askUntil[T](actor: ActorRef, msg: Any)(done: T => Boolean)(implicit ec: ExecutionContext): T = {
    implicit val timeout: Timeout = Timeout(2.seconds)
    val deadline = 10.seconds.fromNow
    var last = Await.result((actor ? msg).map(_.asInstanceOf[T]), 3.seconds)
    while (!done(last) && deadline.hasTimeLeft()) {
      Thread.sleep(100)
      last = Await.result((actor ? msg).map(_.asInstanceOf[T]), 3.seconds)
    }
    last
  }

  @Test
  def queueUpdateAndRobotQMUpdateReachTheCaches(): Unit = {
    val file = Files.createTempFile("iqcore", ".conf")
    Files.write(file, settings.getBytes("UTF-8"))
    System.setProperty("application.config", file.toString)

    val dependency = new ConfigurationModuleImpl with ActorModuleImpl
    implicit val system: ActorSystem = dependency.system
    implicit val ec: ExecutionContext = system.dispatcher
    implicit val config = dependency.config
    try {
      assertTrue(new IqCacheOpsModule(dependency).start)
      val fleetState = Await.result(system.actorSelection(system / FleetStateCache.actorName).resolveOne(3.seconds), 3.seconds)
      val robotState = Await.result(system.actorSelection(system / RobotStateCache.actorName).resolveOne(3.seconds), 3.seconds)

      // The business flow drains the entities, as the networking module's flow does.
      def run(stage: ArNetEntityMapperStage, packets: List[ArNetPacket]) =
        Source(packets).concat(Source.maybe[ArNetPacket])
          .via(BidiFlow.fromGraph(stage).join(Flow.fromSinkAndSource(Sink.ignore, Source.never[WrappedEntity])))
          .runWith(Sink.ignore)

      // EM side: updates are buffered until the empty queueShowJobs that ends the job list.
      val qUpdate = ArQueueUpdate("S1", "J1", ArJobType.Pickup, 10,
        (ArJobSegmentState.InProgress, ArJobSegmentSubState.Driving), "", "goal1", "robot1", 1000L, None, 0, "",
        ArJobState.InProgress, ArJobSegmentType.Pickup, "")
      run(new ArNetEntityMapperStage("", Some(Props.empty)), List(qUpdate, ArQueueShowJobs(None)))

      // Robot side: the robot's flow maps its own QM update into the robot state cache.
      val qmUpdate = ArRobotQMUpdate(ArRobotState.InProgress, ArRobotSubState.Driving, ArJobSegmentState.InProgress,
        queuingConfigured = true, 100, 200, 90, None)
      run(new ArNetEntityMapperStage("robot1"), List(qmUpdate))

      val jobs = askUntil[List[Job]](fleetState, FleetStateCache.GetAllJobs)(_.nonEmpty)
      assertEquals(List("J1-3e8"), jobs.map(_.namekey))
      assertEquals(Job.State.InProgress, jobs.head.status)
      assertEquals(Some("robot1"), jobs.head.lastAssignedRobot)
      val segments = askUntil[List[JobSegment]](fleetState, FleetStateCache.GetAllJobSegments)(_.nonEmpty)
      assertEquals(List("J1-3e8-S1"), segments.map(_.namekey))

      val robots = askUntil[List[Robot]](robotState, GetRobots)(_.nonEmpty)
      assertEquals(List("robot1"), robots.map(_.namekey))
      assertEquals(RobotState.Value.InProgress, robots.head.status)
      assertEquals(RobotSubState.Value.fromValue(ArRobotSubState.Driving.code), robots.head.subStatus)
    } finally {
      System.clearProperty("application.config")
      Await.ready(system.terminate(), 10.seconds)
    }
  }
}
