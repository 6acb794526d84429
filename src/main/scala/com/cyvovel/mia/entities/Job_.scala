/*
 * Flat case class with all eleven Job fields, using Timestamp_ for times and String for status.
 * Schema annotations list the allowed jobType and status values.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

final case class Job_ (namekey: String, upd: Timestamp_, jobId: String, @Schema(allowableValues = Array("P", "D", "PD", "M")) jobType: String, queuedTimestamp: Timestamp_, completedTimestamp: Timestamp_, @Schema(allowableValues = Array("Pending", "InProgress", "Completed", "Cancelled", "Cancelling", "Modifying", "ClosedByAge")) status: String, linkedJob: String, failCount: Int, lastAssignedRobot: String, cancelReason: String)
