/*
 * Models a map line segment whose four coordinates are paired into start and end Position tuples.
 */
package com.cyvovel.utils.maputils

abstract class GeneralLine(start: MapDataObject.Position[Int], end: MapDataObject.Position[Int]) extends MapDataObject {

}

/**
  * Line data class
  */
case class MapDataLine(x1: Int, y1: Int, x2: Int, y2: Int) extends GeneralLine((x1, y1), (x2, y2))
