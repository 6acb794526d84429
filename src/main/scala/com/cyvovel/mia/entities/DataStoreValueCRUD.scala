/*
 * Reads and writes DataStoreValue rows keyed by namekey using Quill queries. Reads, polls and
 * deletes go through context, whose run results are handled as Futures. Writes go through
 * jdbcContext, whose run returns row counts directly; these are wrapped in a Future and checked,
 * and a mismatch becomes a failed Future. Inserts report Right(Done) and updates Left(Done). Query
 * bodies sit in try/catch so synchronous errors also come back as failed Futures.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils.{BaseEntity, EntityFilter}
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.concurrent.{ExecutionContext, Future}

class DataStoreValueCRUD extends CRUD[DataStoreValue] with DefaultInstrumented {

  override val entityDefinition = DataStoreValueDef

  /**
   * Meters count calls, or entities for batch writes, and timers measure each operation's Future
   * until it completes. readAll and the two polls use none of them.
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
   * Removes every row through an always-true filter and shares deleteMeter and deleteTimer with
   * keyed deletes.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] = (try {
    lazy val ctx = context
    import ctx._
    deleteMeter.mark();

    val f = run(quote { query[DataStoreValue].filter(s => true).delete }).map(_ => Done)
    deleteTimer.timeFuture(f)
  } catch {
  case exc => Future.failed(exc)
})

  override protected def internalRead(namekey:String) (implicit ec: ExecutionContext): Future[Option[DataStoreValue]] = {
    // Only the first match is kept, so an absent namekey yields None.
    internalRead(DataStoreValueEntity_NamekeyFilter, namekey).map(_.headOption)
  }

  override protected def internalRead(key:EntityFilter[DataStoreValue], keyValue:String)(implicit ec: ExecutionContext): Future[List[DataStoreValue]] =
    (try {
      lazy val ctx = context
      import ctx._
      readMeter.mark();
      // Only the namekey filter is handled; any other filter gives a failed Future with
      // UnsupportedOperationException, which is still timed.
      val f = key match {
        case DataStoreValueEntity_NamekeyFilter =>
          run(quote { query[DataStoreValue].filter(s => s.namekey == lift(keyValue)) })

        case _ => Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by DataStoreValue entity"))
      }
      readTimer.timeFuture(f)

    } catch {
      case exc => Future.failed(exc)
    })

  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[DataStoreValue]] =
    (try {
      lazy val ctx = context
      import ctx._
      run(quote { query[DataStoreValue].sortBy(_.upd) })
    } catch {
      case exc => Future.failed(exc)
    })

  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[DataStoreValue]] =
    (try {
      lazy val ctx = context
      import ctx._
      // Selects a half-open window with upd strictly after since and at most by. For since=10 and
      // by=20, a row at 10 is excluded and one at 20 is included, so reusing the last by as the
      // next since does not return an unchanged row twice.
      run(quote {
        query[DataStoreValue]
          .filter(s => infix"${s.upd} > ${lift(since)} and ${s.upd} <= ${lift(by)}".as[Boolean])
          .sortBy(_.upd)
      })
    } catch {
      case exc => Future.failed(exc)
    })

  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[DataStoreValue]] =
    (try {
      lazy val ctx = context
      import ctx._
      run(quote { query[DataStoreValue].sortBy(_.upd) })
    } catch {
      case exc => Future.failed(exc)
    })

  override protected def internalCreateOrUpdate( entity:DataStoreValue, enforceCreate:Boolean, enforceUpdate:Boolean )(implicit ec: ExecutionContext):Future[Either[Done,Done]] = (try {
    lazy val ctx = jdbcContext
    import ctx._
    val dao = entity
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        createMeter.mark();

        val f = run(quote {
          query[DataStoreValue].insert(lift(dao)).onConflictUpdate(_.namekey)((t, e) => t.upd -> e.upd, (t, e) => t.value -> e.value)
        })
        // On a namekey conflict the insert overwrites upd and value instead. Any count other than
        // 1 makes collect fail the Future with NoSuchElementException.
        createTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case 1L => Right(Done) })

      case (false, true) =>
        updateMeter.mark();

        val f = run(quote {
          query[DataStoreValue].filter(s => s.namekey == lift(dao.namekey)).update(_.upd -> lift(dao.upd), _.value -> lift(dao.value))
        })
        // An update that touches 0 rows, such as for an unknown namekey, fails the Future instead
        // of giving Left(Done).
        updateTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case 1L => Left(Done) })

      case _ =>
        upsertMeter.mark();

        val f = run(quote {
          query[DataStoreValue].filter(s => s.namekey == lift(dao.namekey)).update(_.upd -> lift(dao.upd), _.value -> lift(dao.value))
        })
        // A count other than 1 makes collect fail, and recover then inserts. For example, an
        // update count of 0 leads to an insert returning 1 and so Right(Done). An insert count
        // other than 1 throws MatchError and fails the Future.
        upsertTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case 1L => Left(Done) }
          .recover {
            // the update did not hit exactly one row: insert the value instead
            case _: Throwable =>
              run(quote { query[DataStoreValue].insert(lift(dao)) }) match { case 1L => Right(Done) }
          })
    }
  } catch {
    case exc => Future.failed(exc)
  })

  override protected def internalCreateOrUpdateMultiple( entities:List[DataStoreValue], enforceCreate:Boolean, enforceUpdate:Boolean, parentEntity:Option[_ <: BaseEntity[_]]= None )(implicit ec: ExecutionContext):Future[Either[Done,Done]] = (try {
    lazy val ctx = jdbcContext
    import ctx._
    val daos = entities
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
        createMultiMeter.mark(entities.size.toLong);

        val f = run(quote {
          liftQuery(daos).foreach(value => query[DataStoreValue].insert(value))
        })
        // run gives one count per entity, and the check compares their sum with the list size.
        // Three inserts returning 1,1,1 give 3 == 3 and Right(Done).
        createMultiTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case l if l.sum == l.size => Right(Done) })

      case (false, true) =>
        updateMultiMeter.mark(entities.size.toLong);

        val f = run(quote {
          liftQuery(daos).foreach(value => query[DataStoreValue].filter(s => s.namekey == value.namekey).update(_.upd -> value.upd, _.value -> value.value))
        })
        // If the update counts fall short of the list size, collect fails the Future.
        updateMultiTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case l if l.sum == l.size => Left(Done) })

      case _ =>
        upsertMultiMeter.mark(entities.size.toLong);

        val f = run(quote {
          liftQuery(daos).foreach(value => query[DataStoreValue].filter(s => s.namekey == value.namekey).update(_.upd -> value.upd, _.value -> value.value))
        })
        upsertMultiTimer.timeFuture(Future(f).collect[Either[Done,Done]] { case l if l.sum == l.size => Left(Done) }
          .recover {
            // not every row was updated: insert the values instead
            case _: Throwable =>
              // Counts line up with daos by position, so entities whose update hit 0 rows are
              // picked. Counts 1,0,1 for a,b,c leave only b to insert, and the result is
              // Right(Done) even though a and c were updated.
              val missing = daos.zip(f).collect { case (d, 0L) => d }
              run(quote {
                // Only the entities whose update hit no row are inserted.
                liftQuery(missing).foreach(value => query[DataStoreValue].insert(value))
              }) match {
                // Insert counts that do not sum to the number of missing entities throw MatchError
                // and fail the Future.
                case l if l.sum == l.size => Right(Done)
              }
          })
    }
  } catch {
    case exc => Future.failed(exc)
  })

  override protected def internalDelete(namekey:String)(implicit ec: ExecutionContext):Future[Done] = internalDelete(DataStoreValueEntity_NamekeyFilter, namekey)
  override protected def internalDelete(key:EntityFilter[DataStoreValue], keyValue:String)(implicit ec: ExecutionContext):Future[Done] = (try {
    lazy val ctx = context
    import ctx._
    deleteMeter.mark();

    val f = key match {
      case DataStoreValueEntity_NamekeyFilter =>
        // A namekey with no row gives a count of 0, which collect turns into a failed Future, so
        // deleting an absent key fails.
        run(quote { query[DataStoreValue].filter(s => s.namekey == lift(keyValue)).delete }).collect { case 1L => Done }

      case _ => Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by DataStoreValue entity"))
    }
    deleteTimer.timeFuture(f)

  } catch {
    case exc => Future.failed(exc)
  })
}
