/*
 * Stores DataStoreValueHistoryInternal rows keyed by namekey through Quill queries. Most
 * operations record a meter mark and time their Future. Reads and deletes accept only the namekey
 * filter, and any other filter yields a failed Future. Writes choose create, update or upsert from
 * the two enforce flags; an upsert runs the update first and falls back to an insert when the row
 * counts show nothing changed. Polling returns the rows whose upd falls in a window, ordered by
 * upd, and synchronous throws are returned as failed Futures.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils.{BaseEntity, EntityFilter}
import scala.concurrent.{ExecutionContext, Future}

import nl.grons.metrics4.scala.DefaultInstrumented

class DataStoreValueHistoryInternalCRUD extends CRUD[DataStoreValueHistoryInternal] with DefaultInstrumented {
  override val entityDefinition = DataStoreValueHistoryInternalDef

  /**
   * Meters count calls per operation, and the multi meters advance by the number of entities, so a
   * batch of 5 adds 5. truncateTable shares the delete meter and timer with single-row deletes.
   */
  private val readMeter        = metrics.meter("read-meter")
  private val createMeter      = metrics.meter("create-meter")
  private val updateMeter      = metrics.meter("update-meter")
  private val upsertMeter      = metrics.meter("upsert-meter")
  private val updateMultiMeter = metrics.meter("updateMulti-meter")
  private val upsertMultiMeter = metrics.meter("upsertMulti-meter")
  private val createMultiMeter = metrics.meter("createMulti-meter")
  private val deleteMeter      = metrics.meter("delete-meter")

  private val readTimer        = metrics.timer("read-timer")
  private val createTimer      = metrics.timer("create-timer")
  private val updateTimer      = metrics.timer("update-timer")
  private val upsertTimer      = metrics.timer("upsert-timer")
  private val updateMultiTimer = metrics.timer("updateMulti-timer")
  private val upsertMultiTimer = metrics.timer("upsertMulti-timer")
  private val createMultiTimer = metrics.timer("createMulti-timer")
  private val deleteTimer      = metrics.timer("delete-timer")

  /**
   * Deletes every row through an always-true filter and maps the affected count to Done, so it
   * succeeds whether the table held zero rows or many.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] =
    try {
      lazy val ctx = context
      import ctx._

      deleteMeter.mark()
      val f = ctx.run(quote {
        query[DataStoreValueHistoryInternal].filter(s => true).delete
      }) map { _ =>
        Done
      }
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  /**
   * Goes through the filter overload and keeps the first match, so no matching row gives None.
   */
  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[DataStoreValueHistoryInternal]] =
    internalRead(DataStoreValueHistoryInternalEntity_NamekeyFilter, namekey).map(_.headOption)

  override protected def internalRead(key: EntityFilter[DataStoreValueHistoryInternal],
                                      keyValue: String)(implicit ec: ExecutionContext): Future[List[DataStoreValueHistoryInternal]] =
    try {
      lazy val ctx = context
      import ctx._

      readMeter.mark()
      // Only the namekey filter is turned into a query; any other filter fails the Future with
      // UnsupportedOperationException and no query runs.
      val f = key match {
        case DataStoreValueHistoryInternalEntity_NamekeyFilter =>
          ctx.run(quote {
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == lift(keyValue))
          })
        case _ =>
          Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by DataStoreValueHistoryInternal entity"))
      }
      readTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[DataStoreValueHistoryInternal]] =
    try {
      lazy val ctx = context
      import ctx._

      ctx.run(quote {
        // ascNullsFirst places rows whose upd is null ahead of all timestamped rows.
        query[DataStoreValueHistoryInternal].sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[DataStoreValueHistoryInternal]] =
    try {
      lazy val ctx = context
      import ctx._

      ctx.run(quote {
        // The window is open at since and closed at by. With since 10 and by 20, a row at upd 10
        // is excluded and a row at 20 is included, so chained polls that pass one call's by as the
        // next call's since neither repeat nor skip a row. The bounds are written as raw SQL
        // through infix.
        query[DataStoreValueHistoryInternal]
          .filter(x => infix"${x.upd} > ${lift(since)} and ${x.upd} <= ${lift(by)}".as[Boolean])
          .sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[DataStoreValueHistoryInternal]] =
    try {
      lazy val ctx = context
      import ctx._

      // Returns every row in upd order, the same query as internalReadAll.
      ctx.run(quote {
        query[DataStoreValueHistoryInternal].sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  // Right(Done) means a row was created, Left(Done) means a row was updated
  override protected def internalCreateOrUpdate(
      entity: DataStoreValueHistoryInternal,
      enforceCreate: Boolean,
      enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    // The jdbc run executes inside this try, so a database exception thrown there comes back as a
    // failed Future and does not escape to the caller.
    try {
      lazy val ctx = jdbcContext
      import ctx._

      // The pair (true, false) creates and (false, true) updates; both true or both false upsert.
      val dao = entity
      (enforceCreate, enforceUpdate) match {
        case (true, false) =>
          createMeter.mark()
          val f = ctx.run(quote {
            // On a namekey conflict the insert overwrites value and upd with the incoming ones, so
            // creating an existing key does not fail.
            query[DataStoreValueHistoryInternal]
              .insert(lift(dao))
              .onConflictUpdate(_.namekey)(
                (t, e) => t.value -> e.value,
                (t, e) => t.upd   -> e.upd
              )
          })
          // The plain count is wrapped in a Future so that collect and the timer can apply. Any
          // count other than 1 fails the Future with NoSuchElementException.
          createTimer.timeFuture(Future(f).collect { case 1L => Right(Done) })

        case (false, true) =>
          updateMeter.mark()
          val f = ctx.run(quote {
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == lift(dao.namekey)).update(_.value -> lift(dao.value), _.upd -> lift(dao.upd))
          })
          // Updating a namekey that has no row returns 0, which collect turns into a failed Future
          // instead of Left(Done).
          updateTimer.timeFuture(Future(f).collect { case 1L => Left(Done) })
        case _ =>
          upsertMeter.mark()
          // Update first; insert when no row was updated
          val f = ctx.run(quote {
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == lift(dao.namekey)).update(_.value -> lift(dao.value), _.upd -> lift(dao.upd))
          })
          upsertTimer.timeFuture(
            Future(f).collect {
                case 1L => Left(Done)
              }
              .recover {
                // Reached when the update count was not 1, for example 0 for an unknown namekey.
                // The insert must then report exactly 1; otherwise the match throws MatchError and
                // the Future fails.
                case _: Throwable =>
                  ctx.run(quote {
                    query[DataStoreValueHistoryInternal].insert(lift(dao))
                  }) match {
                    case 1L => Right(Done)
                  }
              }
          )
      }
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  override protected def internalCreateOrUpdateMultiple(
      entities: List[DataStoreValueHistoryInternal],
      enforceCreate: Boolean,
      enforceUpdate: Boolean,
      parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    try {
      lazy val ctx = jdbcContext
      import ctx._

      val daos = entities
      (enforceCreate, enforceUpdate) match {
        case (true, false) =>
          createMultiMeter.mark(entities.size)
          val f = ctx.run(liftQuery(daos).foreach(e => query[DataStoreValueHistoryInternal].insert(e)))
          // The batch holds one count per entity, and the create succeeds only when the counts sum
          // to the list size. An empty count list gives 0 equal to 0 and succeeds.
          createMultiTimer.timeFuture(Future(f).collect { case list if list.sum == list.size => Right(Done) })
        case (false, true) =>
          updateMultiMeter.mark(entities.size)
          val f = ctx.run(liftQuery(daos).foreach(e =>
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == e.namekey).update(_.value -> e.value, _.upd -> e.upd)))
          updateMultiTimer.timeFuture(Future(f).collect { case list if list.sum == list.size => Left(Done) })
        case _ =>
          upsertMultiMeter.mark(entities.size)
          // Update first; insert the entities whose update did not affect a row
          val f = ctx.run(liftQuery(daos).foreach(e =>
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == e.namekey).update(_.value -> e.value, _.upd -> e.upd)))
          upsertMultiTimer.timeFuture(
            Future(f).collect {
                // Counts [1,0,1] for three entities sum to 2, not 3, so the entities whose count is
                // 0 go to the insert below.
                case list if list.sum == list.size => Left(Done)
              }
              .recover {
                case _: Throwable =>
                  // Pairs each entity with its own update count and keeps those whose count is 0.
                  // Entities a, b, c with counts 1, 0, 1 leave only b to insert.
                  val missing = daos.zip(f).collect { case (e, 0L) => e }
                  // Each entity in the inserted subset must report one row; otherwise the match
                  // fails the Future.
                  ctx.run(liftQuery(missing).foreach(e => query[DataStoreValueHistoryInternal].insert(e))) match {
                    case list if list.sum == list.size => Right(Done)
                  }
              }
          )
      }
    } catch {
      case exc: Throwable => Future.failed(exc)
    }

  /**
   * Delegates with the namekey filter.
   */
  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] = internalDelete(DataStoreValueHistoryInternalEntity_NamekeyFilter, namekey)

  override protected def internalDelete(key: EntityFilter[DataStoreValueHistoryInternal], keyValue: String)(implicit ec: ExecutionContext): Future[Done] =
    try {
      lazy val ctx = context
      import ctx._

      deleteMeter.mark()
      val f = key match {
        case DataStoreValueHistoryInternalEntity_NamekeyFilter =>
          ctx.run(quote {
            query[DataStoreValueHistoryInternal].filter(s => s.namekey == lift(keyValue)).delete
          }) collect {
            case 1L => Done
          }
        case _ =>
          Future.failed(new UnsupportedOperationException(
            s"Delete($key, $keyValue) is not supported by DataStoreValueHistoryInternal entity"
          ))
      }
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
}
