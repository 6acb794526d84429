/*
 * Bundles one job update with its segment updates for Couchbase JSON encoding.
 */
package com.cyvovel.iqcore.computation.jobs

import com.couchbase.client.scala.implicits.Codec

case class HistoryRecord(
  jobUpdates: JobUpdates,
  jobSegmentsUpdates: List[JobSegmentUpdates],
)
object HistoryRecord {
  /**
   * Macro-derived codec converts records to and from JSON.
   */
  implicit val codec: Codec[HistoryRecord] = Codec.codec[HistoryRecord]
}
