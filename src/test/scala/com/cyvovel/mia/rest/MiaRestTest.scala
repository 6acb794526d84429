/*
 * Starts MIA's REST server on a port the OS chooses, then sends it real HTTP requests. Some tests
 * store entities directly through JobDef.crud in PostgreSQL. Others stand in for the program's
 * responders by adding service flows to the bus that answer the REST classifiers; each flow is
 * shut down in a finally block. The tests cover lookup by key and polling, POST handling and
 * refusal, the latest-value query, wait-task cancel, basic auth on secured routes and the Swagger
 * document. The server starts at construction; the streaming module starts only in the
 * duplicate-POST test.
 */
package com.cyvovel.mia.rest

import java.util.UUID

import akka.http.scaladsl.Http
import akka.http.scaladsl.model._
import akka.http.scaladsl.model.headers.{Authorization, BasicHttpCredentials}
import akka.http.scaladsl.server.Route
import akka.http.scaladsl.server.Directives.concat
import akka.stream.scaladsl.Flow
import com.cyvovel.mia.{ApplicationService, MiaArNetStreamingModule, MiaHttpRestfulServerModule}
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.utils.{EntityOneOf, PersistenceModuleImpl, ServiceBusModuleImpl}
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import com.typesafe.config.{Config, ConfigFactory}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, Test, TestInstance}

import scala.concurrent.Await
import scala.concurrent.duration._

