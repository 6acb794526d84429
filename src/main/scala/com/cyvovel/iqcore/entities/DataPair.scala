package com.cyvovel.iqcore.entities

/**
 * A generic data structure holding a pair (key, value) of elements.
 * @param name The key of the data structure
 * @param value The value of the data structure of generic type
 * @tparam A The generic type
 */
final case class DataPair[A](name: String, value: A)
