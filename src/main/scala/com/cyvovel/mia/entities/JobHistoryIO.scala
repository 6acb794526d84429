package com.cyvovel.mia.entities

/**
  *  Networking IO class for job history.
  */
class JobHistoryIO extends com.cyvovel.mia.networking.IO[JobHistory] {
  /**
   * Ties this IO to the JobHistory definition.
   */
  override protected val entityDefinition: JobHistoryDef.type = JobHistoryDef
}
