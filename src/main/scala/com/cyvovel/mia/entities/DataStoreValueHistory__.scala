/*
 * An immutable three-string record with case-class value equality, copy and pattern matching.
 */
package com.cyvovel.mia.entities

final case class DataStoreValueHistory__(namekey: String, itemName: String, value: String)
