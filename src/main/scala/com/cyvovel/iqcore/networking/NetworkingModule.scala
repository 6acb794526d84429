package com.cyvovel.iqcore.networking

import java.net.InetSocketAddress

import akka.Done
import akka.actor.ActorSystem
import akka.stream.Materializer
import akka.stream.scaladsl.{Flow, Keep, Sink, Source}
import com.cyvovel.utils.{ActorModule, ConfigurationModule, ID}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag

/**
 * A module that joins a business flow of I in and O out on top of a protocol stack, one flow per
 * connection.
 */
trait NetworkingModule extends LazyLogging {
  type I
  type O
  type Repr

  implicit val iTag: ClassTag[I]
  implicit val oTag: ClassTag[O]

  protected val dependency: ConfigurationModule with ActorModule

  def flow(connectionID: ID): Flow[I, O, Repr]
}

object NetworkingModule {
  /**
   * The ID names the protocol and both endpoints, remote first for an inbound connection.
   */
  def getConnectionFlowID(local: InetSocketAddress, remote: InetSocketAddress, inbound: Boolean,
                          protocol: IO.NetworkingProtocol): ID =
    ID(if (inbound) s"${protocol.protocol}:$remote->$local" else s"${protocol.protocol}:$local->$remote")
}

/**
 * Runs its flows on the dependency's actor system. The business flow drains the incoming entities
 * and emits none: the mapper stage already hands the entities to the caches.
 */
trait ActorBasedNetworkingModule extends NetworkingModule {
  override type Repr = Future[Done]

  implicit protected lazy val actorSystem: ActorSystem = dependency.system
  implicit protected lazy val ec: ExecutionContext = actorSystem.dispatcher
  implicit protected lazy val materializer: Materializer = Materializer(actorSystem)

  def flow(connectionID: ID): Flow[I, O, Future[Done]] = Flow.fromSinkAndSourceMat(Sink.ignore, Source.never[O])(Keep.left)
}
