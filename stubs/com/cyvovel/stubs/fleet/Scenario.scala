// Stand-in for the robot fleet manager (and its robots), which can't be had here: the scenario file
// that the user writes and the stand-in serves. The format is described in README.md.
package com.cyvovel.stubs.fleet

import java.io.File

import com.typesafe.config.{Config, ConfigFactory, ConfigValue}

import scala.collection.JavaConverters._

/**
 * Parses a scenario file as HOCON with substitutions resolved and builds these case classes
 * through Scenario.load, filling each absent key with a fixed default; only a robot's name and
 * port are required, so a robot entry lacking either makes load throw. Data-store sections become
 * key/value pairs sorted by key, and each robot's strings list is padded to at least three
 * entries.
 */
case class Fault(robot: String, faultType: String, name: String, short: String, long: String, flags: Set[Int])

case class RobotData(name: String, port: Int, host: String, flags: String, ip: String,
                     state: Int, subState: String, jobSegState: Int, x: Int, y: Int, th: Int, fault: String,
                     voltage: Double, vel: Int, rotVel: Int, latVel: Int, temperature: Int,
                     strings: Seq[String], payload: Seq[String], textKey: String, text: String, waitTaskState: Int,
                     dataStore: Seq[(String, ConfigValue)], dataStoreString: Seq[(String, ConfigValue)])

case class QueueEntry(goal: String, robot: String, state: Int)

case class Scenario(serverName: String, protocolVersion: String, userName: String, password: String, serverKey: String,
                    heartbeatMs: Int, queueActive: Boolean, defaultPriority: Int, runningMode: Int, goals: Seq[String],
                    dataStore: Seq[(String, ConfigValue)], dataStoreString: Seq[(String, ConfigValue)],
                    faults: Seq[Fault], license: Config, queue: Seq[QueueEntry], robots: Seq[RobotData])

object Scenario {
  private def str(c: Config, k: String, d: String) = if (c.hasPath(k)) c.getString(k) else d
  private def int(c: Config, k: String, d: Int) = if (c.hasPath(k)) c.getInt(k) else d
  private def strs(c: Config, k: String) = if (c.hasPath(k)) c.getStringList(k).asScala.toList else Nil
  private def confs(c: Config, k: String) = if (c.hasPath(k)) c.getConfigList(k).asScala.toList else Nil
  private def values(c: Config, k: String) =
    if (c.hasPath(k)) c.getConfig(k).root().asScala.toList.sortBy(_._1) else Nil

  def load(file: File): Scenario = {
    val c = ConfigFactory.parseFile(file).resolve()
    Scenario(
      str(c, "serverName", "fleet stand-in"), str(c, "protocolVersion", "6MTX"),
      str(c, "credentials.userName", ""), str(c, "credentials.password", ""), str(c, "credentials.serverKey", ""),
      int(c, "heartbeatMs", 300), !c.hasPath("queueActive") || c.getBoolean("queueActive"),
      int(c, "defaultPriority", 10), int(c, "runningMode", 1), strs(c, "goals"),
      values(c, "dataStore"), values(c, "dataStoreString"),
      confs(c, "faults").map(f => Fault(str(f, "robot", ""), str(f, "type", ""), str(f, "name", ""),
        str(f, "short", ""), str(f, "long", ""),
        (if (f.hasPath("flags")) f.getIntList("flags").asScala.map(_.intValue) else Nil).toSet)),
      if (c.hasPath("license")) c.getConfig("license") else ConfigFactory.empty(),
      confs(c, "queue").map(q => QueueEntry(str(q, "goal", ""), str(q, "robot", ""), int(q, "state", 1))),
      confs(c, "robots").map(r => RobotData(
        r.getString("name"), r.getInt("port"), str(r, "host", ""), str(r, "flags", ""), str(r, "ip", ""),
        int(r, "state", 1), str(r, "subState", "Available"), int(r, "jobSegState", 1),
        int(r, "x", 0), int(r, "y", 0), int(r, "th", 0), str(r, "fault", ""),
        if (r.hasPath("voltage")) r.getDouble("voltage") else 0.0, int(r, "vel", 0), int(r, "rotVel", 0),
        int(r, "latVel", 0), int(r, "temperature", 0), strs(r, "strings").padTo(3, ""), strs(r, "payload"),
        str(r, "textKey", ""), str(r, "text", ""), int(r, "waitTaskState", -5),
        values(r, "dataStore"), values(r, "dataStoreString"))))
  }
}
