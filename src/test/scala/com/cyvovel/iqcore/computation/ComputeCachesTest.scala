/*
 * Drives the heatmap, battery, per-SoC, inter-goal and iqpulse caches by sending them messages
 * directly and asking for their in-cache record. All tests share one actor system built from the
 * fixture's settings; the per-class lifecycle keeps it alive across tests, and stop terminates it.
 * Each cache is made with persistRecord = false. The fleet state cache starts lazily, only when a
 * test first registers a robot in it.
 */
package com.cyvovel.iqcore.computation

import java.sql.DriverManager

import akka.actor.{ActorRef, ActorSystem}
import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.arnetworking.{ArClientList, ArRobotConnectionInfo}
import com.cyvovel.iqcore.IqCoreFixture
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.caching.FleetStateCache.DataPairsWithSources
import com.cyvovel.iqcore.computation.heatmap.{LocationBasedHeatMap, LocationBasedHeatMapCache, LocationBasedHeatMapDataPoint}
import com.cyvovel.iqcore.computation.metrics.{BatteryMetricsCache, OrderedMetricsWithSource, PerSoCPercentCache}
import com.cyvovel.iqcore.entities.{DataPair, JobSegment}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.monitoring.iqpulse.{IqPulseInfo, IqPulseInfoCache}
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, Test, TestInstance}

import scala.concurrent.Await
import scala.concurrent.duration._

