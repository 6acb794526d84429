/*
 * Turns a WaitTaskCancelQuery entity into one of two things: an asynchronous ask to the robot flow
 * commander that yields no packets, or, when no commander is set, a queued entity plus one
 * outgoing ArWaitTaskCancelQuery packet.
 */
package com.cyvovel.mia.mapping

import java.util.concurrent.TimeUnit

import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.arnetworking.{ArNetPacket, ArWaitTaskCancelQuery}
import com.cyvovel.mia.RobotCommand
import com.cyvovel.mia.entities.WaitTaskCancelQuery
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.util.Failure

/**
  * WaitTaskCancel query processor.
  */
object WaitTaskCancelQueryProcessor extends EntityMappingProcessor with EntitiesTracking with LazyLogging {
  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (query: WaitTaskCancelQuery, context) =>
      if (context.robotFlowCommander.isDefined) {

        (context.robotFlowCommander.get ? RobotCommand(query.robot, query))(Timeout(5, TimeUnit.SECONDS))
          .onComplete {
            // This also catches the ask timing out after five seconds, not just errors from the
            // commander.
            case Failure(ex) => logger.error("Error", ex)
            case _           => //do nothing
          }(context.actorSystem.dispatcher)
        // Returns right away without waiting for the ask, so nothing goes out on the network in
        // this branch.
        List.empty
      } else {
        entitiesQueue.add(query)
        List(new ArWaitTaskCancelQuery(context.commandByName.get(ArWaitTaskCancelQuery.commandName)))
      }
  }
}
