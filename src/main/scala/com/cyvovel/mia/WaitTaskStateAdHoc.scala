/*
 * Serves a read-only REST endpoint that returns one robot's wait-task state, looked up by the
 * robot name in the path. The GET route drains the request body, publishes a REST_READ bus event
 * for the key, and answers from a RobotStateCache actor reached through the companion's actor
 * system, which must first be registered with setActorSystem. A second handler waits on the
 * service bus for matching REST_CREATED events and falls back to the cache when none matches.
 * Outcomes map to 200 with the entity, 404 when nothing is found, or 500 when the lookup fails.
 */
package com.cyvovel.mia

import akka.http.scaladsl.marshalling.ToEntityMarshaller
import akka.http.scaladsl.model.{StatusCodes, Uri}
import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest._
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.utils.{EntityDefinition, KeyOneOf}
import com.cyvovel.arnetworking.{WaitTaskState => WTS}
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.responses.ApiResponse

import javax.ws.rs.{GET, Path}

import scalapb.GeneratedMessageCompanion

import scala.concurrent.{Future, Await}
import scala.concurrent.duration._
import scala.reflect.ClassTag
import scala.util.{Success, Failure, Try}
import akka.actor._
import akka.pattern.ask
import akka.util.Timeout
import com.typesafe.scalalogging.LazyLogging

@Path("/" + WaitTaskStateAdHoc.URI_PATH)
@Tag(name = "WaitTaskState")
class WaitTaskStateAdHoc extends REST[WaitTaskStateQuery, WaitTaskStateQuery] {

  type E = WaitTaskStateQuery

  override lazy val path = WaitTaskStateAdHoc.URI_PATH
  override protected val entityDefinition: EntityDefinition[E] = WaitTaskStateQueryDef
  override protected val publicEntityCompanion: GeneratedMessageCompanion[E] = WaitTaskStateQuery
  override implicit val publicEntityTag: ClassTag[E] = ClassTag(classOf[WaitTaskStateQuery])

  //implicitly allows PB to JSON marshalling at the top level
  //(where the request or result is a PB object, and thus will be coerced to JSON object in HTTP response)
  override implicit lazy val entityJsonMarshaller: ToEntityMarshaller[E] = ProtoJsonSupport.jsonProtoMarshaller

  import ProtoJsonSupport._
  import REST._
  import WaitTaskStateAdHoc._

  @Path("/{robot}")
  @GET
  @Operation(
    summary = "Get WaitTaskState by Robot Name",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "robot",
        description = "Robot Name",
        required = true,
        in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return WaitTaskState",
        content = Array(new Content(
          mediaType = "application/json; charset=utf-8",
          schema = new Schema(implementation = classOf[WaitTaskStateQuery_]
        ))),
      ),
      new ApiResponse(
        responseCode = "404",
        description = "WaitTaskState Not Found"
      ),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Matches any path under WaitTaskState and hands the remainder to _GET, so /WaitTaskState/r1
   * yields the Uri.Path "r1".
   */
  override def GET = (get & path(path / RemainingPath)) (_GET)

  override def _GET: Function[Uri.Path, Route] = id => { //get by robot name

    // Only the first path segment is used as the robot name.
    val robot = id.head.toString

    val key = KeyOneOf(robot)(entityDefinition.tag)

    extractRequestContext { ctx =>

      implicit val materializer = ctx.materializer

      // The body is drained before replying; the drain result is not inspected, so the lookup runs
      // whether draining succeeded or failed.
      onComplete(ctx.request.discardEntityBytes().future) { done =>
        //entity data is drained

        extractExecutionContext { implicit ec =>

          onComplete(
            {

              val event = EntityBusEvent(
                key,
                EventBusClassifiers(
                  EventBusClassifiers.REST_READ,
                  EventBusClassifiers.trivialPredicate))(publicEntityTag)

              // The cache future alone decides the response; the bus event is delivered alongside
              // it as a notification.
              val f = waitTaskStateFromCache(robot)(CACHE_TIMEOUT)

              serviceBus.deliver(Seq(event))

              // onComplete waits on the future returned by the timer, so the cache result flows
              // through to the match below.
              getTimer.timeFuture(f)

            } //future
          ) { //future t
            case Success(maybeWTS) => {

              maybeWTS match {

                // The second tuple element, the cache update timestamp, is ignored on this path.
                case Some((wts: WaitTaskStateQuery, _)) => { //Option

                  complete(wts)

                }

                // Also reached when the actor system was never set, because the cache lookup then
                // succeeds with None.
                case _ => { //Option

                    complete(StatusCodes.NotFound, RESTGenericReply.NotFound(
                      entityDefinition.tag.runtimeClass.getSimpleName, key.namekey, s"WaitTaskState Entity doesn't exist"))

                }

              } //Option match

            } //Try => success

            // Reached when the cache actor cannot be resolved or the ask fails or times out.
            case Failure(ex) =>
              logger.error(s"GET $id", ex);
              complete(StatusCodes.InternalServerError,
                RESTGenericReply.InternalServerError("An error occurred: " + ex.getMessage))

          } //Try match

        } //future EC

      } //discard route

    } //req ctx

  } //_GET

