/*
 * Turns job segment modify requests into ArQueueModifyQuery packets, one for a goal change and one
 * for a priority change. Each packet sent records the request in entitiesQueue. Each ArQueueModify
 * response then polls one entry, so responses are matched to requests by poll order. The result
 * becomes a status on the stored modify record, which is sent out through entitiesOutCallback.
 */
package com.cyvovel.mia.mapping

import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities.{JobSegmentDef, JobSegmentModifyDef, JobSegmentModify}
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

object QueueModifyProcessor
    extends EntityMappingProcessor
    with ArCommandMappingProcessor
    with EntitiesTracking
    with LazyLogging {

  /**
   * Claims every JobSegmentModify and picks a path by which segment key is present.
   */
  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = new PartialFunction[(BE, MapperContext), List[ArNetPacket]] {
    override def isDefinedAt(x: (BE, MapperContext)): Boolean = x._1.isInstanceOf[JobSegmentModify]

    override def apply(v1: (BE, MapperContext)): List[ArNetPacket] = v1 match {
      case (modify: JobSegmentModify, context: MapperContext) =>
        implicit val ec = context.dbExecutionContext
        // one queue entry per query packet sent, each ArQueueModify response polls one
        // A modify with both goal and priority sends two query packets, so it is queued twice to
        // match the two ArQueueModify responses.
        if (modify.segmentId.isDefined){
          // With a segment id the packets are returned directly to the caller.
          enqueue(modify, query(context, modify.segmentId.get, modify.goal, modify.priority))
        }
        else if (modify.segmentNamekey.isDefined){
          implicit val ec = context.dbExecutionContext
          // The namekey lookup runs asynchronously, so packets go out later through
          // commandsOutCallback and this branch returns an empty list; if no segment is found,
          // only a status message is emitted and nothing is queued.
          modify.segmentNamekey.foreach(namekey => JobSegmentDef.crud.read(namekey) collect {
            case Some(js) => context.commandsOutCallback.invoke(enqueue(modify, query(context, js.segmentId, modify.goal, modify.priority)))
            case _ => context.entitiesOutCallback.invoke(List(modify.withStatus(s"JobSegment ${modify.segmentNamekey.get} could not be found").bumpUpAuditIfApplicable))
          })
          List.empty
        }
        else {
          // With neither key, nothing is sent or queued.
          logger.error("QueueMultiProcessor: Both jobSegmentId and jobSegmentNamekey are empty. {}", modify)
          List.empty
        }
    }
  }

  /**
   * Adds the request once per packet, so a request with neither goal nor priority yields no
   * packets and no queue entry.
   */
  private def enqueue(modify: JobSegmentModify, packets: List[ArQueueModifyQuery]): List[ArQueueModifyQuery] = {
    packets.foreach(_ => entitiesQueue.add(modify))
    packets
  }

  /**
   * Goal comes before priority: goal Some("g") with priority Some(5) gives two packets in that
   * order.
   */
  private def query(context: MapperContext, segmentId: String, goal: Option[String], priority: Option[Int]): List[ArQueueModifyQuery] = {
    val result = List.newBuilder[ArQueueModifyQuery]
    if (goal.isDefined) {
      result += new ArQueueModifyQuery(context.commandByName.get(ArQueueModify.commandName),
        segmentId,
        new ArQueueModifyGoal(goal.get)
      )
    }
    if (priority.isDefined){
      result += new ArQueueModifyQuery(context.commandByName.get(ArQueueModify.commandName),
        segmentId,
        new ArQueueModifyPriority(priority.get)
      )
    }
    result.result
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = new PartialFunction[(ArNetPacket, MapperContext), List[BE]] {
    override def isDefinedAt(x: (ArNetPacket, MapperContext)): Boolean = x._1.isInstanceOf[ArQueueModify]

    override def apply(v1: (ArNetPacket, MapperContext)): List[BE] = {
      val context = v1._2
      logger.debug("{}", v1._1)
      //find back the entity which was being modified and set the status of the entity
      val statusUpdate = v1._1 match {
        case modify: ArQueueModify =>
          // Option turns a null poll on an empty queue into None, so an unmatched response updates
          // nothing.
          Option(entitiesQueue.poll) map { req =>
            val ref = req.namekey
            val status = modify.value match {
              case _: ArQueueModifySuccess => "Processed"
              case error : ArQueueModifyError => error.errorDescription
            }
            ref -> status
          }
        case _ => None
      }
      statusUpdate.foreach(status => {
        implicit val ec = context.dbExecutionContext
        // Re-reads the stored modify by the polled request's namekey; if none exists, no status is
        // emitted.
        JobSegmentModifyDef.crud.read(status._1)
          .map(_.foreach(jsm => {
            context.entitiesOutCallback.invoke(List(jsm.withStatus(status._2).bumpUpAuditIfApplicable))
          }))
      })
      List.empty
    }
  }
}
