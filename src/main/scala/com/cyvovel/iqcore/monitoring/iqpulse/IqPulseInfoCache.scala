/*
 * Tracks which robots, plus one extra entry named by config, report in each polling period, and
 * stores that activity as pulse records. On every ask tick the actor asks the FleetStateCache
 * actor for the robot set; each reply adds the current tick number to every robot's entry in
 * intraDayData. The persist tick writes a snapshot of intraDayData under the current interval's
 * key. Once that key changes, it writes an aggregated up/uptime record for the interval that just
 * ended, clears the cache and deletes the stored intraday records. At start, the current intraday
 * record is read from the db and piped back to the actor as PreloadData.
 */
package com.cyvovel.iqcore.monitoring.iqpulse

import java.time.LocalDateTime.now
import java.time.LocalDateTime

import akka.actor.{ActorRef, ActorSystem, Props}
import akka.pattern.pipe

import scala.collection.mutable
import scala.collection.mutable.{Map => MuMap}
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.language.postfixOps
import scala.util.{Failure, Success}
import IqPulseInfoDef._
import com.cyvovel.iqcore.IqBaseActorCompanion
import com.cyvovel.iqcore.IqBaseActor
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.computation.docNameTimestamp
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter, MathOps}

/**
 * This actor is responsible for caching and persisting
 * the iqpulse data used for monitoring data transmission behavior
 */
