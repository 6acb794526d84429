/*
 * Exposes JobHistory records through the shared REST base class by supplying the entity
 * definition, companion and ClassTag it needs. Both read endpoints re-declare the inherited routes
 * only to attach JAX-RS and Swagger annotations, and all behaviour comes from super. The plain
 * route and the basic-auth route are kept in separate sets.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import javax.ws.rs.{GET, Path}

import scala.reflect.ClassTag

/**
 * Combined with each method's path, the documented endpoints read /JobHistory/ByKey/{id}, for
 * example /JobHistory/ByKey/42.
 */
@Path("/JobHistory")
@Tag(name = "JobHistory")
class JobHistoryREST extends REST[JobHistory, JobHistory] {

  override protected val entityDefinition = JobHistoryDef
  override protected val publicEntityCompanion = JobHistory

  /**
   * Built explicitly from classOf so the base class has a runtime tag for the erased JobHistory
   * type.
   */
  override implicit val publicEntityTag: ClassTag[JobHistory] = ClassTag(classOf[JobHistory])

  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get JobHistory by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobHistory Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobHistory__])))),
      new ApiResponse(responseCode = "404", description = "JobHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error"))
  )
  /**
   * The Swagger schema for a 200 response names JobHistory__, not JobHistory.
   */
  override def GET: Route = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get JobHistory by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobHistory Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobHistory__])))),
      new ApiResponse(responseCode = "404", description = "JobHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error"))
  )
  /**
   * This has the same path and responses as GET, but the basicAuth security requirement is added.
   */
  override def SECURE_GET: Route = super.SECURE_GET

  /**
   * The lazy val is evaluated on first access rather than during construction, and it holds only
   * the unauthenticated GET.
   */
  override lazy val routes = Set(GET)

  override lazy val secureRoutes = Set(SECURE_GET)
}
