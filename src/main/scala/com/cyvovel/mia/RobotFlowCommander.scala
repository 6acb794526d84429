/*
 * Keeps one outgoing TCP stream per robot and reconnects each one with a growing delay when it
 * ends. A robot list from ArClientList or ArClientAdded goes through recreateFlows, which builds
 * one flow at once and schedules the rest on a timer. createFlow waits for the socket and records
 * the kill switch in connectionInfo and the entity mapper's actor in actors. Each flow's end comes
 * back as FlowEnded and then FlowComplete, which clears both maps and starts a RECONNECT timer.
 * RobotCommand and Broadcast messages reach the robots through the actors map, and a periodic
 * timer deletes stored robots that have no entry in connectionInfo.
 */
package com.cyvovel.mia

import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

import akka.NotUsed
import akka.actor.{Actor, ActorLogging, ActorRef, Timers}
import akka.routing.Broadcast
import akka.stream.scaladsl.{BidiFlow, Keep, Tcp}
import akka.stream.{KillSwitches, UniqueKillSwitch}
import akka.util.ByteString
import com.cyvovel.arnetworking._
import com.cyvovel.flow.{ArNetConfig, ArNetProcessorStage}
import com.cyvovel.mia.entities.RobotDef
import com.cyvovel.mia.networking.{ArNetEntityMapperStage, NetworkingModule}
import com.cyvovel.mia.utils._
import nl.grons.metrics4.scala.{ActorInstrumentedLifeCycle, DefaultInstrumented}

import scala.collection.concurrent.TrieMap
import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.{Failure, Random, Success, Try}

/**
 * The codec is the outermost layer of the protocol stack, so it converts raw TCP bytes to
 * ArNetPacket and back before the processor, idle-timeout and mapper stages.
 */
