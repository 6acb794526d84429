package com.cyvovel.mia.entities

import scala.reflect._
import com.cyvovel.mia.utils._
import com.cyvovel.mia.rest._
import com.cyvovel.mia.networking._
import com.cyvovel.mia.messaging._
import com.cyvovel.mia.eventbus._
import io.swagger.v3.oas.annotations.media._
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.Parameter
import io.swagger.v3.oas.annotations.Operation
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs._

/**
 * Entity definition for Dropoff: its field accessors, its CRUD, REST, IO and MQ handlers, and its
 * event-bus commands. A Scala object initializes on first reference, so Dropoff is registered only
 * once something has touched DropoffDef.
 */
object DropoffDef extends EntityDefinition[Dropoff] {
    override def tag = classTag[Dropoff]
    override def companion = Dropoff
    /**
     * This string is part of the EventBusEntityID the definition is known by. Changing it changes
     * that identifier.
     */
    override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "Dropoff")

    /**
     * Audit is a required sub-entity held as a oneof. It is either a key referring to an Audit or
     * an embedded Audit entity.
     */
    val Audit = new NestedFieldDefinition{
        type Sub = com.cyvovel.mia.entities.Audit
        // findFieldByName returns null when no field has that name. This string, and the ones on
        // the fields below, must match the message's field names exactly.
        val descriptor = companion.javaDescriptor.findFieldByName("audit")
        def get(v: Dropoff) = {
            // An unset audit is an error, not an empty result. Reading Audit from a Dropoff that
            // has neither form throws IllegalStateException.
            if (!v.audit.isDefined) {
                throw new IllegalStateException("Required sub-entity Audit is empty")
            } else if (v.audit.isAuditKey) {
                // The key form cannot infer the Audit class tag here, so AuditDef.tag is passed
                // explicitly.
                KeyOneOf[com.cyvovel.mia.entities.Audit](v.audit.auditKey.get)(AuditDef.tag)
            } else {
                EntityOneOf[com.cyvovel.mia.entities.Audit](v.audit.auditEntity.get)
            }
        }

        // Only the two OneOf cases are matched. Any other OneOf value raises MatchError instead of
        // being ignored.
        def set(d: Dropoff, v: OneOf[com.cyvovel.mia.entities.Audit]) = v match {
            case KeyOneOf(k) => d.withAuditKey(k)
            case EntityOneOf(e) => d.withAuditEntity(e)
        }
        val subentityDefinition = com.cyvovel.mia.entities.AuditDef
    }
    /**
     * Robot and Goal are not optional. set always calls withX with the value given, so an empty
     * string is written as is and never cleared.
     */
    val Robot = new SimpleFieldDefinition { type V = String; val vtag = classTag[String]; val descriptor = companion.javaDescriptor.findFieldByName("robot"); def set(d: Dropoff, v: String) = d.withRobot(v) }
    val Goal = new SimpleFieldDefinition { type V = String; val vtag = classTag[String]; val descriptor = companion.javaDescriptor.findFieldByName("goal"); def set(d: Dropoff, v: String) = d.withGoal(v) }
    /**
     * Optional fields route None to clearX instead of writing a default. For example, set(d, None)
     * calls d.clearPriority and set(d, Some(10)) calls d.withPriority(10), so clearing never
     * stores 0. get returns the message's own value without conversion.
     */
    val Priority = new OptionalSimpleFieldDefinition { type Value = Int; val descriptor = companion.javaDescriptor.findFieldByName("priority"); def set(d: Dropoff, v: Option[Int]) = if (v.isDefined) d.withPriority(v.get) else d.clearPriority; def get(d: Dropoff) = d.priority }
    /**
     * JobId, Status and AssignedJobId follow the same None-clears pattern. Each also has a ByX
     * filter route in DropoffREST.
     */
    val JobId = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("jobId"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withJobId(v.get) else d.clearJobId; def get(d: Dropoff) = d.jobId }
    val Status = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("status"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withStatus(v.get) else d.clearStatus; def get(d: Dropoff) = d.status }
    val AssignedJobId = new OptionalSimpleFieldDefinition { type Value = String; val descriptor = companion.javaDescriptor.findFieldByName("assignedJobId"); def set(d: Dropoff, v: Option[String]) = if (v.isDefined) d.withAssignedJobId(v.get) else d.clearAssignedJobId; def get(d: Dropoff) = d.assignedJobId }

    /**
     * Only members listed here are reported by fields. A definition declared above but left out of
     * this set is not included. It is a Set, so order carries no meaning.
     */
    override def fields = Set(
        Namekey,
        Audit,
        Robot,
        Goal,
        Priority,
        JobId,
        Status,
        AssignedJobId
    )

    override val crud = new DropoffCRUD
    override val rest = new DropoffREST
    override val io = new DropoffIO
    override val mq = new DropoffMQ
    /**
     * Only these three classifiers are declared as supported for Dropoff.
     */
    override val supportedCommands = Set(EventBusClassifiers.READ, EventBusClassifiers.POLL, EventBusClassifiers.DELETE)

    // This must stay the last statement. Object members initialize top to bottom, so registering
    // earlier would hand the registry a definition whose later vals are still null.
    EntityDefinition.register(this)
}

