/*
 * Mixin that binds a Job-typed Defined to JobDef as its definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait JobEntity extends Defined[Job] {
  override type EntityDef = JobDef.type
  override val definition = JobDef
}
