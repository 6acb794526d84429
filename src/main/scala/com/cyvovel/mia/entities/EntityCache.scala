/*
 * A plain mutable map from keys to entities, with no locking of its own.
 */
package com.cyvovel.mia.entities

import scala.collection.mutable

import com.cyvovel.mia.networking.BE

class EntityCache[K, E <: BE] {
  val values: mutable.Map[K, E] = mutable.Map.empty[K, E]
}
