package com.cyvovel.utils.maputils

import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import java.awt.{Color, Font}
import java.io.File

import com.typesafe.scalalogging.LazyLogging
import javax.imageio.ImageIO

import scala.util.{Success, Try}

/**
 * Handles drawing the parsed map
 *
 * @param parsedMap Parsed map generated from ParseMapFile
 * @param imgWidth Width of image to draw
 */
class MapDraw(parsedMap: Try[ParseMapFile], imgWidth: Int) extends LazyLogging {

  // Import style constants
  import MapDraw._

  /**
   * Scale a position to be drawn onto the image
   *
   * @param p The position to scale
   * @param minPos The min position in the set of all maps
   * @param maxPos The max position in the set of all maps
   * @param imgSize Size of image onto which p will be drawn
   * @param buffer Percent of width of the image to hold all positions
   * @return The scaled position
   */
  private def scalePos(p: (Int,Int), minPos: (Int,Int), maxPos: (Int,Int), imgSize: (Int,Int), buffer: Double): (Int,Int) = {

    // Scale the image according to 'buffer' amount
    val xMin = minPos._1 - (maxPos._1 - minPos._1) * buffer / 2
    // Each bound is pushed outward by half of buffer times its range; with minPos (-100, -50), maxPos (100, 50) and
    // buffer 0.1 the x range becomes -110..110 and the y range -55..55.
    val yMin = minPos._2 - (maxPos._2 - minPos._2) * buffer / 2
    val xMax = maxPos._1 + (maxPos._1 - minPos._1) * buffer / 2
    val yMax = maxPos._2 + (maxPos._2 - minPos._2) * buffer / 2

    // Helper method to scale the x position
    def xScaler(x: Int): Int =
      // Example: width 4800, x = 0, xMin = -110, xMax = 110 gives 4800 * 110 / 220 = 2400, the
      // horizontal middle.
      Try(imgSize._1*(x - xMin) / (xMax - xMin)) match {
        case Success(v) => v.toInt
        case _ => 0
      }

    // Helper method to scale the y position
    def yScaler(y: Int): Int =
      Try(imgSize._2*(y - yMin) / (yMax - yMin)) match {
        case Success(v) => v.toInt
        case _ => 0
      }

    // Return newly scaled position
    (xScaler(p._1), yScaler(p._2))
  }

  /**
   * Scale both end points of a line to be drawn onto the image
   *
   * @param l MapDataLine to be scaled
   * @param minPos The min position in the set of all maps
   * @param maxPos The max position in the set of all maps
   * @param imgSize Size of image onto which p will be drawn
   * @param buffer Percent of width of the image to hold all positions
   * @return The new scaled line
   */
  private def scaleLine(l: MapDataLine, minPos: (Int,Int), maxPos: (Int,Int), imgSize: (Int,Int), buffer: Double): MapDataLine = {
    // Only scaled here; the y flip happens at draw time through mirrorY.
    val start = scalePos((l.x1, l.y1), minPos, maxPos, imgSize, buffer)
    val end = scalePos((l.x2, l.y2), minPos, maxPos, imgSize, buffer)
    MapDataLine(start._1, start._2, end._1, end._2)
  }

  /**
   * Lazily computed map object and image used for drawing
   */
  protected object parsedMapImageBasicInfo {

    // Grab real map object
    lazy val map: MapObject =
      // A failed parse falls back to a default MapObject, so drawing still produces an image.
      parsedMap.map(_.getMapObject()).getOrElse(MapObject())

    // Height:Width ratio should be same in image as in the map
    lazy val imgSize: (Int, Int) = (imgWidth, Try { imgWidth*(map.maxPos._2 - map.minPos._2)/(map.maxPos._1 - map.minPos._1) }.getOrElse(imgWidth))

    // Blank image to be filled in with the map data
    lazy val bi = new BufferedImage(imgSize._1, imgSize._2, BufferedImage.TYPE_INT_RGB)

    // Graphics2D object used to draw onto blank BufferedImage
    lazy val g = bi.createGraphics()
  }

