/*
 * Turns JobCancel entities into outbound queue-cancel commands, and turns the queue's cancel
 * replies back into status updates on stored JobCancel records. mapEntity first resolves namekey
 * cancel types to id types through database reads on the context's db execution context. It then
 * builds a single or multi cancel query and sends it through the commands callback. mapCommand
 * takes the reply's echo as the JobCancel key, reads that record and pushes it with the new status
 * through the entities callback. Both methods return empty lists, so all of their output is sent
 * through callbacks once the futures complete.
 */
package com.cyvovel.mia.mapping

import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities.{JobCancel, JobCancelDef, JobDef, JobSegmentDef}
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}

object JobCancelProcessor extends EntityMappingProcessor with ArCommandMappingProcessor with LazyLogging {
  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (cancel: JobCancel, context: MapperContext) =>
      logger.debug(s"Processing $cancel")

      implicit val ec: ExecutionContext = context.dbExecutionContext

      // Namekey based cancel types are resolved to their id based counterparts
      val cv: Future[(JobCancel.CancelType, String)] = cancel.cancelType match {
        case JobCancel.CancelType.JobNamekey =>
          JobDef.crud
            .read(cancel.cancelValue)
            .collect {
              case Some(job) => JobCancel.CancelType.JobId -> job.jobId
              case None      => throw new NoSuchElementException(s"Could not find job with '${cancel.cancelValue}' namekey")
            }

        case JobCancel.CancelType.SegmentNamekey =>
          JobSegmentDef.crud
            .read(cancel.cancelValue)
            .collect {
              case Some(js) => JobCancel.CancelType.SegmentId -> js.segmentId
              case None     => throw new NoSuchElementException(s"Could not find jobSegment '${cancel.cancelValue}'")
            }

        case JobCancel.CancelType.RemoveSegmentNamekey =>
          JobSegmentDef.crud
            .read(cancel.cancelValue)
            .collect {
              case Some(js) => JobCancel.CancelType.RemoveSegmentId -> js.segmentId
              case None     => throw new NoSuchElementException(s"Could not find jobSegment '${cancel.cancelValue}'")
            }

        // Id-based types need no lookup and keep the raw cancel value.
        case cancelType => Future.successful(cancelType -> cancel.cancelValue)
      }

      cv.map { target =>
          val cc = context.commandsOutCallback
          // RemoveSegmentId uses the multi-cancel command; every other type uses the single
          // cancel, whose type byte comes from the enum value. The reason is trimmed and its
          // spaces become underscores, so " too late " is sent as "too_late"; a missing reason is
          // sent as an empty string.
          val o = target._1 match {
            case JobCancel.CancelType.RemoveSegmentId =>
              ArQueueCancelMultiQuery(
                context.commandByName.get(ArQueueCancelMulti.commandName),
                target._2,
                cancel.namekey,
                cancel.cancelReason.fold("")(_.trim.replace(' ', '_'))
              )
            case _                                    =>
              ArQueueCancelQuery(
                context.commandByName.get(ArQueueCancel.commandName),
                ArQueueCancelType(target._1.value.toByte),
                target._2,
                cancel.namekey,
                cancel.cancelReason.fold("")(_.trim.replace(' ', '_'))
              )
          }
          cc.invoke(o :: Nil)
        }
        .recover {
          case e: NoSuchElementException =>
            update(cancel.withStatus(e.getLocalizedMessage).bumpUpAuditIfApplicable(context.dbExecutionContext), context)
        }
      // Returns at once, before the lookup finishes.
      List.empty
  }

  /**
   * Sends one record through entitiesOutCallback; nothing is written locally.
   */
  private def update(jc: JobCancel, context: MapperContext): Unit = {
    logger.debug(s"Updating JobCancel record $jc")
    context.entitiesOutCallback.invoke(jc :: Nil)
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (packet @ (_: ArQueueCancel | _: ArQueueCancelMulti), context) =>
      val (id, status) = packet match {
        case cancel: ArQueueCancel           =>
          val status = cancel.error match {
            // The status is the error tuple's second element followed by the cancel value.
            case Some(error) => s"${error._2}: ${cancel.cancelValue}"
            case _           => "Processed"
          }
          cancel.echo -> status
        case cancelMulti: ArQueueCancelMulti =>
          val status = cancelMulti.error match {
            // Prefers the error text, otherwise joins the error code and description.
            case Some(error) => error.errorText.getOrElse(s"${error.errorCode} ${error.description}")
            case _           => "Processed"
          }
          cancelMulti.echo -> status
      }

      implicit val ec: ExecutionContext = context.dbExecutionContext

      JobCancelDef.crud
        .read(id)
        .collect {
          case Some(jobCancel) =>
            update(jobCancel.withStatus(status).bumpUpAuditIfApplicable(ec), context)
          // A reply with no matching JobCancel record is only logged.
          case _               =>
            logger.debug(s"Couldn't find JobCancel record to update $id as $status")
        }

      List.empty
  }
}
