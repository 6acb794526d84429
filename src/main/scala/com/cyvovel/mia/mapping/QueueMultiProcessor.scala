/*
 * Translates JobRequest entities into queue-multi-goal query packets and turns the matching
 * responses back into JobRequest status updates. mapEntity queues each accepted request and emits
 * one query. mapCommand takes the oldest queued request for each response, re-reads it from the
 * database, and pushes the updated entity through the context's output callback. Matching depends
 * on responses arriving in the order the requests were queued.
 */
package com.cyvovel.mia.mapping

import com.cyvovel.arnetworking.{ArNetPacket, ArQueueMultiGoal, ArQueueMultiGoalQuery, ArQueueMultiGoalResponse}
import com.cyvovel.mia.entities.{JobRequest, JobRequestDef, JobRequestDetail}
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.ExecutionContext

object QueueMultiProcessor extends EntityMappingProcessor with ArCommandMappingProcessor with EntitiesTracking with LazyLogging {

  import JobRequestDetail._

  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (jr: JobRequest, context: MapperContext) =>
      implicit val ec: ExecutionContext = context.dbExecutionContext

      // A request with no details also passes here, because forall on an empty option is true.
      if (jr.details.headOption.forall(_.segmentType == SegmentType.Pickup)) {
        // remembered so that the response can be matched back to this request
        entitiesQueue.add(jr)

        List(
          ArQueueMultiGoalQuery(
            command = context.commandByName.get(ArQueueMultiGoal.commandName),
            useDefaultDropoffPriority = jr.defaultPriority,
            goals = jr.hydrateFieldValue[JobRequestDetail]._2.details.map(d => d.segmentType match {
              // A missing priority is sent as 0.
              case SegmentType.Pickup => ArQueueMultiGoalQuery.pickup(d.goal, d.priority.getOrElse(0))
              case SegmentType.Dropoff => ArQueueMultiGoalQuery.dropoff(d.goal, d.priority.getOrElse(0))
              // Any other segment type throws, so no packet is produced for the whole request.
              case _ => throw new RuntimeException(s"Unexpected segment type ${d.segmentType}")
            }),
            jobId = jr.jobId.map(_.trim())
          )
        )

      } else {

        val msg = "First segment in JobRequest must be a Pickup"
        logger.warn(s"$msg. $jr")
        // The rejected request goes back out with an error status instead of being sent.
        context.entitiesOutCallback.invoke(List(jr.withStatus(s"Error: $msg").bumpUpAuditIfApplicable))
        List.empty
      }
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (ar: ArQueueMultiGoalResponse, context: MapperContext) =>
      // responses arrive in the same order as the queued requests
      val req = entitiesQueue.poll()
      logger.debug(s"$ar")

      req match {
        // If the queue is empty, poll yields null, which fails this type pattern and falls
        // through.
        case _: JobRequest =>
          implicit val ec: ExecutionContext = context.dbExecutionContext

          JobRequestDef.crud.read(req.namekey).collect {
            case Some(jr) =>
              context.entitiesOutCallback.invoke(List(ar.value.fold(
                err => {
                  // Without error text, the numeric code is used, e.g. 5 becomes "5".
                  val errText = err.errorText.getOrElse(String.valueOf(err.errorCode))
                  jr.withStatus(s"$errText ${err.description.getOrElse("")}")
                },
                resp => jr.withAssignedJobId(resp.jobId).withStatus("Success")
              ).bumpUpAuditIfApplicable
              ))
          }
        case _ =>
      }
      // Results are emitted asynchronously via the callback, so nothing is returned here.
      List.empty
  }
}
