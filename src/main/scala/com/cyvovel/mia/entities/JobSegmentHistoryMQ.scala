/*
 * Generic MQ for JobSegmentHistory, using the same type as stored and public entity, bound to
 * JobSegmentHistoryDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class JobSegmentHistoryMQ extends MQ[JobSegmentHistory, JobSegmentHistory] {
  override protected val entityDefinition: JobSegmentHistoryDef.type     = JobSegmentHistoryDef
  override protected val publicEntityCompanion: JobSegmentHistory.type   = JobSegmentHistory
}
