/*
 * Keeps one TCP stream per robot, keyed by robot name, and rebuilds or tears streams down as robot
 * lists, additions and removals arrive. Each stream chains the outgoing connection, a kill switch,
 * the packet codec and processor, an optional idle timeout, the entity mapper and the business
 * flow. The three maps share the robot name as key: the kill switch with its connection info, the
 * flow actor, and the last creation time. When a stream finishes, its callback messages the actor,
 * which ignores stale instances and restarts the current one. Commands and broadcasts are
 * forwarded to the per-robot flow actors.
 */
package com.cyvovel.iqcore.flow

import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

import akka.NotUsed
import akka.actor.{ActorRef, Props}
import akka.routing.Broadcast
import akka.stream.scaladsl.{BidiFlow, Keep, Tcp}
import akka.stream.{ActorAttributes, KillSwitches, UniqueKillSwitch}
import akka.util.ByteString
import com.cyvovel.arnetworking._
import com.cyvovel.flow.{ArNetConfig, ArNetProcessorStage}
import com.cyvovel.iqcore.networking.{ArNetEntityMapperStage, IO, NetworkingModule, WrappedEntityTcpNetworkingModule}
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.cyvovel.utils.FiniteDurationParser._
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IqStreamingStoppingDecider}

import scala.collection.concurrent.TrieMap
import scala.concurrent.duration._
import scala.concurrent.Await
import scala.util.{Failure, Random, Success, Try}

/**
  * Companion object
  */
object RobotFlowCommander extends RobotFlowCommanderCompanion

sealed trait RobotFlowCommanderCompanion extends IqBaseActorCompanion {
	override val actorName = "RobotFlowCommander"

	sealed trait RobotFlowCommanderCmd extends IqBaseActorCmd

	case class RecreateFlows(lst: List[ArRobotConnectionInfo], delayBetween: FiniteDuration) extends RobotFlowCommanderCmd
	case class FlowComplete(flowName: String, reason: Either[String, Throwable]) extends RobotFlowCommanderCmd
	/**
	 * Carries the kill switch of the stream that ended, so completions of replaced streams can be
	 * told apart from the current one.
	 */
	case class FlowEnded(ks: UniqueKillSwitch, complete: FlowComplete) extends RobotFlowCommanderCmd

	def props(arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed],
           dependency: ConfigurationModule with ActorModule): Props = Props(classOf[RobotFlowCommander], arNetworkingCodec ,dependency)
}

/**
  * Flow Commander Actor. Upon receiving the list of robot connections, it combines each connection information with
  * the Tcp stack, protocol stack and business logic flow and runs the resulting stream.
  *
  * @param arNetworkingCodec The TCP transport protocol flow
  * @param dependency Provides the configuration
  */
