/*
 * Supplies test-mode modules with the fleet and robot state cache actors of the dependency's actor
 * system, plus a start hook around a cache fill that each subclass supplies. The actor refs are
 * looked up by name only when first used, and start reports the outcome as a Boolean instead of
 * throwing.
 */
package com.cyvovel.iqcore.testmode.overriding

import akka.actor.ActorRef
import com.cyvovel.iqcore.caching.{FleetStateCache, RobotStateCache}
import com.cyvovel.utils.{ActorModule, ConfigurationModule}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.language.postfixOps
import scala.util.{Failure, Success, Try}

trait OverrideDataModule extends LazyLogging {

  val dependency: ConfigurationModule with ActorModule

  val actorSystem = dependency.system

  implicit val timeout: FiniteDuration = 5 seconds

  /**
   * On first access this blocks for up to the 5 second timeout; an unresolvable name makes Await
   * rethrow, which inside populateCache becomes a false from start.
   */
  lazy val fleetStateCache: ActorRef = Await
    .result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout), timeout)
  lazy val robotStateCache: ActorRef = Await
    .result(actorSystem.actorSelection(actorSystem / RobotStateCache.actorName).resolveOne(timeout), timeout)

  protected def populateCache(): Unit

  /**
   * Try catches non-fatal exceptions from populateCache, so a failed fill is logged and returns
   * false.
   */
  def start: Boolean =
    Try(populateCache()) match {
      case Success(_) =>
        logger.info("[{}] Test module Started", this.getClass.toString)
        true
      case Failure(err) =>
        logger.error("[{}] failed to start test module. Error: [{}]", this.getClass.toString, err)
        false
    }
}
