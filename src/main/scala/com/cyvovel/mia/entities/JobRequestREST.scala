/*
 * Exposes JobRequest over HTTP as Akka HTTP routes, documented for OpenAPI through Swagger
 * annotations. Get by key, delete, create, poll and stream reuse the base REST implementation and
 * are overridden here only to attach documentation. The ByJobId, ByAssignedJobId and ByStatus
 * routes are defined locally and pass the rest of the path to _FILTER_BY along with the matching
 * filter object. Each endpoint comes twice: a plain form collected in routes, and a SECURE_ form
 * with basicAuth documentation collected in secureRoutes. Reads are documented as JobRequest__,
 * which leaves out audit, while creation takes JobRequest_, which includes it.
 */
package com.cyvovel.mia.entities

import javax.ws.rs.{Path, _}
import com.cyvovel.mia.rest._

import scala.reflect.classTag
import akka.http.scaladsl.server.Route
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}

/**
 * Both annotations feed only the generated API document. Path sets the base that each method's
 * Path is appended to, and Tag groups every operation here under one heading.
 */
@Path("/JobRequest")
@Tag(name = "JobRequest")
class JobRequestREST extends REST[JobRequestP, JobRequest] {

  override protected val entityDefinition: JobRequestDef.type    = JobRequestDef
  override protected val publicEntityCompanion: JobRequestP.type = JobRequestP
  /**
   * Built from the runtime class, and implicit so that base-class code needing a ClassTag of
   * JobRequestP picks it up.
   */
  override implicit val publicEntityTag: scala.reflect.ClassTag[JobRequestP] = scala.reflect.ClassTag(classOf[JobRequestP])
  override protected val entityConverter                         = JobRequestRestConverter

