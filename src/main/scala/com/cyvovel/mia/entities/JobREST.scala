/*
 * Serves Job entities over HTTP with akka-http directives: lookup by key, polling for updates
 * since a time, streaming, paged history from job_history_view, and lookups by JobId,
 * LastAssignedRobot and Status. Each endpoint exists twice, a plain form and a SECURE_ form that
 * first passes the inherited authentication directive, with the same handler body behind both.
 * Most routes delegate to the inherited REST implementation or to _FILTER_BY with a filter object.
 * History is built here: _HISTORY validates the query parameters, then internalHistory runs the
 * database query in a transaction on a separate dispatcher. The routes and secureRoutes sets
 * collect the plain and secured variants.
 */
package com.cyvovel.mia.entities

import javax.ws.rs._

/**
 * The javax.ws.rs and Swagger annotations throughout this class describe the API for OpenAPI
 * documentation; request matching itself is done by the akka-http directives inside each route.
 */
@Path("/Job")
@io.swagger.v3.oas.annotations.tags.Tag(name="Job")
class JobREST extends com.cyvovel.mia.rest.REST[Job, Job] {
  import akka.http.scaladsl.model._
  import com.cyvovel.mia.rest.RESTGenericReply
  import io.swagger.v3.oas.annotations.enums._
  import io.swagger.v3.oas.annotations.Parameter
  import io.swagger.v3.oas.annotations.security._
  import io.swagger.v3.oas.annotations.media.{Schema,ArraySchema,Content}
  import io.swagger.v3.oas.annotations._
  import io.swagger.v3.oas.annotations.responses.ApiResponse

  override protected val entityDefinition = JobDef
  override protected type PublicEntity = Job
  override protected type Entity = Job

  override protected val publicEntityCompanion = Job
  /**
   * Runtime class of the public entity, made implicit for the inherited code; built from
   * classOf[Job].
   */
  override implicit val publicEntityTag: scala.reflect.ClassTag[PublicEntity] = scala.reflect.ClassTag[PublicEntity](classOf[PublicEntity])

