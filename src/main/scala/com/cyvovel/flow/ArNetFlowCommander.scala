/*
 * Waits for two inputs in either order, a packet queue and the robot's full command list, then
 * sends a one-time batch of requests and moves to Initialized. Command names are turned into
 * numeric codes through a map built from that list, and names the robot lacks are logged and
 * skipped. Once initialized, it forwards client-list packets to a lazily created
 * RobotsCommunicator and re-queries goals when they change. It also schedules heartbeat and
 * queue-update requests. Before initialization, other messages are only logged.
 */
package com.cyvovel.flow

import java.util.concurrent.TimeUnit

import akka.NotUsed
import akka.actor.{Actor, ActorLogging, ActorSystem, Props}
import akka.stream.ActorMaterializer
import akka.stream.scaladsl.{BidiFlow, SourceQueueWithComplete}
import akka.util.ByteString
import com.cyvovel.arnetworking._
import com.cyvovel.mia.RobotsCommunicator
import com.cyvovel.mia.utils.ConfigurationModule

import scala.collection.mutable
import scala.language.postfixOps

class ArNetFlowCommander(implicit arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed],
                         materializer: ActorMaterializer,
                         actorSystem: ActorSystem,
                         config: ConfigurationModule) extends Actor with ActorLogging {
  import scala.concurrent.duration._

  /**
   * Initializing means only one of the queue and the command list has arrived; Initialized means
   * both have.
   */
  sealed class FlowState
  case object Empty extends FlowState
  case object Initializing extends FlowState
  case object Initialized extends FlowState

  private var isQMActive = false

  lazy val robotsComsCommander = actorSystem.actorOf(Props(classOf[RobotsCommunicator], arNetworkingCodec, materializer, config))

  private var commandByName:Option[Map[String, Int]] = None
  private var queue: Option[SourceQueueWithComplete[ArNetPacket]] = None

  private var state:FlowState = Empty

  private var initCommandsSent: Boolean = false
  private var requestSent: Boolean = false

  def receive: Receive = {

    case x:SourceQueueWithComplete[ArNetPacket] =>
      queue = Some(x)
      // The init batch is sent here only if the command list came first; otherwise the
      // ArFullCommandList case sends it.
      state = if (commandByName.isDefined) {
        sendCommandsOnInit()
        Initialized
      } else Initializing

    case ArFullCommandList(list) =>
      // Entries are (code, command) pairs, inverted into name to code, so (12, cmd named "x")
      // gives "x" -> 12; with duplicate names, the later entry wins.
      commandByName = Some(list.map(e => e._2.name -> e._1).toMap)
      state = if (queue.isDefined) {
        sendCommandsOnInit()
        Initialized
      } else Initializing

    case msg if state == Initialized => {
      if (!msg.isInstanceOf[ArHeartbeat] && log.isDebugEnabled) log.debug("{}: {}", self.path, msg)

      msg match {
        case _: ArClientListPacket =>
          robotsComsCommander ! msg

        case ArGoalsUpdated() => {
          addCommand(List.newBuilder[ArNetPacket], ArGetGoals.commandName, ArGetGoalsQuery).result()
            .foreach(queue.get.offer)
        }

        case ArGetHeartbeatInterval(interval) =>
          // A reported interval below ArHeartbeat.MINIMUM_INTERVAL is raised to that minimum
          // before it is requested.
          queueRequest(ArHeartbeat.commandName, if ((interval millis) < ArHeartbeat.MINIMUM_INTERVAL) ArHeartbeat.MINIMUM_INTERVAL else interval millis)

        case ArQueueIsActive() => {
          isQMActive = true
          queueRequest(ArQueueUpdate.commandName)
        }

        case _ =>
      }

      // Runs at most once, after the robot has reported its queue manager active.
      if(!requestSent && isQMActive){
        val testCommands = List.newBuilder[ArNetPacket]
        testCommands.result().foreach(queue.get.offer)
        this.requestSent = true
      }
    }

    // Also catches every non-setup message while the state is Empty or Initializing, so those
    // messages are dropped, not deferred.
    case unhandled => log.warning("{}: Message {} received before command list", self.path, unhandled)
  }

  /**
   * Offers nothing unless both the command map and the queue are present.
   */
  private def queueRequests(commands: (String, Duration)*): Unit = {
    (this.commandByName, this.queue) match {
      case (Some(m), Some(q)) =>
        commands.foreach( command =>
          m.get(command._1) match {
            case Some(code) => q.offer(ArRequest(code, command._2))
            case _ => log.warning("Command is not supported {}", command)
          }
        )
      case _ =>
    }
  }

  /**
   * The -1 ms default is passed unchanged into ArRequest.
   */
  private def queueRequest(commandName: String, duration: Duration = Duration(-1, TimeUnit.MILLISECONDS)): Unit = queueRequests((commandName,duration))

  private def addCommandRequest(builder: mutable.Builder[ArNetPacket, List[ArNetPacket]],
                                commandName: String,
                                duration: Duration = Duration(-1, TimeUnit.MILLISECONDS))
  : mutable.Builder[ArNetPacket, List[ArNetPacket]] = {
    addCommand(builder, commandName, ArRequest(_, duration))
  }

  private def addCommand(builder: mutable.Builder[ArNetPacket, List[ArNetPacket]],
                         commandName: String,
                         f: (Int)=> ArNetPacket)
  : mutable.Builder[ArNetPacket, List[ArNetPacket]] =
    // Returns the same builder so calls can be chained; unknown names leave it unchanged, and
    // without a command map nothing is added.
    commandByName match {
    case Some(m) =>
      m.get(commandName) match {
        case Some(code) => builder += f(code)
        case _ => log.warning("Command is not supported {}", commandName)
      }
      builder
    case _ => builder
  }

  private def sendCommandsOnInit(): Unit = {
    // Both setup cases can call this, so the flag keeps the batch from being sent twice.
    if(!initCommandsSent){
      val testCommands = List.newBuilder[ArNetPacket]
      addCommandRequest(testCommands, ArQueueIsActive.commandName)
      addCommandRequest(testCommands, ArGetHeartbeatInterval.commandName)
      commandByName match {
        case Some(m) =>
          // request the newest getDataLogItems version the robot supports
          val cmdVersionOrder = Seq(ArGetDataLogItemsV8,ArGetDataLogItemsV7,ArGetDataLogItemsV1,ArGetDataLogItems)
          // Picks the first supported version in order: if V7 and V1 are supported but V8 is not,
          // V7 is requested.
          cmdVersionOrder.find(v => m.contains(v.commandName)) match {
            case Some(cmd) => addCommandRequest(testCommands, cmd.commandName)
            case _ => log.warning("None of getDataLogItems commands ({}) are supported", cmdVersionOrder.mkString(","))
          }
        case _ => log.warning("Command list is not yet available")
      }

      addCommand(testCommands, ArClientList.commandName, new ArNetEmptyPacketRequest(_))
      addCommandRequest(testCommands, ArClientAdded.commandName)
      addCommandRequest(testCommands, ArClientRemoved.commandName)
      // queue.get is safe to call here because both callers run this only after checking that the
      // queue is defined.
      testCommands.result().foreach(queue.get.offer)
      this.initCommandsSent = true
    }
  }

  override def preRestart(reason: Throwable, message: Option[Any]): Unit = super.preRestart(reason, message)
}
