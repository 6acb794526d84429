// Stand-in for a Couchbase server, for iq-core's main and test-data buckets. The key-value side
// (hello, authentication, bucket selection, cluster configuration, get/insert/upsert/remove) is
// CouchbaseMock's; this file adds what the mock lacks: the query service on the mock's HTTP port
// (N1QL in N1ql.scala, evaluated on the documents the mock keeps) and the memcached thread-settings
// POST that iq-core sends to couchbase.config_url.
// Start: CouchbaseStandIn <httpPort> <password> <bucket>:<kvPort> [<bucket>:<kvPort> ...]; each bucket
// has its own KV port, and a client opens it with couchbase://127.0.0.1:<kvPort>, the bucket's name as
// user and the given password.
package com.cyvovel.stubs.couchbase

import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.util.UUID

import com.couchbase.mock.deps.org.apache.http.{HttpEntityEnclosingRequest, HttpRequest, HttpResponse}
import com.couchbase.mock.deps.org.apache.http.entity.{ContentType, StringEntity}
import com.couchbase.mock.deps.org.apache.http.protocol.{HttpContext, HttpRequestHandler}
import com.couchbase.mock.deps.org.apache.http.util.EntityUtils
import com.couchbase.mock.httpio.HttpServer
import com.couchbase.mock.memcached.Storage.StorageType
import com.couchbase.mock.{Bucket, BucketConfiguration, CouchbaseMock}

import scala.collection.JavaConverters._
import scala.util.{Failure, Success, Try}

object CouchbaseStandIn {

  def main(args: Array[String]): Unit = {
    if (args.length < 3) {
      System.err.println("usage: CouchbaseStandIn <httpPort> <password> <bucket>:<kvPort> [<bucket>:<kvPort> ...]")
      sys.exit(2)
    }
    val buckets = args.toSeq.drop(2).map { a => val i = a.lastIndexOf(':'); (a.take(i), a.drop(i + 1).toInt) }
    start(args(0).toInt, args(1), buckets)
    println(s"Couchbase stand-in: HTTP on 127.0.0.1:${args(0)}, " +
      buckets.map { case (b, p) => s"$b on couchbase://127.0.0.1:$p" }.mkString(", "))
  }

  /**
   * Starts the mock with one single-node bucket per (name, KV port), each opened by its name and the
   * password, and adds the query and settings handlers.
   */
  def start(httpPort: Int, password: String, buckets: Seq[(String, Int)]): CouchbaseMock = {
    val configs = buckets.map { case (name, kvPort) =>
      val c = new BucketConfiguration()
      c.name = name
      c.password = password
      c.`type` = Bucket.BucketType.COUCHBASE
      c.numNodes = 1
      c.numReplicas = 0
      c.numVBuckets = 64
      c.hostname = "127.0.0.1"
      c.bucketStartPort = kvPort
      c
    }
    val mock = new CouchbaseMock(httpPort, configs.asJava)
    mock.start()
    mock.waitForStartup()
    // the client loads the bucket configuration over the KV port (CCCP), which the mock leaves off by default
    mock.getBuckets.values.asScala.foreach(_.getServers.foreach(_.setCccpEnabled(true)))
    // the mock keeps its HTTP server to itself; its own "/query*" handler only answers canned rows
    val field = classOf[CouchbaseMock].getDeclaredField("httpServer")
    field.setAccessible(true)
    val http = field.get(mock).asInstanceOf[HttpServer]
    http.register("/query*", new QueryService(mock))
    http.register("/pools/default/settings/memcached/global", new SettingsService)
    mock
  }

  private def body(request: HttpRequest): String = request match {
    case r: HttpEntityEnclosingRequest if r.getEntity != null => EntityUtils.toString(r.getEntity, UTF_8)
    case _ => ""
  }

  private def reply(response: HttpResponse, status: Int, json: ujson.Value): Unit = {
    response.setStatusCode(status)
    response.setEntity(new StringEntity(ujson.write(json), ContentType.APPLICATION_JSON))
  }

  /** POST /query/service with a JSON body: statement, positional "args" and named "$name" values. */
  class QueryService(mock: CouchbaseMock) extends HttpRequestHandler {
    private def docs(bucket: String): Option[Iterable[(String, ujson.Value)]] =
      Option(mock.getBuckets.get(bucket)).map(_.getMasterItems(StorageType.CACHE).asScala.flatMap { item =>
        Try(ujson.read(item.getValue)).toOption.map(item.getKeySpec.key -> _)
      })

    override def handle(request: HttpRequest, response: HttpResponse, context: HttpContext): Unit = {
      val requestID = UUID.randomUUID().toString
      Try {
        val q = ujson.read(body(request)).obj
        val positional = q.get("args").toSeq.flatMap(_.arr.zipWithIndex.map { case (v, i) => (i + 1).toString -> v })
        val named = q.collect { case (k, v) if k.startsWith("$") => k.tail -> v }
        N1ql.run(q("statement").str, (positional ++ named).toMap, docs)
      } match {
        case Success(rows) =>
          reply(response, 200, ujson.Obj("requestID" -> requestID, "signature" -> ujson.Obj("*" -> "*"),
            "results" -> rows, "status" -> "success",
            "metrics" -> ujson.Obj("elapsedTime" -> "0s", "executionTime" -> "0s", "resultCount" -> rows.size)))
        case Failure(e) =>
          val code = e match { case n: N1ql.N1qlError => n.code; case _ => 1065 }
          reply(response, if (code == 12003) 404 else 400, ujson.Obj("requestID" -> requestID,
            "errors" -> ujson.Arr(ujson.Obj("code" -> code, "msg" -> String.valueOf(e.getMessage))), "status" -> "fatal"))
      }
    }
  }

  /** POST of form fields (num_reader_threads, num_writer_threads): answers 202 with the fields as JSON. */
  class SettingsService extends HttpRequestHandler {
    override def handle(request: HttpRequest, response: HttpResponse, context: HttpContext): Unit = {
      if (request.getRequestLine.getMethod != "POST") reply(response, 405, ujson.Obj("error" -> "POST expected"))
      else {
        val settings = ujson.Obj()
        body(request).split('&').filter(_.contains('=')).foreach { kv =>
          val Array(k, v) = kv.split("=", 2).map(URLDecoder.decode(_, "UTF-8"))
          settings(k) = Try(ujson.Num(v.toInt)).getOrElse(ujson.Str(v))
        }
        reply(response, 202, settings)
      }
    }
  }
}
