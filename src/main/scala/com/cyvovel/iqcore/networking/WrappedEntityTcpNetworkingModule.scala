package com.cyvovel.iqcore.networking

import java.util.concurrent.{ScheduledFuture, TimeUnit}

import akka.NotUsed
import akka.stream._
import akka.stream.scaladsl._
import akka.util.ByteString
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.flow._
import com.cyvovel.iqcore.entities.ConnectHeartbeatDef
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.flow.RobotFlowCommander
import com.cyvovel.utils.{ActorModule, ConfigurationModule, IntervalConverter, IqStreamingStoppingDecider}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.ExecutionContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import scala.concurrent.Future
import scala.concurrent.duration._
import scala.reflect.ClassTag
import akka.Done
import java.net.InetSocketAddress

import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.ConnectHeartbeat
import com.cyvovel.utils.FiniteDurationParser._
import com.cyvovel.utils.SingleThreadTaskScheduler

import scala.util.{Failure, Random, Success, Try}

/**
	* [[WrappedEntity]] specialization of a [[NetworkingModule]]
	*/
trait WrappedEntityTcpNetworkingModule extends TcpNetworkingModule {
  /* Incoming type from the TCP processing flow */
  override type I = WrappedEntity
  /* Outgoing type to the TCP processing flow */
  override type O = WrappedEntity

  override type Repr = Future[Done]

  /* ClassTag of [[WrappedEntity]] incoming message type for serialization */
  override implicit val iTag: ClassTag[WrappedEntity] = ClassTag(classOf[WrappedEntity])
  /* ClassTag of [[WrappedEntity]] outgoing message type for serialization */
  override implicit val oTag: ClassTag[WrappedEntity] = ClassTag(classOf[WrappedEntity])

  /* Return value to represent abnormal termination */
  val abnormalTerminationCode = 2
}

/**
	* An implementation of a [[WrappedEntityTcpNetworkingModule]] using ArNetworking codec and protocol.
	* @todo The constructor for [[IqTcpClientNetworkingModule]] is now tightly coupled to [[ConfigurationModule]]
	*/
