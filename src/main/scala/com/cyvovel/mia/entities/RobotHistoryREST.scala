/*
 * Exposes RobotHistory records over HTTP under /RobotHistory and takes its route logic from the
 * generic REST base class. The class supplies the entity definition, the companion object and a
 * ClassTag. It re-declares the inherited GET and SECURE_GET only to attach OpenAPI annotations.
 * Both fetch one record by id at /ByKey/{id}, and only the secure variant is documented with
 * basicAuth.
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

@Path("/RobotHistory")
@Tag(name = "RobotHistory")
class RobotHistoryREST extends REST[RobotHistory, RobotHistory]{
  override protected val entityDefinition: RobotHistoryDef.type = RobotHistoryDef
  override protected val publicEntityCompanion: RobotHistory.type = RobotHistory
  /**
   * Built explicitly from classOf so generic code in REST has the runtime class of RobotHistory.
   */
  override implicit val publicEntityTag: ClassTag[RobotHistory] = ClassTag(classOf[RobotHistory])

  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get RobotHistory by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "RobotHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return RobotHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotHistory__])))),
      new ApiResponse(responseCode = "404", description = "RobotHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Behaviour is exactly the inherited route.
   */
  override def GET: Route = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get RobotHistory by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "RobotHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return RobotHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotHistory__])))),
      new ApiResponse(responseCode = "404", description = "RobotHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Shares its path and responses with GET.
   */
  override def SECURE_GET: Route = super.SECURE_GET

  /**
   * Lazy, so each set is built on first access rather than during construction.
   */
  override lazy val routes: Set[Route] = Set(GET)
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET)
}
