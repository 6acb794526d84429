/*
 * Starts the actors behind four metric groups, each as a pair: an ops actor (MetricsOpsActor) that
 * creates per-robot cache actors on demand, and a group-level cache actor with no robot. Intervals
 * come from the config: a group-specific key is tried first, then a general default. One JDBC
 * connection is opened when the module is built, and only the PerSoCPercentCache ops actor
 * receives it; that actor passes it to each per-robot actor it creates. bootstrapActors runs every
 * spawn inside one Try and reports success as a Boolean. poisonActors stops actors by the names
 * built in actorName.
 */
package com.cyvovel.iqcore.computation.metrics

import akka.actor.{ActorSystem, Props}
import com.cyvovel.iqcore._
import java.sql.{Connection, DriverManager}
import com.cyvovel.utils._

import scala.concurrent.duration.FiniteDuration
import scala.util.{Failure, Success, Try}


class MetricsOpsModule(protected val dependency: ConfigurationModule with ActorModule) extends IqOpsModule {
  import MetricsOpsModule.MetricsOpsActor

  protected val companion: MetricsOpsModule.type = MetricsOpsModule

  implicit lazy protected val actorSystem: ActorSystem = dependency.system
  lazy protected val config = dependency.config

  val host = dependency.config.getString("postgres.host")
  val port = dependency.config.getInt("postgres.port")
  val db   = dependency.config.getString("postgres.db")
  val user = dependency.config.getString("postgres.user")
  val password = dependency.config.getString("postgres.password")
  /**
   * The user and password travel as query parameters of the JDBC URL rather than as separate
   * connection properties.
   */
  val dbUrl = s"jdbc:postgresql://$host:$port/$db?user=$user&password=$password"

  /**
   * Each call opens a new connection; conn below is opened once, while the module is being
   * constructed, and is shared.
   */
  def connFac() = DriverManager.getConnection(dbUrl)
  val conn: Connection = connFac()