class IqTcpClientNetworkingModule(protected val dependency: ConfigurationModule with ActorModule)
	extends WrappedEntityTcpNetworkingModule {
	/**
		* Materialized value of the running instance
		* Value is only available when the [[start]] has been called.
		*/
	override type Repr = Future[Done]

	/**
		* Underlying binding if module is currently online, [[None]] otherwise
		*/
	protected var innerBinding: Option[UniqueKillSwitch] = None

	/**
		* Remote endpoint address
		*/
	protected val remoteHost: String = dependency.config.getString("networking.tcp.remoteHost")

	/**
		* Remote endpoint port
		*/
	protected val remotePort: Int = dependency.config.getInt("networking.tcp.remotePort")

	/**
		* Local endpoint address
		*/
	protected val localHost: String = dependency.config.getString("networking.tcp.localHost")

	val useLocalHostAsSource: Boolean = dependency.config.getBoolean("networking.tcp.useLocalHostAsSource")

	val reconnectMinBackoff = parse(dependency.config.getString("arNetworking.reconnect.minBackoff"))
	val reconnectMaxBackoff = parse(dependency.config.getString("arNetworking.reconnect.maxBackoff"))
	/**
	 * Akka throws at construction if this dispatcher is not configured.
	 */
	val dbEc: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

	/**
	 * True exactly while a kill switch from a materialized connection is held.
	 */
	def isRunning: Boolean = innerBinding.isDefined

	/**
		* ArNetworking codec that is composed of :
		* * Framing of incoming ByteStrings (padding, size)
		* * Marshalling of outgoing ArNetPacket => ByteString
		*/
	val arNetworkingCodec =
	BidiFlow.fromFlows(
		Flow[ByteString].via(new ArNetworkingFramingStage(2,2,Short.MaxValue))
			.named("ArNetPacketFraming"),
		Flow.fromFunction[ArNetPacket,ByteString](_.toByteString).named("ArNetMarshaller"))

	private val codecFlow = arNetworkingCodec
		.atop(new ArNetProcessorStage(ArNetConfig(dependency.config)))

	/**
		* The idleTimeout measures time between two successive messages, be they incoming or outgoing.
		* Exceeding it tears down the TCP connection. Without a configured timeout no idle check is applied.
		*/
	private val idleTimeout = scala.util.Try(
		dependency.config.getDuration("arNetworking.idleTimeout") )
	
	private val idleFlow: BidiFlow[ArNetPacket, ArNetPacket, ArNetPacket, ArNetPacket, NotUsed] = idleTimeout match {
		case scala.util.Success(v) =>
			BidiFlow.bidirectionalIdleTimeout(v)
		case scala.util.Failure(_) =>
			/* Equivalent of
				 BidiFlow.bidirectionalIdleTimeout( duration.Duration.Inf ) but without the
				 overhead of scheduling a Timer */
			BidiFlow.identity[ArNetPacket, ArNetPacket]
	}

	/**
		* Serialization stack: ArNetworking codec, optional idle timeout and
		* entity mapping backed by a [[RobotFlowCommander]].
		*/
	protected val serializationProtocol =
		// Order from the TCP side outward: byte codec, idle timeout, entity mapper. The idle check
		// therefore sees ArNetPackets, not raw bytes.
		codecFlow
			.atop(idleFlow)
			.atop(new ArNetEntityMapperStage("",Some(RobotFlowCommander.props(arNetworkingCodec,dependency)))(ec,actorSystem,dependency.config))

	def stop: Boolean = {
		stopRequested = true
		hbScheduler.foreach(_.cancel(true))
		
		if( isRunning && Try(innerBinding.foreach(_.shutdown())).isFailure ) {
			// attempt to shutdown gracefully
			logger.error(s"Failed to stop $etag. Shutting down the module.")
			// Shutdown the JVM if we can't terminate gracefully
			Runtime.getRuntime.exit(abnormalTerminationCode)
			false
		}
		else {
			logger.info(s"Module [$etag] is shutdown")
			true
		}
	}

	private var hbScheduler: Option[ScheduledFuture[_]] = None

	@volatile private var stopRequested: Boolean = false

	/**
	 * Lazy, so these keys are read only when the first heartbeat is scheduled.
	 */
	lazy val hbInitialDelay: Long =
		dependency.config.getLong("heartbeat.initialDelay")
	lazy val hbPeriod: Long =
		dependency.config.getLong("heartbeat.period")
	/**
	 * A missing key or a name not found in durationConversions falls back to seconds.
	 */
	lazy val hbUnit: TimeUnit = scala.util.Try(
		durationConversions.filter(_._1 == dependency.config.getString("heartbeat.unit"))
			.map(_._2).head ).getOrElse(TimeUnit.SECONDS)

	// TODO: Harden this start logic - make it thread safe etc..
	def start: Boolean = {
		stopRequested = false
		// Shared by every retry of this start call and never reset after a successful connection,
		// so delays keep growing toward reconnectMaxBackoff for the life of the loop.
		var backoff = reconnectMinBackoff

		def delay = {
			val randomFactor = 0.1 // TODO: Possibly make this a configurable parameter?

			// Waits between 90% and 100% of the current backoff, truncated to whole seconds. With
			// a 4s backoff and a random draw of 0.5, that is 3.8s, so 3 seconds. Any backoff under
			// one second gives a 0-second delay.
			val genDelay = ( (1.0 - (randomFactor * Random.nextDouble())) * backoff ).toSeconds
			val nextBackoff = 2 * backoff
			// Doubles and then caps the backoff. With a min of 1s and a max of 30s the sequence is
			// 1, 2, 4, 8, 16, 30, 30...
			backoff = if( nextBackoff < reconnectMaxBackoff ) nextBackoff else reconnectMaxBackoff

			genDelay.seconds
		}

		/**
			* Tries to (re-)establish a connection to the remote host.
			* Whenever the connection flow completes, it will delay an incremental backoff amount of time
			* before attempting to reconnect.
			* If you introduce manual start/stop commands, you should cancel this loop explicitly.
			* @return `True` if a connection was established, `False` if one was already running or the attempt failed.
			*/
		def startWithDelay: Boolean = {
			if(!isRunning) {
				this.synchronized {
					val Result = scala.util.Try[UniqueKillSwitch] {
						val remoteAddress = new InetSocketAddress(remoteHost,remotePort)
						// Port 0 lets the OS pick the source port. This address is bound only when
						// useLocalHostAsSource is set, but it always feeds the connection ID.
						val localAddress = new InetSocketAddress(localHost,0)
						val connectionID = NetworkingModule.getConnectionFlowID(localAddress,remoteAddress,inbound = false,IO.TCP_PROTOCOL)

						logger.info(s"Starting TCP connection flow to $remoteAddress")
						// @formatter:off
						val matVal =
							// Keep.both nests the materialized values as (((connection, protocol),
							// killSwitch), flowResult). matVal._2 is the application flow's result
							// and matVal._1._2 is the kill switch.
							Tcp(actorSystem).outgoingConnection(
								remoteAddress,
								localAddress = if (useLocalHostAsSource) Some(localAddress) else None)
								.joinMat(serializationProtocol)(Keep.both)
								.viaMat(KillSwitches.single)(Keep.both)
								.addAttributes(Attributes.asyncBoundary and Attributes.inputBuffer(16, 32))
								.joinMat(flow(connectionID))(Keep.both)
								.withAttributes(ActorAttributes.supervisionStrategy(new IqStreamingStoppingDecider("FM")))
								.run()(materializer)
						// @formatter:on

						matVal._2.onComplete {
							case Success(_) =>
								logger.info("TCP connection flow completed gracefully")
								// If we're in this portion of the code, the flow
								// has terminated gracefully and we keep trying to reconnect unless stop was called.
								// If we want manual termination, set up another function such that:
								// if(Tcp.stop) false else cancel the startWithDelay() loop

								this.synchronized {
								hbScheduler foreach( _.cancel(true) )
								innerBinding foreach( _.shutdown() )
								// Must be cleared before rescheduling, because startWithDelay does
								// nothing while isRunning is true.
								innerBinding = None
								// Both completion outcomes reconnect unless stop was called; the Boolean
								// returned by the scheduled attempt is discarded.
								if (!stopRequested) actorSystem.scheduler.scheduleOnce(delay)(startWithDelay)(ec)
								}
							case Failure(ex) =>
								logger.error(s"TCP connection flow completed with exception. Error: $ex")

								this.synchronized {
								hbScheduler foreach( _.cancel(true) )
								innerBinding foreach( _.shutdown() )
								innerBinding = None
								if (!stopRequested) actorSystem.scheduler.scheduleOnce(delay)(startWithDelay)(ec)
								}
						}(ec)

						// kill switch from the materialization tuple
						matVal._1._2
					}

					Result match {
						case scala.util.Success(uks: UniqueKillSwitch) =>
							logger.info(s"UniqueKillSwitch for TCP client connection to remote address [$remoteHost:$remotePort] is available")

							// Runs after materialization but before the TCP connect is known to
							// have succeeded. The config must give initialDelay >= 20 and period >
							// 0, or the assertion throws out of start while the graph is already
							// running.
							hbScheduler = Some(IqTcpClientNetworkingModule.heartbeatScheduler(hbInitialDelay,hbPeriod,hbUnit,logUpdate = true)(remoteHost)(dbEc))
							innerBinding = Some(uks)
							true
						// Only the completion callback schedules retries, so an exception thrown
						// while building or materializing the graph returns false and ends the
						// reconnect loop.
						case scala.util.Failure(e) =>
							actorSystem.log.error(e, "TCP client is unable to establish a connection to the remote address [{}:{}]", remoteHost, remotePort)

							hbScheduler foreach( _.cancel(true) )
							false
					}
				} // End synchronized
			} else {
				logger.info(s"isRunning = True")
				false
			}
		}

		startWithDelay
	}
}

