/*
 * Checks that ArNetFlowCommander follows the client list of a FleetStandIn. With two robots in the
 * scenario, both must log in. The scenario file is then rewritten without robot2, and robot2's
 * commander actor must stop and its session must end. The commander is fed by a TCP connection
 * that runs through the framing codec and ArNetProcessorStage.
 */
package com.cyvovel.flow

import java.nio.file.Files

import akka.NotUsed
import akka.actor.{ActorSystem, Props}
import akka.stream.{ActorMaterializer, OverflowStrategy}
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Sink, Source, Tcp}
import akka.util.ByteString
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.utils.{ConfigurationModule, ConfigurationModuleImpl}
import com.typesafe.config.{Config, ConfigFactory}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.Await
import scala.concurrent.duration._
import scala.util.Try

class ArNetFlowCommanderTest {
  /**
   * Polls every 100 ms for up to 10 s, then asserts once more so that a failure carries the
   * message.
   */
  private def eventually(what: String)(check: => Boolean): Unit = {
    val end = System.currentTimeMillis + 10000
    while (!check && System.currentTimeMillis < end) Thread.sleep(100)
    assertTrue(check, what)
  }

  @Test def opensAConnectionPerRobotOfTheClientListAndClosesARemovedOne(): Unit = {
    // The robot ports are picked before the scenario is written, because the client list carries
    // them.
    val (port1, port2) = (FleetFixture.freePort(), FleetFixture.freePort())
    val probe = ActorSystem("ArNetFlowCommanderTestStandIn")
    val (standIn, file) = FleetFixture.start(FleetFixture.scenario("adept", Seq("robot1" -> port1, "robot2" -> port2)))(probe)
    // Only remotePort is overridden, to reach the fleet's port; everything else comes from the
    // default configuration.
    val conf = new ConfigurationModule {
      val config: Config = ConfigFactory.parseString(s"networking.tcp.remotePort = ${standIn.port}")
        .withFallback(new ConfigurationModuleImpl().config)
    }
    implicit val system: ActorSystem = ActorSystem("ArNetFlowCommanderTest", conf.config)
    try {
      val materializer = ActorMaterializer()
      val codec: BidiFlow[ByteString, ByteString, ArNetPacket, ByteString, NotUsed] = BidiFlow.fromFlows(
        Flow[ByteString].via(new ArNetworkingFramingStage(2, 2, Short.MaxValue)), Flow.fromFunction[ArNetPacket, ByteString](_.toByteString))
      // Props(classOf) passes these arguments to the constructor by reflection, so their order
      // must match it.
      val commander = system.actorOf(Props(classOf[ArNetFlowCommander], codec, materializer, system, conf), "ArNetFlowCommander")
      // Incoming packets become messages to the commander, ending with "Completed". Outgoing
      // packets go through a queue of 3 that backpressures. Keep.right keeps the sink/source pair,
      // whose second part is the queue.
      val (_, queue) = Tcp().outgoingConnection("127.0.0.1", standIn.port).join(codec)
        .join(new ArNetProcessorStage(ArNetConfig(conf.config)))
        .joinMat(Flow.fromSinkAndSourceMat(Sink.actorRef(commander, "Completed"), Source.queue[ArNetPacket](3, OverflowStrategy.backpressure))(Keep.both))(Keep.right)
        .run()(materializer)
      // Handing the queue over is what lets the commander send packets on the connection.
      commander ! queue

      def robotsLoggedIn = standIn.synchronized(standIn.sessions.filter(_.loggedIn).flatMap(_.robot).toSet)
      eventually("both robots of the client list connected")(robotsLoggedIn == Set("robot1", "robot2"))

      Files.write(file.toPath, FleetFixture.scenario("adept", Seq("robot1" -> port1)).getBytes)
      // The file's modification time is moved 2 s later than the write, so the rewrite shows as
      // newer.
      file.setLastModified(file.lastModified + 2000)
      // Try turns a failed resolution into Failure, which is what shows that robot2's commander is
      // gone.
      def robot2Commander = Try(Await.result(system.actorSelection("/user/*/ArNetRobotFlowCommander_robot2").resolveOne(1.second), 2.seconds))
      eventually("robot2's commander stopped on clientRemoved")(robot2Commander.isFailure)
      eventually("robot2's connection closed")(robotsLoggedIn == Set("robot1"))
    } finally { system.terminate(); probe.terminate() }
  }
}
