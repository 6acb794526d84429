package com.cyvovel.iqcore.computation

import akka.actor.ActorSystem
import akka.actor.Props
import akka.pattern.ask
import akka.pattern.pipe
import com.cyvovel.utils.ConfigurationModule
import com.cyvovel.utils.ActorModule
import com.cyvovel.utils.IntervalConverter
import com.cyvovel.iqcore.caching.{FleetStateCache => FSCache}
import com.cyvovel.iqcore.entities._
import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.Try
import scala.util.Success
import scala.util.Failure

/* todo: handle dynamic goals */
class InterGoalStatsCache(
  source: Option[String],
  persistRecord: Boolean,
  persistInterval: FiniteDuration,
  newRecordInterval: FiniteDuration,
  dependency: ConfigurationModule with ActorModule
) extends ComputeActor {
  override protected val companion = InterGoalStatsCache
  import companion._

  protected val config = dependency.config
  /**
   * The lookup is lazy, so it happens on first use and blocks for up to 5 seconds. It throws if
   * the actor cannot be resolved.
   */
  protected lazy val fleetStateCacheActor = Await.result(
    actorSystem.actorSelection(actorSystem / FSCache.actorName).resolveOne(5.seconds),
    5.seconds
  )
  implicit override protected val actorSystem: ActorSystem = dependency.system
  /**
   * Futures from asks and DB calls run on the db-operations-dispatcher.
   */
  implicit override protected val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

  val ODOMETER = "DataStore_OdometerKM_MM"
  val TIME = "time"
  val DISTANCE = "distance"

  protected var lastRecordName: Option[String] = None

  private[computation] val jobsCache = mutable.Map.empty[String, Job]
  private[computation] val segmentsCache: mutable.Map[(String, String), JobSegment] = mutable.Map.empty
  protected[computation] val segmentStatsCache = mutable.Map.empty[String, Map[String, Any]]
  /**
   * Each entry pairs a (start goal, stop goal) key with stats per metric, and each stat is a
   * (mean, deviation, count) tuple.
   */
  protected[computation] val interGoalStatsCache = mutable.Set.empty[((String, String), Map[String, InterGoalStats.Stats])]

  override def preStart() = {
    super.preStart
    timers.startPeriodicTimer(PersistTimerKey, PersistTimerKey, persistInterval)

    /* todo: consider using stash */
    preloadDataFromDb()
  }

  def recordNamekey = {
    val DELIM = "::"

    Try{
      // A failed assertion is caught by the Try, so a bad interval pair yields None instead of
      // throwing.
      assert{ newRecordInterval > persistInterval }

      docNameTimestamp(newRecordInterval) map { dt =>
        // The namekey format is type::period[::source]::timestamp.
        s"${InterGoalStatsDef.`type`}$DELIM${IntervalConverter.durationToPeriod(newRecordInterval)}${ if(source.nonEmpty){s"$DELIM${source.get}"} else {""} }$DELIM$dt"
      }
    } match {
      // A None timestamp also lands in the error branch.
      case Success(r @ Some(s)) => r
      case _ => {
        log.error("{}: Was not able to generate record namekey", source)
        None
      }
    }
  }

  override def receive: Receive = {
    // The timer always fires; persistRecord only controls whether a write follows.
    case PersistTimerKey => if(persistRecord) self ! PersistRecord
    case PersistRecord => persistRecord()
    case x: Job => processJob(x)
    case x: JobSegment => processJobSegment(x)
    case GetInCacheRecord => {
      val senderRef = sender
      recordNamekey match {
        // The reply is Some(record) or None when no namekey could be built.
        case Some(n) => senderRef ! Some(inCacheRecord(n))
        case None => senderRef ! None
      }
    }
    case PreloadData(dataPoints) => dataPoints.foreach(addPreloadDataToCache)
    case m @ _ => log.warning("{}: Unexpected msg: [{}]", source.getOrElse(""), m)
  }

  protected def persistRecord(): Unit = {
    recordNamekey.foreach{ n =>
      // The first call only remembers the name. When the name changes, the stats are cleared so
      // the new record starts empty. Each call writes the current record, even right after
      // clearing.
      lastRecordName match {
        case None => lastRecordName = Some(n)
        case Some(ln) if ln == n => /* nothing to do! */
        case Some(i @ _) => {
          InterGoalStatsDef.crud.create(inCacheRecord(i).withDateTime(IntervalConverter.concludedRecordTime(persistInterval, newRecordInterval)))
          interGoalStatsCache.clear()
          lastRecordName = Some(n)
          log.info("{}: new record generated.", source.getOrElse(""))
        }
      }

      InterGoalStatsDef.crud.create{
        inCacheRecord(n)
      }
    }
  }

  protected def inCacheRecord(namekey: String) = {
    // The timestamp is truncated to the unit of newRecordInterval.
    InterGoalStatsDef.newHollowInstance(namekey)
      .withDateTime(java.time.LocalDateTime.now.truncatedTo(IntervalConverter.durationToChronoUnit(newRecordInterval)))
      .withSource(source)
      .withDataPoints(interGoalStatsCache.toSet)
  }

  protected def processJob(j: Job): Unit = j.status match {
    // Pending and in-progress jobs are tracked. A completed job stays cached until its completed
    // segments are processed.
    case Job.State.Pending | Job.State.InProgress => jobsCache.update(j.namekey, j)
    // Only a tracked job takes the completed status, so its completed segments clear it; a job first
    // seen completed (e.g. listed by queueShowJobs at connect) has no tracked segment to clear it.
    case Job.State.Completed => if (jobsCache.contains(j.namekey)) jobsCache.update(j.namekey, j)
    case Job.State.Cancelled => {
      jobsCache.remove(j.namekey)
      segmentsCache.filterKeys(_._1 == j.namekey).foreach {js =>
        segmentsCache.remove(js._1)
      }
    }
    case _ => /* do nothing */
  }

  protected def processJobSegment(js: JobSegment): Unit = (js.status, js.subStatus) match {
    case (JobSegment.State.InProgress, JobSegment.SubState.Allocated) => {
      segmentsCache.update((js.job, js.namekey), js)

      // The first segment has no earlier goal, so no pair is recorded for it.
      if(js.seq > 1) {
        Try{
          // The .get throws when no cached segment of this job has seq - 1, which sends control to
          // the Failure branch below.
          segmentsCache.filterKeys{ k => k._1 == js.job }.find(_._2.seq == js.seq-1).get._2
        } match {
          case Success(ps) => {
            implicit val timeout: akka.util.Timeout = 100.millis
            Try(Await.result(fleetStateCacheActor ? FSCache.GetSourceData(js.robot.get, Some(ODOMETER::Nil)), timeout.duration)) match {
              case Success(o @ _) => {
                getOdometer(js.robot.get, o) match {
                  case Success(od) => {
                    // The previous segment's goal becomes the start of the pair and this segment's
                    // goal the stop. The stop fields hold -1 until the segment completes.
                    segmentStatsCache.update(
                      js.namekey,
                      Map(
                        "start" -> ps.goalName,
                        "stop" -> js.goalName,
                        "updStart" -> js.upd.millis,
                        "updStop" -> -1l,
                        "odoStart" -> od,
                        "odoStop" -> -1l
                      )
                    )
                  }
                  case Failure(err) => log.warning(s"Failed to transform odometer reading: [{}]. Error: {}", o, err)
                }
              }
              case Failure(err) =>  log.warning(s"Did not receive odometer reading. Error: {}", err)
            }
          }
          case Failure(err) => log.warning(s"Missing previous segment info for: [{}]. Error: {}", js, err)
        }
      }
    }
    case (JobSegment.State.Cancelled, _) => {
      clearCacheForJob(js.job)
    }
    case (JobSegment.State.Completed, _) => {
      /* Get odometer data, etc. and call a function to crunch the numbers for updating cache */
      if(segmentsCache.find(_._1 == (js.job, js.namekey)).isDefined) {
        segmentsCache.update((js.job, js.namekey), js)

        if (js.seq > 1) {
          implicit val timeout: akka.util.Timeout = 100.millis
          Try(Await.result(fleetStateCacheActor ? FSCache.GetSourceData(js.robot.get, Some(ODOMETER :: Nil)), timeout.duration)) match {
            case Success(o@_) => {
              getOdometer(js.robot.get, o) match {
                case Success(od) => {
                  Try{ segmentStatsCache(js.namekey) } match {
                    case Success(os) => {
                      segmentStatsCache.update(
                        js.namekey,
                        Map(
                          "start" -> os("start"),
                          "stop" -> os("stop"),
                          "updStart" -> os("updStart"),
                          "updStop" -> js.upd.millis,
                          "odoStart" -> os("odoStart"),
                          "odoStop" -> od
                        )
                      )

                      /* todo: consider calculating stats separately, and having a separate stats cache for calculated inter-goal data */
                      val ss = Try {
                        segmentStatsCache.remove(js.namekey).get
                      }
                      ss match {
                        // The stop values stay at -1 until completion, so only segments with both
                        // stop readings produce stats. TIME is the difference in upd millis and
                        // DISTANCE is the difference in odometer millimetres.
                        case Success(s) if s("updStop").asInstanceOf[Long] > 0l && s("odoStop").asInstanceOf[Long] > 0l => {
                          updateStatsCache((s("start").toString, s("stop").toString), (TIME, (s("updStop").asInstanceOf[Long] - s("updStart").asInstanceOf[Long]).toDouble))
                          updateStatsCache((s("start").toString, s("stop").toString), (DISTANCE, (s("odoStop").asInstanceOf[Long] - s("odoStart").asInstanceOf[Long]).toDouble))
                        }
                        case _ => /* segment advent was not recorded - so nothing to do */
                      }
                    }
                    case _ => log.warning("{}: Segment advent was not recorded for [{}]", source.getOrElse(""), js.namekey)
                  }
                }
                case Failure(err) => log.warning(s"Failed to transform odometer reading: [{}]. Error: {}", o, err)
              }

              // todo: waiting for future above defeats purpose of it being async
              jobsCache.get(js.job).map(_.status) match {
                case Some(Job.State.Completed) => clearCacheForJob(js.job)
                case _ => /* nothing to do */
              }
            }
            case Failure(err) => log.warning(s"Did not receive odometer reading. Error: {}", err)
          }
        }
        else jobsCache.get(js.job).map(_.status) match {
          case Some(Job.State.Completed) => clearCacheForJob(js.job)
          case _ => /* nothing to do */
        }
      }
    }
    case _ => /* nothing else to do */
  }

  /**
   * The value comes from the first ODOMETER pair for the robot. A wrong reply type, a missing pair
   * or an unparsable value each become a Failure.
   */
  protected[computation] def getOdometer(robot: String, o: Any): Try[Long] = Try {
    parseOdometer{
      o.asInstanceOf[FSCache.DataPairsWithSources]
        .dataPairsWithSource(robot)
        .filter{ p => p.name == ODOMETER }
        .head.value.toString
    }.get
  }

  /**
   * Segment stats are keyed by segment namekey, the second part of the segments key.
   */
  protected def clearCacheForJob(j: String): Unit = {
    jobsCache.remove(j)
    segmentsCache.filterKeys(_._1 == j)
      .foreach{js =>
        segmentsCache.remove(js._1)
        segmentStatsCache.remove(js._1._2)
      }
  }

  protected def updateStatsCache(key: (String, String), p: (String, Double)) = {
    val oldEntry = interGoalStatsCache.find(_._1 == key) match {
      case Some(s) => s
      case None => (key, Map.empty[String, InterGoalStats.Stats])
    }

    // A metric seen for the first time starts from zero mean, deviation and count, so its first
    // mean equals the sample.
    val (oldMean, oldStdDev, oldCount) = oldEntry._2.getOrElse(p._1, (0.0, 0.0, 0l))
    val newCount = oldCount + 1l
    // The mean is rounded to a whole number. With oldMean 10, oldCount 2 and a sample of 13, the
    // result is round(33 / 3) = 11.0.
    val exactMean: Double = (oldMean * oldCount + p._2)/newCount
    val newMean: Double = exactMean.round

    /*
     * Explanation of variance calculation below:
     * 1. Variance is defined as: V = E(X^2) - [E(X)]^2 .... (1)
     * 2. Standard Deviation is defined as: S = sqrt(V) .... (2)
     *   2a.  from (1) and (2), S = sqrt{ E(X^2) - [E(X)]^2 } .... (3)
     * 3. E(X) is simply the mean, so [E(X)]^2 is just mean square, calculated simply enough from the just calculated newMean
     * 4. E(X^2) means "expected value of the squares" or "mean of the squares", calculated as follows:
     *   4a. Sum of squares for N number of items is: N * [ V + (E(X))^2 ] .... (4)
     *   4b. from (1) and (4), Sum of squares for N number of items is: N * [ E(X^2) - [E(X)]^2 + (E(X))^2 ] = N * E(X^2) .... (5)
     *   4c. Sum of squares for N+1 number of items is: (N+1) * [ V' + (E(X'))^2 ], where V' is the variance with the extra item, and E(X') is the mean with the extra item
     *       ... this is equal to: (N * E(X^2)) + p^2 (why? consider that expanding out from N items to N+1 items is akin to what happens when evaluating E(X^2) only at the very last step), therefore:
     *               (N * E(X^2)) + p^2
     *       E'(X^2) = ------------------
     *                         N+1
     *   4d. from 4b, 4c and 4d:
     *                  (N * E(X^2)) + p^2      (N * {V + [E(X)]^2}) + p^2
     *       E'(X^2) = ------------------- =  ---------------------------- = (V*N + [E(X)]^2*N + p^2)/(N+1)
     *                        N+1                          N+1
     *
     *   4e. Substituting the new mean before rounding (exactMean) for E(X), so V is not below 0
     * 5. Substituting results of 4e, 3 and 2 in 1 (and rounding resulting standard deviation) we get:
     *                                       ___________________________
     *                                      /  p^2 + N*(V + oldMean^2)  )
     *  newStdDev(i.e. Standard Dev.) = \  /  ----------------------     - exactMean^2
     *                                   \/              N
     *
     */
    val newStdDev: Double = scala.math.sqrt(
      ((scala.math.pow(p._2, 2) + oldCount*(scala.math.pow(oldStdDev, 2) + scala.math.pow(oldMean, 2)))/newCount) - scala.math.pow(exactMean, 2)
    ).round

    // Worked example: a first sample of 5 gives mean 5 and deviation 0. A second sample of 7 gives
    // mean 6 and deviation sqrt((49 + 1 * (0 + 25)) / 2 - 36) = 1. The old tuple is removed before
    // the new one is added, so each goal pair keeps one entry.
    val newEntry = (oldEntry._1, oldEntry._2.updated(p._1, (newMean, newStdDev, newCount)))

    /* todo: check result/return value */
    interGoalStatsCache.remove(oldEntry)
    interGoalStatsCache.add(newEntry)
  }

  /**
   * The current record is read asynchronously and delivered to self as PreloadData. Entries are
   * merged into whatever the cache holds by then.
   */
  protected def preloadDataFromDb(): Unit = recordNamekey foreach {n =>
    InterGoalStatsDef.crud.read[InterGoalStats](n).map{rpo =>
      PreloadData(rpo.map(_.dataPoints))
    } pipeTo self onFailure {
      case e => log.warning("{}: DB read for [{}] failed: {}", source.getOrElse(""), n, e)
    }
  }

  protected def addPreloadDataToCache(dataPoints: Set[((String, String), Map[String, InterGoalStats.Stats])]): Unit = {
    // The stored entry of a pair replaces one computed before the preload arrived.
    dataPoints.foreach{ d => interGoalStatsCache.retain(_._1 != d._1); interGoalStatsCache.add(d) }
    log.info("{}: Populated in memory [{}] cache from db", source.getOrElse(""), actorName)
  }

  /* todo: move parse to entity */
  def parseOdometer(odometer: String): Option[Long] = {
    // The millimetre part must contain a dot, so "345 mm" does not match and the result is None.
    val patt = """(\d*)\skm,\s([\d]*\.\d*)\smm""".r
    patt.findFirstMatchIn(odometer.stripMargin).fold(Option.empty[Long]) {pm =>
      // Kilometres are scaled to millimetres and the rounded millimetre part is added, so "12 km,
      // 345.6 mm" gives 12 * 1000000 + 346 = 12000346.
      Try(pm.group(1).toLong * 1000000 + pm.group(2).toDouble.round) match {
        case Success(r) => Some(r)
        case Failure(err) => {
          log.error(s"Failed to parse odomter: [{}]. Error: {}", odometer, err)
          None
        }
      }
    }
  }
}

object InterGoalStatsCache extends InterGoalStatsCacheCompanion

trait InterGoalStatsCacheCompanion extends ComputeActorCompanion {
  override val actorName = "InterGoalStatsCache"

  def props(
    source: Option[String], persistRecord: Boolean,
    persistInterval: FiniteDuration, newRecordInterval: FiniteDuration,
    dependency: ConfigurationModule with ActorModule
  ): Props = Props(classOf[InterGoalStatsCache], source, persistRecord, persistInterval, newRecordInterval, dependency)

  sealed trait InterGoalStatsCacheCmd extends ComputeActorCmd
  case class PreloadData(dataPoints: Option[Set[((String, String), Map[String, InterGoalStats.Stats])]]) extends InterGoalStatsCacheCmd
}
