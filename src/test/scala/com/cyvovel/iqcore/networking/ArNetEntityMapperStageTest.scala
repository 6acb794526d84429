/*
 * Runs ArNetEntityMapperStage twice through streams whose business side only drains: once as the
 * EM side with queue packets, once as a robot's side with a QM update. The real caches that
 * IqCacheOpsModule starts receive the mapped entities. The test then polls FleetStateCache and
 * RobotStateCache until the job, the segment and the robot appear.
 */
package com.cyvovel.iqcore.networking

import akka.actor.{ActorRef, ActorSystem, Props}
import akka.pattern.ask
import akka.stream.scaladsl.{BidiFlow, Flow, Sink, Source}
import akka.util.Timeout
import com.cyvovel.arnetworking._
import com.cyvovel.iqcore.IqCoreFixture
import com.cyvovel.iqcore.caching.{FleetStateCache, GetRobots, IqCacheOpsModule, RobotStateCache}
import com.cyvovel.iqcore.entities.{Job, JobSegment, Robot, RobotState, RobotSubState}
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}

class ArNetEntityMapperStageTest {

  /**
   * Asks every 100 ms until done holds or 10 s pass, and returns the last reply even if done never
   * held, so the assertions show what was actually there. Each ask times out after 2 s, and each
   * Await after 3 s.
   */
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
    // Must run before the configuration below is loaded, so the fixture's settings are the ones
    // read.
    IqCoreFixture()
    val dependency = new ConfigurationModuleImpl with ActorModuleImpl
    implicit val system: ActorSystem = dependency.system
    implicit val ec: ExecutionContext = system.dispatcher
    implicit val config = dependency.config
    try {
      // Starting the module creates the cache actors that the two selections below resolve by
      // name; resolveOne fails if an actor is not there yet.
      assertTrue(new IqCacheOpsModule(dependency).start)
      val fleetState = Await.result(system.actorSelection(system / FleetStateCache.actorName).resolveOne(3.seconds), 3.seconds)
      val robotState = Await.result(system.actorSelection(system / RobotStateCache.actorName).resolveOne(3.seconds), 3.seconds)

      // The business flow drains the entities, as the networking module's flow does.
      def run(stage: ArNetEntityMapperStage, packets: List[ArNetPacket]) =
        // Source.maybe never completes unless its promise is completed, so the stage's input stays
        // open after the packets. The other side ignores everything it receives and never emits.
        Source(packets).concat(Source.maybe[ArNetPacket])
          .via(BidiFlow.fromGraph(stage).join(Flow.fromSinkAndSource(Sink.ignore, Source.never[WrappedEntity])))
          .runWith(Sink.ignore)

      // EM side: updates are buffered until the empty queueShowJobs that ends the job list.
      val qUpdate = ArQueueUpdate("S1", "J1", ArJobType.Pickup, 10,
        (ArJobSegmentState.InProgress, ArJobSegmentSubState.Driving), "", "goal1", "robot1", 1000L, None, 0, "",
        ArJobState.InProgress, ArJobSegmentType.Pickup, "")
      // The empty queueShowJobs after the update closes the job list, which releases the buffered
      // update.
      run(new ArNetEntityMapperStage("", Some(Props.empty)), List(qUpdate, ArQueueShowJobs(None)))

      // Robot side: the robot's flow maps its own QM update into the robot state cache.
      val qmUpdate = ArRobotQMUpdate(ArRobotState.InProgress, ArRobotSubState.Driving, ArJobSegmentState.InProgress,
        queuingConfigured = true, 100, 200, 90, None)
      run(new ArNetEntityMapperStage("robot1"), List(qmUpdate))

      val jobs = askUntil[List[Job]](fleetState, FleetStateCache.GetAllJobs)(_.nonEmpty)
      // 3e8 is 1000, the update's 1000L, written in hex; the job's namekey joins the job id with
      // it.
      assertEquals(List("J1-3e8"), jobs.map(_.namekey))
      assertEquals(Job.State.InProgress, jobs.head.status)
      assertEquals(Some("robot1"), jobs.head.lastAssignedRobot)
      val segments = askUntil[List[JobSegment]](fleetState, FleetStateCache.GetAllJobSegments)(_.nonEmpty)
      // The segment's namekey adds its segment id, S1, to the job's namekey.
      assertEquals(List("J1-3e8-S1"), segments.map(_.namekey))

      val robots = askUntil[List[Robot]](robotState, GetRobots)(_.nonEmpty)
      assertEquals(List("robot1"), robots.map(_.namekey))
      assertEquals(RobotState.Value.InProgress, robots.head.status)
      // The sub-state is matched through its numeric code.
      assertEquals(RobotSubState.Value.fromValue(ArRobotSubState.Driving.code), robots.head.subStatus)
    } finally {
      Await.ready(system.terminate(), 10.seconds)
    }
  }
}
