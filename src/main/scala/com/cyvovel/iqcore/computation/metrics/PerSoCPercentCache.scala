/*
 * A per-robot actor cache that turns odometer and state-of-charge readings into two metrics. The
 * first is distance per SoC percent, grouped by SoC band. The second is completed jobs per SoC
 * percent, counted from the Postgres job table on each charge drop. Each result is folded into
 * daily maps of running mean and count in metricsCacheList. When the actor has a source, the
 * result is also forwarded to the actor named after the metrics group. A job query closes its
 * connection, so the next drop parks its data and sends Reconnect; each robot actor then gets a
 * fresh connection, which replays the parked query.
 */
package com.cyvovel.iqcore.computation.metrics

import java.sql.{Connection, DriverManager, ResultSet, Statement}
import java.time.{Instant, LocalDateTime, OffsetDateTime, ZoneId}

import com.cyvovel.iqcore.caching.FleetStateCache
import akka.actor.{ActorRef, ActorSystem, Props}
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.{ActorModule, ConfigurationModule}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}
import scala.language.postfixOps
import akka.pattern.pipe
import com.typesafe.config.Config

import scala.collection.mutable
import scala.util.Try

/**
 * All vars below change only inside message handling, including query results that come back as
 * GetResultSet messages, so they need no locking; conn is swapped by UpdateConn.
 */
