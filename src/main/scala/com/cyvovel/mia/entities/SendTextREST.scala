/*
 * Exposes SendText entities over HTTP through the generic REST base class, adding Swagger/OpenAPI
 * annotations and two extra list queries. Each endpoint comes in a pair: a public route and a
 * SECURE_ variant that first passes through the base class's authentication directive. The
 * inherited GET, DELETE, POLL and STREAM routes are overridden only to delegate to super, so their
 * behaviour stays in the base class while the annotations here describe them. The two filter
 * routes hand the rest of the URL path to _FILTER_BY with a field-specific filter object. The
 * routes and secureRoutes sets at the end gather the public and the authenticated routes
 * respectively.
 */
package com.cyvovel.mia.entities

import javax.ws.rs.{DELETE, GET, Path}

import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag

import scala.concurrent.Future

@Path("/SendText")
@Tag(name = "SendText")
class SendTextREST extends REST[SendText, SendText] {
  /**
   * Abstract member of REST filled with SendTextDef; the base class reads it, and nothing in this
   * file uses it directly.
   */
  override protected val entityDefinition = SendTextDef
  /**
   * Companion object of the public entity type, given to the base class alongside the ClassTag
   * below.
   */
  override protected val publicEntityCompanion = SendText
  import scala.reflect.ClassTag
  /**
   * Built explicitly from classOf and made implicit so base-class methods that need a
   * ClassTag[SendText] can resolve one; because REST's type parameters are erased at run time,
   * this tag is what carries the concrete SendText class into that generic code.
   */
  override implicit val publicEntityTag: ClassTag[SendText] = ClassTag(classOf[SendText])

