/*
 * Immutable record of one job history entry, whose Swagger Schema annotations list the accepted
 * jobType and status strings for the API description.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * The allowableValues lists only document the schema: the constructor accepts any string for
 * jobType and status and does not check it against these lists.
 */
final case class JobHistory_(
                                    namekey: String,
                                    upd: Timestamp_,
                                    jobId: String,
                                    @Schema(allowableValues = Array("P", "D", "PD", "M")) jobType: String,
                                    queuedTimestamp: Timestamp_,
                                    completedTimestamp: Timestamp_,
                                    @Schema(allowableValues =
                                      Array("Pending", "InProgress", "Completed", "Cancelled", "Cancelling", "Modifying", "ClosedByAge")) status: String,
                                    linkedJob: String,
                                    failCount: Int,
                                    lastAssignedRobot: String,
                                    cancelReason: String
                                  )
