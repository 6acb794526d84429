/*
 * Describes the WaitTaskCancelQuery entity to the framework and stores it in a table keyed by
 * namekey, with robot as its only other column. WaitTaskCancelQueryDef wires the field definitions
 * and the CRUD, REST, IO and MQ handlers together, then registers itself as its last statement so
 * that every member is already set when registration sees it. WaitTaskCancelQueryCRUD runs each
 * operation as a quoted query through a context that it fetches again on each call, and records
 * calls on meters and timers. For writes, Right(Done) means a row was inserted and Left(Done)
 * means an existing row was updated.
 */
package com.cyvovel.mia
package entities

/*
 * 3rd party imports
 */

import akka.Done

import scala.reflect.{ClassTag, classTag}
import scala.concurrent.{ExecutionContext, Future}
import nl.grons.metrics4.scala.DefaultInstrumented

/*
 * Application imports
 */

import com.cyvovel.mia.networking._
import com.cyvovel.mia.persistence._
import com.cyvovel.mia.messaging._
import com.cyvovel.mia.utils._
import com.cyvovel.mia.eventbus._

// ======================================================
// PROTO ENTITY HANDLER
// ======================================================

// Entity Handler 
// ------------------------------------------------------
object WaitTaskCancelQueryDef extends EntityDefinition[WaitTaskCancelQuery] {
  /**
   * Built from the runtime class, so the tag carries no type arguments.
   */
  override def tag: ClassTag[WaitTaskCancelQuery] = ClassTag(classOf[WaitTaskCancelQuery])
  override def companion = WaitTaskCancelQuery
  override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "WaitTaskCancelQuery")

  // fields
  // ------------------------------------------------------
  val Robot = new SimpleFieldDefinition {
    type V = java.lang.String
    implicit val vtag = ClassTag(classOf[java.lang.String])
    // The lookup is by the field name "robot" in the companion's Java descriptor.
    val descriptor = companion.javaDescriptor.findFieldByName("robot")
    // Returns whatever withRobot gives back; callers must use that result rather than the entity
    // they passed in.
    def set(entity:WaitTaskCancelQuery, value:V):WaitTaskCancelQuery = entity.withRobot(value)
  }

  /**
   * Both namekey and robot are listed, so code that walks the fields sees the key as well as the
   * value column.
   */
  override def fields: Set[FieldDefinition] = Set(Namekey, Robot)

  // CRUD
  // ------------------------------------------------------
  override val crud = new WaitTaskCancelQueryCRUD

  // REST API
  // ------------------------------------------------------
  override val rest = new WaitTaskCancelAdHoc

  // IO API
  // ------------------------------------------------------
  override val io = new WaitTaskCancelQueryIO

  // MQ API
  // ------------------------------------------------------
  override val mq = new WaitTaskCancelQueryMQ

  // Bus API
  // ------------------------------------------------------
  override val supportedCommands = Set[EventBusMessageID](
  )

  // registered once all members above are set
  EntityDefinition.register(this)
}

/**
 * This object is the only filter that the read and delete matches below accept, so it stands for
 * lookup by namekey.
 */
object WaitTaskCancelQueryEntity_NamekeyFilter extends EntityFilter[WaitTaskCancelQuery]
/**
 * Mixing this in gives an entity its definition without passing WaitTaskCancelQueryDef around.
 */
trait WaitTaskCancelQueryEntity extends Defined[WaitTaskCancelQuery] { override val definition = WaitTaskCancelQueryDef }

// ======================================================
// CRUD
// ======================================================

// CRUD operations
// ------------------------------------------------------
class WaitTaskCancelQueryCRUD extends CRUD[WaitTaskCancelQuery] with DefaultInstrumented {
  override val entityDefinition = WaitTaskCancelQueryDef

  /**
   * Most meters are marked once per call; the multi-row meters are marked with the batch size
   * instead.
   */
  private val readMeter = metrics.meter("read-meter")
  private val createMeter = metrics.meter("create-meter")
  private val updateMeter = metrics.meter("update-meter")
  private val upsertMeter = metrics.meter("upsert-meter")
  private val updateMultiMeter = metrics.meter("updateMulti-meter")
  private val upsertMultiMeter = metrics.meter("upsertMulti-meter")
  private val createMultiMeter = metrics.meter("createMulti-meter")
  private val deleteMeter = metrics.meter("delete-meter")
  
