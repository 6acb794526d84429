/*
 * Message-queue handler for JobRequestDetail, using the same public type and converter as the REST
 * layer.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

//noinspection TypeAnnotation
class JobRequestDetailMQ extends MQ[JobRequestDetailP, JobRequestDetail] {
  override protected val entityDefinition = JobRequestDetailDef
  override protected val publicEntityCompanion: JobRequestDetailP.type = JobRequestDetailP
  override protected val entityConverter = JobRequestDetailRestConverter
}