class IqPulseInfoCache(
  persistRecord: Boolean,
  downTimeThreshold: FiniteDuration,
  persistInterval: FiniteDuration,
  newRecordInterval: FiniteDuration,
  dependency: ConfigurationModule with ActorModule
) extends IqBaseActor {

  override protected val companion = IqPulseInfoCache
  import companion._

  /**
   * getString throws at construction if either configuration key is missing.
   */
  protected val FLOW_IQ_STR: String = dependency.config.getString("monitoring.general.flowIqStrRepr")
  protected val DELIM = dependency.config.getString("monitoring.general.delimiter")

  /**
   * Key of the last intraday record written; persistRecords compares it with the current key to
   * detect when a new record interval has begun.
   */
  protected var lastIntraRecordName: Option[String] = None

  /**
   * Keyed by robot identifier or FLOW_IQ_STR; each value holds the tick numbers at which that key
   * was seen in the current interval.
   */
  protected val intraDayData: MuMap[String, PulseData] = mutable.Map.empty

  protected lazy val dailyData: MuMap[String, PulseData] = mutable.Map.empty

  protected var fleetStateCacheActor: Option[ActorRef] = None

  // For db operations
  protected implicit val actorSystem: ActorSystem = dependency.system
  /**
   * Future callbacks such as onComplete, map and pipe run on this dispatcher, not on the actor's
   * thread.
   */
  protected implicit val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

  /**
   * Preload the data from db & start message timers
   */
  override def preStart(): Unit = {
    super.preStart()

    val askInterval = persistInterval

    // The second check compares downTimeThreshold with persistInterval, because askInterval is the
    // same value.
    assert(newRecordInterval > persistInterval, "newRecordInterval must be greater than persistInterval")
    assert(downTimeThreshold >= askInterval, "downTimeThreshold must be larger than askInterval.")
    assert(persistInterval > 0.seconds, "persistInterval cannot be zero.")

    // Start the timers
    timers.startPeriodicTimer(AskTimerKey, AskTimerKey, askInterval)
    timers.startPeriodicTimer(PersistTimerKey, PersistTimerKey, persistInterval)

    //Pre-load the intraday data from db
    preloadDataFromDb()
  }

  /*
 Receive actor messages & commands: override
*/
  override def receive: Receive = {
    case AskTimerKey =>
      // The actor is resolved on the first tick only; Await blocks the actor for up to 10 seconds,
      // and a failed lookup throws out of receive, leaving the field empty.
      if (fleetStateCacheActor.isEmpty) {
        val timeout: FiniteDuration = 10.seconds
        fleetStateCacheActor = Some(
          Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout), timeout)
        )
      }
      fleetStateCacheActor.foreach(
        _ ! FleetStateCache.GetRobotsSet
      )

    // A null set does not match here and is logged as unexpected by the last case.
    case FleetStateCache.RobotsSet(robotsSet) if robotsSet != null => processRobotsSet(robotsSet)

    case GetInCacheIntraDayRecord => sender() ! inCacheIntraDayRecord

    // With persistRecord false the timer keeps firing but nothing is written.
    case PersistTimerKey => if (persistRecord) self ! PersistRecords

    case PersistRecords => persistRecords()

    case ClearInCacheData(intraDay) =>
      if (intraDay) intraDayData.clear() else dailyData.clear()

    // dataPoints is an Option, so a record missing from the db adds nothing.
    case PreloadData(intraDay, dataPoints) => dataPoints.foreach {
      addPreloadDataToCache(intraDay, _)
    }

    // Basic message handling
    case x => log.warning("Unexpected msg: [{}]", x)
  }

  //----------------################----------------------################--------------------------------------
  //----------------|||||||||||||||||||||||  ACTOR OPERATIONS  |||||||||||||||||||||||------------------------

  private def mapEntry(intraDayRecord: Boolean): Map[String, PulseData] = {
    if (intraDayRecord) intraDayData.toMap
    else {
      // Number of persist ticks in one record interval, e.g. a 1 day interval with 1 minute ticks
      // gives 1440.
      val maxTicks: Short = (newRecordInterval / persistInterval).toShort

      // Up state and uptime percentage over the whole record interval
      def dailyRecordStats(ticks: Option[Seq[Short]]): (Boolean, Option[Float]) = {
        // Missed ticks. Example: 1440 max ticks and 1000 recorded give 439; with a 5 minute
        // threshold and 1 minute ticks the limit is 5, so the entry is down with uptime 100 - 30.5
        // = 69.5.
        val ticksDiff: Int = maxTicks - ticks.map(_.length).getOrElse(0) - 1
        if(ticksDiff <= downTimeThreshold/persistInterval)
          (true, None)
        else
          (false, Some((100 - MathOps.roundHalfUp(ticksDiff * 100.0 / maxTicks, 1)).toFloat))
      }

      intraDayData.toMap mapValues {
        pd => {
          val k = dailyRecordStats(pd.ticks)
          PulseData(k._1, k._2)
        }
      }
    }
  }

  /**
    *
    * @param intraDay whether the namekey is for the intraday record
    * @param dateTime time the record refers to
    * @return Pulse data record namekey
    */
  def recordNamekey(intraDay: Boolean = true, dateTime: LocalDateTime = now()): String = {
    // Marks intraday keys; deleteAllIntraDayRecords finds records by the key part in front of the
    // last delimiter.
    val INTRA_DAY_STR = "Tmp"
    s"${`type`}$DELIM${
      if (intraDay) INTRA_DAY_STR else IntervalConverter.durationToPeriod(newRecordInterval)
    }$DELIM${docNameTimestamp(newRecordInterval, dateTime).get}"
  }

  /**
   * update data with new flows set
   *
   * @param robotsSet new flows set
   */
  protected def processRobotsSet(robotsSet: Set[String]): Unit = {
    (robotsSet + FLOW_IQ_STR) foreach {
      // Keys not seen before start as a down entry with no ticks.
      r => intraDayData update(r, updatedData(intraDayData getOrElse(r, PulseData(false))))
    }
  }

  protected def updatedData(pulseData: PulseData): PulseData = {
    // Number of the current tick since the start of the record interval
    def tickNumber(): Short = {
      // Tick number counts from the start of the current interval. Example: a day interval and 1
      // minute ticks at 00:10:30 give 1 + 630000 / 60000 = 11.
      val time = now()
      val tickInterval: FiniteDuration = persistInterval
      val start = time.truncatedTo(IntervalConverter.durationToChronoUnit(newRecordInterval))
      (1l + (IntervalConverter.toMillis(time) - IntervalConverter.toMillis(start)) / tickInterval.toMillis).toShort
    }

    var ticks: Seq[Short] = pulseData.ticks getOrElse Seq()

    val newTick: Short = tickNumber()

    // Only a tick larger than the last one is appended, so a second reply in the same tick leaves
    // the list unchanged.
    if (
      ticks.isEmpty || (ticks.nonEmpty && ticks.last < newTick)
    ) ticks = ticks :+ newTick

    // Up while missed ticks stay within the threshold in ticks plus one. Example: tick 11 with 9
    // recorded and threshold 5 gives 2 <= 6, so up.
    val upSoFar: Boolean =
      (newTick - ticks.length) <= ((downTimeThreshold / persistInterval) + 1)

    pulseData.copy(
      up = upSoFar, ticks = Some(ticks)
    )
  }

  protected def inCacheIntraDayRecord: IqPulseInfo = {
    // dateTime is the start of the current record interval, and the data is a copy of
    // intraDayData.
    newHollowInstance(recordNamekey()) withUpd Timestamp(System.currentTimeMillis()) withDateTime
      now.truncatedTo(IntervalConverter.durationToChronoUnit(newRecordInterval)) withData
      mapEntry(intraDayRecord = true)
  }

  /**
   * Persist the intraDay/Daily Record to the db based on the time of the day
   */
  protected def persistRecords(): Unit = {
    lastIntraRecordName match {
      // The current key equals the stored one, so the record interval has not rolled over.
      case Some(ln) if ln == recordNamekey() =>
        //Update the current intraday record to db
        updateIntraDayRecord()
      // The key changed since the last write, so the previous interval has ended.
      case Some(_) =>
        //Daily recording time - Create a daily record from aggregating the data collected so far and cleanup
        createDailyRecordAndCleanup()
      case None =>
        // Should happen only the first time intraday record is persisted
        updateIntraDayRecord()
        lastIntraRecordName = Some(recordNamekey())
    }
  }

  private def createDailyRecordAndCleanup(): Unit = {
    // mapEntry runs on the actor thread when create is called, so the daily snapshot is taken
    // before the cache is cleared.
    def createDailyRecordAndCleanupCache() : Unit = {
      val timeUnit = IntervalConverter.durationToChronoUnit(newRecordInterval)
      // One unit back from now, so the daily record is named and dated for the interval that just
      // ended.
      val dateTime = now().minus(1, timeUnit)

      IqPulseInfoDef.crud create (newHollowInstance(recordNamekey(intraDay = false, dateTime)) withUpd
        Timestamp(System.currentTimeMillis()) withDateTime dateTime.truncatedTo(timeUnit) withData
        mapEntry(intraDayRecord = false)) onComplete {
        case Success(_) =>
          // Clearing goes through a message so that intraDayData is changed only on the actor's
          // thread, not in this callback; it is cleared whether or not the write succeeds.
          self ! ClearInCacheData(intraDay = true)
          log info "Created Daily record in db"
        case _ =>
          self ! ClearInCacheData(intraDay = true)
          log error "Failed to create Daily record in db"
      }
    }

    def deleteAllIntraDayRecords(): Unit = {
      // Keeps stored records whose namekey starts with the current intraday key up to its last
      // delimiter, whatever their timestamp.
      implicit val isIntraDay: IqPulseInfo => Boolean = pi => {
        val nk = recordNamekey()
        val lastIndexOf = nk.lastIndexOf(DELIM)
        if (lastIndexOf == -1) {
          log.error("IntraDay namekey prefix error")
          false
        } else pi.namekey startsWith nk.take(lastIndexOf)
      }

      IqPulseInfoDef.crud read isIntraDay onComplete {
        case Success(list) => (list map {
          _.namekey
        }).foreach(IqPulseInfoDef.crud delete(_, true))
          log info "Deleted IntraDay records"
        case Failure(err) => log warning(
          "Failed to delete IntraDay records: {}", err
        )
      }
    }

    createDailyRecordAndCleanupCache()
    deleteAllIntraDayRecords()
    // Holds the new interval's key, so later persist ticks update the intraday record again.
    lastIntraRecordName = Some(recordNamekey())

    log.info("New day's data collection started ...")
  }

  private def updateIntraDayRecord(): Unit = {
    IqPulseInfoDef.crud create inCacheIntraDayRecord
  }

  protected def preloadDataFromDb(): Unit = {
    def preloadRecord(intraDay: Boolean): Unit =
      // The read result comes back to the actor as a PreloadData message, so the cache is filled
      // on the actor's thread.
      pipe(
        crud
          .read(recordNamekey(intraDay))
          .map {
            pio => PreloadData(
              intraDay,
              pio.map(_.dataPoints)
            )
          }
      ) pipeTo self onFailure {
        case x => log warning(
          "DB read for [{}] failed: {}",
          recordNamekey(intraDay), x
        )
      }

    // Only the intraday record is preloaded, so dailyData is never filled at start.
    preloadRecord(intraDay = true)
  }

  protected def addPreloadDataToCache(intraDay: Boolean, dataPoints: Map[String, PulseData]) : Unit = {
    // Entries from the db replace any cached entries with the same key.
    if (intraDay) dataPoints foreach intraDayData.+=
    else dataPoints foreach dailyData.+=

    log.info("Populated in memory {} data from db", if (intraDay) "IntraDay" else "Daily")
  }
}

