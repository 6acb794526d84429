/*
 * Immutable record of only a namekey and value, with no upd timestamp field.
 */
package com.cyvovel.mia.entities

final case class DataStoreValue__(namekey: String, value: String)
