/*
 * Combines the entity routes and the ad hoc data-store routes behind CORS handling, then adds the
 * Swagger assets and docs routes outside CORS. Any exception is logged with its URI and answered
 * with a 500 response. The route flow is built lazily, once, and then shared across connections.
 * The module registers itself with ApplicationService when it is constructed.
 */
package com.cyvovel.mia

import akka.NotUsed
import akka.http.scaladsl.model._
import akka.http.scaladsl.server.Route._
import akka.http.scaladsl.server.{ExceptionHandler, _}
import akka.stream.scaladsl.Flow
import com.cyvovel.mia.utils._

class MiaHttpRestfulServerModule(
    override protected val dependency: ConfigurationModuleImpl with ActorModuleImpl
) extends HttpRestfulServerModule
    with Directives
    with CorsSupport
    {

  implicit val exceptionHandler = ExceptionHandler {
    case e =>
      extractUri { uri =>
        logger.error(s"Request to $uri could not be handled", e)
        // String.valueOf turns a null message into the text "null".
        complete(HttpResponse(StatusCodes.InternalServerError, entity = HttpEntity(String.valueOf(e.getLocalizedMessage))))
      }
  }

  lazy val serverRoute = {
    val swaggerService = new SwaggerDocService(dependency)
    // Each entity contributes its secured or plain routes, depending on configuration
    // concat, not reduce: an entity without routes (or none registered) is no error.
    val entityRoutes = concat(EntityDefinition.all.toSeq.map { e =>
      concat((if (dependency.config.getBoolean("rest.useSecurity")) e.rest.secureRoutes else e.rest.routes).toSeq: _*)
    }: _*)

    val additionalRoutes =
          // reduce needs at least one route.
          new DataStoreValueAdHoc().routes.reduce(_ ~ _)

    val route = corsHandler(
      entityRoutes ~
        additionalRoutes
    ) ~
      swaggerService.assets ~
      swaggerService.routes

    handlerFlow(handleExceptions(exceptionHandler)(route))
  }

  /**
   * connectionID is ignored, so every connection gets the same flow.
   */
  override def flow(connectionID: ID): Flow[HttpRequest, HttpResponse, NotUsed] = serverRoute

  ApplicationService.register[HttpRestfulServerModule](this)
}
