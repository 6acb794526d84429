/*
 * Builds the base for a periodic compute actor that keeps an ordered list of metric maps per
 * source, each value a (mean, count) pair. At launch, preloadDataFromDb reads the record that
 * recordNamekey names for the current interval and retries through the scheduler while nothing
 * comes back. It pipes each result to the actor as a PreloadData message, and
 * addPreloadDataToCache copies every stored map into metricsCacheList.
 */
package com.cyvovel.iqcore.computation.metrics

import scala.collection.mutable.{Map => MutMap, ListBuffer}
import scala.concurrent.duration._
import scala.concurrent.ExecutionContext
import scala.util.{Try, Success, Failure}

import com.cyvovel.utils.IntervalConverter
import com.cyvovel.iqcore.computation._

trait OrderedMetricsWithSourceCache extends ComputeActorPeriodic {
  protected val companion: T forSome { type T <: OrderedMetricsWithSourceCacheCompanion }
  protected val metricsGroup: String

  import companion._

  implicit lazy protected val ec: ExecutionContext =
    actorSystem.dispatchers.lookup("db-operations-dispatcher")
  
  /**
   * Holds one mutable map for each position in the stored record's metrics, appended in that order
   * by addPreloadDataToCache.
   */
  protected val metricsCacheList = ListBuffer.empty[MutMap[String, (Double, Long)]]
  lazy protected val dataStorePrefix = config.getString("arNetworking.dataStorePrefix")
  protected var lastRecordName: Option[String] = Option.empty[String]

  private lazy val preloadScheduler = context.system.scheduler
  
  /**
   * Only the leading type differs from the key the unordered metrics cache builds.
   */
  protected def recordNamekey : Try[String] = Try
  {
    // precondition for recordNamekey
    assert(newRecordInterval > persistInterval)

    docNameTimestamp(newRecordInterval) map {

      dt =>
        OrderedMetricsWithSourceDef.`type` + recDelim +
        metricsGroup + recDelim +
        IntervalConverter.durationToPeriod(newRecordInterval) +
        (if (source.nonEmpty) s"${recDelim}${source.get}" else "") +
          recDelim + dt
    }
  } match {

    case Success(Some(n: String)) => Success(n)
    case Success(None) => Failure(new MatchError("RecordInterval is malformed"))
    case Failure(ex: Throwable) => Failure(ex)
  }
  
  protected def updateMeanAndCount(n: Double,
    o: (Double, Long) = (0.0, 0L)): (Double, Long) =
    ((n + (o._1 * o._2)) / (o._2 + 1),
     o._2 + 1)
  
  /**
   * Preloads data from the datastore to populate the in memory cache on launch.
   *
   *  @param retry No. of retries before giving up on fetching data.
   *  @param delay  Time delay before retry.
   */
  override protected def preloadDataFromDb(retry: Int, delay: FiniteDuration) {

    import akka.pattern.pipe

    val scheduler = preloadScheduler

    // A retry count of zero or less stops the chain. A key that fails to build also skips the
    // read, with no later retry.
    if (retry > 0)
    {
      recordNamekey foreach {

        n =>
          OrderedMetricsWithSourceDef.crud.read[OrderedMetricsWithSource](n).recover
          {
            // A failed read is logged and treated as a missing record, so it takes the retry path
            // below.
            case e: Throwable =>
              log.warning("{}: DB read for [{}] failed: {}", source, n, e)
              Option.empty[OrderedMetricsWithSource]
          }.map
          {
            case None =>
              // Schedules the next try with one fewer retry. The empty result is still piped now,
              // so the actor can get several PreloadData(None) messages before data arrives.
              scheduler.scheduleOnce(delay) {
                preloadDataFromDb(retry - 1, delay)
              }

              Option.empty[OrderedMetricsWithSource]

            case other => other
          }.map { PreloadData(_) } pipeTo self
      }
    }
  }

  protected def addPreloadDataToCache(data: OrderedMetricsWithSource) {

    data.metrics foreach {
      m =>
        // Copies each stored map's entries into a new mutable map that the cache can update.
        metricsCacheList += (MutMap[String, (Double, Long)]() ++= m)
    }

    log.info("{}: Populated in memory [{}] cache from db", source.getOrElse(""), metricsGroup)
  }
}

trait OrderedMetricsWithSourceCacheCompanion extends ComputeActorCompanion {
  override val actorName = "OrderedMetricsWithSourceCache"
  
  protected trait OrderedMetricsWithSourceCmd
  case class PreloadData(orderedMetricsWithSource: Option[OrderedMetricsWithSource]) extends OrderedMetricsWithSourceCmd
}
