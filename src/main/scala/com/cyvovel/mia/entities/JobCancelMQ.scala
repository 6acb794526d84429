package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import com.cyvovel.mia.messaging.MQ

class JobCancelMQ extends MQ[JobCancelP, JobCancel] {

  // these bring into scope the overrides required by MQ[E].
  override protected val entityDefinition       = JobCancelDef
  override protected val publicEntityCompanion  = JobCancelP
  /**
   * Uses the same converter as the REST layer, so MQ and HTTP share one JobCancelP mapping.
   */
  override protected val entityConverter        = JobCancelRestConverter
}
//$COVERAGE-ON$