  /**
   * Answers from the bus first and from the cache second; requestTime is captured up front so a
   * cached entry can be judged fresh or stale.
   */
  def _GET_EventBus: Function[Uri.Path, Route] = id => {

    val requestTime = System.currentTimeMillis;

    val robot = id.head.toString

    val key = KeyOneOf(robot)(entityDefinition.tag)

    extractRequestContext { ctx =>

      implicit val materializer = ctx.materializer

      onComplete(ctx.request.discardEntityBytes().future) { done =>
        //entity data is drained

        extractExecutionContext { implicit ec =>

          onComplete(
            {

              val event = EntityBusEvent(
                key,
                EventBusClassifiers(
                  EventBusClassifiers.REST_READ,
                  EventBusClassifiers.trivialPredicate))(publicEntityTag)

              // Collects REST_CREATED events in this entity's category for up to REST_TIMEOUT
              // whose key starts with the robot name plus a dash, e.g. "r1-7" for robot "r1". The
              // receive is set up before the read event is delivered.
              val topic =
                EventBusClassifiers.topic(
                  Seq(EventBusClassifiers.REST_CREATED),
                  entityDefinition.categoryID)

              //TODO XXX: need to guard for robot entity id ONLY!
              val f = serviceBus.receiveUntil(topic, REST_TIMEOUT)(_.value.key startsWith s"$robot-")

              //TODO: this returns a list!!!
              serviceBus.deliver(Seq(event))
              getTimer.timeFuture(f)

            } //future
          ) { //future t
            case Success(list: List[EntityBusEvent[_]]) => {

              // Keeps only events carrying a WaitTaskStateQuery and takes the first; an empty
              // result makes head throw inside the Try, which leads to the cache fallback.
              Try(list.filter(_.value.key startsWith s"$robot-")
                .filter(event => event.value.entity.isDefined &&
                  event.value.entity.get.getClass == classOf[WaitTaskStateQuery])
                .map(_.value.entity.get.asInstanceOf[WaitTaskStateQuery])
                .head) match {

                case Success(wts) => complete(wts)

                case _ => { //need to query the cache in case event was missed!

                  // Blocks for up to CACHE_TIMEOUT; a None from the cache makes .get throw, which
                  // lands in the last case as "doesn't exist".
                  Try(Await.result(waitTaskStateFromCache(robot)(CACHE_TIMEOUT), CACHE_TIMEOUT).get) match {

                    // A cached state is accepted if it was updated at or after the request, or if
                    // it is NotWaiting regardless of age. With requestTime 1000, an entry with upd
                    // 1200 is returned, while upd 900 with a waiting code falls to the timed-out
                    // 404.
                    case Success(p) if ((p._2 >= requestTime) ||
                      (p._1.code == WTS.NotWaiting.code)) =>
                      complete(p._1)

                    case Success(p) => {

                      //we have cache update, but it has older timestamp, or is still waiting!
                      logger.info("{} No change to wait state: {}, {}.", robot, p._1.code, p._1.description)

                      complete(StatusCodes.NotFound, RESTGenericReply.NotFound(
                        entityDefinition.tag.runtimeClass.getSimpleName, key.namekey,
                        s"WaitTaskState update timed out."))

                    }

                    case _ =>

                      complete(StatusCodes.NotFound, RESTGenericReply.NotFound(
                        entityDefinition.tag.runtimeClass.getSimpleName, key.namekey,
                        s"WaitTaskState Entity doesn't exist"))

                  }

                } //respond with value in cache

              } //match

            } //updates

            // Covers a successful future whose value is not a List.
            case Success(_) => //just in case...

              complete(StatusCodes.InternalServerError,
                RESTGenericReply.InternalServerError("Internal WaitTaskState transaction failure"))

            case Failure(ex) =>
              logger.error(s"GET $id", ex);
              complete(StatusCodes.InternalServerError,
                RESTGenericReply.InternalServerError("An error occurred: " + ex.getMessage))

          } //Try match

        } //future EC

      } //discard route

    } //req ctx

  } //_GET_EventBus

  override lazy val routes = Set(GET)

}

/**
 * Holds the shared path, timeouts and the actor system used for cache lookups.
 */
object WaitTaskStateAdHoc extends LazyLogging {

  final val URI_PATH = "WaitTaskState"

  val REST_TIMEOUT = 2.seconds

  val CACHE_TIMEOUT = 2.second

  /**
   * Stays None until setActorSystem is called; until then every cache lookup yields None.
   */
  private var actorSystem: Option[ActorSystem] = None

  private var actorSystemSet = false

  def setActorSystem(actorSystem: ActorSystem) = {

    this.actorSystem = Some(actorSystem)

    actorSystemSet = true

  }

  def isActorSystemSet: Boolean = actorSystemSet

  /**
   * Splits the timeout budget in half: one half to resolve the cache actor and one half for the
   * ask. With the default 2 seconds, each step gets 1 second. Actor resolution blocks the calling
   * thread.
   */
  def waitTaskStateFromCache(robot: String)(timeout: FiniteDuration = CACHE_TIMEOUT)

  : Future[Option[(WaitTaskStateQuery, Long)]] = {

    actorSystem.map { system =>

      implicit val ec = system.dispatcher

      val t = Try(Await.result(system.actorSelection(
        system / RobotStateCache.actorName) resolveOne timeout/2, timeout/2))

      t match {

        case Success(actorRef) => {

          implicit val askTimeout: Timeout = timeout/2

          (actorRef ? GetRobotWaitState(robot)).mapTo[Option[RobotWaitState]].map { maybeState =>
            // Pairs the state with its update timestamp, which _GET_EventBus compares against the
            // request time.
            maybeState.map(x => (x.state, x.upd))
          }

        }
        case Failure(err) => {

          logger.error("{}: robot state cache actor not found. Error: {}", robot, err)

          // The failed future surfaces as a 500 in either GET handler.
          Future.failed(err)

        }

      }

    }.getOrElse {

      logger.error("{}: Actor system not set yet.", robot)

      // Returns None rather than a failure, so callers answer 404 instead of 500.
      Future.successful(None)

    }

  }

}