  /*****************************************************************************
   * Standard routes, redeclared for the API documentation
   ****************************************************************************/
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get SendText by ID",
             method = "GET",
             parameters = Array(new Parameter(name = "id",
                                              description = "SendText Id",
                                              required = true,
                                              in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return SendText",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           schema = new Schema(implementation = classOf[SendText__])))),
               new ApiResponse(responseCode = "404", description = "SendText Not Found"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Delegates straight to the inherited route, so behaviour is unchanged and the override only
   * holds the annotations. Route is an alias for RequestContext => Future[RouteResult] in Akka
   * HTTP, so this signature and POLL's are the same type.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  // Same documented path and operation as the public GET plus a basicAuth security requirement, so
  // the generated OpenAPI marks this variant as needing credentials.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get SendText by ID",
             method = "GET",
             parameters = Array(new Parameter(name = "id",
                                              description = "SendText Id",
                                              required = true,
                                              in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return SendText",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           schema = new Schema(implementation = classOf[SendText__])))),
               new ApiResponse(responseCode = "404", description = "SendText Not Found"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Delegates to the inherited authenticated lookup; how credentials are checked is decided in
   * REST, not here.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  // Delete is documented at /{id} directly under the class prefix, without the ByKey segment that
  // the lookup uses.
  @Path("/{id}")
  @DELETE
  @Operation(summary = "Delete SendText by ID",
             method = "DELETE",
             parameters = Array(new Parameter(name = "id",
                                              description = "SendText Id",
                                              required = true,
                                              in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "SendText deleted",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           schema = new Schema(implementation = classOf[SendText__])))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Delegates to the base delete route; the declared 200 response carries the SendText__ schema.
   */
  override def DELETE: RequestContext => Future[RouteResult] = super.DELETE

  @Path("/{id}")
  @DELETE
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete SendText by ID",
             method = "DELETE",
             parameters = Array(new Parameter(name = "id",
                                              description = "SendText Id",
                                              required = true,
                                              in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "SendText deleted",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           schema = new Schema(implementation = classOf[SendText__])))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Authenticated delete delegating to the base class; it is listed in secureRoutes, not routes.
   */
  override def SECURE_DELETE: RequestContext => Future[RouteResult] = super.SECURE_DELETE

  // sinceTime is documented as a millisecond timestamp query parameter with minimum 0 and default
  // 0; these schema values only shape the documentation, and any parsing or range checking belongs
  // to the inherited POLL.
  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of SendText entities updates since the given time",
             method = "GET",
             parameters = Array(new Parameter(name = "sinceTime",
                                              description = "Timestamp millis",
                                              required = true,
                                              in = ParameterIn.QUERY,
                                              schema = new Schema(`type` = "long",
                                                                  maximum = "infinity",
                                                                  minimum = "0",
                                                                  defaultValue = "0"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Returns the inherited polling route unchanged; its response is documented as a JSON array of
   * SendText__ items rather than a single object.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of SendText entities updates since the given time",
             method = "GET",
             parameters = Array(new Parameter(name = "sinceTime",
                                              description = "Timestamp millis",
                                              required = true,
                                              in = ParameterIn.QUERY,
                                              schema = new Schema(`type` = "long",
                                                                  maximum = "infinity",
                                                                  minimum = "0",
                                                                  defaultValue = "0"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Authenticated counterpart of POLL, delegating to the base class.
   */
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * Unlike its neighbours, STREAM has no annotations, so it contributes no documented operation
   * here, yet it is still served through the routes set.
   */
  override def STREAM: Route = super.STREAM

  /**
   * Authenticated stream route, likewise unannotated and included in secureRoutes.
   */
  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  /*****************************************************************************
   * Filter by TaskKey
   ****************************************************************************/
  @Path("/ByTaskKey/{TaskKey}")
  @GET
  @Operation(summary = "Get a list of SendText entities filter by TaskKey",
             method = "GET",
             parameters = Array(new Parameter(name = "TaskKey",
                                              description = "TaskKey",
                                              required = true,
                                              in = ParameterIn.PATH,
                                              schema = new Schema(`type` = "string"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Matches only GET requests whose whole path is the inherited path matcher followed by
   * /ByTaskKey/; RemainingPath then captures everything left as a Uri.Path, slashes included, so
   * ByTaskKey/a/b yields a/b and ByTaskKey/ yields an empty path. A path ending in ByTaskKey with
   * no trailing slash does not match, because the separator before RemainingPath is required, and
   * a non-GET request is rejected by get before the path is examined.
   */
  def FILTER_BY_TASKKEY = (get & path(path / "ByTaskKey" / RemainingPath)) { id =>
    // The captured path goes unchanged to _FILTER_BY together with the TaskKey filter object; the
    // response, including any 400 or 500, comes from that base helper rather than from this route.
    _FILTER_BY(SendTextEntity_TaskKeyFilter)(id)
  }

  // Documented identically to the public TaskKey filter apart from the basicAuth requirement.
  @Path("/ByTaskKey/{TaskKey}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of SendText entities filter by TaskKey",
             method = "GET",
             parameters = Array(new Parameter(name = "TaskKey",
                                              description = "TaskKey",
                                              required = true,
                                              in = ParameterIn.PATH,
                                              schema = new Schema(`type` = "string"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * The combined directive extracts two values, the user from authentication and then the
   * remaining path, matching the (user, id) parameters; get is checked first, then authentication,
   * then the path.
   */
  def SECURE_FILTER_BY_TASKKEY = (get & authentication & path(path / "ByTaskKey" / RemainingPath)) { (user, id) =>
    // user is not passed on, so once authentication succeeds the query and its results are the
    // same as for the public route.
    _FILTER_BY(SendTextEntity_TaskKeyFilter)(id)
  }

  /*****************************************************************************
   * Filter by Source
   ****************************************************************************/
  @Path("/BySource/{Source}")
  @GET
  @Operation(summary = "Get a list of SendText entities filter by Source",
             method = "GET",
             parameters = Array(new Parameter(name = "Source",
                                              description = "Source",
                                              required = true,
                                              in = ParameterIn.PATH,
                                              schema = new Schema(`type` = "string"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Same matching as the TaskKey filter but with the BySource segment, which must appear exactly
   * as written: BySource/abc passes abc to the filter.
   */
  def FILTER_BY_SOURCE = (get & path(path / "BySource" / RemainingPath)) { id =>
    // Only the filter object differs from the TaskKey routes; _FILTER_BY is shared, so both
    // filters get the same handling of the captured path.
    _FILTER_BY(SendTextEntity_SourceFilter)(id)
  }

  @Path("/BySource/{Source}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of SendText entities filter by Source",
             method = "GET",
             parameters = Array(new Parameter(name = "Source",
                                              description = "Source",
                                              required = true,
                                              in = ParameterIn.PATH,
                                              schema = new Schema(`type` = "string"))),
             responses = Array(
               new ApiResponse(responseCode = "200",
                               description = "Return List of SendText entities",
                               content = Array(new Content(mediaType = "application/json; charset=utf-8",
                                                           array = new ArraySchema(schema = new Schema(
                                                             implementation = classOf[SendText__]))))),
               new ApiResponse(responseCode = "400", description = "Bad Request"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Authenticated Source filter; as with the TaskKey variant, the extracted user is ignored.
   */
  def SECURE_FILTER_BY_SOURCE = (get & authentication & path(path / "BySource" / RemainingPath)) { (user, id) =>
    _FILTER_BY(SendTextEntity_SourceFilter)(id)
  }

  /**
   * Lazy, so the route values are produced from the defs above on first access rather than while
   * the object is being constructed. The set lists the six public routes, and a new public
   * endpoint becomes part of it only if it is added here.
   */
  override lazy val routes: Set[Route] =
    Set(GET, POLL, STREAM, DELETE, FILTER_BY_TASKKEY, FILTER_BY_SOURCE)

  /**
   * Mirrors routes with the SECURE_ variants, one for each public route; keeping the two lists in
   * step gives every public endpoint an authenticated counterpart.
   */
  override lazy val secureRoutes: Set[Route] =
    Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_DELETE, SECURE_FILTER_BY_TASKKEY, SECURE_FILTER_BY_SOURCE)
}
