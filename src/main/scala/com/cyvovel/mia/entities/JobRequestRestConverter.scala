/*
 * Converts job requests between REST and internal forms, delegating each detail to
 * JobRequestDetailRestConverter. It fills in missing namekeys for the request and its details, and
 * preprocessing acknowledges the audit of POSTed entities.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

object JobRequestRestConverter extends RestEntityConverter[JobRequestP, JobRequest] {
  override def toInternal(pe: JobRequestP): JobRequest = {

    // With no namekey given, a key is built from JobRequestDef.categoryID and a random UUID, so
    // repeated conversions differ.
    val namekey: String = pe.namekey.getOrElse(ID(JobRequestDef.categoryID, java.util.UUID.randomUUID.toString).nameKey)

    JobRequest(
      namekey,
      pe.jobId,
      pe.defaultPriority,
      pe.details.zipWithIndex.map(d => {
        val det = JobRequestDetailRestConverter.toInternal(d._1)
        // Blank or whitespace-only detail keys become the parent key plus a 1-based position, e.g.
        // "k_2" for the second detail.
        if (det.namekey.trim.length == 0)
          det.withNamekey(namekey + "_" + (d._2 + 1).toString)
        else det
      })
    )
  }

  override def toPublic(e: JobRequest): JobRequestP = {

    JobRequestP(
      Some(e.namekey),
      e.jobId,
      e.defaultPriority,
      e.details.map(JobRequestDetailRestConverter.toPublic),
      e.status,
      e.assignedJobId,
      if (e.audit.isAuditEntity) JobRequestP.Audit.AuditEntity(e.getAuditEntity) else JobRequestP.Audit.Empty
    )
  }

  override def preprocessEntity(method: String, entity: JobRequest): JobRequest = {

    val res =
      // Matching is case-insensitive, so "post" also sets ack; other methods pass unchanged.
      if (method.toUpperCase == "POST")
        entity.updateFieldValue[Audit](audit => audit.withAck(true))
      else entity

    res
  }
}
