/*
 * Draws a small map file to PNG through MapDrawOps, then checks the image size and colours of
 * walls, goals and standby goals. A separate test checks that ParseMapFile reads wall lines after
 * the LINES marker and skips a blank one.
 */
package com.cyvovel.utils.maputils

import java.io.File
import java.nio.file.Files
import javax.imageio.ImageIO

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class MapDrawTest {

  @Test
  def mapFileIsDrawnToPng(): Unit = {
    val dir = Files.createTempDirectory("mapdraw")
    val map = dir.resolve("small.map")
    Files.write(map, java.util.Arrays.asList(
      "2D-Map",
      "LineMinPos: 0 0",
      "LineMaxPos: 10000 5000",
      "Cairn: Goal 2000 1000 0.000 \"Dock\" ICON \"Dock\"",
      "Cairn: StandbyGoal 8000 4000 90.000 \"\" ICON \"Wait\"",
      "LINES",
      "0 0 10000 0",
      "0 0 0 5000",
      "DATA"))
    val png = dir.resolve("small.png").toString

    assertTrue(MapDrawOps.drawMapFile(png, map.toString))

    val image = ImageIO.read(new File(png))
    assertEquals(4800, image.getWidth)
    assertEquals(2400, image.getHeight)
    // Samples every fourth pixel in each direction and masks off alpha, leaving a set of RGB
    // colours to search.
    val rgb = (for (x <- 0 until image.getWidth by 4; y <- 0 until image.getHeight by 4) yield image.getRGB(x, y) & 0xFFFFFF).toSet
    assertTrue(rgb.contains(0x000000), "walls are drawn black")
    assertTrue(rgb.contains(0x008080), "goals are drawn teal")
    assertTrue(rgb.contains(0x90EE90), "standby goals are drawn light green")
  }

  @Test
  def wallLinesAreReadFromAFirstLineMarkerAndUnreadableLinesSkipped(): Unit = {
    // The anonymous subclass exposes mapDataLines. The blank line yields no wall, leaving one
    // line.
    val walls = new ParseMapFile(Seq("LINES", "0 0 10 0", "", "DATA")) { def read = mapDataLines }.read
    assertEquals(Set(MapDataLine(0, 0, 10, 0)), walls)
  }
}
