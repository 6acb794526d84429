/*
 * Describes the WaitTaskStateQuery entity to the framework and stores it in one table keyed by
 * namekey. WaitTaskStateQueryDef ties together the field setters and the CRUD, IO, MQ and REST
 * handlers, and registers itself when first initialised. WaitTaskStateQueryCRUD turns each read,
 * write and delete into a Quill query run on the shared context. It marks a meter and times the
 * Future, and turns any synchronous exception into a failed Future. Writes report Left(Done) for
 * an update and Right(Done) for an insert, and a row count other than the expected one fails the
 * Future.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia._
import com.cyvovel.mia.eventbus._
import com.cyvovel.mia.messaging._
import com.cyvovel.mia.networking._
import com.cyvovel.mia.persistence._
import com.cyvovel.mia.utils._
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.concurrent._
import scala.reflect.{ClassTag, classTag}

/**
 * The register call at the end of the body runs when this object is first accessed, so the
 * definition is registered from that point on.
 */
object WaitTaskStateQueryDef extends EntityDefinition[WaitTaskStateQuery] {
  override def tag: ClassTag[WaitTaskStateQuery] = classTag[WaitTaskStateQuery]
  override def companion: WaitTaskStateQuery.type = WaitTaskStateQuery

  override def categoryID: NameKeyID with EventBusEntityID =
    EventBusEntityID(EventBusEntityID.EntityCategory, "WaitTaskStateQuery")

  /**
   * The field definition for code takes its descriptor from the entity's Java descriptor by field
   * name, and set returns whatever withCode gives back.
   */
  val Code = new SimpleFieldDefinition {
    type V = Int
    val vtag = classTag[V]
    val descriptor = companion.javaDescriptor.findFieldByName("code")
    def set(entity: WaitTaskStateQuery, value: _root_.scala.Int): WaitTaskStateQuery =
      entity.withCode(value)
  }
  val Description = new SimpleFieldDefinition {
    type V = String
    val vtag = classTag[V]
    val descriptor = companion.javaDescriptor.findFieldByName("description")
    def set(entity: WaitTaskStateQuery, value: _root_.scala.Predef.String): WaitTaskStateQuery =
      entity.withDescription(value)
  }
  /**
   * Namekey is not defined in this object and comes from the inherited definition; together with
   * Code and Description it names the three columns the CRUD writes.
   */
  override def fields: Set[FieldDefinition] = Set(Namekey, Code, Description)

  override val crud = new WaitTaskStateQueryCRUD
  override val rest = new WaitTaskStateAdHoc
  override val io = new WaitTaskStateQueryIO
  override val mq = new WaitTaskStateQueryMQ

  /**
   * Empty, so this entity accepts no event bus commands.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set()

  EntityDefinition.register(this)
}

/**
 * A marker object: read and delete match on this exact value and fail with
 * UnsupportedOperationException for any other filter.
 */
object WaitTaskStateQueryEntity_NamekeyFilter extends EntityFilter[WaitTaskStateQuery]

trait WaitTaskStateQueryEntity extends Defined[WaitTaskStateQuery] {
  override val definition = WaitTaskStateQueryDef
}

class WaitTaskStateQueryCRUD extends CRUD[WaitTaskStateQuery] with DefaultInstrumented {
  override val entityDefinition = WaitTaskStateQueryDef

  /**
   * There is one meter and one timer per operation; the multi-row meters are marked with the batch
   * size, the single-row ones once per call.
   */
  private val readMeter = metrics.meter("read-meter")
  private val createMeter = metrics.meter("create-meter")
  private val updateMeter = metrics.meter("update-meter")
  private val upsertMeter = metrics.meter("upsert-meter")
  private val updateMultiMeter = metrics.meter("updateMulti-meter")
  private val upsertMultiMeter = metrics.meter("upsertMulti-meter")
  private val createMultiMeter = metrics.meter("createMulti-meter")
  private val deleteMeter = metrics.meter("delete-meter")

  private val readTimer = metrics.timer("read-timer")
  private val createTimer = metrics.timer("create-timer")
  private val updateTimer = metrics.timer("update-timer")
  private val upsertTimer = metrics.timer("upsert-timer")
  private val updateMultiTimer = metrics.timer("updateMulti-timer")
  private val upsertMultiTimer = metrics.timer("upsertMulti-timer")
  private val createMultiTimer = metrics.timer("createMulti-timer")
  private val deleteTimer = metrics.timer("delete-timer")

