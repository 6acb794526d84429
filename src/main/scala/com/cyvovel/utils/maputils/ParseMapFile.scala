/*
 * Turns the lines of a map text file into a MapObject. getMapObject reads the LineMinPos and
 * LineMaxPos bounds, the "Cairn:" goal and standby lines, and the four-integer data lines between
 * the LINES and DATA markers. Each part is a separate scan over the same line sequence, and a line
 * that fails to parse is dropped instead of failing the whole map.
 */
package com.cyvovel.utils.maputils

import scala.util.{Success, Try}
import MapDataObject._
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable

class ParseMapFile(mapLines: Seq[String]) extends LazyLogging {

  // Data lines sit between the "LINES" and "DATA" marker lines
  protected def mapDataLines: Set[MapDataLine] = {
    lazy val start = "LINES"
    lazy val end = "DATA"

    def mapDataLineOf(line: String): Option[MapDataLine] = {
      // Anchored only at the start, so text after the four integers is allowed; e.g. "3 -4 10 7 x"
      // gives MapDataLine(3, -4, 10, 7).
      val pattern = """^(-?\d+) (-?\d+) (-?\d+) (-?\d+)""".r
      pattern.findFirstMatchIn(line)
        .fold(Option.empty[MapDataLine])(pm => {
          // toInt throws on a value beyond Int range, which Try turns into a logged skip.
          Try(MapDataLine(
            pm.group(1).toInt, pm.group(2).toInt, pm.group(3).toInt, pm.group(4).toInt
          )) match {
            case Success(mdl) =>
              Some(mdl)
            case _ =>
              logger.warn(s"$line not match MapDataLine format")
              None
          }
        })
    }

    val startIdx = {
      // A "LINES" marker at any index, including 0, counts as present. When absent, parsing starts at the last
      // line, so only that line is read.
      mapLines.indexOf(start) >= 0 match {
        case true => mapLines.indexOf(start) + 1
        case _ =>
          logger.warn("\"LINES\" not found in file")
          mapLines.length - 1
      }
    }
    val endIdx = {
      mapLines.indexOf(end) > 1 match {
        case true => mapLines.indexOf(end) - 1
        case _ =>
          logger.warn("\"LINES\" not found in file")
          mapLines.length - 1
      }
    }
    val mapDataLines = mutable.Set.empty[MapDataLine]
    (endIdx - startIdx) >= 0 match {
      case true =>
        for (i <- startIdx to endIdx) {
          // Lines that don't match or overflow Int are skipped. Because this is a
          // set, they add no entry to it.
          mapDataLineOf(mapLines(i)).foreach(mapDataLines.add)
        }
      case _ =>
        logger.warn("LINES range not valid")
    }

    mapDataLines.toSet
  }

  /**
   * Groups are x, y, a decimal that callers ignore, the description and the icon. With
   * ignoreHeading, extra text may sit between the onset and the numbers.
   */
  private def mapGoalsRegex(onset: String, ignoreHeading: Boolean = true) = {
    ignoreHeading match {
      case true => raw"""^Cairn: $onset.* (-?\d+) (-?\d+) (-?\d+\.\d+) (.*) ICON (.+)""".r
      case _ => raw"""^Cairn: $onset (-?\d+) (-?\d+) (-?\d+\.\d+) (.*) ICON (.+)""".r
    }
  }

  protected def mapGoalsIgnoreHeading: Set[Goal] = {
    def goalOf(line: String): Option[Goal] = {
      mapGoalsRegex("Goal")
        .findFirstMatchIn(line)
        .fold(Option.empty[Goal])(pm => {
          Try(Goal(
            pm.group(1).toInt, pm.group(2).toInt,
            pm.group(4).replaceAll("\"", ""), //description
            pm.group(5).replaceAll("\"", "") //icon
          )) match {
            case Success(mg) =>
              Some(mg)
            case _ =>
              logger.warn(s"$line not match PlainGoal format")
              None
          }
        })
    }

    // Each matching line is parsed twice, to filter and then to extract, so a failing line is
    // logged once. Identical goals collapse into one set entry.
    mapLines.filter(goalOf(_).nonEmpty)
      .map(goalOf(_).get)
      .toSet
  }

  protected def mapStandbysIgnoreHeading: Set[Standby] = {
    def standbyOf(line: String): Option[Standby] = {
      mapGoalsRegex("StandbyGoal")
        .findFirstMatchIn(line)
        .fold(Option.empty[Standby])(pm => {
          Try(Standby(
            pm.group(1).toInt, pm.group(2).toInt,
            pm.group(4).replaceAll("\"", ""), //description
            pm.group(5).replaceAll("\"", "") //icon
          )) match {
            case Success(mg) =>
              Some(mg)
            case _ =>
              logger.warn(s"$line not match StandbyGoal format")
              None
          }
        })
    }

    mapLines.filter(standbyOf(_).nonEmpty)
      .map(standbyOf(_).get)
      .toSet
  }

  private def minOrMaxPos(onset: String, default: Position[Int] = (0,0)): Position[Int] = {
    // Only the first line with the prefix is tried; if it lacks the ": x y" form or overflows Int,
    // the default is returned.
    val s = mapLines.filter(line => line.startsWith(onset)).headOption.orNull

    s != null match {
      case true =>
        val pattern = raw"""^$onset: (-?\d+) (-?\d+)""".r
        pattern.findFirstMatchIn(s)
          .fold(default)(pm => {
            Try(
              pm.group(1).toInt, pm.group(2).toInt
            ) match {
              case Success(p) => p
              case _ => default
            }
          })
      case _ => default
    }
  }

  protected def minPos: Position[Int] = minOrMaxPos("LineMinPos")
  protected def maxPos: Position[Int] = minOrMaxPos("LineMaxPos")

  /**
   * Every call rescans all lines, since each part is a def, not a cached value.
   */
  def getMapObject(resultName: String = ""): MapObject = {
    MapObject(resultName, minPos, maxPos)
      .withGoals(mapGoalsIgnoreHeading)
      .withStandbys(mapStandbysIgnoreHeading)
      .withMapDataLines(mapDataLines)
  }

}

object ParseMapFile {
  def apply(mapLines: Seq[String]): ParseMapFile = new ParseMapFile(mapLines)
}
