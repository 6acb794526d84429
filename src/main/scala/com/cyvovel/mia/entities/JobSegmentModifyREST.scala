/*
 * Publishes the JobSegmentModify REST API as Akka HTTP routes, with JAX-RS and OpenAPI annotations
 * describing each one. Nearly every method only forwards to the generic REST base class, so these
 * overrides mainly carry this entity's paths, parameters and response schemas. Each operation
 * comes as a public route and a SECURE_ twin marked with basicAuth, and the two lazy sets at the
 * end collect them. The one route built here filters by SegmentId: it hands the rest of the URL
 * path to the base _FILTER_BY together with the SegmentId filter object.
 */
package com.cyvovel.mia
package entities

import javax.ws.rs._

import akka.http.scaladsl.server.Route

// imports for swagger annotations
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.ArraySchema
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement

import rest.REST

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

@Path("/JobSegmentModify")
@Tag(name="JobSegmentModify")
class JobSegmentModifyREST extends REST[JobSegmentModifyP, JobSegmentModify] {

	/**
	 * Binds the generic base to this entity's definition and to the companion of
	 * JobSegmentModifyP, the first type parameter of REST.
	 */
	protected val entityDefinition = JobSegmentModifyDef
	protected val publicEntityCompanion = JobSegmentModifyP
	/**
	 * Gives a runtime class for the public type, which erasure would otherwise hide. It is marked
	 * implicit so that calls needing a ClassTag[JobSegmentModifyP] in scope can resolve it.
	 */
	implicit val publicEntityTag = scala.reflect.ClassTag[JobSegmentModifyP](classOf[JobSegmentModifyP])

	/**
	 * This is the same converter object that JobSegmentModifyMQ uses, so REST and MQ share one
	 * mapping between the two types.
	 */
	override protected val entityConverter = JobSegmentModifyRestConverter

