/*
 * Keeps in-memory maps of per-source data pairs, jobs, job segments and robot faults, answers the
 * Get* queries from them, and updates them from UpdateEntities, UpdateDataPair and robot
 * connection messages. Robot connection messages add or remove a source entry, and active faults
 * are enriched with position and localization score taken from their robot's data pairs before
 * they are cached. Fault changes are mirrored into the database asynchronously under a
 * category-prefixed namekey, and deactivated faults are rewritten as cleared copies under a new
 * namekey. Timers started in preStart prune stale cache entries and database faults. While record
 * mode is on, the same timers periodically persist the recorded jobs, segments and data pairs as
 * test data until the recording window ends.
 */
package com.cyvovel.iqcore.caching

import java.time.LocalDateTime

import scala.collection.mutable
import com.cyvovel.arnetworking.{ArClientAdded, ArClientList, ArClientRemoved, ArRobotConnectionInfo}
import akka.actor.{ActorSystem, Props}
import com.cyvovel.iqcore.computation.jobs.{JobData, JobDataDef}
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.testmode.overriding.DataRecordDetailsImpl
import com.cyvovel.iqcore.testmode.overriding.DataRecordDetailsImpl._
import com.cyvovel.iqcore.testmode.overriding.entities._
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.cyvovel.iqcore.networking.BE
import com.cyvovel.utils.{ActorModule, ConfigurationModule}

import scala.concurrent.duration._
import scala.concurrent.ExecutionContext
import scala.util.{Failure, Random, Success, Try}
import scala.collection.mutable.ListBuffer

/**
 * Built through props; the dependency supplies the ActorSystem that is made implicit below.
 */
