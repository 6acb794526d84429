/*
 * Publishes RobotFaultHistory over HTTP under /RobotFaultHistory by overriding each inherited REST
 * handler. Every override only calls super, so it exists to carry JAX-RS path and verb annotations
 * and Swagger OpenAPI metadata. Each operation comes in a plain form and a SECURE_ form, and the
 * secure form adds the basicAuth security requirement to the documentation. Some overrides are
 * typed Route and others RequestContext => Future[RouteResult]; in akka-http, Route is an alias
 * for that same function type, so both fit into the route sets. The two lazy sets at the end
 * gather the plain handlers and the secure handlers for the base class.
 */
package com.cyvovel.mia.entities

import scala.reflect.ClassTag

import com.cyvovel.mia.rest.REST
import scala.concurrent.Future
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs._

/**
 * Relative method paths resolve against this base, so a key lookup is GET
 * /RobotFaultHistory/ByKey/42 and a deletion is DELETE /RobotFaultHistory/42; the tag groups every
 * operation under one heading in the OpenAPI document.
 */
@Path("/RobotFaultHistory")
@Tag(name = "RobotFaultHistory")
class RobotFaultHistoryREST extends REST[RobotFaultHistory, RobotFaultHistory] {
  /**
   * Binds the generic base to this entity's definition and companion; here the public type is the
   * same as the stored type.
   */
  override protected val entityDefinition = RobotFaultHistoryDef
  override protected val publicEntityCompanion = RobotFaultHistory
  /**
   * The implicit tag gives the generic base a runtime class for the public type, which erasure
   * would otherwise hide.
   */
  override implicit val publicEntityTag: ClassTag[RobotFaultHistory] = ClassTag(classOf[RobotFaultHistory])

  // The read response is documented with RobotFaultHistory__, which has no upd field, whereas
  // request bodies below are documented with RobotFaultHistory_, which has one.
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get RobotFaultHistory by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "RobotFaultHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return RobotFaultHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory__])))),
      new ApiResponse(responseCode = "404", description = "RobotFaultHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Behaviour comes entirely from super.GET; the override only carries the annotations above.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  // Same path, verb and responses as the plain lookup; only the basicAuth requirement sets it
  // apart in the documentation.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get RobotFaultHistory by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "RobotFaultHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return RobotFaultHistory",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory__])))),
      new ApiResponse(responseCode = "404", description = "RobotFaultHistory Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates to the inherited secure lookup unchanged.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  // Deletion uses /{id} with no ByKey segment, and a rejected request is documented as 400 rather
  // than the 404 of the lookup.
  @Path("/{id}")
  @DELETE
  @Operation(summary = "Delete RobotFaultHistory by ID", method = "DELETE",
    parameters = Array(new Parameter(name = "id", description = "RobotFaultHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "RobotFaultHistory deleted",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates to the inherited delete handler.
   */
  override def DELETE: RequestContext => Future[RouteResult] = super.DELETE

  @Path("/{id}")
  @DELETE
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete RobotFaultHistory by ID", method = "DELETE",
    parameters = Array(new Parameter(name = "id", description = "RobotFaultHistory Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "RobotFaultHistory deleted",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secure counterpart of DELETE, differing only by the basicAuth requirement.
   */
  override def SECURE_DELETE: RequestContext => Future[RouteResult] = super.SECURE_DELETE

  // With no @Path, create documents against the class base path; it takes RobotFaultHistory_,
  // whose upd is a Timestamp_, and answers 201 with a RestResponse.
  @POST
  @Operation(summary = "Create RobotFaultHistory", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory_]), examples = Array[ExampleObject]()))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "RobotFaultHistory created",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Typed Route, which is the same function type as the RequestContext handlers.
   */
  override def POST: Route = super.POST

  @POST
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Create RobotFaultHistory", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory_]), examples = Array[ExampleObject]()))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "RobotFaultHistory created",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secure create, delegating to super.SECURE_POST.
   */
  override def SECURE_POST: RequestContext => Future[RouteResult] = super.SECURE_POST

  // Update also sits on the base path and takes the full RobotFaultHistory_ body, but success is
  // documented as 200 rather than 201.
  @PUT
  @Operation(summary = "Update RobotFaultHistory", method = "PUT",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory_])))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "RobotFaultHistory updated",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates to the inherited update handler.
   */
  override def PUT: Route = super.PUT

  @PUT
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Update RobotFaultHistory", method = "PUT",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RobotFaultHistory_])))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "RobotFaultHistory updated",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secure update, delegating to super.SECURE_PUT.
   */
  override def SECURE_PUT: RequestContext => Future[RouteResult] = super.SECURE_PUT

  // The sinceTime query parameter is documented as a long count of milliseconds with minimum 0 and
  // default 0; the response is a list of RobotFaultHistory__ values.
  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of RobotFaultHistory entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of RobotFaultHistory entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[RobotFaultHistory__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Behaviour comes from the inherited POLL handler.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of RobotFaultHistory entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of RobotFaultHistory entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[RobotFaultHistory__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secure poll, delegating to super.SECURE_POLL.
   */
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * STREAM carries no annotations, so it is left out of the OpenAPI document even though it is in
   * the route set.
   */
  override def STREAM: Route = super.STREAM

  /**
   * Secure stream, likewise left undocumented.
   */
  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  /**
   * Lazy, so the set is built on first access rather than during construction, when the handler
   * overrides are read; it holds six plain handlers.
   */
  override lazy val routes: Set[Route] = Set(GET, POST, PUT, DELETE, STREAM, POLL)
  /**
   * Mirrors routes with the six SECURE_ variants, one for each plain handler.
   */
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET, SECURE_POST, SECURE_PUT, SECURE_DELETE, SECURE_STREAM, SECURE_POLL)
}
