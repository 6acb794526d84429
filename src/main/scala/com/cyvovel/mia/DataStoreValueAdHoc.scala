/*
 * Serves the latest-value lookup by publishing a DataStoreValueQuery on the service bus and
 * collecting the DataStoreValue update events that arrive within two seconds. The bus listener is
 * registered before the query is delivered, so replies that come back quickly are not missed.
 * Collected replies are filtered by NameMatcher, reduced to the newest value per namekey and
 * returned as a Source; a null reply list or a failed future becomes a 500 reply.
 */
package com.cyvovel.mia

import java.util.UUID

import javax.ws.rs._
import akka.http.scaladsl.marshalling.{ToEntityMarshaller, ToResponseMarshallable}
import akka.http.scaladsl.model._
import akka.http.scaladsl.server.Directives._
import akka.http.scaladsl.server._
import akka.stream.scaladsl.Source
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.rest.{ProtoJsonSupport, REST, RESTGenericReply}
import com.cyvovel.mia.utils.EntityOneOf
import io.swagger.v3.oas.annotations._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.tags.Tag

import scala.concurrent.duration._
import scala.reflect.ClassTag
import scala.util.{Failure, Success}

/*
 * DataStoreValue Ad-hoc query
 */
@Path("/DataStoreValueLatest")
@Tag(name = "DataStoreValueLatest")
class DataStoreValueAdHoc extends REST[DataStoreValueQuery,DataStoreValueQuery] {
  override protected val entityDefinition = DataStoreValueQueryDef
  override protected val publicEntityCompanion = DataStoreValueQuery
  override implicit val publicEntityTag = ClassTag(classOf[DataStoreValueQuery])

  implicit lazy val dsvEntityJsonMarshaller: ToEntityMarshaller[DataStoreValue] = ProtoJsonSupport.jsonProtoMarshaller[DataStoreValue]
  implicit lazy val dsvTag: ClassTag[DataStoreValue] = DataStoreValueDef.tag

  @Path("/{name}")
  @GET
  @Operation(summary = "Get the Latest DataStoreValue by Name", method="GET", parameters=Array(new Parameter(
    name = "name", description = "DataStoreValue Name", required = true, in=ParameterIn.PATH)),
    responses = Array(
      new ApiResponse(responseCode = "200", description = "Return DataStoreValue", content = Array(
        new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[DataStoreValue_])))),
      new ApiResponse(responseCode = "404", description = "DataStoreValue Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * The literal segment is consumed first and the rest of the path is handed to _GET as id.
   */
  def getValue: Route = (get & path(_segmentStringToPathMatcher("DataStoreValueLatest") / RemainingPath)) (_GET)

  override protected def _GET: (Uri.Path) => Route = (id) => { extractRequestContext { ctx =>
    // discard request payload
    onComplete(ctx.request.discardEntityBytes()(ctx.materializer).future) { _ => extractExecutionContext { implicit ec => {
      // query the data store
      onComplete({
        // Only the first remaining path segment is used as the namekey, e.g. "temp:*" for
        // /DataStoreValueLatest/temp:*; any further segments are ignored.
        val requestNamekey = id.head.toString
        // A hollow query entity with a fresh random id carries the requested namekey as its only
        // value.
        val ent = DataStoreValueQueryDef.newHollowInstance(UUID.randomUUID().toString).withValue(Seq(requestNamekey))
        val event = EntityBusEvent(
          EntityOneOf[DataStoreValueQuery](ent),
          EventBusClassifiers(EventBusClassifiers.REST_CREATE, EventBusClassifiers.trivialPredicate))

        // determine early-termination predicate based on whether the query is a point test or a wildcard
        val stopPredicate: EntityBusEvent[_] => Boolean = {
          // A key ending in ":*" never stops early, so the receiver waits the full two seconds;
          // any other key stops at the first event whose key equals it.
          if (requestNamekey.endsWith(":*")) e => false else e => e.value.key == requestNamekey
        }
        // create a receiver that listens for replies before the given timeout
        val f = serviceBus.receiveUntil(EventBusClassifiers.topic(EventBusClassifiers.REST_UPDATED)(DataStoreValueDef.categoryID), 2.seconds) (stopPredicate)
        // now that listener is ready, send the request
        serviceBus.deliver(event)
        // The timer wraps the receive future, so the measured time covers the wait for replies.
        getTimer.timeFuture(f)
      }) {
          case Success(list) =>
            // A null list is reported as a data store failure rather than as an empty result.
            if (null!=list) {
              // Replies are sorted oldest first before toMap, so the last pair for each namekey
              // wins; two "a:x" values with upd 100 and 200 leave only the one at 200.
              val matcher = new NameMatcher(id.head.toString)
              // extract unique values and pass out to output stream
              val values = list
                .filter(e => e.value.entity.isDefined && e.value.entity.get.getClass==classOf[DataStoreValue])
                .map(_.value.entity.get.asInstanceOf[DataStoreValue])
                .filter(value=>matcher.isMatch(value))
                .sortWith((l,r)=>l.upd.millis<r.upd.millis)
                .map(e => (e.namekey, e)).toMap.values.toList
              complete {
                ToResponseMarshallable {
                  Source(values)
                }
              }
            } else {
              complete {
                ToResponseMarshallable {
                  (StatusCodes.InternalServerError, RESTGenericReply.InternalServerError("Internal data store transaction failure"))
                }
              }
            }
          case Failure(ex) =>
            // The path and exception are logged before the message is echoed in the 500 reply.
            logger.error(s"GET ${id}", ex)
            complete {
              ToResponseMarshallable {
                (StatusCodes.InternalServerError, RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
              }
            }
        }
      }
      }
    }
  }
  }

  override lazy val routes: Set[Route] = Set(getValue)
  /**
   * The same route is registered in both the plain and the secure route sets.
   */
  override lazy val secureRoutes: Set[Route] = Set(getValue)

  class NameMatcher(query:String) {
    def split:(String)=>(String,Option[String]) = (s) => {
      // "temp:s1" gives ("temp", Some("s1")) and "temp" gives ("temp", None); "a:" also gives
      // ("a", None), and a key with two or more colons gives ("", None).
      s.split(":") match {
        case Array(name, src) => name -> Some(src)
        case Array(name) => name -> None
        case _ => "" -> None
      }
    }
    val (qName:String,qSrc:Option[String]) = split(query)

    /**
     * An exact namekey match always succeeds; otherwise the name parts must be equal and the
     * query's source must be "*" or equal the value's source.
     */
    def isMatch(value: DataStoreValue):Boolean = {
        val namekey = value.namekey
        val (vName,vSrc) = split(namekey)
        (namekey==query) || (qSrc match {
          case Some(src)=>
            // With "*", query "temp:*" matches both "temp:s1" and a bare "temp", since only names
            // are compared.
            if (src=="*") {
              (qName == vName)
            } else {
              (vSrc.nonEmpty && (src == vSrc.get)) && (qName == vName)
            }
          // A query without a source matches only by exact equality.
          case None=> false
        })
    }
  }
}
