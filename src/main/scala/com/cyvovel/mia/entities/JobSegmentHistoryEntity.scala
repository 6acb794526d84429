/*
 * Mixes in Defined with JobSegmentHistoryDef as the entity's definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

trait JobSegmentHistoryEntity extends Defined[JobSegmentHistory] {
  override val definition = JobSegmentHistoryDef
}
