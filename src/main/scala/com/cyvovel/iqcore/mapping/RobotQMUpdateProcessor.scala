package com.cyvovel.iqcore.mapping

import akka.actor.ActorRef
import com.cyvovel.arnetworking._
import com.cyvovel.iqcore.networking.BE
import com.typesafe.scalalogging.LazyLogging
import com.cyvovel.iqcore.caching.{UpdateRobotState, RobotStateCache, RobotStateInfo}
import scala.concurrent.duration._
import scala.concurrent.Future
import scala.util.{Failure, Success}

// Implementation
/**
 * Process Incoming Robot Updates
 */
class RobotQMUpdateProcessor(private[this] val robotName:String)
  extends ArCommandMappingProcessor
  with LazyLogging{

  // Data
  protected var robotStateActor: Option[Future[ActorRef]] = None

  /**
   * Map network commands
   */
  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (cmd:ArRobotQMUpdate, context:MapperContext) =>

      // Get execution context
      implicit val executionContext = context.actorSystem.dispatcher

      // Resolve actor
      if(robotStateActor.isEmpty || robotStateActor.exists(_.value.exists(_.isFailure))){
        // The lookup is started once per processor and kept, with a 10-second timeout. A failed
        // lookup is started again on the next update.
        robotStateActor = Some(context.actorSystem.actorSelection(context.actorSystem / RobotStateCache.actorName).resolveOne(10.seconds))
      }

      // Attempt to resolve actor and send msg
      robotStateActor.foreach(_.onComplete{
        // Runs on the dispatcher after mapCommand has returned, so the cache is updated
        // asynchronously and the update is carried with this processor's robot name.
        case Success(a) => a ! UpdateRobotState(RobotStateInfo(robotName, cmd))
        case Failure(exp) => logger.error(s"Unable to resolve ${RobotStateCache.actorName}", exp)
      })

      // State goes to the cache; no entities are produced
      List[BE]()

    // Log string messages
    case (cmd: ArUpdateStrings, context: MapperContext) => {
      // Logged only; these updates produce no entities.
      logger.debug(s"$robotName: $cmd")
      List[BE]()
    }

    // Log number messages
    case (cmd: ArUpdateNumbers, context: MapperContext) => {
      logger.debug(s"$robotName: $cmd")
      List[BE]()
    }
  }
}

// Object
object RobotQMUpdateProcessor{

  // Constructors
  def apply(source : String): RobotQMUpdateProcessor = {
    new RobotQMUpdateProcessor(source)
  }
}
