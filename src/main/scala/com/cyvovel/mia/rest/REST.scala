/*
 * Builds one entity's Akka HTTP routes from a set of private handlers. Reads, deletes, polls and
 * streams call the entity's CRUD directly, while creates and updates are sent over the service bus
 * and wait for the matching reply event. Each public route pairs an HTTP method and path with a
 * handler, and each SECURE_ route puts basic authentication in front of the same handler.
 * Subclasses supply the entity definition, the message companion and the class tag, and choose
 * which routes `routes` exposes. The converter maps between the public and internal forms wherever
 * an entity comes in or goes out.
 */
package com.cyvovel.mia.rest

import akka.http.scaladsl.common.{EntityStreamingSupport, JsonEntityStreamingSupport}
import akka.http.scaladsl.marshalling.ToEntityMarshaller
import akka.http.scaladsl.model.{StatusCodes, Uri}
import akka.http.scaladsl.server.directives.Credentials
import akka.http.scaladsl.server.{Directive1, Directives, Route}
import akka.http.scaladsl.unmarshalling.FromEntityUnmarshaller
import akka.stream.scaladsl.Source
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.entities.Timestamp
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers, EventBusMessageID}
import com.cyvovel.mia.utils.{BaseEntity, ConfigurationModuleImpl, EntityDefinition, EntityFilter, EntityOneOf, ServiceBusModule}
import com.typesafe.scalalogging.LazyLogging
import nl.grons.metrics4.scala.DefaultInstrumented
import scalapb.{GeneratedMessage, GeneratedMessageCompanion, Message}

import scala.collection.JavaConverters._
import scala.concurrent.duration._
import scala.reflect.ClassTag
import scala.util.{Failure, Success, Try}

/**
  * The REST routes of one entity, under `/<path>`: GET `ByKey/{id}`, POLL `UpdatedSince?sinceTime=`,
  * STREAM `Stream`, POST, PUT, DELETE `{id}` and `By<Field>/{value}` through `_FILTER_BY`;
  * each has a SECURE_ twin behind basic authentication (users and passwords under `rest.users`).
  * Entities go out and come in through the entity converter; POST and PUT hand the entity to the
  * service bus (REST_CREATE, REST_UPDATE) and answer with its reply (REST_CREATED, REST_UPDATED), or
  * 400 when the store failed (DB_FAILURE).
  */
abstract class REST[P <: GeneratedMessage with Message[P], En <: BaseEntity[En]] extends Directives with LazyLogging with DefaultInstrumented {
  protected type PublicEntity = P
  protected type Entity = En

  protected val entityDefinition: EntityDefinition[En]
  protected val publicEntityCompanion: GeneratedMessageCompanion[P]
  implicit val publicEntityTag: ClassTag[P]

  /**
   * The default converter treats the public message and the internal entity as the same object and
   * only casts, so a subclass whose two forms differ must override it.
   */
  protected val entityConverter: RestEntityConverter[P, En] = new RestEntityConverter[P, En] {
    override def toInternal(pe: P): En = pe.asInstanceOf[En]
    override def toPublic(e: En): P = e.asInstanceOf[P]
  }

  protected def tag: ClassTag[En] = entityDefinition.tag

  /**
   * Every route starts with the category's name key, so a category named Robot answers under
   * /Robot, /Robot/ByKey/..., /Robot/Stream and so on.
   */
  protected lazy val path: String = entityDefinition.categoryID.nameKey

  protected lazy val serviceBus: ServiceBusModule = ApplicationService[ServiceBusModule]

  /** How long POST and PUT wait for the bus to answer. */
  protected val replyTimeout: FiniteDuration = 5.seconds

  /**
   * There is one timer per operation; GET by key and the By<Field> filters share getTimer, and
   * STREAM is not timed.
   */
  protected val getTimer = metrics.timer("get-timer")
  protected val postTimer = metrics.timer("post-timer")
  protected val putTimer = metrics.timer("put-timer")
  protected val deleteTimer = metrics.timer("delete-timer")
  protected val pollTimer = metrics.timer("poll-timer")

