/*
 * Binds the generic message-queue handler to JobRequest, to its public JobRequestP form and to the
 * REST converter between the two.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging._

class JobRequestMQ extends MQ[JobRequestP, JobRequest] {

  override protected val entityDefinition: JobRequestDef.type    = JobRequestDef
  override protected val publicEntityCompanion: JobRequestP.type = JobRequestP
  override protected val entityConverter                         = JobRequestRestConverter

}
