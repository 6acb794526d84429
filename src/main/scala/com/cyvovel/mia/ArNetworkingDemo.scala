/*
 * Opens an outbound TCP connection to the host and port named in configuration and runs
 * ArNetworking traffic over it as an Akka Streams graph. Socket bytes are framed into ArNetPacket
 * values, pass the processor stage and reach an ArNetFlowCommander actor, while packets offered to
 * a bounded queue are marshalled back to bytes. The connection's kill switch is shared state in
 * innerBinding: start sets it, and stop or stream termination clears it under the object's lock.
 * start runs once as the App body.
 */
package com.cyvovel.mia

import akka.NotUsed
import akka.actor.Props
import akka.stream.Supervision.Decider
import akka.stream._
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Sink, Source, Tcp}
import akka.util.ByteString
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.flow.{
  ArNetConfig,
  ArNetFlowCommander,
  ArNetProcessorStage,
  ArNetworkingFramingStage
}
import com.cyvovel.mia.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.duration._
import scala.concurrent.Future
import scala.util.{Failure, Success, Try}

/**
  * Demo that connects to a remote ArNetworking endpoint over TCP and
  * runs the ArNetworking codec and processor stages on the connection.
  */
object ArNetworkingDemo extends App with LazyLogging {
  //Setup configuration
  val config = new ConfigurationModuleImpl with ActorModuleImpl

  //Setup Actor system and materializer
  val decider: Decider = Supervision.stoppingDecider
  implicit val system = config.system
  implicit val materializer = ActorMaterializer(
    ActorMaterializerSettings(system).withSupervisionStrategy(decider)
  )

  //Kill switch of the running TCP client connection
  protected var innerBinding: Option[UniqueKillSwitch] = None

  def isRunning = innerBinding.isDefined

  //Frames incoming bytes and marshals outgoing packets
  val arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed] =
    // The top flow turns inbound bytes into packets; the bottom flow writes each outbound packet
    // as one ByteString.
    BidiFlow.fromFlows(
      Flow[ByteString]
        .via(new ArNetworkingFramingStage(2, 2, Short.MaxValue))
        .named("ArNetPacketFraming"),
      Flow
        .fromFunction[ArNetPacket, ByteString](_.toByteString)
        .named("ArNetMarshaller")
    )

  def start: Boolean = {
    if (!isRunning) {
      synchronized {
        Try {
          //Setup TCP connection parameters from configuration
          val remoteHost = config.config.getString("networking.tcp.remoteHost")
          val remotePort = config.config.getInt("networking.tcp.remotePort")

          //Initialize the Command path
          //Sink.actorRef feeds the commander, which receives the Source.queue to push into
          val sink =
            system.actorOf(
              Props(classOf[ArNetFlowCommander],
                    arNetworkingCodec,
                    materializer,
                    system,
                    config),
              "ArNetFlowCommander"
            )
          // When the inbound side completes, the commander receives "Completed"; the outbound
          // queue holds 3 packets and backpressures further offers when full.
          val queue = Flow.fromSinkAndSourceMat(
            Sink.actorRef(sink, "Completed"),
            Source.queue[ArNetPacket](3, OverflowStrategy.backpressure)
          )(Keep.both)

          //Define the stream
          val (((connectionF, switch), done), (_, queueW)) =
            // Materialized values nest as ((connection future, kill switch), termination future)
            // on the left and (sink value, queue) on the right; idleTimeout fails the stream if
            // nothing passes in either direction for one second.
            Tcp()
              .outgoingConnection(remoteHost, remotePort)
              .viaMat(KillSwitches.single)(Keep.both)
              .watchTermination()(Keep.both)
              .join(arNetworkingCodec)
              .idleTimeout(1.second)
              .join(new ArNetProcessorStage(ArNetConfig(config.config)))
              .joinMat(queue)(Keep.both)
              .run()

          import system.dispatcher
          done.onComplete {
            case Success(m) => logger.info("Completed", m)
            case Failure(e) => logger.error("Completed", e)
          }
          done.onComplete { _ =>
            // Clears the binding only while it still holds this connection's switch, so a later
            // connection's switch is kept.
            synchronized { if (innerBinding.contains(switch)) innerBinding = None }
          }
          // This message is how the commander learns which queue to offer outbound packets to.
          sink ! queueW

          switch
        } match {
          case Success(uks) =>
            logger.info("TCP client has connected to the remote address")
            innerBinding = Some(uks)
            true
          // Any exception thrown while reading config or materializing the graph lands here, and
          // stop runs on another thread.
          case Failure(e) =>
            logger.error("Exception", e)
            //Unrecoverable, shutdown
            import system.dispatcher
            Future(stop)
            false
        }
      }
    } else false
  }

  def stop: Boolean = {
    if (isRunning) {
      synchronized {
        // Shutting the switch ends the stream, after which the termination callback finds no
        // matching switch and leaves innerBinding alone.
        if (Try(innerBinding.get.shutdown()).isSuccess) {
          logger.info("TCP client has disconnected from the remote address")
          innerBinding = None
          true
        } else false
      }
    } else false
  }

  start

}
