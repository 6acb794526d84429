/*
 * Immutable record holding a namekey, a string value and a Timestamp_ field, upd.
 */
package com.cyvovel.mia.entities

final case class DataStoreValue_(namekey: String, upd: Timestamp_, value: String)
