package com.cyvovel.mia

import akka.{Done, NotUsed}
import akka.actor.{Actor, ActorLogging, Props, Terminated}
import akka.stream.{ActorMaterializer, KillSwitches, OverflowStrategy, UniqueKillSwitch}
import akka.stream.scaladsl._
import akka.util.ByteString
import com.cyvovel.arnetworking.{
  ArClientAdded,
  ArClientList,
  ArClientRemoved,
  ArNetPacket,
  ArRobotConnectionInfo
}

import com.cyvovel.flow.{ArNetConfig, ArNetFlowCommander, ArNetProcessorStage}
import com.cyvovel.mia.utils.{ConfigurationModule, FiniteDurationParser}

import scala.concurrent.Future
import scala.util.{Success, Try}
import scala.collection.mutable.HashMap

/**
  * Actor that creates and manages all TCP <--> Message Flows to/from the robot(s).
  * Flows are created by calling the [[createFlow]] factory function.
  */
class RobotsCommunicator(implicit
    arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed],
    materializer: ActorMaterializer,
    config: ConfigurationModule
) extends Actor
    with ActorLogging {

  /**
   * Keyed by robot name. Each value is the graph's materialized value, ((connection, kill switch),
   * termination) paired with (NotUsed, outgoing queue), so f._1._1._2 is the kill switch.
   */
  val flowMap = new HashMap[
    String,
    (
        ((((Future[Tcp.OutgoingConnection], UniqueKillSwitch), Future[Done]), (NotUsed, SourceQueueWithComplete[ArNetPacket])))
    )
  ]()

  // Robots whose new flow waits for the old commander to terminate, keyed by its child name.
  private val pending = new HashMap[String, ArRobotConnectionInfo]()

  // A stopped commander keeps its child name until it has terminated, so the robot's new flow is
  // created on its Terminated.
  def startFlow(r: ArRobotConnectionInfo): Unit =
    context.child("ArNetRobotFlowCommander_" + r.name) match {
      case Some(old) => context.watch(old); pending.put(old.path.name, r)
      case None => flowMap.put(r.name, createFlow(r))
    }

  def createFlow(
      r: ArRobotConnectionInfo
  ): (((((Future[Tcp.OutgoingConnection], UniqueKillSwitch), Future[Done]), (NotUsed, SourceQueueWithComplete[ArNetPacket])))) = {

    // Use host from configuration file if the field is left empty.
    val host =
      // A blank or whitespace-only host falls back to the configured remote host.
      if (r.host.trim.isEmpty) config.config.getString("networking.tcp.remoteHost") else r.host.trim

    // Actor that receives the packets coming from the robot
    val sink =
      // The child name is built from the robot name, so it must be unique among this actor's
      // children. Otherwise actorOf throws.
      context.actorOf(
        Props(classOf[ArNetFlowCommander], arNetworkingCodec, materializer, context.system, config),
        "ArNetRobotFlowCommander_" + r.name
      )
    // Queue through which packets are sent to the robot
    val source = Source.queue[ArNetPacket](3, OverflowStrategy.backpressure)

    // Keep.both yields (NotUsed, SourceQueueWithComplete). Offers wait once 3 packets are
    // buffered.
    val queue = Flow.fromSinkAndSourceMat(Sink.actorRef(sink, "Completed"), source)(Keep.both)

    var flow = Tcp(context.system)
      .outgoingConnection(host, r.port)
      .viaMat(KillSwitches.single)(Keep.both)
      .watchTermination()(Keep.both)
      .join(arNetworkingCodec)
      .join(new ArNetProcessorStage(ArNetConfig(config.config)))

    // Idle timeout only when it is configured
    val idleTimeoutFlow = Try(config.config.getDuration("arNetworking.idleTimeout")) match {
      // A missing or unreadable idleTimeout key falls through to identity, leaving the connection
      // without an idle timeout.
      case Success(v) =>
        BidiFlow.bidirectionalIdleTimeout[ArNetPacket, ArNetPacket](FiniteDurationParser.duration2FiniteDuration(v))
      case _ => BidiFlow.identity[ArNetPacket, ArNetPacket]
    }

    // Set the queue for this robot.
    val x = flow.join(idleTimeoutFlow).joinMat(queue)(Keep.both).run()
    // Passes the outgoing queue to the commander actor so it can send packets to this robot.
    sink ! x._2._2

    x

  }

  override def receive: Receive = {

    /**
      * Create Flow for all robots in the list, replacing any existing one.
      */
    case ArClientList(l) =>
      l.foreach { r =>
        {

          // Kill existing flow
          var oldFlow = flowMap.remove(r.name)
          oldFlow match {
            case Some(f) => {
              // Shutting down the kill switch completes the stream and closes this robot's TCP
              // connection.
              f._1._1._2.shutdown()
              context.child("ArNetRobotFlowCommander_" + r.name).foreach(context.stop)
            }
            case _ => {}
          }

          startFlow(r)

        }
      }

    case ArClientRemoved(r) => {

      pending.remove("ArNetRobotFlowCommander_" + r.name)
      var oldFlow = flowMap.remove(r.name)
      oldFlow match {
        case Some(f) => {
          f._1._1._2.shutdown()
          context.child("ArNetRobotFlowCommander_" + r.name).foreach(context.stop)
        }
        case _ => {}
      }
    }

    /**
      * Create Flow for the new robot added.
      */
    case ArClientAdded(r) => {

      flowMap.remove(r.name).foreach(_._1._1._2.shutdown())
      context.child("ArNetRobotFlowCommander_" + r.name).foreach(context.stop)
      startFlow(r)
    }

    case Terminated(old) =>
      pending.remove(old.path.name).foreach(startFlow)
  }
}
