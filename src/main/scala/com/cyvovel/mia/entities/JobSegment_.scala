/*
 * Defines an immutable record for one segment of a job: a pickup or drop-off step with its order,
 * status, sub-status, assigned robot, goal and priority. The Swagger annotations publish the
 * accepted text values for the segment type, status and sub-status in the generated OpenAPI
 * schema.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * The allowableValues lists only shape the API documentation, so construction accepts any string
 * in these fields. Being a case class, it compares by field values, and copy is the way to change
 * a segment's status.
 */
final case class JobSegment_(namekey: String,
                             upd: Timestamp_,
                             seq: Int,
                             segmentId: String,
                             @Schema(allowableValues = Array("Pickup", "DropOff")) segmentType: String,
                             @Schema(allowableValues = Array("Pending", "InProgress", "Interrupted", "Completed", "Cancelled", "Cancelling", "Failed", "Modifying", "Modified", "InterruptedByModify", "ClosedByAge")) status: String,
                             @Schema(allowableValues = Array("Unallocated", "Allocated", "BeforePickup", "BeforeDropOff", "BeforeEvery", "Before", "Driving", "After", "AfterEvery", "AfterPickup", "AfterDropOff", "Buffering", "Buffered", "None", "ContainsCancelReason", "ContainsLinkedReason", "AssignedRobotOffline", "NoMatchingRobotForLinkedJob", "NoMatchingRobotForOtherSegment", "NoMatchingRobot")) subStatus: String,
                             job: String,
                             robot: String,
                             linkedJobSegment: String,
                             goalName: String,
                             priority: Int,
                             completedTimestamp: Timestamp_,
                             cancelReason: String)
