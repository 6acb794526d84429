/*
 * Converts job request details to and from DAO rows: details are numbered from 1 under their
 * parent request's namekey, and reading back sorts them by that number.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.persistence.DaoConverter
import com.cyvovel.mia.utils.BaseEntity

object JobRequestDetailDaoConverter extends DaoConverter[JobRequestDetail, JobRequestDetailDAO] {
  override def toDao(parentEntity: Option[_ <: BaseEntity[_]], entity: JobRequestDetail*): Seq[JobRequestDetailDAO] = {
    val b          = Seq.newBuilder[JobRequestDetailDAO]
    // The parent must be Some holding a JobRequest, or the get or cast throws.
    val jobRequest = parentEntity.get.asInstanceOf[JobRequest].namekey
    var idx        = 1
    entity.foreach(
      e => {
        // For parent "R7", the second detail becomes "R7_2" with idx 2.
        b += JobRequestDetailDAO(s"${jobRequest}_$idx", jobRequest, idx, e.goal, e.priority, e.segmentType)
        idx += 1
      }
    )
    b.result
  }

  override def fromDao(parentEntity: Option[_ <: BaseEntity[_]], daos: JobRequestDetailDAO*): Seq[JobRequestDetail] =
    daos
      .sortBy(_.idx)
      .map(
        d => JobRequestDetail(d.namekey, d.goal, d.priority, d.segmentType)
      )
}
