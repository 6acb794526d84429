/*
 * Adds an operation to integer coordinate pairs that snaps each coordinate to a grid cell centre.
 */
package com.cyvovel.iqcore.computation

import scala.math.{abs, signum}

package object robotpath {

  type Position = (Int, Int)

  implicit class EnrichPosition(x: Position) {
    def discretize(res: Int): Position = {
      assert(res >= 2)
      val halfEdgeLen = res / 2
      // Magnitude is snapped, then the sign is restored: with res 4, e 9 gives 8+2=10, e -9 gives
      // -10, and 0 stays 0.
      def getCellEdge(e: Int): Int = signum(e) * (abs(e) / res * res + halfEdgeLen)
      (getCellEdge(x._1), getCellEdge(x._2))
    }
  }
}
