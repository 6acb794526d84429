/*
 * Holds the constants, message types and Props factory for the robot mode shares cache actor, on
 * top of the metrics-with-source companion. Modes and sub-modes are plain strings, and props
 * builds the actor reflectively from its constructor arguments.
 */
package com.cyvovel.iqcore.computation.metrics

import akka.actor.Props
import com.cyvovel.utils.{ActorModule, ConfigurationModule}

import scala.concurrent.duration._

trait RobotModeSharesCacheCompanion extends MetricsWithSourceCacheCompanion {
  /**
    * Battery charge percentage lower and upper bounds
    */
  val BAT_CHARGE_RANGE: (BigDecimal, BigDecimal) = (0, 100)

  /**
    * A delimiter for cache name
    */
  val DELIM = "_"

  override val actorName: String = "RobotModeSharesCache"
  val metricsGroup: String = "RobotModeShares"

  /**
    * The [[RobotModeSharesCache]] specific user commands
    */
  sealed trait RobotModeSharesCacheCmd extends MetricsWithSourceCmd
  case object GetRobotsInfo extends RobotModeSharesCacheCmd
  /**
   * Unlike its neighbours, this and RobotStateStr do not extend RobotModeSharesCacheCmd, so a
   * match on that sealed type does not cover them.
   */
  case class GetRobotState(r: String)
  case class RobotStateStr(s: String)
  case class PreloadData(metricsWithSource: Option[MetricsWithSource]) extends RobotModeSharesCacheCmd

  val GET_ROBOTS_INTERVAL = 10 seconds
  val CHARGING_MODE = "Charging"
  val ERROR_MODE = "Error"
  val WAITING_MODE = "Waiting"
  val WORKING_MODE = "Working"

  val DOCKING_SUB_MODE = "Docking"
  val DOCKED_SUB_MODE = "Docked"
  val DRIVING_SUB_MODE = "Driving"
  val AT_GOAL_SUB_MODE = "At-Goal"
  val AVAILABLE_SUB_MODE = "Available"
  val QUEUED_SUB_MODE = "Queued"
  val DISCONNECTED_SUB_MODE = "Disconnected"
  val ESTOPPED_SUB_MODE = "E-Stopped"
  val FAULT_SUB_MODE = "Fault"

  /**
   * Akka matches these positional arguments to a RobotModeSharesCache constructor by reflection,
   * so their order and types must agree with it; a mismatch fails when the actor is created, not
   * at compile time.
   */
  def props(source: Option[String], persistRecord: Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[RobotModeSharesCache], source, persistRecord, askInterval, persistInterval, newRecordInterval, dependency)
}
