/*
 * Exposes JobRequestDetail over HTTP by binding the shared REST base to this entity's definition,
 * public type and converter, and documents each route with Swagger annotations. Endpoints come in
 * pairs: a plain route and a SECURE_ twin whose Swagger entry adds the basicAuth requirement, and
 * most pairs just forward to the base implementation. The one endpoint built here filters by job
 * request: it matches GET under this.path plus "ByJobRequest" and hands the rest of the path to
 * the base's _FILTER_BY with the job-request filter object. The plain and secure routes are
 * collected into the two sets routes and secureRoutes.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import javax.ws.rs.Path

import scala.concurrent.Future
import scala.reflect.ClassTag

//noinspection TypeAnnotation
@Path("/JobRequestDetail")
@io.swagger.v3.oas.annotations.tags.Tag(name = "JobRequestDetail")
class JobRequestDetailREST extends REST[JobRequestDetailP, JobRequestDetail] {
  /**
   * These four members tie the generic base to this entity: its definition, the companion of the
   * public type JobRequestDetailP, and the converter between the two. MQ uses the same converter,
   * so a change to it affects both.
   */
  override protected val entityDefinition = JobRequestDetailDef
  override protected val publicEntityCompanion = JobRequestDetailP
  /**
   * Declared implicit so base-class code that needs a ClassTag for the public type finds it
   * without an explicit argument.
   */
  override implicit val publicEntityTag: ClassTag[JobRequestDetailP] = ClassTag(classOf[JobRequestDetailP])
  override protected val entityConverter = JobRequestDetailRestConverter

  @Path("/ByKey/{id}")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.Operation(summary = "Get JobRequestDetail by ID", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "id", description = "JobRequestDetail Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobRequestDetail", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequestDetail__])))),
      new ApiResponse(responseCode = "404", description = "JobRequestDetail Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Forwards to the base unchanged; the override gives the annotations above a member of this
   * class. The documented responses are 200 with a JobRequestDetail__ body, 404 when nothing has
   * the id, and 500.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @Path("/ByKey/{id}")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
  @io.swagger.v3.oas.annotations.Operation(summary = "Get JobRequestDetail by ID", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "id", description = "JobRequestDetail Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return JobRequestDetail", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequestDetail__])))),
      new ApiResponse(responseCode = "404", description = "JobRequestDetail Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Same path and documented responses as GET, plus the basicAuth requirement. Its type
   * RequestContext => Future[RouteResult] is what akka-http's Route alias expands to, so both
   * kinds fit the same route sets.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  @javax.ws.rs.POST
  @io.swagger.v3.oas.annotations.Operation(summary = "Create JobRequestDetail", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequestDetail_]), examples = Array[ExampleObject]()))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "JobRequestDetail created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  override def POST: Route = super.POST

  @javax.ws.rs.POST
  @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
  @io.swagger.v3.oas.annotations.Operation(summary = "Create JobRequestDetail", method = "POST",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobRequestDetail_]), examples = Array[ExampleObject]()))),
    responses = Array(
      new ApiResponse(responseCode = "201", description = "JobRequestDetail created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array[ExampleObject]()))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secured twin of POST, forwarding to the base's secure create route with the same documented
   * body and responses.
   */
  override def SECURE_POST: RequestContext => Future[RouteResult] = super.SECURE_POST

  @Path("/UpdatedSince")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.Operation(summary = "Get a list of JobRequestDetail entities updates since the given time", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequestDetail entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequestDetail__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Documented at /UpdatedSince with a required sinceTime query parameter in epoch milliseconds,
   * with minimum 0 and default 0, so the default is the lowest allowed value. Results are
   * documented as a JSON array of JobRequestDetail__.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
  @io.swagger.v3.oas.annotations.Operation(summary = "Get a list of JobRequestDetail entities updates since the given time", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequestDetail entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequestDetail__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Secured twin of POLL, with the same documented sinceTime parameter and array response.
   */
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * Carries no Swagger annotations, so the stream endpoint does not appear in the generated
   * documentation, although it is listed in routes below.
   */
  override def STREAM: Route = super.STREAM

  /**
   * Secured twin of STREAM, likewise left out of the documentation.
   */
  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  @Path("/ByJobRequest/{JobRequest}")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.Operation(summary = "Get a list of JobRequestDetail entities filter by JobRequest", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "JobRequest", description = "JobRequest", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequestDetail entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequestDetail__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * get rejects other HTTP methods, and path must match this.path, then the segment
   * "ByJobRequest", and captures whatever follows. For this.path/ByJobRequest/abc the captured
   * value is abc; RemainingPath keeps later slashes, so ByJobRequest/a/b yields a/b.
   */
  def FILTER_BY_JOBREQUEST = (get & path(this.path / "ByJobRequest" / RemainingPath)) { id =>
    // The filter object tells the base which field the captured value is matched against. The
    // value goes on as the raw remaining path, without being split or decoded here.
    _FILTER_BY(JobRequestDetailEntity_JobRequestFilter)(id)
  }

  @Path("/ByJobRequest/{JobRequest}")
  @javax.ws.rs.GET
  @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
  @io.swagger.v3.oas.annotations.Operation(summary = "Get a list of JobRequestDetail entities filter by JobRequest", method = "GET",
    parameters = Array(new io.swagger.v3.oas.annotations.Parameter(name = "JobRequest", description = "JobRequest", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobRequestDetail entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobRequestDetail__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * The authentication directive sits between get and path, so a request must pass it before the
   * same filter call as the plain route runs. Its extracted value arrives as the first lambda
   * argument, ahead of the id.
   */
  def SECURE_FILTER_BY_JOBREQUEST = (get & authentication & path(this.path / "ByJobRequest" / RemainingPath)) { (user, id) =>
    _FILTER_BY(JobRequestDetailEntity_JobRequestFilter)(id)
  }

  /**
   * Lazy, so each set is built on first access rather than during construction, when the
   * base-class constructor runs before this class's members are set. A new endpoint needs its
   * plain member added here.
   */
  override lazy val routes = Set(GET, POLL, STREAM, POST, FILTER_BY_JOBREQUEST)
  /**
   * Holds the SECURE_ twin of each entry in routes, one for one; a new endpoint's secure member
   * belongs here.
   */
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_FILTER_BY_JOBREQUEST)
}