class PerSoCPercentCache(var conn: Option[Connection],
                         override val source: Option[String],
                         override val persistRecord: Boolean,
                         override val askInterval: FiniteDuration,
                         override val persistInterval: FiniteDuration,
                         override val newRecordInterval: FiniteDuration,
                         val dependency: ConfigurationModule
                             with ActorModule) extends OrderedMetricsWithSourceCache {

  override protected val companion: PerSoCPercentCacheCompanion = PerSoCPercentCache
  import companion.{AddJobData, AddNewData, GetResultSet, PreloadData, Reconnect, ResetJobData, ResetOdoStart, UpdateConn, UpdateCurrentEntry}

  override implicit protected val actorSystem: ActorSystem = dependency.system
  override protected val config: Config = dependency.config
  override val metricsGroup: String = PerSoCPercentCache.metricsGroup

  /**
   * Distance baseline: odometer in mm and SoC at the last reading that moved it; while
   * lastOdoStart is None the next reading only sets the baseline.
   */
  private var lastOdoStart: Option[Double] = None
  private var lastSoc: Double = 0.0d
  /**
   * Start of the current job window, in epoch seconds and SoC; the SQL counts jobs completed
   * between jobStartTime and the drop's time.
   */
  private var jobStartTime: Double = 0d
  private var jobStartSoC: Double = 0d
  /** A charge drop that found the connection closed: its query runs once the new connection comes. */
  private var pendingJobData: Option[(Double, Double)] = None

  /**
   * Resolved while the actor is built, blocking up to 10 seconds; Await throws if no actor
   * answers, so construction fails.
   */
  private var fleetActor: Option[ActorRef] = if (source.isDefined) {
    Some(Await.result(actorSystem.actorSelection(actorSystem / s"$metricsGroup").resolveOne(10 seconds), 10 seconds))
  } else Option.empty
  /**
   * Width of one SoC band, read from the battery metrics section of the config.
   */
  private val groupSz: Double = config.getString(s"metrics.${BatteryMetricsCache.metricsGroup}.socGroupSz").toDouble

  protected def receiveSpecific: Receive = {
    case ResetJobData(t, v) =>
      jobStartTime = t
      jobStartSoC = v

    case ResetOdoStart(dp: Option[DataPair[_]], v) =>
      // Sets the distance baseline without recording a value.
      lastOdoStart = extractOdo(dp)
      lastSoc = v
    case UpdateCurrentEntry(t, k: String, v) =>
      updateCurrentEntry(t, k, v)

    case AddJobData(t, v) => addJobData(t, v)
    case AddNewData(t, dp: Option[DataPair[_]], l) => addNewData(t, dp, l)

    case PreloadData(metrics) =>
      metrics.foreach(addPreloadDataToCache)

    case GetResultSet(rs, conn, stmt, ts, v) =>
      handleResultSet(rs, conn, stmt, ts, v)

    // Asks the fleet state cache for the robot set, resolving that actor once and keeping it; the
    // RobotsSet reply hands out connections.
    case Reconnect =>
      // ensure fleetStateCache knows of this disconnect and will reconnect
      if (fleetStateCacheActor.isEmpty) fleetStateCacheActor =
        Some(Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(10 seconds), 10 seconds))
      fleetStateCacheActor.foreach { _ ! FleetStateCache.GetRobotsSet }

    case FleetStateCache.RobotsSet(robotsSet) =>
      val host: String = dependency.config.getString("postgres.host")
      val port: Int = dependency.config.getInt("postgres.port")
      val db: String = dependency.config.getString("postgres.db")
      val user: String = dependency.config.getString("postgres.user")
      val password: String = dependency.config.getString("postgres.password")
      val dbUrl: String = s"jdbc:postgresql://$host:$port/$db?user=$user&password=$password"

      // Each robot actor gets a new connection of its own, as each closes it after its query. Each
      // lookup blocks for up to 10 seconds and throws if that robot's actor is missing.
      robotsSet.foreach { r =>
        val tmpActor = Some(Await.result(actorSystem.actorSelection(actorSystem /
          s"${companion.actorName}_$r").resolveOne(10 seconds), 10 seconds))
        tmpActor.foreach { _ ! UpdateConn(DriverManager.getConnection(dbUrl)) }
      }

    case UpdateConn(newConn) =>
      // An actor whose connection is still open keeps it and closes the new one.
      if (conn.exists(!_.isClosed)) newConn.close() else conn = Some(newConn)
      // The parked drop is cleared before replay, so if the connection is closed again addJobData
      // parks it anew.
      pendingJobData.foreach { case (t, v) => pendingJobData = None; addJobData(t, v) }
  }

  // odometer value holds a km part and a mm part, combined here into mm
  private def extractOdo(dp: Option[DataPair[_]]): Option[Double] = dp match {
    case Some(v) =>
      // Keeps the numbers in the string and needs exactly two, else MatchError; numbers 3 and 250
      // give 3 × 1,000,000 + 250 = 3,000,250 mm.
      val Array(km, mm) = v.value.toString.split("[^0-9.]").filter(_.length > 0).map(_.toDouble)
      Some(km * companion.kmToMmMult + mm)
    case _ => None
  }

  /**
   * Without a connection the drop is dropped; a closed one parks it, overwriting any earlier
   * parked drop. Reconnect is sent only when fleetActor exists.
   */
  private def addJobData(t: Double, v: Double): Unit = {
    if (conn.isDefined) {
      if (conn.get.isClosed) {
        pendingJobData = Some((t, v))
        fleetActor.foreach { _ ! Reconnect }
      } else {
        asyncReadJobData(asyncQueryDb(conn.get, t, v))
      }
    }
  }

  /**
   * The query runs on the calling actor thread; only the ready result is wrapped in a Future.
   * Times go in as epoch seconds, the source as a bound parameter, and source.get throws without a
   * source.
   */
  def asyncQueryDb(conn: Connection, t: Double, v: Double): Future[GetResultSet] = {
    val sql = s"SELECT COUNT(namekey) AS ${companion.numJob} FROM job " +
      s"WHERE upd BETWEEN TO_TIMESTAMP($jobStartTime) " +
      s"AND TO_TIMESTAMP($t) " +
      s"AND status = '${companion.completedJobStatus}' " +
      "AND last_assigned_robot = ?"
    val stmt = conn.prepareStatement(sql)
    stmt.setString(1, source.get)
    val rs = stmt.executeQuery()
    Future(GetResultSet(rs, conn, stmt, t, v))
  }

  def asyncReadJobData(res: Future[GetResultSet]): Unit = {
    res pipeTo self
  }

  def handleResultSet(rs: ResultSet, conn: Connection, stmt: Statement, ts: Double, v: Double): Unit = {
    while (rs.next()) {
      val count = rs.getInt(companion.numJob)
      // Jobs divided by SoC used since the window start: 12 jobs from 90 to 60 percent give 12 /
      // 30 = 0.4.
      val jobsPerCharge = count / math.abs(v - jobStartSoC)
      updateCurrentEntry(ts, companion.jobsPerSoCPercentage, jobsPerCharge)
      fleetActor.foreach { _ ! UpdateCurrentEntry(ts, companion.jobsPerSoCPercentage, jobsPerCharge) }
    }
    // Closing the connection here makes the next AddJobData find it closed and go through
    // Reconnect; the window then restarts at this drop.
    stmt.close()
    conn.close()
    jobStartTime = ts
    jobStartSoC = v
  }

  private def getGroup(level: Double): String = {
    // With a group size of 10, level 75 gives t = 7 and the band "70-79"; levels below one group
    // give "0-9".
    val t = (level / groupSz).toInt
    if (t == 0) "0-9" else f"${t}0-${t}9"
  }

  private def addNewData(t: Double, dp: Option[DataPair[_]], l: Double): Unit = {
    extractOdo(dp) match {
      // No charge used since the baseline: it stays, so the next reading counts this distance too.
      case Some(_) if lastOdoStart.isDefined && l == lastSoc =>
      case Some(v) =>
        if (lastOdoStart.isDefined) {
          // Baseline 3,000,000 mm at 80 percent, reading 3,500,000 at 75 percent: 500,000 / 5 =
          // 100,000 mm per percent, filed under the band of the new level.
          val fuelEconomy = (v - lastOdoStart.get) / math.abs(l - lastSoc)
          val k = getGroup(l)
          updateCurrentEntry(t, k, fuelEconomy)
          fleetActor.foreach { _ ! UpdateCurrentEntry(t, k, fuelEconomy) }
        }
        lastOdoStart = Some(v)
        lastSoc = l
      case _ =>
    }
  }

  override protected def recordNamekey: Try[String] = Try {
    s"${OrderedMetricsWithSourceDef.`type`}${companion.recDelim}$metricsGroup${if (source.nonEmpty) s"${companion.recDelim}${source.get}" else ""}"
  }

  private def updateCurrentEntry(t: Double, k: String, r: Double): Unit = {
    // Buckets by local calendar day: the start of t's day, in epoch seconds, using the zone offset
    // in force now, not on that day.
    val localDate = LocalDateTime.ofInstant(Instant.ofEpochSecond(t.toLong), ZoneId.systemDefault()).toLocalDate
    val odt = OffsetDateTime.now(ZoneId.systemDefault())
    val zoneOffset = odt.getOffset
    val ts = localDate.atStartOfDay().toEpochSecond(zoneOffset)
    updateCache(ts, k, r)
  }

  /**
   * Each map holds the day under the timestamp key as (day, 0L), plus each key's running mean and
   * count.
   */
  private def updateCache(ts: Double, k: String, r: Double): Unit = {
    def addNewEntry(): Unit = {
      val obj = mutable.Map.empty[String, (Double, Long)]
      obj(OrderedMetricsWithSource.timestamp) = (ts, 0L)
      obj(k) = updateMeanAndCount(r)
      metricsCacheList += obj
    }

    metricsCacheList.lastOption match {
      case Some(v) =>
        v.get(OrderedMetricsWithSource.timestamp) match {
          // Only the last map is checked, so a reading for another day, even an earlier one,
          // appends a new map instead of merging.
          case Some((time, 0L)) if time == ts =>
            v.get(k) match {
              case Some(value) => v(k) = updateMeanAndCount(r, value)
              case None => v(k) = updateMeanAndCount(r)
            }
          case _ => addNewEntry()
        }
      case _ => addNewEntry()
    }
  }

  override protected def getDataFromSCs(): Unit = {
    // Fills fleetActor later when it is still empty and the actor has a source.
    if (fleetActor.isEmpty && source.isDefined) {
      fleetActor = Some(Await.result(actorSystem.actorSelection(actorSystem / s"$metricsGroup").resolveOne(10 seconds), 10 seconds))
    }
  }

  /**
   * The record carries every cached daily map; the date and current metrics stay empty.
   */
  override protected def getInCacheRecord(namekey: String): OrderedMetricsWithSource =
    OrderedMetricsWithSourceDef.newHollowInstance(namekey)
      .withSubType(metricsGroup)
      .withSource(source)
      .withDateTime(Option.empty)
      .withUpd(Timestamp(System.currentTimeMillis()))
      .withCurrentMetrics(Option.empty)
      .withMetrics(metricsCacheList.map(_.toMap).toList)

  /**
   * When the record name differs from the last one, the old name is written with the cached maps
   * and the cache is cleared. Then the current name is written with whatever the cache holds.
   */
  protected def persistRecords(): Unit = {
    recordNamekey.foreach { n =>
      lastRecordName match {
        case Some(ln) if ln == n =>
        case Some(ln) =>
          OrderedMetricsWithSourceDef.crud.create(getInCacheRecord(ln))
          metricsCacheList.clear()
          lastRecordName = Some(n)
        case _ =>
          lastRecordName = Some(n)
      }
      if (source.isEmpty) log.debug("Persisted [{}]", n)
      OrderedMetricsWithSourceDef.crud.create(getInCacheRecord(n))
    }
  }
}