  /**
   * These are lazy because the companion is a subclass val that is still null while this base
   * class initializes.
   */
  implicit lazy val entityJsonMarshaller: ToEntityMarshaller[P] = ProtoJsonSupport.jsonProtoMarshaller[P]
  implicit lazy val entityJsonUnmarshaller: FromEntityUnmarshaller[P] = ProtoJsonSupport.jsonProtoUnmarshaller[P](publicEntityCompanion)
  implicit lazy val jsonStreamingSupport: JsonEntityStreamingSupport = REST.jsonStreamingSupport

  /**
   * The map is read once, on the first authentication. Values go through String.valueOf so a
   * number in the config works as a password, and without `rest.users` the map is empty and every
   * secure request is refused.
   */
  private lazy val users: Map[String, String] = {
    val config = new ConfigurationModuleImpl().config
    if (config.hasPath("rest.users")) config.getConfig("rest.users").root().unwrapped().asScala.map { case (k, v) => k -> String.valueOf(v) }.toMap
    else Map.empty
  }

  /** Basic authentication against `rest.users`; gives the user name. */
  protected def authentication: Directive1[String] = authenticateBasic("MIA", {
    case p @ Credentials.Provided(user) if users.get(user).exists(pw => p.verify(pw)) => Some(user)
    case _ => None
  })

  private def publicList(entities: List[En]): Route =
    complete(Source(entities.map(entityConverter.toPublic)))

