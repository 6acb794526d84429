/*
 * Like Job_ but without upd and queuedTimestamp; JobREST names it as the response schema for its
 * key, poll and filter endpoints.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

final case class Job__ (namekey: String, jobId: String, @Schema(allowableValues = Array("P", "D", "PD", "M")) jobType: String, completedTimestamp: Timestamp_, @Schema(allowableValues = Array("Pending", "InProgress", "Completed", "Cancelled", "Cancelling", "Modifying", "ClosedByAge")) status: String, linkedJob: String, failCount: Int, lastAssignedRobot: String, cancelReason: String)
