/*
 * Serves LicenseInfo over HTTP under /LicenseInfo as two pairs of GET routes: poll for updates
 * since a time, and filter by KeyId. Each pair has an open form and a form that adds the
 * authentication directive. The Swagger annotations only document the routes; the Akka directives
 * in the method bodies do the matching. routes and secureRoutes group the open and the
 * authenticated forms for the REST base class.
 */
package com.cyvovel.mia
package entities

import javax.ws.rs.{GET, Path}

import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.tags.Tag

import scala.reflect.ClassTag

@Path("/LicenseInfo")
@Tag(name = "LicenseInfo")
class LicenseInfoREST extends REST[LicenseInfoP, LicenseInfo] {

  override protected val entityDefinition: LicenseInfoDef.type = LicenseInfoDef
  override protected val publicEntityCompanion: LicenseInfoP.type = LicenseInfoP
  /**
   * Built from classOf, so the tag carries the runtime class of LicenseInfoP.
   */
  override implicit val publicEntityTag: ClassTag[LicenseInfoP] = ClassTag(classOf[LicenseInfoP])
  override protected val entityConverter: LicenseInfoRestConverter.type = LicenseInfoRestConverter

  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of LicenseInfo entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of LicenseInfo entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[LicenseInfo__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Adds no behavior, since the route is super.POLL; the override gives the annotations above a
   * member of this class, documenting sinceTime as a long in millis that defaults to 0.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of LicenseInfo entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of LicenseInfo entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[LicenseInfo__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Same route logic as the parent's SECURE_POLL, documented with the same sinceTime parameter
   * plus the basicAuth security requirement.
   */
  override def SECURE_POLL: Route = super.SECURE_POLL

  @Path("/ByKeyId/{KeyId}")
  @GET
  @Operation(summary = "Get a list of LicenseInfo entities filter by KeyId", method = "GET",
    parameters = Array(
      new Parameter(name = "KeyId", description = "KeyId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of LicenseInfo entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[LicenseInfo__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * RemainingPath captures everything after ByKeyId unconverted, so /ByKeyId/42 passes 42 and
   * /ByKeyId/4/2 passes 4/2 to _FILTER_BY; any turn into the Int keyId happens there, which is why
   * the parameter is documented as a string.
   */
  def FILTER_BY_KEYID: Route = (get & path(path / "ByKeyId" / RemainingPath)) {
    id => _FILTER_BY(LicenseInfoEntity_KeyIdFilter)(id)
  }

  @Path("/ByKeyId/{KeyId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of LicenseInfo entities filter by KeyId", method = "GET",
    parameters = Array(
      new Parameter(name = "KeyId", description = "KeyId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of LicenseInfo entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[LicenseInfo__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * The directives extract in order, giving (user, id); authentication must succeed before the
   * filter runs, and the filter call matches the open route's.
   */
  def SECURE_FILTER_BY_KEYID: Route = (get & authentication & path(path / "ByKeyId" / RemainingPath)) {
    (user, id) => _FILTER_BY(LicenseInfoEntity_KeyIdFilter)(id)
  }

  /**
   * lazy, so the Route values are built on first access rather than while the instance is being
   * constructed.
   */
  override lazy val routes = Set(POLL, FILTER_BY_KEYID)
  override lazy val secureRoutes = Set(SECURE_POLL, SECURE_FILTER_BY_KEYID)
}