/** MIA's REST server on a free port, against PostgreSQL (`.ci/services`) and the service bus. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MiaRestTest {

  private val modules = new ConfigurationModuleImpl with ActorModuleImpl {
    // Port 0 asks the OS for a free port. Settings given here override the loaded config, and the
    // PostgreSQL block is only the last fallback, used where the config lacks those keys.
    override def config: Config = ConfigFactory.parseString("rest.port = 0").withFallback(super.config)
      .withFallback(ConfigFactory.parseString(
        "persistence.postgres { host = 127.0.0.1, port = 5432, user = mia, password = mia, database = mia }"))
  }
  /**
   * The implicit system serves Http() and Route.toFunction, and its dispatcher runs the Future
   * maps in call.
   */
  private implicit val system = modules.system
  import system.dispatcher

  private val persistence = new PersistenceModuleImpl(modules)
  /**
   * This one bus is shared by the service flows, the subscriptions and the streaming module.
   */
  private val bus = new ServiceBusModuleImpl(modules)
  Seq(JobDef, PickupDef, DataStoreValueDef, DataStoreValueQueryDef, WaitTaskCancelQueryDef, WaitTaskStateQueryDef, SubscriptionConfigDef) // registers the entities
  private val server = new MiaHttpRestfulServerModule(modules)
  // start runs at construction, so a failed bind fails the test class itself.
  assertTrue(server.start)
  /**
   * Reads the port actually bound, since the configured port is 0.
   */
  private val base = s"http://127.0.0.1:${server.binding.get.localAddress.getPort}"
  /** The streaming module on the same bus, as MiaArNetBoot joins them: it stores what REST hands on. */
  private lazy val streaming = assertTrue(new MiaArNetStreamingModule(bus, modules.config).start)

  /**
   * The server is unbound before the actor system is terminated.
   */
  @AfterAll
  def stop(): Unit = {
    server.stop()
    Await.result(system.terminate(), 10.seconds)
  }

  /**
   * req.uri holds only the path, to which the base is prepended. The body is collected within 5 s,
   * and the whole call is bounded at 15 s.
   */
  private def call(req: HttpRequest): (StatusCode, String) = Await.result(
    Http().singleRequest(req.withUri(base + req.uri)).flatMap(r => r.entity.toStrict(5.seconds).map(e => r.status -> e.data.utf8String)),
    15.seconds)

  /**
   * Builds a pending Job whose two timestamps are both upd milliseconds.
   */
  private def job(key: String, upd: Long) =
    Job(key, Timestamp(upd), key, "Pickup", Timestamp(upd), status = Job.State.Pending)

  @Test
  def getByKeyOfAStoredJobAndPollSinceATime(): Unit = {
    val now = System.currentTimeMillis()
    // The older job is 60 s old and the newer 1 s old, so a poll from 30 s ago falls between them.
    val (older, newer) = (job(s"j-${UUID.randomUUID()}", now - 60000), job(s"j-${UUID.randomUUID()}", now - 1000))
    // enforceCreate is true, and each write is awaited, so both rows exist before any request.
    Seq(older, newer).foreach(j => Await.result(JobDef.crud.createOrUpdate(j, enforceCreate = true), 15.seconds))
    try {
      val (status, body) = call(HttpRequest(uri = s"/Job/ByKey/${older.namekey}"))
      assertEquals(StatusCodes.OK, status)
      assertEquals(older, scalapb.json4s.JsonFormat.fromJsonString[Job](body))
      // An unknown key answers 404.
      assertEquals(StatusCodes.NotFound, call(HttpRequest(uri = s"/Job/ByKey/no-such-job"))._1)

      // sinceTime is in epoch milliseconds. Only the newer job was updated after it.
      val (pollStatus, polled) = call(HttpRequest(uri = s"/Job/UpdatedSince?sinceTime=${now - 30000}"))
      assertEquals(StatusCodes.OK, pollStatus)
      assertTrue(polled.contains(newer.namekey), polled)
      assertFalse(polled.contains(older.namekey), polled)
      // A non-numeric sinceTime answers 400.
      assertEquals(StatusCodes.BadRequest, call(HttpRequest(uri = s"/Job/UpdatedSince?sinceTime=yesterday"))._1)
    } finally Seq(older, newer).foreach(j => Await.ready(JobDef.crud.delete(j.namekey), 15.seconds))
  }

  @Test
  def aPostedPickupReachesTheBusAsRestCreateAndAMalformedBodyIsRefused(): Unit = {
    // The program's streaming module answers REST_CREATE once it has stored the entity; here the test does.
    def reply[T](e: EntityBusEvent[T]): EntityBusEvent[_] = e.copy(classifiers = EventBusClassifiers(REST_CREATED, trivialPredicate))(e.tag)
    // The copy keeps the request event's value and other fields and changes only the classifier.
    val created = Flow[EntityBusEvent[_]].map(e => reply(e))
    // Subscribed before the POST, so the REST_CREATE the server puts on the bus is captured.
    val received = bus.receiveOne(topic(REST_CREATE)(PickupDef.categoryID), 10.seconds)
    // Answers REST_CREATE events for Pickup, one at a time. The returned switch stops the flow.
    val switch = bus.addServiceFlow(REST_CREATE)(created, concurrentFlows = false, inbound = true)(PickupDef.tag)
    try {
      val (status, body) = call(HttpRequest(HttpMethods.POST, "/Pickup",
        entity = HttpEntity(ContentTypes.`application/json`, """{"goal":"Goal7","priority":3}""")))
      // The response body is the public PickupP form of what was created.
      assertEquals(StatusCodes.Created, status)
      val answer = scalapb.json4s.JsonFormat.fromJsonString[PickupP](body)
      assertEquals(("Goal7", Some(3)), (answer.goal, answer.priority))
      // receiveOne yields None on timeout, and .get then fails the test.
      val event = Await.result(received, 10.seconds).get
      // The posted body had no namekey. The key in the answer must match the one on the bus.
      assertEquals(answer.namekey.get, event.value.key)
      assertTrue(event.value.entity.get.asInstanceOf[Pickup].getAuditEntity.ack.contains(true), "POST preprocessing sets ack")

      // Truncated JSON is refused with 400.
      assertEquals(StatusCodes.BadRequest, call(HttpRequest(HttpMethods.POST, "/Pickup",
        entity = HttpEntity(ContentTypes.`application/json`, """{"goal":"""")))._1)
    } finally switch.shutdown()
  }

  @Test
  def aPickupPostedTwiceIsRefusedWhenItsStoreFails(): Unit = {
    // Referencing the lazy val starts the streaming module, which stores posted entities. The
    // second POST then fails on that store.
    streaming
    val key = s"p-${UUID.randomUUID()}"
    // A fixed namekey, so the second POST collides with the first.
    def post() = call(HttpRequest(HttpMethods.POST, "/Pickup", entity = HttpEntity(ContentTypes.`application/json`, s"""{"namekey":"$key","goal":"Goal7"}""")))
    try {
      assertEquals(StatusCodes.Created, post()._1)
      val (status, body) = post()
      assertEquals(StatusCodes.BadRequest, status, body)
      assertTrue(body.contains("Entity already exists or cannot be created"), body)
    } finally Await.ready(PickupDef.crud.delete(key), 15.seconds)
  }

  @Test
  def dataStoreValueLatestAnswersTheNewestValueOfEachMatchingName(): Unit = {
    // Builds a REST_UPDATED event carrying one DataStoreValue.
    def value(key: String, upd: Long, v: String): EntityBusEvent[_] =
      EntityBusEvent(EntityOneOf(DataStoreValue(key, Timestamp(upd), v)), EventBusClassifiers(REST_UPDATED, trivialPredicate))(DataStoreValueDef.tag)
    // For any request, answers four values: "Temp:R1" at upd 5 and 9, "Temp:R2" at 7, and
    // "Other:R1" at 8.
    val fleet = Flow[EntityBusEvent[_]].mapConcat[EntityBusEvent[_]](_ =>
      List[EntityBusEvent[_]](value("Temp:R1", 5, "20"), value("Temp:R2", 7, "30"), value("Other:R1", 8, "x"), value("Temp:R1", 9, "21")))
    val switch = bus.addServiceFlow(REST_CREATE)(fleet, concurrentFlows = false, inbound = true)(DataStoreValueQueryDef.tag)
    try {
      // "Temp:*" should match both Temp names but not "Other:R1". For R1, upd 9 ("21") beats upd 5
      // ("20").
      val (status, body) = call(HttpRequest(uri = "/DataStoreValueLatest/Temp:*"))
      assertEquals(StatusCodes.OK, status)
      // The body is a JSON array; each element is read as a DataStoreValue.
      val values = org.json4s.jackson.JsonMethods.parse(body).children
        .map(j => scalapb.json4s.JsonFormat.fromJson[DataStoreValue](j)).map(v => v.namekey -> v.value).toMap
      assertEquals(Map("Temp:R1" -> "21", "Temp:R2" -> "30"), values)
    } finally switch.shutdown()
  }

  @Test
  def waitTaskCancelAnswersTheRobotsNewWaitState(): Unit = {
    // Relabels an event with another classifier and keeps everything else.
    def as[T](e: EntityBusEvent[T], c: com.cyvovel.mia.eventbus.EventBusMessageID): EntityBusEvent[_] =
      e.copy(classifiers = EventBusClassifiers(c, trivialPredicate))(e.tag)
    val sent = Flow[EntityBusEvent[_]].map(e => as(e, TCP_CREATED)) // the fleet took the cancel
    // states are keyed "<robot>-<id>" as WaitTaskStateProcessor makes them; robot R10's comes first
    val state = Flow[EntityBusEvent[_]].mapConcat(e => List(("R10", 5), (e.value.key, 0)).map { case (r, code) =>
      // For a REST_READ, emits "R10-1" with code 5, then "<requested key>-1" with code 0. "R10-1"
      // begins with "R1", so expecting "R1-1" shows that R1's own state is chosen, not the first
      // state starting with its name.
      EntityBusEvent(EntityOneOf(WaitTaskStateQuery(s"$r-1", code, "Not waiting")), EventBusClassifiers(REST_CREATED, trivialPredicate))(WaitTaskStateQueryDef.tag) })
    // Both flows are kept in a Seq so the finally block shuts down each of them.
    val switches = Seq(bus.addServiceFlow(REST_CREATE)(sent, concurrentFlows = false, inbound = true)(WaitTaskCancelQueryDef.tag),
      bus.addServiceFlow(REST_READ)(state, concurrentFlows = false, inbound = true)(WaitTaskStateQueryDef.tag))
    try {
      val (status, body) = call(HttpRequest(HttpMethods.POST, "/WaitTaskCancel",
        entity = HttpEntity(ContentTypes.`application/json`, """{"robot":"R1"}""")))
      // This POST answers 200 with the robot's state rather than 201.
      assertEquals(StatusCodes.OK, status, body)
      assertEquals(WaitTaskStateQuery("R1-1", 0, "Not waiting"), scalapb.json4s.JsonFormat.fromJsonString[WaitTaskStateQuery](body))
    } finally switches.foreach(_.shutdown())
  }

  @Test
  def aRemoveSegmentCancelKeepsItsValueInThePublicEntity(): Unit =
    Seq(JobCancelP.Value.RemoveSegmentId("S7"), JobCancelP.Value.RemoveSegmentNamekey("seg-7")).foreach { v =>
      // Public to internal to public must keep either oneof case of the value.
      assertEquals(v, JobCancelRestConverter.toPublic(JobCancelRestConverter.toInternal(JobCancelP(value = v))).value)
    }

  @Test
  def aSecuredRouteRefusesAWrongPassword(): Unit = {
    // Sealing turns rejections, such as missing or wrong credentials, into responses like 401.
    // toFunction lets the routes run without the HTTP server.
    val secured = Route.toFunction(Route.seal(concat(JobDef.rest.secureRoutes.toSeq: _*)))
    // sinceTime is now, so the poll matches little, but the status still reflects authentication.
    def get(password: String) = Await.result(secured(HttpRequest(uri = s"/Job/UpdatedSince?sinceTime=${System.currentTimeMillis()}")
      .addHeader(Authorization(BasicHttpCredentials("admin", password)))), 15.seconds).status
    assertEquals(StatusCodes.Unauthorized, get("wrong"))
    assertEquals(StatusCodes.OK, get("admin"))
  }

  @Test
  def theSwaggerDocumentListsTheEntityPaths(): Unit = {
    val (status, body) = call(HttpRequest(uri = "/api-docs/swagger.json"))
    assertEquals(StatusCodes.OK, status)
    // "/Pickup" is quoted so a longer path that merely begins with it does not count.
    Seq("/Job/ByKey/{id}", "/Job/UpdatedSince", "\"/Pickup\"", "/DataStoreValueLatest/{name}").foreach(p => assertTrue(body.contains(p), p))
    assertEquals(StatusCodes.OK, call(HttpRequest(uri = "/swagger/index.html"))._1)
    // The UI's initializer must point at the JSON document checked above.
    assertTrue(call(HttpRequest(uri = "/swagger/swagger-initializer.js"))._2.contains("/api-docs/swagger.json"))
  }
}
