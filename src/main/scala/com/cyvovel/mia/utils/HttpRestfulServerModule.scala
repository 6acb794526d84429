/*
 * Binds the HTTP server when start is called, hands each accepted connection to the subclass's
 * flow, and keeps the binding so stop can release it. The actor system and materializer come from
 * the dependency module on first use.
 */
package com.cyvovel.mia.utils

import akka.NotUsed
import akka.actor.ActorSystem
import akka.http.scaladsl.Http
import akka.http.scaladsl.model.{HttpRequest, HttpResponse}
import akka.stream.Materializer
import akka.stream.scaladsl.{Flow, Sink}
import com.cyvovel.mia.ApplicationService
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

/**
  * An HTTP server on `rest.host`:`rest.port`; each accepted connection is served by `flow` with
  * the connection's id.
  */
trait HttpRestfulServerModule extends ApplicationService.Service with LazyLogging {
  protected val dependency: ConfigurationModule with ActorModule

  implicit lazy val actorSystem: ActorSystem = dependency.system
  implicit lazy val materializer: Materializer = Materializer(actorSystem)

  lazy val host: String = dependency.config.getString("rest.host")
  lazy val port: Int = dependency.config.getInt("rest.port")

  /**
   * The field is volatile because start sets it and stop may read it on another thread.
   */
  @volatile var binding: Option[Http.ServerBinding] = None

  def flow(connectionID: ID): Flow[HttpRequest, HttpResponse, NotUsed]

  /**
   * Blocks up to 30 seconds for the bind; a bind error or timeout is logged and reported as false.
   * Each connection's id joins its local and remote addresses.
   */
  override def start: Boolean = Try(Await.result(
    Http().newServerAt(host, port).connectionSource()
      .to(Sink.foreach(c => c.handleWith(flow(ID(HttpRestfulServerModule.Connection, s"${c.localAddress}-${c.remoteAddress}")))))
      .run(), 30.seconds)) match {
    case Success(b) =>
      logger.info(s"REST server listening on ${b.localAddress}")
      binding = Some(b)
      true
    case Failure(ex) =>
      logger.error(s"REST server could not bind $host:$port", ex)
      false
  }

  /**
   * Does nothing when the server never bound, and otherwise waits up to 10 seconds for the unbind.
   */
  def stop(): Unit = binding.foreach(b => Await.ready(b.unbind(), 10.seconds))
}

object HttpRestfulServerModule {
  /** The category of the HTTP connections' ids. */
  object Connection extends NameKeyID {
    override def nameKey: String = "HTTP"
  }
}
