/*
 * Renders ScalaPB messages as JSON response bodies and parses JSON request bodies back into
 * messages through json4s, as implicit Akka HTTP marshallers the REST routes pick up.
 */
package com.cyvovel.mia.rest

import akka.http.scaladsl.marshalling.{Marshaller, ToEntityMarshaller}
import akka.http.scaladsl.model.MediaTypes
import akka.http.scaladsl.unmarshalling.{FromEntityUnmarshaller, Unmarshaller}
import scalapb.json4s.JsonFormat
import scalapb.{GeneratedMessage, GeneratedMessageCompanion, Message}

/**
  * JSON for the ScalaPB messages.
  */
object ProtoJsonSupport {

  def toJsonStringTransformer[T <: GeneratedMessage]: T => String = m => JsonFormat.toJsonString(m)

  implicit def jsonProtoMarshaller[T <: GeneratedMessage]: ToEntityMarshaller[T] =
    // Responses are written as strings with the application/json media type.
    Marshaller.stringMarshaller(MediaTypes.`application/json`).compose[T](toJsonStringTransformer[T])

  implicit def jsonProtoUnmarshaller[T <: GeneratedMessage with Message[T]](implicit companion: GeneratedMessageCompanion[T]): FromEntityUnmarshaller[T] =
    // Bodies of any other content type are rejected, and JSON that does not fit the message fails
    // the unmarshalling.
    Unmarshaller.stringUnmarshaller.forContentTypes(MediaTypes.`application/json`).map(s => JsonFormat.fromJsonString[T](s))
}
