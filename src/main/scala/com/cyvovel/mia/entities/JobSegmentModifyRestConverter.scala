/*
 * Maps job segment modify entities between public and internal form. Inbound, a namekey is
 * generated when absent and the segment reference one-of is split into two optional fields.
 * Outbound, those fields are folded back and audit data is attached if present.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

object JobSegmentModifyRestConverter extends RestEntityConverter[JobSegmentModifyP, JobSegmentModify] {
  override def toInternal(pe: PU): Internal = {
    // Without a supplied namekey, one is built from the category ID and a random UUID, so each
    // such call yields a new key.
    val namekey: String = pe.namekey.getOrElse(ID(JobSegmentModifyDef.categoryID, UUID.randomUUID().toString).nameKey)

    // exactly one non-blank segment reference is required
    val (segmentId: Option[String], segmentNamekey: Option[String]) = pe.value match {
      case JobSegmentModifyP.Value.SegmentId(v) if v.trim.size > 0 => (Some(v.trim), None)
      // Values are trimmed before storing, so SegmentNamekey("  seg1 ") becomes (None,
      // Some("seg1")). A whitespace-only value falls through to the error.
      case JobSegmentModifyP.Value.SegmentNamekey(v) if v.trim.size > 0 => (None, Some(v.trim))
      case _ => throw new IllegalArgumentException("One of the following must be present: segmentId, segmentNamekey")
    }
    new JobSegmentModify(namekey, segmentId, segmentNamekey, pe.goal, pe.priority, pe.status)
  }
  override def toPublic(e: Internal): PU = {
    val audit = if (e.audit.isAuditEntity) new JobSegmentModifyP.Audit.AuditEntity(e.getAuditEntity) else JobSegmentModifyP.Audit.Empty
    // Only a single set reference is mapped back; both set or neither set gives an empty value.
    val value = (e.segmentId, e.segmentNamekey) match {
      case (Some(id), None) => new JobSegmentModifyP.Value.SegmentId(id)
      case (None, Some(nmk)) => new JobSegmentModifyP.Value.SegmentNamekey(nmk)
      case _ => JobSegmentModifyP.Value.Empty
    }
    new JobSegmentModifyP(
      namekey = Some(e.namekey),
      goal = e.goal,
      priority = e.priority,
      status = e.status,
      audit = audit,
      value = value
    )
  }
  override def preprocessEntity(method: String, entity: Internal): Internal = method.toUpperCase match {
    case "POST" => entity.updateFieldValue[Audit](_.withAck(true))
    case _ => entity
  }
}