  @Path("/ByKey/{id}")
  @GET
  @Operation(summary = "Get Job by ID", method="GET", parameters = Array(
        new Parameter(name = "id", description = "Job Id", required = true, in = ParameterIn.PATH)
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Job", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Job__])))),
      new ApiResponse(responseCode = "404", description = "Job Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Delegates unchanged to the inherited route; the annotations above only document it, with Job__
   * as the response schema.
   */
  override def GET = super.GET

  @Path("/ByKey/{id}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get Job by ID", method="GET", parameters = Array(
        new Parameter(name = "id", description = "Job Id", required = true, in = ParameterIn.PATH)
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return Job", content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[Job__])))),
      new ApiResponse(responseCode = "404", description = "Job Not Found"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Delegates to the inherited secured variant; documented like GET plus the basicAuth security
   * requirement.
   */
  override def SECURE_GET = super.SECURE_GET

  @Path("/UpdatedSince")
  @GET
  @Operation(summary = "Get a list of Job entities updates since the given time", method="GET", parameters = Array(
        new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Delegates unchanged to the inherited route; documented as taking sinceTime in epoch
   * milliseconds and returning a Job__ array.
   */
  override def POLL = super.POLL

  @Path("/UpdatedSince")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Job entities updates since the given time", method="GET", parameters = Array(
        new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  override def SECURE_POLL = super.SECURE_POLL

  /**
   * The streaming routes delegate unchanged and, unlike the other overrides, carry no OpenAPI
   * annotations.
   */
  override def STREAM = super.STREAM

  override def SECURE_STREAM = super.SECURE_STREAM

  /**
   * A def, so the persistence context is fetched from the PersistenceModule service on every call
   * rather than held by this instance.
   */
  protected def context = {
    com.cyvovel.mia.ApplicationService[com.cyvovel.mia.utils.PersistenceModule].context
  }

    /**
    * Returns the history records of a Job/s satisfying the query parameters
    * sinceTime: lower bound to limit the results (optional, defaults to unix epoch)
    * the upper bound of the query is the current time
    * offset: The number of items to skip before starting to collect the result set.
    * limit: The numbers of items to return.
    * namekey: job namekeys to match (optional)
    */
  def _HISTORY = extractRequestContext {
    // The actor system is needed further down to look up the database dispatcher by name.
    ctx => extractActorSystem { system =>
      // Drains any request body before answering, so an unread body does not hold up the
      // connection; handling continues whatever the drain's outcome, since its result is ignored.
      onComplete(ctx.request.discardEntityBytes(ctx.materializer).future) {
        _ => {
          // parse fields from the request query params.
          parameterMultiMap {
            // fieldMap maps each query parameter name to all of its values, so repeated namekey
            // parameters all reach the query.
            fieldMap => {
              logger.debug("Job: Request for history {}", fieldMap)
              // Upper bound for limit and its default when limit is absent; equals
              // internalHistory's own default limit.
              val MAX_ROWS: Long = 10000
              // Read once so the validation guard and the query's upper time bound use the same
              // instant.
              val now = System.currentTimeMillis()
              // Takes the head value of each parameter, defaulting sinceTime and offset to 0 and
              // limit to MAX_ROWS, and parses each as Long without throwing. Example:
              // ?sinceTime=1000&limit=50 gives List(Success(1000), Success(0), Success(50)), while
              // limit=abc puts a Failure in third place.
              val parLong = List(
                fieldMap.getOrElse("sinceTime", List("0")).head,
                fieldMap.getOrElse("offset", List("0")).head,
                fieldMap.getOrElse("limit", List(MAX_ROWS.toString)).head
              ) map { value => scala.util.Try(value.toLong) }

              // use parameters from the request
              parLong match {
                // Matches only when all three values parsed. Since is always passed as Some here,
                // only the paged branches of internalHistory run: filtered by namekeys when any
                // namekey parameter is present, otherwise by time alone.
                case List(scala.util.Success(sinceMillis), scala.util.Success(offset), scala.util.Success(maxRows))
                  // Rejects a sinceTime later than now, a limit outside 1..10000 and a negative
                  // offset. Example: limit=0 or limit=10001 fails the guard and gets 400, while
                  // limit=10000 passes.
                  if sinceMillis <= now && maxRows <= MAX_ROWS && maxRows >= 1 && offset >= 0 =>
                  // get history data
                  onComplete(
                    // Perform query on a dedicated thread pool.
                    context.transaction { implicit tc => internalHistory(fieldMap.get("namekey"), Some(Timestamp(sinceMillis)), Timestamp(now), offset.toInt, maxRows.toInt) }(system.dispatchers.lookup("db-operations-dispatcher"))
                  ) {
                    // The implicit JSON marshaller and streaming support declared below let
                    // complete turn a Source of JobHistory into a JSON array response.
                    case scala.util.Success(result) =>
                      lazy val toJsonTransformer: JobHistory => String = com.cyvovel.mia.rest.ProtoJsonSupport.toJsonStringTransformer
                      implicit lazy val entityJsonMarshaller: akka.http.scaladsl.marshalling.ToEntityMarshaller[JobHistory] = com.cyvovel.mia.rest.ProtoJsonSupport.jsonProtoMarshaller
                      implicit lazy val jsonStreamingSupport = akka.http.scaladsl.common.EntityStreamingSupport.json()

                      logger.debug("Job: Responding with history: {} entities", result.size)

                      // Streams the list as a JSON array; an empty result gives an empty array
                      // with status 200, not a 404.
                      complete(akka.stream.scaladsl.Source.apply(result))
                    // Any failure of the query Future, including the IllegalArgumentException or
                    // setup errors that internalHistory wraps, becomes a 500 whose body carries
                    // the exception message.
                    case scala.util.Failure(ex) =>
                      ctx.log.error(ex, "Error while retrieving Job history")
                      complete(StatusCodes.InternalServerError,
                        RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
                  }
                // Reached when a parameter fails to parse as Long or breaks the guard; the reply
                // echoes the whole parameter map.
                case _ => complete(StatusCodes.BadRequest,
                    RESTGenericReply.BadRequest(s"Invalid parameter value(s) found: from the request query params $fieldMap"))
              }
            }
          }
        }
      }
    }
  }

  @Path("/History")
  @GET
  @Operation(summary = "Get a list of JobHistory entities", method="GET", parameters = Array(
        new Parameter(name = "sinceTime", description = "Timestamp millis", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0")),
        new Parameter(name = "namekey", description = "Namekey of an Entity", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "string")),
        new Parameter(name = "limit", description = "the max number of entities returned", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue="10000")),
        new Parameter(name = "offset", description = "the number of entities to skip", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobHistory entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobHistory_]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Plain history route: GET only, matching the History segment appended to the inherited path
   * value; path requires the whole remaining path to match, so extra segments after History are
   * not served here.
   */
  def HISTORY = get {
    path(path / "History") {
      _HISTORY
    }
  }

  @Path("/History")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of JobHistory entities", method="GET", parameters = Array(
        new Parameter(name = "sinceTime", description = "Timestamp millis", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0")),
        new Parameter(name = "namekey", description = "Namekey of an Entity", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "string")),
        new Parameter(name = "limit", description = "the max number of entities returned", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue="10000")),
        new Parameter(name = "offset", description = "the number of entities to skip", required = false, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue="0"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of JobHistory entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[JobHistory_]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    ))
  /**
   * Same as HISTORY but wrapped in the authentication directive; the authenticated value is
   * ignored by the handler.
   */
  def SECURE_HISTORY = get {
    path(path / "History") {
      authentication { _ =>
        _HISTORY
      }
    }
  }

  /** Returns the [[JobHistory]] records matching the given namekeys and/or updated in (since, by].
   * offset and limit page the rows whenever since is given.
   *
   * @param namekey the namekeys of the entities
   * @param since from which timestamp
   */
  protected def internalHistory(namekey: Option[List[String]], since: Option[Timestamp], by: Timestamp, offset: Int = 0, limit: Int = 10000)(implicit ec: scala.concurrent.ExecutionContext): _root_.scala.concurrent.Future[_root_.scala.List[JobHistory]] = {
    // Exceptions thrown while setting up the query are returned as a failed Future instead of
    // escaping, so callers always receive a Future.
    try {
      // Evaluated on first use, which happens inside the try, so a failure to obtain the context
      // is caught below.
      lazy val ctx = context
      import ctx._

      // Maps JobHistory to the job_history_view relation for every query in this method.
      implicit val jobHistorySchemaMeta = schemaMeta[JobHistory]("job_history_view")

      (namekey, since) match {
        // Namekeys plus time window: rows with since < upd <= by whose namekey is in names, sorted
        // by upd ascending, then paged. Example: since=1000, by=5000, offset=20, limit=10 returns
        // the 21st to 30th matching rows; a row with upd=1000 is excluded, one with upd=5000
        // included.
        case (Some(names), Some(timeSince)) =>
          run {
            query[JobHistory]
              .filter(x => infix"${x.upd} > ${lift(timeSince)} and ${x.upd} <= ${lift(by)}".as[Boolean] && liftQuery(names).contains(x.namekey))
              .sortBy(_.upd)
              .drop(lift(offset))
              .take(lift(limit))
          }
        // Namekeys only: every row for those namekeys sorted by upd, with no time bound and no
        // paging, so offset, limit and by play no part.
        case (Some(names), None) =>
          run {
            query[JobHistory]
              .filter(e => liftQuery(names).contains(e.namekey))
              .sortBy(e => e.upd)
          }
        // Time window only, with the same bounds, ordering and paging as the first case.
        case (None, Some(timeSince)) =>
          run {
            query[JobHistory]
              .filter(x => infix"${x.upd} > ${lift(timeSince)} and ${x.upd} <= ${lift(by)}".as[Boolean])
              .sortBy(_.upd)
              .drop(lift(offset))
              .take(lift(limit))
          }
        // Neither namekey nor since was given, so the Future fails with IllegalArgumentException
        // and no query runs.
        case _ => _root_.scala.concurrent.Future.failed(new IllegalArgumentException("Either namekey or sinceTime should be specified"))
      }
    } catch {
      case exc: Throwable => _root_.scala.concurrent.Future.failed(exc)
    }
  }

  /**
   * Queries Job by JobId
   */
  @Path("/ByJobId/{JobId}")
  @GET
  @Operation(summary = "Get a list of Job entities filter by JobId", method="GET", parameters = Array(
        new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * RemainingPath takes everything after ByJobId/, slashes included, as a Uri.Path and hands it to
   * _FILTER_BY together with the JobId filter object.
   */
  def  FILTER_BY_JOBID = get {
    path(path / "ByJobId" /  RemainingPath) {
        id => _FILTER_BY(JobEntity_JobIdFilter)(id)
    }
  }
/**
   * Queries Job by JobId
   */
  @Path("/ByJobId/{JobId}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Job entities filter by JobId", method="GET", parameters = Array(
        new Parameter(name = "JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * get, authentication and path are joined into one directive whose extractions arrive as (user,
   * id); user is unused, so the only difference from the plain route is the authentication check.
   */
  def  SECURE_FILTER_BY_JOBID = (get & authentication & path(path / "ByJobId" /  RemainingPath)) {
    (user, id) => _FILTER_BY(JobEntity_JobIdFilter)(id)
  }
  /**
   * Queries Job by LastAssignedRobot
   */
  @Path("/ByLastAssignedRobot/{LastAssignedRobot}")
  @GET
  @Operation(summary = "Get a list of Job entities filter by LastAssignedRobot", method="GET", parameters = Array(
        new Parameter(name = "LastAssignedRobot", description = "LastAssignedRobot", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same pattern as FILTER_BY_JOBID, using the LastAssignedRobot filter object.
   */
  def  FILTER_BY_LASTASSIGNEDROBOT = get {
    path(path / "ByLastAssignedRobot" /  RemainingPath) {
        id => _FILTER_BY(JobEntity_LastAssignedRobotFilter)(id)
    }
  }
/**
   * Queries Job by LastAssignedRobot
   */
  @Path("/ByLastAssignedRobot/{LastAssignedRobot}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Job entities filter by LastAssignedRobot", method="GET", parameters = Array(
        new Parameter(name = "LastAssignedRobot", description = "LastAssignedRobot", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string"))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Authenticated counterpart of FILTER_BY_LASTASSIGNEDROBOT; the user value is ignored.
   */
  def  SECURE_FILTER_BY_LASTASSIGNEDROBOT = (get & authentication & path(path / "ByLastAssignedRobot" /  RemainingPath)) {
    (user, id) => _FILTER_BY(JobEntity_LastAssignedRobotFilter)(id)
  }
  /**
   * Queries Job by Status
   */
  @Path("/ByStatus/{Status}")
  @GET
  @Operation(summary = "Get a list of Job entities filter by Status", method="GET", parameters = Array(
        new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string", allowableValues = Array("Pending", "InProgress", "Completed", "Cancelled", "Cancelling", "Modifying", "ClosedByAge")))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Same pattern with the Status filter; the path value is passed on as given, since the allowable
   * values above only document the expected states.
   */
  def  FILTER_BY_STATUS = get {
    path(path / "ByStatus" /  RemainingPath) {
        id => _FILTER_BY(JobEntity_StatusFilter)(id)
    }
  }
/**
   * Queries Job by Status
   */
  @Path("/ByStatus/{Status}")
  @GET
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of Job entities filter by Status", method="GET", parameters = Array(
        new Parameter(name = "Status", description = "Status", required = true, in = ParameterIn.PATH, schema = new Schema(`type` = "string", allowableValues = Array("Pending", "InProgress", "Completed", "Cancelled", "Cancelling", "Modifying", "ClosedByAge")))
  ), responses = Array(
      new ApiResponse(responseCode = "200", description = "Return List of Job entities", content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf[Job__]))))),
      new ApiResponse(responseCode = "400", description = "Bad Request"),
      new ApiResponse(responseCode = "500", description = "Internal server error")
    )
  )
  /**
   * Authenticated counterpart of FILTER_BY_STATUS; the user value is ignored.
   */
  def  SECURE_FILTER_BY_STATUS = (get & authentication & path(path / "ByStatus" /  RemainingPath)) {
    (user, id) => _FILTER_BY(JobEntity_StatusFilter)(id)
  }

  /**
   * Evaluated on first access; holds the plain variant of each endpoint, including STREAM, which
   * has no OpenAPI annotations here.
   */
  override lazy val routes = Set(GET, STREAM, POLL, HISTORY, FILTER_BY_JOBID, FILTER_BY_LASTASSIGNEDROBOT, FILTER_BY_STATUS)
  /**
   * Holds the secured counterpart of each entry in routes.
   */
  override lazy val secureRoutes = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_HISTORY, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_LASTASSIGNEDROBOT, SECURE_FILTER_BY_STATUS)
}
