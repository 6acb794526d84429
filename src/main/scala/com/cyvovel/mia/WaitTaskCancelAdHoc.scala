/*
 * Exposes a POST endpoint that turns a posted WaitTaskCancel body into a create event on the
 * service bus and answers from the bus reply. The JSON body is read as the public message and
 * converted to the internal entity. That entity is delivered under a REST_CREATE classifier, while
 * a one-shot receive on the category's TCP_CREATED topic waits for the reply with the same
 * correlation ID. A reply carrying the same entity class hands the response to WaitTaskStateAdHoc
 * for the entity's robot, and other outcomes end in a 400 or 500 reply.
 */
package com.cyvovel.mia

import javax.ws.rs.Path

import akka.http.scaladsl.model._
import akka.http.scaladsl.server.Route
import com.cyvovel.mia.entities.{WaitTaskCancelQuery, WaitTaskCancelQueryP, WaitTaskCancelRestConverter, _}
import com.cyvovel.mia.eventbus.EventBusClassifiers._
import com.cyvovel.mia.eventbus._
import com.cyvovel.mia.rest._
import com.cyvovel.mia.utils.{EntityDefinition, EntityOneOf}
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.media.{Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.tags.Tag
import scalapb.GeneratedMessageCompanion

import scala.concurrent.duration._
import scala.util.{Failure, Success}

object WaitTaskCancelAdHoc {
  final val URI_PATH = "WaitTaskCancel"
  /**
   * How long one POST waits on receiveOne for its bus reply.
   */
  val timeout:FiniteDuration = 2.seconds
}

@Path("/" + WaitTaskCancelAdHoc.URI_PATH)
@Tag(name = "WaitTaskCancel")
class WaitTaskCancelAdHoc() extends REST [WaitTaskCancelQueryP , WaitTaskCancelQuery ] {

  type PE = WaitTaskCancelQueryP
  type E = WaitTaskCancelQuery

  override lazy val path = WaitTaskCancelAdHoc.URI_PATH
  override protected val entityDefinition: EntityDefinition[E] = WaitTaskCancelQueryDef

  override protected val publicEntityCompanion: GeneratedMessageCompanion[PE] = WaitTaskCancelQueryP
  override implicit val publicEntityTag = scala.reflect.ClassTag[PE](classOf[WaitTaskCancelQueryP])
  override protected val entityConverter = WaitTaskCancelRestConverter

  /**
   * Only POST is registered, so this resource adds no other route of its own.
   */
  override lazy val routes: Set[Route] = Set(POST)

  @javax.ws.rs.POST
  @Operation(summary = "Create waitTaskCancel", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8",
      schema = new Schema(implementation = classOf[WaitTaskCancelQuery__]),
      examples = Array(new ExampleObject(name = "Example 1", value = "{\"robot\":\"Robot1\"}"))))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "waitTaskCancel created",
        content = Array(new Content(mediaType = "application/json; charset=utf-8",
          schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  override protected def POST:Route = super.POST

  override protected def _POST = {
    entity(as[PE]){ publicEntity  => {
      val entity = entityConverter.toInternal(publicEntity)

      extractExecutionContext { implicit ec =>
        onComplete {

          // The correlationID of this event is what ties the later bus reply to this request.
          val event = EntityBusEvent(EntityOneOf(entity), EventBusClassifiers( REST_CREATE, trivialPredicate))(tag)
          // The reply future is requested before delivery, so a reply published as soon as the
          // event is handled can still be matched by correlation ID.
          val f = serviceBus.receiveOne( topic(TCP_CREATED)(entityDefinition.categoryID),  WaitTaskCancelAdHoc.timeout, Some(event.correlationID) )

          serviceBus
          serviceBus.deliver( event )

          // The timer wraps the reply future, so the measured time covers the wait for the bus
          // reply.
          postTimer.timeFuture(f)
        } {
          case Success(opt_msg) =>

            opt_msg match {

              case Some(msg) => msg.value match {
                // Class equality decides success, with no field comparison; e.g. any
                // WaitTaskCancelQuery reply for this correlation ID leads to the state lookup for
                // entity.robot, such as "Robot1".
                case EntityOneOf(value) if value.getClass == entity.getClass => {
                  new WaitTaskStateAdHoc()._GET_EventBus(Uri.Path(entity.robot))
                }
                case _ =>
                  complete(StatusCodes.BadRequest -> RESTGenericReply.BadRequest(entity.getClass.getSimpleName, entity.namekey, "Entity already exists or cannot be created"))
              }

              // An empty reply result is answered as a server-side transaction failure, not a
              // client error.
              case _ => complete(StatusCodes.InternalServerError -> RESTGenericReply.InternalServerError("Internal WaitTaskCancel transaction failure"))
            }


          // A failed future is logged with the entity's namekey, and its message is returned in
          // the 500 body.
          case Failure(ex) =>
            logger.error(s"POST ${entity.namekey}", ex)
            complete(StatusCodes.InternalServerError -> RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
        }
      }
    }
    }
  }

}
