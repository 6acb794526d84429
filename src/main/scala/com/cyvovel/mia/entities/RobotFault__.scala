/*
 * Carries the same fault fields as RobotFault_ except upd, so it holds a fault with no Timestamp_
 * value.
 */
package com.cyvovel.mia.entities

/**
 * Its thirteen fields keep RobotFault_'s order with upd dropped, so equality and hashing depend on
 * those fields alone; type is backquoted as a Scala keyword.
 */
final case class RobotFault__(
                               namekey: String,                              
                               robot:String,
                               active: Boolean,
                               blockDriving: Boolean,
                               driving: Boolean,
                               critical: Boolean,
                               clearedOnGo: Boolean,
                               clearedOnAck: Boolean,
                               application: Boolean,
                               name:String,
                               `type`:String,
                               shortDescription:String,
                               longDescription:String
                             )