	// GET by key lives under /ByKey/{id}, while DELETE uses the bare /{id}. The documented 200
	// body is JobSegmentModify__, which leaves out audit.
	@Path("/ByKey/{id}")
	@GET
	@Operation(
		summary = "Get JobSegmentModify by ID",
		method = "GET",
		parameters = Array(
			new Parameter(name = "id", description = "JobSegmentModify Id", required = true, in = ParameterIn.PATH)
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return JobSegmentModify", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify__])))),
			new ApiResponse(responseCode = "404", description = "JobSegmentModify Not Found"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * The override adds no behaviour; it exists so the annotations above sit on a method of this
	 * class.
	 */
	override def GET = super.GET

	@Path("/ByKey/{id}")
	@GET
	@SecurityRequirement(name = "basicAuth")
	@Operation(
		summary = "Get JobSegmentModify by ID",
		method = "GET",
		parameters = Array(
			new Parameter(name = "id", description = "JobSegmentModify Id", required = true, in = ParameterIn.PATH)
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return JobSegmentModify", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify__])))),
			new ApiResponse(responseCode = "404", description = "JobSegmentModify Not Found"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * Same path and documented response as GET, marked as needing basicAuth.
	 */
	override def SECURE_GET = super.SECURE_GET

	@Path("/{id}")
	@DELETE
	@Operation(
		summary = "Delete JobSegmentModify by ID",
		method = "DELETE",
		parameters = Array(
			new Parameter(name = "id", description = "JobSegmentModify Id", required = true, in = ParameterIn.PATH)
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "JobSegmentModify deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify__])))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * DELETE documents 400 for a bad request rather than the 404 that GET lists for a missing key.
	 */
	override def DELETE = super.DELETE

	@Path("/{id}")
	@DELETE
	@SecurityRequirement(name = "basicAuth")
	@Operation(
		summary = "Delete JobSegmentModify by ID",
		method = "DELETE",
		parameters = Array(
			new Parameter(name = "id", description = "JobSegmentModify Id", required = true, in = ParameterIn.PATH)
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "JobSegmentModify deleted", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify__])))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	override def SECURE_DELETE = super.SECURE_DELETE

	// With no @Path, POST is documented at the class path /JobSegmentModify itself. The request
	// schema is JobSegmentModify_, which unlike JobSegmentModify__ includes audit, and the 201
	// reply is a RestResponse rather than the entity.
	@POST
	@Operation(
		summary = "Create JobSegmentModify",
		method = "POST",
		requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify_]), examples = Array()))),
		responses = Array(
			new ApiResponse(responseCode = "201", description = "JobSegmentModify created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array()))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	override def POST = super.POST

	@POST
	@SecurityRequirement(name = "basicAuth")
	@Operation(
		summary = "Create JobSegmentModify",
		method = "POST",
		requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[JobSegmentModify_]), examples = Array()))),
		responses = Array(
			new ApiResponse(responseCode = "201", description = "JobSegmentModify created", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse]), examples = Array()))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * Secure twin of POST, with the same request and response schemas and the basicAuth
	 * requirement added.
	 */
	override def SECURE_POST = super.SECURE_POST

	// sinceTime is documented as a long count of milliseconds, at least 0 and defaulting to 0. The
	// documented result is an array of JobSegmentModify__ rather than a single entity.
	@Path("/UpdatedSince")
	@GET
	@Operation(
		summary = "Get a list of JobSegmentModify entities updates since the given time",
		method = "GET",
		parameters = Array(
			new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return List of JobSegmentModify entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentModify__]))))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * Forwards to the base poll route; only the documentation above is specific to this entity.
	 */
	override def POLL = super.POLL

	@Path("/UpdatedSince")
	@GET
	@SecurityRequirement(name = "basicAuth")
	@Operation(
		summary = "Get a list of JobSegmentModify entities updates since the given time",
		method = "GET",
		parameters = Array(
			new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return List of JobSegmentModify entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentModify__]))))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	override def SECURE_POLL = super.SECURE_POLL

	/**
	 * STREAM and SECURE_STREAM carry no path or OpenAPI annotations here, yet both appear in the
	 * route sets below.
	 */
	override def STREAM = super.STREAM

	override def SECURE_STREAM = super.SECURE_STREAM

	@Path("/BySegmentId/{SegmentId}")
	@GET
	@Operation(
		summary = "Get a list of JobSegmentModify entities filter by SegmentId",
		method = "GET",
		parameters = Array(
			new Parameter(name = "SegmentId", description = "SegmentId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string")),
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return List of JobSegmentModify entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentModify__]))))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * The get directive rejects other methods first. The path matcher then requires "BySegmentId"
	 * after the prefix given by path, and RemainingPath takes everything after it, slashes
	 * included, as one Path. Example: .../BySegmentId/seg-7 yields id seg-7, and
	 * .../BySegmentId/a/b yields a/b; both go to _FILTER_BY with
	 * JobSegmentModifyEntity_SegmentIdFilter.
	 */
	def FILTER_BY_SEGMENTID = (get & path(path / "BySegmentId" / RemainingPath)) { id =>
		_FILTER_BY(JobSegmentModifyEntity_SegmentIdFilter)(id)
	}

	@Path("/BySegmentId/{SegmentId}")
	@GET
	@SecurityRequirement(name = "basicAuth")
    @Operation(
		summary = "Get a list of JobSegmentModify entities filter by SegmentId",
		method = "GET",
		parameters = Array(
			new Parameter(name = "SegmentId", description = "SegmentId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string")),
		),
		responses = Array(
			new ApiResponse(responseCode = "200", description = "Return List of JobSegmentModify entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentModify__]))))),
			new ApiResponse(responseCode = "400", description = "Bad Request"),
			new ApiResponse(responseCode = "500", description = "Internal server error")
		)
	)
	/**
	 * Adds authentication between the method check and the path match, so the route matches only a
	 * request that passes it. The user is extracted alongside id, but the lookup is the same call
	 * as in FILTER_BY_SEGMENTID.
	 */
	def SECURE_FILTER_BY_SEGMENTID = (get & authentication & path(path / "BySegmentId" / RemainingPath)) { (user, id) =>
		_FILTER_BY(JobSegmentModifyEntity_SegmentIdFilter)(id)
	}

	/**
	 * Lazy, so each set is built on first access rather than while the class is being constructed.
	 * The two sets list the same six operations, each public route paired with its SECURE_ twin in
	 * the next line.
	 */
	lazy override val routes: Set[Route] = Set(GET, POLL, STREAM, POST, DELETE, FILTER_BY_SEGMENTID)
	lazy override val secureRoutes: Set[Route] = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_DELETE, SECURE_FILTER_BY_SEGMENTID)

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-rest-additional) ENABLED START

// PROTECTED REGION END

}
