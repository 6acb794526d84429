/*
 * Exposes Pickup over Akka HTTP and documents each endpoint with OpenAPI annotations. Every
 * operation comes as a pair: an open route and a SECURE_ route carrying the basicAuth requirement,
 * gathered into routes and secureRoutes. The read, poll, stream, create and delete members are
 * overrides that only call the REST base, so their behavior is the base's and the annotations here
 * just describe it. The three filter routes are built here. Each matches a literal segment, takes
 * the rest of the path as its value and hands that value, with a filter object, to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.rest._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}

import scala.concurrent.Future
import scala.reflect.classTag
import javax.ws.rs.{DELETE, GET, POST, Path}

/**
 * Defines REST API for Pickup entity
 */
@Tag(name = "Pickup")
@Path(value = "/Pickup")
class PickupREST extends REST[PickupP, Pickup] {
  /**
   * Binds the generic base to Pickup's definition; PickupIO and PickupMQ set the same value.
   */
  override protected val entityDefinition = PickupDef
  override protected val publicEntityCompanion = PickupP

  /**
   * Built from classOf so that an implicit ClassTag[PickupP] is in scope for the base's generic
   * code, which cannot recover the erased type parameter on its own.
   */
  override implicit val publicEntityTag: scala.reflect.ClassTag[PickupP] = scala.reflect.ClassTag(classOf[PickupP])
  /**
   * This is the same converter object PickupMQ uses, so REST and messaging convert PickupP and
   * Pickup the same way.
   */
  override protected val entityConverter = PickupRestConverter

