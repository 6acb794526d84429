/*
 * Publishes DataStoreValue entities over JAX-RS under /DataStoreValue by subclassing the generic
 * REST base, with DataStoreValue as both type parameters, and supplying the definition, companion
 * and ClassTag that base works from. Each endpoint override calls straight through to its super
 * method, so it exists only to carry path and OpenAPI annotations. Endpoints come in pairs: a
 * plain one and a SECURE_ one at the same path whose documentation adds a basicAuth requirement.
 * The two lazy sets at the end group the plain and secure variants.
 */
package com.cyvovel.mia.entities

import javax.ws.rs.{GET, Path}

import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}

import com.cyvovel.mia.rest.REST

/** Expose DataStoreValue as REST interface
  */
@Path("/DataStoreValue")
@Tag(name = "DataStoreValue")
class DataStoreValueREST extends REST[DataStoreValue, DataStoreValue] {

  /**
   * Entity definition object handed to the base class.
   */
  override protected val entityDefinition        = DataStoreValueDef
  override protected val publicEntityCompanion   = DataStoreValue
  /**
   * Gives the generic base the runtime class of DataStoreValue, which type erasure would otherwise
   * hide.
   */
  override implicit val publicEntityTag          = scala.reflect.ClassTag(classOf[DataStoreValue])

  // The {id} segment is documented as a required path parameter; the response schema is declared
  // as DataStoreValue__ rather than DataStoreValue.
  @Path("/ByKey/{id}")
  @GET
  @Operation(
    summary = "Get DataStoreValue by ID",
    method = "GET",
    parameters =
      Array(new Parameter(name = "id", description = "DataStoreValue Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return DataStoreValue",
        content = Array(
          new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreValue__]))
        )
      ),
      new ApiResponse(responseCode = "404", description = "DataStoreValue Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Lookup, response and 404 handling all come from the base implementation.
   */
  override def GET = super.GET

  // Same path as the plain GET; only the basicAuth security requirement differs in the
  // documentation.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get DataStoreValue by ID",
    method = "GET",
    parameters =
      Array(new Parameter(name = "id", description = "DataStoreValue Id", required = true, in = ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return DataStoreValue",
        content = Array(
          new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreValue__]))
        )
      ),
      new ApiResponse(responseCode = "404", description = "DataStoreValue Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  override def SECURE_GET = super.SECURE_GET

  // Documents sinceTime as a required long query parameter in milliseconds, minimum 0 and default
  // 0, returning a JSON array of DataStoreValue__.
  @Path("/UpdatedSince")
  @GET
  @Operation(
    summary = "Get a list of DataStoreValue entities updates since the given time",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = true,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")
      )
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of DataStoreValue entities",
        content =
          Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation =
            classOf[DataStoreValue__]))))
      ),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Polling logic lives in the base class, including any 400 for a bad sinceTime.
   */
  override def POLL = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of DataStoreValue entities updates since the given time",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = true,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")
      )
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of DataStoreValue entities",
        content =
          Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation =
            classOf[DataStoreValue__]))))
      ),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Secure counterpart of POLL at the same path.
   */
  override def SECURE_POLL = super.SECURE_POLL

  /**
   * Carries no annotations here, so its route and documentation come from the base declaration.
   */
  override def STREAM = super.STREAM

  override def SECURE_STREAM = super.SECURE_STREAM

  /**
   * Lazy, so the set is built on first access rather than during construction; it holds the
   * unsecured variants.
   */
  override lazy val routes = Set(GET, STREAM, POLL)
  /**
   * Secure variants, kept apart from routes so the base class can treat them separately.
   */
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL)
}
