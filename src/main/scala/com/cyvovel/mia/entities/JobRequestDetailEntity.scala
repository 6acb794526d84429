/*
 * Mixin that binds any implementing class to JobRequestDetailDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait JobRequestDetailEntity extends Defined[JobRequestDetail] {
  override val definition = JobRequestDetailDef
}
