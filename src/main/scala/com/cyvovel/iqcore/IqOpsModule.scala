package com.cyvovel.iqcore

import java.util.concurrent.TimeUnit

import akka.actor.{ActorRef, ActorSystem, PoisonPill}
import com.cyvovel.iqcore.caching.FleetStateCache
import com.typesafe.config.Config
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable
import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.{Failure, Random, Success, Try}

/**
  * Base building block for IQ Ops.
  */
sealed trait IqOpsBase

/**
  * Base companion used for all IQ Ops
  */
sealed trait IqOpsBaseCompanion

/**
  * Extends [[IqOpsBase]]. Any Ops that are represented by a Module/Process and must be started
  *   and stopped explicitly.
  */
trait IqOpsModule extends IqOpsBase
  with LazyLogging {
  protected val companion: T forSome {type T <: IqOpsModuleCompanion}
  implicit protected val actorSystem: ActorSystem
  protected val config: Config
  protected val timeout: FiniteDuration = 5 seconds

  protected var isRunning: Boolean = false

  /**
    * Initiate all the actors necessary for this Ops Module to run
    * @return true if boot was successful, otherwise false
    */
  protected def bootstrapActors: Boolean

  /**
    * Kill all actors that have been initialized by this Ops Module
    */
  protected def poisonActors(): Unit

  /**
    * Sends PoisonPill to each named top-level actor. A failed lookup (no such actor, or a timeout)
    * doesn't stop the others from being poisoned; the first failure is rethrown afterwards, so
    * stop reports it.
    */
  protected def poisonEach(actorNames: Seq[String]): Unit =
    actorNames.map(name => Try(Await.result(actorSystem.actorSelection(actorSystem / name).resolveOne(timeout), timeout) ! PoisonPill))
      .foreach(_.get)

  /**
    * Starts this module by bootstrapping its actors
    * @return true if the module is running after the bootstrap, otherwise false
    */
  def start: Boolean = {
    // Locks on this module so start and stop cannot interleave.
    synchronized {
      Try {
        val bootstrapped = bootstrapActors
        if (bootstrapped) isRunning = true
        bootstrapped
      } match {
        case Success(bootstrapped) =>
          logger.info(s"[${this.getClass.toString}] started successfully. bsf: [$bootstrapped]")
          // isRunning is set only when bootstrapped is true, so this equals bootstrapped. A false bootstrap leaves
          // isRunning at its previous value.
          bootstrapped && isRunning
        case Failure(err) =>
          logger.error(s"[${this.getClass.toString}] failed to start. " +
            s"Error: [$err]")
          false
      }
    }
  }

  /**
    * Stops this module by poisoning its actors
    * @return true if the actors were poisoned without error, otherwise false
    */
  def stop: Boolean = {
    synchronized {
      Try {
        poisonActors()
      } match {
        case Success(_) =>
          // isRunning is cleared only when poisonActors returned without throwing.
          isRunning = false
          logger.info(s"[${this.getClass.toString}] stopped successfully")
          true
        case Failure(err) =>
          logger.error(s"[${this.getClass.toString}] failed to stop. " +
            s"Error: [$err]")
          false
      }
    }
  }
}

trait IqOpsModuleCompanion extends IqOpsBaseCompanion {
  /**
    * Delimiter used in constructing Actor Names
    */
  val DELIM = "_"
}

/**
  * An actor that is subordinate to another IQ Ops. However,
  *   it is an Actor instead of a Module.
  */
trait IqOpsActor extends IqOpsBase
  with IqBaseActor {
  me =>
  protected val companion: IqOpsActorCompanion
  implicit protected val actorSystem: ActorSystem
  protected val timeout: FiniteDuration = 5 seconds
  protected val robots: mutable.Set[String] = mutable.Set.empty[String]
  protected var fleetStateCache: Option[ActorRef] = None

  import FleetStateCache.{GetRobotsSet, RobotsSet}
  import companion.{ASK_INTERVAL, AskTimerKey, InitializeIqOpsActor}

  override def preStart(): Unit = {
    super.preStart()
    // periodically ask the fleet state cache for the current robots set
    timers.startPeriodicTimer(AskTimerKey, AskTimerKey, ASK_INTERVAL)
  }

  protected def handleRobotsSetUpdate(robotsSet: Set[String]): Unit = {
    // Iterate over a copy, because robots is modified inside the loop.
    robots.toList.foreach { robot =>
      if (!robotsSet.contains(robot)) {
        robots.remove(robot)
        Try(stopRobotActor(robot))
      }
    }

    robotsSet.foreach { robot =>
      // add returns true only for a robot not yet tracked, so known or duplicate robots are never
      // initialized twice.
      if (robots.add(robot)) {
        val msg = InitializeIqOpsActor(robot)
        // The key is unique per robot and actor class. Starting a timer with an existing key
        // cancels the pending one, so a shared key would drop earlier initializations.
        val key = s"${msg}-${me.getClass.getSimpleName}"
        // random delay spreads out the initialization of new robot actors
        val timeout = FiniteDuration((200 * Random.nextFloat()).toInt, TimeUnit.MILLISECONDS)
        timers.startSingleTimer(key, msg, timeout)
      }
    }
  }

  override def receive: Receive = {
    case AskTimerKey =>
      if(fleetStateCache.isEmpty) {
        // Blocks this actor for up to timeout. If resolution fails, the exception leaves receive
        // with fleetStateCache still None, so the next tick tries again.
        val fscRef = Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName)
          .resolveOne(timeout), timeout)
        // Cached after the first successful lookup, so later ticks skip resolution.
        fleetStateCache = Some(fscRef)
      }

      fleetStateCache.foreach(_ ! GetRobotsSet)

    case RobotsSet(robotsSet) => handleRobotsSetUpdate(robotsSet)

    case InitializeIqOpsActor(robot) => initializeActor(robot)
  }

  def actorName(robot: String): String

  protected def initializeActor(robot: String): Unit

  protected def stopRobotActor(robot: String): Unit = {
    Await.result(actorSystem.actorSelection(actorSystem / actorName(robot))
      .resolveOne(timeout), timeout) ! PoisonPill
  }

  override def postStop(): Unit = {
    // Stops every tracked robot actor before the set is emptied.
    robots.foreach(robot => Try(stopRobotActor(robot)))
    robots.clear()
    super.postStop()
  }
}

trait IqOpsActorCompanion extends IqOpsBaseCompanion
  with IqBaseActorCompanion {
  /**
    * interval used by Actor to periodically ask [[FleetStateCache]] for updates in Fleet State
    */
  val ASK_INTERVAL: FiniteDuration = 10 seconds

  /**
    * Commands handled by an [[IqOpsActor]]
    */
  protected trait IqOpsActorCmd extends IqBaseActorCmd

  /**
    * Command to trigger the initialization of an [[IqOpsActor]]
    * @param robot the id of the robot
    */
  case class InitializeIqOpsActor(robot: String) extends IqOpsActorCmd
}
