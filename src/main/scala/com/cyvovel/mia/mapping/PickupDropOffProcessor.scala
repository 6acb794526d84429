/*
 * Turns pickup and pickup-dropoff entities into queue commands for the AR network, and turns their
 * responses back into updated entities. mapEntity adds each task to the shared entitiesQueue
 * before building its packet. mapCommand polls that queue once per response, so responses must
 * return in the order the requests were queued. A matching response starts a database read on the
 * db execution context, and the updated record is sent out through the context callback.
 */
package com.cyvovel.mia.mapping
import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.ExecutionContext

/**
  * Maps pickups and pickup-dropoffs to AR commands and their responses back to entities
  */
object PickupDropOffProcessor
    extends EntityMappingProcessor
    with ArCommandMappingProcessor
    with EntitiesTracking
    with LazyLogging {

  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (task: PickupDropoff, ctx: MapperContext) =>
      // remembered so the response can be matched back to this entity
      entitiesQueue add task

      List[ArNetPacket](
        ArQueuePickupDropOffQuery(
          command = ctx.commandByName.get(ArQueuePickupDropOff.commandName),
          pickupGoalName = task.pickupGoal,
          pickupPriority = task.pickupPriority,
          dropoffGoalName = task.dropoffGoal,
          dropoffPriority = task.dropoffPriority,
          jobId = task.jobId
        ))

    case (task: Pickup, ctx: MapperContext) =>
      entitiesQueue add task

      List[ArNetPacket](
        ArQueuePickupQuery(
          command = ctx.commandByName.get(ArQueuePickup.commandName),
          goalName = task.goal,
          priority = task.priority,
          jobId = task.jobId
        ))
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (resp: ArQueuePickupDropOffResponse, ctx: MapperContext) =>
      logger.debug("Processing {}", resp)
      // responses arrive in the order the requests were queued
      val req = entitiesQueue.poll()
      if (req != null && req.isInstanceOf[PickupDropoff]) {
        implicit val ec: ExecutionContext = ctx.dbExecutionContext
        // The read's future is not awaited, so the callback fires after mapCommand has already
        // returned.
        PickupDropoffDef.crud.read(req.namekey) collect {
          case Some(pd) =>
            // With no errorText, errorCode 5 and description "busy" give status "5 busy"; a
            // success stores the assigned job id and status "Success".
            ctx.entitiesOutCallback.invoke(
              resp.value.fold(
                err =>
                  pd.withStatus(err.errorText.getOrElse(s"${err.errorCode}") + " " + err.description.getOrElse("")),
                succ => pd.withAssignedJobId(succ.jobId).withStatus("Success")
              ).bumpUpAuditIfApplicable(ec) :: Nil)
          case _ => {
            logger.error(
              "Unable to find PickupDropoff record {} to update it's state to {}",
              req.namekey,
              resp.value)
          }
        }
      } else logger.debug("Entity in queue is not PickupDropoff {}", req)

      // Updated entities reach callers only through the callback, never through this return value.
      Nil
    case (resp: ArQueuePickupResponse, ctx: MapperContext) =>
      logger.debug("Processing {}", resp)
      // Both response kinds poll one queue, so pickup and pickup-dropoff requests share a single
      // ordering.
      val req = entitiesQueue.poll()
      if (req != null && req.isInstanceOf[Pickup]) {
        implicit val ec: ExecutionContext = ctx.dbExecutionContext
        PickupDef.crud.read(req.namekey) collect {
          case Some(pd) =>
            ctx.entitiesOutCallback.invoke(
              resp.value.fold(
                err =>
                  pd.withStatus(err.errorText.getOrElse(s"${err.errorCode}") + " " + err.description.getOrElse("")),
                succ => pd.withAssignedJobId(succ.jobId).withStatus("Success")
              ).bumpUpAuditIfApplicable(ec) :: Nil)
          case _ => {
            logger.error("Unable to find Pickup record {} to update it's state to {}", req.namekey, resp.value)
          }
        }
      } else logger.debug("Entity in queue is not Pickup {}", req)

      Nil
  }
}
