/*
 * Collects battery readings for one robot or the whole fleet and condenses them into records that
 * are persisted periodically. getDataFromSCs polls the fleet state cache and, for a single source,
 * the robot mode cache; their replies come back through receiveSpecific as DataPairsWithSources
 * and RobotStateStr messages. processUpdates parses each reading and tracks state-of-charge drops
 * per charge cycle and per job, reporting each drop to the per-SoC-percent actor. When an
 * intra-period interval is set, it also buckets readings into metricsCacheList through
 * updateCache. persistRecords writes that list out and clears it when the record name changes, and
 * the robot-mode flags set by messages gate the SoC tracking.
 */
package com.cyvovel.iqcore.computation.metrics

import java.time.{Instant, LocalDateTime}

import akka.actor.{ActorRef, ActorSystem, Props}
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter}
import com.typesafe.config.Config

import scala.collection.mutable
import scala.concurrent.Await
import scala.concurrent.duration._
import scala.language.postfixOps
import scala.util.{Failure, Success, Try}

/**
 * A source of None aggregates every source and skips SoC tracking. An intraPeriodIntervalOpt of
 * None disables the intra-period bucket cache.
 */
class BatteryMetricsCache(
                           override val source: Option[String],
                           override val persistRecord: Boolean,
                           override val askInterval: FiniteDuration,
                           override val persistInterval: FiniteDuration,
                           override val newRecordInterval: FiniteDuration,
                           val intraPeriodIntervalOpt: Option[FiniteDuration],
                           val dependency: ConfigurationModule with ActorModule)
  extends OrderedMetricsWithSourceCache {

  protected val companion: BatteryMetricsCacheCompanion = BatteryMetricsCache
  override protected val config: Config = dependency.config
  implicit val actorSystem: ActorSystem = dependency.system

  protected val metricsGroup: String = BatteryMetricsCache.metricsGroup

  /**
   * Thresholds are read as strings and parsed, so a non-numeric config value makes construction
   * throw.
   */
  private val minThresh = config.getString(s"metrics.${this.metricsGroup}.socMinThresh").toDouble
  private val maxThresh = config.getString(s"metrics.${this.metricsGroup}.socMaxThresh").toDouble
  private val socChunkSz = config.getString(s"metrics.${this.metricsGroup}.socChunkSz").toDouble

  private val cellImbKw = dataStorePrefix + "Battery1CellImbalance"
  private val socKw = dataStorePrefix + "BatteryStateOfCharge"
  private val voltKw = dataStorePrefix + "BatteryVoltage"
  private val tempKw = dataStorePrefix + "Battery1Temperature"
  private val currentKw = dataStorePrefix + "Battery1CurrentDraw"
  private val odoKw = dataStorePrefix + "OdometerKM_MM"
  private val moduleImbKw = dataStorePrefix + "Bat1ModuleImbalance"
  private val numOfCells = dataStorePrefix + "Battery1Cells"

  /**
   * Sent as the name filter in every fleet request. The odometer is requested but skipped in
   * processUpdates; it is only looked up alongside SoC changes.
   */
  private val dataStoresMetrics: List[String] = List(cellImbKw, socKw,
    tempKw, currentKw,
    moduleImbKw, voltKw, odoKw, numOfCells)

  /**
   * Lazy, so the actor is resolved on first use. Await blocks the actor for up to 10 seconds and
   * throws if no actor matches the name.
   */
  private lazy val distPerSoCPercentageActor: Option[ActorRef] = {
    if (this.source.isEmpty) {
      None
    } else {
      Some(
        Await.result(actorSystem.actorSelection(actorSystem / s"${PerSoCPercentCache.actorName}_${this.source.get}").resolveOne(10 seconds), 10 seconds)
      )
    }
  }
  /**
   * Resolved once in getDataFromSCs, then reused on later polls.
   */
  private var robotStateCacheActor: Option[ActorRef] = None

  // Distance between each SoC chunks cache related vars
  private var lastSoC: Option[Double] = None

  // Job related data var
  private var jobStartTime: Option[Double] = None
  /**
   * SoC at the start of the current job chunk; paired with jobStartTime.
   */
  private var jobStartSoC: Option[Double] = None

  /**
   * Both flags default to tracking being allowed before any robot mode message arrives.
   */
  private var isValid: Boolean = true
  private var isWorking: Boolean = false

  protected def receiveSpecific: Receive = {
    case FleetStateCache.DataPairsWithSources(d) =>
      processUpdates(d)

    // checking validity from the robot mode
    case RobotModeSharesCache.RobotStateStr(r) =>
      // The head is the main mode and the last element the sub mode. A string without "::" yields
      // a single element, so the queued check compares the whole string.
      val mode = r.split("::")
      if (mode.head == RobotModeSharesCache.CHARGING_MODE) {
        isValid = false
        isWorking = false
      } else if (mode.head == RobotModeSharesCache.WORKING_MODE) {
        isValid = true
        isWorking = true
      } else {
        isValid = true
        isWorking = mode.last == RobotModeSharesCache.QUEUED_SUB_MODE
      }

    case companion.PreloadData(data) =>
      data.foreach(addPreloadDataToCache)

  }

  /**
   * Resolves the fleet state cache lazily, once, blocking up to 10 seconds.
   */
  protected def getDataFromSCs(): Unit = {

    if (fleetStateCacheActor.isEmpty) {
      implicit val timeout: FiniteDuration = 10 seconds

      fleetStateCacheActor = Some(Await.result(
        actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout),
        timeout
      ))
    }

    // With no source, the robot mode cache is never asked, which is harmless because
    // processUpdates only tracks SoC when a source is set.
    if (this.source.isEmpty) {
      fleetStateCacheActor.foreach(_ ! FleetStateCache.GetAllSourcesData(dataStoresMetrics))
    } else {
      // Process Fleet Data
      fleetStateCacheActor.foreach(_ ! FleetStateCache.GetSourceData(this.source.get, Some(dataStoresMetrics)))

      if (robotStateCacheActor.isEmpty) {
        implicit val timeout: FiniteDuration = 10 seconds

        robotStateCacheActor = Some(Await.result(
          actorSystem.actorSelection(actorSystem / s"${RobotModeSharesCache.actorName}_${this.source.get}").resolveOne(timeout),
          timeout
        ))
      }

      // Process Robot Data
      robotStateCacheActor.foreach(_ ! RobotModeSharesCache.GetRobotState(this.source.get))
    }
  }

  // Only taking data pairs whose source equals the cache's source
  protected def processUpdates(data: Map[String, Set[DataPair[_]]]): Unit = {
    // Computed once per batch, so every pair in one message shares a timestamp and, when
    // truncated, lands in the same bucket.
    val ts: Double =
      if (intraPeriodIntervalOpt.isEmpty) Instant.now.getEpochSecond.toDouble else truncateTime(Instant.now)

    def processUpdate(dp: DataPair[_], ts: Double): Unit = {
      // Plain numbers parse directly; otherwise the first comma-separated field is used, so "42.5,
      // 3" gives 42.5. Anything else falls to the warning.
      Try[Double](dp.value.toString.toDouble) orElse Try[Double](dp.value.toString.split(',').map(_.trim).head.toDouble) match {

        case Success(r) =>

          if (this.source.isDefined) {

            // Process distribution of the distance driven for each percentage of SoC
            if (dp.name.equals(socKw) && r > minThresh && r <= maxThresh) {

              // Processing per battery cycle
              if (isValid) {

                // The first valid SoC of a cycle marks the odometer start. Try covers a missing
                // source key, because Map apply throws in that case.
                if (lastSoC.isEmpty) {
                  val dpOpt = Try {
                    data(this.source.get)
                      .find(_.name == odoKw)
                  }.getOrElse(None)
                  lastSoC = Some(r)

                  distPerSoCPercentageActor.foreach(_ ! PerSoCPercentCache.ResetOdoStart(dpOpt, lastSoC.get))
                } else if (lastSoC.get - r >= socChunkSz) {
                  val dpOpt: Option[DataPair[_]] = Try {
                    data(this.source.get)
                      .find(_.name == odoKw)
                  }
                    .getOrElse(None)
                  lastSoC = Some(r)

                  distPerSoCPercentageActor.foreach(_ ! PerSoCPercentCache.AddNewData(ts, dpOpt, r))
                }

              } else {
                // Charging clears the boundary so the next cycle restarts with ResetOdoStart.
                lastSoC = None
              }

              // Processing per job
              if (isWorking) {
                if (jobStartTime.isEmpty) {
                  jobStartTime = Some(ts)
                  jobStartSoC = Some(r)
                  // The source is defined on this path, so the lazy actor is Some and .get does
                  // not hit None.
                  distPerSoCPercentageActor
                    .get ! PerSoCPercentCache.ResetJobData(jobStartTime.get, r)

                } else if (jobStartSoC.get - r >= socChunkSz) {
                  jobStartTime = Some(ts)
                  jobStartSoC = Some(r)
                  distPerSoCPercentageActor
                    .get ! PerSoCPercentCache.AddJobData(jobStartTime.get, r)
                }
              } else {
                jobStartTime = None
                jobStartSoC = None
              }

            }
          }

          // Every successfully parsed pair reaches the bucket cache, including SoC readings
          // outside the thresholds.
          updateIntraPeriodData(ts, dp.name, r)

        case Failure(_) => this.log.warning("Was not able to transform [{}] value", dp)
      }
    }

    def updateIntraPeriodData(ts: Double, k: String, r: Double): Unit = {

      if (intraPeriodIntervalOpt.nonEmpty) {
        if (k == cellImbKw) {
          // Cell imbalance is scaled by 100 before it is cached.
          updateCache(ts, k, r * 100)
        } else {
          updateCache(ts, k, r)
        }
      }
    }

    // Empty source keys are dropped. When a source is set, only its key is kept.
    data
      .filterKeys(_.nonEmpty)
      .filterKeys(s => this.source.forall(_ == s))
      .values.foreach(dps => {
      dps
        .filter(_.name != odoKw)
        .foreach(dp => processUpdate(dp, ts))
    })

  }

  /**
    * Truncate time to a multiple of the intra-period interval
    *
    * @param time : instant to be truncated
    * @return epoch seconds truncated to the intra-period interval
    */
  private def truncateTime(time: Instant): Double = {
    // The .get calls rely on the caller having checked that the interval is set. Either assertion
    // throws when the interval is not between 1 second and newRecordInterval.
    assert(this.intraPeriodIntervalOpt.get > 1.second, "sectionInterval must sufficiently large")
    assert(this.intraPeriodIntervalOpt.get < this.newRecordInterval, "sectionInterval must be smaller than newRecordInterval")
    val intervalInSec: Long = (this.intraPeriodIntervalOpt.get / 1.seconds).toLong
    // Floors to a multiple of the interval: with 60 seconds and epoch 1000, 16 * 60 gives 960.
    intervalInSec * (time.getEpochSecond / intervalInSec).toInt
  }

  /**
   * Only the last entry is checked. A timestamp that differs from it, even an earlier one, starts
   * a new entry, so the list stays append-only.
   */
  private def updateCache(ts: Double, k: String, r: Double): Unit = {

    def addNewEntry(): Unit = {
      // Create new entry
      val obj = mutable.Map[String, (Double, Long)]()

      // The timestamp is stored as (ts, 0) to fit the value tuple type. The match below relies on
      // that exact pair.
      obj.update(OrderedMetricsWithSource.timestamp, (ts, 0)) // Timestamp
      obj.update(k, updateMeanAndCount(r)) // Associated value

      this.metricsCacheList += obj
    }

    this.metricsCacheList.lastOption match {

      case Some(v) if v.get(OrderedMetricsWithSource.timestamp).contains((ts, 0L)) =>

        // Update mean value and counter
        if (v.contains(k))
          v.update(k, updateMeanAndCount(r, v(k)))
        else
          v.update(k, updateMeanAndCount(r))

      case _ =>
        addNewEntry()
    }
  }

  /**
   * Snapshots the list as immutable maps; the date is truncated to the chrono unit of
   * newRecordInterval.
   */
  override protected def getInCacheRecord(namekey: String): OrderedMetricsWithSource = {
    OrderedMetricsWithSourceDef.newHollowInstance(namekey)
      .withSubType(this.metricsGroup)
      .withSource(this.source)
      .withDateTime(Some(LocalDateTime.now.truncatedTo(IntervalConverter.durationToChronoUnit(this.newRecordInterval))))
      .withUpd(Timestamp(System.currentTimeMillis))
      .withMetrics(this.metricsCacheList.map(_.toMap).toList)
  }

  /**
   * When the record name changes, the previous record is written with its concluded time and the
   * list is cleared, before the current record is written.
   */
  protected def persistRecords(): Unit = {

    this.recordNamekey.foreach(n => {

      // Clear in-memory records once new record is reached
      this.lastRecordName match {
        case Some(ln) => if (!ln.equals(n)) {
          OrderedMetricsWithSourceDef.crud.create(getInCacheRecord(ln).withDateTime(Some(IntervalConverter.concludedRecordTime(this.persistInterval, this.newRecordInterval))))
          this.metricsCacheList.clear()
          this.lastRecordName = Some(n)
        }
        case None => this.lastRecordName = Some(n)
      }

      // Persist record into the datastore
      if (this.source.isEmpty) {
        // The debug line only appears for the fleet-wide cache; the create below runs either way.
        this.log.debug("Persisted [{}]", n)
      }
      OrderedMetricsWithSourceDef.crud.create(getInCacheRecord(n))
    })
  }

}

object BatteryMetricsCache extends BatteryMetricsCacheCompanion

sealed trait BatteryMetricsCacheCompanion extends OrderedMetricsWithSourceCacheCompanion {

  override val actorName: String = "BatteryMetricsCache"
  val metricsGroup = "BatteryInfo"

  /**
   * Arguments are passed positionally to the constructor through reflection, so their order must
   * match it; a mismatch fails when the actor is created.
   */
  def props(source: Option[String],
            persistRecord: Boolean,
            askInterval: FiniteDuration,
            persistInterval: FiniteDuration,
            newRecordInterval: FiniteDuration,
            intraPeriodIntervalOpt: Option[FiniteDuration],
            dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[BatteryMetricsCache],
      source, persistRecord, askInterval, persistInterval, newRecordInterval, intraPeriodIntervalOpt, dependency)

}
