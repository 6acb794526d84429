/*
 * Case class holding the same four fields, with upd typed as Timestamp_.
 */
package com.cyvovel.mia.entities

final case class DataStoreValueHistory_(namekey: String, itemName: String, value: String, upd: Timestamp_)
