package com.cyvovel.mia.gen

/**
 * Value type of a schema or a field: its full name (with a kind suffix such as _Enum) and options.
 */
case class TypeName(fullName: String, options: Map[String, String] = Map.empty) {
  def shortName: String = fullName.substring(fullName.lastIndexOf('.') + 1)
}
