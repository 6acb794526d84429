package com.cyvovel.mia.mapping

import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.arnetworking.{ArErrorPacket, ArNetPacket, ArQueueDropoff, ArQueueDropoffQuery, ArQueueDropoffResponse, ArQueueIsActive}
import com.cyvovel.mia.RobotCommand
import com.cyvovel.mia.entities.{Dropoff, DropoffDef}
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.duration._
import scala.util.{Failure, Success}

// Turns Dropoff entities into robot commands or queue dropoff queries, and queue dropoff responses back into updated Dropoff entities
object RobotDropOffProcessor extends EntityMappingProcessor
  with ArCommandMappingProcessor with EntitiesTracking with LazyLogging {
  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (dropOff: Dropoff, ctx) =>
      ctx.robotFlowCommander match {
        case Some(actor) =>
          // Only logs; the command is still sent to the commander.
          if (!ctx.commandByName.exists(_.contains(ArQueueIsActive.commandName))) {
            logger.error("Fleet Queuing is Disabled. Dropoff will not work!")
          }
          // Beyond ten seconds the ask fails and only the error is logged.
          implicit val timeout: Timeout = Timeout(10, SECONDS)
          (actor ? RobotCommand(dropOff.robot, dropOff)).onComplete {
            // forwarded: the robot's reply sets the status; this one, read before it, overwrote it
            case Success(msg: String) if msg.startsWith("Forwarding") =>
            case Success(msg: String) =>
              // The commander's reply becomes the new status of the stored Dropoff
              implicit val ec = ctx.dbExecutionContext
              DropoffDef.crud.read(dropOff.namekey).collect {
                case Some(pd) =>
                  ctx.entitiesOutCallback invoke pd.withStatus(msg).bumpUpAuditIfApplicable :: Nil
                case _ =>
                  logger.error("Unable to find Dropoff record {} to update it's state to {}", dropOff.namekey, msg)
              }
            case Failure(ex) => logger.error("Error", ex)
          }(ctx.actorSystem.dispatcher)
          Nil // The robot flow commander handles the command, nothing is sent directly
        case None =>
          // Caching dropOff until the response to the query below comes back
          entitiesQueue add dropOff
          ArQueueDropoffQuery(
            ctx.commandByName get ArQueueDropoff.commandName
            , dropOff.goal
            , dropOff.priority
            , dropOff.jobId
          ) :: Nil
      }
  }

  // Handles the response to a queued dropoff query
  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (apr: ArQueueDropoffResponse, ctx) =>
      logger debug s"Processing $apr"
      // Responses are paired with queued dropoffs first-in first-out, so this relies on responses
      // arriving in the order the queries were sent.
      this.entitiesQueue poll() match {
        case dropoff: Dropoff =>
          implicit val ec = ctx.dbExecutionContext
          // If the record is missing, no entity is emitted for this response.
          DropoffDef.crud.read(dropoff.namekey).collect { case Some(pd) => {

            ctx.entitiesOutCallback invoke {
              apr.value.fold(
                (err: ArErrorPacket) => {
                  // Without error text the numeric code is used, so code 5 with no description
                  // gives status "5 " with a trailing space.
                  val errText: String = err.errorText.getOrElse(String.valueOf(err.errorCode))
                  pd.withStatus(s"$errText ${err.description.getOrElse("")}")
                }
                , dropoff => {
                  pd.withAssignedJobId(dropoff.jobId).withStatus(s"Success")
                }
              ) .bumpUpAuditIfApplicable :: Nil
            }
          }
          }
        // The polled entry is consumed either way, so this response updates nothing.
        case default => logger debug s"Entity in queue is not Dropoff $default"
      }
      Nil // Updated entities are sent through the callback instead
  }
}
