/*
 * Maps a wait-task-state packet from a named robot into one WaitTaskStateQueryDef entity with a
 * normalized code and description. The entity is also sent to the RobotStateCache actor without
 * waiting for a reply. That actor's reference is looked up once and kept in object state for later
 * packets.
 */
package com.cyvovel.mia.mapping

import java.util.UUID

import akka.actor.ActorRef
import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.mia.{RobotStateCache, UpdateRobotWaitState, WaitStateUpdated}
import com.cyvovel.arnetworking.{ArNetPacket, ArWaitTaskState}
import com.cyvovel.arnetworking.WaitTaskState.{NotWaiting, WaitForever, WaitInterruptedByThisClient}
import com.cyvovel.mia.entities.WaitTaskStateQueryDef
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging
import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.Failure

object WaitTaskStateProcessor extends ArCommandMappingProcessor with EntitiesTracking with LazyLogging{

  private var robotStateCache:Option[ActorRef] = None

  /**
    * Creates entities from the packet
    *
    */
  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (packet:ArWaitTaskState, context:MapperContext) if context.name.nonEmpty =>
      import context._
      val timeout = 5.seconds
      if(robotStateCache.isEmpty) {
        // Blocks up to five seconds; a failed or timed-out lookup is rethrown by Await.result and
        // the var stays empty, so the next packet retries.
        robotStateCache = Some(Await.result(actorSystem.actorSelection(actorSystem / RobotStateCache.actorName).resolveOne(timeout), timeout))
      }

      val robot = context.name.getOrElse("")
      val state = packet.state

      // Only positive and known wait states are kept; anything else is recorded as not waiting.
      val waitState = state.code match {
        case code if code > 0 => state
        case WaitForever.code => state
        case WaitInterruptedByThisClient.code => state
        case _ => NotWaiting
      }

      // The id is the robot name, a dash and a UUID shortened by the name's length plus one, so
      // robot "r1" gives "r1-" plus 33 of the UUID's 36 characters.
      val wtsqEntity = WaitTaskStateQueryDef
        .newHollowInstance(s"$robot-${UUID.randomUUID.toString.dropRight(robot.length + 1)}")
        .withCode(waitState.code)
        .withDescription(waitState.description)

      // Notify others of the wait state change.
      robotStateCache foreach {
        // The reply is never awaited, so the entity list is returned even when this update fails
        // or times out.
        actor => (actor ? UpdateRobotWaitState(robot, wtsqEntity))(new Timeout(timeout))
          .mapTo[WaitStateUpdated]
          .onComplete {
            case Failure(err) => logger.error(s"$robot: Error: $err")
            case _ =>
          }(context.dbExecutionContext)
      }
      List(wtsqEntity)
  }
}
