package com.cyvovel.iqcore

import java.nio.file.Files

import com.cyvovel.flow.FleetFixture.freePort
import com.cyvovel.stubs.couchbase.CouchbaseStandIn

/** The settings of every iq-core test and the Couchbase stand-in they share. PersistenceModuleImpl,
  * TestPersistenceModuleImpl, DataRecordDetailsImpl and IqCoreBoot read the settings once per JVM, so all
  * iq-core tests name this one file (record mode on) and the stand-in runs until the JVM ends. */
object IqCoreFixture {
  val fleetPort: Int = freePort()
  private val (http, kv, kvTest) = (freePort(), freePort(), freePort())
  private def bucket(name: String, port: Int) =
    s"""{ host = "couchbase://127.0.0.1:$port", user = "$name", password = "iq", bucket = "$name",
       |  config_url = "http://127.0.0.1:$http/pools/default/settings/memcached/global" }""".stripMargin
  private val prefix = s"test${System.nanoTime}"

  private val file = Files.createTempFile("iqcore", ".conf")
  file.toFile.deleteOnExit()
  Files.write(file, s"""akka { loglevel = "WARNING", stdout-loglevel = "WARNING" }
      |couchbase ${bucket("iq", kv)}
      |networking.tcp.remotePort = $fleetPort
      |heartbeat { initialDelay = 20, period = 200, unit = "ms" }
      |robotpath { askInterval = "200ms", persistenceInterval = "300ms" }
      |test-data-override { recordPrefix = "$prefix", shutdownAfterMillis = 8000, couchbase ${bucket("iqtest", kvTest)} }
      |test-data-override-record { record-mode = true, recordPrefix = "$prefix", recordDuration = 20000, timeSqueezeFactor = 10 }
      |""".stripMargin.getBytes("UTF-8"))
  System.setProperty("application.config", file.toString)

  CouchbaseStandIn.start(http, "iq", Seq("iq" -> kv, "iqtest" -> kvTest))

  /** Writes the settings and starts the stand-in, once. */
  def apply(): Unit = ()
}