  /**
   * Logs the failure and answers 500 with the exception's message.
   */
  private def failure(what: String, ex: Throwable): Route = {
    logger.error(s"$what failed", ex)
    complete(StatusCodes.InternalServerError -> RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
  }

  /**
   * RemainingPath keeps slashes, so /Robot/ByKey/a/b reads namekey "a/b"; the answer is 404 when
   * no row has that key.
   */
  protected def _GET: Function[Uri.Path, Route] = id => extractExecutionContext { implicit ec =>
    onComplete(getTimer.timeFuture(entityDefinition.crud.read(id.toString))) {
      case Success(Some(e)) => complete(entityConverter.toPublic(e))
      case Success(None) =>
        complete(StatusCodes.NotFound -> RESTGenericReply.NotFound(tag.runtimeClass.getSimpleName, id.toString, "Not found"))
      case Failure(ex) => failure(s"GET $id", ex)
    }
  }

  /** Hands the entity to the bus under `request` and answers with the entity of the `reply` event. */
  private def viaBus(method: String, request: EventBusMessageID, reply: EventBusMessageID): Route =
    (entity(as[P]) & extractExecutionContext) { (publicEntity, ec) =>
      implicit val executionContext = ec
      val e = entityConverter.preprocessEntity(method, entityConverter.toInternal(publicEntity))
      val event = EntityBusEvent(EntityOneOf(e), EventBusClassifiers(request, trivialPredicate))(tag)
      // The reply wait is requested before the event is delivered, and it is matched by the
      // event's correlation ID and by the reply or DB_FAILURE classifier of this category. None
      // means nothing came within replyTimeout.
      val answer = serviceBus.receiveOne(topic(reply ~ DB_FAILURE, entityDefinition.categoryID), replyTimeout, Some(event.correlationID))
      serviceBus.deliver(event)
      onComplete((if (method == "POST") postTimer else putTimer).timeFuture(answer)) {
        // Success needs both the expected reply classifier and an entity of this class; a
        // DB_FAILURE reply or any other entity falls to the 400 case.
        case Success(Some(EntityBusEvent(EntityOneOf(stored: BaseEntity[_]), c, _, _))) if c.classifier == reply && tag.runtimeClass.isInstance(stored) =>
          // POST answers 201 Created and PUT answers 200 OK, each with the entity from the reply
          // rather than the one sent.
          complete((if (method == "POST") StatusCodes.Created else StatusCodes.OK) -> entityConverter.toPublic(stored.asInstanceOf[En]))
        case Success(Some(_)) =>
          complete(StatusCodes.BadRequest -> RESTGenericReply.BadRequest(tag.runtimeClass.getSimpleName, e.namekey, "Entity already exists or cannot be created"))
        case Success(None) =>
          complete(StatusCodes.InternalServerError -> RESTGenericReply.InternalServerError(s"$method ${e.namekey}: no reply within $replyTimeout"))
        case Failure(ex) => failure(s"$method ${e.namekey}", ex)
      }
    }

  protected def _POST: Route = viaBus("POST", REST_CREATE, REST_CREATED)

  protected def _PUT: Route = viaBus("PUT", REST_UPDATE, REST_UPDATED)

  /** Deletes the entity and answers with it as it was. */
  protected def _DELETE: Function[Uri.Path, Route] = id => extractExecutionContext { implicit ec =>
    val crud = entityDefinition.crud
    // The entity is read first so the answer can carry it; when it is absent nothing is deleted
    // and the route answers 404.
    onComplete(deleteTimer.timeFuture(crud.read(id.toString).flatMap {
      case Some(e) => crud.delete(id.toString).map(_ => Some(e))
      case None => scala.concurrent.Future.successful(None)
    })) {
      case Success(Some(e)) => complete(entityConverter.toPublic(e))
      case Success(None) =>
        complete(StatusCodes.NotFound -> RESTGenericReply.NotFound(tag.runtimeClass.getSimpleName, id.toString, "Not found"))
      case Failure(ex) => failure(s"DELETE $id", ex)
    }
  }

  protected def _POLL: Route = parameter("sinceTime") { since =>
    // sinceTime is in epoch milliseconds. A value such as sinceTime=abc fails toLong and gets 400,
    // while sinceTime=1000 returns the entities updated after 1000 up to the current time.
    Try(since.toLong) match {
      case Success(millis) => extractExecutionContext { implicit ec =>
        onComplete(pollTimer.timeFuture(entityDefinition.crud.poll(Timestamp(millis), Timestamp(System.currentTimeMillis())))) {
          case Success(list) => publicList(list)
          case Failure(ex) => failure(s"POLL $since", ex)
        }
      }
      case Failure(_) => complete(StatusCodes.BadRequest -> RESTGenericReply.BadRequest(s"Invalid sinceTime: $since"))
    }
  }

  protected def _STREAM: Route = extractExecutionContext { implicit ec =>
    onComplete(entityDefinition.crud.readAll()) {
      case Success(list) => publicList(list)
      case Failure(ex) => failure("STREAM", ex)
    }
  }

  /**
   * The handler is curried so a subclass can pass the filter and get a handler for the path value;
   * an empty result is streamed as an empty array, not 404.
   */
  protected def _FILTER_BY(filter: EntityFilter[En])(value: Uri.Path): Route = extractExecutionContext { implicit ec =>
    onComplete(getTimer.timeFuture(entityDefinition.crud.read(filter, value.toString))) {
      case Success(list) => publicList(list)
      case Failure(ex) => failure(s"$filter $value", ex)
    }
  }

  protected def GET: Route = (get & path(path / "ByKey" / RemainingPath))(_GET)
  /**
   * The SECURE_ twins match the same method and path but drop the authenticated user name.
   */
  protected def SECURE_GET: Route = (get & authentication & path(path / "ByKey" / RemainingPath)) { (_, id) => _GET(id) }

  protected def POST: Route = (post & path(path))(_POST)
  protected def SECURE_POST: Route = (post & authentication & path(path)) { _ => _POST }

  protected def PUT: Route = (put & path(path))(_PUT)
  protected def SECURE_PUT: Route = (put & authentication & path(path)) { _ => _PUT }

  protected def DELETE: Route = (delete & path(path / RemainingPath))(_DELETE)
  protected def SECURE_DELETE: Route = (delete & authentication & path(path / RemainingPath)) { (_, id) => _DELETE(id) }

  protected def POLL: Route = (get & path(path / "UpdatedSince"))(_POLL)
  protected def SECURE_POLL: Route = (get & authentication & path(path / "UpdatedSince")) { _ => _POLL }

  protected def STREAM: Route = (get & path(path / "Stream"))(_STREAM)
  protected def SECURE_STREAM: Route = (get & authentication & path(path / "Stream")) { _ => _STREAM }

  /**
   * secureRoutes derives its set from this one, wrapping each route in authentication.
   */
  def routes: Set[Route]

  /** By default, the routes behind basic authentication. */
  def secureRoutes: Set[Route] = routes.map(r => authentication(_ => r))
}

/**
 * Every REST subclass shares this through jsonStreamingSupport.
 */
object REST {
  /** Lists of entities are answered as JSON arrays, streamed. */
  implicit val jsonStreamingSupport: JsonEntityStreamingSupport = EntityStreamingSupport.json()
}
