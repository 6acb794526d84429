/*
 * Specialises the MQ base for JobSegment, which fills both type arguments, and supplies
 * JobSegmentDef and the JobSegment companion to it.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class JobSegmentMQ extends MQ[JobSegment, JobSegment] {
  override protected val entityDefinition: JobSegmentDef.type = JobSegmentDef
  override protected val publicEntityCompanion: JobSegment.type = JobSegment
}
