/*
 * Drives ArNetProcessorStage over TCP against a FleetStandIn. With the right password, the full
 * command list arrives and a DataStore value can be requested by its code. With a wrong password,
 * the pull fails with RejectedByServerException. A separate check feeds the framing stage a frame
 * too short for its header.
 */
package com.cyvovel.flow

import akka.actor.ActorSystem
import akka.stream.scaladsl.Framing.FramingException
import akka.stream.OverflowStrategy
import akka.stream.scaladsl.{BidiFlow, Flow, Keep, Sink, SinkQueueWithCancel, Source, SourceQueueWithComplete, Tcp}
import akka.util.ByteString
import com.cyvovel.arnetworking._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.Await
import scala.concurrent.duration._

class ArNetProcessorStageTest {
  /**
   * The materialised pair is (sink queue, source queue); it is returned swapped, as (queue to
   * offer into, queue to pull from).
   */
  private def connect(port: Int, password: String)(implicit system: ActorSystem)
  : (SourceQueueWithComplete[ArNetPacket], SinkQueueWithCancel[ArNetPacket]) = {
    val codec = BidiFlow.fromFlows(Flow[ByteString].via(new ArNetworkingFramingStage(2, 2, Short.MaxValue)),
      Flow.fromFunction[ArNetPacket, ByteString](_.toByteString))
    val (in, out) = Tcp().outgoingConnection("127.0.0.1", port).join(codec)
      .join(new ArNetProcessorStage(ArNetConfig("127.0.0.1", port, "adept", password, "", "6MTX")))
      .joinMat(Flow.fromSinkAndSourceMat(Sink.queue[ArNetPacket](), Source.queue[ArNetPacket](8, OverflowStrategy.backpressure))(Keep.both))(Keep.right)
      .run()
    (out, in)
  }

  /**
   * Pulls packets and drops each one pf does not match, until one does. Each pull waits up to 5 s,
   * and a completed stream makes the Option's get throw.
   */
  private def next(in: SinkQueueWithCancel[ArNetPacket])(pf: PartialFunction[ArNetPacket, Any]): Any =
    Iterator.continually(Await.result(in.pull(), 5.seconds).get).collectFirst(pf).get

  @Test def logsInReadsAValueAndIsRefusedWithAWrongPassword(): Unit = {
    implicit val system: ActorSystem = ActorSystem("ArNetProcessorStageTest")
    try {
      val (standIn, _) = FleetFixture.start(FleetFixture.scenario("secret", Nil))
      val (out, in) = connect(standIn.port, "secret")
      // The server's name-to-code map, so that the request uses the code the server gave
      // DataStore_SuiteName.
      val commands = next(in) { case ArFullCommandList(list) => list.map(e => e._2.name -> e._1).toMap }
        .asInstanceOf[Map[String, Int]]
      out.offer(ArNetEmptyPacketRequest(commands("DataStore_SuiteName")))
      // "Test suite" is the SuiteName in the scenario's dataStore.
      assertEquals(ArNetDataStorePacket("DataStore_SuiteName", "Test suite"), next(in) { case p: ArNetDataStorePacket[_] => p })

      val (_, refused) = connect(standIn.port, "wrong")
      // A refused login shows up as the failure of the first pull, with its reason kept on the
      // exception.
      val e = assertThrows(classOf[RejectedByServerException], () => Await.result(refused.pull(), 5.seconds))
      assertEquals(InvalidUserNamePassword, e.reason)
    } finally system.terminate()
  }

  @Test def aFrameShorterThanItsHeaderFailsTheStream(): Unit = {
    implicit val system: ActorSystem = ActorSystem("ArNetFramingTest")
    try {
      // These four bytes are less than one header, so the stage must fail the stream with a
      // FramingException rather than emit a frame.
      val frames = Source.single(ByteString(0xFA, 0xFB, 0, 0)).via(new ArNetworkingFramingStage(2, 2, Short.MaxValue)).take(3).runWith(Sink.seq)
      assertThrows(classOf[FramingException], () => Await.result(frames, 5.seconds))
    } finally system.terminate()
  }
}
