/*
 * Immutable value pairing a namekey string with an upd value of type Timestamp_.
 */
package com.cyvovel.mia.entities

final case class Goal_ (
    namekey : String,
    upd : Timestamp_
)
