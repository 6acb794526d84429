/*
 * Turns a SubscriptionConfig into subscription packets for its command code and keeps the stored
 * interval within allowed bounds. mapEntity first passes the config to the SubscriptionConfigCache
 * actor and broadcasts it to any robotFlowCommander. It then looks up the code under
 * dataStorePrefix plus namekey in context.commandByName and compares the parsed interval with
 * context.subscription. From that it emits a stop, a new request or nothing. Out-of-range or
 * unparsable intervals are written back to the database through
 * updateSubscriptionConfigTableEntry.
 */
package com.cyvovel.mia.mapping

import akka.actor.ActorSystem
import akka.routing.Broadcast
import com.cyvovel.arnetworking.{ArNetPacket, ArRequest, ArRequestStop}
import com.cyvovel.mia._
import com.cyvovel.mia.entities.SubscriptionConfig
import com.cyvovel.mia.networking.BE
import com.cyvovel.mia.utils.{FiniteDurationParser, PersistenceModule}
import com.typesafe.scalalogging.LazyLogging
import io.getquill._

import scala.concurrent.duration.Duration
import scala.concurrent.ExecutionContext
import scala.util.{Failure, Success, Try}
import scala.concurrent.duration._

/**
  *  Create Ar Subscription request for the resource linked to the given SubscriptionConfig
  */
class SubscriptionConfigProcessor(source: String,
                                  dataStorePrefix: String,
                                  minAllowedInterval: String,
                                  defaultInterval: String)
                                 (implicit actorSystem: ActorSystem)extends EntityMappingProcessor with LazyLogging {

  /**
   * Overwrites subscriptionInterval with the given string on every SubscriptionConfig row whose
   * namekey equals sc's, using the PersistenceModule's Quill context.
   */
  private def updateSubscriptionConfigTableEntry(sc: SubscriptionConfig, duration: String)(implicit ec : ExecutionContext): Unit = {
    val ctx = ApplicationService[PersistenceModule].context
    import ctx._

    val statement = quote {
      query[SubscriptionConfig].filter(s => s.namekey == lift(sc.namekey)).update(_.subscriptionInterval -> lift(duration))
    }

    ctx.run(statement)
  }

  /**
   * Only SubscriptionConfig entities match, so other entities fall through to other processors.
   */
  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (sc: SubscriptionConfig, context) =>
      // Inform the SubscriptionConfigCache first.
      actorSystem.actorSelection(actorSystem / SubscriptionConfigCache.actorName) ! sc

      // Inform the robotFlowCommander afterwards.
      context.robotFlowCommander.foreach { _ ! Broadcast(sc) }

      // The two notifications above happen even when no packet can be built yet.
      if (context.commandByName.isEmpty) {
        logger.debug(s"$source: ArCommands not yet available. Ignoring {}:{} v={}", sc.namekey, sc.subscriptionInterval, sc.getAuditEntity.upd.millis)
        List.empty[ArNetPacket]
      } else context.commandByName.get.get(dataStorePrefix + sc.namekey).fold(List.empty[ArNetPacket]) { code =>
        Try(FiniteDurationParser.parse(sc.subscriptionInterval)) match {
          case Success(duration) =>
            val minAllowedIntervalDuration = FiniteDurationParser.parse(minAllowedInterval)

            duration match {
              // A zero interval means unsubscribe, so a stop is sent only when the code is
              // currently subscribed.
              case Duration.Zero if context.subscription.contains(code) => List(ArRequestStop(code))
              case Duration.Zero => List.empty
              // A resend is skipped only if the active interval is identical and not below the
              // minimum. With minimum 100ms and an active 50ms subscription, a 50ms config still
              // falls through and is re-requested at 100ms.
              case dur if context.subscription.get(code).contains(dur) && dur >= minAllowedIntervalDuration =>
                logger.debug(s"$source: Subscription {}:{} v={} left unchanged", sc.namekey, sc.subscriptionInterval, sc.getAuditEntity.upd.millis)
                List.empty[ArNetPacket]
              case _ =>
                // The stored value is replaced by the minAllowedInterval string itself, not by the
                // parsed duration.
                if (duration < minAllowedIntervalDuration) {
                  logger.debug("Subscription {}:{}. Setting interval to min allowed: {}", sc.namekey, sc.subscriptionInterval, minAllowedInterval)
                  updateSubscriptionConfigTableEntry(sc, minAllowedInterval)(context.dbExecutionContext)
                }

                logger.debug(s"$source: Processed {}:{} v={} -> $code", sc.namekey, duration.max(minAllowedIntervalDuration), sc.getAuditEntity.upd.millis)
                List(ArRequest(code, duration.max(minAllowedIntervalDuration)))
            }
          // An unparsable interval is reset to defaultInterval in the database, and any active
          // subscription for the code is stopped.
          case Failure(exp) =>
            logger.error(s"$source: Unable to parse duration in {} {}", sc, exp)
            updateSubscriptionConfigTableEntry(sc, defaultInterval)(context.dbExecutionContext)

            if(context.subscription.contains(code)) List(ArRequestStop(code)) else List.empty[ArNetPacket]
        }
      }
  }
}

object SubscriptionConfigProcessor {
  def apply(source: String,
            dataStorePrefix: String,
            minAllowedInterval: String,
            defaultInterval: String)
           (implicit actorSystem: ActorSystem) =
    new SubscriptionConfigProcessor(source, dataStorePrefix, minAllowedInterval, defaultInterval)
}
