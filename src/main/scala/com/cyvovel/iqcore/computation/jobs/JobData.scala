/*
 * Keeps one aggregate record per job, holding the job's latest state and its segments plus a
 * history that grows only when status or robot assignment changes. updateWithJob and
 * updateWithJobSegment each return a new copy. Both take upd from the incoming item and rebuild
 * namekey from the job's key. The companion supplies an empty default and a Couchbase codec, and
 * JobDataDef ties the type string, category and CRUD together for persistence.
 */
package com.cyvovel.iqcore.computation.jobs

import com.cyvovel.iqcore.persistence.CRUD
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition, Job, JobDef, JobSegment}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.Category

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.reflect.runtime.universe._
import scala.util.{Success, Try}

case class JobData(`type`: String,
                   namekey: String,
                   upd: Timestamp,
                   latest: JobRecord,
                   history: HistoryRecord)
  extends JobDataEntity with BaseEntity[JobData] {

  override def withNamekey(namekey: String): JobData = this.copy(namekey = namekey)
  override def withUpd(upd: Timestamp): JobData = this.copy(upd = upd)

  /**
   * Every call overwrites the scalar job fields in history, but the updates list gains an entry
   * only when notUpdatedJob is false.
   */
  def updateWithJob(j: Job): JobData = {
    this.copy(
      upd = j.upd,
      namekey = JobData.namekey(j.namekey),
      latest = this.latest.copy(job = j),
      history = this.history.copy(jobUpdates = this.history.jobUpdates.copy(
        namekey = j.namekey,
        jobId = j.jobId,
        jobType = j.jobType,
        queuedTimestamp = j.queuedTimestamp,
        completedTimestamp = j.completedTimestamp,
        failCount = j.failCount,
        cancelReason = j.cancelReason,
        updates = if (notUpdatedJob(j)) this.history.jobUpdates.updates else this.history.jobUpdates.updates :+ JobUpdates.JobStateDetails(
          upd = j.upd,
          status = j.status,
          lastAssignedRobot = j.lastAssignedRobot)
      )))
  }

  /**
   * Segments are matched by namekey. An unseen segment is appended to latest and gets a new
   * history entry with one state detail, while a known one is replaced in place in latest.
   */
  def updateWithJobSegment(js: JobSegment): JobData = {
    this.copy(
      upd = js.upd,
      namekey = JobData.namekey(js.job),
      latest = this.latest.copy(
        jobSegments = this.latest.jobSegments.indexWhere(_.namekey==js.namekey) match {
          case -1 => this.latest.jobSegments :+ js
          case n => this.latest.jobSegments.updated(n,js)
        }),
      history = this.history.copy(
        jobSegmentsUpdates = this.history.jobSegmentsUpdates.indexWhere(_.namekey == js.namekey) match {
          case -1 => this.history.jobSegmentsUpdates :+ JobSegmentUpdates(
            namekey = js.namekey,
            segmentId = js.segmentId,
            segmentType = js.segmentType,
            linkedJobSegment = js.linkedJobSegment,
            goalName = js.goalName,
            priority = js.priority,
            completedTimestamp = js.completedTimestamp,
            cancelReason = js.cancelReason,
            seq = js.seq,
            updates = List(
              JobSegmentUpdates.JobSegmentStateDetails(
                upd = js.upd,
                status = js.status,
                subStatus = js.subStatus,
                robot = js.robot)))
          // For a known segment, the fixed fields of its history entry, such as segmentId and
          // priority, stay as first recorded. Only a new state detail is appended, and only when
          // status, subStatus or robot differ from the last one.
          case n =>
            if (notUpdatedSegment(n, js)) this.history.jobSegmentsUpdates
            else this.history.jobSegmentsUpdates.updated(n, this.history.jobSegmentsUpdates(n).copy(
              updates = this.history.jobSegmentsUpdates(n).updates :+ JobSegmentUpdates.JobSegmentStateDetails(
                upd = js.upd,
                status = js.status,
                subStatus = js.subStatus,
                robot = js.robot)))
        }))
  }

  // true when the last recorded job state already matches the given job
  private def notUpdatedJob(j: Job) = Try( this.history.jobUpdates.updates.last) match {
    // Wrapping last in Try turns an empty updates list into false, so the first job state seen is
    // always recorded.
    case Success(details) if details.status == j.status && details.lastAssignedRobot == j.lastAssignedRobot => true
    case _ => false
  }

  // true when the last recorded state of segment n already matches the given segment
  private def notUpdatedSegment(n:Int,js: JobSegment) = Try( this.history.jobSegmentsUpdates(n).updates.last) match {
    // The comparison covers status, subStatus and robot; a change in any other segment field adds
    // no history entry.
    case Success(details) if
    details.status == js.status
      && details.subStatus == js.subStatus
      && details.robot == js.robot => true
    case _ => false
  }
}

object JobData extends Companion[JobData] {
  /**
   * The default starts with hollow job and job-updates instances and empty lists, so the first job
   * or segment applied fills them in.
   */
  override def defaultInstance: JobData = JobData(JobDataDef.`type`, "", Timestamp.defaultInstance, new JobRecord(JobDef.newHollowInstance(),List.empty),new HistoryRecord(JobUpdatesDef.newHollowInstance(),List.empty))

  /**
   * For example, a job namekey "J1" gives "JobData::J1", so a job and its segments all map to the
   * same record key.
   */
  def namekey(jobNamekey:String): String = JobDataDef.`type` + JobDataDef.DELIM + jobNamekey

  implicit val codec: Codec[JobData] = Codec.codec[JobData]
}

trait JobDataEntity extends Defined[JobData] {
  override val definition: EntityDefinition[JobData] = JobDataDef
}

class JobDataCRUD extends CRUD[JobData] {
  override val entityDefinition: EntityDefinition[JobData] = JobDataDef

  /**
   * Reads only documents whose type is "JobData".
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[JobData]] = readAllWithType(JobDataDef.`type`)
}

object JobDataDef extends EntityDefinition[JobData] {
  override def tag: ClassTag[JobData] = scala.reflect.classTag[JobData]
  lazy val tt: TypeTag[JobData] = scala.reflect.runtime.universe.typeTag[JobData]
  lazy val `type` = "JobData"
  lazy val DELIM = "::"
  override def category: Category = new Category("JobData")
  override def companion: Companion[JobData] = JobData

  /**
   * Each call builds a new JobDataCRUD.
   */
  def crud = new JobDataCRUD
}
