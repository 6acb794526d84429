/*
 * Builds an OpenAPI document from the annotations on each registered entity's REST class plus the
 * ad-hoc class, and serves it as JSON alongside Swagger UI. The document is built once, on first
 * use of json, and reused. The routes method serves it under apiDocsPath, and assets serves the UI
 * files from the webjar plus a generated initializer aimed at that same path.
 */
package com.cyvovel.mia

import akka.http.scaladsl.model._
import akka.http.scaladsl.server.Directives._
import akka.http.scaladsl.server.Route
import com.cyvovel.mia.utils.{ConfigurationModule, EntityDefinition}
import io.swagger.v3.core.util.Json
import io.swagger.v3.jaxrs2.Reader
import io.swagger.v3.oas.integration.SwaggerConfiguration
import io.swagger.v3.oas.models.info.Info
import io.swagger.v3.oas.models.security.SecurityScheme
import io.swagger.v3.oas.models.{Components, OpenAPI}

import scala.collection.JavaConverters._

/**
  * The OpenAPI document of the REST classes of every registered entity (and the ad-hoc routes), read
  * from their JAX-RS and Swagger annotations, at `/api-docs/swagger.json`; Swagger UI under `/swagger/`.
  */
class SwaggerDocService(dependency: ConfigurationModule) {
  val apiDocsPath = "api-docs"
  /**
   * This value forms the webjar resource directory path, so it must match the swagger-ui webjar on
   * the classpath.
   */
  private val uiVersion = "4.18.2"

  def apiClasses: Set[Class[_]] =
    // Collected as a set, so a REST class shared by two definitions is read only once.
    EntityDefinition.all.map(_.rest.getClass).toSet[Class[_]] + classOf[DataStoreValueAdHoc]

  lazy val json: String = {
    val openApi = new OpenAPI()
      .info(new Info().title("MIA REST API").version("1.0"))
      .components(new Components().addSecuritySchemes("basicAuth",
        new SecurityScheme().`type`(SecurityScheme.Type.HTTP).scheme("basic")))
    // The info and basicAuth scheme set above are the base the Reader adds paths and schemas to.
    Json.pretty(new Reader(new SwaggerConfiguration().openAPI(openApi)).read(apiClasses.asJava))
  }

  def routes: Route = (get & path(apiDocsPath / "swagger.json")) {
    complete(HttpEntity(ContentTypes.`application/json`, json))
  }

  /** Swagger UI from its webjar, pointed at this service's document. */
  def assets: Route = get {
    pathPrefix("swagger") {
      // A bare /swagger or /swagger/ redirects permanently to the UI page.
      pathEndOrSingleSlash(redirect("/swagger/index.html", StatusCodes.PermanentRedirect)) ~
        path("swagger-initializer.js") {
          // Matched before the resource directory, this overrides the webjar's initializer so the
          // UI loads this service's document.
          complete(HttpEntity(ContentType(MediaTypes.`application/javascript`, HttpCharsets.`UTF-8`), s"""window.onload = function() { window.ui = SwaggerUIBundle({ url: "/$apiDocsPath/swagger.json", dom_id: "#swagger-ui" }); };"""))
        } ~
        getFromResourceDirectory(s"META-INF/resources/webjars/swagger-ui/$uiVersion")
    }
  }
}