/**
 * Mix-in that binds Defined[Dropoff] to DropoffDef.
 */
trait DropoffEntity extends Defined[Dropoff] {
    override val definition = DropoffDef
}

/**
 * These are schema shapes for the OpenAPI annotations below. Dropoff_ documents the POST body and
 * Dropoff__ the returned entity, which has no audit. Neither is built from DropoffDef, so a field
 * added to the definition must also be added here for the docs to show it.
 */
final case class Dropoff_(namekey: String, audit: Audit_, robot: String, goal: String, priority: Int, jobId: String, status: String, assignedJobId: String)
final case class Dropoff__(namekey: String, robot: String, goal: String, priority: Int, jobId: String, status: String, assignedJobId: String)

@Path("/Dropoff")
@Tag(name = "Dropoff")
class DropoffREST extends REST[DropoffP, Dropoff] {
    /**
     * Every endpoint below comes in a plain form and a SECURE_ form on the same path. The secure
     * annotation differs only by the basicAuth requirement.
     */
    override protected val entityDefinition = DropoffDef
    override protected val publicEntityCompanion = DropoffP
    override implicit val publicEntityTag = classTag[DropoffP]
    override protected val entityConverter = DropoffRestConverter

    @Path("/ByKey/{id}")
    @GET
    @Operation(
        summary = "Get Dropoff by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return Dropoff",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "404",
                description = "Dropoff Not Found"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Overridden only so the OpenAPI annotations sit on this class. The behaviour is entirely that
     * of super.GET, and the same holds for the other super-only overrides.
     */
    override def GET = super.GET

    @Path("/ByKey/{id}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get Dropoff by ID",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return Dropoff",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "404",
                description = "Dropoff Not Found"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def SECURE_GET = super.SECURE_GET

    @Path("/{id}")
    @DELETE
    @Operation(
        summary = "Delete Dropoff by ID",
        method = "DELETE",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Dropoff deleted",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def DELETE = super.DELETE

    @Path("/{id}")
    @DELETE
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Delete Dropoff by ID",
        method = "DELETE",
        parameters = Array(
            new Parameter(
                name = "id",
                description = "Dropoff Id",
                required = true,
                in = ParameterIn.PATH)
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Dropoff deleted",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[Dropoff__]
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def SECURE_DELETE = super.SECURE_DELETE

    @POST
    @Operation(
        summary = "Create Dropoff",
        method = "POST",
        requestBody = new io.swagger.v3.oas.annotations.parameters.RequestBody(
            content = Array(new Content(
                mediaType = "application/json; charset=utf-8",
                schema = new Schema(
                    implementation = classOf[Dropoff_]
                ),
                examples = Array(
                    new ExampleObject(
                        name = "Example 1",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\"}"
                    ),
                    new ExampleObject(
                        name = "Example 2",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}"
                    ),
                    new ExampleObject(
                        name = "Example 3",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}"
                    )
                )
            ))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "201",
                description = "Dropoff created",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RestResponse]
                    ),
                    examples = Array[ExampleObject]()
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def POST = super.POST

    @POST
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Create Dropoff",
        method = "POST",
        requestBody = new io.swagger.v3.oas.annotations.parameters.RequestBody(
            content = Array(new Content(
                mediaType = "application/json; charset=utf-8",
                schema = new Schema(
                    implementation = classOf[Dropoff_]
                ),
                examples = Array(
                    new ExampleObject(
                        name = "Example 1",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\"}"
                    ),
                    new ExampleObject(
                        name = "Example 2",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\"}"
                    ),
                    new ExampleObject(
                        name = "Example 3",
                        value = "{\"robot\":\"Robot1\", \"goal\":\"GoalA\", \"jobId\":\"JobA_1\", \"priority\": 10}"
                    )
                )
            ))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "201",
                description = "Dropoff created",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    schema = new Schema(
                        implementation = classOf[RestResponse]
                    ),
                    examples = Array[ExampleObject]()
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def SECURE_POST = super.SECURE_POST

    @Path("/UpdatedSince")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities updates since the given time",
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
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * sinceTime is documented as milliseconds, with 0 as both minimum and default. The schema sets
     * no upper bound.
     */
    override def POLL = super.POLL

    @Path("/UpdatedSince")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities updates since the given time",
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
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    override def SECURE_POLL = super.SECURE_POLL

    /**
     * STREAM carries no OpenAPI annotations, so nothing documents it. It is still served because
     * it is listed in routes, and SECURE_STREAM likewise.
     */
    override def STREAM = super.STREAM

    override def SECURE_STREAM = super.SECURE_STREAM

    @Path("/ByJobId/{JobId}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by JobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "JobId",
                description = "JobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    def FILTER_BY_JOBID = (get & path(path / "ByJobId" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_JobIdFilter)(id) } }

    @Path("/ByJobId/{JobId}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by JobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "JobId",
                description = "JobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * The authenticated user is bound but not passed on. Every caller who passes authentication
     * gets the same result as the plain route.
     */
    def SECURE_FILTER_BY_JOBID = (get & authentication & path(path / "ByJobId" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_JobIdFilter)(id) }

    @Path("/ByAssignedJobId/{AssignedJobId}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by AssignedJobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "AssignedJobId",
                description = "AssignedJobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Same shape as FILTER_BY_JOBID, filtering on AssignedJobId. The rest of the path, slashes
     * included, is the value.
     */
    def FILTER_BY_ASSIGNEDJOBID = (get & path(path / "ByAssignedJobId" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_AssignedJobIdFilter)(id) } }

    @Path("/ByAssignedJobId/{AssignedJobId}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by AssignedJobId",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "AssignedJobId",
                description = "AssignedJobId",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    def SECURE_FILTER_BY_ASSIGNEDJOBID = (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_AssignedJobIdFilter)(id) }

    @Path("/ByStatus/{Status}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by Status",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Status",
                description = "Status",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Same shape as FILTER_BY_JOBID, filtering on Status.
     */
    def FILTER_BY_STATUS = (get & path(path / "ByStatus" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_StatusFilter)(id) } }

    @Path("/ByStatus/{Status}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by Status",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Status",
                description = "Status",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    def SECURE_FILTER_BY_STATUS = (get & authentication & path(path / "ByStatus" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_StatusFilter)(id) }

    @Path("/ByRobot/{Robot}")
    @GET
    @Operation(
        summary = "Get a list of Dropoff entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Robot",
                description = "Robot",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    /**
     * Same shape as FILTER_BY_JOBID, filtering on Robot.
     */
    def FILTER_BY_ROBOT = (get & path(path / "ByRobot" / RemainingPath)) { id => { _FILTER_BY(DropoffEntity_RobotFilter)(id) } }

    @Path("/ByRobot/{Robot}")
    @GET
    @io.swagger.v3.oas.annotations.security.SecurityRequirement(name = "basicAuth")
    @Operation(
        summary = "Get a list of Dropoff entities filter by Robot",
        method = "GET",
        parameters = Array(
            new Parameter(
                name = "Robot",
                description = "Robot",
                required = true,
                in = ParameterIn.PATH,
                schema = new Schema(`type` = "string"))
        ),
        responses = Array(
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "200",
                description = "Return List of Dropoff entities",
                content = Array(new Content(
                    mediaType = "application/json; charset=utf-8",
                    array = new ArraySchema(
                        schema = new Schema(
                            implementation = classOf[Dropoff__]
                        )
                    )
                ))
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "400",
                description = "Bad Request"
            ),
            new io.swagger.v3.oas.annotations.responses.ApiResponse(
                responseCode = "500",
                description = "Internal server error"
            )
        )
    )
    def SECURE_FILTER_BY_ROBOT = (get & authentication & path(path / "ByRobot" / RemainingPath)) { (user, id) => _FILTER_BY(DropoffEntity_RobotFilter)(id) }

    /**
     * A route is served only if it is listed here or in secureRoutes; annotating a method is not
     * enough. The set is lazy, so it is built on first access rather than during construction. A
     * superclass constructor that reads it therefore gets the full set, not null.
     */
    override lazy val routes = Set(GET, POLL, STREAM, POST, DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS, FILTER_BY_ROBOT)
    /**
     * This mirrors routes entry for entry with the SECURE_ forms. A new endpoint needs adding to
     * both sets to appear in both APIs.
     */
    override lazy val secureRoutes = Set(SECURE_GET, SECURE_POLL, SECURE_STREAM, SECURE_POST, SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS, SECURE_FILTER_BY_ROBOT)
}

/**
 * Binds IO to DropoffDef; all behaviour comes from IO.
 */
class DropoffIO extends IO[Dropoff] {
    override protected val entityDefinition = DropoffDef
}

/**
 * This uses DropoffRestConverter and DropoffP, the same pair as DropoffREST. Messages and REST
 * bodies therefore go through one conversion.
 */
class DropoffMQ extends MQ[DropoffP, Dropoff] {
    override protected val entityDefinition = DropoffDef
    override protected val publicEntityCompanion = DropoffP
    override protected val entityConverter = DropoffRestConverter
}