//----------------################----------------------################--------------------------------------
//----------------|||||||||||||||||||||||    COMPANION FACILITIES     |||||||||||||||||||||||------------------------

/**
 * IqPulseInfoCacheCompanion - message definitions and props factory
 */
sealed trait IqPulseInfoCacheCompanion extends IqBaseActorCompanion {
  // Override if necessary
  override val actorName = "IqPulseInfoCache"

  // Internal messages
  sealed trait IqPulseInfoCacheCmd extends IqBaseActorCmd
  /**
   * Sent by the actor to itself on a persist tick when persistRecord is true.
   */
  case object PersistRecords extends IqPulseInfoCacheCmd
  case object GetInCacheIntraDayRecord extends IqPulseInfoCacheCmd
  /**
   * The flag selects whether intraDayData or dailyData is emptied.
   */
  case class ClearInCacheData(intraDay: Boolean) extends IqPulseInfoCacheCmd
  case class PreloadData(intraDay: Boolean, dataPoints: Option[Map[String, PulseData]]) extends IqPulseInfoCacheCmd

  /**
   * Factory method like for IqPulseInfoCache actor creation
   *
   * @return IqPulseInfoCache actor props
   */
  def props(persistRecord: Boolean,
            downTimeThreshold: FiniteDuration,
            persistInterval: FiniteDuration,
            newRecordInterval: FiniteDuration,
            dependency: ConfigurationModule with ActorModule): Props =
    // The arguments are passed to the constructor by reflection and must match its parameter order
    // and types.
    Props(
      classOf[IqPulseInfoCache],
      persistRecord, downTimeThreshold, persistInterval, newRecordInterval,
      dependency
    )
}

/**
 * IqPulseInfoCache actor companion object
 */
object IqPulseInfoCache extends IqPulseInfoCacheCompanion
