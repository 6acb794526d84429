/*
 * Maps RobotHistory records to a SQL table through a Quill context, providing reads by namekey,
 * full reads and polls ordered by upd, single and batch writes, and deletes. Each method obtains
 * the shared context, builds a quoted query and runs it to a Future. Any exception thrown while
 * doing so becomes a failed Future rather than escaping. Most operations mark a meter first and
 * pass the resulting Future through the matching timer, but full reads and polls are neither
 * metered nor timed. Writes turn row counts into Right(Done) for a create and Left(Done) for an
 * update, and an unexpected count fails the Future through collect.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils._
import nl.grons.metrics4.scala.DefaultInstrumented
import scala.concurrent.{ExecutionContext, Future}
class RobotHistoryCRUD() extends CRUD[RobotHistory] with DefaultInstrumented {
  override val entityDefinition = RobotHistoryDef
  /**
   * Single-entity meters count calls, while the batch variants mark by list size and so count
   * rows; the timers measure how long each returned Future takes to complete.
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
   * Removes every row with an always-true filter, and it shares the delete meter and timer with
   * internalDelete.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] = {
    try {
      // The context is fetched inside the try, so a failure to obtain it also becomes a failed
      // Future.
      lazy val ctx = context
      import ctx._
      deleteMeter.mark()
      val q = quote {
        query[RobotHistory].filter(s ⇒ true).delete
      }
      val f: Future[Done] = ctx.run(q).map(_ ⇒ Done)
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  /**
   * Returns only the first matching row, so the result is None when no row has that namekey.
   */
  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[RobotHistory]] = {
    internalRead(RobotHistoryEntity_NamekeyFilter, namekey).map(_.headOption)
  }
  override protected def internalRead(key: EntityFilter[RobotHistory], keyValue: String)(implicit ec: ExecutionContext) = {
    try {
      lazy val ctx = context
      import ctx._
      readMeter.mark()
      // Only the namekey filter is served; any other EntityFilter yields a failed
      // UnsupportedOperationException, which is still timed.
      val f = if (key == RobotHistoryEntity_NamekeyFilter) {
        val q = quote {
          query[RobotHistory].filter(s ⇒ s.namekey == lift(keyValue))
        }
        ctx.run(q)
      } else {
        Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by RobotHistory entity"))
      }
      readTimer.timeFuture(f)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  override protected def internalReadAll()(implicit ec: ExecutionContext) = {
    try {
      lazy val ctx = context
      import ctx._
      val q = quote {
        // Orders ascending by upd, with rows whose upd is null placed first.
        query[RobotHistory].sortBy(_.upd)(Ord.ascNullsFirst)
      }
      ctx.run(q)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext) = {
    try {
      lazy val ctx = context
      import ctx._
      val q = quote {
        // The window is half-open: for since=10 and by=20 it returns rows with upd from 11 to 20,
        // but not 10. Chaining polls, where one poll's by becomes the next poll's since, therefore
        // neither repeats nor skips a row.
        query[RobotHistory].filter(s ⇒ infix"${s.upd} > ${lift(since)} and ${s.upd} <= ${lift(by)}".as[Boolean]).sortBy(_.upd)(Ord.ascNullsFirst)
      }
      ctx.run(q)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  /**
   * Takes no window and returns the whole table in the same order as internalReadAll.
   */
  override protected def internalAckPoll(implicit ec: ExecutionContext) = {
    try {
      lazy val ctx = context
      import ctx._
      val q = quote {
        query[RobotHistory].sortBy(_.upd)(Ord.ascNullsFirst)
      }
      ctx.run(q)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  override protected def internalCreateOrUpdate(entity: RobotHistory, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = {
    try {
      lazy val ctx = context
      import ctx._
      val dao = entity
      (enforceCreate, enforceUpdate) match {
        case (true, false) ⇒ {
          createMeter.mark()
          val q = quote {
            // On a namekey conflict the existing row takes the new upd, status and subStatus
            // instead of the insert failing.
            query[RobotHistory].insert(lift(dao))
              .onConflictUpdate(_.namekey)((t, e) ⇒ t.upd → e.upd, (t, e) ⇒ t.status → e.status, (t, e) ⇒ t.subStatus → e.subStatus)
          }
          val f = ctx.run(q)
          // collect fails the Future with NoSuchElementException for any count other than 1.
          createTimer.timeFuture(f.collect {
            case 1 ⇒ Right(Done)
          })
        }
        case (false, true) ⇒ {
          updateMeter.mark()
          val q = quote {
            query[RobotHistory].filter(s ⇒ s.namekey == lift(dao.namekey))
              .update(_.upd → lift(dao.upd), _.status → lift(dao.status), _.subStatus → lift(dao.subStatus))
          }
          val f = ctx.run(q)
          // An update that matches zero rows fails here rather than returning Left.
          updateTimer.timeFuture(f.collect {
            case 1 ⇒ Left(Done)
          })
        }
        case _ ⇒ {
          upsertMeter.mark()
          val q = quote {
            query[RobotHistory].filter(s ⇒ s.namekey == lift(dao.namekey))
              .update(_.upd → lift(dao.upd), _.status → lift(dao.status), _.subStatus → lift(dao.subStatus))
          }
          val f = ctx.run(q)
          // try the update first; when it does not hit exactly one row, insert instead
          upsertTimer.timeFuture(f.collect {
            case 1 ⇒ Left(Done)
          }.recoverWith {
            // Any failure of the update triggers the plain insert, whether it is the
            // NoSuchElementException from a count of 0 or a database error. This insert has no
            // conflict clause.
            case _: Throwable ⇒ {
              val q = quote {
                query[RobotHistory].insert(lift(dao))
              }
              ctx.run(q).collect {
                case 1 ⇒ Right(Done)
              }
            }
          })
        }
      }
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  override protected def internalCreateOrUpdateMultiple(entities: List[RobotHistory], enforceCreate: Boolean, enforceUpdate: Boolean, parentEntity: Option[_ <: com.cyvovel.mia.utils.BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = {
    try {
      lazy val ctx = context
      import ctx._
      val daos = entities
      (enforceCreate, enforceUpdate) match {
        case (true, false) ⇒ {
          // Marks by entity count, so the meter counts rows rather than calls.
          createMultiMeter.mark(entities.size)
          val q = quote {
            liftQuery(daos).foreach(e ⇒ query[RobotHistory].insert(e))
          }
          val f = ctx.run(q)
          createMultiTimer.timeFuture(f.collect {
            // The batch returns one count per entity, and it succeeds only when their sum equals
            // the list size. For example, List(1,1,1) passes, while List(1,0,1) sums to 2 and
            // fails.
            case l: List[Long] if l.sum == l.size ⇒ Right(Done)
          })
        }
        case (false, true) ⇒ {
          updateMultiMeter.mark(entities.size)
          val q = quote {
            liftQuery(daos).foreach(e ⇒ query[RobotHistory].filter(s ⇒ s.namekey == e.namekey)
              .update(_.upd → e.upd, _.status → e.status, _.subStatus → e.subStatus))
          }
          val f = ctx.run(q)
          updateMultiTimer.timeFuture(f.collect {
            case l: List[Long] if l.sum == l.size ⇒ Left(Done)
          })
        }
        case _ ⇒ {
          upsertMultiMeter.mark(entities.size)
          val q = quote {
            liftQuery(daos).foreach(e ⇒ query[RobotHistory].filter(s ⇒ s.namekey == e.namekey)
              .update(_.upd → e.upd, _.status → e.status, _.subStatus → e.subStatus))
          }
          val f = ctx.run(q)
          // try the batch update first; when not every row was hit, insert only the rows it missed
          upsertMultiTimer.timeFuture(f.flatMap[Either[Done, Done]] {
            // When no entity's update hit zero rows, the whole batch is reported as an update.
            case l: List[Long] if !l.contains(0L) ⇒ Future.successful(Left(Done))
            case l: List[Long] ⇒ {
              // Pairs each entity with its own update count in order, so for counts List(1,0,1)
              // only the second entity is inserted. The result is then Right even though the other
              // rows were updated.
              val missing = daos.zip(l).collect { case (e, 0L) ⇒ e }
              val q = quote {
                liftQuery(missing).foreach(e ⇒ query[RobotHistory].insert(e))
              }
              ctx.run(q).collect {
                case l: List[Long] if l.sum == l.size ⇒ Right(Done)
              }
            }
          })
        }
      }
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
  /**
   * The namekey overload delegates to the filter form with the namekey filter.
   */
  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext) = internalDelete(RobotHistoryEntity_NamekeyFilter, namekey)
  override protected def internalDelete(key: EntityFilter[RobotHistory], keyValue: String)(implicit ec: ExecutionContext): Future[Done] = {
    try {
      lazy val ctx = context
      import ctx._
      deleteMeter.mark()
      // Requires exactly one deleted row, so deleting an absent namekey fails the Future, as does
      // any filter other than namekey.
      val f: Future[Done] = if (key == RobotHistoryEntity_NamekeyFilter) {
        val q = quote {
          query[RobotHistory].filter(s ⇒ s.namekey == lift(keyValue)).delete
        }
        ctx.run(q).collect {
          case 1 ⇒ Done
        }
      } else {
        Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by RobotHistory entity"))
      }
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable ⇒ Future.failed(exc)
    }
  }
}
