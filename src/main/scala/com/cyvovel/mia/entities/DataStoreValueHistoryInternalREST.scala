/*
 * Exposes read-by-key HTTP endpoints for DataStoreValueHistoryInternal records by giving the
 * shared REST base this entity's definition, companion and class tag. The base supplies the actual
 * GET and SECURE_GET route logic. This class only overrides them to attach Swagger documentation,
 * then groups them into the open and secured route sets.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import javax.ws.rs.{GET, Path}

import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.tags.Tag
import akka.http.scaladsl.server.Route
import com.cyvovel.mia.rest.REST

import scala.reflect.ClassTag

@Tag(name = "DataStoreValueHistoryInternal")
@Path("/DataStoreValueHistoryInternal")
class DataStoreValueHistoryInternalREST() extends REST[DataStoreValueHistoryInternal, DataStoreValueHistoryInternal] {
  override protected val entityDefinition: DataStoreValueHistoryInternalDef.type = DataStoreValueHistoryInternalDef

  override protected val publicEntityCompanion: DataStoreValueHistoryInternal.type = DataStoreValueHistoryInternal
  /**
   * Kept implicit so the base's generic code can recover the runtime class that erasure hides.
   */
  override implicit val publicEntityTag: ClassTag[DataStoreValueHistoryInternal] = ClassTag(classOf[DataStoreValueHistoryInternal])

  // Joined with the class-level path, this serves /DataStoreValueHistoryInternal/ByKey/{id}. The
  // documented 200 schema is the DataStoreValueHistoryInternal__ class, not the entity itself.
  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get DataStoreValueHistoryInternal by ID",
             method = "GET",
             parameters = Array(
               new Parameter(name = "id",
                             description = "DataStoreValueHistoryInternal Id",
                             required = true,
                             in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(
                 responseCode = "200",
                 description = "Return DataStoreValueHistoryInternal",
                 content = Array(
                   new Content(mediaType = "application/json; charset=utf-8",
                               schema = new Schema(implementation = classOf[DataStoreValueHistoryInternal__])))
               ),
               new ApiResponse(responseCode = "404", description = "DataStoreValueHistoryInternal Not Found"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  /**
   * Delegates unchanged to the base; the override exists only to carry the annotations above.
   */
  override def GET = super.GET

  // Same path and responses as the open endpoint, documented as requiring basic authentication.
  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get DataStoreValueHistoryInternal by ID",
             method = "GET",
             parameters = Array(
               new Parameter(name = "id",
                             description = "DataStoreValueHistoryInternal Id",
                             required = true,
                             in = ParameterIn.PATH)),
             responses = Array(
               new ApiResponse(
                 responseCode = "200",
                 description = "Return DataStoreValueHistoryInternal",
                 content = Array(
                   new Content(mediaType = "application/json; charset=utf-8",
                               schema = new Schema(implementation = classOf[DataStoreValueHistoryInternal__])))
               ),
               new ApiResponse(responseCode = "404", description = "DataStoreValueHistoryInternal Not Found"),
               new ApiResponse(responseCode = "500", description = "Internal server error")
             ))
  override def SECURE_GET = super.SECURE_GET

  /**
   * Being lazy, this set is built on first access, after the entity fields above are initialised.
   */
  override lazy val routes: Set[Route] = Set(GET)

  /**
   * Keeps the authenticated variant apart from the open routes so the two can be mounted
   * separately.
   */
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET)
}
