package com.cyvovel.mia.utils

import akka.http.scaladsl.model.HttpMethods._
import akka.http.scaladsl.model.headers._
import akka.http.scaladsl.model.{HttpResponse, StatusCodes}
import akka.http.scaladsl.server.Directives._
import akka.http.scaladsl.server.Route

/**
  * Lets browser pages of any origin call the routes: CORS headers on every answer, and an answer to
  * the OPTIONS preflight.
  */
trait CorsSupport {
  private val corsHeaders = List(
    `Access-Control-Allow-Credentials`(true),
    `Access-Control-Allow-Headers`("Authorization", "Content-Type", "X-Requested-With"),
    `Access-Control-Allow-Methods`(OPTIONS, GET, POST, PUT, DELETE)
  )

  def corsHandler(r: Route): Route = optionalHeaderValuePF { case o: Origin => o } { origin =>
    val allowOrigin = origin.flatMap(_.origins.headOption) match {
      case Some(o) => `Access-Control-Allow-Origin`(o)
      case None    => `Access-Control-Allow-Origin`.*
    }
    respondWithHeaders(allowOrigin :: corsHeaders) {
      options(complete(HttpResponse(StatusCodes.OK))) ~ r
    }
  }
}
