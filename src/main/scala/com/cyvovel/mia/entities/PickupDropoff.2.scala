package com.cyvovel.mia.entities

import com.google.protobuf.Descriptors.FieldDescriptor
import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.rest.REST
import com.cyvovel.mia.utils._

import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs.{DELETE => jwsDELETE, GET => jwsGET, POST => jwsPOST, Path}
import com.cyvovel.mia.messaging.MQ
import com.cyvovel.mia.networking.IO

import scala.concurrent.Future
import scala.reflect.{ClassTag, classTag}
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}

/**
 * Entity definition for PickupDropoff. It ties the protobuf fields, CRUD, REST, IO and MQ handlers
 * to a single category ID. Registration runs last in the object body, so every val below is set
 * before the registry can see this object.
 */
object PickupDropoffDef extends EntityDefinition[PickupDropoff] {
  override def tag: ClassTag[PickupDropoff] = classTag[PickupDropoff]
  override def companion: PickupDropoff.type = PickupDropoff
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "PickupDropoff")

    // Audit is a protobuf oneof that holds either a key (namekey) or an embedded Audit entity.
    // Both set and get must handle both variants.
    val Audit = new NestedFieldDefinition {
      type Sub = Audit
      override val subentityDefinition: AuditDef.type = AuditDef
      // The name must match the proto field exactly. findFieldByName returns null for an unknown
      // name, and the failure then shows up only when the descriptor is used.
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("audit")
      // The KeyOneOf case stores only the key and the EntityOneOf case embeds the value. Any other
      // OneOf subtype fails with a MatchError.
      override def set(entity: PickupDropoff)(value: OneOf[Audit]): PickupDropoff = value match {
        case k: KeyOneOf[Audit] => entity.withAuditKey(k.namekey)
        case e: EntityOneOf[Audit] => entity.withAuditEntity(e.value)
       }
      override def get(entity: PickupDropoff): OneOf[Audit] = {
        val v = entity.audit
        // Audit is required, so an unset oneof is an error here rather than a None.
        if (!v.isDefined) { 
            throw new IllegalStateException("Required sub-entity Audit is empty") 
        } else {
            // The key variant is wrapped with AuditDef.tag so callers can resolve the key to an
            // Audit later.
            if (v.isAuditKey) new KeyOneOf(v.auditKey.get, AuditDef.tag)
            else new EntityOneOf(v.auditEntity.get)
        }
      }
    }
  
    // Required string field, with no Option wrapper.
    val PickupGoal = new SimpleFieldDefinition {
      type V = String
      override val vtag: ClassTag[String] = classTag[String]
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("pickupGoal")
      override def set(entity: PickupDropoff)(value: String): PickupDropoff = entity.withPickupGoal(value)
    }
  
    // Optional Int field. None clears the field, so the field becomes absent rather than being
    // written as 0.
    val PickupPriority = new OptionalSimpleFieldDefinition {
      type Value = Int
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("pickupPriority")
      // Setting None removes the value, and a later get returns None rather than Some(0).
      override def set(entity: PickupDropoff)(value: Option[Int]): PickupDropoff = if(value.isDefined) entity.withPickupPriority(value.get) else entity.clearPickupPriority
      override def get(entity: PickupDropoff): Option[Int] = entity.pickupPriority
    }
  
    val DropoffGoal = new SimpleFieldDefinition {
      type V = String
      override val vtag: ClassTag[String] = classTag[String]
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("dropoffGoal")
      override def set(entity: PickupDropoff)(value: String): PickupDropoff = entity.withDropoffGoal(value)
    }
  
    val DropoffPriority = new OptionalSimpleFieldDefinition {
      type Value = Int
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("dropoffPriority")
      override def set(entity: PickupDropoff)(value: Option[Int]): PickupDropoff = if(value.isDefined) entity.withDropoffPriority(value.get) else entity.clearDropoffPriority
      override def get(entity: PickupDropoff): Option[Int] = entity.dropoffPriority
    }
  
    val JobId = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("jobId")
      override def set(entity: PickupDropoff)(value: Option[String]): PickupDropoff = if(value.isDefined) entity.withJobId(value.get) else entity.clearJobId
      override def get(entity: PickupDropoff): Option[String] = entity.jobId
    }
  
    val Status = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("status")
      override def set(entity: PickupDropoff)(value: Option[String]): PickupDropoff = if(value.isDefined) entity.withStatus(value.get) else entity.clearStatus
      override def get(entity: PickupDropoff): Option[String] = entity.status
    }
  
    val AssignedJobId = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("assignedJobId")
      override def set(entity: PickupDropoff)(value: Option[String]): PickupDropoff = if(value.isDefined) entity.withAssignedJobId(value.get) else entity.clearAssignedJobId
      override def get(entity: PickupDropoff): Option[String] = entity.assignedJobId
    }

  /**
   * Field set exposed by this definition. Namekey is declared outside this object. A Set has no
   * defined order, so nothing may depend on the order written here.
   */
  override def fields: Set[FieldDefinition] = Set(
    Namekey,
    Audit,
    PickupGoal,
    PickupPriority,
    DropoffGoal,
    DropoffPriority,
    JobId,
    Status,
    AssignedJobId,
  )

  /**
   * crud, rest, io and mq are strict vals, so they are built while the object initializes and
   * before the register call at the end.
   */
  override val crud: PickupDropoffCRUD = new PickupDropoffCRUD

  override val rest: PickupDropoffREST = new PickupDropoffREST

  override val io: PickupDropoffIO = new PickupDropoffIO

  override val mq: PickupDropoffMQ = new PickupDropoffMQ

  /**
   * Only these three event-bus classifiers are listed for this entity.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(
    EventBusClassifiers.READ, EventBusClassifiers.POLL, EventBusClassifiers.DELETE
  )

  // make this definition known to the entity registry
  EntityDefinition.register(this)
}

/**
 * Mixin that fixes the definition to PickupDropoffDef for anything Defined over PickupDropoff.
 */
