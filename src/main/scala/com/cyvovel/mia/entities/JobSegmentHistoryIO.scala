/*
 * Generic IO bound to JobSegmentHistory by pointing it at JobSegmentHistoryDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class JobSegmentHistoryIO extends IO[JobSegmentHistory] {
  override protected val entityDefinition: JobSegmentHistoryDef.type = JobSegmentHistoryDef
}
