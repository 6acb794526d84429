/*
 * Checks bumpUpAuditIfApplicable: it restamps upd on the audit entity, or on the entity itself
 * when it has no audit. An acked audit keeps its ack on Pickup but loses it on SubscriptionConfig.
 */
package com.cyvovel.mia.utils

import com.cyvovel.mia.entities._
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

import scala.concurrent.ExecutionContext.Implicits.global

class EntityDefinitionTest {

  @Test
  def bumpingStampsTheAuditAndClearsItsAckOnlyWhereUpdatesArePolled(): Unit = {
    // Taken before bumping, so "upd >= before" shows a fresh stamp rather than the old value of 5.
    val before = System.currentTimeMillis()
    val acked = Audit("a-4", Timestamp(5L), Some(true))
    val bumped = Pickup("p-4", "Goal4").withAuditEntity(acked).bumpUpAuditIfApplicable
    assertTrue(bumped.getAuditEntity.upd.millis >= before)
    assertEquals(Some(true), bumped.getAuditEntity.ack)
    assertEquals(None, SubscriptionConfig("s-4", "1s").withAuditEntity(acked).bumpUpAuditIfApplicable.getAuditEntity.ack)
    // without an audit, upd is stamped
    assertTrue(GoalDef.newHollowInstance("g").withUpd(Timestamp(1L)).bumpUpAuditIfApplicable.upd.millis >= before)
  }
}