  // CRUD Read
  // ------------------------------------------------------
  private val readTimer = metrics.timer("read-timer")
  /**
   * Returns the first row of the filtered read, so an unknown namekey gives None rather than a
   * failure.
   */
  override protected def internalRead(namekey:String)(implicit ec: ExecutionContext): Future[Option[WaitTaskCancelQuery]] = internalRead(WaitTaskCancelQueryEntity_NamekeyFilter, namekey) map { _.headOption }
  /**
   * The try/catch turns a synchronous throw, for example while obtaining the context, into a
   * failed Future. The meter is marked before timing starts, so failed reads are counted too.
   */
  override protected def internalRead(key:EntityFilter[WaitTaskCancelQuery], keyValue:String)(implicit ec: ExecutionContext): Future[List[WaitTaskCancelQuery]] = try { lazy val ctx = context; import ctx._; readMeter.mark(); readTimer.timeFuture  {
    key match {
      case WaitTaskCancelQueryEntity_NamekeyFilter => {
        
        // lift sends keyValue as a bound parameter, not as text spliced into the query.
        ctx.run(quote { query[WaitTaskCancelQuery].filter(s => s.namekey == lift(keyValue)) })
        
      }
      // Any filter other than the namekey one fails here instead of falling back to a full read.
      case _ => Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by WaitTaskCancelQuery entity"))
    }
  }} catch { case exc: Throwable => Future.failed(exc) }
  
