/*
 * Serves the REST routes for JobSegment records, each in a public form and a secure form that also
 * passes the `authentication` directive. The basic lookups, polling and streaming come from the
 * `REST` base class. This class adds a paged history query and four single-field filter routes.
 * The history route parses and checks its query parameters, then runs `internalHistory` inside a
 * database transaction on a dedicated dispatcher, and streams the rows back as a JSON array. The
 * swagger annotations only produce the API description. The routes that actually serve requests
 * are the two sets at the end of the class.
 */
package com.cyvovel.mia.entities

import akka.http.scaladsl.common.{EntityStreamingSupport, JsonEntityStreamingSupport}
import akka.http.scaladsl.marshalling.{ToEntityMarshaller, ToResponseMarshallable}
import akka.http.scaladsl.model.StatusCodes
import akka.http.scaladsl.server.{RequestContext, RouteResult}
import akka.stream.scaladsl.Source
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.rest.{ProtoJsonSupport, REST, RESTGenericReply}
import com.cyvovel.mia.utils.{MiaPostgreSQLContext, PersistenceModule}

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util._

// Add swagger annotations
import io.swagger.v3.oas.annotations.{tags, _}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media._
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import javax.ws.rs._

/**
  * REST endpoints for JobSegment
  */
@Path("/JobSegment")
@tags.Tag(name = "JobSegment")
class JobSegmentREST() extends REST[JobSegment, JobSegment] {
  // Inject ourselves into REST infrastructure
  override protected val entityDefinition = JobSegmentDef
  /**
   * Gives the generic base class the companion object of the public entity type, beside the entity
   * definition above.
   */
  override protected val publicEntityCompanion = JobSegment
  /**
   * An explicit ClassTag lets generic base code recover the runtime class of JobSegment, which
   * type erasure would otherwise hide.
   */
  override implicit val publicEntityTag: ClassTag[JobSegment] = ClassTag(classOf[JobSegment])

  // Get Quill DB context
  protected def context: MiaPostgreSQLContext = ApplicationService[PersistenceModule].context

