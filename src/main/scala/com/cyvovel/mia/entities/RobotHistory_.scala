/*
 * Holds one robot history entry: a name key, an update time of type Timestamp_, and a status plus
 * a finer subStatus, both as plain strings.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * The Swagger allowableValues lists only shape the generated OpenAPI schema; the constructor
 * accepts any string, so a value such as "Idle" still builds.
 */
final case class RobotHistory_(
  namekey: String,
  upd: Timestamp_,
  @Schema(allowableValues = Array("Available", "InProgress", "Unavailable", "Unavailable_Busy", "Unavailable_NeedsAssistance", "AvailableForJobs"))
  status: String,
  @Schema(
    allowableValues = Array(
      "Unallocated", "Allocated", "Available", "Fault", "BeforePickup", "BeforeDropoff", "BeforeEvery", "Before", "Driving", "After", "AfterEvery", "AfterPickup", "AfterDropoff", "ModeIsLocked", "Parking", "Parked", "Docking", "Docked", "DockParking", "DockParked", "ForcedDocking", "ForcedDocked", "Interrupted", "InterruptedButNotYetIdle", "OutgoingArclConnectionLost", "EstopPressed", "EstopRelieved", "MotorsDisabled", "Lost", "AvailableForJobs", "Buffering", "Buffered"
    )
  )
  subStatus: String
)
