package com.cyvovel.iqcore.mapping

import akka.actor.ActorSystem
import com.cyvovel.arnetworking.fault._
import com.cyvovel.iqcore.entities.RobotFault
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.collection.immutable.BitSet
import scala.concurrent.Await
import scala.concurrent.duration._

class FaultProcessorTest {

  @Test
  def faultsAreReportedOnceAndDeactivatedWhenNoLongerListedOrCleared(): Unit = {
    implicit val system: ActorSystem = ActorSystem("FaultProcessorTest")
    import system.dispatcher
    try {
      val ctx = RobotContext("r1", None, Map.empty, null, null)
      val processor = RobotFaultProcessor("r1")
      def map(p: com.cyvovel.arnetworking.ArNetPacket) =
        processor.mapCommand((p, ctx)).map(_.asInstanceOf[RobotFault])

      val low = ArFaultWithFlags("BatteryLow", "Battery", "Battery low", "", BitSet(1, 4))
      val estop = ArFaultWithFlags("EStop", "Safety", "E-stop", "Pressed", BitSet(0))

      val first = map(ArGetFaultsResponse(List(low, estop))).sortBy(_.name)
      assertEquals(List("r1:BatteryLow", "r1:EStop"), first.map(_.namekey))
      assertTrue(first.forall(f => f.active && f.robot == "r1"))
      assertEquals((false, true, true, None), (first.head.driving, first.head.critical, first.head.clearedOnAck, first.head.longDescription))
      assertTrue(first(1).driving)

      // The same list again changes nothing, so nothing is emitted.
      assertEquals(Nil, map(ArGetFaultsResponse(List(low, estop))))

      // A fault missing from the next list is deactivated.
      val gone = map(ArGetFaultsResponse(List(low)))
      assertEquals(List(("r1:EStop", false)), gone.map(f => (f.namekey, f.active)))

      // An update clears a fault by the robot it names.
      val cleared = map(ArFaultsUpdate(value = false, ArRobotFault("r1", low)))
      assertEquals(List(("r1:BatteryLow", false)), cleared.map(f => (f.namekey, f.active)))

      // A full list for r1 leaves the faults of another robot, known from an update, alone.
      map(ArFaultsUpdate(value = true, ArRobotFault("r2", estop)))
      assertEquals(Nil, map(ArGetFaultsResponse(List(low))).filter(_.robot == "r2"))
    } finally Await.ready(system.terminate(), 10.seconds)
  }
}