class FleetStateCache(dependency: ConfigurationModule with ActorModule)
  extends IqBaseActor {

  override protected val companion = FleetStateCache
  import companion._

  implicit protected val actorSystem: ActorSystem = dependency.system
  /**
   * onComplete callbacks registered in this actor run on the db-operations-dispatcher, not on the
   * actor's own dispatcher.
   */
  implicit protected val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

  /**
   * Entries exist only for FM_SOURCE, added in preStart, and for robots reported by ArClientList
   * or ArClientAdded. ArClientRemoved drops an entry, and processUpdateDataPair ignores sources
   * that have no entry.
   */
  private[caching] val sourceDataCache = mutable.Map.empty[String, SourceDataCollection] // Map [ sourceName, SourceDataCollection ]

  private[caching] val jobsCache = mutable.Map.empty[String, Job]                          // Map [ Job.namekey ]
  private[caching] val jobSegmentsCache = mutable.Map.empty[String, JobSegment]           // Map [ JobSegment.namekey ]

  /**
   * Keys are cache namekeys, without the category prefix that withPersistNamekey adds for the
   * database copy.
   */
  private[caching] val faultsCache = mutable.Map.empty[String, RobotFault]                // Map [ RobotFault.namekey ]

  // Collections for data recording
  private[caching] val jcData = ListBuffer.empty[(Long, Job)]           // list of [ (timer, Job) ]
  /**
   * Appended only while record mode is on and the recording window is open, and cleared when
   * recording stops.
   */
  private[caching] val jscData = ListBuffer.empty[(Long, JobSegment)]   // list of [ (timer, JobSegment) ]
  /**
   * Data pair values are stored as their toString form, so recorded values lose their original
   * type.
   */
  private[caching] val dpcData = ListBuffer.empty[(Long, (String, DataPair[DataPairCollection.DataValueType]))] // list of [ (timer, (source, DataPair)) ]

  /**
   * This is a var because the PersistTestDataKey handler switches recording off for good once the
   * window has passed.
   */
  private var recordModeOn = DataRecordDetailsImpl.recordModeOn
  private val startTime = System.currentTimeMillis
  /**
   * Milliseconds since this actor instance was constructed, which is compared against
   * testModeRecordDuration.
   */
  private def timer = System.currentTimeMillis - startTime

  /**
   * The FM_SOURCE entry is created before any message is handled. The persist timer ticks every
   * tenth of the recording duration: with 60000 ms it fires every 6000 ms, and ticks before 66000
   * ms persist.
   */
  override def preStart(): Unit = {
    super.preStart()
    updateCacheFromDb()
    addSourceToCache()
    timers.startPeriodicTimer(CacheCleanupKey, CacheCleanupKey, CLEANUP_TIMER)
    timers.startPeriodicTimer(DbCleanupKey, DbCleanupKey, DB_CLEANUP_TIMER)
    timers.startPeriodicTimer(PersistTestDataKey, PersistTestDataKey, TEST_DATA_PERSIST_TIMER.millis)
  }

  ///////////////////////////////////////////////////////////////////////////////////////////// Persistence

  def persistFMRunningMode(o: FMRunningMode, retry: Int, delay: Int): Boolean = {
    import RunningModeDef._
    // On failure it reschedules itself after a random 0 to delay-1 seconds with one fewer retry,
    // so retry 3 allows at most three create attempts. delay must be positive because
    // Random.nextInt requires a positive bound.
    var done = false

    if (retry > 0) {
      crud.create(o).onComplete {
        case Success(_) =>
          log.debug("Persisted [{}]", `type`)
          done = true

        case Failure(_) =>
          val rnd = new Random
          context.system.scheduler.scheduleOnce(rnd.nextInt(delay).second)(persistFMRunningMode(o, retry - 1, delay))
          done = false
      }
      done
    } else false
  }

  /**
   * Uses the same retry-with-random-delay scheme as persistFMRunningMode, applied to license info.
   */
  def persistIqLicenseInfo(o: IqLicenseInfo, retry: Int, delay: Int): Boolean = {
    import IqLicenseInfoDef._
    var done = false

    if (retry > 0) {
      crud.create(o).onComplete {
        case Success(_) =>
          log.debug("Persisted [{}]", `type`)
          done = true

        case Failure(_) =>
          val rnd = new Random
          context.system.scheduler.scheduleOnce(rnd.nextInt(delay).second)(persistIqLicenseInfo(o, retry - 1, delay))
          done = false
      }
      done
    } else false
  }

  /////////////////////////////////////////////////////////////////////////////////////////////

  override def receive: Receive = {
    // Replies with the raw Option of the whole collection, which is None for an unknown source.
    case GetSourceData(source, None) => sender() ! sourceDataCache.get(source)

    // An unknown source still gets a reply: a map holding that source with an empty set, rather
    // than None.
    case GetSourceData(source, Some(dataStores)) =>
      sender() ! DataPairsWithSources(
        Map(source -> sourceDataCache.get(source).map(sdc => sdc.dataPairs.filter(dp => dataStores.contains(dp.name))).getOrElse(Set()))
      )

    // The case object is matched here and the case class of the same name in the next case; this
    // one replies with every full collection.
    case GetAllSourcesData => sender() ! sourceDataCache.values.toList

    // Each result is keyed by the collection's namekey and keeps only the data pairs whose names
    // are in dataStores.
    case GetAllSourcesData(dataStores) =>
      sender() ! DataPairsWithSources(
        sourceDataCache.values.map(sdc => sdc.namekey -> sdc.dataPairs.filter(dp => dataStores.contains(dp.name))).toMap
      )

    case GetFault(namekey) => sender() ! faultsCache.get(namekey)

    case GetAllFaults => sender() ! faultsCache.values.toList

    case GetJob(namekey) => sender() ! jobsCache.get(namekey)

    case GetAllJobs => sender() ! jobsCache.values.toList

    case GetJobSegment(namekey) => sender() ! jobSegmentsCache.get(namekey)

    case GetAllJobSegments => sender() ! jobSegmentsCache.values.toList

    case ArClientList(list) => processArClientList(list)

    case ArClientRemoved(r) => processArClientRemoved(r)

    case ArClientAdded(r) => processArClientAdded(r)

    // Built from the source keys of the data cache, so it reflects currently connected robots
    // rather than faults or jobs.
    case GetRobotsSet => sender() ! RobotsSet(sourceDataCache.keySet.filter(_.nonEmpty).toSet)

    // Jobs and segments from this message are cached but never written to JobData because
    // persistInDb is false, while faults use the default and are persisted.
    case UpdateEntities(source, entities) =>
      entities.foreach {

        case rf: RobotFault => processRobotFault(rf)

        case j: Job => processJob(j, persistInDb = false)

        case js: JobSegment =>  processJobSegment(js, persistInDb = false)

        case fm: FMRunningMode => persistFMRunningMode(fm, preloadRetryCount, 10)

        case ilf: IqLicenseInfo => persistIqLicenseInfo(ilf, preloadRetryCount, 10)

        // The warning logs the whole entity list, not only the unmatched entity.
        case entity => log.warning(s"Unclassified entities {} from source {}", entities, source)
      }

    case UpdateDataPair(source, dp) => processUpdateDataPair(source, dp)

    case CacheCleanupKey => cleanupCache()

    case DbFaultsCleanupKey => cleanupDbFaults()

    case DbCleanupKey => cleanupDb()

    // Each tick writes everything buffered so far, not only the points gathered since the previous
    // tick.
    case PersistTestDataKey =>
      if (recordModeOn && timer < testModeRecordDuration + TEST_DATA_PERSIST_TIMER) {
        JobCollection.crud.create(
          JobCollection.defaultInstance.withNamekey(recordName(JobDef.`type`))
            .withDataPoints(jcData.toList)
        )
        JobSegmentCollection.crud.create(
          JobSegmentCollection.defaultInstance.withNamekey(recordName(JobSegmentDef.`type`))
            .withDataPoints(jscData.toList)
        )
        DataPairCollection.crud.create(
          DataPairCollection.defaultInstance.withNamekey(recordName("DataPair"))
            .withDataPoints(dpcData.toList)
        )
      }
      else {
        // Once the window is over, the timer stops, the buffers are emptied, and recordModeOn
        // becomes false, which also stops the appends in the process methods.
        timers.cancel(PersistTestDataKey)
        cleanupTestDataCache()
        recordModeOn = false
      }

    case msg: Any => log.warning(s"Received unexpected message {} from {}", msg, sender())
  }

  ///////////////////////////////////////////////////////////////////////////////////////////// Cache handlers

  protected def addSourceToCache(source: String = FM_SOURCE): Unit =
    // An existing entry is never overwritten, so calling this again keeps any data pairs already
    // collected.
    if (! sourceDataCache.contains(source))
      sourceDataCache(source) = SourceDataCollectionDef.newHollowInstance(source)

  private def addRobotToCache(rci: ArRobotConnectionInfo): Unit =
    if (! sourceDataCache.contains(rci.name))
      sourceDataCache(rci.name) = SourceDataCollectionDef.newHollowInstance(rci.name)

  /**
   * Robots absent from the list are not removed; only ArClientRemoved drops a source.
   */
  protected def processArClientList(list: List[ArRobotConnectionInfo]): Unit = {
    if (timer <= testModeRecordDuration && recordModeOn) {
      val rn = recordName("ArClient")
      ArClientCollection.crud.create(
        ArClientCollection.crud.readSync(rn).getOrElse(
          ArClientCollection.defaultInstance.withNamekey(rn)
        )
          .withDataPoints(List((recordTimeArClient(timer), ArClientList(list))))
      )
    }
    list.foreach(addRobotToCache)
  }

  /**
   * Starting a timer with an existing key replaces the pending one, so a burst of additions leads
   * to a single fault cleanup 5 seconds after the last one.
   */
  protected def processArClientAdded(r: ArRobotConnectionInfo): Unit = {
    addRobotToCache(r)
    val duration: FiniteDuration = 5.seconds
    timers.startSingleTimer(DbFaultsCleanupKey, DbFaultsCleanupKey, duration)
  }

  /**
   * Only the cache is touched here; the robot's database faults are left as they are.
   */
  protected def processArClientRemoved(r: ArRobotConnectionInfo): Unit = {
    sourceDataCache.remove(r.name)
    faultsCache.filter(_._2.robot == r.name).keySet
      .foreach(key => faultsCache.remove(key))
  }

  // Namekey of a cleared fault: original namekey suffixed with the hex epoch seconds
  private val clearedNamekey: String => String = x => s"$x-${(System.currentTimeMillis / 1000).toHexString}"

  /**
   * The cleared copy gets a new namekey, for example "F1-ff" at epoch second 255, so it is stored
   * next to the active record rather than replacing it.
   */
  private val clearedFault: RobotFault => RobotFault = f => {
    val upd = new Timestamp(System.currentTimeMillis)
    f.withNamekey(clearedNamekey(f.namekey))
      .withActive(false)
      .withUpd(upd)
      .withClearDateTime(LocalDateTime.now)
  }

  /**
   * Every fault is recorded for test mode, including innocent ones. Only non-innocent faults then
   * update the cache and, by default, the database.
   */
  protected def processRobotFault(rf: RobotFault, persistInDb: Boolean = true): Unit = {
    import RobotFaultDef._

    def recordForTestMode(): Unit = {
      if (timer <= testModeRecordDuration && recordModeOn) {
        val rn = recordName(`type`)
        FaultCollection.crud.create(
          FaultCollection.crud.readSync(rn).getOrElse(
            FaultCollection.defaultInstance.withNamekey(rn)
          )
            .addDataPoint((recordTime(timer), rf))
        )
      }
    }

    // Non-application faults and application faults that block driving are always cached. Other
    // application faults only refresh an existing cache entry, and that refresh resets its create
    // time.
    def processPossiblyGuiltyFault(): Unit = {

      if (rf.active) {
        val enrichedFault = rf.withPosAndLocScore
        // If in cache - just updates it
        if (!rf.application || rf.appBlockDriving) faultsCache(enrichedFault.namekey) = enrichedFault
        else if (faultsCache contains rf.namekey) faultsCache(enrichedFault.namekey) =
          enrichedFault.withCreateDateTime(LocalDateTime.now.truncatedTo(defPrecision))

        // The database lookup uses the prefixed namekey, while the cache uses the plain one.
        if (persistInDb) {
          lazy val persistNamekey = rf.withPersistNamekey.namekey

          lazy val logMsg: Try[RobotFault] => Unit = {
            case Success(_) => log.info("Processed and persisted fault: [{}]. BlockDriving: [{}]", enrichedFault.namekey, rf.blockDriving)
            case Failure(err) => log.warning("Failed to process fault [{}]. Error: [{}]", enrichedFault.namekey, err)
          }

          RobotFaultDef.crud.read[RobotFault](persistNamekey).onComplete {
            // A stored application blocking fault is replaced by the incoming fault with a fresh
            // create time.
            case Success(Some(rfr)) if rfr.appBlockDriving => // Overwriting App's blocking fault
              RobotFaultDef.crud.create(enrichedFault
                  .withCreateDateTime(LocalDateTime.now.truncatedTo(defPrecision))
                  .withPersistNamekey)
                .onComplete(logMsg)

            // Any other stored record is left unchanged, so its original create time is kept.
            case Success(Some(_)) => // Active fault exists in db - only updating fault in cache
              log.debug("Active fault [{}] already exists in db", enrichedFault.namekey)

            // This case also covers a failed read. The fault is created unless it is an
            // application fault that does not block driving.
            case _ => // Either new fault or existing non-blocking, needs confirmation from App to unblock
              if (! (rf.application && ! rf.appBlockDriving))
                RobotFaultDef.crud
                  .create(enrichedFault
                    .withCreateDateTime(LocalDateTime.now.truncatedTo(defPrecision))
                    .withPersistNamekey)
                  .onComplete(logMsg)
          }
        }
      }
      else {
        // Deactivation always leaves the cache, even when persistInDb is false.
        faultsCache remove rf.namekey

        if (persistInDb) {
          lazy val persistNamekey = rf.withPersistNamekey.namekey

          lazy val logMsg: Try[RobotFault] => Unit = {
            case Success(_) => log.info("Processed and deactivated fault: [{}]", rf.namekey)
            case Failure(err) => log.warning("Failed to process and deactivate fault [{}]. Error: [{}]", rf.namekey, err)
          }

          RobotFaultDef.crud.read[RobotFault](persistNamekey).onComplete {
            // The cleared copy is built from the stored record f, so its namekey keeps the
            // category prefix. A removed application blocking fault leaves no cleared copy behind.
            case Success(Some(f)) =>
              RobotFaultDef.crud.delete(persistNamekey).onComplete(
                _ =>
                  if (f.appBlockDriving) log.info("Processed and removed blockDriving: [{}]", rf.namekey)
                  else RobotFaultDef.crud.create(clearedFault(f)).onComplete(logMsg)
              )

            // This case also runs when the read fails; application faults missing from the
            // database are not recorded as cleared.
            case _ => // Not in db: a non-application fault is persisted as cleared
              if (!rf.application)
                RobotFaultDef.crud.create(clearedFault(rf).withPersistNamekey).onComplete(logMsg)
          }
        }
      }
    }

    recordForTestMode()
    if (! rf.innocent) processPossiblyGuiltyFault()

  }

  // Extension for domain specific readability
  implicit class EnrichRobotFault(x: RobotFault) {
    /**
     * Reads the robot's DataStore_RobotX and DataStore_RobotY as BigDecimal truncated to Int, so
     * 12.7 becomes 12, and reads the localization score as an Int. If the source or a data pair is
     * missing, or a value has another type, an exception is thrown inside the Try, and the fault
     * is returned unchanged with a warning.
     */
    def withPosAndLocScore: RobotFault = {
      val mapper: String => Option[Any] =
        ds => sourceDataCache.get(x.robot).map(_.dataPairs).map(_.find(dp => dp.name == ds).get.value)
      val mapperBd: String => Int = ds => mapper(ds).map(_.asInstanceOf[BigDecimal].intValue).get

      Try {
        x.withPosition(
          (mapperBd("DataStore_RobotX"),
            mapperBd("DataStore_RobotY"))
        )
          .withLocScore(
            mapper("DataStore_LaserLocalizationScore").map(_.asInstanceOf[Int]).get
          )
      } match {
        case Success(r) => r
        case Failure(err) =>
          log.warning("Failed to enrich robot fault [{}]. Error: [{}]", x.namekey, err)
          x
      }
    }

    val DELIM = "::"
    /**
     * For example, category namekey C and fault F1 give C::F1; toCacheNamekey strips the prefix
     * back to F1.
     */
    def withPersistNamekey: RobotFault = x.withNamekey(RobotFaultDef.category.namekey + DELIM + x.namekey)
    def toCacheNamekey: RobotFault = x.withNamekey(x.namekey.stripPrefix(RobotFaultDef.category.namekey + DELIM))
    /**
     * Application faults are innocent unless their type is Fault_Driving_Application; innocent
     * faults skip all cache and database handling.
     */
    def innocent: Boolean = x.application && x.faultType != "Fault_Driving_Application"
    def appBlockDriving: Boolean = x.application && x.blockDriving
  }

  /**
   * The job is cached before the database write. The write is synchronous and blocks the actor,
   * and it either updates the existing JobData or creates a hollow one filled from the job.
   */
  protected def processJob(j: Job, persistInDb: Boolean = true, logCompletion: Boolean = false): Unit = {
    if (recordModeOn && timer <= testModeRecordDuration)
      jcData.append((recordTime(timer), j))

    jobsCache(j.namekey) = j

    if (logCompletion && j.status.isCompleted)
      log.info("Job [{}] has completed.", j.namekey)

    if (persistInDb) {
      JobDataDef.crud.readSync(JobData.namekey(j.namekey)) match {
        case Some(jd) => JobDataDef.crud.updateSync(jd.updateWithJob(j), 10)
        case None => JobDataDef.crud.createSync(JobDataDef.newHollowInstance().updateWithJob(j))
      }
    }
  }

  /**
   * The JobData is looked up by the segment's parent job, so a segment that arrives before its job
   * creates that job's JobData.
   */
  protected def processJobSegment(js: JobSegment, persistInDb: Boolean = true, logCompletion: Boolean = false): Unit = {
    if (recordModeOn && timer <= testModeRecordDuration)
      jscData.append((recordTime(timer), js))

    if (logCompletion && js.status.isCompleted)
      log.info("JobSegment [{}] has completed.", js.namekey)

    jobSegmentsCache(js.namekey) = js
    if (persistInDb) {
      JobDataDef.crud.readSync(JobData.namekey(js.job)) match {
        case Some(jd) => JobDataDef.crud.updateSync(jd.updateWithJobSegment(js), 10)
        case None => JobDataDef.crud.createSync(JobDataDef.newHollowInstance().updateWithJobSegment(js))
      }
    }
  }

  /**
   * The data pair is recorded for test mode even when its source is unknown, and in that case it
   * is then dropped from the cache.
   */
  protected def processUpdateDataPair(source: String, dp: DataPair[_]): Unit = {
    if (recordModeOn && timer <= testModeRecordDuration)
      dpcData.append((recordTime(timer), (source, DataPair(dp.name, dp.value.toString))))

    sourceDataCache.get(source) match {
      case Some(rdc) => sourceDataCache(source) = rdc.addDataPair(dp)
      case None =>
    }
  }

  ///////////////////////////////////////////////////////////////////////////////////////////// Utils

  protected[caching] def timedOut(upd: Timestamp, limit: FiniteDuration): Boolean =
    // The comparison is strict, so an entry exactly at the limit has not timed out yet.
    System.currentTimeMillis - upd.millis > limit.toMillis

  ///////////////////////////////////////////////////////////////////////////////////////////// Cleanup

  protected def updateCacheFromDb(jobsTimeout: FiniteDuration = DEFAULT_TIMEOUT): Unit = {
    // Does not load anything from db
  }

  /**
   * Called only when recording stops, so the buffers do not keep growing afterwards.
   */
  private def cleanupTestDataCache(): Unit = {
    jcData.clear()
    jscData.clear()
    dpcData.clear()
  }

  /**
   * A job is removed only if it is completed or cancelled and older than the timeout, and its
   * segments are removed only if they have also timed out. Segments of running jobs stay cached. A
   * job completed one hour before a run survives until the next run, two hours later.
   */
  private def cleanupCache(jobsTimeout: FiniteDuration = DEFAULT_TIMEOUT): Unit = {
    // Cleaning up Jobs and relevant JobSegments cache
    jobsCache.filter(j => j._2.status == Job.State.Completed || j._2.status == Job.State.Cancelled)
      .filter(j => timedOut(j._2.upd, jobsTimeout))
      .keySet
      .foreach { j =>
        jobsCache.remove(j)
        jobSegmentsCache.filter(_._2.job == j)
          .filter(s => timedOut(s._2.upd, jobsTimeout))
          .keySet
          .foreach(jobSegmentsCache.remove)
      }

    // Cleaning up from cache faults that are inactive or don't have active source (robot)
    faultsCache.filterNot(flt => flt._2.active && sourceDataCache.keySet.contains(flt._2.robot))
      .keySet
      .foreach(faultsCache.remove)
  }

  /**
   * Active database faults for connected robots that have no cache entry are replaced by cleared
   * copies flagged clearedByIq. The create is chained after the delete completes. This runs 5
   * seconds after a robot connects and on each database cleanup tick.
   */
  private def cleanupDbFaults(): Unit = {
    import RobotFaultDef._

    crud.read(
      f => f.active && sourceDataCache.contains(f.robot) &&
        !faultsCache.contains(f.toCacheNamekey.namekey)
    )
      .foreach(list => list.foreach {
        f =>
          RobotFaultDef.crud.delete(f.namekey)
            .flatMap(_ => RobotFaultDef.crud.create(clearedFault(f).withClearedByIq(true)))
      }
      )
  }

  /**
   * Database cleanup currently consists only of the fault cleanup.
   */
  private def cleanupDb(): Unit = {
    cleanupDbFaults()
  }

}

