package com.cyvovel.iqcore.computation.robotpath

import akka.actor.Props
import akka.pattern.pipe
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.computation.{ComputeActorCompanion, ComputeActorPeriodic, docNameTimestamp}
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter}

import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.{Failure, Success, Try}

/**
  *
  * Accumulates robot (x,y) positions from the [[com.cyvovel.iqcore.caching.FleetStateCache]] and updates a
  * document containing a [[Set]] of discretized positions visited by the various robots.
  *
  * The accuracy of a cell position can be set with `gridRes`
  *
  * Updates to the representation of the positions is made on the records with cadence of `newRecordInterval`.
  * The persistence actor will update the DB with cadence of `persistInterval`. This actor will ask the linked
  * [[com.cyvovel.iqcore.caching.FleetStateCache]] at cadence of the `askInterval`
  *
  * @param source persistence documents based on the `source` only, or all sources?
  * @param gridRes amount to discretize the accuracy of (x,y) [[Position]]
  * @param persistRecord should [[RobotPath]] records be persisted
  * @param askInterval [[FiniteDuration]] how often to ask for data
  * @param persistInterval [[FiniteDuration]] how often to persist the in-memory record
  * @param newRecordInterval [[FiniteDuration]] updates to RobotPath document conclude on this cadence
  * @param dependency implementation of [[ActorModule]] with [[ConfigurationModule]]
  */