  /**
   * Main wrapper method
   *
   * Draws, in order (first on bottom): the background color, mapDataLines, standbys, and goals.
   * Then writes the image to file.
   *
   * @param filename The filename of the png image to be written
   * @param bgImage The optional background image to draw onto
   */
  def mapDraw(filename: String, bgImage: Option[File] = None): Unit = {

    /**
     * Mirror the y position so that larger map y values are drawn higher up in the image
     *
     * @param y The map y coordinate
     * @param imgHeight Height of the map image
     * @return The mirrored y position
     */
    def mirrorY(y: Int, imgHeight: Int = parsedMapImageBasicInfo.bi.getHeight): Int = imgHeight - y

    /**
     * Initialize the blank image with the background color or an existing image
     */
    def drawBgImage(): Unit = {
      // Color the background
      parsedMapImageBasicInfo.g.setBackground(BACKGROUND_COLOR)
      parsedMapImageBasicInfo.g.fillRect(0, 0, parsedMapImageBasicInfo.bi.getWidth, parsedMapImageBasicInfo.bi.getHeight)
      // Draw existing image onto the background, if it exists
      bgImage.foreach(img => Try{
          // ImageIO.read returns null when no reader handles the file, which makes this call throw
          // inside the Try; that, and drawImage returning false, both end in the warning below and
          // drawing continues.
          parsedMapImageBasicInfo.g.drawImage(ImageIO.read(img)
            .getScaledInstance(parsedMapImageBasicInfo.imgSize._1, parsedMapImageBasicInfo.imgSize._2, java.awt.Image.SCALE_SMOOTH), 0, 0, null)
      } match {
        case Success(true) => logger.debug(s"drawImage(${img.toString}) succeeded")
        case _ => logger.warn(s"drawImage(${img.toString}) failed")
      })
    }

    /**
     * Draws the MapDataLines that represent walls
     */
    def drawMapDataLines(): Unit = {
      // All three layers scale with the same bounds and the same 0.1 buffer; if one differs,
      // walls, standbys and goals stop lining up.
      parsedMapImageBasicInfo.g.setColor(DATA_LINE_COLOR) // Set the color of the MapDataLines
      // Grab scaled MapDataLines
      parsedMapImageBasicInfo.map.mapDataLines
        .foreach(_.map(scaleLine(_, parsedMapImageBasicInfo.map.minPos, parsedMapImageBasicInfo.map.maxPos, (parsedMapImageBasicInfo.bi.getWidth, parsedMapImageBasicInfo.bi.getHeight), 0.1))
          .foreach(l => parsedMapImageBasicInfo.g.drawLine(l.x1, mirrorY(l.y1), l.x2, mirrorY(l.y2))))
    }

    /**
     * Draws the Standbys
     */
    def drawStandbys(): Unit = {
      parsedMapImageBasicInfo.g.setColor(STANDBY_COLOR) // Set the color of the Standbys
      // Grab scaled Standbys
      parsedMapImageBasicInfo.map.standbys
        // Scale the Standbys and put them in the Goal case class since it has the same properties
        .foreach(_.map((s: Standby) => {
          val scaler: ((Int, Int)) => (Int, Int) = scalePos(_, parsedMapImageBasicInfo.map.minPos, parsedMapImageBasicInfo.map.maxPos, (parsedMapImageBasicInfo.bi.getWidth, parsedMapImageBasicInfo.bi.getHeight), 0.1)
          val c: (Int, Int) = scaler((s.x, s.y))
          Goal(c._1, c._2, s.description, s.icon)
        })
        // Actually draw the Standbys
        .foreach(p => parsedMapImageBasicInfo.g.fill(new Rectangle2D.Double(p.x, mirrorY(p.y), GOAL_SIZE, GOAL_SIZE))))
    }

    /**
     * Draws the goals and labels
     */
    def drawGoals(): Unit = {
      parsedMapImageBasicInfo.g.setFont(TEXT_FONT) // Set the font for the label
      parsedMapImageBasicInfo.map.goals
        // Scale the Goals
        .foreach(_.map((mg: Goal) => {
          val scaler: ((Int, Int)) => (Int, Int) = scalePos(_, parsedMapImageBasicInfo.map.minPos, parsedMapImageBasicInfo.map.maxPos, (parsedMapImageBasicInfo.bi.getWidth, parsedMapImageBasicInfo.bi.getHeight), 0.1)
          val c: (Int, Int) = scaler((mg.x, mg.y))
          Goal(c._1, c._2, mg.description, mg.icon)
        })
        // Need to add label above the goal
        .foreach(p => {

          // Draw the goal first
          parsedMapImageBasicInfo.g.setColor(GOAL_COLOR) // Set the color of the Goals
          // Rectangle2D takes its top-left corner, so the square extends GOAL_SIZE pixels right of
          // and below the mirrored point.
          parsedMapImageBasicInfo.g.fill(new Rectangle2D.Double(p.x, mirrorY(p.y), GOAL_SIZE, GOAL_SIZE))

          // Draw label
          parsedMapImageBasicInfo.g.setColor(TEXT_COLOR) // Sets the color of the label
          // With GOAL_COORDS (-40, 10), a goal at image (1000, 500) gets its label starting at x
          // 960 with its baseline at y 490, just above the square.
          parsedMapImageBasicInfo.g.drawString(p.icon, p.x + GOAL_COORDS._1, mirrorY(p.y) - GOAL_COORDS._2)
        }))
    }

    // Call order is the layer order: anything drawn later covers what was drawn before.
    drawBgImage()
    drawMapDataLines()
    drawStandbys()
    drawGoals()

    /**
     * Final graphics processing and writing image to file
     */
    parsedMapImageBasicInfo.g.dispose() // No longer need to write to image
    // Graphics g is created once per MapDraw and disposed here, so mapDraw should run once per
    // instance; the BufferedImage keeps its pixels after dispose, so writing it afterwards works.
    ImageIO.write(parsedMapImageBasicInfo.bi, "png", new File(filename)) // Write image to file
  }
}


/**
 * Companion object for the MapDraw class
 */
object MapDraw {

  /**
   * Alternate constructor for the MapDraw class
   *
   * @param parsedMap Map parsed from ParseMapFile
   * @param imgWidth Width of image to draw
   * @return new MapDraw
   */
  def apply(parsedMap: Try[ParseMapFile], imgWidth: Int = IMG_WIDTH): MapDraw =
    new MapDraw(parsedMap, imgWidth)

  // Style constants for the map
  val BACKGROUND_COLOR: Color = new Color(1.0f, 1.0f, 1.0f, 1.0f) // White
  val DATA_LINE_COLOR: Color = Color.BLACK
  val TEXT_COLOR: Color = Color.BLACK
  val GOAL_COLOR: Color = new Color(0, 128, 128) // Teal
  val STANDBY_COLOR: Color = new Color(144, 238, 144) // Light-Green
  val TEXT_FONT = new Font("Batang", Font.PLAIN, 25)

  val IMG_WIDTH = 4800
  /**
   * x offset and upward y offset, in pixels, of the label relative to its goal's square.
   */
  val GOAL_COORDS: (Int, Int) = (-40, 10)
  val GOAL_SIZE = 25
}
