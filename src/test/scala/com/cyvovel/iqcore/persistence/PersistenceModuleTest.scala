package com.cyvovel.iqcore.persistence

import com.couchbase.client.core.service.ServiceType
import com.couchbase.client.scala.diagnostics.WaitUntilReadyOptions
import com.cyvovel.iqcore.IqCoreFixture
import com.cyvovel.iqcore.computation.metrics.RobotModeSharesLiveMetricsDef
import com.cyvovel.iqcore.entities.RobotFaultDef
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.monitoring.DiskSpaceWatchdog
import com.cyvovel.utils.ConfigurationModuleImpl
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

class PersistenceModuleTest {

  /**
   * Every repository call in this class waits at most 20 s.
   */
  private def await[T](f: Future[T]): T = Await.result(f, 20.seconds)

  @Test
  def robotFaultIsCreatedReadListedAndDeleted(): Unit = {
    IqCoreFixture()
    val module = new IqPersistenceModule(new ConfigurationModuleImpl().config)
    assertTrue(module.start)

    val crud = RobotFaultDef.crud
    // The two faults differ in key, name and upd (1000 against 2000), so older sorts before newer.
    val older = RobotFaultDef.newHollowInstance("RobotFault::robot1::1").withRobot("robot1").withUpd(Timestamp(1000L))
    val newer = older.withNamekey("RobotFault::robot1::2").withName("E-stop").withUpd(Timestamp(2000L))
    assertEquals(newer, await(crud.create(newer, succeedIfAlreadyExists = false)))
    assertEquals(older, await(crud.create(older)))
    assertEquals(Some(newer), await(crud.read(newer.namekey)))
    // The filter on robot1 drops records that other tests write into the same bucket.
    assertEquals(Set(older, newer), await(crud.readAll()).filter(_.robot == "robot1").toSet)

    // The watchdog deletes the oldest documents first (the other iq-core tests write newer ones).
    assertEquals(List(older.namekey, newer.namekey), await(DiskSpaceWatchdog.dbRecsIdAndSize).map(_._1).take(2).toList)

    // Await.ready followed by value.get inspects the failed Future without throwing. A second
    // create of the same key fails, because succeedIfAlreadyExists is false.
    val again = Await.ready(crud.create(newer, succeedIfAlreadyExists = false), 20.seconds).value.get
    assertTrue(again.failed.get.isInstanceOf[CouchbaseRepoException])

    assertTrue(await(crud.delete(newer.namekey, succeedIfNotExist = false)))
    assertEquals(None, await(crud.read(newer.namekey)))
    assertFalse(await(crud.delete(newer.namekey, succeedIfNotExist = false)))
  }

  @Test
  def liveMetricsAreReadBackByASubTypeHoldingAQuote(): Unit = {
    IqCoreFixture()
    assertTrue(new IqPersistenceModule(new ConfigurationModuleImpl().config).start)
    val crud = RobotModeSharesLiveMetricsDef.crud
    // The key includes nanoTime so it never collides with earlier runs. The quote in "o'clock"
    // checks that the sub-type reaches the query intact.
    val metrics = RobotModeSharesLiveMetricsDef.newHollowInstance(s"LiveMetrics::${System.nanoTime}").withSubType("o'clock")
    // this test may be the JVM's first to write to the bucket
    crud.bucket.waitUntilReady(20.seconds, WaitUntilReadyOptions().serviceTypes(Set(ServiceType.KV))).get
    await(crud.create(metrics))
    // The match-all predicate leaves the sub-type as the only filter.
    assertEquals(List(metrics.namekey), await(crud.readWithSubType(_ => true, Some("o'clock"))).map(_.namekey))
    assertTrue(await(crud.delete(metrics.namekey)))
  }
}