object IqTcpClientNetworkingModule extends LazyLogging {
	def heartbeatScheduler(initialDelay: Long, period: Long, unit: TimeUnit = TimeUnit.SECONDS, logUpdate: Boolean)
	                      (ipAddress: String = "localhost")
	                      (implicit ec: ExecutionContext, codec: Codec[ConnectHeartbeat] = ConnectHeartbeat.codec): ScheduledFuture[_] = {
		
		// initialDelay and period are counted in `unit`, not fixed milliseconds.
		assert(initialDelay >= 20, "`heartbeatScheduler` initialDelay must be sufficiently large. ")
		assert(period > 0, "`heartbeatScheduler` period must be positive. ")
		
		// Every run builds a fresh entity stamped with the current time. lastConnectDateTime is
		// ISO local date-time truncated to whole seconds.
		def command: Runnable = () => {
			val entity =
				ConnectHeartbeatDef.newHollowInstance(ConnectHeartbeatDef.`type`)
					.withIpAddress(ipAddress)
					.withUpd(Timestamp(IntervalConverter.toMillis(LocalDateTime.now)))
					.withLastConnectDateTime(LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)
						.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
			if(logUpdate)
				logger.debug(s"Heartbeat ... IP: [${entity.ipAddress}]. " +
					s"Last Connected: [${entity.lastConnectDateTime}]")
			// The returned Future is not observed, so a failed write does not stop later
			// heartbeats.
			ConnectHeartbeatDef.crud.create(entity)(ec, codec)
		}
		
		SingleThreadTaskScheduler.schedulePeriodic(command,initialDelay,period,unit)
	}
}
