/*
 * Opens one TCP client connection that frames inbound bytes into packets, marshals outbound
 * packets, and passes traffic through processor and mapper stages into a local flow whose outbound
 * side is a queue of DataStoreField values. The connect method stores the connection's kill switch
 * as the shared running state, stop shuts it down, and a termination callback clears it. At
 * startup the host and port come from the arguments, and one DataStoreField is offered to the
 * returned queue.
 */
package com.cyvovel.example

import java.net.InetSocketAddress

import akka.actor.ActorSystem
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Sink, Source, SourceQueueWithComplete, Tcp}
import akka.stream.{ActorMaterializer, ActorMaterializerSettings, KillSwitches, OverflowStrategy, Supervision, UniqueKillSwitch}
import akka.util.ByteString
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.flow.{ArNetConfig, ArNetProcessorStage, ArNetworkingFramingStage}

import scala.concurrent.duration._
import scala.concurrent.{ExecutionContext, Future}
import scala.util.{Failure, Success, Try}
import com.typesafe.scalalogging.LazyLogging

object ArNetFlowDemo extends App with LazyLogging {

  /**
   * Any stage failure stops the whole stream instead of resuming or restarting it.
   */
  val decider: Supervision.Decider = Supervision.stoppingDecider

  implicit val system = ActorSystem("EMFlowExample")
  implicit val ec: ExecutionContext = system.dispatcher
  implicit val materializer: ActorMaterializer = ActorMaterializer(
    ActorMaterializerSettings(system).withSupervisionStrategy(decider),
  )

  /**
   * Some holds the kill switch of the live connection and marks the client as running; it is set
   * and cleared inside synchronized blocks.
   */
  protected var innerBinding: Option[UniqueKillSwitch] = None

  def isRunning: Boolean = innerBinding.isDefined

  lazy val arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, akka.NotUsed] = BidiFlow
    .fromFlows(
      Flow[ByteString].via(new ArNetworkingFramingStage(2, 2, Short.MaxValue)).named("ArNetPacketFraming"),
      Flow.fromFunction((x: ArNetPacket) => x.toByteString).named("ArNetMarshaller")
    )

  lazy val networkingConfig = {
    // host and port may be given as the first two arguments
    val host: String = if (args.length > 0) args(0) else "localhost"
    val port: Int = if (args.length > 1) args(1).toInt else 7272

    new ArNetConfig(host = host, port = port, userName = "adept", password = "adept", serverKey = "", protocolVersion = "6MTX")
  }

  def tcpConnectAndGetSourceQueue(idleTimeout: FiniteDuration = 5.second
                                  , bufferSize: Int = 3
                                  , overflowStrategy: OverflowStrategy = OverflowStrategy.backpressure):  Try[SourceQueueWithComplete[DataStoreField]]  = {
    val remoteAddress = new InetSocketAddress(networkingConfig.host, networkingConfig.port)

    if (isRunning) {
      Failure(new RuntimeException("innerBinding.isDefined"))
    }
    else synchronized {
      Try {
        val serializationProtocol = (arNetworkingCodec atop new ArNetProcessorStage(networkingConfig)).atopMat(new ArNetMapperStage[DataStoreField]()(ec, system))(Keep.both)

        // ((connection, kill switch), termination), (sink result, source queue)
        val matVal = Tcp().outgoingConnection(remoteAddress)
          .viaMat(KillSwitches.single)(Keep.both)
          .watchTermination()(Keep.both)
          .idleTimeout(idleTimeout)
          .join(serializationProtocol)
          .joinMat(flow)(Keep.both)
          .run()

        // Clears the running state only if the finished stream's kill switch is still the stored
        // one, so an older connection ending cannot clear a newer one.
        matVal._1._2.onComplete(_ => synchronized { if (innerBinding.contains(matVal._1._1._2)) innerBinding = None })
        matVal._1._2.onComplete {
          case Success(s) =>  logger.info("watchTermination Completed: {}", s)
          case Failure(e) =>  logger.error("watchTermination Failed: {}", e.getMessage)
        }

        (matVal._1._1._2, matVal._2._2)
      } match {
        case Success((ks: UniqueKillSwitch, sqc)) =>
          logger.info("TCP client has connected to the remote address")
          innerBinding = Some(ks)
          Success(sqc)
        case Failure(ex)        =>
          logger.error("Exception: {}", ex)
          // Runs stop on the dispatcher so that a failed connect also shuts down any connection
          // recorded as running; stop returns false when none is.
          Future(stop)(system.dispatcher)
          Failure(ex)
      }
    }
  }

  /**
   * Returns true only when a running connection's kill switch was shut down and the state cleared;
   * returns false when nothing was running or shutdown threw.
   */
  def stop: Boolean = if (!isRunning) false else synchronized {
    val mayBeUnbind = Try(innerBinding.get.shutdown())
    if (mayBeUnbind.isSuccess) {
      logger.info("TCP client has disconnected from the remote address")
      innerBinding = None
      true
    }
    else false
  }

  val dsfExample = DataStoreField(field = "DataStore_SuiteName")
  val sourceQueue = Source.queue[DataStoreField](16, OverflowStrategy.backpressure)
  val sink = Sink.ignore
  /**
   * Materializes as (Sink.ignore completion future, source queue), which is why the connector
   * takes the queue from the second element.
   */
  val flow = Flow.fromSinkAndSourceMat(sink, sourceQueue)(Keep.both)

  // Runs after flow is assigned, since App fields initialize in order; a failed connection offers
  // nothing.
  tcpConnectAndGetSourceQueue().foreach(q => q.offer(dsfExample))
}
