/*
 * Binds the generic messaging MQ to Job for both stored and public types, using JobDef and the Job
 * companion.
 */
package com.cyvovel.mia.entities

class JobMQ extends com.cyvovel.mia.messaging.MQ[Job, Job] {
  override protected type Entity                = Job
  override protected type PublicEntity          = Job
  override protected val entityDefinition       = JobDef
  override protected val publicEntityCompanion  = Job
}
