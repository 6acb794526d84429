/*
 * Holds a map's name, its bounds and optional sets of goals, standbys and data lines. Each with
 * method returns a copy that sets one of those sets as Some and keeps every other field.
 */
package com.cyvovel.utils.maputils

import com.cyvovel.utils.maputils.MapDataObject.Position

case class MapObject(name: String = "", minPos: Position[Int] = (0, 0),
                     maxPos: Position[Int] = (0, 0), goals: Option[Set[Goal]] = None,
                     standbys: Option[Set[Standby]] = None, mapDataLines: Option[Set[MapDataLine]] = None) {
  def withGoals(goals: Set[Goal]): MapObject =
    new MapObject(name, minPos, maxPos, Some(goals), standbys, mapDataLines)

  def withStandbys(standbys: Set[Standby]): MapObject =
    new MapObject(name, minPos, maxPos, goals, Some(standbys), mapDataLines)

  def withMapDataLines(mapDataLines: Set[MapDataLine]): MapObject =
    new MapObject(name, minPos, maxPos, goals, standbys, Some(mapDataLines))
}
