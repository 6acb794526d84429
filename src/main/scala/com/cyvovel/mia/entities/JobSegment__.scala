/*
 * Holds a job segment as a flat, immutable record of plain strings, ints and a Timestamp_. Swagger
 * schema annotations list the documented values for segmentType, status and subStatus, so
 * generated API docs present those three fields as enumerations.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * The allowableValues lists only shape the OpenAPI schema, and construction accepts any String, so
 * nothing here rejects a status outside the list. As a case class it gets value equality and copy,
 * so a single field such as status can be changed without restating the others.
 */
final case class JobSegment__(namekey: String,
                              seq: Int,
                              segmentId: String,
                              @Schema(allowableValues = Array("Pickup", "DropOff")) segmentType: String,
                              @Schema(
                                allowableValues = Array(
                                  "Pending", "InProgress", "Interrupted", "Completed", "Cancelled", "Cancelling", "Failed", "Modifying", "Modified", "InterruptedByModify", "ClosedByAge"
                                )) status: String,
                              @Schema(
                                allowableValues = Array(
                                  "Unallocated", "Allocated", "BeforePickup", "BeforeDropOff", "BeforeEvery", "Before", "Driving", "After", "AfterEvery", "AfterPickup", "AfterDropOff", "Buffering", "Buffered", "None", "ContainsCancelReason", "ContainsLinkedReason", "AssignedRobotOffline", "NoMatchingRobotForLinkedJob", "NoMatchingRobotForOtherSegment", "NoMatchingRobot"
                                )) subStatus: String,
                              job: String,
                              robot: String,
                              linkedJobSegment: String,
                              goalName: String,
                              priority: Int,
                              completedTimestamp: Timestamp_,
                              cancelReason: String) {}