class RobotFlowCommander(private[this] val arNetworkingCodec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed],
	override protected val dependency: ConfigurationModule with ActorModule)
	extends IqBaseActor with WrappedEntityTcpNetworkingModule {

	override protected val companion: RobotFlowCommander.type = RobotFlowCommander
	import companion._
	protected val lastFlowCreation = TrieMap[String, Long]()
	/**
	 * A None kill switch means the robot is known but has no live stream, either while it is being
	 * rebuilt or after a failed attempt.
	 */
	protected val connectionInfo = TrieMap[String, (Option[UniqueKillSwitch], ArRobotConnectionInfo)]()
	protected val actors = TrieMap[String, ActorRef]()

	protected val reconnectingDelays = Seq(5 seconds, 10 seconds, 30 seconds, 1 minute)
	/**
	 * Port 0 lets the OS pick an ephemeral port. This address always feeds the connection ID, but
	 * it is only bound as the source when useLocalHostAsSource is set.
	 */
	val localAddress = new InetSocketAddress(dependency.config.getString("networking.tcp.localHost"), 0)

	/**
	  * Creates and runs a new connection flow to the robot
	  */
	protected def createFlow(r: ArRobotConnectionInfo): UniqueKillSwitch = {

		val useLocalHostAsSource = dependency.config.getBoolean("networking.tcp.useLocalHostAsSource")
		// A blank robot host falls back to the configured remote host.
		val remoteHost = if (r.host.trim.isEmpty) dependency.config.getString("networking.tcp.remoteHost") else r.host.trim
		val remotePort = r.port
		val flowName = r.name
		val selfRef = self
		Try {
			// initialization
			val remoteAddress: InetSocketAddress = new InetSocketAddress(remoteHost, remotePort)
			val connectionID = NetworkingModule.getConnectionFlowID(localAddress, remoteAddress, false, IO.TCP_PROTOCOL)
			val codecFlow = this.arNetworkingCodec.atop(new ArNetProcessorStage(ArNetConfig(this.dependency.config), s"$flowName $remoteAddress"))

			// A missing or unparsable idleTimeout leaves the stack without a timeout. Otherwise
			// the stream fails if no packet passes in either direction for that long.
			val idleTimeoutFlow = Try(this.dependency.config.getDuration("arNetworking.idleTimeout")) match {
				case Success(v) => BidiFlow.bidirectionalIdleTimeout[ArNetPacket, ArNetPacket](v)
				case Failure(_) => BidiFlow.identity[ArNetPacket, ArNetPacket]
			}

			val serializationProtocol = codecFlow.atop(idleTimeoutFlow).atopMat(
				new ArNetEntityMapperStage(flowName)(this.ec, this.actorSystem, this.dependency.config))(Keep.both)

			// run
			if (log.isDebugEnabled) log.debug("Initiating {} flow...", flowName)

			val localSourceAddress = if (useLocalHostAsSource) Some(localAddress) else None
			// (((connection, killSwitch), (_, flow actor)), completion signal)
			val matVal =
				Tcp().outgoingConnection(remoteAddress, localSourceAddress)
					.viaMat(KillSwitches.single)(Keep.both)
		  		.joinMat(serializationProtocol)(Keep.both)
					.joinMat(flow(connectionID))(Keep.both)

					.withAttributes(ActorAttributes.supervisionStrategy(new IqStreamingStoppingDecider(flowName)))
					.run()(this.materializer)

			val flowKillSwitch = matVal._1._1._2
			// The callback runs on the dispatcher, off the actor's thread, so it only sends a
			// message and never touches the maps.
			matVal._2.onComplete {
				case Success(_) =>
					selfRef ! FlowEnded(flowKillSwitch, FlowComplete(flowName, Left("")))
				case Failure(exp) =>
					selfRef ! FlowEnded(flowKillSwitch, FlowComplete(flowName, Right(exp)))
			}(this.actorSystem.dispatcher)
			// This waits up to 10 seconds for the connection future. A timeout throws inside the
			// Try and takes the Failure branch.
			Await.ready(matVal._1._1._1, 10 seconds)
			matVal._1._1._2 -> matVal._1._2._2
		}
		match {
			case Success((uks: UniqueKillSwitch, flowActor: Option[ActorRef])) =>
				log.info("{} UniqueKillSwitch for TCP client connection to remote address [{}:{}] is available", r.name, remoteHost, remotePort)
				// Add new connection flow info to the map
				connectionInfo.put(r.name, Some(uks) -> r)
				flowActor foreach (a => actors.put(r.name, a))
				lastFlowCreation.put(r.name, System.currentTimeMillis())
				uks
			// The error is logged and rethrown to the caller. The map entry is left as it was, for
			// example None if recreateFlows cleared it.
			case Failure(exc) =>
				log.error(exc, "Unable to establish a flow to robot {} [{}:{}]", r.name, remoteHost, remotePort)
				throw exc
		}
	}

	/**
	 * This handles the head of the list at once and schedules the tail as a RecreateFlows message.
	 * The list must be non-empty. With the 500 ms default, the next robot follows after between
	 * 500 and 1000 ms of random jitter. Reusing the NEW_FLOW key replaces any tail that is still
	 * pending.
	 */
	protected def recreateFlows(lst: List[ArRobotConnectionInfo], delayBetween: FiniteDuration = 500 millis): UniqueKillSwitch = {
		if (lst.size > 1)
			timers.startSingleTimer("NEW_FLOW", RecreateFlows(lst.tail, delayBetween),
				FiniteDuration(delayBetween.toMillis + (Random.nextDouble() * delayBetween.toMillis).toLong, TimeUnit.MILLISECONDS))

		val r = lst.head
		val existingFlow = usableExistingFlow(r.name)

		connectionInfo.get(r.name) match {
			case Some(_) if existingFlow.nonEmpty =>
				log.info("{}: Re-using the existing flow", r.name)
			// The stream is too old to reuse. The entry is set to None before the shutdown, so the
			// old stream's FlowEnded no longer matches and is ignored.
			case Some(ci) =>
				ci._1 foreach { ks =>
					connectionInfo.update(r.name, None -> r)
					actors.remove(r.name) foreach { a =>
						if (log.isDebugEnabled) log.debug("Re-creating {}: Stopping flow actor {}", r.name, a.path)
						context stop a
					}
					if (log.isDebugEnabled) log.debug("Re-creating {} flow. Shutting down the old flow...", r.name)
					ks.shutdown()
				}
			case None =>
				connectionInfo.put(r.name, None -> r)
		}

		// The stream is only created after any old one has been stopped.
		existingFlow getOrElse createFlow(r)
	}

	/**
	 * Returns the current kill switch only if one exists and the stream was created within
	 * reuseFlowDuration. A robot with no recorded creation time counts as created at 0, so it is
	 * never recent.
	 */
	protected def usableExistingFlow(flowName: String): Option[UniqueKillSwitch] = {
		def connectionIsRecent =
			System.currentTimeMillis() - lastFlowCreation.getOrElse(flowName, 0L) < reuseFlowDuration.toMillis

		connectionInfo.get(flowName) match {
			case Some(ci) if ci._1.nonEmpty && connectionIsRecent =>
				ci._1
			case _ =>
				None
		}
	}

	/**
	 * This grows with the number of robots. For example, 10 robots give 30 seconds and 45 robots
	 * give 45 seconds.
	 */
	protected def reuseFlowDuration = {
		val robotCount = connectionInfo.size
		if (robotCount < 20) 30 seconds else (1 * robotCount) seconds
	}

	override def preStart() = {
		super.preStart()
		// This one-shot tick starts the periodic STATUS timer described below.
		timers.startSingleTimer("DEBUG", "DEBUG", 10 seconds)
	}

	/**
	 * Stops every flow actor and kill switch and empties all three maps.
	 */
	override def postStop() = {
		super.postStop()
		actors.values.foreach(context.stop(_))
		actors.clear()
		connectionInfo.values.foreach(_._1 foreach (_.shutdown()))
		connectionInfo.clear()
		lastFlowCreation.clear()
	}

	override def receive: Receive = {

		case ArClientList(lst) =>
			// 1. If a connection to a robot already exists and can't be re-used, shut it down
			// 2. Start a connection to all robots

			if (lst.isEmpty)
				log.info("Received an empty list of connected robots")
			else {
				log.info("Re-creating flows to robot(s)...")
				recreateFlows(lst)
			}

		case ArClientRemoved(r) =>
			// A robot has been disconnected, shutdown its flow
			if (log.isDebugEnabled) log.debug("ClientRemoved received {}", r)
			actors.remove(r.name) foreach context.stop
			connectionInfo.remove(r.name) foreach (_._1 foreach { ks =>
				log.info("Removing a robot's flow {}", r.name)
				ks.shutdown()
			})
			lastFlowCreation.remove(r.name)

		case ArClientAdded(r) =>
			// New robot has just been connected, create a flow for it
			if (log.isDebugEnabled) log.debug("ClientAdded received {}", r)
			recreateFlows(r :: Nil)

		case RecreateFlows(lst, delay) =>
			recreateFlows(lst, delay)

		// A None entry also passes the check. If creating a replacement stream failed, the old
		// stream's completion is therefore handled and triggers another attempt.
		case FlowEnded(ks, fc) =>
			// Only the completion of the robot's current flow (or of a flow never recorded) is handled.
			if (connectionInfo.get(fc.flowName).forall(_._1.forall(_ eq ks))) receive(fc)
			else if (log.isDebugEnabled) log.debug("Ignoring completion of a replaced {} flow", fc.flowName)

		case FlowComplete(flowName: String, reason: Either[String, Throwable]) =>
			if (log.isDebugEnabled) log.debug("FlowComplete received {} {}", flowName, reason)
			// Re-create the streaming flow
			connectionInfo.get(flowName) foreach { ci =>
				ci._1.foreach(_.shutdown())
				connectionInfo.update(flowName, (None, ci._2))
				actors.remove(flowName) foreach context.stop
				if (reason.isRight) {
					reason.right.get match {
						case x =>
							log.error(x, "{} flow has completed with error. Restarting it...", flowName)
					}
				} else if (log.isDebugEnabled) log.debug("{} flow has completed gracefully", flowName)

				recreateFlows(ci._2 :: Nil)
			}

		case m@Broadcast(_) =>
			this.actors.values.foreach {
				_ forward m.message
			}

		case RobotCommand(robot, command) =>
			this.actors.get(robot) match {
				// The command is forwarded only when the robot has both a flow actor and a live
				// kill switch. In every case the sender gets a status string as a reply.
				case Some(ref) if connectionInfo.get(robot).nonEmpty && connectionInfo.get(robot).get._1.isDefined =>
					ref forward command
					sender ! s"Forwarding to ${robot}"
				case Some(ref) =>
					sender ! s"Not connected to ${robot}"
				case _ =>
					sender ! s"${robot} could not be found"
			}

		// Because this uses the same DEBUG key, the periodic STATUS timer every minute replaces
		// the one-shot timer.
		case "DEBUG" =>
			timers.startPeriodicTimer("DEBUG", "STATUS", 1 minute)

		// Even the info line is written only when debug logging is enabled.
		case "STATUS" =>
			if (log.isDebugEnabled) {
				log.info("RobotConnections: total {}, active {}. {}", connectionInfo.size,
					connectionInfo.count(_._2._1.nonEmpty), connectionInfo.keySet)
				log.debug("LastFlowCreationTime (secs): {}", lastFlowCreation.readOnlySnapshot.mapValues(_ / 1000L))
				log.debug("RobotFlowActors: {}. {}", actors.size, actors.keySet)
			}
	}
}

/**
 * The name is matched against the robot-name keys of the flow-actor and connection maps.
 */
final case class RobotCommand(name: String, command: Any)
