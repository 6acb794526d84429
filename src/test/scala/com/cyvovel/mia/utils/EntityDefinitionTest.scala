package com.cyvovel.mia.utils

import com.cyvovel.mia.entities._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.ExecutionContext.Implicits.global

class EntityDefinitionTest {

  @Test
  def fieldDefinitionsSetAndReadFieldsOfAMessage(): Unit = {
    val job = JobDef.newHollowInstance("job-1")
    val withId = JobDef.JobId.set(job, "J7")
    assertEquals("J7", JobDef.JobId.get(withId))
    assertEquals("job-1", JobDef.Namekey.get(withId))
    assertEquals(Some(3), JobDef.FailCount.get(JobDef.FailCount.set(withId, Some(3))))
    assertEquals(None, JobDef.FailCount.get(JobDef.FailCount.set(withId, None)))
    assertEquals(Job.State.Cancelled, JobDef.Status.get(JobDef.Status.set(withId, Job.State.Cancelled)))
  }

  @Test
  def enumValuesAreFoundByName(): Unit = {
    assertEquals(Some(Job.State.InProgress), JobDef.Status.getEnumValue("InProgress"))
    assertEquals(None, JobDef.Status.getEnumValue("NoSuchState"))
  }

  @Test
  def nestedFieldsHoldAKeyOrTheEntity(): Unit = {
    val pickup = Pickup("p-1", "Goal1")
    val byKey = PickupDef.Audit.set(pickup, KeyOneOf("a-1")(AuditDef.tag))
    assertEquals(KeyOneOf("a-1")(AuditDef.tag), PickupDef.Audit.get(byKey))
    val audit = Audit("a-2", Timestamp(5L))
    assertEquals(EntityOneOf(audit), PickupDef.Audit.get(PickupDef.Audit.setHydrated(byKey, audit)))
    assertThrows(classOf[IllegalStateException], () => PickupDef.Audit.get(pickup))
  }

  @Test
  def updateFieldValueChangesTheSubEntityAndStartsAMissingOne(): Unit = {
    val audit = Audit("a-3", Timestamp(5L))
    val acked = Pickup("p-2", "Goal2").withAuditEntity(audit).updateFieldValue[Audit](_.withAck(true))
    assertEquals(audit.withAck(true), acked.getAuditEntity)

    val created = Pickup("p-3", "Goal3").updateFieldValue[Audit](_.withAck(true))
    assertEquals(Some(true), created.getAuditEntity.ack)
    assertFalse(created.getAuditEntity.namekey.isEmpty)
  }

  @Test
  def bumpingStampsTheAuditAndClearsItsAckOnlyWhereUpdatesArePolled(): Unit = {
    val before = System.currentTimeMillis()
    val acked = Audit("a-4", Timestamp(5L), Some(true))
    val bumped = Pickup("p-4", "Goal4").withAuditEntity(acked).bumpUpAuditIfApplicable
    assertTrue(bumped.getAuditEntity.upd.millis >= before)
    assertEquals(Some(true), bumped.getAuditEntity.ack)
    assertEquals(None, SubscriptionConfig("s-4", "1s").withAuditEntity(acked).bumpUpAuditIfApplicable.getAuditEntity.ack)
    // without an audit, upd is stamped
    assertTrue(GoalDef.newHollowInstance("g").withUpd(Timestamp(1L)).bumpUpAuditIfApplicable.upd.millis >= before)
  }

  @Test
  def allHoldsEveryRegisteredDefinition(): Unit = {
    val touched = Seq(JobDef, GoalDef, PickupDef, JobRequestDef, AuditDef, RobotDef)
    touched.foreach(d => assertTrue(EntityDefinition.all.exists(_ eq d), d.toString))
    assertEquals(Some(JobDef), EntityDefinition.forTag(JobDef.tag))
  }

  @Test
  def idsNameTheirCategory(): Unit = {
    assertEquals("Pickup:42", ID(PickupDef.categoryID, "42").nameKey)
    assertEquals("Pickup", PickupDef.categoryID.nameKey)
  }
}
