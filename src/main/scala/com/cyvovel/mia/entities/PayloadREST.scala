/*
 * Publishes Payload over HTTP as Akka HTTP routes. Every endpoint method only delegates to the
 * inherited REST implementation; the overrides carry the JAX-RS path and OpenAPI annotations that
 * describe parameters and responses. Each operation comes in a plain form and a SECURE_ form
 * marked with basic auth, and the two kinds are grouped into separate route sets. Documented JSON
 * bodies use Payload__ as their schema.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest.REST
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs.{GET, Path}
import scala.reflect.ClassTag

/**
 * The class path prefixes each method path in the documented API, so the key lookup is described
 * as /Payload/ByKey/{id}.
 */
@Path("/Payload")
@Tag(name = "Payload")
class PayloadREST extends REST[Payload, Payload] {
  override protected val entityDefinition = PayloadDef
  override protected val publicEntityCompanion = Payload
  /**
   * Both type parameters are Payload, so the public representation is the entity itself; the
   * implicit tag serves inherited code that asks for a ClassTag[Payload].
   */
  override implicit val publicEntityTag: ClassTag[Payload] = ClassTag(classOf[Payload])

  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get Payload by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "Payload Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Payload",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Payload__])))),
      new ApiResponse(responseCode = "404", description = "Payload Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Behaviour is the inherited one; the override gives the annotations above a method to attach
   * to. The id path segment is the Payload key, with 404 documented for a key that matches
   * nothing.
   */
  override def GET: Route = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get Payload by ID", method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "Payload Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Payload",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Payload__])))),
      new ApiResponse(responseCode = "404", description = "Payload Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same path and documented responses as GET; only the basicAuth security requirement differs.
   */
  override def SECURE_GET: Route = super.SECURE_GET

  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of Payload entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Payload entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Payload__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * sinceTime is documented as epoch milliseconds, at least 0 and defaulting to 0, with 400 for a
   * bad request; the response is documented as an array of Payload__.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Payload entities updates since the given time", method = "GET",
    parameters = Array(
      new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Payload entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Payload__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_POLL: Route = super.SECURE_POLL

  /**
   * STREAM and SECURE_STREAM carry no path or operation annotations, unlike the other endpoints.
   */
  override def STREAM: Route = super.STREAM

  override def SECURE_STREAM: Route = super.SECURE_STREAM

  /**
   * Lazy, so the routes are built on first access rather than while the class is constructed. Only
   * read, poll and stream routes are listed, and the secure set mirrors them one for one.
   */
  override lazy val routes = Set(GET, POLL, STREAM)
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM)
}
