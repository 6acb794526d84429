/*
 * Exposes DataStoreValueHistory records over HTTP by binding the generic REST base class to this
 * entity's definition, companion and runtime class tag. Its handlers only delegate to the base
 * class and carry Swagger annotations for the generated OpenAPI description. The by-key GET and
 * the stream are grouped as public routes, and their SECURE_ counterparts as secure routes.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs.{GET, Path}

import scala.concurrent.Future

@Path("/DataStoreValueHistory")
@Tag(name = "DataStoreValueHistory")
class DataStoreValueHistoryREST extends REST[DataStoreValueHistory, DataStoreValueHistory] {
    /**
     * These three members supply the concrete entity types to the generic base; the ClassTag is
     * built explicitly from classOf rather than left to implicit derivation.
     */
    override protected val entityDefinition: DataStoreValueHistoryDef.type = DataStoreValueHistoryDef
    override protected val publicEntityCompanion: DataStoreValueHistory.type = DataStoreValueHistory
    override implicit val publicEntityTag: reflect.ClassTag[DataStoreValueHistory] = scala.reflect.ClassTag(classOf[DataStoreValueHistory])

    @Path("/ByKey/{id}")
    @GET
    @Operation(summary = "Get DataStoreValueHistory by ID", method = "GET",
      parameters = Array(
        new Parameter(name = "id", description = "DataStoreValueHistory Id", required = true, in = ParameterIn.PATH)
      ),
      responses = Array(
        new ApiResponse(responseCode = "200", description = "Return DataStoreValueHistory",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreValueHistory__])))),
        new ApiResponse(responseCode = "404", description = "DataStoreValueHistory Not Found"),
        new ApiResponse(responseCode = "500", description = "Internal server error")
      )
    )
    /**
     * Only delegates to super; the annotations here are what document the endpoint, with responses
     * 200, 404 and 500, in the OpenAPI output.
     */
    override def GET: RequestContext => Future[RouteResult] = super.GET

    @Path("/ByKey/{id}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Get DataStoreValueHistory by ID", method = "GET",
      parameters = Array(
        new Parameter(name = "id", description = "DataStoreValueHistory Id", required = true, in = ParameterIn.PATH)
      ),
      responses = Array(
        new ApiResponse(responseCode = "200", description = "Return DataStoreValueHistory",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreValueHistory__])))),
        new ApiResponse(responseCode = "404", description = "DataStoreValueHistory Not Found"),
        new ApiResponse(responseCode = "500", description = "Internal server error")
      )
    )
    /**
     * Uses the same path and responses as GET, but is documented with the basicAuth security
     * requirement.
     */
    override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

    /**
     * Declared as Route, which in Akka HTTP is the same type as RequestContext =>
     * Future[RouteResult]; it has no annotations, so it is left out of the OpenAPI output.
     */
    override def STREAM: Route = super.STREAM

    override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

    // format: OFF
    override lazy val routes: Set[Route] = Set(
      GET,
      STREAM
    )

    /**
     * Both sets are lazy, so they are built on first access rather than during construction; each
     * handler appears in exactly one of the two sets.
     */
    override lazy val secureRoutes: Set[Route] = Set(
      SECURE_GET,
      SECURE_STREAM
    )
    // format: ON
}
