/*
 * Exposes JobCancel over HTTP by subclassing the generic REST handler. It supplies the entity
 * definition, the public-entity companion and class tag, and the converter the handler needs. Each
 * inherited endpoint is re-declared here, so the JAX-RS paths and OpenAPI annotations sit on this
 * class. Every endpoint has a plain form and a SECURE_ form with the same path and schemas, and
 * the secure one is also marked as needing basic auth. The bodies only delegate to the superclass,
 * so what differs here is the documentation and the two route sets.
 */
package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import javax.ws.rs.Path
import javax.ws.rs.GET
import javax.ws.rs.POST
import javax.ws.rs.DELETE
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.ArraySchema
import io.swagger.v3.oas.annotations.media.Content
import io.swagger.v3.oas.annotations.media.ExampleObject
import io.swagger.v3.oas.annotations.media.Schema
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement

import akka.http.scaladsl.server.Route

import com.cyvovel.mia.rest.REST

import scala.reflect.ClassTag

/**
 * Endpoint paths below are relative to /JobCancel, e.g. GET /JobCancel/ByKey/{id}; the Tag groups
 * them in the generated API docs.
 */
@Path("/JobCancel")
@Tag(name = "JobCancel")
class JobCancelREST extends REST[JobCancelP, JobCancel] {

  // these bring into scope the overrides required by REST[E].
  override protected val entityDefinition       = JobCancelDef
  /**
   * Companion of the public JobCancelP form that the handler works with alongside JobCancel.
   */
  override protected val publicEntityCompanion  = JobCancelP
  /**
   * Declared implicit so a ClassTag[JobCancelP] is in implicit scope throughout this class;
   * classOf supplies the runtime class.
   */
  override implicit val publicEntityTag: ClassTag[JobCancelP] = ClassTag(classOf[JobCancelP])
  /**
   * Converts between the public and internal forms; JobCancelMQ uses the same converter.
   */
  override protected val entityConverter        = JobCancelRestConverter

  // Read by key, where {id} names the record. The success schema is JobCancel__, which omits the
  // audit field that JobCancel_ carries.
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get JobCancel by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "JobCancel Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobCancel",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel__])))),
      new ApiResponse(responseCode = "404", description = "JobCancel Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged, so the annotations above are the only thing this override adds.
   */
  override def GET = super.GET

  // Same path, parameter and responses as the plain read; the SecurityRequirement marks it in the
  // docs as needing basic auth.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get JobCancel by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "JobCancel Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobCancel",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel__])))),
      new ApiResponse(responseCode = "404", description = "JobCancel Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged; the secured twin of GET.
   */
  override def SECURE_GET = super.SECURE_GET

  // Delete sits at /JobCancel/{id}, not under /ByKey like the read. A 200 response is documented
  // with a JobCancel__ body, and errors as 400 or 500.
  @Path("/{id}")
  @DELETE
  @Operation(summary = "Delete JobCancel by ID", method = "DELETE",
    parameters = Array(new Parameter(name = "id", description = "JobCancel Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "JobCancel deleted",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged to the inherited delete.
   */
  override def DELETE = super.DELETE

  // Basic-auth twin of the delete endpoint, with the same path and responses.
  @Path("/{id}")
  @DELETE
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete JobCancel by ID", method = "DELETE",
    parameters = Array(new Parameter(name = "id", description = "JobCancel Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "JobCancel deleted",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged; the secured twin of DELETE.
   */
  override def SECURE_DELETE = super.SECURE_DELETE

  // Create at the bare /JobCancel path. The request schema is JobCancel_, which includes audit,
  // and the 201 response is documented as a RestResponse rather than the entity.
  @POST
  @Operation(summary = "Create JobCancel", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel_]),
      examples = Array(
        new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}"),
        new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}"),
        new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}"))))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "JobCancel created",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged to the inherited create.
   */
  override def POST = super.POST

  // Basic-auth twin of the create endpoint, with the same request schema, examples and responses.
  @POST
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Create JobCancel", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobCancel_]),
      examples = Array(
        new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}"),
        new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}"),
        new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}"))))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "JobCancel created",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged; the secured twin of POST.
   */
  override def SECURE_POST = super.SECURE_POST

  // Poll for changes. sinceTime is documented as a millisecond timestamp with minimum and default
  // 0, so sinceTime=0 asks for updates from the epoch onward, and the reply is an array of
  // JobCancel__.
  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of JobCancel entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobCancel entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobCancel__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged to the inherited poll.
   */
  override def POLL = super.POLL

  // Basic-auth twin of the poll endpoint, with the same query parameter and array response.
  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of JobCancel entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobCancel entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobCancel__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged; the secured twin of POLL.
   */
  override def SECURE_POLL = super.SECURE_POLL

  /**
   * Carries no JAX-RS or OpenAPI annotations, so it has no documented path, yet it still joins the
   * plain route set.
   */
  override def STREAM = super.STREAM

  /**
   * Likewise undocumented; it joins the secure route set.
   */
  override def SECURE_STREAM = super.SECURE_STREAM

  ///////////////////////////////////////////////////////////////
  // Routes exposed for this entity
  ///////////////////////////////////////////////////////////////
  override lazy val routes: Set[Route] = Set(GET, POLL, POST, DELETE, STREAM)
  /**
   * Mirrors routes entry for entry with the SECURE_ variants, five each. Both sets are lazy, so
   * the Route values are built on first access rather than during construction, by which point the
   * vals above are already set.
   */
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET, SECURE_POLL, SECURE_POST, SECURE_DELETE, SECURE_STREAM)
}
//$COVERAGE-ON$
