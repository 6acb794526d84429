/*
 * Asks on the console for a result path, a map file and an optional background image, then parses
 * the map file's lines and draws them. The lazy prompts fire when the drawMapFile arguments are
 * evaluated, in that order.
 */
package com.cyvovel.utils.maputils

import java.io.File

import com.typesafe.scalalogging.LazyLogging

import scala.io.StdIn
import scala.util.{Success, Try}

object MapDrawBoot extends App with LazyLogging {
  import MapDrawOps._
  lazy val drawFile: String = StdIn.readLine("Result File Destination: ")
  lazy val mapFile: String = StdIn.readLine("Map File Location: ")
  lazy val bgImage: Option[File] = {
    StdIn.readLine("Background Image Location (Press ENTER to skip): ") match {
      // Input of two characters or fewer, such as a bare ENTER, skips the image.
      case filename if filename.length > 2 ⇒ Try {
        new File(filename)
      } match {
        case Success(file) ⇒ Some(file)
        case _             ⇒ None
      }
      case _ ⇒ None
    }
  }
  drawMapFile(drawFile, mapFile, bgImage)
}

object MapDrawOps {
  protected def readFile(filename: String): Try[List[String]] = {
    Try {
      val source = scala.io.Source.fromFile(filename)
      // The inner try closes the source even if reading fails, and the outer Try turns that
      // failure into a Failure.
      try {
        source.getLines.map(x ⇒ x).toList
      } finally source.close()
    }
  }

  def drawMapFile(drawFile: String, mapFile: String, bgImage: Option[File] = None): Boolean = {

    MapDraw(
      readFile(mapFile)
        .map(lines ⇒ ParseMapFile(lines))
    ).mapDraw(drawFile, bgImage)
    true
  }
}
