/*
 * Fixes the generic IO base to JobSegment by supplying JobSegmentDef as its entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class JobSegmentIO extends IO[JobSegment] {
  override protected val entityDefinition: JobSegmentDef.type = JobSegmentDef
}
