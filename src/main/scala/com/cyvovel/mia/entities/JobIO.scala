/*
 * Binds the generic networking IO to Job, using JobDef as its definition.
 */
package com.cyvovel.mia.entities

class JobIO extends com.cyvovel.mia.networking.IO[Job] {
  override protected type Entity = Job

  override protected val entityDefinition = JobDef
}