  /**
   * Goes through the filter overload and keeps only the first matching row, so an unknown namekey
   * yields None.
   */
  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext) =
    internalRead(WaitTaskStateQueryEntity_NamekeyFilter, namekey).map { _.headOption }
  override protected def internalRead(key: EntityFilter[WaitTaskStateQuery], keyValue: String)(
    implicit
    ec: ExecutionContext
  ) =
    // The try turns an exception thrown while getting the lazy context or building the query into
    // a failed Future instead of a thrown one.
    try {
      lazy val ctx = context
      readMeter.mark(); readTimer.timeFuture {
        key match {
          case WaitTaskStateQueryEntity_NamekeyFilter =>
            import ctx._
            ctx.run {
              query[WaitTaskStateQuery].filter { s =>
                s.namekey == lift(keyValue)
              }
            }
          case _ =>
            Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by WaitTaskStateQuery entity"))
        }
      }
    } catch { case exc: Throwable => Future.failed(exc) }
  /**
   * Returns every row with no filter and is not metered or timed.
   */
  override protected def internalReadAll()(implicit ec: ExecutionContext) =
    try { lazy val ctx = context; import ctx._; ctx.run { query[WaitTaskStateQuery] } } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * The query uses neither since nor by, so it returns every row; internalAckPoll runs the same
   * query.
   */
  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext) =
    try { lazy val ctx = context; import ctx._; ctx.run { query[WaitTaskStateQuery] } } catch { case exc: Throwable => Future.failed(exc) }
  override protected def internalAckPoll(implicit ec: ExecutionContext) =
    try { lazy val ctx = context; import ctx._; ctx.run { query[WaitTaskStateQuery] } } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * enforceCreate alone inserts and enforceUpdate alone updates; both true or both false fall
   * through to the upsert branch.
   */
  override protected def internalCreateOrUpdate(entity: WaitTaskStateQuery, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    try {
      lazy val ctx = context
      val dao = entity
      import ctx._
      (enforceCreate, enforceUpdate) match {
        case (true, false) =>
          // collect keeps only a count of one; any other count fails the Future with
          // NoSuchElementException.
          createMeter.mark(); createTimer.timeFuture {
            ctx
              .run {
                query[WaitTaskStateQuery]
                  .insert(
                    _.namekey -> lift(dao.namekey),
                    _.code -> lift(dao.code),
                    _.description -> lift(dao.description)
                  )
              }.collect { case 1 => Right(Done) }
          }
        // An update that matches no row gives count 0, and collect then fails the Future; this
        // branch never inserts.
        case (false, true) =>
          updateMeter.mark(); updateTimer.timeFuture {
            ctx
              .run {
                query[WaitTaskStateQuery]
                  .filter(_.namekey == lift(dao.namekey))
                  .update(
                    _.code -> lift(dao.code),
                    _.description -> lift(dao.description)
                  )
              }.collect { case 1 => Left(Done) }
          }
        case _ =>
          // update first; insert when the update did not hit exactly one row
          upsertMeter.mark(); upsertTimer.timeFuture {
            ctx
              .run {
                query[WaitTaskStateQuery]
                  .filter(_.namekey == lift(dao.namekey))
                  .update(
                    _.code -> lift(dao.code),
                    _.description -> lift(dao.description)
                  )
              }.collect { case 1 => Left(Done) }.recoverWith {
                // Catches both a database error and the NoSuchElementException from collect. For
                // example, with namekey absent, the update count is 0, so the insert runs and
                // yields Right(Done).
                case _: Throwable =>
                  ctx
                    .run {
                      query[WaitTaskStateQuery]
                        .insert(
                          _.namekey -> lift(dao.namekey),
                          _.code -> lift(dao.code),
                          _.description -> lift(dao.description)
                        )
                    }.collect { case 1 => Right(Done) }
              }
          }
      }
    } catch { case exc: Throwable => Future.failed(exc) }
  /**
   * Each branch runs a single batch action built with liftQuery; the result holds one row count
   * per entity, in list order.
   */
  override protected def internalCreateOrUpdateMultiple(
    entities: List[WaitTaskStateQuery],
    enforceCreate: Boolean,
    enforceUpdate: Boolean,
    parentEntity: Option[_ <: BaseEntity[_]] = None
  )(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    try {
      lazy val ctx = context
      val daos = entities
      import ctx._
      (enforceCreate, enforceUpdate) match {
        case (true, false) =>
          // Success needs the counts to sum to the list size. For three entities, List(1,1,1)
          // passes, while List(1,0,1) fails the Future with NoSuchElementException.
          createMultiMeter.mark(entities.size); createMultiTimer.timeFuture {
            ctx
              .run {
                liftQuery(daos).foreach { d =>
                  query[WaitTaskStateQuery]
                    .insert(
                      _.namekey -> d.namekey,
                      _.code -> d.code,
                      _.description -> d.description
                    )
                }
              }.collect { case xs if xs.sum == xs.size => Right(Done) }
          }
        case (false, true) =>
          updateMultiMeter.mark(entities.size); updateMultiTimer.timeFuture {
            ctx
              .run {
                liftQuery(daos).foreach { d =>
                  query[WaitTaskStateQuery]
                    .filter(_.namekey == d.namekey)
                    .update(
                      _.code -> d.code,
                      _.description -> d.description
                    )
                }
              }.collect { case xs if xs.sum == xs.size => Left(Done) }
          }
        case _ =>
          // update first; insert the rows that were not updated
          upsertMultiMeter.mark(entities.size); upsertMultiTimer.timeFuture {
            ctx
              .run {
                liftQuery(daos).foreach { d =>
                  query[WaitTaskStateQuery]
                    .filter(_.namekey == d.namekey)
                    .update(
                      _.code -> d.code,
                      _.description -> d.description
                    )
                }
              }.flatMap[Either[Done, Done]] {
                // Every update hit a row, so the result is Left(Done) and no insert runs.
                case xs if xs.sum == xs.size => Future.successful(Left(Done))
                case xs =>
                  // Pairs entities with their counts by position and keeps those whose update
                  // touched no row; counts List(1,0,1) select only the second entity.
                  val missing = daos.zip(xs).collect { case (d, n) if n == 0 => d }
                  // Gives Right(Done) once all missing rows are inserted, even though the other
                  // rows were updated, and fails if any insert count is off.
                  ctx
                    .run {
                      liftQuery(missing).foreach { d =>
                        query[WaitTaskStateQuery]
                          .insert(
                            _.namekey -> d.namekey,
                            _.code -> d.code,
                            _.description -> d.description
                          )
                      }
                    }.collect { case ys if ys.sum == ys.size => Right(Done) }
              }
          }
      }
    } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * Delegates to the filter overload, using the namekey filter.
   */
  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] =
    internalDelete(WaitTaskStateQueryEntity_NamekeyFilter, namekey)
  override protected def internalDelete(key: EntityFilter[WaitTaskStateQuery], keyValue: String)(
    implicit
    ec: ExecutionContext
  ): Future[Done] =
    try {
      lazy val ctx = context
      deleteMeter.mark(); deleteTimer.timeFuture {
        key match {
          case WaitTaskStateQueryEntity_NamekeyFilter =>
            import ctx._
            // collect fails the Future unless exactly one row was deleted, so deleting an unknown
            // namekey fails with NoSuchElementException.
            ctx.run {
                query[WaitTaskStateQuery]
                  .filter(s => s.namekey == lift(keyValue))
                  .delete
              }
              .collect { case 1 => Done }
          case _ =>
            Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by WaitTaskStateQuery entity"))
        }
      }
    } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * Deletes every row through an always-true filter and is counted under the delete meter and
   * timer. It discards the row count, so it also succeeds on an empty table.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] =
    try { lazy val ctx = context; import ctx._; deleteMeter.mark(); deleteTimer.timeFuture { ctx.run { query[WaitTaskStateQuery].filter(s => true).delete }.map { _ => Done } } } catch { case exc: Throwable => Future.failed(exc) }
}

import io.circe.generic.auto._

/**
 * Binds the generic IO behaviour to this definition; the circe auto-derivation import above is in
 * scope from here on.
 */
class WaitTaskStateQueryIO extends IO[WaitTaskStateQuery] {
  override protected val entityDefinition = WaitTaskStateQueryDef
}
final case class WaitTaskStateQuery_(namekey: String, code: Int, description: String)
final case class WaitTaskStateQuery__(namekey: String, code: Int, description: String)

/**
 * The same type serves as both type parameters, and the companion is supplied for the published
 * side.
 */
class WaitTaskStateQueryMQ extends MQ[WaitTaskStateQuery, WaitTaskStateQuery] {
  override protected val entityDefinition = WaitTaskStateQueryDef
  override protected val publicEntityCompanion = WaitTaskStateQuery
}
