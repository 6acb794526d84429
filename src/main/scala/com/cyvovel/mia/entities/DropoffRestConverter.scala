/*
 * Converts Dropoff entities to and from their public DropoffP form for REST, and marks the audit
 * acknowledged on entities arriving by POST.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

/**
 * Converts between the internal entity and the public DTO
 */
object DropoffRestConverter extends RestEntityConverter[DropoffP, Dropoff] {

  /**
   * A missing namekey gets a fresh random UUID under the Dropoff category, and status and
   * assignment fields are not taken from the request.
   */
  override def toInternal(pe: PU): Internal = Dropoff(pe.namekey.getOrElse(ID(DropoffDef.categoryID, UUID.randomUUID().toString).nameKey),
    pe.robot, pe.goal, pe.priority, pe.jobId)

  override def toPublic(e: Internal): PU = new DropoffP(Some(e.namekey), e.robot, e.goal, e.priority, e.jobId, e.status, e.assignedJobId,
    if (e.audit.isAuditEntity) DropoffP.Audit.AuditEntity(e.getAuditEntity) else DropoffP.Audit.Empty)

  // POSTed dropoffs get their audit acknowledged
  override def preprocessEntity(method: String, entity: Internal): Internal = method.toUpperCase match {
    // Matching on the upper-cased method means "post" also counts.
    case "POST" => entity.updateFieldValue[Audit](_.withAck(true))
    case _ => entity
  }
}