  /**
   * This read has no meter or timer, unlike the keyed read.
   */
  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[WaitTaskCancelQuery]] = try {
    lazy val ctx = context
    import ctx._
    
    ctx.run(quote { query[WaitTaskCancelQuery] })
    
  } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalPoll(since:Timestamp, by:Timestamp)(implicit ec: ExecutionContext): Future[List[WaitTaskCancelQuery]] = try {
    lazy val ctx = context
    import ctx._
    
    ctx.run(quote { query[WaitTaskCancelQuery] })
    
  } catch { case exc: Throwable => Future.failed(exc) }
  
  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[WaitTaskCancelQuery]] = try {
    lazy val ctx = context
    import ctx._
    
    ctx.run(quote { query[WaitTaskCancelQuery] })
    
  } catch { case exc: Throwable => Future.failed(exc) }

  // CRUD Insert/Update
  // ------------------------------------------------------
  private val createTimer = metrics.timer("create-timer")
  private val updateTimer = metrics.timer("update-timer")
  private val upsertTimer = metrics.timer("upsert-timer")
  /**
   * (true,false) forces an insert and (false,true) forces an update; both true or both false take
   * the upsert path.
   */
  override protected def internalCreateOrUpdate(entity: WaitTaskCancelQuery, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = try { 
    lazy val ctx = context
    import ctx._
    // Named dao so the quoted queries can read its fields through lift.
    val dao = entity
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        createMeter.mark()
        createTimer.timeFuture  {
          
          // Succeeds only when exactly one row was inserted; any other count makes collect fail
          // the Future with NoSuchElementException.
          ctx.run(quote { query[WaitTaskCancelQuery].insert(_.namekey -> lift(dao.namekey), _.robot -> lift(dao.robot))  }).collect({ case 1L => Right(Done) })
          
        }
      case (false, true) =>
        updateMeter.mark()
        updateTimer.timeFuture  {
          
          // If no row has this namekey the count is 0, collect does not match, and the Future
          // fails.
          ctx.run(quote { query[WaitTaskCancelQuery].filter(s => s.namekey == lift(dao.namekey)).update(_.robot -> lift(dao.robot))  }).collect({ case 1L => Left(Done) })
          
        }
      case (_, _) =>
        upsertMeter.mark()
        upsertTimer.timeFuture  {
          
          // Tries the update first and falls back to an insert when it fails for any reason. For
          // an absent namekey the update count is 0, collect fails, and the insert returns
          // Right(Done). If the insert also fails, the Future carries the insert's error.
          ctx.run(quote { query[WaitTaskCancelQuery].filter(s => s.namekey == lift(dao.namekey)).update(_.robot -> lift(dao.robot))  }).collect({ case 1L => Left(Done) }).recoverWith { case _ => 
            ctx.run(quote { query[WaitTaskCancelQuery].insert(_.namekey -> lift(dao.namekey), _.robot -> lift(dao.robot))  }).collect({ case 1L => Right(Done) })
          }
          
        }
      }
    } catch { case exc: Throwable => Future.failed(exc) }

  // CRUD Insert/Update multiple
  // ------------------------------------------------------
  private val updateMultiTimer = metrics.timer("updateMulti-timer")
  private val upsertMultiTimer = metrics.timer("upsertMulti-timer")
  private val createMultiTimer = metrics.timer("createMulti-timer")
  /**
   * Same mode choice and Either meaning as the single-row method, applied to a batch.
   */
  override protected def internalCreateOrUpdateMultiple(entities: List[WaitTaskCancelQuery], enforceCreate: Boolean, enforceUpdate: Boolean, parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = try { 
    lazy val ctx = context
    import ctx._
    val daos = entities
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        // Marked by the number of entities, so a batch of 3 adds 3 to the meter.
        createMultiMeter.mark(entities.size)
        createMultiTimer.timeFuture  {
          
          // The batch gives one count per entity, and success requires the counts to add up to the
          // list size. For three entities, [1,1,1] sums to 3 and yields Right(Done), while [1,0,1]
          // sums to 2 and fails.
          ctx.run(quote { liftQuery(daos).foreach(value => query[WaitTaskCancelQuery].insert(_.namekey -> value.namekey, _.robot -> value.robot))  }).collect({case results: List[Long] if results.sum == results.size => Right(Done)})
          
        }
      case (false, true) =>
        updateMultiMeter.mark(entities.size)
        updateMultiTimer.timeFuture  {
          
          // A batch where any namekey matches no row sums below the list size and fails with no
          // fallback.
          ctx.run(quote { liftQuery(daos).foreach(value => query[WaitTaskCancelQuery].filter(s => s.namekey == value.namekey).update(_.robot -> value.robot))  }).collect({case results: List[Long] if results.sum == results.size => Left(Done)})
          
        }
      case (_, _) =>
        upsertMultiMeter.mark(entities.size)
        upsertMultiTimer.timeFuture  {
          
          // If any entity in the batch matched no row, the fallback inserts only the entities whose
          // update count is 0.
          val f = ctx.run(quote { liftQuery(daos).foreach(value => query[WaitTaskCancelQuery].filter(s => s.namekey == value.namekey).update(_.robot -> value.robot))  })
          // Because f is reused, the recovery reads the same counts without running the update
          // again; if the update itself failed, f.flatMap fails with that error as well.
          f.collect({case results: List[Long] if results.sum == results.size => Left(Done)}).recoverWith { case _ => f.flatMap { counts =>
            // Pairs each entity with its count by position. For [a,b,c] with counts [1,0,1],
            // missing becomes [b].
            val missing = daos.zip(counts).collect { case (d, 0L) => d }
          // Inserts only the missing entities. In the example, b's single insert counts [1], which
          // sums to the size 1 and gives Right(Done) even though a and c were updates.
          ctx.run(quote { liftQuery(missing).foreach(value => query[WaitTaskCancelQuery].insert(_.namekey -> value.namekey, _.robot -> value.robot))  }).collect({case results: List[Long] if results.sum == results.size => Right(Done)})
            }
                                                         }
          
        }
      }
    } catch { case exc: Throwable => Future.failed(exc) }

  // CRUD Delete
  // ------------------------------------------------------
  private val deleteTimer = metrics.timer("delete-timer")
  /**
   * Deletes by namekey through the filter form, which also does the metering.
   */
  override protected def internalDelete(namekey:String)(implicit ec: ExecutionContext): Future[Done] = internalDelete(WaitTaskCancelQueryEntity_NamekeyFilter, namekey)
  override protected def internalDelete(key:EntityFilter[WaitTaskCancelQuery], keyValue:String)(implicit ec: ExecutionContext): Future[Done] = try { lazy val ctx = context; import ctx._; deleteMeter.mark(); deleteTimer.timeFuture  {
    key match {
      case WaitTaskCancelQueryEntity_NamekeyFilter => {
        
        // Expects exactly one deleted row; deleting a namekey that does not exist fails the Future
        // rather than returning Done.
        ctx.run(quote { query[WaitTaskCancelQuery].filter(s => s.namekey == lift(keyValue)).delete  }).collect({ case 1L => Done })
        
      }
      // Other filters fail instead of deleting anything.
      case _ => Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by WaitTaskCancelQuery entity"))
    }
  }} catch { case exc: Throwable => Future.failed(exc) }
  
  // CRUD Delete All
  // ------------------------------------------------------
  def truncateTable(implicit ec: ExecutionContext): Future[Done] = try { lazy val ctx = context; import ctx._; deleteMeter.mark(); deleteTimer.timeFuture  {
    
    // The always-true filter deletes every row. The row count is discarded, so an empty table
    // still gives Done, and the call is recorded on the same meter and timer as single deletes.
    ctx.run(quote { query[WaitTaskCancelQuery].filter(s => true).delete  }).map(_ => Done)
    
  }} catch { case exc: Throwable => Future.failed(exc) }
}


// ======================================================
// DAO
// ======================================================

/** Data access class */
final case class WaitTaskCancelQuery_(namekey: java.lang.String, robot: java.lang.String) 
/** Data access class */ 
final case class WaitTaskCancelQuery__(namekey: java.lang.String, robot: java.lang.String)

// ======================================================
// IO
// ======================================================

// IO operations
// ------------------------------------------------------
class WaitTaskCancelQueryIO extends IO[WaitTaskCancelQuery] {
  /**
   * Only supplies the definition; the IO behaviour itself comes from the parent class.
   */
  override protected val entityDefinition = WaitTaskCancelQueryDef
}

// ======================================================
// MQ
// ======================================================

// MQ operations
// ------------------------------------------------------
class WaitTaskCancelQueryMQ extends MQ[WaitTaskCancelQueryP, WaitTaskCancelQuery] {
  override protected val entityDefinition = WaitTaskCancelQueryDef
  /**
   * WaitTaskCancelQueryP is the public message form that MQ is typed on, alongside the stored
   * entity.
   */
  override protected val publicEntityCompanion = WaitTaskCancelQueryP
  /**
   * This converter translates between the public form and the stored entity.
   */
  override protected val entityConverter = WaitTaskCancelRestConverter
}
