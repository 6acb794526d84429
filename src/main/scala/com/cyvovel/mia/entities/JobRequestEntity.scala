/*
 * Mixin that binds implementers to JobRequestDef as their entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

/** Defining JobRequestEntity
  */
trait JobRequestEntity extends Defined[JobRequest] {
  override val definition: JobRequestDef.type = JobRequestDef
}
