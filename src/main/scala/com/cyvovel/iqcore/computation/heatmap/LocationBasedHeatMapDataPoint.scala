/*
 * Pairs stats with a position for one heat map point; heading defaults to None.
 */
package com.cyvovel.iqcore.computation.heatmap

case class LocationBasedHeatMapDataPoint(stats: Stats,
                                         position: Position,
                                         heading: Option[Heading] = None)
