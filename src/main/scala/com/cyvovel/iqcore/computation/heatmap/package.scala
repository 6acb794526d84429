/*
 * Aliases plain tuples and Double as the heat map point field types.
 */
package com.cyvovel.iqcore.computation

package object heatmap {
  type Stats = (Double, Long)

  type Position = (Double, Double)

  type Heading = Double
}
