package com.cyvovel.flow

import java.io.File
import java.net.ServerSocket
import java.nio.file.Files

import akka.actor.ActorSystem
import com.cyvovel.stubs.fleet.FleetStandIn

import scala.concurrent.Await
import scala.concurrent.duration._

/** Starts the fleet-manager stand-in in-process on free ports with a scenario written here. */
object FleetFixture {
  /** A free port below 32768: client lists carry ports as 16-bit signed numbers. */
  def freePort(): Int = Iterator.continually(20000 + scala.util.Random.nextInt(12000))
    .find(p => scala.util.Try(new ServerSocket(p, 1, java.net.InetAddress.getByName("127.0.0.1")).close()).isSuccess).get

  def scenario(password: String, robots: Seq[(String, Int)]): String =
    s"""credentials { userName = "adept", password = "$password" }
       |goals = ["Goal1"]
       |dataStore { SuiteName = "Test suite" }
       |robots = [ ${robots.map { case (n, p) => s"""{ name = "$n", port = $p, dataStore { SuiteName = "$n suite" } }""" }.mkString(", ")} ]
       |""".stripMargin

  def start(text: String)(implicit system: ActorSystem): (FleetStandIn, File) = {
    val file = Files.createTempFile("scenario", ".conf").toFile
    file.deleteOnExit()
    Files.write(file.toPath, text.getBytes)
    val standIn = new FleetStandIn(file, freePort())
    Await.result(standIn.start(), 10.seconds)
    (standIn, file)
  }
}