  override protected def bootstrapActors: Boolean = {
    Try {
      // These are lazy, so a value is parsed only when first used. defAskInterval is read only
      // when a group has no usable askInterval of its own, because getOrElse takes its argument by
      // name.
      lazy val defAskInterval: FiniteDuration = FiniteDurationParser.parse(config.getString("metrics.general.askInterval"))
      lazy val persistenceInterval: FiniteDuration = FiniteDurationParser.parse(config.getString("metrics.general.persistenceInterval"))
      lazy val newRecordInterval: FiniteDuration = IntervalConverter.periodToDuration(config.getString("metrics.general.newRecordInterval"))

      // A missing or unparseable group key falls back to the general value.
      def askInterval(metricsGroup: String): FiniteDuration = Try{
        FiniteDurationParser.parse(config.getString(s"metrics.$metricsGroup.askInterval"))
      }.getOrElse(defAskInterval)

      // A missing or unparseable value falls back to one second.
      def liveUpdInterval(metricsGroup: String): FiniteDuration = Try{
        FiniteDurationParser.parse(config.getString(s"metrics.$metricsGroup.liveUpdInterval"))
      }.getOrElse(FiniteDuration(1, "second"))

      // With no group-level intraPeriodInterval the result is None.
      def intraPeriodIntervalOpt(metricsGroup: String): Option[FiniteDuration] = Try{
        Some(FiniteDurationParser.parse(config.getString(s"metrics.$metricsGroup.intraPeriodInterval")))
      }.getOrElse(Option.empty[FiniteDuration])

      {
        // The ops actor is named by actorName(group), for example "MetricsOpsActor" + DELIM +
        // group. The group-level cache is named by the bare group string, so the two names cannot
        // clash.
        val metricsGroup = BatteryMetricsCache.metricsGroup
        actorSystem.actorOf(
          MetricsOpsActor.props(metricsGroup, persistRecord = true, askInterval(metricsGroup), persistenceInterval, newRecordInterval, intraPeriodIntervalOpt(metricsGroup), dependency), name = actorName(metricsGroup)
        )
        logger.info("Initialized [{}] actor for robots", metricsGroup)

        actorSystem.actorOf(
          BatteryMetricsCache.props(None, persistRecord = true, askInterval(metricsGroup), persistenceInterval, newRecordInterval, intraPeriodIntervalOpt(metricsGroup), dependency), name = metricsGroup
        )
        logger.info("Initialized [{}] actor for FM", metricsGroup)
      }

      {
        // This group is keyed by BatteryLiveMetrics.actorName, and its timings come from the
        // battery group's liveUpdInterval. That one value fills the ask, persist and new-record
        // slots.
        val metricsGroup = BatteryLiveMetrics.actorName
        actorSystem.actorOf(
          MetricsOpsActor.props(metricsGroup, persistRecord = true, liveUpdInterval(BatteryMetricsCache.metricsGroup), liveUpdInterval(BatteryMetricsCache.metricsGroup), liveUpdInterval(BatteryMetricsCache.metricsGroup), intraPeriodIntervalOpt(BatteryMetricsCache.metricsGroup), dependency), name = actorName(metricsGroup)
        )
        logger.info("Initialized [{}] actor for robots", metricsGroup)

        actorSystem.actorOf(
          BatteryLiveMetrics.props(None, persistRecord = true, liveUpdInterval(BatteryMetricsCache.metricsGroup), liveUpdInterval(BatteryMetricsCache.metricsGroup), liveUpdInterval(BatteryMetricsCache.metricsGroup), dependency), name = metricsGroup
        )
        logger.info("Initialized [{}] actor for FM", metricsGroup)
      }

      {
        val metricsGroup = PerSoCPercentCache.metricsGroup
        // Only this ops actor uses the overload that takes the connection. newRecordInterval fills
        // the ask slot, and no intra-period interval is set.
        actorSystem.actorOf(
          MetricsOpsActor.props(conn, metricsGroup, persistRecord = true, newRecordInterval, persistenceInterval, newRecordInterval, intraPeriodIntervalOpt = None, dependency), name = actorName(metricsGroup)
        )
        logger.info("Initialized [{}] actor for robots", metricsGroup)

        actorSystem.actorOf(
          PerSoCPercentCache.props(None, None, persistRecord = true, newRecordInterval, persistenceInterval, newRecordInterval, dependency), name = metricsGroup
        )
        logger.info("Initialized [{}] actor for FM", metricsGroup)
      }

      {
        val metricsGroup = RobotModeSharesCache.metricsGroup
        actorSystem.actorOf(
          MetricsOpsActor.props(metricsGroup, persistRecord = true, askInterval(metricsGroup), persistenceInterval, newRecordInterval, intraPeriodIntervalOpt(metricsGroup), dependency), name = actorName(metricsGroup)
        )
        logger.info("Initialized [{}] actor for robots", metricsGroup)

        actorSystem.actorOf(
          RobotModeSharesCache.props(None, persistRecord = true, askInterval(metricsGroup), persistenceInterval, newRecordInterval, dependency), name = metricsGroup
        )
        logger.info("Initialized [{}] actor for FM", metricsGroup)
      }
    } match {
      // A throw in any block lands here and yields false. Actors created by earlier blocks are not
      // stopped by this method.
      case Success(_) =>
        logger.info("[{}] bootstrapActors succeeded", this.getClass.toString)
        true
      case Failure(err) =>
        logger.error("[{}] bootstrapActors failed. Error: [{}]", this.getClass.toString, err)
        false
    }
  }

  override protected def poisonActors(): Unit = {
    // The four ops actors are named through actorName(group); the fifth entry is passed as a plain
    // name.
    poisonEach(Seq(actorName(BatteryMetricsCache.metricsGroup), actorName(BatteryLiveMetrics.actorName),
      actorName(PerSoCPercentCache.metricsGroup), actorName(RobotModeSharesCache.metricsGroup), RobotModeSharesCache.actorName))
  }

  def actorName(metricsGroup: String): String = MetricsOpsActor.actorName + companion.DELIM + metricsGroup
}

