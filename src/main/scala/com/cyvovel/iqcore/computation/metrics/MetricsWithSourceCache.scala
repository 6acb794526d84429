/*
 * Builds the base for a periodic compute actor that keeps metrics per source: it names the
 * datastore record for the current interval and maps metric names between cache and stored forms.
 * It also keeps running means, and loads nothing from the datastore at start. The companion gives
 * the actor name and second/millisecond conversions.
 */
package com.cyvovel.iqcore.computation.metrics

import scala.concurrent.ExecutionContext
import scala.concurrent.duration._
import scala.util.{Try, Success, Failure}

import com.cyvovel.utils.IntervalConverter
import com.cyvovel.iqcore.computation._

trait MetricsWithSourceCache extends ComputeActorPeriodic {
  protected val companion: T forSome { type T <: MetricsWithSourceCacheCompanion }
  protected val metricsGroup: String

  import companion._

  lazy val dataStorePrefix = config.getString("arNetworking.dataStorePrefix")
  
  implicit lazy protected val ec: ExecutionContext =
    actorSystem.dispatchers.lookup("db-operations-dispatcher")

  /**
   * Joins the type, metrics group, interval period, the source when present and the interval
   * timestamp with recDelim. A None timestamp becomes a MatchError failure, and Try also catches a
   * failed assertion.
   */
  protected def recordNamekey : Try[String] = Try
  {
    // precondition for recordNamekey
    assert(newRecordInterval > persistInterval)

    docNameTimestamp(newRecordInterval) map {

      dt =>
        MetricsWithSourceDef.`type` + recDelim +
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

  def toPersist(metric: String, prefix: String = "Ave_"): String =
    prefix + metric
  
  def toCache(metric: String, prefix: String = "Ave_"): String =
    // Drops as many leading characters as the prefix has without checking them, so
    // toCache(toPersist(m)) gives back m. A name shorter than the prefix throws.
    metric.substring(prefix.length)
  
  /**
   * Folds n into mean o._1 over o._2 samples: from (4.0, 2), n = 7 gives ((7 + 8) / 3, 3) = (5.0,
   * 3).
   */
  protected def updateMeanAndCount(n: Double,
    o: (Double, Long) = (0.0, 0L)): (Double, Long) =
    ((n + (o._1 * o._2)) / (o._2 + 1),
     o._2 + 1)

  override protected def getInCacheRecord(namekey: String): MetricsWithSource
  
  // Nothing is preloaded from the datastore for this cache.
  override protected def preloadDataFromDb(retry: Int,
    delay: FiniteDuration): Unit = {
  }
}

trait MetricsWithSourceCacheCompanion extends ComputeActorCompanion {
  val actorName = "MetricsWithSourceCache"
  
  protected trait MetricsWithSourceCmd
  def toSecs(millis: Long): Long = millis/1000
  def toMillis(secs: Long): Long = secs*1000
}
