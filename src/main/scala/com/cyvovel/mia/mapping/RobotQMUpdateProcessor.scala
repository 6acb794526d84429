/*
 * Handles packets from one named robot. ArRobotQMUpdate packets are sent to the robot state cache
 * actor as UpdateRobotState messages, and string and number updates are only logged at debug
 * level. Every case returns an empty list, so no BE messages are produced.
 */
package com.cyvovel.mia.mapping

import akka.actor.ActorRef
import com.cyvovel.arnetworking._
import com.cyvovel.mia.networking.BE
import com.cyvovel.mia.{RobotStateCache, RobotStateInfo, UpdateRobotState}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.Future
import scala.util.{Failure, Success}
import scala.concurrent.duration._

case class RobotQMUpdateProcessor(robotName: String) extends ArCommandMappingProcessor with LazyLogging {
  /**
   * Holds the lookup of the cache actor, whether pending or done; later updates share it until it
   * fails.
   */
  var robotStateActor: Option[Future[ActorRef]] = None

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (robotUpdate: ArRobotQMUpdate, context: MapperContext) =>
      // The actor system's dispatcher runs the lookup and the onComplete callbacks below.
      implicit val executionContext = context.actorSystem.dispatcher

      // resolve the state cache actor once and reuse the lookup
      if (robotStateActor.isEmpty || robotStateActor.exists(_.value.exists(_.isFailure))) {
        // A lookup still in progress is kept, so updates arriving within the 10-second timeout
        // wait on the same Future.
        robotStateActor = Some(
          context.actorSystem.actorSelection(context.actorSystem / RobotStateCache.actorName).resolveOne(10.seconds)
        )
      }

      // Each update reuses the same cached Future; a failed lookup is started again on the next
      // update.
      robotStateActor.foreach(actor => {
        actor.onComplete {
          case Success(a) => {
            a ! UpdateRobotState(RobotStateInfo(robotName, robotUpdate))
          }
          case Failure(exp) => logger.error(s"Unable to resolve ${RobotStateCache.actorName}", exp)
        }
      })

      // Forwarding to the cache happens only through the callback above.
      List.empty
    case (s: ArUpdateStrings, context: MapperContext) =>
      logger.debug(s"${robotName}: ${s}")
      List.empty
    case (n: ArUpdateNumbers, context: MapperContext) =>
      logger.debug(s"${robotName}: ${n}")
      List.empty
  }
}

object RobotQMUpdateProcessor {
  def apply(source: String): RobotQMUpdateProcessor = new RobotQMUpdateProcessor(source)
}
