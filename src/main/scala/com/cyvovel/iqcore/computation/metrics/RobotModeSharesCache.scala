/*
 * Actor that measures how long robots spend in each operating mode during a record period, then
 * persists each mode's share of the total. On a timer it asks the fleet state cache for the
 * connected robot set and for the three prefixed charge data names, and keeps state of charge and
 * charge-to thresholds per robot. Each robot update becomes elapsed time added to a "major::minor"
 * key in modeSharesCache. persistRecords writes those totals as rounded percentages and clears the
 * per-period state when the record name changes; preloadDataFromDb refills the totals from the
 * stored record. With a source set, only that robot is tracked, and a live record of its current
 * mode is also written.
 */
package com.cyvovel.iqcore.computation.metrics

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import akka.actor.{ActorRef, ActorSystem}
import akka.pattern.pipe
import com.cyvovel.iqcore.caching.{FleetStateCache, GetRobot, GetRobots, RobotStateCache}
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter}
import com.cyvovel.utils.MathOps.roundHalfUp

import scala.collection.mutable
import scala.concurrent.Await
import scala.concurrent.duration._
import scala.language.postfixOps
import scala.util.Try

class RobotModeSharesCache(override val source: Option[String],
                           override val persistRecord: Boolean,
                           override val askInterval: FiniteDuration,
                           override val persistInterval: FiniteDuration,
                           override val newRecordInterval: FiniteDuration,
                           val dependency: ConfigurationModule with ActorModule)
  extends MetricsWithSourceCache {

  protected val companion = RobotModeSharesCache
  protected implicit val actorSystem: ActorSystem = dependency.system
  protected val config = dependency.config
  protected val soCRepr = s"${this.dataStorePrefix}BatteryStateOfCharge"  // BatteryStateOfCharge
  protected val soCtCtRepr = s"${this.dataStorePrefix}StateOfChargeToChargeTo"  // StateOfChargeToChargeTo
  protected val duDCRepr = s"${this.dataStorePrefix}DockUntilDoneCharging"  // DockUntilDoneCharging

  override val metricsGroup:String = RobotModeSharesCache.metricsGroup
  /**
   * Serves both as the actor-resolution timeout and as the bound for the Await around it.
   */
  protected implicit val timeout: FiniteDuration = 6 seconds
  /**
   * Resolved on first use in getDataFromSCs and reused afterwards.
   */
  protected var robotStateCacheActor: Option[ActorRef] = Option.empty[ActorRef]

  /**
   * Name of the last persisted record; when recordNamekey yields a different name, persistRecords
   * treats it as a new period.
   */
  protected var lastRecordName:Option[String] = Option.empty[String]

  protected val robots = mutable.Map.empty[String, Robot]  // <robotName, details>
  protected val robotsSoC = mutable.Map.empty[String, BigDecimal]  // <robotName, soc%>
  protected val robotsDockInfo = mutable.Map.empty[String, BigDecimal]  // <robotName, dock-threshold%>

  private [metrics] val modeSharesCache = mutable.Map.empty[String, Long]  // <mode, accumulatedTimeMillis> - resets on every new record
  /**
   * Baseline for robots first seen in a period: processRobot credits the time from here to now to
   * the disconnected mode. It is reset in persistRecords and overwritten by preloaded data.
   */
  protected var prevUpTimeMillis:Long = timeAtPeriodStartMillis  // time of the previous update

  /**
   * Without a source the key ends after metricsGroup; with one, the delimiter and the source name
   * are appended.
   */
  protected def liveRecordNamekey: String = s"${RobotModeSharesLiveMetricsDef.`type`}${companion.recDelim}$metricsGroup${if(source.nonEmpty) companion.recDelim + source.get else ""}"

  override def preStart(): Unit ={
    super.preStart()

    // Timer key and message are the same object, so each tick reaches receiveSpecific and calls
    // reqRobotsInfo.
    timers.startPeriodicTimer(companion.GetRobotsInfo, companion.GetRobotsInfo, companion.GET_ROBOTS_INTERVAL)
  }

  protected def receiveSpecific: Receive = {
    case companion.GetRobotsInfo => reqRobotsInfo()

    case FleetStateCache.RobotsSet(robotsSet : Set[String]) =>
      // Held robots missing from the connected set are processed as disconnected: time since their
      // last update goes to their previous mode, and later time goes to the disconnected mode.
      robots.keySet.foreach(r => if(!robotsSet.contains(r)) processRobot(enrichDisconnectedRobot(robots(r))) )

    // Each robot runs in its own Try, so one failing robot does not stop the rest of the list.
    case robots: List[Robot] => robots.foreach(r => Try(processRobot(r)))

    // A robot not seen yet gets no answer.
    case companion.GetRobotState(r : String) => robots.get(r).foreach(v => sender() ! companion.RobotStateStr(modeName(v)))

    case r: Robot => processRobot(r)

    case FleetStateCache.DataPairsWithSources(dataPairsWithSource : Map[String, Set[DataPair[_]]]) => processUpdates(dataPairsWithSource)

    // A PreloadData carrying None changes nothing.
    case companion.PreloadData(mo : Option[MetricsWithSource]) => mo.foreach(addPreloadDataToCache)
  }

  /**
   * Blocks the actor for up to timeout while resolving the robot state cache by name, only on the
   * first call, then asks it for all robots, or only the source robot when a source is set.
   */
  protected def getDataFromSCs(): Unit = {
    if(robotStateCacheActor.isEmpty)
      robotStateCacheActor = Some( Await.result(actorSystem.actorSelection(actorSystem / RobotStateCache.actorName).resolveOne(timeout), timeout) )

    robotStateCacheActor.foreach(a => a ! (if(source.isEmpty) GetRobots else GetRobot(source.get)))
  }

  protected def reqRobotsInfo(): Unit = {
    // Same blocking, one-time resolution as in getDataFromSCs, but for the fleet state cache
    // actor.
    def setFSCActor() = if(fleetStateCacheActor.isEmpty)
      fleetStateCacheActor = Some( Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout), timeout) )
    // The connected set is only needed without a source, where several robots can drop out.
    def reqConnectedRobots() = if(source.isEmpty) fleetStateCacheActor.foreach(a => a ! FleetStateCache.GetRobotsSet)
    def reqRobotsSoCInfo() = {
      val subscribeTo: List[String] = List(duDCRepr, soCtCtRepr, soCRepr)
      if (source.isEmpty) fleetStateCacheActor.foreach(a => a ! FleetStateCache.GetAllSourcesData(subscribeTo))
      else fleetStateCacheActor.foreach(a => a ! FleetStateCache.GetSourceData(source.get, Some(subscribeTo)))
    }

    setFSCActor()
    reqConnectedRobots()
    reqRobotsSoCInfo()
  }

  protected def processUpdates(dataPairsWithSource: Map[String, Set[DataPair[_]]]): Unit = {
    def processRobotUpdates(update : (String, Set[DataPair[_]])): Unit = {
      var dataPairs = update._2
      // If this robot's dock-until-done flag is true, its charge-to pair is removed so it cannot
      // replace the threshold processDuDC sets, whatever order the Set yields. A missing or
      // non-Boolean flag makes the Try fail, and the batch is kept whole.
      Try(dataPairs.find(_.name == duDCRepr).map(_.value).exists(_.asInstanceOf[Boolean]))
        .filter(_ == true)
        .foreach(_ => dataPairs = dataPairs.filterNot(_.name == soCtCtRepr))

      dataPairs.map(dp => (update._1, dp)).foreach(processUpdate)
    }

    // Entries with an empty robot name are dropped, and with a source set only that robot's entry
    // is kept.
    dataPairsWithSource
      .filterKeys(_.nonEmpty)
      .filterKeys(k => source.forall(_ == k))
      .foreach(processRobotUpdates)
  }

  protected def processUpdate(update: (String, DataPair[_])): Unit = {
    def defaultHandler: PartialFunction[(String, DataPair[_]), Unit] = {
      case x =>
        log.error("Unhandled update: [{}]", x)
    }

    // Each handler matches one distinct data name, so any other name falls through to
    // defaultHandler and is only logged.
    val handler = processDuDC orElse processSoCtCt orElse processSoC orElse defaultHandler
    handler(update)
  }

  protected def processSoC: PartialFunction[(String, DataPair[_]), Unit] = new PartialFunction[(String, DataPair[_]), Unit] {
    def apply(v1: (String, DataPair[_])): Unit =
      // A value that is not a BigDecimal fails the cast and leaves the stored SoC unchanged.
      Try(v1._2.value.asInstanceOf[BigDecimal]) // safety first!
        .foreach(x =>
          robotsSoC(v1._1) = x
        )

    def isDefinedAt(x: (String, DataPair[_])): Boolean = x._1.nonEmpty && x._2.name == soCRepr
  }

  protected def processSoCtCt: PartialFunction[(String, DataPair[_]), Unit] = new PartialFunction[(String, DataPair[_]), Unit] {
    def apply(v1: (String, DataPair[_])): Unit =
      Try(v1._2.value.asInstanceOf[BigDecimal]) // safety first!
        .foreach(x =>
          robotsDockInfo(v1._1) = if(x > companion.BAT_CHARGE_RANGE._1) x else companion.BAT_CHARGE_RANGE._2
        )

    def isDefinedAt(x: (String, DataPair[_])): Boolean = x._1.nonEmpty && x._2.name == soCtCtRepr
  }

  protected def processDuDC: PartialFunction[(String, DataPair[_]), Unit] = new PartialFunction[(String, DataPair[_]), Unit] {
    def apply(v1: (String, DataPair[_])): Unit =
      // Trace: a true flag passes the first bound to processSoCtCt, which is not above the first
      // bound, so the threshold becomes the second bound. False or non-Boolean values change
      // nothing.
      Try(v1._2.value.asInstanceOf[Boolean]) // safety first!
        .filter(_ == true)
        .foreach(_ =>
          processSoCtCt((v1._1, DataPair[BigDecimal](soCtCtRepr, companion.BAT_CHARGE_RANGE._1))) // dock-until-done overrides the charge-to threshold
        )

    def isDefinedAt(x: (String, DataPair[_])): Boolean = x._1.nonEmpty && x._2.name == duDCRepr
  }

  private def chargedEnough(robot: String): Boolean = {
    // A robot with neither value known compares the first bound against the second.
    robotsSoC.getOrElse(robot, companion.BAT_CHARGE_RANGE._1) >=
      robotsDockInfo.getOrElse(robot, companion.BAT_CHARGE_RANGE._2)  // unknown values fall back to the charge range bounds
  }

  override def recordNamekey: Try[String] = super.recordNamekey

  /**
   * Trace through modeName: status DisconnectedFromFM with Unallocated skips every earlier case
   * and yields ERROR_MODE with DISCONNECTED_SUB_MODE.
   */
  def enrichDisconnectedRobot(r: Robot): Robot = r.withStatus(RobotState.Value.DisconnectedFromFM).withSubStatus(RobotSubState.Value.Unallocated)

  protected def processRobot(r: Robot): Unit = {
    // The incoming upd is replaced by this actor's clock, so every elapsed time is measured on one
    // clock.
    val upd = r.withUpd(Timestamp(IntervalConverter.toMillis(LocalDateTime.now())))

    robots.get(upd.namekey) match {
      case Some(robot) =>
        val mode = modeName(robot)
        // Time goes to the mode of the stored previous state, the mode the robot held during the
        // interval. Example: stored at 1000 ms, new update at 4000 ms, so 3000 is added to the old
        // mode.
        modeSharesCache(mode) = modeSharesCache.getOrElse(mode, 0L) + upd.upd.millis - robot.upd.millis  // add to current mode accumulator
      case _ =>
        // First sighting since start or since a rollover. Without a source, each new robot adds
        // its own gap, so the disconnected total grows once per robot.
        val modeBefore = modeName(enrichDisconnectedRobot(upd))
        modeSharesCache(modeBefore) = modeSharesCache.getOrElse(modeBefore, 0L) + timeFromPrevUpMillis  // add to previous mode accumulator

        val mode = modeName(upd)
        // An entry at zero makes the current mode appear in the shares before any time accrues.
        modeSharesCache(mode) = modeSharesCache.getOrElse[Long](mode, 0L) // create current state entry
    }

    if(source.nonEmpty) {
      val metrics = mutable.Map("mode" -> modeName(r))
      RobotModeSharesLiveMetricsDef.crud.create(RobotModeSharesLiveMetricsDef.newHollowInstance(liveRecordNamekey)
        .withUpd(Timestamp(System.currentTimeMillis))
        .withSubType(metricsGroup)
        .withSource(source)
        .withMetrics(metrics))
    }

    // Stored only after crediting, so the next call measures from this update.
    robots(upd.namekey) = upd
  }

  protected def timeAtPeriodStartMillis: Long = {
    // Example: with 1 hour at 14:37:20, the start is 14:00:00. Only these four intervals are
    // matched; any other throws a MatchError, even at construction, because prevUpTimeMillis is
    // initialised from here.
    val _start = LocalDateTime.now() truncatedTo(newRecordInterval match {case v if v == 1.minute => ChronoUnit.MINUTES
    case v if v == 1.hour => ChronoUnit.HOURS
    case v if v == 12.hours => ChronoUnit.HALF_DAYS
    case v if v == 1.day => ChronoUnit.DAYS
    })

    IntervalConverter.toMillis(_start)
  }

  protected def timeFromPrevUpMillis: Long = {
    IntervalConverter.toMillis(LocalDateTime.now()) - prevUpTimeMillis
  }

  /**
   * Case order decides the mode, because several states fit more than one case.
   */
  def modeName(r: Robot): String = {
    def majorModeName(): String = {
      (r.status, r.subStatus) match {
        // Dock sub-states come first, so a docking or docked robot counts as charging until
        // chargedEnough holds, then as waiting, whatever its status.
        case (_, RobotSubState.Value.Docking | RobotSubState.Value.Docked | RobotSubState.Value.ForcedDocking | RobotSubState.Value.ForcedDocked | RobotSubState.Value.DockParking | RobotSubState.Value.DockParked) =>
          if (chargedEnough(r.namekey)) companion.WAITING_MODE
          else companion.CHARGING_MODE
        case (RobotState.Value.Available | RobotState.Value.AvailableForJobs, _) => companion.WAITING_MODE
        // Must precede the broader Interrupted case below. Busy plus Interrupted counts as working
        // (minor: driving), while InProgress plus Interrupted falls through to waiting.
        case (RobotState.Value.Unavailable_Busy, RobotSubState.Value.Interrupted) => companion.WORKING_MODE

        case (_, RobotSubState.Value.Buffered | RobotSubState.Value.Buffering | RobotSubState.Value.Parked | RobotSubState.Value.Parking | RobotSubState.Value.Interrupted | RobotSubState.Value.InterruptedButNotYetIdle) => companion.WAITING_MODE

        case (RobotState.Value.Unavailable_Busy | RobotState.Value.InProgress, _) => companion.WORKING_MODE

        case (RobotState.Value.Unavailable_NeedsAssistance | RobotState.Value.Unavailable | RobotState.Value.DisconnectedFromFM, _) => companion.ERROR_MODE
        case (s, ss) =>
          log.error("Unknown robot mode: [{}::{}]", s.toString, ss.toString)
          companion.ERROR_MODE
      }
    }

    // Recomputes the major mode, so an unmatched state can be logged once here and again in the
    // minor match.
    def minorModeName(): String = majorModeName() match {
      case companion.CHARGING_MODE =>
        r.subStatus match {
          case RobotSubState.Value.Docking | RobotSubState.Value.ForcedDocking | RobotSubState.Value.DockParking => companion.DOCKING_SUB_MODE
          case RobotSubState.Value.Docked | RobotSubState.Value.ForcedDocked | RobotSubState.Value.DockParked => companion.DOCKED_SUB_MODE
          case _ =>
            log.warning("[{}]: Unknown sub-mode. State: [{}::{}]", companion.CHARGING_MODE, r.status, r.subStatus)
            companion.DOCKED_SUB_MODE
        }
      case companion.WAITING_MODE =>
        (r.status, r.subStatus) match {
          case (RobotState.Value.Available | RobotState.Value.AvailableForJobs, _) => companion.AVAILABLE_SUB_MODE
          case (_, RobotSubState.Value.Parked | RobotSubState.Value.Parking | RobotSubState.Value.Interrupted | RobotSubState.Value.InterruptedButNotYetIdle) => companion.AVAILABLE_SUB_MODE
          // Reached only when chargedEnough holds, since otherwise these sub-states map to
          // charging.
          case (_, RobotSubState.Value.Docking | RobotSubState.Value.Docked | RobotSubState.Value.ForcedDocking | RobotSubState.Value.ForcedDocked | RobotSubState.Value.DockParking | RobotSubState.Value.DockParked) => companion.AVAILABLE_SUB_MODE
          case (_, RobotSubState.Value.Buffered | RobotSubState.Value.Buffering) => companion.QUEUED_SUB_MODE
          case (st, ss) =>
            log.warning("[{}]: Unknown sub-mode. State: [{}::{}]", companion.WAITING_MODE, st, ss)
            companion.QUEUED_SUB_MODE
        }
      case companion.WORKING_MODE =>
        r.subStatus match {
          case RobotSubState.Value.Interrupted | RobotSubState.Value.Driving | RobotSubState.Value.Before | RobotSubState.Value.BeforePickup | RobotSubState.Value.BeforeDropoff | RobotSubState.Value.BeforeEvery | RobotSubState.Value.Unallocated | RobotSubState.Value.Allocated => companion.DRIVING_SUB_MODE
          case RobotSubState.Value.After | RobotSubState.Value.AfterPickup | RobotSubState.Value.AfterDropoff | RobotSubState.Value.AfterEvery | RobotSubState.Value.ModeIsLocked => companion.AT_GOAL_SUB_MODE
          case _ =>
            log.warning("[{}]: Unknown sub-mode. State: [{}::{}]", companion.WORKING_MODE, r.status, r.subStatus)
            companion.AT_GOAL_SUB_MODE
        }
      case companion.ERROR_MODE =>
        (r.status, r.subStatus) match {
          case (RobotState.Value.DisconnectedFromFM, _) => companion.DISCONNECTED_SUB_MODE
          case (_, RobotSubState.Value.EstopPressed | RobotSubState.Value.EstopRelieved | RobotSubState.Value.MotorsDisabled) => companion.ESTOPPED_SUB_MODE
          case (_, RobotSubState.Value.Fault | RobotSubState.Value.OutgoingArclConnectionLost | RobotSubState.Value.Lost | RobotSubState.Value.InvalidLicense | RobotSubState.Value.AvailableForJobs) => companion.FAULT_SUB_MODE
          case (s, ss) =>
            log.warning("[{}]: Unknown sub-mode. State: [{}::{}]", companion.ERROR_MODE, s, ss)
            companion.FAULT_SUB_MODE
        }
    }

    val DELIM = "::"
    majorModeName()+DELIM+minorModeName()
  }

  protected[metrics] def finalModeShares: Try[MetricsWithSource.Metrics] = {
    // Example: modes holding 3000 and 1000 ms give a total of 4000, so shares are 75 and 25, each
    // paired with toSecs(4000).
    val totalSharesMillis: Long = modeSharesCache.values.sum
    // Each mode maps to its rounded percent of the total, paired with the total through toSecs.
    // Any failure here, such as with an empty or zero total, ends up as an empty metrics map in
    // getInCacheRecord.
    Try(modeSharesCache.map(p => p._1 -> (roundHalfUp(p._2 * 100.0/totalSharesMillis), companion.toSecs(totalSharesMillis))).toMap)
  }

  /**
   * Runs for the current record name only when recordNamekey succeeds; a new name resets the
   * period's state before the write.
   */
  protected def persistRecords(): Unit = recordNamekey.foreach(n => {
    lastRecordName match {
      case Some(ln) if ln == n =>
      case Some(_) =>
        // Clearing robots makes every robot count as first seen, so its next update credits the
        // gap since prevUpTimeMillis to the disconnected mode.
        robots.clear()

        val _now = IntervalConverter.toMillis(LocalDateTime.now())
        val _start = timeAtPeriodStartMillis
        val _relaxFactor = 1.5  // a factor to relax the firing of events around start of new recording
        val _threshold = (persistInterval.toMillis * _relaxFactor).toLong

        // Example: persistInterval of 10 s gives a 15000 ms threshold. At 8 s past the period
        // start the baseline becomes now; at 40 s past, it becomes the period start.
        prevUpTimeMillis = if(_now - _start < _threshold) _now else _start
        modeSharesCache.clear()

        lastRecordName = Some(n)

        log.info("{}: new record generated.", source.getOrElse(""))
      // The first call only records the name, so totals preloaded from the database are kept.
      case _ => lastRecordName = Some(n)
    }

    if(source.isEmpty)
      log.debug("Persisted [{}]", n)

    // Written on every call, including right after a rollover, when the cache has just been
    // cleared.
    MetricsWithSourceDef.crud.create(getInCacheRecord(n))
  })

  /**
   * upd holds the exact time, while dateTime is truncated to the record interval's unit.
   */
  protected def getInCacheRecord(namekey: String): MetricsWithSource = MetricsWithSourceDef.newHollowInstance(namekey)
      .withUpd(Timestamp(IntervalConverter.toMillis(LocalDateTime.now)))
      .withSubType(metricsGroup)
      .withSource(source)
      .withDateTime(LocalDateTime.now truncatedTo IntervalConverter.durationToChronoUnit(newRecordInterval))
      .withMetrics(finalModeShares.getOrElse(Map.empty))

  /**
   * Each read that finds nothing, or fails and is logged, schedules another attempt after delay
   * with one fewer retry; at zero nothing is read.
   */
  override protected def preloadDataFromDb(retry: Int, delay: FiniteDuration): Unit = {
    if(retry > 0)
      recordNamekey.foreach(n => MetricsWithSourceDef.crud.read(n)
        .recover {
          case e =>
            log.warning("{}: DB read for [{}] failed: {}", source, n, e)
            Option.empty[MetricsWithSource]
        }
        .map {
          case None =>
            actorSystem.scheduler.scheduleOnce(delay)(preloadDataFromDb(retry - 1, delay))
            None
          case r => r
        }
        .map(companion.PreloadData) pipeTo self)
  }

  protected def addPreloadDataToCache(metricsWithSource: MetricsWithSource): Unit = {
    // If reading upd fails, the current baseline is kept.
    Try(prevUpTimeMillis = metricsWithSource.upd.millis) // set previous updated time

    metricsWithSource.metrics
      .foreach(m => modeSharesCache(m._1) = (m._2._1*companion.toMillis(m._2._2)/100).toLong)

    log.info("{}: Populated in memory [{}] cache from db", source.getOrElse(""), metricsGroup)
  }
}

object RobotModeSharesCache extends RobotModeSharesCacheCompanion