/**
 * The companion carries the constants, props and message types that the actor imports.
 */
object FleetStateCache extends FleetStateCacheCompanion

sealed trait FleetStateCacheCompanion extends IqBaseActorCompanion {

  val FM_SOURCE = ""    // Empty source name for the Fleet Manager

  val DEFAULT_TIMEOUT: FiniteDuration = 2.hours - 1.minutes // 2 hours minus 1 minute

  val CLEANUP_TIMER: FiniteDuration = 2.hours
  val DB_CLEANUP_TIMER: FiniteDuration = 30.minutes

  /**
   * Milliseconds, and converted with .millis where the timer is started; ten ticks span one
   * recording window.
   */
  val TEST_DATA_PERSIST_TIMER: Long = testModeRecordDuration / 10

  val actorName: String = "FleetStateCache"

  /**
   * Passes the dependency to the FleetStateCache constructor by reflection.
   */
  def props(dependency: ConfigurationModule with ActorModule): Props = Props(classOf[FleetStateCache], dependency)

  sealed trait FleetStateCacheCommand extends IqBaseActorCmd
  /**
   * Timer keys double as the messages those timers deliver to receive.
   */
  case object CacheCleanupKey extends FleetStateCacheCommand with TimerKey
  case object DbFaultsCleanupKey extends FleetStateCacheCommand with TimerKey
  case object DbCleanupKey extends FleetStateCacheCommand with TimerKey
  case object PersistTestDataKey extends FleetStateCacheCommand with TimerKey

