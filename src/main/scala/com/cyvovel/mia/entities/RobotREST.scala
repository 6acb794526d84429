/*
 * Serves Robot entities over HTTP, with every endpoint offered in a public form and in a
 * basic-auth form built on the generic REST base class; all but the stream routes carry OpenAPI
 * annotations. Lookup by key, polling and streaming come from the base class unchanged, and this
 * class adds a paged history query and filters by status and substatus. A history request is
 * checked in _HISTORY, run in one database transaction through internalHistory, and streamed back
 * as a JSON array. The two sets at the end list the public and the authenticated routes, and each
 * secure route hands the same work to the same shared helper.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.common.{EntityStreamingSupport, JsonEntityStreamingSupport}
import akka.http.scaladsl.model.StatusCodes
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}
import akka.stream.scaladsl.Source
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.rest.{ProtoJsonSupport, REST, RESTGenericReply}
import com.cyvovel.mia.utils.{MiaPostgreSQLContext, PersistenceModule}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import javax.ws.rs.{GET, Path}

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.{Failure, Success, Try}

@Path("/Robot")
@Tag(name = "Robot")
class RobotREST extends REST[Robot, Robot] {
  /**
   * Required by the REST base class, which takes the entity definition and companion from these
   * overrides.
   */
  override protected val entityDefinition = RobotDef
  override protected val publicEntityCompanion = Robot
  /**
   * The ClassTag is built explicitly from classOf[Robot] and made implicit so generic code in the
   * base class can recover the runtime class of Robot.
   */
  override implicit val publicEntityTag: ClassTag[Robot] = ClassTag(classOf[Robot])

  @Path("/ByKey/{id}")
  @GET
  @Operation(
    summary = "Get Robot by ID",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "id",
        description = "Robot Id",
        required = true,
        in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return Robot",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Robot__])))),
      new ApiResponse(responseCode = "404", description = "Robot Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Behaviour is exactly the base class's; the override only exists here to carry this endpoint's
   * OpenAPI annotations, and the other delegating overrides below work the same way.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get Robot by ID",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "id",
        description = "Robot Id",
        required = true,
        in = ParameterIn.PATH)
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return Robot",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Robot__])))),
      new ApiResponse(responseCode = "404", description = "Robot Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same documented lookup as GET, marked with the basicAuth security requirement.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  @Path("/UpdatedSince")
  @GET
  @Operation(
    summary = "Get a list of Robot entities updates since the given time",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = true,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * The sinceTime annotation documents a millisecond timestamp that defaults to 0.
   */
  override def POLL: Route = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of Robot entities updates since the given time",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = true,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Authenticated form of POLL with the same documented sinceTime parameter.
   */
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * Delegates to the base class with no OpenAPI annotations, so the stream route appears in no
   * generated endpoint description.
   */
  override def STREAM: Route = super.STREAM

  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  /**
   * A def, not a val: each call fetches the persistence module's context from ApplicationService
   * again.
   */
  protected def context: MiaPostgreSQLContext = ApplicationService[PersistenceModule].context

  /**
   * Shared body of HISTORY and SECURE_HISTORY: drains the request entity, reads sinceTime, offset,
   * limit and namekey from the query string, validates them, runs internalHistory in a transaction
   * and streams the rows, or answers 400 or 500.
   */
  def _HISTORY: RequestContext => Future[RouteResult] = extractRequestContext {
    ctx =>
      extractActorSystem {
        system =>
          // The request body is discarded and awaited before anything else, because akka-http can
          // stall a connection whose entity is never consumed; the outcome of the discard is
          // ignored, so processing continues even if draining fails.
          onComplete(ctx.request.discardEntityBytes()(ctx.materializer).future) { _ =>
            // A multi-map keeps repeated keys, so ?namekey=a&namekey=b yields List(a, b) for the
            // namekey filter, while for the numeric parameters only the first value is read.
            parameterMultiMap {
              fieldMap => {
                logger.debug(s"Robot: Request for history $fieldMap")

                // Upper bound for limit and also its default when limit is absent.
                val MAX_ROWS = 10000L
                // Read once, so the same instant is the upper bound for sinceTime during
                // validation and the inclusive end of the query window.
                val now: Long = System.currentTimeMillis()

                // validate query params
                // sinceTime -> sinceMillis: Long
                // offset -> offset: Long
                // limit -> maxRowsReturn: Long

                val parLong: List[Try[Long]] = List(
                  fieldMap.getOrElse("sinceTime", List("0")).head, // 0
                  fieldMap.getOrElse("offset", List("0")).head, // 0
                  fieldMap.getOrElse("limit", List(MAX_ROWS.toString)).head).map(s => Try(s.toLong))

                // All three parses must succeed and pass the range checks. For example, limit=0,
                // limit=10001, offset=-1, a sinceTime later than now or sinceTime=abc fall through
                // to the 400 branch.
                parLong match {
                  case List(Success(sinceMillis), Success(offset), Success(maxRowsReturn))
                    if sinceMillis <= now && maxRowsReturn <= MAX_ROWS && maxRowsReturn >= 1 && offset >= 0 =>
                    // sinceTime always reaches internalHistory as Some here, even when absent (as
                    // timestamp 0), so a request without namekey still queries every row updated
                    // after that time. The implicit tc is the ExecutionContext internalHistory
                    // needs, and the dispatcher named db-operations-dispatcher is looked up from
                    // the actor system and passed to the transaction.
                    onComplete(context.transaction(implicit tc =>
                      internalHistory(fieldMap.get("namekey"), Some(new Timestamp(sinceMillis)), new Timestamp(now), offset.toInt, maxRowsReturn.toInt))(system.dispatchers.lookup("db-operations-dispatcher"))) {
                      // The marshaller and JSON streaming support are implicits that complete
                      // needs to render a Source of RobotHistory as a JSON array.
                      case Success(result) =>
                        lazy val toJsonTransformer = ProtoJsonSupport.toJsonStringTransformer[RobotHistory]
                        implicit lazy val entityJsonMarshaller = ProtoJsonSupport.jsonProtoMarshaller[RobotHistory]
                        implicit lazy val jsonStreamingSupport: JsonEntityStreamingSupport = EntityStreamingSupport.json()
                        logger.debug(s"Robot: Responding with history: ${result.size} entities")

                        // The rows are already fully loaded into a List; Source only lets the
                        // streaming support write them as one JSON array.
                        complete(Source(result))

                      // The exception is logged, and its message is returned to the client inside
                      // a 500 reply.
                      case Failure(ex) =>
                        ctx.log.error(ex, "Error while retrieving Robot history")
                        complete(StatusCodes.InternalServerError, RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
                    }
                  // Any parse failure or out-of-range value ends here; the whole parameter map is
                  // echoed in the 400 message.
                  case _ =>
                    complete(StatusCodes.BadRequest, RESTGenericReply.BadRequest(s"Invalid parameter value(s) found: from the request query params $fieldMap"))
                }
              }
            }
          }
      }
  }

  @Path("/History")
  @GET
  @Operation(
    summary = "Get a list of RobotHistory entities",
    method = "GET",
    parameters = Array(
    new Parameter(
      name = "sinceTime",
      description = "Timestamp millis",
      required = false,
      in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")),
    new Parameter(
      name = "namekey",
      description = "Namekey of an Entity",
      required = false,
      in = ParameterIn.QUERY,
      schema = new Schema(`type` = "string")),
    new Parameter(
      name = "limit",
      description = "the max number of entities returned",
      required = false,
      in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue = "10000")),
    new Parameter(
      name = "offset",
      description = "the number of entities to skip",
      required = false,
      in = ParameterIn.QUERY,
      schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
    new ApiResponse(
      responseCode = "200",
      description = "Return List of RobotHistory entities",
      content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[RobotHistory_]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * Public history route: only GET requests whose path matches the inner path followed by History
   * reach _HISTORY.
   */
  def HISTORY: Route = (get & path(path / "History")) {
    _HISTORY
  }

  @Path("/History")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of RobotHistory entities",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")),
      new Parameter(
        name = "namekey",
        description = "Namekey of an Entity",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "string")),
      new Parameter(
        name = "limit",
        description = "the max number of entities returned",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue = "10000")),
      new Parameter(
        name = "offset",
        description = "the number of entities to skip",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of RobotHistory entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[RobotHistory_]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")))
  /**
   * The authentication directive supplies a user value that is not passed on, so authenticated
   * callers get the same history as the public route.
   */
  def SECURE_HISTORY: RequestContext => Future[RouteResult] = (get & path(path / "History") & authentication) {
    user => _HISTORY
  }

  /**
   * Builds and runs one of three history queries on robot_history_view, chosen by which filters
   * are present, and returns the rows sorted by upd with offset and limit applied. The try/catch
   * turns anything thrown while building or starting the query into a failed Future, so callers
   * see one failure path.
   */
  protected def internalHistory(namekey: Option[List[String]], since: Option[Timestamp], by: Timestamp, offset: Int = 0, limit: Int = 10000)(implicit ec: ExecutionContext): Future[List[RobotHistory]] = try {

    // The context's query DSL (query, lift, liftQuery, infix, schemaMeta) is brought in by
    // importing its members.
    lazy val ctx: MiaPostgreSQLContext = context
    import ctx._

    // Maps the RobotHistory case class to the robot_history_view relation instead of a table named
    // after the class.
    implicit val robotHistorySchemaMeta = schemaMeta[RobotHistory]("robot_history_view")
    // the time window on the custom Timestamp column is written as raw SQL
    (namekey, since) match {
      // liftQuery(names).contains becomes a membership test on namekey, so rows for any of the
      // listed names match.
      case (Some(names), Some(timeSince)) =>
        // The window is exclusive at since and inclusive at by. For example, since=1000 and
        // by=5000 select rows with upd from 1001 to 5000 ms. In this branch and the next, offset
        // and limit are applied after sorting.
        ctx.run(query[RobotHistory].filter(e => infix"${e.upd} > ${lift(timeSince)} and ${e.upd} <= ${lift(by)}".as[Boolean] && liftQuery(names).contains(e.namekey)).sortBy(_.upd).drop(lift(offset)).take(lift(limit)))
      // With namekey but no since, there is no time filter at all and the by bound is ignored.
      case (Some(names), None) =>
        ctx.run(query[RobotHistory].filter(e => liftQuery(names).contains(e.namekey)).sortBy(_.upd).drop(lift(offset)).take(lift(limit)))
      case (None, Some(timeSince)) =>
        // This branch pages too. Sorting by upd comes before drop/take, so offset and limit count
        // rows in update order.
        ctx.run(query[RobotHistory].filter(e => infix"${e.upd} > ${lift(timeSince)} and ${e.upd} <= ${lift(by)}".as[Boolean]).sortBy(_.upd).drop(lift(offset)).take(lift(limit)))
      // Reached only when both filters are absent; no query is run and the caller receives this
      // failed Future.
      case _ =>
        Future.failed(new IllegalArgumentException("Either namekey or sinceTime should be specified"))
    }
  } catch { case exc: Throwable => Future.failed(exc) }

  @Path("/ByStatus/{Status}")
  @GET
  @Operation(
    summary = "Get a list of Robot entities filter by Status",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Status",
        description = "Status",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string",
          allowableValues = Array("Available","InProgress","Unavailable","Unavailable_Busy","Unavailable_NeedsAssistance","AvailableForJobs")))
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * RemainingPath takes everything after ByStatus/ as the value, which goes to _FILTER_BY together
   * with RobotEntity_StatusFilter; values outside the documented list are not rejected here.
   */
  def FILTER_BY_STATUS: RequestContext => Future[RouteResult] = (get & path(path / "ByStatus" / RemainingPath)) { id => _FILTER_BY(RobotEntity_StatusFilter)(id) }

  @Path("/ByStatus/{Status}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of Robot entities filter by Status",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Status",
        description = "Status",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string",
          allowableValues = Array("Available","InProgress","Unavailable","Unavailable_Busy","Unavailable_NeedsAssistance","AvailableForJobs")))
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Authentication comes before the path match here, so the extracted values arrive as a (user,
   * id) pair; user is unused.
   */
  def SECURE_FILTER_BY_STATUS: RequestContext => Future[RouteResult] = (get & authentication & path(path / "ByStatus" / RemainingPath)) { (user, id) => _FILTER_BY(RobotEntity_StatusFilter)(id) }

  @Path("/BySubStatus/{SubStatus}")
  @GET
  @Operation(
    summary = "Get a list of Robot entities filter by SubStatus",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "SubStatus",
        description = "SubStatus",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string",
          allowableValues = 
            Array("Unallocated","Allocated","Available","Fault","BeforePickup","BeforeDropoff","BeforeEvery","Before",
              "Driving","After","AfterEvery","AfterPickup","AfterDropoff","ModeIsLocked","Parking","Parked","Docking",
              "Docked","DockParking","DockParked","ForcedDocking","ForcedDocked","Interrupted","InterruptedButNotYetIdle",
              "OutgoingArclConnectionLost","EstopPressed","EstopRelieved","MotorsDisabled","Lost","AvailableForJobs",
              "Buffering","Buffered"))
      )
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same pattern as FILTER_BY_STATUS, with RobotEntity_SubStatusFilter and the BySubStatus
   * segment.
   */
  def FILTER_BY_SUBSTATUS: RequestContext => Future[RouteResult] = (get & path(path / "BySubStatus" / RemainingPath)) { id => _FILTER_BY(RobotEntity_SubStatusFilter)(id) }

  @Path("/BySubStatus/{SubStatus}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of Robot entities filter by SubStatus",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "SubStatus",
        description = "SubStatus",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string",
          allowableValues =
            Array("Unallocated","Allocated","Available","Fault","BeforePickup","BeforeDropoff","BeforeEvery","Before",
              "Driving","After","AfterEvery","AfterPickup","AfterDropoff","ModeIsLocked","Parking","Parked","Docking",
              "Docked","DockParking","DockParked","ForcedDocking","ForcedDocked","Interrupted","InterruptedButNotYetIdle",
              "OutgoingArclConnectionLost","EstopPressed","EstopRelieved","MotorsDisabled","Lost","AvailableForJobs",
              "Buffering","Buffered"))
      )
    ),
    responses = Array(
      new ApiResponse(
        responseCode = "200",
        description = "Return List of Robot entities",
        content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Robot__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Secure counterpart of FILTER_BY_SUBSTATUS; as with status, the user value is ignored.
   */
  def SECURE_FILTER_BY_SUBSTATUS: RequestContext => Future[RouteResult] = (get & authentication & path(path / "BySubStatus" / RemainingPath)) { (user, id) => _FILTER_BY(RobotEntity_SubStatusFilter)(id) }

  /**
   * Each public route here has a matching entry in secureRoutes. Being lazy, the set is only built
   * on first access, after the fields above have been initialised.
   */
  override lazy val routes: Set[Route] = Set(GET, STREAM, POLL, HISTORY, FILTER_BY_STATUS, FILTER_BY_SUBSTATUS)
  /**
   * History and both filters are included here, so every public endpoint in this class also has an
   * authenticated form.
   */
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_HISTORY, SECURE_FILTER_BY_STATUS, SECURE_FILTER_BY_SUBSTATUS)
}
