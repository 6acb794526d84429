/*
 * Binds the generic networking IO handler to the JobRequest definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking._

class JobRequestIO extends IO[JobRequest] {
  override protected val entityDefinition: JobRequestDef.type   = JobRequestDef
}
