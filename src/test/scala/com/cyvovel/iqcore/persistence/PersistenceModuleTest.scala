package com.cyvovel.iqcore.persistence

import java.nio.file.Files

import com.cyvovel.iqcore.entities.RobotFaultDef
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.monitoring.DiskSpaceWatchdog
import com.cyvovel.stubs.couchbase.CouchbaseStandIn
import com.cyvovel.utils.ConfigurationModuleImpl
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

class PersistenceModuleTest {

  // The same Couchbase section as the other iq-core tests: PersistenceModuleImpl reads its settings
  // once per JVM, so every test must name the same host, bucket and user.
  private val settings =
    """couchbase { host = "127.0.0.1", user = "iq", password = "iq", bucket = "iq",
      |  config_url = "http://127.0.0.1:8091/pools/default/settings/memcached/global", num_readers = 8, num_writers = 8 }
      |""".stripMargin

  private def await[T](f: Future[T]): T = Await.result(f, 20.seconds)

  @Test
  def robotFaultIsCreatedReadListedAndDeleted(): Unit = {
    val file = Files.createTempFile("iqcore", ".conf")
    Files.write(file, settings.getBytes("UTF-8"))
    System.setProperty("application.config", file.toString)
    val standIn = CouchbaseStandIn.start(8091, "iq", Seq("iq" -> 11210))
    try {
      val module = new IqPersistenceModule(new ConfigurationModuleImpl().config)
      assertTrue(module.start)

      val crud = RobotFaultDef.crud
      val older = RobotFaultDef.newHollowInstance("RobotFault::robot1::1").withRobot("robot1").withUpd(Timestamp(1000L))
      val newer = older.withNamekey("RobotFault::robot1::2").withName("E-stop").withUpd(Timestamp(2000L))
      assertEquals(newer, await(crud.create(newer, succeedIfAlreadyExists = false)))
      assertEquals(older, await(crud.create(older)))
      assertEquals(Some(newer), await(crud.read(newer.namekey)))
      assertEquals(Set(older, newer), await(crud.readAll()).toSet)

      // The watchdog deletes the oldest documents first.
      assertEquals(List(older.namekey, newer.namekey), await(DiskSpaceWatchdog.dbRecsIdAndSize).map(_._1).toList)

      val again = Await.ready(crud.create(newer, succeedIfAlreadyExists = false), 20.seconds).value.get
      assertTrue(again.failed.get.isInstanceOf[CouchbaseRepoException])

      assertTrue(await(crud.delete(newer.namekey, succeedIfNotExist = false)))
      assertEquals(None, await(crud.read(newer.namekey)))
      assertFalse(await(crud.delete(newer.namekey, succeedIfNotExist = false)))
    } finally {
      standIn.stop()
      System.clearProperty("application.config")
    }
  }
}
