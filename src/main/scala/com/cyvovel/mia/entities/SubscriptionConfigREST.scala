/*
 * Exposes SubscriptionConfig entities over HTTP by plugging their definition, companion, class tag
 * and converter into the generic REST base and re-declaring each inherited handler. Every handler
 * override only calls super, so the behaviour comes from REST. The overrides exist to carry the
 * JAX-RS and Swagger annotations that describe the endpoints in the generated OpenAPI
 * documentation. Handlers come in pairs, a plain one and a SECURE_ one documented with the
 * basicAuth scheme, and the two lazy sets at the end collect each kind.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag

import javax.ws.rs.{GET, PUT, Path}
import scala.concurrent.Future
import scala.reflect.ClassTag

@Path("/SubscriptionConfig")
@Tag(name = "SubscriptionConfig")
class SubscriptionConfigREST extends REST[SubscriptionConfig, SubscriptionConfig] {
  override protected val entityDefinition: SubscriptionConfigDef.type = SubscriptionConfigDef

  override protected val publicEntityCompanion: SubscriptionConfig.type = SubscriptionConfig

  /**
   * Built explicitly from classOf so that an implicit ClassTag is available wherever the inherited
   * code needs the runtime class of SubscriptionConfig despite erasure.
   */
  override implicit val publicEntityTag: ClassTag[SubscriptionConfig] = ClassTag(classOf[SubscriptionConfig])

  override protected val entityConverter: SubscriptionConfigRestConverter.type = SubscriptionConfigRestConverter

  // The method path is appended to the class-level /SubscriptionConfig, giving
  // /SubscriptionConfig/ByKey/{id}. The response schema is SubscriptionConfig__, and 404 is listed
  // for an id that matches nothing.
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get SubscriptionConfig by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "SubscriptionConfig Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return SubscriptionConfig",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[SubscriptionConfig__])))),
      new ApiResponse(responseCode = "404", description = "SubscriptionConfig Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Delegates unchanged to the inherited GET; the override exists only to attach the annotations
   * above.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get SubscriptionConfig by ID", method = "GET",
    parameters = Array(new Parameter(name = "id", description = "SubscriptionConfig Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return SubscriptionConfig",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[SubscriptionConfig__])))),
      new ApiResponse(responseCode = "404", description = "SubscriptionConfig Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * The annotations match GET apart from the added basicAuth requirement, which only declares the
   * scheme in the documentation.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  // There is no method-level @Path, so the documented target is /SubscriptionConfig itself. The
  // request body is described as SubscriptionConfig_ and the reply as RestResponse, unlike the
  // SubscriptionConfig__ schema used by the reads.
  @PUT
  @Operation(summary = "Update SubscriptionConfig", method = "PUT",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[SubscriptionConfig_])))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "SubscriptionConfig updated",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Declared as Route while SECURE_PUT is written as a RequestContext function; Route is the
   * akka-http alias for that same function type, so both kinds fit into sets of one element type.
   */
  override def PUT: Route = super.PUT

  @PUT
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Update SubscriptionConfig", method = "PUT",
    requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[SubscriptionConfig_])))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "SubscriptionConfig updated",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  override def SECURE_PUT: RequestContext => Future[RouteResult] = super.SECURE_PUT

  // sinceTime is documented as a millisecond timestamp query parameter, a long from 0 upward with
  // default 0. For example, sinceTime=0 names the epoch, the earliest value the schema allows.
  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of SubscriptionConfig entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of SubscriptionConfig entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[SubscriptionConfig__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of SubscriptionConfig entities updates since the given time", method = "GET",
    parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of SubscriptionConfig entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[SubscriptionConfig__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * STREAM and SECURE_STREAM carry no Swagger annotations, so they appear in the route sets below
   * but nothing describes them in the generated documentation.
   */
  override def STREAM: Route = super.STREAM

  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  /**
   * Lazy, so the set is built on first access. A strict val overriding a parent member would still
   * be null if the parent read it during its own construction. This set holds the four plain
   * handlers, and the next holds their SECURE_ counterparts in the same order.
   */
  override lazy val routes = Set(GET, STREAM, POLL, PUT)
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_PUT)
}