trait PickupDropoffEntity extends Defined[PickupDropoff] {
  override val definition:  PickupDropoffDef.type = PickupDropoffDef
}

/**
 * Shape used only as the OpenAPI request-body schema for POST. The priorities appear as plain Int
 * here, while the entity stores them as optional.
 */
final case class PickupDropoff_ (
  val namekey: String,
  val audit: Audit_,
  val pickupGoal: String,
  val pickupPriority: Int,
  val dropoffGoal: String,
  val dropoffPriority: Int,
  val jobId: String,
  val status: String,
  val assignedJobId: String,
)

/**
 * Shape used as the OpenAPI response schema. It is the same as PickupDropoff_ without audit.
 */
final case class PickupDropoff__ (
    val namekey: String,
    val pickupGoal: String,
    val pickupPriority: Int,
    val dropoffGoal: String,
    val dropoffPriority: Int,
    val jobId: String,
    val status: String,
    val assignedJobId: String,
)

/**
 * Every operation comes in two forms: a plain one and a SECURE_ one that adds the basicAuth
 * requirement. The annotations only document the operations. Behavior comes from REST.
 */
@Path("/PickupDropoff")
@Tag(name = "PickupDropoff")
class PickupDropoffREST extends REST[PickupDropoffP, PickupDropoff] {

  override protected val entityDefinition:  PickupDropoffDef.type = PickupDropoffDef
  override protected val publicEntityCompanion: PickupDropoffP.type = PickupDropoffP
  override implicit val publicEntityTag: ClassTag[PickupDropoffP] = classTag[PickupDropoffP]
  override protected val entityConverter: PickupDropoffRestConverter.type = PickupDropoffRestConverter

