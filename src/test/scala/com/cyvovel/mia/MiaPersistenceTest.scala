/*
 * Runs the MIA entity repositories against a live PostgreSQL. One MiaPersistenceModule is started
 * before all tests, and the actor system is terminated after them. Every key carries a per-run
 * suffix, so repeated runs do not collide. createOrUpdate answers Right(Done) when it creates and
 * Left(Done) when it updates; the tests rely on that to tell the two apart.
 */
package com.cyvovel.mia

import java.text.SimpleDateFormat
import java.util.{Date, UUID}

import akka.Done
import com.cyvovel.mia.entities._
import com.cyvovel.mia.utils.EntityOneOf
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{AfterAll, BeforeAll, Test, TestInstance}

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}

/** Against the PostgreSQL of `.ci/services` (127.0.0.1:5432, schema.sql loaded). */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MiaPersistenceTest {

  private val modules = new ConfigurationModuleImpl with ActorModuleImpl
  private val persistence = new MiaPersistenceModule(modules)
  private implicit val ec: ExecutionContext = ExecutionContext.global
  /**
   * The nanoTime suffix added to every namekey, keeping rows from different runs apart.
   */
  private val run = System.nanoTime().toString

  private def await[T](f: Future[T]): T = Await.result(f, 15.seconds)

  /**
   * Runs once before any test; the per-class lifecycle allows a non-static method here.
   */
  @BeforeAll
  def start(): Unit = assertTrue(persistence.start)

  @AfterAll
  def stop(): Unit = await(modules.system.terminate())

  @Test
  def aJobIsCreatedReadPolledUpdatedAndDeleted(): Unit = {
    val crud = JobDef.crud
    val t = System.currentTimeMillis()
    val job = Job(s"job-$run", Timestamp(t), s"J-$run", "pickup", Timestamp(t), status = Job.State.Pending)

    assertEquals(Right(Done), await(crud.createOrUpdate(job)))
    assertEquals(Some(job), await(crud.read(job.namekey)))
    assertEquals(List(job), await(crud.read(JobEntity_JobIdFilter, job.jobId)))
    assertTrue(await(crud.readAll()).contains(job))
    // A job with upd t is returned by poll(t-1, t) but not by poll(t, t+1000). The window
    // therefore includes its upper bound and excludes its lower one.
    assertTrue(await(crud.poll(Timestamp(t - 1), Timestamp(t))).contains(job))
    assertFalse(await(crud.poll(Timestamp(t), Timestamp(t + 1000))).contains(job))

    // Changes status, upd and failCount at once, so the read-back checks that all three were
    // written.
    val done = job.withStatus(Job.State.Completed).withUpd(Timestamp(t + 1)).withFailCount(2)
    assertEquals(Left(Done), await(crud.createOrUpdate(done)))
    assertEquals(Some(done), await(crud.read(job.namekey)))

    await(crud.delete(job.namekey))
    assertEquals(None, await(crud.read(job.namekey)))
  }

  @Test
  def aBatchOfKnownAndNewValuesIsStoredWhole(): Unit = {
    val crud = DataStoreValueDef.crud
    val t = Timestamp(System.currentTimeMillis())
    val known = DataStoreValue(s"known-$run", t, "1")
    // The known value is created first, so the batch below mixes one update with one insert.
    assertEquals(Right(Done), await(crud.createOrUpdate(known)))

    val batch = List(known.withValue("2"), DataStoreValue(s"new-$run", t, "3"))
    // The whole batch gets a single Right(Done), even though one of its values already existed.
    assertEquals(Right(Done), await(crud.createOrUpdateMultiple(batch)))
    assertEquals(batch.map(Some(_)), batch.map(v => await(crud.read(v.namekey))))
    // Removes both rows so that later runs start clean.
    batch.foreach(v => await(crud.delete(v.namekey)))
  }

  @Test
  def aPickupIsReadWithItsAuditAndAcknowledgedOnce(): Unit = {
    val crud = PickupDef.crud
    val audit = Audit(UUID.randomUUID().toString, Timestamp(System.currentTimeMillis()))
    val pickup = Pickup(s"pickup-$run", "Goal1", priority = Some(10)).withAuditEntity(audit)

    assertEquals(Right(Done), await(crud.createOrUpdate(pickup)))
    assertEquals(Some(pickup), await(crud.read(pickup.namekey)))
    assertEquals(List(pickup), await(crud.ackPoll).filter(_.namekey == pickup.namekey))
    assertEquals(Nil, await(crud.ackPoll).filter(_.namekey == pickup.namekey))
    assertEquals(Some(Some(true)), await(crud.read(pickup.namekey)).map(_.getAuditEntity.ack))

    // a bumped audit of a create-only entity (the fleet's reply) keeps its ack: polled again, it would be sent again
    val bumped = await(crud.read(pickup.namekey)).get.withStatus("Queued").bumpUpAuditIfApplicable
    // Left(Done), because the pickup already exists.
    assertEquals(Left(Done), await(crud.createOrUpdate(bumped)))
    assertEquals(Nil, await(crud.ackPoll).filter(_.namekey == pickup.namekey))
    assertEquals(Some(Some("Queued")), await(crud.read(pickup.namekey)).map(_.status))
  }

  @Test
  def aJobRequestIsStoredWithItsDetails(): Unit = {
    val details = Seq(JobRequestDetail("", "Goal1", Some(5), JobRequestDetail.SegmentType.Pickup),
                      JobRequestDetail("", "Goal2", None, JobRequestDetail.SegmentType.Dropoff))
    val request = JobRequest(s"req-$run", defaultPriority = true, details = details)
      .withAuditEntity(Audit(UUID.randomUUID().toString, Timestamp(System.currentTimeMillis())))

    // enforceCreate is set on this write.
    assertEquals(Right(Done), await(JobRequestDef.crud.createOrUpdate(request, enforceCreate = true)))
    val read = await(JobRequestDef.crud.read(request.namekey)).get
    // Returns the details as they were stored, with empty namekeys, together with a copy whose
    // details are named after the request and numbered by position from _1.
    val (stored, hydrated) = read.hydrateFieldValue[JobRequestDetail]
    assertEquals(List("Goal1" -> Some(5), "Goal2" -> None), stored.map(d => d.goal -> d.priority).toList)
    assertEquals(List(s"req-${run}_1", s"req-${run}_2"), hydrated.details.map(_.namekey).toList)
  }

  @Test
  def startCreatesTodaysPartitionsOfTheThreeHistories(): Unit = {
    // Uses the local date of the JVM running the test.
    val today = new SimpleDateFormat("yyyyMMdd").format(new Date())
    val expected = Set("data_store_value_history_internal_", "job_history_", "job_segment_history_").map(_ + today)
    val ctx = persistence.context
    // The prepare step binds each table name as the query's only parameter; a table counts as
    // present if the query returns any row.
    def present = expected.filter(name => await(ctx.executeQuery("select table_name from information_schema.tables where table_name = ?",
      prepare = row => (Nil, row :+ name), extractor = r => String.valueOf(r(0)))).nonEmpty)
    // Polls for up to 15 s, because the partitions may appear only after start has returned.
    val deadline = System.currentTimeMillis() + 15000
    while (present != expected && System.currentTimeMillis() < deadline) Thread.sleep(200)
    assertEquals(expected, present)
  }
}
