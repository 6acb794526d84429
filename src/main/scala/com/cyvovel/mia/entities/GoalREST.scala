/*
 * Exposes Goal entities over HTTP by binding the generic REST base to GoalDef and the Goal
 * companion, then re-declaring each inherited endpoint to attach JAX-RS paths and OpenAPI
 * metadata. Every override just delegates to super, so request handling stays in the base while
 * this class supplies documentation and picks the handlers to group. Each public endpoint has a
 * secure twin with the same path and parameters, differing only in its basicAuth requirement. The
 * routes and secureRoutes sets gather three handlers each.
 */
package com.cyvovel.mia.entities

import javax.ws.rs._

import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import com.cyvovel.mia.rest._
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag

import scala.concurrent.Future
import scala.reflect._

/**
 * The class-level path prefixes every method path, so lookups resolve to /Goal/ByKey/{id} and
 * polling to /Goal/UpdatedSince.
 */
@Path("/Goal") @Tag(name = "Goal")
class GoalREST extends REST[Goal, Goal] {

  /**
   * The entity definition and companion below are what the inherited handlers work with; the base
   * class is typed [Goal, Goal].
   */
  override protected val entityDefinition = GoalDef
  override protected val publicEntityCompanion = Goal
  /**
   * Built explicitly from classOf[Goal] and marked implicit so the base's generic code has the
   * runtime class of Goal available.
   */
  override implicit val publicEntityTag: scala.reflect.ClassTag[Goal] = scala.reflect.ClassTag(classOf[Goal])

  // Documents a path id and a Goal__ JSON body on success, with 404 when no Goal has that id.
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get Goal by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "Goal Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Goal",
        content = Array(new Content(mediaType = "application/json; charset=utf-8",
          schema = new Schema(implementation = classOf[Goal__])))),
      new ApiResponse(responseCode = "404", description = "Goal Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def GET: RequestContext => Future[RouteResult] = super.GET

  // Same path and contract as GET; the basicAuth security requirement is the only difference in
  // the docs.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get Goal by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "Goal Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Goal",
        content = Array(new Content(mediaType = "application/json; charset=utf-8",
          schema = new Schema(implementation = classOf[Goal__])))),
      new ApiResponse(responseCode = "404", description = "Goal Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  // sinceTime is a required query value in epoch milliseconds, documented with minimum 0 and
  // default 0, and 400 covers a bad request.
  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of Goal entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Goal entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8",
          array = new ArraySchema(schema = new Schema(implementation = classOf[Goal__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def POLL: Route = super.POLL

  // Mirrors POLL exactly apart from the basicAuth requirement.
  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Goal entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Goal entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8",
          array = new ArraySchema(schema = new Schema(implementation = classOf[Goal__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  override def STREAM: Route = super.STREAM

  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  /**
   * Lazy, so the set is built on first access rather than during construction.
   */
  override lazy val routes = Set(
    GET,
    STREAM,
    POLL
  )

  /**
   * Holds the secure twins of the three routes above, one for each public handler.
   */
  override lazy val secureRoutes = Set(
    SECURE_GET,
    SECURE_STREAM,
    SECURE_POLL
  )
}
