/*
 * Holds a robot's namekey, status and subStatus, all as plain strings.
 */
package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

/**
 * The Schema allowableValues lists only shape the generated OpenAPI documentation; both fields
 * stay String, so constructing this class accepts any text, including values outside those lists.
 */
final case class Robot__(
    namekey: String,
    @Schema(allowableValues = Array("Available", "InProgress", "Unavailable", "Unavailable_Busy", "Unavailable_NeedsAssistance", "AvailableForJobs")) status: String,
    @Schema(allowableValues = Array("Unallocated", "Allocated", "Available", "Fault", "BeforePickup", "BeforeDropoff", "BeforeEvery", "Before", "Driving", "After", "AfterEvery", "AfterPickup", "AfterDropoff", "ModeIsLocked", "Parking", "Parked", "Docking", "Docked", "DockParking", "DockParked", "ForcedDocking", "ForcedDocked", "Interrupted", "InterruptedButNotYetIdle", "OutgoingArclConnectionLost", "EstopPressed", "EstopRelieved", "MotorsDisabled", "Lost", "AvailableForJobs", "Buffering", "Buffered")) subStatus: String
)
