package com.cyvovel.utils.maputils

/**
  * Wrapper trait for use by map data objects
  */
trait MapDataObject {

}

/**
  * Companion object holding shared type declarations for map data objects
  */
object MapDataObject {
  type Heading = Double
  /**
   * Both coordinates share one type, e.g. (3, 4) as Position[Int].
   */
  type Position[A] = (A, A)
}
