/*
 * Binds JobSegment entities to JobSegmentDef as their definition through Defined.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait JobSegmentEntity extends Defined[JobSegment] {
  override val definition: JobSegmentDef.type = JobSegmentDef
}
