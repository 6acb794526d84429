/*
 * Reads and writes SubscriptionConfig rows through a Quill SQL context, joining each row to its
 * Audit record by namekey. Every method obtains the context inside a try block, imports its query
 * DSL, declares the Audit decoder or encoder it needs, runs one or two queries and maps row counts
 * to Done values, recording calls on the meters and timers declared at the end. Reads attach the
 * joined Audit via setHydrated. The acknowledging poll also marks the selected audits through
 * innerUpdateAck. Writes report Right(Done) when rows were inserted and Left(Done) when they were
 * updated.
 */
package com.cyvovel.mia.entities
import java.util.UUID

import scala.concurrent.ExecutionContext
import scala.concurrent.Future

import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.utils._
import io.getquill.context.async.SqlTypes
import nl.grons.metrics4.scala.DefaultInstrumented
 /**
  * CRUD implementation for SubscriptionConfig
  **/
class SubscriptionConfigCRUD extends CRUD[SubscriptionConfig] with DefaultInstrumented { 

  override val entityDefinition = SubscriptionConfigDef

  /**
   * Delegates to the filter-based read and keeps only the first row, so an empty result gives None
   * and any further rows are dropped.
   */
  override protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[SubscriptionConfig]] = internalRead(SubscriptionConfigEntity_NamekeyFilter, namekey).map(_.headOption)

  // Synchronous failures (e.g. an unavailable context) are returned as failed futures
  override protected def internalRead(key: EntityFilter[SubscriptionConfig], keyValue: String)(implicit ec: ExecutionContext): Future[List[SubscriptionConfig]] = 
    try {
    lazy val ctx = context
    import ctx._
    // Turns the audit column value, read as SQL UUID, into an AuditKey holding its string form,
    // whether the driver returns a UUID or a String.
    implicit lazy val SubscriptionConfig_AuditDecoder: Decoder[SubscriptionConfig.Audit] = decoder[SubscriptionConfig.Audit] ({ 
      case x: UUID if x != null => SubscriptionConfig.Audit.AuditKey(x.toString)
      case x: UUID if x == null => SubscriptionConfig.Audit.Empty
      case x: String if x != null => SubscriptionConfig.Audit.AuditKey(x)
      case x: String if x == null => SubscriptionConfig.Audit.Empty
    }, SqlTypes.UUID )
    // Marked before the filter is checked, so unsupported filters and failed queries are counted
    // too.
    readMeter.mark()
    val f = key match {
      // Inner join on the string form of the audit column, so a config without a matching Audit
      // row is not returned.
      case SubscriptionConfigEntity_NamekeyFilter => 
        ctx.run(
          query[SubscriptionConfig].join(query[Audit]).on((s, a) => s"${s.audit}" == a.namekey)
            .filter(sa => sa._1.namekey == lift(keyValue))
          ).map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)))
 
      // Unsupported filters come back as a failed future rather than a thrown exception.
      case _ => Future.failed(new UnsupportedOperationException(s"Read(${key}, ${keyValue}) is not supported by SubscriptionConfig entity"))
    }
    // The timer spans until the future completes, not just the call.
    readTimer.timeFuture(f)
  } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[SubscriptionConfig]] = 
    try {
    lazy val ctx = context
    import ctx._
    implicit lazy val SubscriptionConfig_AuditDecoder: Decoder[SubscriptionConfig.Audit] = decoder[SubscriptionConfig.Audit] ({ 
      case x: UUID if x != null => SubscriptionConfig.Audit.AuditKey(x.toString)
      case x: UUID if x == null => SubscriptionConfig.Audit.Empty
      case x: String if x != null => SubscriptionConfig.Audit.AuditKey(x)
      case x: String if x == null => SubscriptionConfig.Audit.Empty
    }, SqlTypes.UUID )
  // Returns every joined row ordered by the audit update time, oldest first, and marks no meter.
  ctx.run(
      query[SubscriptionConfig].join(query[Audit]).on((s, a) => s"${s.audit}" == a.namekey)
        .sortBy(sa => sa._2.upd)
    ).map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)))
   } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[SubscriptionConfig]] = 
    try {
    lazy val ctx = context
    import ctx._
    implicit lazy val SubscriptionConfig_AuditDecoder: Decoder[SubscriptionConfig.Audit] = decoder[SubscriptionConfig.Audit] ({ 
      case x: UUID if x != null => SubscriptionConfig.Audit.AuditKey(x.toString)
      case x: UUID if x == null => SubscriptionConfig.Audit.Empty
      case x: String if x != null => SubscriptionConfig.Audit.AuditKey(x)
      case x: String if x == null => SubscriptionConfig.Audit.Empty
    }, SqlTypes.UUID )
    // The window is half-open: with since=10 and by=20, a row with upd 10 is excluded and one with
    // upd 20 is included, so chaining polls where each by becomes the next since returns no row
    // twice.
    ctx.run(
      query[SubscriptionConfig].join(query[Audit]).on((s, a) => s"${s.audit}" == a.namekey)
        .filter(sa => infix"${sa._2.upd} > ${lift(since)} and ${sa._2.upd} <= ${lift(by)}".as[Boolean])
        .sortBy(sa => sa._2.upd)
    ).map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)))
  } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[SubscriptionConfig]] = 
    try {
    lazy val ctx = context
    import ctx._
    implicit lazy val SubscriptionConfig_AuditDecoder: Decoder[SubscriptionConfig.Audit] = decoder[SubscriptionConfig.Audit] ({ 
      case x: UUID if x != null => SubscriptionConfig.Audit.AuditKey(x.toString)
      case x: UUID if x == null => SubscriptionConfig.Audit.Empty
      case x: String if x != null => SubscriptionConfig.Audit.AuditKey(x)
      case x: String if x == null => SubscriptionConfig.Audit.Empty
    }, SqlTypes.UUID )
    // Picks configs whose audit has no ack yet, oldest update first.
    ctx.run(
      query[SubscriptionConfig].join(query[Audit]).on((s, a) => s"${s.audit}" == a.namekey)
        .filter(sa => sa._2.ack.isEmpty)
        .sortBy(sa => sa._2.upd)
    )
    .flatMap { r => 
      // The audits are acknowledged with Some(true) before the configs are returned; any result
      // other than Right(Done) makes collect fail the future with NoSuchElementException, so
      // nothing is returned unless the acknowledgement succeeded.
      innerUpdateAck(r.map(_._2), Some(true)).collect {
        case Right(Done) => r.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)) 
      }
    }
  } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalCreateOrUpdate(entity: SubscriptionConfig, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = 
    try {
    lazy val ctx = context
    import ctx._
    // Writes the audit reference as VARCHAR: an AuditKey gives its value, an AuditEntity gives its
    // entity's namekey, and anything else gives SQL null.
    implicit lazy val SubscriptionConfig_AuditEncoder: Encoder[SubscriptionConfig.Audit] = encoder[SubscriptionConfig.Audit]((x: SubscriptionConfig.Audit) => x match {
      case a: SubscriptionConfig.Audit.AuditKey       => a.value
      case a: SubscriptionConfig.Audit.AuditEntity    => a.value.namekey
      case _                                          => null
    }, SqlTypes.VARCHAR )
    val dao = entity
    (enforceCreate, enforceUpdate) match {
      // Create only: succeeds as Right(Done) just when exactly one row was inserted; any other
      // count fails the future.
      case (true, false) =>
              createMeter.mark()
              val f = ctx.run { 
                query[SubscriptionConfig].insert(lift(dao))
              }
              createTimer.timeFuture(f.collect { case 1 => Right(Done) })
      // Update only: changes subscriptionInterval alone and leaves the other columns as stored; if
      // no row has that namekey, the count is 0 and the future fails.
      case (false, true) =>
        updateMeter.mark()
        val f = ctx.run { 
          query[SubscriptionConfig].filter(s => s.namekey == lift(dao.namekey)) 
          .update(_.subscriptionInterval -> lift(dao.subscriptionInterval))    
        }
        updateTimer.timeFuture(f.collect { case 1 => Left(Done) } )
      // Both flags set or both clear: update first, insert if that did not work.
      case _ =>
       upsertMeter.mark()
       val f = ctx.run { 
         query[SubscriptionConfig].filter(s => s.namekey == lift(dao.namekey))
         .update(_.subscriptionInterval -> lift(dao.subscriptionInterval))    
       }
       // Falls back to an insert when the update fails
       upsertTimer.timeFuture(f.collect { 
         // A count other than 1, including 0 when the row does not exist yet, fails this collect,
         // and that failure is what triggers the insert below.
         case 1 => Left(Done) 
       }.recoverWith { case  t:Throwable =>
         ctx.run { 
           query[SubscriptionConfig].insert(lift(dao)) 
         }.collect { case 1 => Right(Done) }
       })
    }
  } catch { case exc: Throwable => Future.failed(exc) }

  override protected def internalCreateOrUpdateMultiple(entities: List[SubscriptionConfig], enforceCreate: Boolean, enforceUpdate: Boolean, parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] = 
    try {
    lazy val ctx = context
    import ctx._
    implicit lazy val SubscriptionConfig_AuditEncoder: Encoder[SubscriptionConfig.Audit] = encoder[SubscriptionConfig.Audit]((x: SubscriptionConfig.Audit) => x match {
      case a: SubscriptionConfig.Audit.AuditKey       => a.value
      case a: SubscriptionConfig.Audit.AuditEntity    => a.value.namekey
      case _                                          => null
    }, SqlTypes.VARCHAR )
    val daos = entities
    (enforceCreate, enforceUpdate) match {
      case (true, false) =>
              // Marked with the entity count, so a batch of five adds five to the meter.
              createMultiMeter.mark(entities.size)
              val f = ctx.run { 
                liftQuery(daos).foreach(value =>
                  query[SubscriptionConfig].insert(value)
                )
              }
              // The batch returns one count per entity; for three entities, counts [1,1,1] sum to
              // 3 and give Right(Done).
              createMultiTimer.timeFuture(f.collect { case xs if xs.sum == xs.size => Right(Done) }) 
      // Only subscriptionInterval is updated for each entity, matched by namekey.
      case (false, true) =>
        updateMultiMeter.mark(entities.size)
        val f = ctx.run( 
          liftQuery(daos).foreach(value => 
          query[SubscriptionConfig].filter(s => s.namekey == value.namekey)
          .update(_.subscriptionInterval -> value.subscriptionInterval))    
        )
        updateMultiTimer.timeFuture(f.collect { case xs if xs.sum == xs.size => Left(Done) })
      // Both flags set or both clear: batch update, then insert whatever the update did not reach.
      case _ =>
       upsertMultiMeter.mark(entities.size)
       val f = ctx.run(
         liftQuery(daos).foreach(value => 
           query[SubscriptionConfig].filter(s => s.namekey == value.namekey)
            .update(_.subscriptionInterval -> value.subscriptionInterval)
       ))  
       // Falls back to a batch insert of the rows the update did not match, or of all rows when the batch update fails
       upsertMultiTimer.timeFuture(f.map(xs => daos.zip(xs).collect { case (d, n) if n == 0 => d })
       .recover { case  t:Throwable => daos }
       .flatMap { missing =>
         // Example: for entities A, B, C with update counts [1,0,1], only B is missing and gets
         // inserted, giving Right(Done); with [1,1,1] nothing is inserted and the result is
         // Left(Done).
         if (missing.isEmpty) Future.successful[Either[Done, Done]](Left(Done))
         else
           ctx.run { 
             liftQuery(missing).foreach(value => 
               query[SubscriptionConfig].insert(value)
             )  
           }.collect{ case xs if xs.sum == xs.size => Right(Done) }
       })
    }
  } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * Deletes by namekey through the filter-based overload.
   */
  override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] = internalDelete(SubscriptionConfigEntity_NamekeyFilter, namekey )

  override protected def internalDelete(key: EntityFilter[SubscriptionConfig], keyValue: String)(implicit ec: ExecutionContext): Future[Done] = 
    try { 
      lazy val ctx = context
      import ctx._
      deleteMeter.mark()
      val f = key match {
        case SubscriptionConfigEntity_NamekeyFilter => 
          ctx.run { 
            // Succeeds only when exactly one row was deleted; deleting a namekey that is not
            // stored fails the future.
            query[SubscriptionConfig].filter(s => s.namekey == lift(keyValue)).delete 
          }.collect{ case 1 => Done }

        // Other filters fail the future without touching the table.
        case _ => Future.failed(new UnsupportedOperationException(s"Delete(${key}, ${keyValue}) is not supported by SubscriptionConfig entity"))
      }
      deleteTimer.timeFuture(f)
    } catch { case exc: Throwable => Future.failed(exc) }

  /**
   * Deletes every row of the table and completes with Done whatever the count, including an
   * already empty table. It shares the delete meter and timer, so its calls are counted together
   * with single deletes.
   */
  def truncateTable(implicit ec: ExecutionContext): Future[Done] = {
    try { 
      lazy val ctx = context
      import ctx._
      deleteMeter.mark()
      val f = ctx.run { 
        query[SubscriptionConfig].filter(s => true).delete 
      }.collect{ case _ => Done }
      deleteTimer.timeFuture(f)
    } catch { case exc: Throwable => Future.failed(exc) }
  }

  /**
   * Meters registered under these names in the metrics registry from DefaultInstrumented;
   * single-row methods mark one per call, batch methods mark the entity count.
   */
  private val readMeter = metrics.meter("read-meter")
  private val createMeter = metrics.meter("create-meter")
  private val updateMeter = metrics.meter("update-meter")
  private val upsertMeter = metrics.meter("upsert-meter")
  private val updateMultiMeter = metrics.meter("updateMulti-meter")
  private val upsertMultiMeter = metrics.meter("upsertMulti-meter")
  private val createMultiMeter = metrics.meter("createMulti-meter")
  private val deleteMeter = metrics.meter("delete-meter")
 
  /**
   * Timers measured from the start of each query until its future completes.
   */
  private val readTimer = metrics.timer("read-timer")
  private val createTimer = metrics.timer("create-timer")
  private val updateTimer = metrics.timer("update-timer")
  private val upsertTimer = metrics.timer("upsert-timer")
  private val updateMultiTimer = metrics.timer("updateMulti-timer")
  private val upsertMultiTimer = metrics.timer("upsertMulti-timer")
  private val createMultiTimer = metrics.timer("createMulti-timer")
  private val deleteTimer = metrics.timer("delete-timer")
 
}