class RobotFlowCommander(arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed],
                         override protected val dependency: ConfigurationModule with ActorModule)
    extends Actor
    with ActorLogging
    with ProtoTcpNetworkingModule
    with Timers
    with DefaultInstrumented
    with ActorInstrumentedLifeCycle {

  import dependency.config

  // A robot's connection gets entities only through the fleet connection's mappers (RobotCommand,
  // Broadcast); from the bus, a Dropoff for one robot was queued once per connection.
  override protected def entitiesFromBus: Boolean = false

  /**
   * The value is Some(killSwitch) only after createFlow has seen the socket connect, and None
   * while a connection is pending or waiting to reconnect; the entry itself is kept so
   * FlowComplete can rebuild from the stored info.
   */
  val connectionInfo = new TrieMap[String, (Option[UniqueKillSwitch], ArRobotConnectionInfo)]()
  val actors = new TrieMap[String, ActorRef]()
  /**
   * Attempt n waits reconnectingDelays(min(n, 3)): 5s, then 10s, then 30s, then 1 minute for every
   * later attempt.
   */
  val reconnectingDelays = Seq(5.seconds, 10.seconds, 30.seconds, 1.minute)
  /**
   * Counts completions since the last successful connect, and a successful connect in createFlow
   * removes the robot's count.
   */
  val reconnectAttempts = new TrieMap[String, Int]()

  val robotCountMetric = metrics.gauge("robot-connections")(actors.size)
  val broadcastMeter = metrics.meter("broadcast")

  /**
   * Port 0 lets the OS pick an ephemeral port; the same address also goes into each connection ID.
   */
  val localAddress = new InetSocketAddress(config.getString("networking.tcp.localHost"), 0)

  /**
   * Blocks this actor for up to 10 seconds while it waits for the socket. Build errors and
   * timeouts are logged and rethrown out of the message handler.
   */
  def createFlow(r: ArRobotConnectionInfo): UniqueKillSwitch = {
    val useLocalHostAsSource = config.getBoolean("networking.tcp.useLocalHostAsSource")
    // A blank robot host falls back to the configured default remote host.
    val remoteHost = if(r.host.trim.isEmpty) config.getString("networking.tcp.remoteHost") else r.host.trim
    val remotePort = r.port
    val flowName = r.name
    // Captured here so the completion callback, which runs on the dispatcher, only posts a message
    // and never touches the maps itself.
    val selfRef = self

    Try {
      val remoteAddress: InetSocketAddress = new InetSocketAddress(remoteHost, remotePort)
      val connectionID: ID =
        NetworkingModule.getConnectionFlowID(localAddress, remoteAddress, incoming = false, protocol)
      // Without a configured idle timeout the identity stage is used
      val serializationProtocol = arNetworkingCodec
        .atop(new ArNetProcessorStage(ArNetConfig(config),s"$flowName $remoteAddress"))
        .atop(
          Try(config.getDuration("arNetworking.idleTimeout"))
            .transform(
              d => Success(BidiFlow.bidirectionalIdleTimeout[ArNetPacket, ArNetPacket](utils.FiniteDurationParser.duration2FiniteDuration(d))),
              _ => Success(BidiFlow.identity[ArNetPacket, ArNetPacket])
            )
            .get
        )
        .atopMat(new ArNetEntityMapperStage(flowName)(ec, actorSystem, config))(Keep.both)

      if (log.isDebugEnabled) log.debug("Initiating {} flow...", flowName)

      // Compose final flow
      val conn = Tcp()
        .outgoingConnection(remoteAddress = remoteAddress,
                            localAddress = if (useLocalHostAsSource) Some(localAddress) else None)
        .viaMat(KillSwitches.single)(Keep.both)
        .joinMat(serializationProtocol)(Keep.both)
        .joinMat(flow(connectionID))(Keep.both)
        .run()

      // The flow's own materialized future is paired with its kill switch, so the handler can tell
      // an old flow's end from the current one's; Left("") marks a normal end.
      conn._2.onComplete {
        case Success(_) =>
          selfRef ! FlowEnded(conn._1._1._2, FlowComplete(flowName, Left("")))
        case Failure(exp) =>
          selfRef ! FlowEnded(conn._1._1._2, FlowComplete(flowName, Right(exp)))
      }(actorSystem.dispatcher)

      // On a timeout Await.ready throws, the Try catches it and the Failure case below handles it;
      // a refused connection counts as not connected.
      val connected = Await.ready(conn._1._1._1, 10 seconds).value.exists(_.isSuccess)

      // The tuple is (((connection, killSwitch), (codecMat, mapperMat)), flowMat). This takes the
      // kill switch and the entity mapper's materialized value, and whether the connection was made.
      (conn._1._1._2, conn._1._2._2, connected)

    } match {
      // A refused connection fails the flow, and its FlowComplete reconnects after a delay.
      case Success((uks, _, false)) => uks
      // Only here does the entry get its kill switch, and the pending reconnect timer and attempt
      // count are cleared.
      case Success((uks, flowActor, true)) => {
        log.info("{} TCP client has connected to the remote address [{}:{}]", r.name, remoteHost, remotePort)
        connectionInfo.put(r.name, (Some(uks), r))
        reconnectAttempts.remove(r.name)
        timers.cancel(s"RECONNECT-${r.name}")
        flowActor.foreach(actors.put(r.name, _))
        uks
      }
      case Failure(exc) => {
        log.error(exc, "Unable to establish a flow to robot {} [{}:{}]", r.name, remoteHost, remotePort)
        throw exc
      }
    }
  }

  override def preStart() {
    super.preStart()
    timers.startSingleTimer("DEBUG", "DEBUG", 10.seconds)
  }

  /**
   * Stops the mapper actors and shuts down every live flow before the maps are cleared.
   */
  override def postStop() {
    super.postStop()
    actors.values.foreach(context.stop)
    actors.clear()
    connectionInfo.values.foreach(_._1.foreach(_.shutdown()))
    connectionInfo.clear()
    metrics.unregisterGauges()
  }

  /**
   * Handles the head now and schedules the tail on the NEW_FLOW timer after delayBetween plus up
   * to that much again (500ms gives 500 to 1000ms). Because the timer key is reused, a newer list
   * replaces any chain still pending.
   */
  def recreateFlows(lst: List[ArRobotConnectionInfo],
                    delayBetween: FiniteDuration = 500 millis): UniqueKillSwitch = {
    if (lst.size > 1) {
      timers.startSingleTimer("NEW_FLOW",
                              RecreateFlows(lst.tail, delayBetween),
                              FiniteDuration(delayBetween.toMillis +
                                               (Random.nextDouble() * delayBetween.toMillis).toLong,
                                             TimeUnit.MILLISECONDS))
    }

    val r = lst.head
    connectionInfo.get(r.name) match {
      case Some(ci) =>
        ci._1.foreach { ks =>
          // The entry is set to None before shutdown, so if the new connect fails the old flow's
          // FlowEnded still gets through and triggers a reconnect.
          connectionInfo.update(r.name, (None, r))
          actors.remove(r.name).foreach { a =>
            if (log.isDebugEnabled) log.debug("Re-creating {}: Stopping flow actor {}", r.name, a.path)
            context.stop(a)
          }
          if (log.isDebugEnabled) log.debug("Re-creating {} flow. Shutting down the old flow...", r.name)
          ks.shutdown()
        }
      case None => connectionInfo.put(r.name, (None, r))
    }
    createFlow(r)
  }

  override def receive: Receive = {
    case ArClientList(lst: List[ArRobotConnectionInfo]) =>
      // An empty list leaves the existing flows running.
      if(lst.isEmpty)
        log.info("Received an empty list of connected robots")
      else {
        log.info("Re-creating flows to robot(s)...")
        recreateFlows(lst)
      }

    // The reconnect timer is cancelled first. With the entry gone, the flow's later FlowComplete
    // does nothing.
    case ArClientRemoved(r: ArRobotConnectionInfo) =>
      if (log.isDebugEnabled) log.debug("ClientRemoved received {}", r)
      timers.cancel(s"RECONNECT-${r.name}")
      actors.remove(r.name).foreach(context.stop)
      connectionInfo.remove(r.name).foreach(_._1.foreach { ks =>
        log.info("Removing a robot's flow {}", r.name)
        ks.shutdown()
      })
      RobotDef.crud.delete(r.name).onComplete({
        case Success(_) =>
          if (log.isDebugEnabled) log.debug("{}: Removed from robot due to ArClientRemoved", r.name)
        case Failure(exc) =>
          log.error("{}: Failed to remove from robot due to error: {}", r.name, exc.getMessage)
      })

    case ArClientAdded(r: ArRobotConnectionInfo) =>
      if (log.isDebugEnabled) log.debug("ClientAdded received {}", r)
      recreateFlows(List(r))

    case RecreateFlows(lst: List[ArRobotConnectionInfo], delayBetween: FiniteDuration) =>
      recreateFlows(lst, delayBetween)

    case FlowEnded(ks, fc) =>
      // A completion from a flow that has since been replaced is ignored.
      if (!connectionInfo.get(fc.flowName).exists(_._1.exists(_ ne ks))) receive(fc)

    case FlowComplete(flowName: String, reason: Either[String, Throwable]) =>
      if (log.isDebugEnabled) log.debug("FlowComplete received {} {}", flowName, reason)
      connectionInfo.get(flowName).foreach { e =>
        e._1.foreach(_.shutdown())
        connectionInfo.update(flowName, (None, e._2))
        actors.remove(flowName).foreach(context.stop)

        reason match {
          case Right(exc) =>
            log.error(exc, "{} flow has completed with error. Restarting it...", flowName)
          case Left(_) =>
            if (log.isDebugEnabled) log.debug("{} flow has completed gracefully", flowName)
        }
        // Both graceful and failed completions reconnect, after a growing delay.
        val attempt = reconnectAttempts.getOrElse(flowName, 0)
        reconnectAttempts.put(flowName, attempt + 1)
        timers.startSingleTimer(s"RECONNECT-$flowName",
                                RecreateFlows(List(e._2), reconnectingDelays.head),
                                reconnectingDelays(math.min(attempt, reconnectingDelays.size - 1)))
      }

    case b: Broadcast =>
        broadcastMeter.mark()
        // forward keeps the original sender, so a mapper can reply directly to whoever broadcast.
        actors.values.foreach(_.forward(b.message))

    // A command is forwarded only when the mapper actor exists and the entry holds a live kill
    // switch, and the sender always gets a status string back.
    case RobotCommand(robot: String, command: Any) =>
        actors.get(robot) match {
          case Some(ref) =>
            connectionInfo.get(robot) match {
              case Some(rci) if rci._1.isDefined =>
                ref.forward(command)
                sender ! s"Forwarding to $robot"
              case _ =>
                sender ! s"Not connected to $robot"
            }
          case None =>
            sender ! s"$robot could not be found"
        }

    case UpdateRobotListInDb =>
      RobotDef.crud.readAll().onComplete {
        case Failure(exc) =>
          log.error(exc, "Failed to read the robot list for UpdateRobotListInDb")
        case Success(list) =>
        // This runs off the actor thread and reads the concurrent map there. Robots still waiting
        // to reconnect keep their stored record because their entry remains.
        list.filterNot(r => connectionInfo.keySet.contains(r.namekey)).foreach{r =>
          RobotDef.crud.delete(r.namekey).onComplete({
            case Success(_) =>
              log.debug("{}: Removed from robot due to UpdateRobotListInDb", r.namekey)
            case Failure(exc) =>
              log.error("{}: Failed to remove from robot due to error: {}", r.namekey, exc.getMessage)
          })
        }
      }

    // The first single DEBUG timer starts the periodic work; the periodic STATUS timer reuses the
    // key "DEBUG".
    case "DEBUG" =>
      timers.startPeriodicTimer("DEBUG", "STATUS", 1 minute)
      timers.startPeriodicTimer(UpdateRobotListInDb, UpdateRobotListInDb, 5 minutes)

    case "STATUS" =>
      if (log.isDebugEnabled) {
        log.debug("RobotConnections: total {}, active {}. {}",
                  connectionInfo.size,
                  connectionInfo.count(_._2._1.nonEmpty),
                  connectionInfo.keySet)
        log.debug("RobotFlowActors: {}. {}", actors.size, actors.keySet)
      }
  }

  case class RecreateFlows(lst: List[ArRobotConnectionInfo], delayBetween: FiniteDuration)
  case class FlowComplete(flowName: String, reason: Either[String, Throwable])
  /**
   * Carries the kill switch of the flow that ended, so a completion from a replaced flow can be
   * ignored.
   */
  private case class FlowEnded(ks: UniqueKillSwitch, complete: FlowComplete)
}

/**
 * name must match the robot's connection name, which is the key of both maps.
 */
final case class RobotCommand(name: String, command: Any)

/**
 * Makes the commander delete stored robots whose name key has no entry in connectionInfo.
 */
case object UpdateRobotListInDb
