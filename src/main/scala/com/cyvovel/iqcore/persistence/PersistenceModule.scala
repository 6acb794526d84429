/*
 * Manages a Couchbase connection. Each companion object lazily builds, from its own configuration,
 * a context, the cluster connection, a bucket and its default collection, and can POST scheduler
 * thread counts over HTTP. PersistenceModuleImpl wraps one companion. start stores the context and
 * forces the lazy connection, configure sends the thread counts and checks the reply, and stop
 * disconnects. context throws until start has succeeded.
 */
package com.cyvovel.iqcore.persistence

import com.couchbase.client.scala.{Bucket, Cluster, Collection}
import com.cyvovel.utils.ConfigurationModuleImpl
import com.typesafe.config.Config
import com.typesafe.scalalogging.LazyLogging
import scalaj.http.Http

import scala.reflect.ClassTag
import scala.util.{Failure, Success, Try}

sealed trait PersistenceModuleCompanion {

  val config: Config

  /**
   * A new IqCouchbaseContext is built from config on every call.
   */
  def context: IqCouchbaseContext = new IqCouchbaseContext(config)

  /**
   * Connects on first access, and get throws if connecting failed; a lazy val whose initializer
   * throws stays uninitialized, so the next access tries again.
   */
  lazy val cluster: Cluster = Cluster.connect(context.host, context.user, context.password).get

  /**
   * Sends the reader and writer thread counts as a form-encoded POST with basic auth; asString
   * runs the request and waits for the reply.
   */
  def set_cb_configuration = Http(context.url)
    .postData(s"num_reader_threads=${context.num_readers}&num_writer_threads=${context.num_writers}")
    .header("Content-Type", "application/x-www-form-urlencoded")
    .header("Charset", "UTF-8")
    .auth(context.user,context.password)
     .asString

  protected def bucket(bucket: String): Bucket = cluster.bucket(bucket)
  /**
   * Shares its name with the method above and resolves the configured bucket name once.
   */
  lazy val bucket: Bucket = bucket(context.bucket)
  lazy val defaultCollection: Collection = bucket.defaultCollection

}

class PersistenceModuleImpl(config: Config, companion: PersistenceModuleCompanion) extends PersistenceModule {
  private var innerContext: Option[IqCouchbaseContext] = None

  val tag: ClassTag[PersistenceModule] = ClassTag(classOf[PersistenceModule])

  def isRunning: Boolean = innerContext.isDefined

  /**
   * Returns true only when this call connects; a module that is already running returns false.
   */
  def start: Boolean = {
    if (!isRunning) {
      this.synchronized {
        Try {
          innerContext = Some(companion.context)
          companion.cluster
        } match {
          case Success(_) =>
            logger.info("Successfully connected to couchbase cluster.")
            isRunning
          case Failure(ex) =>
            // Clears the context set above, so isRunning reports false after a failed connection.
            innerContext = None
            logger.error("Failed to connect to couchbase cluster. Error: {}",ex)
            false
        }
      }
    } else { false }
  }

  def configure(): Unit = {
    this.synchronized {
      // Only a 202 whose body is exactly this JSON, echoing the configured thread counts, counts
      // as configured.
      Try(companion.set_cb_configuration) match {
        case Success(response)
        if response != null
          && s"""{"num_reader_threads":${companion.context.num_readers},"num_writer_threads":${companion.context.num_writers}}""".equals(response.body)
          && 202 == response.code =>
          logger.info("Successfully configured couchbase Scheduler threads.")
        case Success(response) if response != null =>
          logger.info("Failed to configure couchbase cluster.")
        case Failure(ex) =>
          logger.error("Failed to configure couchbase cluster. Error: {}",ex)
      }
    }
  }

  /**
   * innerContext stays set, so isRunning still reports true after stop.
   */
  def stop: Boolean = Try(companion.cluster.disconnect()) match {
    case Success(_) =>
      logger.info("Successfully disconnected from couchbase cluster.")
      true
    case Failure(ex) =>
      logger.error("Failed to disconnect from couchbase cluster. Error: {}",ex)
      false
  }

  override def context: IqCouchbaseContext = {
    // Before a successful start, get throws NoSuchElementException, which is wrapped here in a
    // RuntimeException.
    Try(innerContext.get) match {
      case Success(c) => c
      case Failure(err) => throw new RuntimeException("Couchbase Context is unavailable", err)
    }
  }
}

object PersistenceModuleImpl extends PersistenceModuleCompanion{
  override val config: Config = new ConfigurationModuleImpl().config
}
object TestPersistenceModuleImpl extends PersistenceModuleCompanion {
  /**
   * Uses only the test-data-override subsection of the loaded configuration.
   */
  override val config: Config = new ConfigurationModuleImpl().config.getConfig("test-data-override")
}

class IqPersistenceModule(config: Config) extends PersistenceModuleImpl(config, PersistenceModuleImpl)
class IqTestPersistenceModule(config: Config) extends PersistenceModuleImpl(config, TestPersistenceModuleImpl)

sealed trait PersistenceModule extends LazyLogging {
  def context: IqCouchbaseContext
}
