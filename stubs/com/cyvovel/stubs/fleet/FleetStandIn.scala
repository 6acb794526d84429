// Stand-in for the robot fleet manager (and its robots), which can't be had here: an ArNetworking
// TCP server on 127.0.0.1 that logs clients in, offers its command list and answers from a scenario
// file (see README.md). Each robot of the scenario is served on a port of its own.
package com.cyvovel.stubs.fleet

import java.io.File

import akka.actor.{ActorRef, ActorSystem, Cancellable, Status}
import akka.stream.{CompletionStrategy, Materializer, OverflowStrategy}
import akka.stream.scaladsl.{Flow, Sink, Source, Tcp}
import akka.util.ByteString
import com.cyvovel.arnetworking._
import com.cyvovel.flow.ArNetworkingFramingStage
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable
import scala.concurrent.Future
import scala.concurrent.duration._
import scala.util.Random

object FleetStandIn {
  /** args: [port (7272)] [scenario file (stubs/fleet-scenario.conf)] */
  def main(args: Array[String]): Unit = {
    val port = if (args.length > 0) args(0).toInt else 7272
    val file = new File(if (args.length > 1) args(1) else "stubs/fleet-scenario.conf")
    val standIn = new FleetStandIn(file, port)(ActorSystem("FleetStandIn"))
    standIn.start().failed.foreach { e => System.err.println(s"Cannot listen on 127.0.0.1:$port: $e"); standIn.stop() }(
      standIn.system.dispatcher)
  }
}

/** One packet the stand-in sends. */
case class Reply(command: Int, data: ByteString) extends ArNetPacket {
  override def payload(): ByteString = data
}

class FleetStandIn(file: File, val port: Int)(implicit val system: ActorSystem) extends Replies with LazyLogging {
  private implicit val materializer: Materializer = Materializer(system)
  import system.dispatcher

  @volatile var scenario: Scenario = Scenario.load(file)
  private var lastModified = file.lastModified
  val sessions = mutable.Set[Session]()
  private val robotBindings = mutable.Map[String, Future[Tcp.ServerBinding]]()

  def start(): Future[Tcp.ServerBinding] = synchronized {
    scenario.queue.foreach(e => newJob("", 1, Seq((e.goal, 1, scenario.defaultPriority)), e.robot, e.state))
    scenario.robots.filter(_.port != port).foreach(r => robotBindings(r.name) = bind(Some(r.name), r.port))
    system.scheduler.scheduleWithFixedDelay(1.second, 1.second)(() => reload())
    bind(None, port)
  }

  def stop(): Unit = system.terminate()

  private def bind(robot: Option[String], p: Int): Future[Tcp.ServerBinding] = {
    val binding = Tcp().bind("127.0.0.1", p).to(Sink.foreach { conn =>
      val (out, source) = Source.actorRef[ByteString](
        { case Status.Success(_) => CompletionStrategy.draining }: PartialFunction[Any, CompletionStrategy],
        PartialFunction.empty, 1024, OverflowStrategy.dropHead).preMaterialize()
      val session = new Session(robot, out)
      val in = Flow[ByteString].via(new ArNetworkingFramingStage(2, 2, Short.MaxValue))
        .to(Sink.foreach[ByteString](f => synchronized(session.onFrame(f))))
      conn.handleWith(Flow.fromSinkAndSourceCoupled(in, source).watchTermination() { (_, done) =>
        done.onComplete { _ =>
          logger.info("Connection to {} closed", robot.getOrElse("the fleet"))
          synchronized { session.close(); sessions -= session }
        } })
      synchronized { sessions += session; session.introduce() }
    }).run()
    binding.foreach(_ => logger.info("Serving {} on 127.0.0.1:{}", robot.getOrElse("the fleet"), p))
    binding
  }

  /** Re-reads the scenario when its file changed: robots removed or added, goals changed, and to the sessions that hold
    * a request at interval -1 the packets of its answer that changed; faults removed go to `faultsUpdate` as cleared. */
  private def reload(): Unit = synchronized {
    if (file.lastModified != lastModified) {
      lastModified = file.lastModified
      val old = scenario
      val held = sessions.toSeq.flatMap(s => s.held.map(_ -> s.robot)).distinct
      val before = held.map(k => k -> request(k._1, k._2, ByteString.empty)).toMap
      scenario = Scenario.load(file)
      logger.info("Scenario {} re-read", file)
      waitStates --= scenario.robots.filterNot(r => old.robots.exists(o => o.name == r.name &&
        o.waitTaskState == r.waitTaskState)).map(_.name)
      val cleared = old.faults.filterNot(f => scenario.faults.exists(g => g.robot == f.robot && g.name == f.name))
      held.map(_._1).distinct.foreach(n => push(n)(p => before.get((n, p)).fold(Seq.empty[ByteString])(b =>
        request(n, p, ByteString.empty).filterNot(b.contains) ++ (if (n != "faultsUpdate") Nil
        else cleared.filter(f => p.forall(_ == f.robot)).map(faultUpdate(_, value = false))))))
      old.robots.filterNot(r => scenario.robots.exists(_.name == r.name)).foreach { r =>
        robotBindings.remove(r.name).foreach(_.foreach(_.unbind()))
        sessions.filter(_.robot.contains(r.name)).foreach(_.out ! Status.Success(Done))
        push("clientRemoved")(_ => Seq(robotInfo(r)))
      }
      scenario.robots.filterNot(r => old.robots.exists(_.name == r.name) || r.port == port).foreach { r =>
        robotBindings(r.name) = bind(Some(r.name), r.port)
        push("clientAdded")(_ => Seq(robotInfo(r)))
      }
      if (old.goals != scenario.goals) push("goalsUpdated")(_ => Seq(ByteString.empty))
    }
  }
  private val Done = akka.Done

