/*
 * Serves RobotFault entities over HTTP as Akka HTTP routes, each in a public variant and an
 * authenticated SECURE_ variant. Most routes re-declare an inherited REST route or call its
 * _FILTER_BY helper with one filter object per field, so that Swagger annotations can be attached
 * here. The history endpoint is built in this class. It drains the request body, parses and checks
 * the query parameters, runs internalHistory in a database transaction on a named dispatcher, and
 * streams the rows back as a JSON array. The routes and secureRoutes sets collect every route for
 * the base class.
 */
package com.cyvovel.mia.entities
import javax.ws.rs.{GET, Path}

import akka.http.scaladsl.common.EntityStreamingSupport
import akka.http.scaladsl.model.StatusCodes.{BadRequest, InternalServerError}
import akka.http.scaladsl.server.Route
import akka.stream.scaladsl._
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.rest.{ProtoJsonSupport, REST, RESTGenericReply}
import com.cyvovel.mia.utils.{MiaPostgreSQLContext, PersistenceModule}
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, Schema}
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.tags.Tag
import io.swagger.v3.oas.annotations.{Operation, Parameter}

import scala.concurrent.Future
import scala.util.{Failure, Success, Try}

@Path("/RobotFault")
@Tag(name = "RobotFault")
class RobotFaultREST
//Inherit from REST base class, providing CRUD operations
    extends REST[
        RobotFault,
        RobotFault
    ]
    {
    /**
     * Fills the entity-definition member declared by the REST base, which the inherited generic
     * routes are parameterised on.
     */
    override protected val entityDefinition = RobotFaultDef
    override protected val publicEntityCompanion = RobotFault
    /**
     * Built explicitly from classOf so the base class, which is generic in the entity type, has a
     * runtime class for RobotFault. It is implicit so it can satisfy any ClassTag the base
     * requires.
     */
    override implicit val publicEntityTag: scala.reflect.ClassTag[RobotFault] = scala.reflect.ClassTag(classOf[RobotFault])

    @Path("/ByKey/{id}")
    @GET
    @Operation(
        summary = "Get RobotFault by ID",
        method = "GET",
        parameters = Array(
            new Parameter(name = "id", description = "RobotFault Id", required = true, in = ParameterIn.PATH)
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return RobotFault",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RobotFault__]
                    )
                ))
            ),
            new ApiResponse(responseCode = "404", description = "RobotFault Not Found"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Re-declared only so the annotations above attach to this class. Its behaviour is entirely
     * the inherited GET.
     */
    override def GET: Route = super.GET

    @Path("/ByKey/{id}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get RobotFault by ID",
        method = "GET",
        parameters = Array(
            new Parameter(name = "id", description = "RobotFault Id", required = true, in = ParameterIn.PATH)
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return RobotFault",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RobotFault__]
                    )
                ))
            ),
            new ApiResponse(responseCode = "404", description = "RobotFault Not Found"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Same path and documentation as GET, plus the basicAuth security requirement. Its behaviour
     * is the inherited SECURE_GET.
     */
    override def SECURE_GET: Route = super.SECURE_GET

    @Path("/UpdatedSince")
    @GET
    @Operation(
        summary = "Get a list of RobotFault entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Inherited poll route. The annotation documents sinceTime as a required millisecond
     * timestamp, and 400 for bad input.
     */
    override def POLL: Route = super.POLL

    @Path("/UpdatedSince")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of RobotFault entities updates since the given time",
        method = "GET",
        parameters = Array(
            new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Authenticated counterpart of POLL, with the same documented parameters. Its behaviour is the
     * inherited SECURE_POLL.
     */
    override def SECURE_POLL: Route = super.SECURE_POLL

    /**
     * STREAM and SECURE_STREAM carry no Swagger annotations, unlike the other routes. They are
     * overridden only to pass through to the base.
     */
    override def STREAM: Route = super.STREAM

    override def SECURE_STREAM: Route = super.SECURE_STREAM

    /**
     * Fetched from the PersistenceModule through ApplicationService on every call rather than
     * stored in a field. Each history query therefore uses whatever context the module holds at
     * that moment.
     */
    protected def context: MiaPostgreSQLContext = ApplicationService[PersistenceModule].context
    
    /**
     * Shared body of HISTORY and SECURE_HISTORY, so path matching and authentication happen before
     * it runs. It answers 400 for unparsable or out-of-range parameters, 500 for any query
     * failure, and otherwise a JSON array of history rows.
     */
    def _HISTORY =
      // The request context supplies the materializer used to drain the entity and the logger used
      // on failure.
      extractRequestContext { ctx =>
        // The actor system is needed to look up the database dispatcher below.
        extractActorSystem { system =>
          //Need to drain input, even if not needed!!!
          onComplete(ctx.request.discardEntityBytes()(ctx.materializer).future) { _ =>
            // The multi-map keeps repeated keys. Every namekey value is passed to the query, but
            // only the head of each numeric parameter's list is used.
            parameterMultiMap { fieldMap =>
              logger.debug(s"RobotFault: Request for history $fieldMap")
              // Serves both as the default limit and as the largest limit the guard accepts.
              val MAX_ROWS = 10000L
              // Read once, so the sinceTime check and the upper bound of the query window use the
              // same instant.
              val now = System.currentTimeMillis()
              // Missing parameters get string defaults, so all three go through one parse. With no
              // parameters the list is "0", "0", "10000", which parses to sinceTime 0, offset 0
              // and limit 10000, and passes the guard.
              val par_long = List(
                fieldMap.getOrElse("sinceTime", List("0")).head,
                fieldMap.getOrElse("offset", List("0")).head,
                fieldMap.getOrElse("limit", List(MAX_ROWS.toString)).head
              ).map(
                v => Try {
                  // Wrapped in Try so a non-numeric value such as "abc" becomes a Failure in the
                  // list instead of throwing. The Failure then falls through to the 400 case.
                  v.toLong
                }
              )
              par_long match {
                // All three values must parse, and the guard must hold: sinceTime not in the
                // future, limit from 1 to 10000, and offset at least 0. For example, limit=0 or
                // limit=20000 fails the guard and reaches the 400 case. Negative sinceTime values
                // are not rejected here.
                case List(
                      Success(sinceMillis),
                      Success(offset),
                      Success(max_rows_return)
                    ) if (sinceMillis<=now && max_rows_return<=MAX_ROWS && max_rows_return>=1L && offset>=0L) => {
                  // Waits for the transactional query before completing the route. The work runs
                  // on the dispatcher named db-operations-dispatcher, looked up from the actor
                  // system's configuration.
                  onComplete(
                    context.transaction {
                      // The transaction's implicit context is in scope for internalHistory's
                      // implicit ExecutionContext parameter.
                      implicit tc =>
                        // since is always wrapped in Some here, because sinceTime has a default.
                        // The upper bound is the single now read above, and the validated offset
                        // and limit are narrowed to Int.
                        internalHistory(
                          fieldMap.get("namekey"),
                          Some(new Timestamp(sinceMillis)),
                          new Timestamp(now),
                          offset.toInt,
                          max_rows_return.toInt
                        )
                    }(system.dispatchers.lookup("db-operations-dispatcher"))
                  ) {
                    // The result list is turned into a Source. With the JSON streaming support in
                    // scope, the Source is rendered as one JSON array, and an empty result gives
                    // an empty array with status 200.
                    case Success(result) => {
                      lazy val toJsonTransformer = ProtoJsonSupport.toJsonStringTransformer
                      // Marshals each RobotFaultHistory element through its protobuf JSON form. It
                      // is lazy so it is built only when this branch completes.
                      implicit lazy val entityJsonMarshaller = ProtoJsonSupport.jsonProtoMarshaller[RobotFaultHistory]
                      // Makes complete() treat the Source as a streamed JSON array rather than a
                      // single entity.
                      implicit lazy val jsonStreamingSupport = EntityStreamingSupport.json()
                      logger.debug(s"RobotFault: Responding with history: ${result.size} entities")
                      complete(
                        Source[RobotFaultHistory](result)
                      )
                    }
                    // Covers every failure of the query future, including the
                    // IllegalArgumentException from internalHistory and exceptions it caught. Each
                    // is logged and returned as 500 with the exception message in the reply.
                    case Failure(ex) => {
                      ctx.log.error(ex, "Error while retrieving RobotFault history")
                      complete(
                        (InternalServerError, RESTGenericReply.InternalServerError(s"An error occurred: ${ex.getMessage}"))
                      )
                    }
                  }
                }
                // Reached when any parameter fails to parse or the guard rejects the values. The
                // 400 reply echoes the whole parameter map.
                case _ => {
                  complete(
                    (BadRequest, RESTGenericReply.BadRequest("Invalid parameter value(s) found: from the request query params " + fieldMap))
                  )
                }
              }
            }
          }
        }
      }

      // The documented range for limit (1 to 10000) and its default match MAX_ROWS and the guard
      // in _HISTORY.
      @Path("/History")
      @GET
      @Operation(
          summary = "Get a list of RobotFaultHistory entities",
          method = "GET",
          parameters = Array(
              new Parameter(name="sinceTime", description="Timestamp millis", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="infinity", minimum="0", defaultValue="0")),
              new Parameter(name="namekey", description="Namekey of an Entity", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="string")),
              new Parameter(name="limit", description="the max number of entities returned", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="10000", minimum="1", defaultValue="10000")),
              new Parameter(name="offset", description="the number of entities to skip", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="infinity", minimum="0", defaultValue="0"))
          ),
          responses = Array(
              new ApiResponse(
                  responseCode = "200",
                  description = "Return List of RobotFaultHistory entities",
                  content = Array(new Content(
                      mediaType = "application/json; charset=utf-8",
                      array = new ArraySchema(
                          schema = new Schema(
                              implementation = classOf[RobotFaultHistory_]
                          )
                      )
                  ))
              ),
              new ApiResponse(responseCode = "400", description = "Bad Request"),
              new ApiResponse(responseCode = "500", description = "Internal server error")
          )
      )
      // Matches a GET on the inherited path followed by /History, with no authentication, then
      // hands over to _HISTORY.
      def HISTORY: Route = (get & path(path / "History")) {
        _HISTORY
      }

      // Same documentation as HISTORY, plus the basicAuth security requirement.
      @Path("/History")
      @GET
      @SecurityRequirement(name = "basicAuth")
      @Operation(
          summary = "Get a list of RobotFaultHistory entities",
          method = "GET",
          parameters = Array(
              new Parameter(name="sinceTime", description="Timestamp millis", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="infinity", minimum="0", defaultValue="0")),
              new Parameter(name="namekey", description="Namekey of an Entity", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="string")),
              new Parameter(name="limit", description="the max number of entities returned", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="10000", minimum="1", defaultValue="10000")),
              new Parameter(name="offset", description="the number of entities to skip", required=false, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum="infinity", minimum="0", defaultValue="0"))
          ),
          responses = Array(
              new ApiResponse(
                  responseCode = "200",
                  description = "Return List of RobotFaultHistory entities",
                  content = Array(new Content(
                      mediaType = "application/json; charset=utf-8",
                      array = new ArraySchema(
                          schema = new Schema(
                              implementation = classOf[RobotFaultHistory_]
                          )
                      )
                  ))
              ),
              new ApiResponse(responseCode = "400", description = "Bad Request"),
              new ApiResponse(responseCode = "500", description = "Internal server error")
          )
      )
      // The authentication directive must succeed before _HISTORY runs. The extracted user is not
      // used, so an authorised caller gets the same response as on HISTORY.
      def SECURE_HISTORY: Route = (get & path(path / "History") & authentication) { user =>
        _HISTORY
      }

      // Chooses one of three query shapes from which filters are present. Any error, synchronous
      // or not, is returned as a failed Future. The time window is open at since and closed at by:
      // with since 1000 and by 5000, a row with upd 1000 is excluded and one with upd 5000 is
      // included. Consecutive calls that reuse the previous by as the next since therefore never
      // return the same row twice.
      protected def internalHistory(namekey: Option[List[String]], since: Option[Timestamp], by: Timestamp, offset: Int = 0, limit: Int = 10000) (implicit ec: scala.concurrent.ExecutionContext): Future[List[RobotFaultHistory]] = {
        // Converts anything thrown while building or starting a query into a failed Future, so
        // callers only have to handle the Future.
        try {
          // import ctx._ needs a stable identifier. A val gives one where the context method call
          // would not, and being lazy it is fetched only on first use.
          lazy val ctx = context
          import ctx._
          // Points queries for RobotFaultHistory at robot_fault_history_view instead of a table
          // name derived from the class. It is implicit so the ctx.run calls below pick it up.
          implicit val robotFaultHistorySchemaMeta = schemaMeta[RobotFaultHistory]("robot_fault_history_view")
          (namekey, since) match {
            case (Some(names), Some(timeSince)) =>
              // Raw SQL bounds the upd window and liftQuery turns the names into an IN list. Rows
              // are sorted by upd ascending with nulls first, then offset and limit page them. For
              // example, offset 20 and limit 10 return rows 21 to 30 of the ordered result.
              ctx.run(
                query[RobotFaultHistory].filter(
                  e => infix"${e.upd} > ${lift(timeSince)} and ${e.upd} <= ${lift(by)}".as[Boolean] &&
                    liftQuery(names).contains(e.namekey)
                ).sortBy(_.upd)(Ord.ascNullsFirst).drop(lift(offset)).take(lift(limit))
              )
            case (Some(names), None) =>
              // With names but no since, only the namekey IN filter and the upd ordering apply.
              // This shape has no time bounds and no drop or take.
              ctx.run(
                query[RobotFaultHistory].filter(
                  e => liftQuery(names).contains(e.namekey)
                ).sortBy(_.upd)(Ord.ascNullsFirst)
              )
            case (None, Some(timeSince)) =>
              // With only a time bound, every namekey in the window is returned, ordered and paged
              // as in the first case.
              ctx.run(
                query[RobotFaultHistory].filter(
                  e => infix"${e.upd} > ${lift(timeSince)} and ${e.upd} <= ${lift(by)}".as[Boolean]
                ).sortBy(_.upd)(Ord.ascNullsFirst).drop(lift(offset)).take(lift(limit))
              )
            // With neither filter there is nothing to constrain the query, so it fails with
            // IllegalArgumentException. Through _HISTORY this surfaces as a 500.
            case _ => Future.failed(new IllegalArgumentException("Either namekey or sinceTime should be specified"))
          }
        } catch {
          // Catches Throwable, not just Exception, so even fatal errors become a failed Future
          // rather than escaping the caller.
          case exc: Throwable => Future.failed(exc)
        }
      }

    @Path("/ByRobot/{Robot}")
    @GET
    @Operation(
        summary = "Get a list of RobotFault entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(name="Robot", description="Robot", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * RemainingPath captures everything after ByRobot/, including further slashes, as a Uri.Path.
     * That value goes unchanged to _FILTER_BY with RobotFaultEntity_RobotFilter.
     */
    def FILTER_BY_ROBOT: Route = (get & path(path / "ByRobot" / RemainingPath)) {
        id => {
            _FILTER_BY(RobotFaultEntity_RobotFilter)(id)
        }
    }
    
    @Path("/ByRobot/{Robot}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of RobotFault entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(name="Robot", description="Robot", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Authentication comes before the path matcher, so the extracted tuple is (user, id). The user
     * is not used beyond passing authentication.
     */
    def SECURE_FILTER_BY_ROBOT: Route = (get & authentication & path(path / "ByRobot" / RemainingPath)) {
        (user, id) => {
            // Uses the same filter as FILTER_BY_ROBOT, so both variants return identical data for
            // the same id.
            _FILTER_BY(RobotFaultEntity_RobotFilter)(id)
        }
    }
    
    @Path("/ByName/{Name}")
    @GET
    @Operation(
        summary = "Get a list of RobotFault entities filter by Name",
        method = "GET",
        parameters = Array(
            new Parameter(name="Name", description="Name", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Same pattern as FILTER_BY_ROBOT, with the remaining path after ByName/ passed to
     * RobotFaultEntity_NameFilter.
     */
    def FILTER_BY_NAME: Route = (get & path(path / "ByName" / RemainingPath)) {
        id => {
            _FILTER_BY(RobotFaultEntity_NameFilter)(id)
        }
    }
    
    @Path("/ByName/{Name}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of RobotFault entities filter by Name",
        method = "GET",
        parameters = Array(
            new Parameter(name="Name", description="Name", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Authenticated variant of FILTER_BY_NAME. The tuple order (user, id) follows the directive
     * order.
     */
    def SECURE_FILTER_BY_NAME: Route = (get & authentication & path(path / "ByName" / RemainingPath)) {
        (user, id) => {
            _FILTER_BY(RobotFaultEntity_NameFilter)(id)
        }
    }
    
    @Path("/ByType/{Type}")
    @GET
    @Operation(
        summary = "Get a list of RobotFault entities filter by Type",
        method = "GET",
        parameters = Array(
            new Parameter(name="Type", description="Type", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Remaining path after ByType/ is handed to _FILTER_BY with RobotFaultEntity_TypeFilter.
     */
    def FILTER_BY_TYPE: Route = (get & path(path / "ByType" / RemainingPath)) {
        id => {
            _FILTER_BY(RobotFaultEntity_TypeFilter)(id)
        }
    }
    
    @Path("/ByType/{Type}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of RobotFault entities filter by Type",
        method = "GET",
        parameters = Array(
            new Parameter(name="Type", description="Type", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Authenticated variant of FILTER_BY_TYPE. The user is extracted but ignored.
     */
    def SECURE_FILTER_BY_TYPE: Route = (get & authentication & path(path / "ByType" / RemainingPath)) {
        (user, id) => {
            _FILTER_BY(RobotFaultEntity_TypeFilter)(id)
        }
    }
    
    @Path("/ByActive/{Active}")
    @GET
    @Operation(
        summary = "Get a list of RobotFault entities filter by Active",
        method = "GET",
        parameters = Array(
            new Parameter(name="Active", description="Active", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * The Active value arrives as a raw path segment. Any interpretation of it is left to
     * RobotFaultEntity_ActiveFilter.
     */
    def FILTER_BY_ACTIVE: Route = (get & path(path / "ByActive" / RemainingPath)) {
        id => {
            _FILTER_BY(RobotFaultEntity_ActiveFilter)(id)
        }
    }
    
    @Path("/ByActive/{Active}")
    @GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of RobotFault entities filter by Active",
        method = "GET",
        parameters = Array(
            new Parameter(name="Active", description="Active", required=true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
        ),
        responses = Array(
            new ApiResponse(
                responseCode = "200",
                description = "Return List of RobotFault entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[RobotFault__]
                        )
                    )
                ))
            ),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
    /**
     * Authenticated variant of FILTER_BY_ACTIVE, with the same filter and the same path handling.
     */
    def SECURE_FILTER_BY_ACTIVE: Route = (get & authentication & path(path / "ByActive" / RemainingPath)) {
        (user, id) => {
            _FILTER_BY(RobotFaultEntity_ActiveFilter)(id)
        }
    }
    

    /**
     * Lazy, so the route values are built on first access rather than during construction. Each
     * public route listed here has its authenticated counterpart in secureRoutes.
     */
    override lazy val routes: Set[Route] = Set(GET, STREAM, POLL, HISTORY, FILTER_BY_ROBOT, FILTER_BY_NAME, FILTER_BY_TYPE, FILTER_BY_ACTIVE)
    /**
     * Holds the authenticated counterpart of every route in routes, in the same order.
     */
    override lazy val secureRoutes: Set[Route] = Set(SECURE_GET, SECURE_STREAM, SECURE_POLL, SECURE_HISTORY, SECURE_FILTER_BY_ROBOT, SECURE_FILTER_BY_NAME, SECURE_FILTER_BY_TYPE, SECURE_FILTER_BY_ACTIVE)
}
