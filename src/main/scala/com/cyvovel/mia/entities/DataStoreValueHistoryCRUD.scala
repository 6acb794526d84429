/*
 * Persists DataStoreValueHistory rows keyed by namekey through the Quill context inherited from
 * CRUD, implementing the base class's protected read, poll, write and delete hooks plus a
 * table-wide truncate. Each query method builds a quoted query, runs it asynchronously and turns
 * any exception thrown while building it into a failed Future, so errors reach callers only
 * through the Future. Writes return Right(Done) when the path taken inserts a row and Left(Done)
 * when it updates one. Expected row counts are enforced with Future.collect, which fails the
 * Future with NoSuchElementException when the count does not match. Keyed reads, writes, deletes
 * and the truncate mark a meter and time their Future with the matching timer.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils.BaseEntity
import com.cyvovel.mia.utils.EntityFilter
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.concurrent.ExecutionContext
import scala.concurrent.Future

class DataStoreValueHistoryCRUD extends CRUD[DataStoreValueHistory] with DefaultInstrumented {

  override val entityDefinition = DataStoreValueHistoryDef

  /**
   * Meters are marked before the query runs, so they count attempts, including ones that later
   * fail; the multi meters count entities rather than calls.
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
   * Removes every row: the always-true filter lets Quill emit a DELETE over the whole table, and
   * the result is recorded under the same delete meter and timer as single-row deletes.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] = try {
    // Taking the context inside the try means a failure to obtain it also becomes a failed Future;
    // the import brings run, quote, query and lift into scope.
    lazy val ctx = context
    import ctx._
    deleteMeter.mark()
    val f = run(quote {
      query[DataStoreValueHistory].filter(s => true).delete
    }).map(_ => Done)
    deleteTimer.timeFuture(f)
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[DataStoreValueHistory]] = {
    // Keeps only the first match, so zero rows give None.
    internalRead(DataStoreValueHistoryEntity_NamekeyFilter, namekey).map(_.headOption)
  }

  override protected def internalRead(key: EntityFilter[DataStoreValueHistory], keyValue: String)
                                     (implicit ec: ExecutionContext): Future[List[DataStoreValueHistory]] = try {
    lazy val ctx = context
    import ctx._
    readMeter.mark()
    val f = key match {
      case DataStoreValueHistoryEntity_NamekeyFilter =>
        run(
          quote {
            query[DataStoreValueHistory].filter(s => s.namekey == lift(keyValue))
          }
        )
      // Any filter other than the namekey filter is rejected as a failed Future, not a thrown
      // exception.
      case _ => Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by DataStoreValueHistory entity"))
    }
    readTimer.timeFuture(f)
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[DataStoreValueHistory]] = try {
    lazy val ctx = context
    import ctx._
    run(quote {
      query[DataStoreValueHistory].sortBy(_.upd)
    })
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[DataStoreValueHistory]] = try {
    lazy val ctx = context
    import ctx._
    // rows updated in the half-open interval (since, by]
    run(quote {
      // Example: with since = t1 and by = t2, a row whose upd equals t1 is excluded and one equal
      // to t2 is included, so if each call's by becomes the next call's since, a row on the
      // boundary is returned exactly once.
      query[DataStoreValueHistory]
        .filter(e => infix"${e.upd} > ${lift(since)} and ${e.upd} <= ${lift(by)}".as[Boolean])
        .sortBy(_.upd)
    })
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[DataStoreValueHistory]] = try {
    lazy val ctx = context
    import ctx._
    run(quote {
      query[DataStoreValueHistory].sortBy(_.upd)
    })
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalCreateOrUpdate(entity: DataStoreValueHistory,
                                                enforceCreate: Boolean,
                                                enforceUpdate: Boolean)
                                               (implicit ec: ExecutionContext): Future[Either[Done, Done]] = try {
    lazy val ctx = context
    import ctx._
    val dao = entity
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        createMeter.mark()
        val f = run(quote {
          // Not a strict insert: a conflict on namekey overwrites itemName, value and upd with the
          // incoming row, and either outcome yields Right(Done) only when the driver reports 1
          // affected row.
          query[DataStoreValueHistory].insert(lift(dao)).onConflictUpdate(_.namekey)(
            (t, e) => t.itemName -> e.itemName,
            (t, e) => t.value -> e.value,
            (t, e) => t.upd -> e.upd
          )
        })
        createTimer.timeFuture(f.collect {
          case 1L => Right(Done)
        })

      case (false, true) =>
        updateMeter.mark()
        val f = run(quote {
          // A missing namekey updates 0 rows, and collect then fails the Future rather than
          // inserting.
          query[DataStoreValueHistory].filter(s => s.namekey == lift(dao.namekey)).update(
            _.itemName -> lift(dao.itemName),
            _.value -> lift(dao.value),
            _.upd -> lift(dao.upd)
          )
        })
        updateTimer.timeFuture(f.collect {
          case 1L => Left(Done)
        })

      case _ =>
        upsertMeter.mark()
        val f = run(quote {
          query[DataStoreValueHistory].filter(s => s.namekey == lift(dao.namekey)).update(
            _.itemName -> lift(dao.itemName),
            _.value -> lift(dao.value),
            _.upd -> lift(dao.upd)
          )
        })
        // try an update first and fall back to an insert when it did not touch exactly one row
        upsertTimer.timeFuture(f.collect {
          // Any failure of the update path is recovered, whether the count was not 1 or the
          // database raised an error, and the row is then inserted plainly without a conflict
          // clause. If the insert also fails, the Future fails.
          case 1L => Left(Done)
        }.recoverWith {
          case _: Throwable => run(quote {
            query[DataStoreValueHistory].insert(lift(dao))
          }).collect {
            case 1L => Right(Done)
          }
        })
    }
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalCreateOrUpdateMultiple(entities: List[DataStoreValueHistory],
                                                        enforceCreate: Boolean,
                                                        enforceUpdate: Boolean,
                                                        parentEntity: Option[_ <: BaseEntity[_]] = None)
                                                       (implicit ec: ExecutionContext): Future[Either[Done, Done]] = try {
    lazy val ctx = context
    import ctx._
    val daos = entities
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        createMultiMeter.mark(entities.size)
        val f = run(quote {
          // Each list element becomes one batched insert; the result list holds one affected-row
          // count per element.
          liftQuery(daos).foreach(value => query[DataStoreValueHistory].insert(value))
        })
        // Success requires the counts to add up to the list size, e.g. three rows giving [1, 1,
        // 1]. An empty list gives sum 0 and size 0 and therefore succeeds.
        createMultiTimer.timeFuture(f.collect { case list if list.sum == list.size => Right(Done) })

      case (false, true) =>
        updateMultiMeter.mark(entities.size)
        val f = run(quote {
          liftQuery(daos).foreach(value => query[DataStoreValueHistory].filter(s => s.namekey == value.namekey).update(
            _.itemName -> value.itemName,
            _.value -> value.value,
            _.upd -> value.upd
          ))
        })
        updateMultiTimer.timeFuture(f.collect { case list if list.sum == list.size => Left(Done) })

      case _ =>
        upsertMultiMeter.mark(entities.size)
        val f = run(quote {
          liftQuery(daos).foreach(value => query[DataStoreValueHistory].filter(s => s.namekey == value.namekey).update(
            _.itemName -> value.itemName,
            _.value -> value.value,
            _.upd -> value.upd
          ))
        })
        // batch update first, batch insert when not every row was updated
        upsertMultiTimer.timeFuture(f.collect {
          // Example: counts [1, 0, 1] have sum 2 against size 3, so collect fails and the whole
          // batch is re-sent as inserts. Rows already updated are rewritten by the conflict
          // clause, so re-sending them leaves them unchanged.
          case affectedRows if affectedRows.sum == affectedRows.size => Left(Done)
        }.recoverWith {
          case _: Throwable =>
            run(quote {
              // The conflict clause on namekey turns existing keys into updates, so a batch mixing
              // new and existing keys can still report 1 per row and return Right(Done).
              liftQuery(daos).foreach(value => query[DataStoreValueHistory].insert(value).onConflictUpdate(_.namekey)(
                (t, e) => t.itemName -> e.itemName,
                (t, e) => t.value -> e.value,
                (t, e) => t.upd -> e.upd
              ))
            }).collect { case list if list.sum == list.size => Right(Done) }
        })
    }
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] = {
    internalDelete(DataStoreValueHistoryEntity_NamekeyFilter, namekey)
  }

  /**
   * Only the namekey filter is supported. A delete must remove exactly one row: deleting a key
   * that is absent removes 0 rows and fails the Future through collect.
   */
  override protected def internalDelete(key: EntityFilter[DataStoreValueHistory], keyValue: String)
                                       (implicit ec: ExecutionContext): Future[Done] = try {
    lazy val ctx = context
    import ctx._
    deleteMeter.mark()
    val f = key match {
      case DataStoreValueHistoryEntity_NamekeyFilter =>
        run(
          quote {
            query[DataStoreValueHistory].filter(s => s.namekey == lift(keyValue)).delete
          }
        ).collect { case 1L => Done }

      case _ => Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by DataStoreValueHistory entity"))
    }
    deleteTimer.timeFuture(f)
  } catch {
    case exc: Throwable => Future.failed(exc)
  }

}
