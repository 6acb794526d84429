/*
 * Starts and stops monitoring actors in the dependency's actor system, using settings from its
 * configuration. bootstrapActors creates the disk space watchdog under a fixed name and returns
 * whether that worked, logging either outcome. poisonActors finds the actor by that same name and
 * stops it, so it relies on a successful bootstrap.
 */
package com.cyvovel.iqcore.monitoring

import akka.actor.{ActorSystem, PoisonPill}
import com.cyvovel.iqcore._
import com.cyvovel.utils.{ActorModule, ConfigurationModule, FiniteDurationParser}
import com.typesafe.config.Config

import scala.util.{Failure, Success, Try}
import com.cyvovel.utils.IntervalConverter

import scala.concurrent.Await

object MonitorOpsModule extends IqOpsModuleCompanion

class MonitorOpsModule(protected val dependency: ConfigurationModule with ActorModule) extends IqOpsModule {
  protected val companion: MonitorOpsModule.type = MonitorOpsModule

  implicit protected lazy val actorSystem: ActorSystem = dependency.system
  protected lazy val config: Config = dependency.config

  protected def bootstrapActors: Boolean = {
    Try {
      lazy val persistInterval = FiniteDurationParser.parse(config.getString("monitoring.general.persistInterval"))
      lazy val newRecordInterval = IntervalConverter.periodToDuration(config.getString("monitoring.general.newRecordInterval"))
      lazy val iqPulseInfoDownTimeThreshold = FiniteDurationParser.parse(config.getString("monitoring.IqPulseInfo.downTimeThreshold"))
      lazy val diskSpaceWatchdogAskInterval = FiniteDurationParser.parse(config.getString("monitoring.DiskSpaceWatchdog.askInterval"))

      // The ask interval is parsed only when props is built here, so a missing or malformed
      // setting throws inside the Try and the method returns false.
      actorSystem.actorOf(DiskSpaceWatchdog.props(diskSpaceWatchdogAskInterval, dependency), DiskSpaceWatchdog.actorName)
    } match {
      case Success(_) =>
        logger.info(s"[${this.getClass.toString}] bootstrapActors succeeded")
        true
      case Failure(err) =>
        logger.error(s"[${this.getClass.toString}] bootstrapActors failed. Error: [$err]")
        false
    }
  }

  protected def poisonActors(): Unit = {
    // This blocks for up to timeout; if no actor has that name, resolveOne fails and Await.result
    // rethrows the error to the caller.
    val ref = Await.result(actorSystem.actorSelection(actorSystem / DiskSpaceWatchdog.actorName).resolveOne(timeout), timeout)
    ref ! PoisonPill
  }
}