  /** Sends the payloads of `name` for each session's port (None: the fleet port) to the sessions subscribed to it;
    * `events` go to every session that offers them. */
  def push(name: String)(payloads: Option[String] => Seq[ByteString]): Unit =
    sessions.filter(s => events(name) || s.subscribed(name)).foreach(s => payloads(s.robot).foreach(s.send(name, _)))

  /** One client connection. All its methods run under the stand-in's lock. */
  class Session(val robot: Option[String], val out: ActorRef) {
    private val passwordKey = Random.alphanumeric.take(8).mkString
    var loggedIn = false
    private var codes = Map.empty[String, Int]
    private var names = Map.empty[Int, String]
    private val subscriptions = mutable.Map[String, Cancellable]()
    private var heartbeat: Option[Cancellable] = None

    def subscribed(name: String): Boolean = subscriptions.contains(name)
    /** The requests held at interval -1 (kept as `alreadyCancelled`). */
    def held: Iterable[String] = subscriptions.collect { case (n, c) if c.isCancelled => n }
    def send(name: String, payload: ByteString): Unit = codes.get(name).foreach(c => out ! Reply(c, payload).toByteString)
    private def sendAll(name: String, payloads: Seq[ByteString]): Unit = payloads.foreach(send(name, _))

    def introduce(): Unit = out ! Reply(ServerCommand.INTRODUCTION, build(_.putString(scenario.serverName).put2Bytes(0)
      .put4Bytes(Random.nextInt()).put4Bytes(Random.nextInt()).putString(passwordKey).putString(scenario.protocolVersion))).toByteString

    def close(): Unit = { heartbeat.foreach(_.cancel()); subscriptions.values.foreach(_.cancel()) }

    def onFrame(frame: ByteString): Unit = {
      val command = (frame(4) & 0xff) | (frame(5) & 0xff) << 8
      val payload = frame.slice(6, frame.length - 2)
      implicit val it = payload.iterator
      if (!loggedIn) {
        if (command == ClientCommand.INTRODUCTION) login(payload)
      } else if (command == ClientCommand.REQUEST) {
        val code = Reader.get2Bytes & 0xffff
        val interval = Reader.get4Bytes
        names.get(code).foreach(subscribe(_, interval))
      } else if (command == ClientCommand.REQUEST_STOP) {
        names.get(Reader.get2Bytes & 0xffff).foreach(n => subscriptions.remove(n).foreach(_.cancel()))
      } else names.get(command).foreach(n => sendAll(n, request(n, robot, payload)))
    }

    private def login(payload: ByteString): Unit = {
      implicit val it = payload.iterator
      val udp = Reader.get2Bytes
      val user = Reader.getString
      it.drop(16)
      val version = Reader.getString
      val expected = ArClientIntroduction(udp, user, scenario.serverKey, passwordKey, scenario.password, version, 0).payload()
      if (user == scenario.userName && payload.take(expected.length) == expected) {
        loggedIn = true
        out ! Reply(ServerCommand.CONNECTED, ByteString.empty).toByteString
        val offered = commandNames(robot)
        codes = offered.zipWithIndex.map { case (n, i) => n -> (256 + i) }.toMap
        names = codes.map(_.swap)
        def list(kind: Int)(f: (ArByteStringBuilder, String) => Any) = out ! Reply(kind, build { b =>
          b.put2Bytes(offered.size); offered.foreach { n => b.put2Bytes(codes(n)); f(b, n) }
        }).toByteString
        list(ServerCommand.LIST)((b, n) => b.putString(n).putString(s"$n of the stand-in"))
        list(ServerCommand.LIST_ARG_RET)((b, n) => b.putString("").putString(""))
        list(ServerCommand.LIST_GROUP_AND_FLAGS)((b, n) => b.putString(if (n.startsWith("DataStore")) "DataStore" else "")
          .putString(""))
        heartbeat = Some(system.scheduler.scheduleWithFixedDelay(scenario.heartbeatMs.millis, scenario.heartbeatMs.millis)(
          () => FleetStandIn.this.synchronized(send("heartbeatTcp", ByteString.empty))))
        logger.info("{} logged in to {}", user, robot.getOrElse("the fleet"))
      } else {
        logger.info("Login of {} to {} refused", user, robot.getOrElse("the fleet"))
        out ! Reply(ServerCommand.REJECTED, ByteString(1)).toByteString
        out ! Status.Success(Done)
      }
    }

    /** Interval -1: the current state now, then what changes; otherwise the state at every interval. */
    private def subscribe(name: String, interval: Int): Unit = {
      subscriptions.remove(name).foreach(_.cancel())
      subscriptions(name) = if (interval > 0)
        system.scheduler.scheduleWithFixedDelay(0.millis, interval.millis)(
          () => FleetStandIn.this.synchronized(if (subscribed(name)) sendAll(name, request(name, robot, ByteString.empty))))
      else {
        if (!events(name)) sendAll(name, request(name, robot, ByteString.empty))
        Cancellable.alreadyCancelled
      }
    }
  }
}
