/*
 * Builds Couchbase index-creation statements for the context's bucket and runs them on the shared
 * cluster. createIndex treats an existing index as success and retries only while the query
 * service is unavailable. createIqIndexes runs the five secondary statements in order and reports
 * whether all succeeded.
 */
package com.cyvovel.iqcore.persistence

import com.couchbase.client.core.error.{IndexExistsException, ServiceNotAvailableException}
import com.couchbase.client.scala.{Bucket, Cluster}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.duration.{FiniteDuration, _}
import scala.util.{Failure, Success, Try}

object CouchbaseIndex extends LazyLogging {
  private val context = PersistenceModuleImpl.context

  val primaryIndexQuery = s"CREATE PRIMARY INDEX ON `${context.bucket}`"

  /**
   * The CREATE INDEX prefix is added by the final map.
   */
  lazy val secondaryIndexQueries: List[String] = List(
    s"`meta_id_idx` ON `${context.bucket}`((meta().`id`))",
    s"`type_idx` ON `${context.bucket}`(`type`)",
    s"`dateTime_idx` ON `${context.bucket}`(dateTime)",
    s"`createDateTime_idx` ON `${context.bucket}`(createDateTime)",
    s"`type_subType_idx` ON `${context.bucket}`(`type`, subType)"
  ).map(x => s"CREATE INDEX $x")

  private val cluster: Cluster = PersistenceModuleImpl.cluster
  private val bkt: Bucket = PersistenceModuleImpl.bucket

  def createIndex(indexQuery: String, retry: Int = 5, delay: FiniteDuration = 5 seconds): Boolean = {
    val abnormalTerminationCode = 1
    var retriesLeft = retry

    // With retry 5, failures at 5, 4, 3 and 2 sleep and decrement, and a fifth failure exits,
    // giving five attempts.
    while (true) {
      cluster.query(indexQuery) match {
        case Success(_) =>
          logger.info("[{}] succeeded", indexQuery)
          return true
        case Failure(_: IndexExistsException) =>
          logger.info("[{}] succeeded. index already exists", indexQuery)
          return true
        case Failure(e: ServiceNotAvailableException) =>
          if (retriesLeft <= 1) {
            logger.error("Shutting down with exit code: [{}]. Error: {}", abnormalTerminationCode, e)
            Runtime.getRuntime.exit(abnormalTerminationCode)
          }
          logger.warn("[{}] failed. Query Service not available. Retry: [{}]", indexQuery, retriesLeft)
          // Try discards an interrupt, so retrying continues.
          Try(Thread.sleep(delay.toMillis))
          retriesLeft -= 1
        case Failure(e) =>
          logger.error("[{}] failed. Error: {}", indexQuery, e)
          return false
      }
    }
    // Only satisfies the return type, since the loop leaves by return or exit.
    false
  }

  def createIqIndexes(): Boolean = {
    secondaryIndexQueries
      .map(createIndex(_))
      .forall(_ == true)
  }

}
