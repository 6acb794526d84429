package com.cyvovel.iqcore.computation.robotpath

import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

import akka.actor.{ActorSystem, Props}

import com.cyvovel.iqcore._
import com.cyvovel.utils.{FiniteDurationParser, IntervalConverter}
import com.cyvovel.utils.{ActorModule, ConfigurationModule}

/** Dependency injection wiring for RobotPathCacheActor(s).
  *
  * @constructor Initialize RobotPathCache dependency injection module with mixed in [[com.cyvovel.utils.ConfigurationModule]] and [[com.cyvovel.utils.ActorModule]]
  * @param dependency [[com.cyvovel.utils.ConfigurationModule]] with config values for robotpath.x and [[com.cyvovel.utils.ActorModule]] for ActorRef injection
  */
class RobotPathOpsModule(protected val dependency: ConfigurationModule with ActorModule) extends IqOpsModule {
  protected val companion = RobotPathOpsModule
  import RobotPathOpsModule.RobotPathOpsActor

  implicit protected lazy val actorSystem = dependency.system  //Actor system used to create the robot path cache actors.

  lazy protected val config = dependency.config

  /** True/False. Whether to keep a fleet-wide spatial index of all robot paths on the map */
  protected val fleetWideCache = Try(config.getBoolean("robotpath.fleet-wide")).getOrElse(false)

  /** True/False. Whether to keep robot specific indices of the paths they have been on */
  protected val robotSpecificCaches = Try(config.getBoolean("robotpath.robot-specific")).getOrElse(false)

  protected def bootstrapActors: Boolean = {

    Try {
      // These are lazy, so they are parsed only when an enabled actor needs them. With both flags
      // off, a missing or malformed interval setting never fails the bootstrap. A parse error
      // thrown while building props lands in this Try and makes the method return false.
      lazy val askInterval = FiniteDurationParser.parse(config.getString("robotpath.askInterval"))
      lazy val persistenceInterval = FiniteDurationParser.parse(config.getString("robotpath.persistenceInterval"))
      lazy val newRecordInterval = IntervalConverter.periodToDuration(config.getString("robotpath.newRecordInterval"))
      // A missing or non-integer gridRes falls back to 200 instead of failing the bootstrap.
      val gridRes = Try(config.getInt("robotpath.gridRes")).getOrElse(200)

      /* Initialize actors that will be managing and updating all fleetwide rpath indices */
      if(fleetWideCache) {
        // The name is fixed, so a second bootstrap in the same ActorSystem makes actorOf throw for
        // the duplicate name. The Try turns that into a false return. Fleet-wide caches pass None
        // where per-robot caches pass Some(robot).
        actorSystem.actorOf(RobotPathCache.props(None, gridRes, true, askInterval, persistenceInterval, newRecordInterval, dependency), RobotPathCache.actorName)
        logger.info("Initialized [{}] actor for FM", RobotPathCache.actorName)
      }

      /*Initialize actor that will be robot specific rpath indices + factory to spawn individual robot actors */
      if(robotSpecificCaches) {
        // If the fleet-wide actor was created but this call throws, the method returns false while
        // that first actor stays running.
        actorSystem.actorOf(RobotPathOpsActor.props(gridRes, true, askInterval, persistenceInterval, newRecordInterval, dependency), RobotPathOpsActor.actorName)
        logger.info("Initialized [{}] actor for robots", RobotPathOpsActor.actorName)
      }
    } match {
      case Success(x) =>
        logger.info("[{}] bootstrapActors succeeded", getClass.toString)
        true

      case Failure(err) =>
        logger.error("[{}] bootstrapActors failed. Error: [{}]", getClass.toString, err)
        false
    }
  }

  protected def poisonActors() = {
    poisonEach(Seq(fleetWideCache -> RobotPathCache.actorName, robotSpecificCaches -> RobotPathOpsActor.actorName)
      .collect { case (true, name) => name })
  }
}

object RobotPathOpsModule extends IqOpsModuleCompanion {

