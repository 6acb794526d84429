/*
 * Exposes DataStoreItem over akka-http as paired public and authenticated routes: fetch by key,
 * polling for updates since a time, streaming, and six listings filtered by one string field. Most
 * members only override an inherited route so that OpenAPI annotations can sit on it. The filter
 * routes match a GET path and pass the remainder, with one filter object, to the inherited
 * _FILTER_BY. The swagger and JAX-RS annotations only feed generated documentation; requests are
 * matched solely by the akka directives. routes and secureRoutes hold the public and authenticated
 * halves as separate sets.
 */
package com.cyvovel.mia.entities

import javax.ws.rs.{GET, Path}

import io.swagger.v3.oas.annotations._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag

import com.cyvovel.mia.rest.REST

import scala.concurrent.Future
import scala.reflect.ClassTag
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import akka.http.scaladsl.server.Directives._

/**
  * DataStoreItem Entity REST API.
  */
@Path("/DataStoreItem")
@Tag(name = "DataStoreItem")
class DataStoreItemREST extends REST[DataStoreItem, DataStoreItem] {
    /**
     * Points the inherited REST logic at this entity's definition, the same object that creates
     * this class.
     */
    override protected val entityDefinition = DataStoreItemDef
    /**
     * Both REST type arguments are DataStoreItem, so the public companion is simply the entity's
     * own companion object.
     */
    override protected val publicEntityCompanion: DataStoreItem.type  = DataStoreItem
    /**
     * Implicit, so inherited code that asks for a ClassTag of the public type picks this one up;
     * built from classOf, it equals the tag the compiler would derive.
     */
    override implicit val publicEntityTag: ClassTag[DataStoreItem] = ClassTag[DataStoreItem](classOf[DataStoreItem])
    
    
    // Public fetch by key, documented at /DataStoreItem/ByKey/{id}, the class and method @Path
    // values joined. The 200 schema is DataStoreItem__, the variant without upd, and 404 is listed
    // for an unknown id.
    @Path("/ByKey/{id}")
    @GET
    @Operation(
        summary = "Get DataStoreItem by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "DataStoreItem Id",
                required = true,
                in = ParameterIn.PATH
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return DataStoreItem",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreItem__]))
                )
            ),
            new ApiResponse(
                responseCode = "404",
                description = "DataStoreItem Not Found"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Behaves exactly as the inherited GET; the override gives the annotations above a member to
     * sit on. The declared type is what akka's Route alias expands to.
     */
    override def GET: RequestContext => Future[RouteResult] = super.GET
    
    // Same path, parameter and responses as the public fetch; the only difference is the basicAuth
    // security requirement.
    @Path("/ByKey/{id}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get DataStoreItem by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "DataStoreItem Id",
                required = true,
                in = ParameterIn.PATH
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return DataStoreItem",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreItem__]))
                )
            ),
            new ApiResponse(
                responseCode = "404",
                description = "DataStoreItem Not Found"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Inherited authenticated fetch, unchanged, and listed in secureRoutes rather than routes.
     */
    override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET
    
    // Documents polling: sinceTime is epoch milliseconds in the query string, with minimum and
    // default both 0. A request with sinceTime=0 therefore asks for updates from the start of the
    // epoch, and 400 is listed for a bad value.
    @Path("/UpdatedSince")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "sinceTime",
                description = "Timestamp millis",
                required = true,
                in = ParameterIn.QUERY,
                schema = new Schema(
                    `type` = "long",
                    maximum = "infinity",
                    minimum = "0",
                    defaultValue = "0"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Typed as Route, the same function type the other overrides spell out; the logic is the
     * inherited POLL.
     */
    override def POLL: Route = super.POLL
    
    // Authenticated version of the polling documentation, with the basicAuth requirement added and
    // nothing else changed.
    @Path("/UpdatedSince")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "sinceTime",
                description = "Timestamp millis",
                required = true,
                in = ParameterIn.QUERY,
                schema = new Schema(
                    `type` = "long",
                    maximum = "infinity",
                    minimum = "0",
                    defaultValue = "0"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Inherited authenticated poll, unchanged, and listed in secureRoutes.
     */
    override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL
    
    /**
     * Carries no annotations, so this route is served but does not appear in the generated
     * documentation.
     */
    override def STREAM: Route = super.STREAM
    
    /**
     * Like STREAM, this route is served but not documented, and it sits in secureRoutes.
     */
    override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM
    
    // Documents the Type listing: a single string path parameter, and a 200 response holding an
    // array of DataStoreItem__ entries.
    @Path("/ByType/{Type}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Type",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Type",
                description = "Type",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * get rejects other methods before the path is tried. The `/` operator puts a slash before
     * ByType and again before RemainingPath, and RemainingPath keeps the whole rest of the path.
     * So a request ending ByType/a/b gives id a/b, slash included.
     */
    def FILTER_BY_TYPE = (get & path(path/"ByType"/RemainingPath)) { id =>
        // The captured Uri.Path goes to the inherited _FILTER_BY unchanged, together with the Type
        // filter object, and _FILTER_BY builds the response.
        _FILTER_BY(DataStoreItemEntity_TypeFilter)(id)
    }
    
    // Documentation for the authenticated Type listing; it matches the public one apart from
    // basicAuth.
    @Path("/ByType/{Type}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Type",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Type",
                description = "Type",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Adds the authentication directive between the method check and the path match, and its
     * extracted value arrives as user. A request that authentication rejects never reaches the
     * filter.
     */
    def SECURE_FILTER_BY_TYPE = (get & authentication & path(path/"ByType"/RemainingPath)) { (user, id) =>
        // Makes the same call as the public route, so the result does not depend on who is
        // authenticated.
        _FILTER_BY(DataStoreItemEntity_TypeFilter)(id)
    }
    // Documents the Source listing, with Source as a required string path parameter.
    @Path("/BySource/{Source}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Source",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Source",
                description = "Source",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Matches GET requests ending BySource/<rest>; for example, BySource/plc1 yields id plc1.
     */
    def FILTER_BY_SOURCE = (get & path(path/"BySource"/RemainingPath)) { id =>
        // Pairs the captured path with the Source filter object for the inherited _FILTER_BY.
        _FILTER_BY(DataStoreItemEntity_SourceFilter)(id)
    }
    
    // Documentation for the authenticated Source listing, identical to the public one apart from
    // basicAuth.
    @Path("/BySource/{Source}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Source",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Source",
                description = "Source",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated Source listing; the same path match as FILTER_BY_SOURCE, placed behind the
     * authentication directive.
     */
    def SECURE_FILTER_BY_SOURCE = (get & authentication & path(path/"BySource"/RemainingPath)) { (user, id) =>
        // Identical to the public call; user plays no part in choosing results.
        _FILTER_BY(DataStoreItemEntity_SourceFilter)(id)
    }
    // Documents the GroupName listing; the response schema omits upd because it is
    // DataStoreItem__.
    @Path("/ByGroupName/{GroupName}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by GroupName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "GroupName",
                description = "GroupName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * RemainingPath does not stop at slashes, so ByGroupName/hall/north yields the two-segment id
     * hall/north rather than failing to match.
     */
    def FILTER_BY_GROUPNAME = (get & path(path/"ByGroupName"/RemainingPath)) { id =>
        // Uses the GroupName filter object; which field the filter reads is decided by
        // EntityFilter and _FILTER_BY, not here.
        _FILTER_BY(DataStoreItemEntity_GroupNameFilter)(id)
    }
    
    // Documentation for the authenticated GroupName listing, adding only basicAuth.
    @Path("/ByGroupName/{GroupName}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by GroupName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "GroupName",
                description = "GroupName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated GroupName listing. The combined directive extracts two values, so the lambda
     * takes user and id, in that order.
     */
    def SECURE_FILTER_BY_GROUPNAME = (get & authentication & path(path/"ByGroupName"/RemainingPath)) { (user, id) =>
        // Same filter call as the public route.
        _FILTER_BY(DataStoreItemEntity_GroupNameFilter)(id)
    }
    // Documents the ItemName listing with one required string path parameter.
    @Path("/ByItemName/{ItemName}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by ItemName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "ItemName",
                description = "ItemName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * The slash after ByItemName is required, but RemainingPath also matches an empty rest. So
     * ByItemName/ yields an empty id, while a request ending in ByItemName alone does not match.
     */
    def FILTER_BY_ITEMNAME = (get & path(path/"ByItemName"/RemainingPath)) { id =>
        // Hands the possibly empty path to _FILTER_BY with the ItemName filter object.
        _FILTER_BY(DataStoreItemEntity_ItemNameFilter)(id)
    }
    
    // Documentation for the authenticated ItemName listing, the same as the public one apart from
    // basicAuth.
    @Path("/ByItemName/{ItemName}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by ItemName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "ItemName",
                description = "ItemName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated ItemName listing; the path match is identical to FILTER_BY_ITEMNAME.
     */
    def SECURE_FILTER_BY_ITEMNAME = (get & authentication & path(path/"ByItemName"/RemainingPath)) { (user, id) =>
        // Same call as the public route.
        _FILTER_BY(DataStoreItemEntity_ItemNameFilter)(id)
    }
    // Documents the DisplayName listing; the 400 and 500 responses listed here are produced by the
    // inherited handling.
    @Path("/ByDisplayName/{DisplayName}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by DisplayName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "DisplayName",
                description = "DisplayName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Matches GET requests ending ByDisplayName/<rest>; a POST to the same path is rejected by get
     * and this route does not handle it.
     */
    def FILTER_BY_DISPLAYNAME = (get & path(path/"ByDisplayName"/RemainingPath)) { id =>
        // Pairs the captured path with the DisplayName filter object.
        _FILTER_BY(DataStoreItemEntity_DisplayNameFilter)(id)
    }
    
    // Documentation for the authenticated DisplayName listing, adding only basicAuth.
    @Path("/ByDisplayName/{DisplayName}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by DisplayName",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "DisplayName",
                description = "DisplayName",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated DisplayName listing behind the authentication directive.
     */
    def SECURE_FILTER_BY_DISPLAYNAME = (get & authentication & path(path/"ByDisplayName"/RemainingPath)) { (user, id) =>
        // Same call as the public route.
        _FILTER_BY(DataStoreItemEntity_DisplayNameFilter)(id)
    }
    // Documents the Category listing; the parameter name Category matches the {Category} template
    // in @Path.
    @Path("/ByCategory/{Category}")
    @GET
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Category",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Category",
                description = "Category",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Matches GET requests ending ByCategory/<rest>; for example, ByCategory/temp yields id temp.
     */
    def FILTER_BY_CATEGORY = (get & path(path/"ByCategory"/RemainingPath)) { id =>
        // Uses the Category filter object with the captured path.
        _FILTER_BY(DataStoreItemEntity_CategoryFilter)(id)
    }
    
    // Documentation for the authenticated Category listing, identical apart from basicAuth.
    @Path("/ByCategory/{Category}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of DataStoreItem entities filter by Category",
        method = "GET",
        parameters = Array(
            
            
            
            new Parameter(
                name = "Category",
                description = "Category",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(
                    `type` = "string"
                )
            )
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of DataStoreItem entities",
                content = Array(
                    new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[DataStoreItem__])))
                )
            ),
            new ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Authenticated Category listing, the last of the six authenticated filter routes.
     */
    def SECURE_FILTER_BY_CATEGORY = (get & authentication & path(path/"ByCategory"/RemainingPath)) { (user, id) =>
        // Same call as the public route.
        _FILTER_BY(DataStoreItemEntity_CategoryFilter)(id)
    }
    
    /**
     * Lazy, so the set is built on first access, after this instance's vals are initialized. It
     * holds nine public routes, and building it evaluates each FILTER_BY def once.
     */
    override lazy val routes = Set[Route](GET, STREAM, POLL, FILTER_BY_SOURCE, FILTER_BY_CATEGORY, FILTER_BY_GROUPNAME, FILTER_BY_ITEMNAME, FILTER_BY_TYPE, FILTER_BY_DISPLAYNAME)
    /**
     * Lists the authenticated counterparts of the same nine routes one for one, so a new endpoint
     * needs an entry in both sets.
     */
    override lazy val secureRoutes = Set[Route](SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_FILTER_BY_SOURCE, SECURE_FILTER_BY_CATEGORY, SECURE_FILTER_BY_GROUPNAME, SECURE_FILTER_BY_ITEMNAME, SECURE_FILTER_BY_TYPE, SECURE_FILTER_BY_DISPLAYNAME)
}