object PerSoCPercentCache extends PerSoCPercentCacheCompanion

sealed trait PerSoCPercentCacheCompanion extends OrderedMetricsWithSourceCacheCompanion {

  override val actorName: String = "PerSoCPercentCache"
  /**
   * Turns the km part of an odometer reading into mm.
   */
  final val kmToMmMult = 1000000
  val metricsGroup: String = "PerSoCPercent"
  val numJob: String = "num_jobs"
  val completedJobStatus: String = "Completed"
  val jobsPerSoCPercentage: String = "jobs_per_soc_percentage"

  def props(conn: Option[Connection],
            source: Option[String],
            persistRecord: Boolean,
            askInterval: FiniteDuration,
            persistInterval: FiniteDuration,
            newRecordInterval: FiniteDuration,
            dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[PerSoCPercentCache],
      conn,
      source,
      persistRecord,
      askInterval,
      persistInterval,
      newRecordInterval,
      dependency
    )

  /**
   * Messages the cache actors exchange; GetResultSet carries the open statement and connection so
   * its handler can close them.
   */
  protected trait PerSoCPercentCacheCmd

  case object Reconnect extends PerSoCPercentCacheCmd
  case class UpdateConn(conn: Connection) extends PerSoCPercentCacheCmd
  case class ResetJobData(t: Double, v: Double) extends PerSoCPercentCacheCmd
  case class AddJobData(t: Double, v: Double) extends PerSoCPercentCacheCmd
  case class AddNewData(t: Double, dp: Option[DataPair[_]], l: Double) extends PerSoCPercentCacheCmd
  case class ResetOdoStart(dp: Option[DataPair[_]], v: Double) extends PerSoCPercentCacheCmd
  case class UpdateCurrentEntry(t: Double, k: String, v: Double) extends PerSoCPercentCacheCmd
  case class GetResultSet(rs: ResultSet,
                          conn: Connection,
                          stmt: Statement,
                          ts: Double,
                          v: Double) extends PerSoCPercentCacheCmd
}
