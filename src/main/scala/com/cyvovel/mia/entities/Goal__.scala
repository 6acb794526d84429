/*
 * Immutable value holding only a namekey string, the same field as Goal_ without upd.
 */
package com.cyvovel.mia.entities

final case class Goal__ (
    namekey : String
)
