/*
 * Sealed, self-typed entity family whose only shown case wraps a field-name string.
 */
package com.cyvovel.example

sealed trait InputEntity[IE <: InputEntity[IE]] { self: IE => }

case class DataStoreField(field: String) extends InputEntity[DataStoreField]
