/*
 * Converts job-cancel entities between the public REST form JobCancelP and the internal JobCancel,
 * in both directions. toInternal picks the cancel type and value from the value case that is set,
 * and toPublic maps each known cancel type back to its matching value case. preprocessEntity runs
 * per HTTP method and only changes entities sent with POST.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.entities.JobCancel.CancelType
import com.cyvovel.mia.entities.JobCancel.CancelType._
import com.cyvovel.mia.entities.JobCancelP.Audit.{AuditEntity, Empty}
import com.cyvovel.mia.entities.JobCancelP.Value
import com.cyvovel.mia.rest.RestEntityConverter
import com.cyvovel.mia.utils.ID

object JobCancelRestConverter extends RestEntityConverter[JobCancelP, JobCancel] {

  override def toInternal(pe: PU): Internal = {
    // A missing namekey is generated from the JobCancelDef category and a random UUID, so two
    // requests without a namekey never share a key.
    val namekey = pe.namekey.getOrElse(ID(JobCancelDef.categoryID, UUID.randomUUID.toString).nameKey)
    // exactly one non-blank value selects the cancel type
    val cv = pe.value match {
      // Each guard rejects whitespace-only values, so a jobId of "  " falls through to the
      // exception even though its case is set.
      case _: Value.JobId if pe.getJobId.trim.size > 0 => CancelType.JobId -> pe.getJobId
      case _: Value.JobNamekey if pe.getJobNamekey.trim.size > 0 =>
        JobNamekey -> pe.getJobNamekey
      case _: Value.SegmentId if pe.getSegmentId.trim.size > 0 =>
        SegmentId -> pe.getSegmentId
      case _: Value.SegmentNamekey if pe.getSegmentNamekey.trim.size > 0 => SegmentNamekey -> pe.getSegmentNamekey
      case _: Value.RemoveSegmentId if pe.getRemoveSegmentId.trim.size > 0 =>
        RemoveSegmentId -> pe.getRemoveSegmentId
      case _: Value.RemoveSegmentNamekey if pe.getRemoveSegmentNamekey.trim.size > 0 =>
        RemoveSegmentNamekey -> pe.getRemoveSegmentNamekey
      case _: Value.JobStatus if pe.getJobStatus.trim.size > 0 =>
        CancelType.Status -> pe.getJobStatus
      case _: Value.Robot if pe.getRobot.trim.size > 0 => RobotName -> pe.getRobot
      case _ =>
        throw new IllegalArgumentException(
          "One of the following properties must be present: jobId, jobNamekey, segmentId, segmentNamekey, jobStatus, robot, removeSegmentId, removeSegmentNamekey"
        )
    }
    // The chosen value is trimmed before it is stored, so " 42 " is kept as "42".
    new JobCancel(namekey = namekey, cancelType = cv._1, cancelValue = cv._2.trim,
                  cancelReason = pe.cancelReason, status = pe.status)
  }

  override def toPublic(e: Internal): PU =
    new JobCancelP(
      Some(e.namekey),
      e.cancelReason,
      e.status,
      e.cancelType match {
        case JobId          => new Value.JobId(e.cancelValue.trim)
        case JobNamekey     => new Value.JobNamekey(e.cancelValue.trim)
        case SegmentId      => new Value.SegmentId(e.cancelValue.trim)
        case SegmentNamekey => new Value.SegmentNamekey(e.cancelValue.trim)
        case Status         => new Value.JobStatus(e.cancelValue.trim)
        case RobotName      => new Value.Robot(e.cancelValue.trim)
        case RemoveSegmentId      => new Value.RemoveSegmentId(e.cancelValue.trim)
        case RemoveSegmentNamekey => new Value.RemoveSegmentNamekey(e.cancelValue.trim)
        // Any cancel type not listed above yields an empty value instead of an error.
        case _              => Value.Empty
      },
      if (e.audit.isAuditEntity) JobCancelP.Audit.AuditEntity(e.getAuditEntity) else Empty
    )

  /**
   * The method is upper-cased first, so "post" and "Post" also match; POST sets ack to true
   * through updateFieldValue, and every other method returns the entity unchanged.
   */
  override def preprocessEntity(method: String, entity: Internal): Internal = method.toUpperCase match {
    case "POST" => entity.updateFieldValue[Audit](_.withAck(true))
    case _      => entity
  }

}
