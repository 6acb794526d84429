package com.cyvovel.stubs.couchbase

import java.net.ServerSocket

import com.couchbase.client.core.error.DocumentExistsException
import com.couchbase.client.scala.Cluster
import com.couchbase.client.scala.json.JsonObject
import com.couchbase.client.scala.query.{QueryOptions, QueryParameters}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test


class CouchbaseStandInTest {
  private def freePort(): Int = { val s = new ServerSocket(0); try s.getLocalPort finally s.close() }

  @Test def clientRoundTrip(): Unit = {
    val (http, kv, kv2) = (freePort(), freePort(), freePort())
    val mock = CouchbaseStandIn.start(http, "secret", Seq("iq" -> kv, "iq-test" -> kv2))
    val cluster = Cluster.connect(s"couchbase://127.0.0.1:$kv", "iq", "secret").get
    try {
      val bucket = cluster.bucket("iq")
      val c = bucket.defaultCollection
      val doc = JsonObject("type" -> "RobotFault", "namekey" -> "RobotFault::a", "upd" -> JsonObject("millis" -> 5L))
      println("INSERT " + c.insert("RobotFault::a", doc))
      assertTrue(c.insert("RobotFault::a", doc).failed.get.isInstanceOf[DocumentExistsException])
      c.upsert("RobotFault::b", JsonObject("type" -> "Other", "namekey" -> "RobotFault::b", "upd" -> JsonObject("millis" -> 1L))).get
      assertEquals("RobotFault", c.get("RobotFault::a").get.contentAs[JsonObject].get.str("type"))
      val rows = cluster.query("SELECT `iq`.* FROM `iq` WHERE type=$1;",
        QueryOptions().parameters(QueryParameters.Positional("RobotFault"))).get.rowsAs[JsonObject].get
      println(rows)
      val rows2 = cluster.query("SELECT `namekey`, upd.millis, ENCODED_SIZE(t) AS size FROM `iq` AS t\nWHERE `type` IS NOT MISSING\nORDER BY upd ASC;").get.rowsAs[JsonObject].get
      println(rows2)
      println(cluster.query("CREATE INDEX `type_idx` ON `iq`(`type`)"))
      assertTrue(c.remove("RobotFault::a").isSuccess)
      assertTrue(c.get("RobotFault::a").isFailure)
    } finally { cluster.disconnect(); mock.stop() }
  }
}
