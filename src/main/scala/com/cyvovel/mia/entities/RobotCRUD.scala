/*
 * Stores, reads, polls and deletes Robot rows through a Quill async SQL context, keyed by the
 * namekey column and ordered by the upd column. Each operation binds the shared context locally
 * and declares the implicit decoders or encoders that store the state enums as their names in
 * VARCHAR columns. Most operations mark a meter with the number of rows submitted and wrap the
 * resulting Future in a timer, so timing covers the whole asynchronous query. Writes check the
 * affected-row counts the driver returns and turn any unexpected count into a failed Future.
 */
package com.cyvovel.mia.entities

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils.{BaseEntity, EntityFilter}
import io.getquill.context.async.SqlTypes
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.concurrent.{ExecutionContext, Future}

/**
  * Implementation of entity specific CRUD
  */
class RobotCRUD extends CRUD[Robot] with DefaultInstrumented {

  /**
   * RobotDef also supplies the Status and SubStatus enum lookups that the decoders below rely on.
   */
  override val entityDefinition = RobotDef

  /**
   * Meters count calls, or entities for the batch operations; timers measure each operation's
   * Future until it completes.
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

  // Every method below turns a synchronous failure into a failed Future.

  def truncateTable(implicit ec: ExecutionContext): Future[Done] = {
    try {
      lazy val ctx = context
      import ctx._
      // Shares the delete meter and timer with internalDelete, so truncations and single deletes
      // are counted together.
      deleteMeter.mark()
      // The always-true filter makes the delete match every row; the returned row count is
      // discarded.
      val f = ctx.run(quote {
        query[Robot].filter(s => true).delete
      }).map(_ => Done)
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  /**
   * Delegates to the filter-based read and keeps the first row, so a namekey with no rows yields
   * None.
   */
  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[Robot]] =
    internalRead(RobotEntity_NamekeyFilter, namekey).map(_.headOption)

  override protected def internalRead(key: EntityFilter[Robot], keyValue: String)(implicit ec: ExecutionContext): Future[List[Robot]] = {
    try {
      lazy val ctx = context
      import ctx._

      // A stored status string with no matching enum value makes the Option's get throw, failing
      // the read.
      implicit lazy val robotStatusDecoder = ctx.decoder[RobotState.Value]({ case s: String => RobotDef.Status.getEnumValue(s).get }, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusDecoder = ctx.decoder[RobotSubState.Value]({ case s: String => RobotDef.SubStatus.getEnumValue(s).get }, SqlTypes.VARCHAR)

      readMeter.mark()
      val f = key match {
        case RobotEntity_NamekeyFilter =>
          ctx.run(
            quote {
              query[Robot].filter(s => s.namekey == lift(keyValue))
            }
          )
        case RobotEntity_StatusFilter =>
          ctx.run(
            quote {
              // Compares the status column as text with keyValue and lists matches oldest upd
              // first, with rows lacking upd ahead of the rest.
              query[Robot].filter(s => s"${s.status}" == lift(keyValue)).sortBy(s => s.upd)(Ord.ascNullsFirst)
            }
          )
        case RobotEntity_SubStatusFilter =>
          ctx.run(
            quote {
              query[Robot].filter(s => s"${s.subStatus}" == lift(keyValue)).sortBy(s => s.upd)(Ord.ascNullsFirst)
            }
          )
        // Filters other than namekey, status and sub-status are rejected as a failed Future rather
        // than a thrown exception.
        case _ => Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by Robot entity"))
      }
      readTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[Robot]] = {
    try {
      lazy val ctx = context
      import ctx._
      implicit lazy val robotStatusDecoder = ctx.decoder[RobotState.Value]({ case s: String => RobotDef.Status.getEnumValue(s).get }, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusDecoder = ctx.decoder[RobotSubState.Value]({ case s: String => RobotDef.SubStatus.getEnumValue(s).get }, SqlTypes.VARCHAR)

      // Returns every row, ordered by upd ascending with nulls first; no meter or timer is
      // involved.
      ctx.run(quote {
        query[Robot].sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[Robot]] = {
    try {
      lazy val ctx = context
      import ctx._
      implicit lazy val robotStatusDecoder = ctx.decoder[RobotState.Value]({ case s: String => RobotDef.Status.getEnumValue(s).get }, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusDecoder = ctx.decoder[RobotSubState.Value]({ case s: String => RobotDef.SubStatus.getEnumValue(s).get }, SqlTypes.VARCHAR)

      ctx.run(quote {
        // The window is open at since and closed at by: with since 10 and by 20, a row with upd 20
        // is returned and one with upd 10 is not. Polling again with the previous by as the next
        // since therefore never returns the same upd twice.
        query[Robot].filter(r => infix"${r.upd} > ${lift(since)} and ${r.upd} <= ${lift(by)}".as[Boolean]).sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[Robot]] = {
    try {
      lazy val ctx = context
      import ctx._
      implicit lazy val robotStatusDecoder = ctx.decoder[RobotState.Value]({ case s: String => RobotDef.Status.getEnumValue(s).get }, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusDecoder = ctx.decoder[RobotSubState.Value]({ case s: String => RobotDef.SubStatus.getEnumValue(s).get }, SqlTypes.VARCHAR)

      // Same query as internalReadAll: all rows, oldest upd first.
      ctx.run(quote {
        query[Robot].sortBy(_.upd)(Ord.ascNullsFirst)
      })
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  /**
    * Create the entity if the ID doesn't exists, update otherwise.
    * @param enforceCreate do create if true: insert, updating the existing row on a namekey conflict, and not: perform upsert
    * @param enforceUpdate do update if true: actually perform update (fail if not exists), and not: perform upsert
    *
    * @return a Future of Left(Done) if the entity has been updated or Right(Done) if created
    */
  override protected def internalCreateOrUpdate(entity: Robot, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = {
    try {
      lazy val ctx = context
      import ctx._
      // Writes each state as its name, the form the decoders read back.
      implicit lazy val robotStatusEncoder = ctx.encoder[RobotState.Value]((x: RobotState.Value) => x.name, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusEncoder = ctx.encoder[RobotSubState.Value]((x: RobotSubState.Value) => x.name, SqlTypes.VARCHAR)

      val dao = entity
      (enforceCreate, enforceUpdate) match {
        case (true, false) => //create
          createMeter.mark()
          val f = ctx.run(
            quote {
              // On a namekey conflict the existing row takes upd, status and subStatus from the
              // new entity, and the result is still Right(Done).
              query[Robot]
                .insert(lift(dao))
                .onConflictUpdate(_.namekey)(
                  (t, e) => t.upd -> e.upd,
                  (t, e) => t.status -> e.status,
                  (t, e) => t.subStatus -> e.subStatus
                )
            }
          )
          // Any count other than 1 leaves the partial function unmatched, so collect fails the
          // Future with NoSuchElementException.
          createTimer.timeFuture(f.collect { case 1L => Right(Done) })
        case (false, true) => //update
          updateMeter.mark()
          val f = ctx.run(
            quote {
              query[Robot]
                .filter(s => s.namekey == lift(dao.namekey))
                .update(
                  _.upd -> lift(dao.upd),
                  _.status -> lift(dao.status),
                  _.subStatus -> lift(dao.subStatus)
                )
            }
          )
          // A namekey with no row gives count 0 and thus a failed Future, which is how the update
          // is enforced.
          updateTimer.timeFuture(f.collect { case 1L => Left(Done) })
        // Reached when both flags are true or both are false.
        case _ =>
          // update first, insert when the update did not succeed
          upsertMeter.mark()
          val f = ctx.run(
            quote {
              query[Robot]
                .filter(s => s.namekey == lift(dao.namekey))
                .update(
                  _.upd -> lift(dao.upd),
                  _.status -> lift(dao.status),
                  _.subStatus -> lift(dao.subStatus)
                )
            }
          )
          upsertTimer.timeFuture(
            f.collect { case 1L => Left(Done) }
              .recoverWith {
                // Catches both an unmatched count from collect and a database error from the
                // update. Example: an unknown namekey updates 0 rows, collect fails, the insert
                // returns 1, and the result is Right(Done).
                case _: Throwable =>
                  ctx.run(
                    quote {
                      query[Robot]
                        .insert(lift(dao))
                    }
                  ).collect { case 1L => Right(Done) }
              }
          )
      }
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  /**
    * Create the entities among the sequence which ID doesn't exists, update otherwise.
    * @param enforceCreate do create if true: actually perform insert (fail if exists), and not: perform upsert
    * @param enforceUpdate do update if true: actually perform update (fail if not exists), and not: perform upsert
    * @return a Future of Left(Done) if the entities were updated or Right(Done) if created
    */
  override protected def internalCreateOrUpdateMultiple(
    entities: List[Robot],
    enforceCreate: Boolean,
    enforceUpdate: Boolean,
    parentEntity: Option[_ <: BaseEntity[_]] = None
  )(implicit ec: ExecutionContext): Future[Either[Done, Done]] = {
    try {
      lazy val ctx = context
      import ctx._
      implicit lazy val robotStatusEncoder = ctx.encoder[RobotState.Value]((x: RobotState.Value) => x.name, SqlTypes.VARCHAR)
      implicit lazy val robotSubStatusEncoder = ctx.encoder[RobotSubState.Value]((x: RobotSubState.Value) => x.name, SqlTypes.VARCHAR)

      val daos = entities
      (enforceCreate, enforceUpdate) match {
        case (true, false) => //create
          createMultiMeter.mark(entities.size)
          val f = ctx.run(
            quote {
              // Runs as a batch, producing one affected-row count per entity in list order.
              liftQuery(daos).foreach(value => query[Robot].insert(value))
            }
          )
          // The counts must add up to the number of entities; an empty list gives sum 0 and size 0
          // and so succeeds.
          createMultiTimer.timeFuture(f.collect { case i if i.sum == i.size => Right(Done) })
        case (false, true) => //update
          updateMultiMeter.mark(entities.size)
          val f = ctx.run(
            quote {
              liftQuery(daos).foreach { value =>
                // Each entity updates the row with its own namekey; batch values are referenced
                // directly rather than lifted one by one.
                query[Robot]
                  .filter(s => s.namekey == value.namekey)
                  .update(
                    _.upd -> value.upd,
                    _.status -> value.status,
                    _.subStatus -> value.subStatus
                  )
              }
            }
          )
          // One entity whose namekey is absent contributes 0, so the sum falls short and the whole
          // call fails, even though the other rows were already updated.
          updateMultiTimer.timeFuture(f.collect { case i if i.sum == i.size => Left(Done) })
        case _ =>
          // update first, insert all when not every row was updated
          upsertMultiMeter.mark(entities.size)
          val f = ctx.run(
            quote {
              liftQuery(daos).foreach { value =>
                query[Robot]
                  .filter(s => s.namekey == value.namekey)
                  .update(
                    _.upd -> value.upd,
                    _.status -> value.status,
                    _.subStatus -> value.subStatus
                  )
              }
            }
          )
          // With three entities where two namekeys exist, the counts are List(1, 1, 0), sum 2 is
          // not size 3, the collect fails and only the entity whose update matched no row is
          // inserted.
          upsertMultiTimer.timeFuture(
            f.collect {
                // An empty list succeeds here as Left(Done) without any insert.
                case i if i.sum == i.size => Left(Done)
              }
              .recoverWith {
                case _: Throwable =>
                  // Reuses the already-completed update Future to read its counts. If the batch
                  // update itself failed, this fails again with the same error and no insert is
                  // attempted.
                  f.flatMap { counts =>
                    // Pairs each entity with its count by position, which relies on the counts
                    // being in the same order as daos.
                    val missing = daos.zip(counts).collect { case (d, 0L) => d }
                    ctx.run(
                      quote {
                        // Only the entities whose update matched no row are inserted; their insert
                        // counts must add up to the number of missing entities for Right(Done).
                        liftQuery(missing).foreach(value => query[Robot].insert(value))
                      }
                    )
                      .collect { case i if i.sum == i.size => Right(Done) }
                  }
              }
          )
      }
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] =
    // Delegates to the filter-based delete using the namekey filter.
    internalDelete(RobotEntity_NamekeyFilter, namekey)

  override protected def internalDelete(key: EntityFilter[Robot], keyValue: String)(implicit ec: ExecutionContext): Future[Done] = {
    try {
      lazy val ctx = context
      import ctx._

      deleteMeter.mark()
      val f = key match {
        case RobotEntity_NamekeyFilter =>
          ctx
            .run(
              quote {
                query[Robot].filter(s => s.namekey == lift(keyValue)).delete
              }
            )
            .collect { case 1L => Done }
        // Only the namekey filter can delete; the meter has already been marked even for this
        // rejected call.
        case _ => Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by Robot entity"))
      }
      deleteTimer.timeFuture(f)
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
  }

}