  // Messages

  case class UpdateEntities(source: String, entities: List[BE]) extends FleetStateCacheCommand
  /**
   * The value may have any type; only its name and toString form are used when recording.
   */
  case class UpdateDataPair[A](source: String, dp: DataPair[A]) extends FleetStateCacheCommand

  /**
   * With None the reply is Option[SourceDataCollection]; with Some the reply is
   * DataPairsWithSources.
   */
  case class GetSourceData(source: String, dataStores: Option[Seq[String]] = None) extends FleetStateCacheCommand
  case object GetAllSourcesData extends FleetStateCacheCommand
  case class GetAllSourcesData(dataStores: Seq[String]) extends FleetStateCacheCommand
  case class GetFault(namekey: String) extends FleetStateCacheCommand
  case class GetJob(namekey: String) extends FleetStateCacheCommand
  case class GetJobSegment(namekey: String) extends FleetStateCacheCommand

  case object GetAllFaults extends FleetStateCacheCommand
  case object GetAllJobs extends FleetStateCacheCommand
  case object GetAllJobSegments extends FleetStateCacheCommand
  case object GetRobotsSet extends FleetStateCacheCommand

  // Responses

  case class DataPairsWithSources(dataPairsWithSource: Map[String, Set[DataPair[_]]]) extends FleetStateCacheCommand
  /**
   * Reply to GetRobotsSet, holding the non-empty source names of the data cache.
   */
  case class RobotsSet(robotsSet: Set[String]) extends FleetStateCacheCommand

}