  /** Actor for managing RobotPathCacheActors for each individual robot on a IQMap. Each robot has its own instantiated cache of recently traversed area.
    *
    * @constructor create a new RobotPathOpsActor with references to required name, and timing configurations.
    *
    * @param gridRes grid resolution to use for the indices. In essence the granuality at which you are tracking - only coordinate points captured within a grid square will be placed into the index.
    * @param persistRecord [[Boolean]] whether to write index to backend persistence for realtime APIs to query off of.
    * @param askInterval [[FiniteDuration]] frequency with which to pull information on current robot path from master actor responsible for path collection.
    * @param persistInterval [[FiniteDuration]] frequency with which to write current index to persistence medium for consumption by realtime api
    * @param newRecordInterval [[FiniteDuration]] frequency with which to save a new historical index to the persistence medium.
    * @param dependency [[ConfigurationModule with ActorModule]] configuration module with [[ActorSystem]]. Needs reference to config for factory to pass to other actors.
    */
  protected class RobotPathOpsActor(gridRes: Int, persistRecord: Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule) extends IqOpsActor {
    protected val companion: IqOpsActorCompanion = RobotPathOpsActor

    implicit protected val actorSystem: ActorSystem = dependency.system

    /**
      * Follows convention of [[RobotPathCache.actorName]][[RobotPathOpsModule.DELIM]][[robot]]
      *
      * @param robot Robot name for robot whose actor name this will return
      * @return String formatted robot actor name
      */
    def actorName(robot: String) = RobotPathCache.actorName+RobotPathOpsModule.DELIM+robot

    /** Initializes a robot specific actor for an individual robot. Will be given the robot name.
      *
      * @param robot Robot name for robot who to start the robot specific actor for.
      */
    protected def initializeActor(robot: String): Unit = {
      // This actor is created on the ActorSystem, so it is top-level and not a child of
      // RobotPathOpsActor. Stopping RobotPathOpsActor does not stop it. Starting the same robot
      // twice throws, because actorName(robot) must be unique.
      actorSystem.actorOf(RobotPathCache.props(Some(robot), gridRes, persistRecord, askInterval, persistInterval, newRecordInterval, dependency), actorName(robot))
      log.info("{}: Initialized RobotPath actor ", robot)
    }

    /** Stops a robot specific actor for an individual robot.
      *
      * @param robot Robot name for robot for which to stop the actor for.
      */
    protected override def stopRobotActor(robot: String): Unit = {
      // The parent does the stopping. This override only adds the log line after it.
      super.stopRobotActor(robot)
      log.info("{}: Stopped RobotPath actor", robot)
    }
  }

  /** Companion for RobotPathOpsActor. Provides props for instantiating the actor.
    *
    */
  object RobotPathOpsActor extends IqOpsActorCompanion {
    val actorName = "RobotPathOpsActor"

    /** [[akka.actor.Props]] for [[RobotPathOpsActor]]. Follows the required factory pattern.
      *
      * @param gridRes The grid resolution to use for the indices. ie the granuality at which you are tracking - only coordinates captured within a grid square will be placed in the index.
      * @param persistRecord [[Boolean]] whether to write index to backend persistence for realtime APIs to query off of
      * @param askInterval [[FiniteDuration]] frequency with which to pull latest robot path information for indexing
      * @param persistInterval [[FiniteDuration]] frequency with which to update the current index
      * @param newRecordInterval [[FiniteDuration]] frequency with which to start new index
      * @param dependency [[ConfigurationModule with ActorModule]] configuration module with [[ActorSystem]]. Needs reference to config for factory to pass to other actors.
      */
    def props(gridRes: Int, persistRecord: Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule) =
      // Props with classOf matches these arguments to the constructor by reflection. A wrong order
      // or type fails when the actor is created, not at compile time.
      Props(classOf[RobotPathOpsActor], gridRes, persistRecord, askInterval, persistInterval, newRecordInterval, dependency)
  }
}