  @jwsGET
  @Path("/ByKey/{id}")
  @Operation(summary = "Get PickupDropoff by ID", method="GET", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return PickupDropoff", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "404", description = "PickupDropoff Not Found"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Overridden only to attach the OpenAPI annotations. The behavior is the inherited GET.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @jwsGET
  @Path("/ByKey/{id}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get PickupDropoff by ID", method="GET", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return PickupDropoff", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "404", description = "PickupDropoff Not Found"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Secure twin of GET. The basicAuth requirement appears in the docs only through the annotation.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  @jwsDELETE
  @Path("/{id}")
  @Operation(summary = "Delete PickupDropoff by ID", method="DELETE", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "PickupDropoff deleted", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Overridden only so the annotations attach to the inherited DELETE.
   */
  override def DELETE: RequestContext => Future[RouteResult] = super.DELETE

  @jwsDELETE
  @Path("/{id}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete PickupDropoff by ID", method="DELETE", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "PickupDropoff deleted", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def SECURE_DELETE: RequestContext => Future[RouteResult] = super.SECURE_DELETE

  @jwsPOST
  @Operation(summary = "Create PickupDropoff", method="POST", requestBody = new RequestBody(content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff_]), examples = Array(
      new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}\""),
      new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}\""),
      new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}\"")
  )))), responses=Array(
    new ApiResponse(responseCode = "201", description = "PickupDropoff created", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[RestResponse]), examples = Array[ExampleObject]()))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Overridden only so the annotations attach to the inherited POST.
   */
  override def POST: Route = super.POST

  @jwsPOST
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Create PickupDropoff", method="POST", requestBody = new RequestBody(content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff_]), examples = Array(
      new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}\""),
      new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}\""),
      new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}\"")
  )))), responses=Array(
    new ApiResponse(responseCode = "201", description = "PickupDropoff created", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[RestResponse]), examples = Array[ExampleObject]()))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Secure twin of POST.
   */
  override def SECURE_POST: RequestContext => Future[RouteResult] = super.SECURE_POST

  // sinceTime is documented in epoch milliseconds, with a minimum of 0 and a default of 0.
  @jwsGET
  @Path("/UpdatedSince")
  @Operation(summary = "Get a list of PickupDropoff entities updates since the given time", method="GET", parameters=Array(
      new Parameter(name="sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum = "infinity", minimum = "0", defaultValue = "0"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Overridden only so the annotations attach to the inherited POLL.
   */
  override def POLL: Route = super.POLL

  @jwsGET
  @Path("/UpdatedSince")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities updates since the given time", method="GET", parameters=Array(
      new Parameter(name="sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum = "infinity", minimum = "0", defaultValue = "0"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Secure twin of POLL.
   */
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * STREAM has no annotations, so it is left out of the generated API docs but is still in routes.
   */
  override def STREAM: Route = super.STREAM

  /**
   * Secure twin of STREAM. It is also absent from the docs.
   */
  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  @jwsGET
  @Path("/ByJobId/{JobId}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by JobId", method="GET", parameters=Array(
      new Parameter(name="JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * RemainingPath matches everything after "ByJobId/", including any further slashes. A value such
   * as A/B reaches the filter whole. For example, GET .../ByJobId/JobA_B filters on "JobA_B".
   */
  def FILTER_BY_JOBID = {
    (get & path(path / "ByJobId" / RemainingPath)) {
      // The filter object selects which field _FILTER_BY compares against the path value.
      id => _FILTER_BY(PickupDropoffEntity_JobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByJobId/{JobId}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by JobId", method="GET", parameters=Array(
      new Parameter(name="JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * The authenticated user is bound but not used, so the result is the same as FILTER_BY_JOBID
   * once authentication passes.
   */
  def SECURE_FILTER_BY_JOBID = {
    (get & authentication & path(path / "ByJobId" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_JobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByAssignedJobId/{AssignedJobId}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by AssignedJobId", method="GET", parameters=Array(
      new Parameter(name="AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Same matching rules as FILTER_BY_JOBID, but on assignedJobId.
   */
  def FILTER_BY_ASSIGNEDJOBID = {
    (get & path(path / "ByAssignedJobId" / RemainingPath)) {
      // AssignedJobIdFilter selects the assignedJobId field.
      id => _FILTER_BY(PickupDropoffEntity_AssignedJobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByAssignedJobId/{AssignedJobId}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by AssignedJobId", method="GET", parameters=Array(
      new Parameter(name="AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Secure twin. user is bound but does not change the result.
   */
  def SECURE_FILTER_BY_ASSIGNEDJOBID = {
    (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_AssignedJobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByStatus/{Status}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by Status", method="GET", parameters=Array(
      new Parameter(name="Status", description = "Status", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Same matching rules as FILTER_BY_JOBID, but on status.
   */
  def FILTER_BY_STATUS = {
    (get & path(path / "ByStatus" / RemainingPath)) {
      // StatusFilter selects the status field.
      id => _FILTER_BY(PickupDropoffEntity_StatusFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByStatus/{Status}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by Status", method="GET", parameters=Array(
      new Parameter(name="Status", description = "Status", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Secure twin. user is bound but does not change the result.
   */
  def SECURE_FILTER_BY_STATUS = {
    (get & authentication & path(path / "ByStatus" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_StatusFilter)(id)
    }
  }

  /**
   * lazy so the route values are built on first use rather than during construction. Each new
   * endpoint needs an entry here and its SECURE_ twin in secureRoutes.
   */
  override lazy val routes: Set[Route] = Set(GET,POLL,STREAM,POST,DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS)
  /**
   * Must list the SECURE_ counterpart of every entry in routes.
   */
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET,SECURE_POLL,SECURE_STREAM,SECURE_POST,SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS)

}

/**
 * IO handler. It only binds the entity definition, and everything else is inherited.
 */
class PickupDropoffIO extends IO[PickupDropoff] {
  override protected val entityDefinition: PickupDropoffDef.type = PickupDropoffDef
}

/**
 * Uses the same converter and public type as the REST class, so messages carry the same
 * PickupDropoffP shape as HTTP responses.
 */
class PickupDropoffMQ extends MQ[PickupDropoffP, PickupDropoff] {
  override protected val entityDefinition: PickupDropoffDef.type = PickupDropoffDef
  override protected val publicEntityCompanion: PickupDropoffP.type = PickupDropoffP
  override protected val entityConverter: PickupDropoffRestConverter.type = PickupDropoffRestConverter
}
