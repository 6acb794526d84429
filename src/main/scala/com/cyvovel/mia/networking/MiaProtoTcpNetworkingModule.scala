/*
 * Opens an outgoing TCP connection to a remote robot through a layered protocol stack and
 * reconnects with a jittered, doubling backoff whenever the connection stream ends. Incoming bytes
 * are split into length-prefixed packets, passed through a packet processor, an optional idle
 * timeout and an entity mapper before reaching the module's connection flow; outgoing messages
 * take the same layers in reverse. The kill switch of the live connection is held in innerBinding,
 * which is set and cleared only while holding this module's lock.
 */
package com.cyvovel.mia.networking

import java.net.InetSocketAddress

import akka.{Done, NotUsed}
import akka.actor._
import akka.stream._
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Tcp}
import akka.util.ByteString
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.flow.{ArNetConfig, ArNetProcessorStage, ArNetworkingFramingStage}
import com.cyvovel.mia.entities.ArEntityMessageWrapper
import com.cyvovel.mia.utils._
import com.cyvovel.mia.{ApplicationService, RobotFlowCommander}

import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

trait MiaProtoTcpNetworkingModule extends ProtoTcpNetworkingModule {
  override protected val defaultWrapper: ArEntityMessageWrapper = ArEntityMessageWrapper.defaultInstance
}

/**
 * Registers itself with ApplicationService as the TcpClientModule as soon as it is constructed.
 */
class MiaTcpClientModuleProto(override protected val dependency: ConfigurationModule with ActorModule)
    extends MiaProtoTcpNetworkingModule
    with TcpClientModule {
  ApplicationService.register[TcpClientModule](this)

  // Framing sublayer
  val arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed] = BidiFlow
    .fromFlows(
      Flow[ByteString]
        .via(new ArNetworkingFramingStage(
          lengthFieldLength = 2,
          lengthFieldOffset = 2,
          maximumFrameLength = Short.MaxValue
        ))
        .named("ArNetPacketFraming"),
      Flow.fromFunction[ArNetPacket, ByteString](_.toByteString).named("ArNetMarshaller")
    )

  /**
   * Stacks framing, packet processing, idle timeout and entity mapping so that raw bytes enter on
   * one side and the module's I/O types come out on the other. The same codec instance is also
   * handed to the RobotFlowCommander props.
   */
  override protected val serializationProtocol: BidiFlow[ByteString, I, O, ByteString, NotUsed] = {
    // ArNetProtocol
    val arNetworkingProtocol: BidiFlow[ByteString, ArNetPacket, ArNetPacket, ByteString, NotUsed] =
      arNetworkingCodec.atop(new ArNetProcessorStage(ArNetConfig(dependency.config)))

    arNetworkingProtocol
      .atop(Try(dependency.config.getDuration("arNetworking.idleTimeout")) match {
        case Success(x) =>
          BidiFlow.bidirectionalIdleTimeout[ArNetPacket, ArNetPacket](FiniteDurationParser.duration2FiniteDuration(x))
        case _ => BidiFlow.identity[ArNetPacket, ArNetPacket]
      })
      .atop(
        new ArNetEntityMapperStage("",
          Some(Props(classOf[RobotFlowCommander], arNetworkingCodec, dependency)))(
          ec,
          actorSystem,
          dependency.config))
  }

  // Whether the client binds its outgoing connection to the local host
  val useLocalHostAsSource: Boolean = dependency.config.getBoolean("networking.tcp.useLocalHostAsSource")

  override def start: Boolean = {
    // Exponential backoff
    val maxBackoff = 30.seconds
    // The delay closure mutates this value, so the backoff keeps growing across every reconnect
    // scheduled from this call.
    var backoff = 100.millis

    // Compute next delay
    def delay: FiniteDuration = {
      val rnd = 0.1
      // Shrinks the backoff by up to 10% and truncates it to whole seconds: 1.6s becomes
      // 1.44–1.6s, then 1s, while 100ms becomes 0s.
      val genDelay = ((1.0 - rnd * scala.util.Random.nextDouble()) * backoff).toSeconds.seconds
      // Doubles up to a 30s ceiling: 100ms, 200ms … 25.6s, then 30s from there on.
      backoff = if (2 * backoff < maxBackoff) 2 * backoff else maxBackoff
      genDelay
    }

    def startWithDelay(): Boolean = {
      isRunning match {
        case false =>
          synchronized {
            Try {
              val remoteAddress = new InetSocketAddress(remoteHost, remotePort)
              val localAddress = new InetSocketAddress(localHost, 0) // port=0 means any free port
              val connectionID = NetworkingModule.getConnectionFlowID(localAddress, remoteAddress, inbound = false, protocol)
              logger.debug("Starting TCP connection flow to {}", remoteAddress)
              // Only the kill switch and the Future produced by flow(connectionID) are kept; that
              // Future signals the end of the connection.
              val ((_, uks), connectionFlow) = Tcp(actorSystem)
                .outgoingConnection(
                  remoteAddress = remoteAddress,
                  localAddress = if (useLocalHostAsSource) Some(localAddress) else None
                )
                .joinMat(serializationProtocol)(Keep.both)
                .viaMat(KillSwitches.single)(Keep.both)
                .addAttributes(Attributes.asyncBoundary and Attributes.inputBuffer(initial = 16, max = 32)) // input buffer of 16 initial, 32 max elements
                .joinMat(flow(connectionID))(Keep.both).run()

              // Terminate stream on unbind and reconnect
              def onComplete(t: Try[Done]): Unit = {
                t match {
                  case Success(_) => logger.info("TCP connection flow completed gracefully")
                  case Failure(ex) => logger.error("TCP connection flow completed with exception", ex)
                }
                // Uses the same lock as the connect step, so clearing the kill switch cannot
                // interleave with storing a new one.
                synchronized {
                  innerBinding.foreach(_.shutdown())
                  innerBinding = None
                }
                actorSystem.scheduler.scheduleOnce(delay) {
                  startWithDelay()
                }
              }

              connectionFlow.onComplete(onComplete)(actorSystem.dispatcher)
              uks
            } match {
              case Success(uks: UniqueKillSwitch) =>
                logger.info("TCP client has connected to the remote address [{}:{}]", remoteHost, remotePort)
                innerBinding = Some(uks)
                true
              case Failure(e) =>
                // A synchronous failure returns false here and schedules no retry; retries come
                // only from onComplete.
                actorSystem.log.error(e, "TCP client is unable to establish a connection to the remote address [{}:{}]", remoteHost, remotePort)
                false
            }
          }
        case true => false
      }
    }

    // The first attempt runs immediately, and start returns only its result; results of scheduled
    // reconnects are discarded.
    startWithDelay()
  }
}
