package com.cyvovel.mia.entities

import akka.http.scaladsl.marshalling.{Marshaller, ToEntityMarshaller}
import akka.http.scaladsl.model.MediaTypes
import io.circe.generic.auto._
import io.circe.syntax._

/**
  * The JSON body of REST replies that carry no entity (errors, deletes).
  */
final case class RestResponse(code: Int, message: String, entity: String = "", key: String = "")

object RestResponse {
  implicit val restResponseMarshaller: ToEntityMarshaller[RestResponse] =
    Marshaller.stringMarshaller(MediaTypes.`application/json`).compose[RestResponse](_.asJson.noSpaces)
}
