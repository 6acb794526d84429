package com.cyvovel.mia.entities

/**
  *  Message Broker class for job history.
  */
class JobHistoryMQ extends com.cyvovel.mia.messaging.MQ[JobHistory, JobHistory] {
  /**
   * Both type parameters are JobHistory, so the definition and the public companion share one
   * entity.
   */
  override protected val entityDefinition: JobHistoryDef.type   = JobHistoryDef
  override protected val publicEntityCompanion: JobHistory.type = JobHistory
}