  // Define routes exposed by this entity
  @GET
  @Path("/ByKey/{id}")
  @Operation(
    summary = "Get JobSegment by ID",
    method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobSegment Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return JobSegment",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            schema = new Schema(implementation = classOf[JobSegment__])
          )
        ),
      ),
      new responses.ApiResponse(responseCode = "404", description = "JobSegment Not Found"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  override def GET = super.GET

  // Same operation as the public GET, but documented with the basicAuth security requirement, so
  // the API description lists the secure variant on the same path.
  @GET
  @Path("/ByKey/{id}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get JobSegment by ID",
    method = "GET",
    parameters = Array(
      new Parameter(name = "id", description = "JobSegment Id", required = true, in = ParameterIn.PATH)
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return JobSegment",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            schema = new Schema(implementation = classOf[JobSegment__])
          )
        )
      ),
      new responses.ApiResponse(responseCode = "404", description = "JobSegment Not Found"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Delegates to the base secure lookup. Any authentication it applies comes from the base class,
   * not from this override.
   */
  override def SECURE_GET = super.SECURE_GET

  // Documents the polling route. `sinceTime` is a required millisecond timestamp in the query
  // string, and the response is a JSON array of JobSegment__ schema objects.
  @GET
  @Path("/UpdatedSince")
  @Operation(
    summary = "Get a list of JobSegment entities updates since the given time",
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
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Delegates to the base polling route. Its parameter parsing and validation are defined in the
   * base class.
   */
  override def POLL = super.POLL

  // Secure counterpart of the polling documentation. It is identical apart from the basicAuth
  // security requirement.
  @GET
  @Path("/UpdatedSince")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegment entities updates since the given time",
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
          defaultValue = "0")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Delegates to the base secure polling route.
   */
  override def SECURE_POLL = super.SECURE_POLL

  /**
   * Unlike the other overrides, the streaming routes carry no swagger annotations, so this class's
   * API description adds no operation for them.
   */
  override def STREAM = super.STREAM

  /**
   * Secure streaming route, also taken unchanged from the base class.
   */
  override def SECURE_STREAM = super.SECURE_STREAM

  /**
   * Shared handler behind both HISTORY and SECURE_HISTORY. It answers 400 for bad parameters, 500
   * when the query fails, and otherwise a streamed JSON array of JobSegmentHistory rows.
   */
  def _HISTORY: RequestContext => Future[RouteResult] = extractRequestContext { ctx =>
    // The actor system is needed only to look up the database dispatcher further down.
    extractActorSystem { system =>
      // Drains the request body before replying, because a GET body left unread can stall the
      // connection. The handler continues whether draining succeeds or fails, since the result is
      // ignored.
      onComplete(ctx.request.discardEntityBytes(ctx.materializer).future) { _ =>
        // A multi-map keeps every value of a repeated parameter. `namekey` uses all of its values,
        // while the numeric parameters use only the first.
        parameterMultiMap { fieldMap =>

          // Logs the raw parameter map, including any unexpected parameters.
          logger.debug(s"JobSegment: Request for history $fieldMap")

          // Allow max 10k rows at once
          val MAX_ROWS = 10 * 1000L

          // `now` is read once and used twice: to reject a `sinceTime` in the future, and as the
          // upper time bound of the query. Rows updated after the request started are therefore
          // left out.
          val now = System.currentTimeMillis()
          (List(
            fieldMap.getOrElse("sinceTime", List("0")).head,
            fieldMap.getOrElse("offset", List("0")).head,
            fieldMap.getOrElse("limit", List(MAX_ROWS.toString)).head
          )
            map (s => Try(s.toLong)))
          match {
            // Matches only when all three strings parse as Long. Missing parameters default to 0,
            // 0 and 10000. For example, `?sinceTime=1000&limit=50` becomes the list (1000, 0, 50).
            // An empty value such as `limit=` makes `toLong` fail, so it falls to the 400 branch.
            case List(Success(sinceMillis), Success(offset), Success(maxRowsReturn))
              // `sinceTime` may be any value up to now, including a negative one. `limit` must lie
              // between 1 and 10000 inclusive, and `offset` must not be negative. For example,
              // `limit=0`, `limit=20000` or `offset=-1` each give 400.
              if sinceMillis <= now &&
                maxRowsReturn <= MAX_ROWS && maxRowsReturn >= 1L &&
                offset >= 0 =>

              // The transaction block is given a function of an ExecutionContext, and passes the
              // dispatcher looked up by name as that context. This keeps the database work off the
              // default dispatcher. `offset.toInt` keeps only the low 32 bits, so an offset above
              // Int.MaxValue changes value.
              onComplete(context.transaction {
                // Select history
                internalHistory(fieldMap.get("namekey"), Some(Timestamp(sinceMillis)), Timestamp(now), offset.toInt, maxRowsReturn.toInt)(_)
              }(system.dispatchers.lookup("db-operations-dispatcher"))) {
                // `result` is the complete list, already read from the database. Streaming here
                // only affects how the response is rendered, not how the rows are fetched.
                case Success(result) =>
                  // Built lazily, so it is created only if something uses it.
                  lazy val toJsonTransformer = ProtoJsonSupport.toJsonStringTransformer
                  // Marshals each JobSegmentHistory element to JSON through the protobuf JSON
                  // support. It must be in implicit scope before the Source is completed.
                  implicit lazy val entityJsonMarshaller: ToEntityMarshaller[JobSegmentHistory] = ProtoJsonSupport.jsonProtoMarshaller
                  // JSON streaming support makes Akka render the Source as one JSON array, with
                  // elements written as they are emitted.
                  implicit lazy val jsonStreamingSupport: JsonEntityStreamingSupport = EntityStreamingSupport.json()

                  // Logs the size of the list, not the size of the HTTP response.
                  logger.debug(s"JobSegment: Responding with history: ${result.size} entities")
                  // An empty result still succeeds and renders an empty JSON array.
                  complete(ToResponseMarshallable(Source(result)))

                // Covers both database errors and the failed Future that `internalHistory` returns
                // when neither filter is given.
                case Failure(ex) =>
                  // Logged through the request context's logger with the exception attached,
                  // unlike the debug messages above, which use the class logger.
                  ctx.log.error(ex, "Error while retrieving JobSegment history")
                  // The exception message is put into the 500 reply body.
                  complete(
                    ToResponseMarshallable(StatusCodes.InternalServerError, RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}")),
                  )
              }

            // Reached when any of the three values fails to parse or the range checks fail. No
            // database call is made in that case.
            case _ =>
              // Echoes the whole parameter map back in the 400 message, so the caller can see
              // which value was rejected.
              complete(
                ToResponseMarshallable(StatusCodes.BadRequest, RESTGenericReply.BadRequest(s"Invalid parameter value(s) found: from the request query params ${fieldMap}")),
              )
          }
        }
      }
    }
  }

  // Documents the history route. All four parameters are optional. The ranges listed here match
  // the checks in `_HISTORY`, apart from `sinceTime`, which the code only requires to be no later
  // than now.
  @GET
  @Path("/History")
  @Operation(
    summary = "Get a list of JobSegmentHistory entities",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "infinity",
          minimum = "0",
          defaultValue = "0"
        )
      ),
      new Parameter(
        name = "namekey",
        description = "Namekey of an Entity",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "string")
      ),
      new Parameter(
        name = "limit",
        description = "the max number of entities returned",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "10000",
          minimum = "1",
          defaultValue = "10000"
        )
      ),
      new Parameter(
        name = "offset",
        description = "the number of entities to skip",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "infinity",
          minimum = "0",
          defaultValue = "0"
        )
      ),
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegmentHistory entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentHistory_]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Matches GET requests on the class's `path` matcher followed by `History`, then hands the
   * request context to the shared handler.
   */
  def HISTORY = (get & path(path / "History")) {
    _HISTORY
  }

  // Secure history documentation. It is identical to the public one apart from the basicAuth
  // requirement.
  @GET
  @Path("/History")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegmentHistory entities",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "sinceTime",
        description = "Timestamp millis",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "infinity",
          minimum = "0",
          defaultValue = "0"
        )
      ),
      new Parameter(
        name = "namekey",
        description = "Namekey of an Entity",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(`type` = "string")
      ),
      new Parameter(
        name = "limit",
        description = "the max number of entities returned",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "10000",
          minimum = "1",
          defaultValue = "10000"
        )
      ),
      new Parameter(
        name = "offset",
        description = "the number of entities to skip",
        required = false,
        in = ParameterIn.QUERY,
        schema = new Schema(
          `type` = "long",
          maximum = "infinity",
          minimum = "0",
          defaultValue = "0"
        )
      ),
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegmentHistory entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegmentHistory_]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * `authentication` runs after the method and path matched. The value it extracts is discarded,
   * so the history result does not depend on who is calling.
   */
  def SECURE_HISTORY = (get & path(path / "History") & authentication) {
    _ => _HISTORY
  }

  /**
   * Builds and runs one of three Quill queries over the history view, chosen by which filters are
   * present. `by` is the exclusive-upper-limit-free end of the window, meaning rows newer than it
   * are excluded. `offset` and `limit` apply only to the branches that filter by time.
   */
  protected def internalHistory(namekey: Option[List[String]], since: Option[Timestamp], by: Timestamp, offset: Int = 0, limit: Int = 10 * 1000)
                               (implicit ec: ExecutionContext): Future[List[JobSegmentHistory]] = {
    // The try block turns a synchronous exception thrown while building or starting a query into a
    // failed Future. Callers then see every error through the Future alone.
    try {
      // `context` asks the application service registry on each call, so the context is bound once
      // to a local. Importing its members brings Quill's query, run, lift, liftQuery and infix
      // into scope.
      lazy val ctx = context
      import ctx._

      // Points the JobSegmentHistory mapping at `job_segment_history_view` instead of the name
      // Quill would derive from the class. It is implicit, so every query below reads from that
      // view.
      implicit val jobSegmentHistorySchemaMeta = schemaMeta[JobSegmentHistory]("job_segment_history_view")

      (namekey, since) match {
        // Both a name list and a start time are given: the time window and the name filter are
        // combined, results are ordered by upd, and the page is applied.
        case (Some(names), Some(timeSince)) =>
          // `run` returns a Future here, because the implicit ExecutionContext passed in is in
          // scope for it.
          run {
            // The time window is written as a raw SQL fragment, lower bound exclusive and upper
            // bound inclusive. A row updated exactly at `since` is skipped, and one at `by` is
            // included. `liftQuery(names).contains` becomes an SQL IN list over `namekey`.
            query[JobSegmentHistory].filter(x => infix"${x.upd} > ${lift(timeSince)} and ${x.upd} <= ${lift(by)}".as[Boolean]
              && liftQuery(names).contains(x.namekey))
              .sortBy(_.upd)
              .drop(lift(offset))
              .take(lift(limit))
          }
        // Name filter without a start time. `_HISTORY` always passes Some for `since`, so only
        // other callers of this method reach this branch.
        case (Some(names), None) =>
          // Returns every row for the given names, ordered by upd. No time window, offset or limit
          // is applied, so the row count is not capped here.
          run {
            // A name list with no values gives an IN test with nothing to match.
            query[JobSegmentHistory].filter(e => liftQuery(names).contains(e.namekey))
              .sortBy(e => e.upd)
          }
        // This branch pages with offset and limit. Sorting by upd first keeps pages in a
        // consistent order across requests.
        case (None, Some(timeSince)) =>
          // Time window only. The offset and limit are sent as bound parameters, so they become
          // OFFSET and LIMIT in the SQL.
          run {
            // Same half-open window as the combined branch, without the name test.
            query[JobSegmentHistory].filter(x => infix"${x.upd} > ${lift(timeSince)} and ${x.upd} <= ${lift(by)}".as[Boolean])
              .sortBy(_.upd)
              .drop(lift(offset))
              .take(lift(limit))
          }
        // Neither filter is present. The method refuses rather than returning the whole history
        // view.
        case _ =>
          // The caller receives this as a failed Future. `_HISTORY` reports it as a 500 carrying
          // this message.
          Future.failed(new IllegalArgumentException("Either namekey or sinceTime should be specified"))
      }
    } catch {
      // Catches every Throwable, including fatal ones, and returns it as a failed Future instead
      // of rethrowing.
      case exc: Throwable => Future.failed(exc)
    }
  }

  // Documents the Job filter, whose value is taken from the rest of the URL path.
  @GET
  @Path("/ByJob/{Job}")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Job",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Job",
        description = "Job",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * `RemainingPath` captures everything after `ByJob/`, slashes included, and passes it to the
   * base class `_FILTER_BY` together with the Job filter object.
   */
  def FILTER_BY_JOB = (get & path(path / "ByJob" / RemainingPath)) {
    _FILTER_BY(JobSegmentEntity_JobFilter)(_)
  }

  // Secure Job filter documentation. It is identical to the public one apart from basicAuth.
  @GET
  @Path("/ByJob/{Job}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Job",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Job",
        description = "Job",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * In the secure filter routes, `authentication` runs before the path is matched. Its extracted
   * value is dropped, and only the path remainder reaches `_FILTER_BY`.
   */
  def SECURE_FILTER_BY_JOB = ((get & authentication) & path(path / "ByJob" / RemainingPath)) {
    (_, id) => _FILTER_BY(JobSegmentEntity_JobFilter)(id)
  }

  // Documents the Robot filter.
  @GET
  @Path("/ByRobot/{Robot}")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Robot",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Robot",
        description = "Robot",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Same shape as the Job filter, using the Robot filter object.
   */
  def FILTER_BY_ROBOT = (get & path(path / "ByRobot" / RemainingPath)) {
    _FILTER_BY(JobSegmentEntity_RobotFilter)(_)
  }

  // Secure Robot filter documentation.
  @GET
  @Path("/ByRobot/{Robot}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Robot",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Robot",
        description = "Robot",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Secure Robot filter. Authentication comes first, then the path, and the extracted
   * authentication value is ignored.
   */
  def SECURE_FILTER_BY_ROBOT = ((get & authentication) & path(path / "ByRobot" / RemainingPath)) {
    (_, id) => _FILTER_BY(JobSegmentEntity_RobotFilter)(id)
  }

  // Documents the GoalName filter.
  @GET
  @Path("/ByGoalName/{GoalName}")
  @Operation(
    summary = "Get a list of JobSegment entities filter by GoalName",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "GoalName",
        description = "GoalName",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Same shape as the other filters, using the GoalName filter object.
   */
  def FILTER_BY_GOALNAME = (get & path(path / "ByGoalName" / RemainingPath)) {
    _FILTER_BY(JobSegmentEntity_GoalNameFilter)(_)
  }

  // Secure GoalName filter documentation.
  @GET
  @Path("/ByGoalName/{GoalName}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegment entities filter by GoalName",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "GoalName",
        description = "GoalName",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string")
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Secure GoalName filter. Same directive order as the other secure filters.
   */
  def SECURE_FILTER_BY_GOALNAME = ((get & authentication) & path(path / "ByGoalName" / RemainingPath)) {
    (_, id) => _FILTER_BY(JobSegmentEntity_GoalNameFilter)(id)
  }

  // The allowable status values listed here appear only in the API description. The route itself
  // accepts any path remainder.
  @GET
  @Path("/ByStatus/{Status}")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Status",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Status",
        description = "Status",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string", allowableValues = Array("Pending", "InProgress", "Interrupted", "Completed", "Cancelled", "Cancelling", "Failed", "Modifying", "Modified", "InterruptedByModify", "ClosedByAge"))
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Passes the raw status text to `_FILTER_BY`. No check against the documented values is made
   * here.
   */
  def FILTER_BY_STATUS = (get & path(path / "ByStatus" / RemainingPath)) {
    _FILTER_BY(JobSegmentEntity_StatusFilter)(_)
  }

  // Secure Status filter documentation.
  @GET
  @Path("/ByStatus/{Status}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(
    summary = "Get a list of JobSegment entities filter by Status",
    method = "GET",
    parameters = Array(
      new Parameter(
        name = "Status",
        description = "Status",
        required = true,
        in = ParameterIn.PATH,
        schema = new Schema(`type` = "string", allowableValues = Array("Pending", "InProgress", "Interrupted", "Completed", "Cancelled", "Cancelling", "Failed", "Modifying", "Modified", "InterruptedByModify", "ClosedByAge"))
      )
    ),
    responses = Array(
      new responses.ApiResponse(
        responseCode = "200",
        description = "Return List of JobSegment entities",
        content = Array(
          new Content(
            mediaType = "application/json; charset=utf-8",
            array = new ArraySchema(schema = new Schema(implementation = classOf[JobSegment__]))
          )
        )
      ),
      new responses.ApiResponse(responseCode = "400", description = "Bad Request"),
      new responses.ApiResponse(responseCode = "500", description = "Internal server error"),
    )
  )
  /**
   * Secure Status filter. Authentication comes first, then the path, and the extracted
   * authentication value is ignored.
   */
  def SECURE_FILTER_BY_STATUS = ((get & authentication) & path(path / "ByStatus" / RemainingPath)) {
    (_, id) => _FILTER_BY(JobSegmentEntity_StatusFilter)(id)
  }

  /**
   * Only members listed in these sets are served. Each public route has exactly one secure
   * counterpart in the next set, and both history routes share `_HISTORY`.
   */
  override lazy val routes = Set(GET, STREAM, POLL, HISTORY, FILTER_BY_JOB, FILTER_BY_ROBOT, FILTER_BY_GOALNAME, FILTER_BY_STATUS)
  /**
   * Lazy, because the route members above depend on vals that must be initialised first.
   */
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_HISTORY, SECURE_FILTER_BY_JOB, SECURE_FILTER_BY_ROBOT, SECURE_FILTER_BY_GOALNAME, SECURE_FILTER_BY_STATUS)
}
