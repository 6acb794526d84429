package com.cyvovel.mia.gen

/**
 * Encapsulates field data to evaluate it inside the template
 */
case class Field(name: String, valueType: TypeName)
