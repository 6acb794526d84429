package com.cyvovel.mia.utils

import com.cyvovel.mia.ApplicationService
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

/**
  * MIA's PostgreSQL: the asynchronous Quill context and its JDBC twin.
  */
trait PersistenceModule extends ApplicationService.Service {
  def context: MiaPostgreSQLContext
  def jdbcContext: MiaPostgreSQLJdbcContext
}

/**
  * Connects with the settings under `persistence.postgres` (asynchronous context) and
  * `persistence.jdbc` (JDBC context), and registers itself as the application's PersistenceModule.
  */
class PersistenceModuleImpl(configurationModule: ConfigurationModule with ActorModule) extends PersistenceModule with LazyLogging {

  protected val config = configurationModule.config

  override lazy val context: MiaPostgreSQLContext = new MiaPostgreSQLContext(config.getConfig("persistence.postgres"))

  override lazy val jdbcContext: MiaPostgreSQLJdbcContext = new MiaPostgreSQLJdbcContext(config.getConfig("persistence.jdbc"))

  ApplicationService.register[PersistenceModule](this)

  /** True when the database answers. */
  override def start: Boolean = Try {
    val ctx = context
    import ctx._
    Await.result(ctx.executeQuery("SELECT 1", extractor = _ => 1)(scala.concurrent.ExecutionContext.global), 30.seconds)
  } match {
    case Success(_) => true
    case Failure(e) =>
      logger.error("PostgreSQL is not reachable", e)
      false
  }
}
