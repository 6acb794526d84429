/*
 * Builds a grid-based heat map of robot positions for one source or for all sources. The actor
 * asks the fleet state cache for X, Y and an optional data-store value, snaps each position to a
 * grid cell, and keeps a per-cell mean and count in dataCollection. latestReportedLocations
 * remembers each robot's last cell, so a robot is counted again only after it moves to another
 * cell. On the persist timer the map is written as a record named by recordNamekey; when that name
 * changes, the finished record is stored and both maps are cleared. preloadDataFromDb can refill
 * dataCollection from the stored record by sending a PreloadData message to this actor.
 */
package com.cyvovel.iqcore.computation.heatmap

import java.time.LocalDateTime

import akka.pattern.pipe
import akka.actor.{ActorRef, ActorSystem, Props}
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.computation.{ComputeActorCompanion, ComputeActorPeriodic, docNameTimestamp}
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter}
import com.typesafe.config.Config

import scala.collection.mutable
import scala.concurrent.{Await, ExecutionContext}
import scala.concurrent.duration.{DurationInt, FiniteDuration}
import scala.language.postfixOps
import scala.util.{Failure, Success, Try}

class LocationBasedHeatMapCache(
    override val source: Option[String],
    dataStore: Option[String],
    gridRes: Int,
    override val persistRecord: Boolean,
    override val askInterval: FiniteDuration,
    override val persistInterval: FiniteDuration,
    override val newRecordInterval: FiniteDuration,
    dependency: ConfigurationModule with ActorModule
) extends ComputeActorPeriodic {

  protected val companion: LocationBasedHeatMapCacheCompanion = LocationBasedHeatMapCache
  protected implicit val actorSystem: ActorSystem = dependency.system
  /**
   * Futures from DB reads and their callbacks run on this dispatcher rather than the actor's own.
   */
  protected implicit val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")
  override protected val config: Config = dependency.config

  /**
   * Name of the record being accumulated; it is None until the first persist, and after that a
   * different name triggers a rollover.
   */
  protected var lastRecordName: Option[String] = Option.empty

  // HashMaps required for calculating heatmap
  protected val latestReportedLocations: mutable.Map[String, Position] = mutable.Map.empty
  /**
   * Keyed by snapped cell centre; each value holds (mean, count) for that cell.
   */
  protected val dataCollection: mutable.Map[Position, LocationBasedHeatMapDataPoint] = mutable.Map.empty

  val dataStorePrefix: String = dependency.config.getString("arNetworking.dataStorePrefix")
  val ROBOT_X = s"${dataStorePrefix}RobotX"
  val ROBOT_Y = s"${dataStorePrefix}RobotY"
  val POSITION_DENSITY: String = dependency.config.getString("heatmap.PositionDensity.strRepr")

  private var logPosConvFail: Boolean = false

  /**
   * A PersistTimerKey leads to a PersistRecord message only when persisting is enabled. A
   * PreloadData carrying None is ignored.
   */
  protected def receiveSpecific: Receive = {
    case companion.PersistTimerKey =>
      if(persistRecord) self ! companion.PersistRecord
    case FleetStateCache.DataPairsWithSources(dataPairsWithSource) =>
      updateDataCollection(dataPairsWithSource)
    case companion.PreloadData(dataPoints: Option[Set[LocationBasedHeatMapDataPoint]]) => dataPoints foreach addPreloadDataToCache
  }

  protected def getDataFromSCs(): Unit = {
    // The fleet state cache is resolved lazily and blocks the actor for up to ten seconds; a
    // failed lookup throws from Await.result.
    if (fleetStateCacheActor.isEmpty) {
      val timeout: FiniteDuration = 10.seconds
      fleetStateCacheActor = Some(Await.result[ActorRef](
        actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout), timeout))
    }
    fleetStateCacheActor.foreach { ref =>
      (source, dataStore) match {
        case (None, Some(ds)) => ref ! FleetStateCache.GetAllSourcesData(Seq(ROBOT_X, ROBOT_Y, ds))
        case (None, None) => ref ! FleetStateCache.GetAllSourcesData(Seq(ROBOT_X, ROBOT_Y))
        case (Some(r), Some(ds)) => ref ! FleetStateCache.GetSourceData(r, Some(List(ROBOT_X, ROBOT_Y, ds)))
        case (Some(r), None) => ref ! FleetStateCache.GetSourceData(r, Some(List(ROBOT_X, ROBOT_Y)))
      }
    }
  }

  /**
   * Truncates each coordinate toward zero, rounds its magnitude down to a multiple of gridRes and
   * adds half a cell, then restores the sign, giving the cell centre. With gridRes 10, (23.7,
   * -4.2) gives (25.0, -5.0): 23 rounds down to 20 plus 5, and 4 rounds down to 0 plus 5, made
   * negative. With an odd gridRes the half cell is rounded down, because halfEdgeLen uses integer
   * division.
   */
  def getGridCellPos(pos: Position): Position = {
    assert(gridRes >= 2, "gridRes must be greater than 1")
    def sign(e: Double): Int = if (e >= 0.0) 1 else -1
    val halfEdgeLen = gridRes/2
    def getGridCellEdge(absValue: Int, signValue: Int): Int = signValue*(halfEdgeLen+absValue-absValue%gridRes)
    (getGridCellEdge(math.abs(pos._1.toInt), sign(pos._1)).toDouble,
      getGridCellEdge(math.abs(pos._2.toInt), sign(pos._2)).toDouble)
  }

  protected def isNewCellPos(pos: Position): Boolean = !dataCollection.contains(getGridCellPos(pos))

  /**
   * Fails when newRecordInterval is not longer than persistInterval or when no timestamp is
   * produced. Otherwise it joins, with recDelim, the heat-map type, the data store or
   * POSITION_DENSITY, the interval period, the source if there is one, and the timestamp. The
   * timestamp is derived from newRecordInterval, so the name changes once per such interval.
   */
  def recordNamekey: Try[String] = {
    Try {
      assert(newRecordInterval > persistInterval)
      docNameTimestamp(newRecordInterval) map { dt =>
        def head: String = s"${LocationBasedHeatMapDef.`type`}${companion.recDelim}"
        def tail(s: Option[String]): String = s"${companion.recDelim}${IntervalConverter.durationToPeriod(newRecordInterval)}${if(s.isEmpty) "" else s"${companion.recDelim}${s.get}"}${companion.recDelim}$dt"
        (source, dataStore) match {
          case (None, Some(ds)) => s"$head$ds${tail(None)}"
          case (None, None) => s"$head$POSITION_DENSITY${tail(None)}"
          case (Some(r), Some(ds)) => s"$head$ds${tail(Some(r))}"
          case (Some(r), None) => s"$head$POSITION_DENSITY${tail(Some(r))}"
        }
      }
    } match {
      case Success(Some(n)) => Success(n)
      case Success(None) => Failure(new MatchError("RecordInterval is malformed")) //should never get here
      case Failure(ex) => Failure(ex)
    }
  }

  protected def getInCacheRecord(namekey: String): LocationBasedHeatMap = {
    // The record date is the current time truncated to the unit of newRecordInterval, and its data
    // points are a snapshot of every cell.
    LocationBasedHeatMapDef.newHollowInstance(namekey) withSubType dataStore.getOrElse(POSITION_DENSITY) withSource source withGridRes gridRes withUpd Timestamp(System.currentTimeMillis) withDateTime LocalDateTime.now.truncatedTo(IntervalConverter.durationToChronoUnit(newRecordInterval)) withDataPoints dataCollection.values.toSet
  }

  protected def persistRecords(): Unit = {
    recordNamekey foreach { n =>
      lastRecordName match {
        // On a new name, the previous record is written once more with its concluded time. The
        // maps are then cleared so the new record starts empty.
        case Some(ln) if n != ln =>
          LocationBasedHeatMapDef.crud.create(getInCacheRecord(ln) withDateTime IntervalConverter.concludedRecordTime(persistInterval, newRecordInterval))
          dataCollection.clear()
          latestReportedLocations.clear()
          lastRecordName = Some(n)
          log.info("{}: new record generated. DataStore: [{}]", source getOrElse "", dataStore)
        case None => lastRecordName = Some(n)
        case _ =>
      }

      if (source.isEmpty) log.debug("Persisted [{}]", n)
      // The current record is written on every persist, including right after a rollover.
      LocationBasedHeatMapDef.crud.create(getInCacheRecord(n))
    }
  }

  protected def updateDataCollection(dataPairsWithSource: Map[String, Set[DataPair[_]]]): Unit = {
    // Entries with an empty source key are skipped. A missing or non-BigDecimal coordinate fails
    // the Try, and that source's update is dropped.
    dataPairsWithSource.filter(_._1.nonEmpty) foreach { case (k, v) =>
      Try {
        (v.find(_.name == ROBOT_X).map(_.value).get.asInstanceOf[BigDecimal].doubleValue,
          v.find(_.name == ROBOT_Y).map(_.value).get.asInstanceOf[BigDecimal].doubleValue)
      } match {
        case Success(p) =>
          val gridCellPos = getGridCellPos(p)
          val lastCellPos = Try{latestReportedLocations(k)}

          val unchanged = lastCellPos match {
            case Success(existing) => existing.equals(gridCellPos)
            case _ => false
          }

          // A robot that stays in one cell adds nothing; it is counted again only after it moves
          // to a different cell.
          if (!unchanged) {
            // The location is stored before the data-store value is converted, so a failed
            // conversion still prevents recounting in this cell.
            latestReportedLocations(k) = gridCellPos
            Try {dataStore.flatMap(ds => v.find(_.name == ds).map(_.value)).map(_.toString.toDouble)} match {
              case Success(dsvOption) =>
                if(isNewCellPos(gridCellPos)) {
                  // A new cell starts with count 1. Its mean is the data-store value, or 1 when
                  // there is no data store.
                  dataCollection(gridCellPos) = LocationBasedHeatMapDataPoint((dsvOption.getOrElse(1d), 1), gridCellPos)
                } else {
                  dataCollection(gridCellPos) = updatedHeatMapDataPoint(gridCellPos, dsvOption)
                }
              case Failure(err) => log.warning("{}: Conversion process for dataStore [{}] failed. Error: [{}]", source getOrElse "", dataStore, err)
            }

          }
        // Position failures are logged only while logPosConvFail is set.
        case Failure(err) => if (logPosConvFail) log.error("{}: Position conversion for dataStore [{}] failed. Error: [{}]", source getOrElse "", dataStore, err)
      }
    }
  }

  /**
   * With a value, the mean is a running average: stats (4.0, 3) and value 8.0 give (8.0 + 12.0) /
   * 4 = 5.0 with count 4. Without a value, the mean rises by one, so it equals the visit count.
   * The cell must already exist in dataCollection.
   */
  def updatedHeatMapDataPoint(position: Position, dsv: Option[Double]): LocationBasedHeatMapDataPoint = {
    val soFar: (Double, Long) = dataCollection(position).stats
    val newCount = soFar._2 + 1
    val newMean = dsv.map(ds => (ds+soFar._1*soFar._2)/newCount).getOrElse(soFar._1 + 1)
    LocationBasedHeatMapDataPoint((newMean, newCount), position)
  }

  protected def preloadDataFromDb(retry: Int, delay: FiniteDuration): Unit = {
    // Each empty or failed read schedules another attempt after delay until retry reaches zero.
    // The None result still reaches the actor but adds nothing.
    if (retry > 0) {
      recordNamekey foreach { n =>
        LocationBasedHeatMapDef.crud.read[LocationBasedHeatMap](n).recover {
          case ex: Throwable =>
            log.warning("{}: DB read for [{}] failed: {}", source, n, ex)
            Option.empty
        } map {
          case None =>
            actorSystem.scheduler.scheduleOnce(delay) {
              preloadDataFromDb(retry - 1, delay)
            }
            None
          case success => success
        } map { hmo =>
          companion.PreloadData(hmo map { map =>
            // Stored points are used only when the stored grid resolution matches, since cell
            // centres from another gridRes would not line up.
            if(map.gridRes == gridRes) map.dataPoints
            else {
              log.warning("{}: [{}] gridRes has changed [{} -> {}]", source getOrElse "", dataStore.getOrElse(POSITION_DENSITY), map.gridRes, gridRes)
              Set.empty[LocationBasedHeatMapDataPoint]
            }
          })
        } pipeTo self
      }
    }
  }

  protected def addPreloadDataToCache(dataPoints: Set[LocationBasedHeatMapDataPoint]): Unit = {
    // Stored points replace any cell already collected at the same position.
    dataPoints foreach {dp => dataCollection(dp.position) = dp}
    log.info("{}: Populated in memory [{}] dataCollection from db", source getOrElse "", dataStore.getOrElse(POSITION_DENSITY))
  }
}

object LocationBasedHeatMapCache extends LocationBasedHeatMapCacheCompanion

sealed trait LocationBasedHeatMapCacheCompanion extends ComputeActorCompanion {
  val actorName: String = "LocationBasedHeatMapCache"

  def props(
     source: Option[String],
     dataStore: Option[String],
     gridRes: Int,
     persistRecord: Boolean,
     askInterval: FiniteDuration,
     persistInterval: FiniteDuration,
     newRecordInterval: FiniteDuration,
     dependency: ConfigurationModule with ActorModule
   ) = {
    // Arguments are passed positionally to the reflective constructor, so their order must match
    // the class parameters.
    Props(
      classOf[LocationBasedHeatMapCache],
      source,
      dataStore,
      gridRes,
      persistRecord,
      askInterval,
      persistInterval,
      newRecordInterval,
      dependency
    )
  }

  sealed trait HeatMapCacheCommand extends ComputeActorCmd
  case class PreloadData(dataPoints: Option[Set[LocationBasedHeatMapDataPoint]]) extends HeatMapCacheCommand
}