  // These annotations only feed the OpenAPI description; how GET matches a request is decided in
  // the REST base, not by this @Path value.
  @Path(value = "/ByKey/{id}")
  @GET
  @Operation(summary = "Get Pickup by ID", method = "GET", parameters = Array(new Parameter(name = "id", description = "Pickup Id", required = true, in = ParameterIn.PATH)), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return Pickup", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup__]))))
    , new ApiResponse(responseCode = "404", description = "Pickup Not Found")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Documents a lookup of one Pickup by the id path segment. It answers 200 with a Pickup__ body,
   * which has no audit field, or 404 when nothing matches.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @Path(value = "/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get Pickup by ID", method = "GET", parameters = Array(new Parameter(name = "id", description = "Pickup Id", required = true, in = ParameterIn.PATH)), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return Pickup", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup__]))))
    , new ApiResponse(responseCode = "404", description = "Pickup Not Found")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Same documentation as GET plus basicAuth. Route in Akka HTTP is an alias for RequestContext =>
   * Future[RouteResult], so both route sets hold one function type.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  @Path(value = "/{id}")
  @DELETE
  @Operation(summary = "Delete Pickup by ID", method = "DELETE", parameters = Array(new Parameter(name = "id", description = "Pickup Id", required = true, in = ParameterIn.PATH)), responses = Array(
    new ApiResponse(responseCode = "200", description = "Pickup deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup__]))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Documented at /{id} directly under the class path, unlike reads, which sit under /ByKey; it
   * lists 400 rather than 404.
   */
  override def DELETE: RequestContext => Future[RouteResult] = super.DELETE

  @Path(value = "/{id}")
  @DELETE
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete Pickup by ID", method = "DELETE", parameters = Array(new Parameter(name = "id", description = "Pickup Id", required = true, in = ParameterIn.PATH)), responses = Array(
    new ApiResponse(responseCode = "200", description = "Pickup deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup__]))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Secure twin of DELETE with the same documented responses.
   */
  override def SECURE_DELETE: RequestContext => Future[RouteResult] = super.SECURE_DELETE

  @POST
  @Operation(summary = "Create Pickup", method = "POST", requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup_]), examples = Array(
    new ExampleObject(name = "Example 1", value = "{\"goal\":\"GoalA\"}")
    , new ExampleObject(name = "Example 2", value = "{\"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}")
    , new ExampleObject(name = "Example 3", value = "{\"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}")
  )))), responses = Array(
    new ApiResponse(responseCode = "201", description = "Pickup created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]())))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  override def POST: Route = super.POST

  @POST
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Create Pickup", method = "POST", requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Pickup_]), examples = Array(
    new ExampleObject(name = "Example 1", value = "{\"goal\":\"GoalA\"}")
    , new ExampleObject(name = "Example 2", value = "{\"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}")
    , new ExampleObject(name = "Example 3", value = "{\"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}")
  )))), responses = Array(
    new ApiResponse(responseCode = "201", description = "Pickup created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]())))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Secure create, documented the same way but with basicAuth added.
   */
  override def SECURE_POST: RequestContext => Future[RouteResult] = super.SECURE_POST

  @Path(value = "/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of Pickup entities updates since the given time", method = "GET", parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Documents sinceTime as a query parameter in epoch milliseconds, with minimum and default 0,
   * and a reply that is a JSON array of Pickup__.
   */
  override def POLL: Route = super.POLL

  @Path(value = "/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Pickup entities updates since the given time", method = "GET", parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * Carries no annotations, so it is served through routes but does not appear in the generated
   * API description.
   */
  override def STREAM: Route = super.STREAM

  /**
   * Like STREAM, this secure variant is routed but left out of the API description.
   */
  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  @Path(value = "/ByJobId/{JobId}")
  @GET
  @Operation(summary = "Get a list of Pickup entities filter by JobId", method = "GET", parameters = Array(new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Matches a GET whose path is the base prefix, then ByJobId, a slash and anything after it.
   * RemainingPath keeps further slashes, so ByJobId/JobA_1 yields the Path JobA_1 and ByJobId/a/b
   * yields a/b. ByJobId/ yields an empty Path, while ByJobId with no slash does not match.
   */
  def FILTER_BY_JOBID = (get & path(path / "ByJobId" / RemainingPath)) { id =>
    // id reaches _FILTER_BY as an Akka Path, not a String, together with the JobId filter object.
    _FILTER_BY(PickupEntity_JobIdFilter)(id)
  }
  @Path(value = "/ByJobId/{JobId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Pickup entities filter by JobId", method = "GET", parameters = Array(new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Both the authentication directive and the path must pass. The authentication directive
   * extracts the user next to id, and the filter call that follows is the same as the open
   * route's.
   */
  def SECURE_FILTER_BY_JOBID = (get & authentication & path(path / "ByJobId" / RemainingPath)) { (user, id) =>
    _FILTER_BY(PickupEntity_JobIdFilter)(id)
  }
  @Path(value = "/ByAssignedJobId/{AssignedJobId}")
  @GET
  @Operation(summary = "Get a list of Pickup entities filter by AssignedJobId", method = "GET", parameters = Array(new Parameter(name = "AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Same shape as FILTER_BY_JOBID, using the ByAssignedJobId segment and its own filter object.
   */
  def FILTER_BY_ASSIGNEDJOBID = (get & path(path / "ByAssignedJobId" / RemainingPath)) { id =>
    _FILTER_BY(PickupEntity_AssignedJobIdFilter)(id)
  }
  @Path(value = "/ByAssignedJobId/{AssignedJobId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Pickup entities filter by AssignedJobId", method = "GET", parameters = Array(new Parameter(name = "AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Authenticated twin of FILTER_BY_ASSIGNEDJOBID.
   */
  def SECURE_FILTER_BY_ASSIGNEDJOBID = (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) { (user, id) =>
    _FILTER_BY(PickupEntity_AssignedJobIdFilter)(id)
  }
  @Path(value = "/ByStatus/{Status}")
  @GET
  @Operation(summary = "Get a list of Pickup entities filter by Status", method = "GET", parameters = Array(new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Same shape again for ByStatus; a status value that contains slashes reaches the filter whole.
   */
  def FILTER_BY_STATUS = (get & path(path / "ByStatus" / RemainingPath)) { id =>
    _FILTER_BY(PickupEntity_StatusFilter)(id)
  }
  @Path(value = "/ByStatus/{Status}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Pickup entities filter by Status", method = "GET", parameters = Array(new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))), responses = Array(
    new ApiResponse(responseCode = "200", description = "Return List of Pickup entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Pickup__])))))
    , new ApiResponse(responseCode = "400", description = "Bad Request")
    , new ApiResponse(responseCode = "500", description = "Internal server error")
  ))
  /**
   * Authenticated twin of FILTER_BY_STATUS.
   */
  def SECURE_FILTER_BY_STATUS = (get & authentication & path(path / "ByStatus" / RemainingPath)) { (user, id) =>
    _FILTER_BY(PickupEntity_StatusFilter)(id)
  }

  /**
   * This is lazy, so if the base class reads it during construction, it builds the set instead of
   * seeing null, as a strict overriding val would. Each route def here is called once, when the
   * set is first built.
   */
  override lazy val routes = Set(GET, POLL, STREAM, POST, DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS)
  /**
   * Holds the secure twin of each entry in routes, one for one, so adding an open route means
   * adding its counterpart here.
   */
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS)
}
