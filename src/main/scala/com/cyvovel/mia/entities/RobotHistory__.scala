/*
 * Carries the same robot history fields as RobotHistory_ except the upd timestamp, keeping the
 * name key, status and subStatus.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * As in RobotHistory_, the allowableValues annotations document the expected strings in the
 * OpenAPI schema but are not checked when an instance is built.
 */
final case class RobotHistory__(
  namekey: String,
  @Schema(allowableValues = Array("Available", "InProgress", "Unavailable", "Unavailable_Busy", "Unavailable_NeedsAssistance", "AvailableForJobs"))
  status: String,
  @Schema(
    allowableValues = Array(
      "Unallocated", "Allocated", "Available", "Fault", "BeforePickup", "BeforeDropoff", "BeforeEvery", "Before", "Driving", "After", "AfterEvery", "AfterPickup", "AfterDropoff", "ModeIsLocked", "Parking", "Parked", "Docking", "Docked", "DockParking", "DockParked", "ForcedDocking", "ForcedDocked", "Interrupted", "InterruptedButNotYetIdle", "OutgoingArclConnectionLost", "EstopPressed", "EstopRelieved", "MotorsDisabled", "Lost", "AvailableForJobs", "Buffering", "Buffered"
    )
  )
  subStatus: String
)