object MetricsOpsModule extends IqOpsModuleCompanion {
  /**
   * conn is Some only when the actor is built through the props overload that takes a Connection.
   */
  protected class MetricsOpsActor(conn: Option[Connection], metricsGroup: String, persistRecord: Boolean,
                                  askInterval: FiniteDuration, persistInterval: FiniteDuration,
                                  newRecordInterval: FiniteDuration, intraPeriodIntervalOpt: Option[FiniteDuration],
                                  dependency: ConfigurationModule with ActorModule)
    extends IqOpsActor { def actorName(robot: String): String = {
      /**
       * Backticked names are stable-identifier patterns, so each case tests equality with that
       * value instead of binding a new variable. The battery live group is matched on its
       * actorName because that is the value used as its group key.
       */
      val actorName = metricsGroup match {
        case BatteryMetricsCache.`metricsGroup`   => BatteryMetricsCache.actorName
        case RobotModeSharesCache.`metricsGroup`  => RobotModeSharesCache.actorName
        case PerSoCPercentCache.`metricsGroup`    => PerSoCPercentCache.actorName
        case BatteryLiveMetrics.`actorName`       => BatteryLiveMetrics.actorName
        case _                                    =>
          // unknown group: fall back to the generic companion's actor name
          new MetricsWithSourceCacheCompanion {}.actorName
      }
      // Given robot "r1" and the battery group, the result is BatteryMetricsCache.actorName +
      // DELIM + "r1".
      actorName.concat(DELIM + robot)
    }

    protected val companion: IqOpsActorCompanion = MetricsOpsActor
    implicit protected val actorSystem: ActorSystem = dependency.system

    /**
     * An empty robot string becomes None in the child's props, and the child's name comes from
     * actorName(robot). A group outside the four cases creates no child.
     */
    override protected def initializeActor(robot: String): Unit = {
      metricsGroup match {
        case BatteryMetricsCache.`metricsGroup` =>
          actorSystem.actorOf(
            BatteryMetricsCache.props(if (robot.nonEmpty) Some(robot) else None, persistRecord, askInterval, persistInterval, newRecordInterval, intraPeriodIntervalOpt, dependency),
            name = actorName(robot))
        case BatteryLiveMetrics.`actorName` =>
          actorSystem.actorOf(
            BatteryLiveMetrics.props(if (robot.nonEmpty) Some(robot) else None, persistRecord, askInterval, persistInterval, newRecordInterval, dependency),
            name = actorName(robot))

        case RobotModeSharesCache.`metricsGroup` =>
          actorSystem.actorOf(
            RobotModeSharesCache.props(if (robot.nonEmpty) Some(robot) else None, persistRecord, askInterval, persistInterval, newRecordInterval, dependency),
            name = actorName(robot))
        case PerSoCPercentCache.`metricsGroup` =>
          // conn is forwarded as the Option it already is. newRecordInterval again fills the ask
          // slot, matching the module-level spawn.
          actorSystem.actorOf(
            PerSoCPercentCache.props(conn, if (robot.nonEmpty) Some(robot) else None, persistRecord, newRecordInterval, persistInterval, newRecordInterval, dependency),
            name = actorName(robot))
        case _ => log.warning("Unknown metricsGroup: [{}]", metricsGroup)
      }
      log.info("{}: Initialized [{}] actor", robot, metricsGroup)
    }

    /**
     * The parent's stop logic runs first, and the log line follows.
     */
    override protected def stopRobotActor(robot: String): Unit = {
      super.stopRobotActor(robot)
      log.info("{}: Stopped [{}] actor", robot, metricsGroup)
    }
  }

  object MetricsOpsActor extends IqOpsActorCompanion {
    val actorName = "MetricsOpsActor"

    /**
     * Props(classOf, args) matches the constructor reflectively when the actor is created. The
     * argument order must therefore follow the constructor exactly; a mismatch fails at creation,
     * not at compile time. This overload wraps the connection in Some.
     */
    def props(conn: Connection, metricsGroup: String, persistRecord: Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, intraPeriodIntervalOpt: Option[FiniteDuration], dependency: ConfigurationModule with ActorModule): Props =
      Props(classOf[MetricsOpsActor], Some(conn), metricsGroup, persistRecord, askInterval, persistInterval, newRecordInterval, intraPeriodIntervalOpt, dependency)

    def props(metricsGroup: String, persistRecord: Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, intraPeriodIntervalOpt: Option[FiniteDuration], dependency: ConfigurationModule with ActorModule): Props =
      // This overload passes None as the connection, for groups that need no database access.
      Props(classOf[MetricsOpsActor], None, metricsGroup, persistRecord, askInterval, persistInterval, newRecordInterval, intraPeriodIntervalOpt, dependency)
  }
}
