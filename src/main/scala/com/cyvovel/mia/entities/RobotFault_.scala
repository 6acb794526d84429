/*
 * Holds one robot fault as an immutable record: text keys, an upd value of type Timestamp_, seven
 * Boolean flags and four text fields.
 */
package com.cyvovel.mia.entities

/**
 * As a case class it gets field-based equality, copy and pattern matching over all fourteen
 * fields; type is backquoted because it is a Scala keyword.
 */
final case class RobotFault_(
                               namekey: String,
                               upd: Timestamp_,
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