  // The route itself, including how the id is matched, comes from the base GET. The 200 response
  // is documented as JobRequest__, so audit is not part of the described output.
  @Path("/ByKey/{id}")
  @GET
  @Operation(
    summary     = "Get JobRequest by ID",
    method      = "GET",
    parameters  = Array(new Parameter(name = "id", description = "JobRequest Id", required = true, in = ParameterIn.PATH)),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return JobRequest", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest__])))),
      new ApiResponse(responseCode = "404", description = "JobRequest Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Delegating to super keeps the base behaviour unchanged; removing this override would drop only
   * the annotations, not the route.
   */
  override def GET = super.GET

  // This has the same path, method and documentation as GET plus a basicAuth requirement. The two
  // variants differ only by the route set that holds them.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Get JobRequest by ID",
    method      = "GET",
    parameters  = Array(new Parameter(name = "id", description = "JobRequest Id", required = true, in = ParameterIn.PATH)),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return JobRequest", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest__])))),
      new ApiResponse(responseCode = "404", description = "JobRequest Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_GET = super.SECURE_GET

  // Documented at /{id} without the ByKey segment that GET uses, and with 400 rather than 404 as
  // the failure response; the real matching lives in the base DELETE.
  @Path("/{id}")
  @DELETE
  @Operation(
    summary     = "Delete JobRequest by ID",
    method      = "DELETE",
    parameters  = Array(new Parameter(name = "id", description = "JobRequest Id", required = true, in = ParameterIn.PATH)),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "JobRequest deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def DELETE = super.DELETE

  // Secure counterpart of DELETE, identical apart from the basicAuth requirement.
  @Path("/{id}")
  @DELETE
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Delete JobRequest by ID",
    method      = "DELETE",
    parameters  = Array(new Parameter(name = "id", description = "JobRequest Id", required = true, in = ParameterIn.PATH)),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "JobRequest deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest__])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_DELETE = super.SECURE_DELETE

  // Having no Path annotation, this operation is documented at /JobRequest itself. The body is
  // described as JobRequest_, which carries audit, and success is a 201 with a RestResponse rather
  // than the entity.
  @POST
  @Operation(
    summary     = "Create JobRequest",
    method      = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest_]), examples = Array[ExampleObject]()))),
    responses   = Array(
      new ApiResponse(responseCode = "201", description = "JobRequest created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def POST = super.POST

  // Secure create, documented like POST apart from basicAuth.
  @POST
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Create JobRequest",
    method      = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequest_]), examples = Array[ExampleObject]()))),
    responses   = Array(
      new ApiResponse(responseCode = "201", description = "JobRequest created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_POST = super.SECURE_POST

  // sinceTime is documented as epoch milliseconds, with 0 as both its minimum and its default. The
  // result is an array of JobRequest__.
  @Path("/UpdatedSince")
  @GET
  @Operation(
    summary     = "Get a list of JobRequest entities updates since the given time",
    method      = "GET",
    parameters  = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def POLL = super.POLL

  // Secure poll, documented like POLL plus basicAuth.
  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Get a list of JobRequest entities updates since the given time",
    method      = "GET",
    parameters  = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_POLL = super.SECURE_POLL

  /**
   * STREAM has no Operation annotation, so it is routed but absent from the generated API
   * document; SECURE_STREAM is the same.
   */
  override def STREAM = super.STREAM

  override def SECURE_STREAM = super.SECURE_STREAM

  // The annotation names the parameter JobId, while the route code below extracts the same value
  // as id; only the annotation is published.
  @Path("/ByJobId/{JobId}")
  @GET
  @Operation(
    summary     = "Get a list of JobRequest entities filter by JobId",
    method      = "GET",
    parameters  = Array(new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Matches a GET on the ByJobId segment and takes everything after it through RemainingPath, so a
   * value such as a/b arrives whole rather than being rejected. That value then goes to _FILTER_BY
   * with JobRequestEntity_JobIdFilter.
   */
  def FILTER_BY_JOBID = (get & path(path / "ByJobId" / RemainingPath)) { id =>
    _FILTER_BY(JobRequestEntity_JobIdFilter)(id)
  }

  @Path("/ByJobId/{JobId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Get a list of JobRequest entities filter by JobId",
    method      = "GET",
    parameters  = Array(new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * The & chain checks GET, then authentication, then the path. The extracted user comes first in
   * the tuple and plays no part in the result, so an authenticated caller gets the same list as
   * from FILTER_BY_JOBID.
   */
  def SECURE_FILTER_BY_JOBID = (get & authentication & path(path / "ByJobId" / RemainingPath)) { (user, id) =>
    _FILTER_BY(JobRequestEntity_JobIdFilter)(id)
  }

  @Path("/ByAssignedJobId/{AssignedJobId}")
  @GET
  @Operation(
    summary     = "Get a list of JobRequest entities filter by AssignedJobId",
    method      = "GET",
    parameters  = Array(new Parameter(name = "AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same pattern as FILTER_BY_JOBID but with the AssignedJobId filter; RemainingPath keeps any
   * slashes in the value.
   */
  def FILTER_BY_ASSIGNEDJOBID = (get & path(path / "ByAssignedJobId" / RemainingPath)) { id =>
    _FILTER_BY(JobRequestEntity_AssignedJobIdFilter)(id)
  }

  @Path("/ByAssignedJobId/{AssignedJobId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Get a list of JobRequest entities filter by AssignedJobId",
    method      = "GET",
    parameters  = Array(new Parameter(name = "AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Secure AssignedJobId filter; the user is extracted but does not affect the result.
   */
  def SECURE_FILTER_BY_ASSIGNEDJOBID = (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) { (user, id) =>
    _FILTER_BY(JobRequestEntity_AssignedJobIdFilter)(id)
  }

  @Path("/ByStatus/{Status}")
  @GET
  @Operation(
    summary     = "Get a list of JobRequest entities filter by Status",
    method      = "GET",
    parameters  = Array(new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * The extracted value is named id, although here it carries the status text to filter on.
   */
  def FILTER_BY_STATUS = (get & path(path / "ByStatus" / RemainingPath)) { id =>
    _FILTER_BY(JobRequestEntity_StatusFilter)(id)
  }

  @Path("/ByStatus/{Status}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary     = "Get a list of JobRequest entities filter by Status",
    method      = "GET",
    parameters  = Array(new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type`          = "string"))),
    responses   = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequest entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequest__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Secure Status filter, which passes only the path value to _FILTER_BY.
   */
  def SECURE_FILTER_BY_STATUS = (get & authentication & path(path / "ByStatus" / RemainingPath)) { (user, id) =>
    _FILTER_BY(JobRequestEntity_StatusFilter)(id)
  }

  /**
   * Lazy, so the routes are built on first access after the vals this class overrides are
   * assigned. A new endpoint must be added here, and its SECURE_ twin to secureRoutes.
   */
  override lazy val routes: Set[Route] =
    Set(GET, POLL, STREAM, POST, DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS)

  /**
   * Must hold the secure twin of every entry in routes; as a Set, its order carries no meaning.
   */
  override lazy val secureRoutes: Set[Route] =
    Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS)
}