/** The heatmap, battery, per-SoC metrics, inter-goal and iqpulse caches on the settings of iqcore.conf; no timer of
  * theirs fires here. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class ComputeCachesTest {
  // The settings of all iq-core tests (no test writes these caches' records, so their preload finds none).
  IqCoreFixture()
  /**
   * This runs after IqCoreFixture() in the constructor body, so the configuration it loads comes
   * from the fixture's file.
   */
  private val dependency = new ConfigurationModuleImpl with ActorModuleImpl
  private val system: ActorSystem = dependency.system
  private implicit val timeout: Timeout = Timeout(5.seconds)
  /**
   * It is lazy so the actor is created once, on first use, under FleetStateCache.actorName;
   * creating a second actor with that name in the same system would fail.
   */
  private lazy val fleetState = system.actorOf(FleetStateCache.props(dependency), FleetStateCache.actorName)

  /**
   * Asks with the companion's GetInCacheRecord, casts the reply to Option[T] and unwraps it. A
   * None reply throws NoSuchElementException, and no reply within 5 s throws a timeout; either
   * fails the test.
   */
  private def record[T](cache: ActorRef, companion: ComputeActorCompanion): T =
    Await.result(cache ? companion.GetInCacheRecord, 5.seconds).asInstanceOf[Option[T]].get

  /**
   * Builds one DataPairsWithSources message that maps each robot name to the set of its DataPairs.
   * If a robot name is given twice, toMap keeps the last entry.
   */
  private def pairs(robots: (String, Seq[(String, Any)])*) =
    DataPairsWithSources(robots.map { case (r, ps) => r -> ps.map { case (n, v) => DataPair(n, v): DataPair[_] }.toSet }.toMap)

  @Test
  def heatmapCountsEachEntryIntoACellAndAveragesTheDataStoreValue(): Unit = {
    // The expected points fit 10-wide cells keyed by their centre. (23.7,-3) and (21,-1) both land
    // in the cell centred at (25,-5), so their values 80 and 60 give a mean of 70 over 2 entries.
    val soc = "DataStore_BatteryStateOfCharge"
    val cache = system.actorOf(LocationBasedHeatMapCache.props(None, Some(soc), 10, persistRecord = false,
      1.hour, 30.minutes, 1.hour, dependency))
    def at(x: Double, y: Double, v: Int) = Seq("DataStore_RobotX" -> BigDecimal(x), "DataStore_RobotY" -> BigDecimal(y), soc -> v)
    cache ! pairs("r1" -> at(23.7, -3, 80), "r2" -> at(21, -1, 60))
    // The (2,2) point comes from the empty source name, so it is dropped, and 99 never reaches the
    // (5,5) cell.
    cache ! pairs("r1" -> at(24, -2, 10), "" -> at(2, 2, 99))   // same cell again: not counted; no source: ignored
    // This is r1's first entry in the (5,5) cell, so that cell gets 50 with a count of 1.
    cache ! pairs("r1" -> at(2, 2, 50))
    cache ! pairs("r2" -> at(-0.5, 0.5, 1))
    val points = record[LocationBasedHeatMap](cache, LocationBasedHeatMapCache).dataPoints
    assertEquals(Set(
      LocationBasedHeatMapDataPoint((70.0, 2L), (25.0, -5.0)),
      LocationBasedHeatMapDataPoint((50.0, 1L), (5.0, 5.0)),
      LocationBasedHeatMapDataPoint((1.0, 1L), (-5.0, 5.0))), points)
  }

  @Test
  def batteryMetricsKeepOneMeanPerValueAndIntraPeriod(): Unit = {
    // The battery cache is made with an extra Some(50.minutes) argument; none of its timers fires
    // during the test.
    val cache = system.actorOf(BatteryMetricsCache.props(None, persistRecord = false, 1.hour, 30.minutes, 1.hour,
      Some(50.minutes), dependency))
    // The values come as an Int, a BigDecimal and strings, to check which of them the cache can
    // read.
    cache ! pairs("r1" -> Seq("DataStore_BatteryStateOfCharge" -> 80, "DataStore_Battery1CellImbalance" -> "0.02"),
      "r2" -> Seq("DataStore_BatteryStateOfCharge" -> BigDecimal(60), "DataStore_OdometerKM_MM" -> 5, "DataStore_BatteryVoltage" -> "n/a"))
    val metrics = record[OrderedMetricsWithSource](cache, BatteryMetricsCache).metrics
    assertEquals(1, metrics.size)
    val m = metrics.head
    // 80 and BigDecimal(60) are averaged together into 70.0 over 2 readings.
    assertEquals((70.0, 2L), m("DataStore_BatteryStateOfCharge"))
    // The string "0.02" is stored as 2.0.
    assertEquals(2.0, m("DataStore_Battery1CellImbalance")._1, 1e-9)
    // The odometer value and the unreadable "n/a" voltage leave no key in the record.
    assertEquals(Set("timestamp", "DataStore_BatteryStateOfCharge", "DataStore_Battery1CellImbalance"), m.keySet)
    // The record's timestamp is a multiple of 3000.
    assertEquals(0L, m("timestamp")._1.toLong % 3000)
  }

  @Test
  def perSoCPercentGroupsByTensAndGetsANewConnectionForLaterJobsPerCharge(): Unit = {
    val robot = s"soc${System.nanoTime}"
    // Registers the robot with the fleet state cache before its per-robot cache is created.
    fleetState ! ArClientList(List(ArRobotConnectionInfo(robot, "", 1, "", "")))
    // A cache with no connection and no robot is started under PerSoCPercentCache.metricsGroup,
    // alongside the per-robot one created below.
    system.actorOf(PerSoCPercentCache.props(None, None, persistRecord = false, 1.hour, 30.minutes, 1.hour, dependency), PerSoCPercentCache.metricsGroup)
    // Needs a reachable PostgreSQL at the configured postgres settings, since the connection is
    // really opened before it is closed.
    val c = dependency.config.getConfig("postgres")
    val closed = DriverManager.getConnection(s"jdbc:postgresql://${c.getString("host")}:${c.getInt("port")}/${c.getString("db")}",
      c.getString("user"), c.getString("password"))
    closed.close()   // as handleResultSet leaves it after a query
    val cache = system.actorOf(PerSoCPercentCache.props(Some(closed), Some(robot), persistRecord = false, 1.hour, 30.minutes,
      1.hour, dependency), s"${PerSoCPercentCache.actorName}_$robot")
    // Seconds since the epoch, as a Double.
    val t = System.currentTimeMillis / 1000.0
    def odo(km: Int) = Some(DataPair("DataStore_OdometerKM_MM", s"$km km 0 mm"))
    cache ! PerSoCPercentCache.ResetOdoStart(odo(1), 60.5)
    cache ! PerSoCPercentCache.AddNewData(t, odo(2), 60.5)   // no charge used: not counted, the baseline stays
    // The odometer goes from 1 to 3 km while charge drops from 60.5 to 50.5. The entry lands under
    // "50-59", the tens group of 50.5.
    cache ! PerSoCPercentCache.AddNewData(t, odo(3), 50.5)
    // Starts the job window 60 s before t, at 70.5 %.
    cache ! PerSoCPercentCache.ResetJobData(t - 60, 70.5)
    // Declared as a def, so every check in the polling loop below asks the cache again.
    def metrics = record[OrderedMetricsWithSource](cache, PerSoCPercentCache).metrics.head
    cache ! PerSoCPercentCache.AddJobData(t, 50.5)   // on a closed connection: asks for a new one, then queries
    val deadline = 20.seconds.fromNow
    // Polls every 300 ms for up to 20 s, because the job count appears only after the new
    // connection's query has run.
    while (!metrics.contains(PerSoCPercentCache.jobsPerSoCPercentage) && deadline.hasTimeLeft()) Thread.sleep(300)
    assertEquals((200000.0, 1L), metrics("50-59"))   // 2 km over 10 % of charge, from 60.5 % to 50.5 %
    assertFalse(metrics.contains("60-69"))
    assertTrue(metrics.contains(PerSoCPercentCache.jobsPerSoCPercentage))
  }

  @Test
  def interGoalStatsKeepTheDeviationOfSamplesCloserThanTheirMean(): Unit = {
    val robot = s"goals${System.nanoTime}"
    fleetState ! ArClientList(List(ArRobotConnectionInfo(robot, "", 1, "", "")))
    // Gives the fleet state an odometer reading for the robot before any segments arrive.
    fleetState ! FleetStateCache.UpdateDataPair(robot, DataPair("DataStore_OdometerKM_MM", "1 km, 0.5 mm"))
    val cache = system.actorOf(InterGoalStatsCache.props(Some(robot), persistRecord = false, 30.minutes, 1.hour, dependency))
    // Each segment's namekey is job-seq, and it is already Allocated to the test robot.
    def segment(job: String, seq: Int, goal: String, status: JobSegment.State, at: Long) = JobSegment.defaultInstance.copy(
      namekey = s"$job-$seq", job = job, seq = seq, goalName = goal, robot = Some(robot), status = status,
      subStatus = JobSegment.SubState.Allocated, upd = Timestamp(at))
    for ((job, millis) <- Seq("J1" -> 1L, "J2" -> 2L)) {   // G1 to G2 in 1 ms, then in 2 ms
      cache ! segment(job, 1, "G1", JobSegment.State.InProgress, 1000)
      cache ! segment(job, 2, "G2", JobSegment.State.InProgress, 1000)
      cache ! segment(job, 2, "G2", JobSegment.State.Completed, 1000 + millis)
    }
    // The data points are keyed by the pair (from goal, to goal).
    val stats = record[InterGoalStats](cache, InterGoalStatsCache).dataPoints.toMap.apply(("G1", "G2"))
    assertEquals((2.0, 1.0, 2L), stats("time"))   // mean 1.5 and deviation 0.5, each rounded half up
  }

  @Test
  def iqPulseAnswersWithItsIntraDayRecord(): Unit = {
    val cache = system.actorOf(IqPulseInfoCache.props(persistRecord = false, 1.hour, 1.hour, 1.day, dependency))
    // This request is answered with an IqPulseInfo itself, not an Option, so it skips the record
    // helper.
    assertTrue(Await.result(cache ? IqPulseInfoCache.GetInCacheIntraDayRecord, 5.seconds).isInstanceOf[IqPulseInfo])
  }

  @AfterAll
  def stop(): Unit = {
    // The per-class lifecycle lets this non-static @AfterAll shut down the system shared by every
    // test.
    Await.ready(system.terminate(), 10.seconds)
  }
}