class RobotPathCache(
                    val source: Option[String],
                    gridRes: Int,
                    val persistRecord: Boolean,
                    val askInterval: FiniteDuration,
                    val persistInterval: FiniteDuration,
                    val newRecordInterval: FiniteDuration,
                    dependency: ActorModule with ConfigurationModule
                    ) extends ComputeActorPeriodic {
  protected val companion = RobotPathCache
  protected implicit val actorSystem = dependency.system
  /**
   * The DB futures and their map steps run on this dispatcher, not on the actor's own.
   */
  protected implicit val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")
  protected val config = dependency.config
  // DataPoints of interest
  val dataStorePrefix = dependency.config.getString("arNetworking.dataStorePrefix")
  val ROBOT_X = dataStorePrefix + "RobotX"
  val ROBOT_Y = dataStorePrefix + "RobotY"
  protected var lastRecordName = Option.empty[String] // The name of the current record

  import companion._
  import FleetStateCache.{DataPairsWithSources, GetAllSourcesData, GetSourceData}

  // Local cache
  protected val latestReportedLocations = mutable.Map.empty[String, Position]
  /**
   * Being a Set, a cell visited many times or by several robots is stored once.
   */
  protected val dataPoints = mutable.Set.empty[Position] // The Set of discretized positions visited

  /**
    * Get data from the various source caches
    */
  protected def getDataFromSCs(): Unit = {
    if (fleetStateCacheActor.isEmpty) {
      val timeout = 10.seconds
      // This blocks the actor for up to 10 seconds. If the lookup times out, it throws and the
      // field stays None, so the next call tries again.
      fleetStateCacheActor = Some(Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName)
        .resolveOne(timeout), timeout))
    }

    fleetStateCacheActor foreach {
      _ ! (source match {
        case Some(r) => GetSourceData(r, Some(List(ROBOT_X, ROBOT_Y)))
        case None => GetAllSourcesData(List(ROBOT_X, ROBOT_Y))
      })
    }
  }

  /**
    * Create a name for a new RobotPath doc.
    *
    * The name is made of the record type, the period of `newRecordInterval`, the optional source and
    * the timestamp, joined by `recDelim`.
    *
    * @return doc name based on current time and interval
    */
  def recordNamekey: Try[String] = Try {
    import IntervalConverter.durationToPeriod
    // A failed assert is caught by the Try and becomes a Failure, so persistRecords and
    // preloadDataFromDb do nothing.
    assert((newRecordInterval > persistInterval)) // Otherwise doesn't make sense
    def template(dt: String, s: Option[String]) =
      // When source is None, both the source and its delimiter are left out of the name.
      s"${RobotPathDef.`type`}$recDelim${durationToPeriod(newRecordInterval)}${if (s.isEmpty) "" else recDelim + s.get}$recDelim$dt"
    docNameTimestamp(newRecordInterval) map(template(_, source))
  } match {
    case Success(Some(n)) => Success(n) // docNameTimestamp was successful
    // A None from docNameTimestamp is reported as a Failure, so callers see only a name or an
    // error.
    case Success(None) => Failure(new MatchError("RecordInterval is malformed")) // docNameTimestamp failed
    case Failure(ex) => Failure(ex) // Try phase failed
  }

  /**
    * Lookup in-memory record of doc representation
    * @param namekey of the record
    * @return suitably typed View/Record
    */
  protected def getInCacheRecord(namekey: String): RobotPath = {
    import java.time.LocalDateTime
    RobotPathDef.newHollowInstance(namekey)
      .withSource(source)
      .withGridRes(gridRes)
      .withUpd(Timestamp(System.currentTimeMillis()))
      .withDateTime(LocalDateTime.now().truncatedTo(IntervalConverter.durationToChronoUnit(newRecordInterval)))
      .withDataPoints(dataPoints.toSet)
  }

  /**
    * In-memory record --> DB
    */
  protected def persistRecords(): Unit = for {
    n <- recordNamekey // Get the `namekey` of the record
  } {
    // A new name means the newRecordInterval period has rolled over. The cache is then emptied so
    // the new record starts blank, and no path is drawn across the boundary. The first call only
    // adopts the name, which keeps any preloaded points.
    lastRecordName match { // Record cycle
      case None => lastRecordName = Some(n)
      case Some(ln) if (ln == n) => () // No-op
      case Some(ln) =>
        RobotPathDef.crud.create(getInCacheRecord(ln).withDateTime(IntervalConverter.concludedRecordTime(persistInterval, newRecordInterval))) // Persist the concluded record
        dataPoints.clear
        latestReportedLocations.clear
        lastRecordName = Some(n)
        log.info("{}: new record generated.", source.getOrElse(""))
    }
    if (source.isEmpty) log.debug("Persisted [{}]", n)
    // The whole set is written on every persist, even when the name has not changed.
    RobotPathDef.crud.create(getInCacheRecord(n)) // Persist Record
  }

  /**
    * Extract data from new DataPairs and place in cache
    * @param positionsWithSource [[DataPair]]s with source
    */
  protected def updateDataPoints(positionsWithSource: Map[String, Set[DataPair[_]]]): Unit =
    // Entries keyed by an empty source name are skipped.
    positionsWithSource .filter(_._1.nonEmpty) // Ignore data without a source name
    .foreach(dps =>
      Try((dps._2.find(_.name == ROBOT_X).map(_.value).get.asInstanceOf[BigDecimal].intValue,
        dps._2.find(_.name == ROBOT_Y).map(_.value).get.asInstanceOf[BigDecimal].intValue)) match {
        case Success(p) =>
          val gridCellPos = p.discretize(gridRes)
          // Map apply throws when this source has no earlier location, and the Try turns that into
          // the default case.
          Try(latestReportedLocations(dps._1)) match {
            // A robot that moved to a different cell has the cells along its path filled in. A
            // source reported for the first time adds only its own cell.
            case Success(pos) if pos != gridCellPos => positionsRange(pos, gridCellPos).foreach(dataPoints.add)
            case Success(_) => ()
            case _ => dataPoints.add(gridCellPos)
          }
          // The cell is saved even when unchanged, so the next path starts from it.
          latestReportedLocations(dps._1) = gridCellPos
        // If X or Y is missing or its value is not a BigDecimal, this source's sample is dropped
        // and its last location stays as it was.
        case _ => ()
      }
    )

  /**
    * Populate linearly along slope of travel
    * @param start grid coord
    * @param end grid coord
    * @return
    */
  def positionsRange(start: Position, end: Position): Seq[Position] = {
    import math.abs
    val (x0, y0) = start
    val (x1, y1) = end
    val (dx, dy) = (x1 - x0, y1 - y0)
    val (dxAbs, dyAbs) = (abs(dx), abs(dy))
    // Movement under one grid cell on both axes adds no cells between the two positions. For
    // example, with gridRes 10, start (0,0) and end (30,10): the x-axis is longer, m = 1/3, and x
    // = 10, 20, 30 gives y = 3, 6, 10. Each point is then discretized. The start is left out and
    // the end is included.
    if (dxAbs < gridRes && dyAbs < gridRes) Seq.empty // Cannot discretize further
    else if (dxAbs >= dyAbs) {
      // The x-axis is the `long edge`
      val m = dy.toDouble / dx.toDouble
      (1 to (dxAbs / gridRes)).map { _ * math.signum(dx) }
        .map { i =>
          val x = x0 + (i * gridRes)
          (x, (m * (x - x0) + y0).toInt)
        }.map(_.discretize(gridRes))
    } else {
      // The y-axis is the `long edge`
      val m = dx.toDouble / dy.toDouble
      (1 to (dyAbs / gridRes)).map { _ * math.signum(dy) }
        .map { i =>
          val y = y0 + (i * gridRes)
          ((m * (y - y0)).toInt + x0, y)
        }.map(_.discretize(gridRes))
    }
  }

  /**
    * Populate `dataPoints` from last record of DB (so that service restarts are smooth)
    * @param retry number of times to retry if empty result
    * @param delay time between retries
    */
  protected def preloadDataFromDb(retry: Int, delay: FiniteDuration): Unit = {
    if(retry > 0) {
      for {
        n <- recordNamekey
      } {
        RobotPathDef.crud.read(n).recover {
          case ex: Throwable =>
            log.warning("{}: DB read for [{}] failed: {}", source, n, ex) // DB error
            Option.empty[RobotPath]
        }.map {
          case None =>
            // An empty result schedules another try with one fewer retry and still sends
            // PreloadData(None), which the receive ignores.
            actorSystem.scheduler.scheduleOnce(delay) { preloadDataFromDb(retry - 1, delay)}; None // DB no result
          case some => some // Success
        }.map { rpo =>
          PreloadData(rpo.map { path =>
            // Points saved at a different gridRes are thrown away, because their cells do not
            // match the current grid.
            if (path.gridRes == gridRes) path.dataPoints
            else {
              log.warning("{}: [RobotPath] gridRes has changed [{} -> {}]", source.getOrElse(""), path.gridRes, gridRes)
              Set.empty[Position]
            }
          })
        }.pipeTo(self)
      }
    }
  }

  /**
    * `addPreloadDataToCache` is called in response to the [[PreloadData]] result)
    * @param dataPoints - the deserialized [[Position]]s to be added
    */
  protected def addPreloadDataToCache(dataPoints: Set[Position]): Unit = {
    // Populate `dataPoints` with the persisted data
    dataPoints.foreach(this.dataPoints.add)
    log.info("{}: Populated in memory [RobotPath] dataPoints from db", source.getOrElse(""))
  }

  /**
    * Receive specific to this [[RobotPathCache]]
    * @return
    */
  override protected def receiveSpecific: Receive = {
    // Process `dataPairs` from `sender()`
    case DataPairsWithSources(dps) =>
      updateDataPoints(dps)
    case PreloadData(dpo) if dpo != null => dpo.foreach(addPreloadDataToCache) // Add `dataPoints` to in-memory cache
  }
}

object RobotPathCache extends RobotPathCacheCompanion

/**
  * CompanionClass of [[RobotPathCache]]
  */
sealed trait RobotPathCacheCompanion extends ComputeActorCompanion {
  val actorName: String = "RobotPathCache"

  /**
    * Props for [[RobotPathCache]]
    */
  def props(source: Option[String],
            gridRes: Int,
            persistRecord: Boolean,
            askInterval: FiniteDuration,
            persistInterval: FiniteDuration,
            newRecordInterval: FiniteDuration,
            dependency: ConfigurationModule with ActorModule
           ): Props = Props(classOf[RobotPathCache], source, gridRes, persistRecord, askInterval, persistInterval, newRecordInterval, dependency)

  sealed trait RobotPathCacheCmd extends ComputeActorCmd
  case class PreloadData(dataPoints: Option[Set[Position]]) extends RobotPathCacheCmd
}
