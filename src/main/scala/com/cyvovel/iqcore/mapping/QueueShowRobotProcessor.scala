/*
 * Maps a queue-show-robot packet to no entities and works only by side effect: each item it
 * carries is sent as an UpdateRobotState to the robot state cache actor, which is resolved by name
 * under the actor system. The lookup future is kept in robotStateActor and reused across items and
 * packets. It is started again only when none exists yet or the last lookup failed, so a pending
 * lookup is never duplicated.
 */
package com.cyvovel.iqcore.mapping

import akka.actor.{ActorRef, ActorSystem}
import com.cyvovel.arnetworking.{ArNetPacket, ArQueueShowRobot}
import com.cyvovel.iqcore.networking.BE

import scala.concurrent.Future
import scala.concurrent.duration._
import scala.util.{Failure, Success}

class QueueShowRobotProcessor(implicit actorSystem: ActorSystem) extends ArCommandMappingProcessor {
  var robotStateActor: Option[Future[ActorRef]] = None

  override def mapCommand
    : PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (qShowRobot: ArQueueShowRobot, context) =>
      implicit val executionContext = context.actorSystem.dispatcher
      qShowRobot.item.foreach(_.foreach(item => {

        import com.cyvovel.iqcore.caching.{RobotStateCache, RobotStateInfo, UpdateRobotState}

        // The robot state cache is looked up once and the resulting future is reused
        if (robotStateActor.forall(_.value.exists(_.isFailure))) {
          // A failed lookup is not kept; the next item resolves the cache actor again.
          robotStateActor = Some(
            actorSystem
              .actorSelection(actorSystem / RobotStateCache.actorName)
              .resolveOne(10 seconds)
          )
        }
        // On a pending lookup the send waits for resolution; on a completed one it is scheduled at
        // once on the dispatcher.
        robotStateActor.foreach(_.onComplete {
          case Success(a)   => a ! UpdateRobotState(RobotStateInfo(item))
          case Failure(exp) => actorSystem.log.error(exp, "Unable to resolve {}", RobotStateCache.actorName)
        })
      }))
      List.empty
  }
}

object QueueShowRobotProcessor {
  def apply()(implicit actorSystem: ActorSystem): QueueShowRobotProcessor = new QueueShowRobotProcessor
}
