/*
 * Maps pickup entities between public and internal form. Inbound keeps only namekey, goal,
 * priority and job ID, generating a namekey when absent, while status and assigned job ID only
 * flow outward.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

object PickupRestConverter extends RestEntityConverter[PickupP, Pickup] {
  override def toInternal(pe: PickupP): Pickup = new Pickup(
    namekey = pe.namekey.getOrElse(ID(PickupDef.categoryID, UUID.randomUUID().toString).nameKey),
    goal = pe.goal,
    priority = pe.priority,
    jobId = pe.jobId
  )
  override def toPublic(e: Pickup): PickupP = {
    val audit = if (e.audit.isAuditEntity) new PickupP.Audit.AuditEntity(e.getAuditEntity) else PickupP.Audit.Empty
    new PickupP(
      namekey = Some(e.namekey),
      goal = e.goal,
      priority = e.priority,
      jobId = e.jobId,
      status = e.status,
      assignedJobId = e.assignedJobId,
      audit = audit
    )
  }
  /**
   * Method names are upper-cased first, so "post" also sets the audit ack flag to true; other
   * methods return the entity unchanged.
   */
  override def preprocessEntity(method: String, entity: Pickup): Pickup = method.toUpperCase match {
    case "POST" => entity.updateFieldValue[Audit](_.withAck(true))
    case _ => entity
  }
}
