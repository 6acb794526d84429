/*
 * Maps pickup-dropoff entities between public and internal form. Inbound copies only the request
 * fields and generates a namekey when absent. Status and assigned job ID are never read in, and
 * come back in toPublic together with audit data when present.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

object PickupDropoffRestConverter extends RestEntityConverter[PickupDropoffP, PickupDropoff] {
  override def toInternal(pe: PickupDropoffP): PickupDropoff = new PickupDropoff(
    namekey = pe.namekey.getOrElse(ID(PickupDropoffDef.categoryID, UUID.randomUUID().toString).nameKey),
    pickupGoal = pe.pickupGoal,
    pickupPriority = pe.pickupPriority,
    dropoffGoal = pe.dropoffGoal,
    dropoffPriority = pe.dropoffPriority,
    jobId = pe.jobId
  )
  override def toPublic(e: PickupDropoff): PickupDropoffP = {
    // Audit is attached only when the entity carries an audit entity; otherwise the one-of is left
    // empty.
    val audit = if (e.audit.isAuditEntity) new PickupDropoffP.Audit.AuditEntity(e.getAuditEntity) else PickupDropoffP.Audit.Empty
    new PickupDropoffP(
      namekey = Some(e.namekey),
      pickupGoal = e.pickupGoal,
      pickupPriority = e.pickupPriority,
      dropoffGoal = e.dropoffGoal,
      dropoffPriority = e.dropoffPriority,
      jobId = e.jobId,
      status = e.status,
      assignedJobId = e.assignedJobId,
      audit = audit
    )
  }
  override def preprocessEntity(method: String, entity: PickupDropoff): PickupDropoff = method.toUpperCase match {
    case "POST" => entity.updateFieldValue[Audit](_.withAck(true))
    case _ => entity
  }
}
