/*
 * Binds the generic REST handler to JobSegmentHistory, using the same class as both stored and
 * public entity. GET and SECURE_GET are overridden only to attach JAX-RS and Swagger annotations
 * documenting /JobSegmentHistory/ByKey/{id}, and both simply return the base route. The public
 * route set exposes GET, and the secure route set exposes SECURE_GET.
 */
package com.cyvovel.mia.entities

import javax.ws.rs.{GET, Path}

import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag

import scala.reflect.ClassTag

@Path("/JobSegmentHistory")
@Tag(name = "JobSegmentHistory")
class JobSegmentHistoryREST extends REST[JobSegmentHistory, JobSegmentHistory] {
  override protected val entityDefinition: JobSegmentHistoryDef.type = JobSegmentHistoryDef
  override protected val publicEntityCompanion                       = JobSegmentHistory
  override implicit val publicEntityTag: ClassTag[JobSegmentHistory] = ClassTag[JobSegmentHistory](classOf[JobSegmentHistory])

  @Path("/ByKey/{id}")
  @GET
  @Operation(
    summary = "Get JobSegmentHistory by ID",
    method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobSegmentHistory Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return JobSegmentHistory",
        content = Array(
          new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentHistory__]))
        )
      ),
      new ApiResponse(responseCode = "404", description = "JobSegmentHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Delegates to the base route unchanged. The documented 200 response schema is
   * JobSegmentHistory__, the variant without upd, so the API docs omit that field.
   */
  override def GET: Route = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get JobSegmentHistory by ID",
    method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobSegmentHistory Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return JobSegmentHistory",
        content = Array(
          new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentHistory__]))
        )
      ),
      new ApiResponse(responseCode = "404", description = "JobSegmentHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Documents the same path and responses as GET, but under the basicAuth security requirement;
   * the route itself is again the base one.
   */
  override def SECURE_GET: Route = super.SECURE_GET

  /**
   * Lazy, so the Route values are built on first access rather than during construction; only GET
   * is listed as public and only SECURE_GET as secure.
   */
  override lazy val routes: Set[Route]       = Set(GET)
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET)
}
