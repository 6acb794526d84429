// Stand-in for the robot fleet manager (and its robots), which can't be had here: the replies it
// computes from each request and the scenario, and the job queue that the queue commands change.
package com.cyvovel.stubs.fleet

import akka.util.{ByteIterator, ByteString}
import com.cyvovel.arnetworking._
import com.typesafe.config.{Config, ConfigValue}

import scala.collection.JavaConverters._
import scala.collection.mutable

object Reader extends ArByteStringReader

/** A job segment of the stand-in's queue; codes as in ArJobSegmentState and friends. */
case class Segment(id: String, jobId: String, var prio: Int, var state: Int, var goal: String, robot: String,
                   queued: Long, var completed: Long, jobType: Int, segType: Int, var jobState: Int, var subState: Int)

trait Replies { self: FleetStandIn =>
  def build(f: ArByteStringBuilder => Any): ByteString = { val b = new ArByteStringBuilder(64); f(b); b.result() }

  /** Names that only tell of changes: a subscription with interval -1 gets nothing at once; every session that offers them gets their pushes. */
  val events = Set("goalsUpdated", "clientAdded", "clientRemoved")
  private val queueCommands = Seq("queuePickup", "queueDropoff", "queuePickupDropoff", "queueMultiGoalTwoArgPer",
    "queueCancel", "queueCancelMultiSegment", "queueModify")
  private val needsArgs = queueCommands.toSet ++ Set("queueQuery", "queryFaults")
  private val common = Seq("heartbeatTcp", "getGoals", "goalsUpdated", "getDataLogItems", "getDataLogItemsV1",
    "getDataLogItemsV7", "getDataLogItemsV8", "getHeartbeatInterval", "queueIsActive", "queueUpdate", "queueShowJobs",
    "queueShowRobots", "queueQuery", "getFaultsWithFlags", "queryFaults", "faultsUpdate", "getBlockDriving",
    "FMRunningMode", "LicenseFeatureInfo", "payloadUpdate", "sendText") ++ queueCommands

  private def dataStore(robot: Option[String]): (Seq[(String, ConfigValue)], Seq[(String, ConfigValue)]) =
    robot.flatMap(n => scenario.robots.find(_.name == n)).fold((scenario.dataStore, scenario.dataStoreString))(
      r => (r.dataStore, r.dataStoreString))

  def commandNames(robot: Option[String]): Seq[String] = common ++ (if (robot.isEmpty)
    Seq("clientList", "clientAdded", "clientRemoved")
  else Seq("robotQMUpdate", "updateStrings", "updateNumbers", "waitTaskState", "waitTaskCancel")) ++
    dataStore(robot)._1.map("DataStore_" + _._1) ++ dataStore(robot)._2.map("DataStoreString_" + _._1)

  private def now = System.currentTimeMillis / 1000
  private def robots(robot: Option[String]) = scenario.robots.filter(r => r.port != port && robot.forall(_ == r.name))
  private def putRobot(b: ArByteStringBuilder, r: RobotData) =
    b.putString(r.host).put2Bytes(r.port).putString(r.name).putString(r.flags).putString(r.ip)
  def robotInfo(r: RobotData): ByteString = build(putRobot(_, r))
  private def error(b: ArByteStringBuilder, code: Int) =
    b.putByte(code.toByte).putString(ArErrorMessages.errorDescription(code).fold("")(_.descr))

  /** The packets that answer a request of `name` on the port of `robot` (None: the fleet port). */
  def request(name: String, robot: Option[String], req: ByteString): Seq[ByteString] = {
    val s = scenario
    val r = robot.flatMap(n => s.robots.find(_.name == n))
    implicit val it: ByteIterator = req.iterator
    import Reader._
    name match {
      case _ if req.isEmpty && needsArgs(name) => Nil
      case "heartbeatTcp" | "goalsUpdated" => Seq(ByteString.empty)
      case "clientAdded" | "clientRemoved" => Nil
      case "queueIsActive" => if (s.queueActive) Seq(ByteString.empty) else Nil
      case "getHeartbeatInterval" => Seq(build(_.put4Bytes(s.heartbeatMs)))
      case "getGoals" => Seq(build(b => s.goals.foreach(b.putString)))
      case "clientList" => Seq(build { b => b.put2Bytes(robots(None).size); robots(None).foreach(putRobot(b, _)) })
      case "getDataLogItems" => dataLogItems(robot, 1)
      case "getDataLogItemsV1" => dataLogItems(robot, 6)
      case "getDataLogItemsV7" => dataLogItems(robot, 7)
      case "getDataLogItemsV8" => dataLogItems(robot, 8)
      case n if n.startsWith("DataStore_") => dataStore(robot)._1.find("DataStore_" + _._1 == n).map(v => dsValue(v._2)).toSeq
      case n if n.startsWith("DataStoreString_") =>
        dataStore(robot)._2.find("DataStoreString_" + _._1 == n).map(v => build(_.putByte('s').putString(str(v._2)))).toSeq
      case "robotQMUpdate" => r.map(r => build(_.putByte(r.state.toByte).putByte(ArRobotSubState(r.subState).code.toByte)
        .putByte(r.jobSegState.toByte).putByte(if (s.queueActive) 1 else 0).put4Bytes(r.x).put4Bytes(r.y).put2Bytes(r.th)
        .putString(r.fault))).toSeq
      case "updateStrings" => r.map(r => build(b => r.strings.take(3).foreach(b.putString))).toSeq
      case "updateNumbers" => r.map(r => build(_.put2Bytes((r.voltage * 10).round.toInt).put4Bytes(r.x).put4Bytes(r.y)
        .put2Bytes(r.th).put2Bytes(r.vel).put2Bytes(r.rotVel).put2Bytes(r.latVel).putByte(r.temperature.toByte))).toSeq
      case "sendText" => r.filter(_.text.nonEmpty).map(r => build(_.putString(r.textKey).putString(r.text))).toSeq
      case "waitTaskState" => r.map(r => build(_.put4Bytes(waitStates.getOrElse(r.name, r.waitTaskState)))).toSeq
      case "waitTaskCancel" => r.toSeq.flatMap { r =>
        val state = waitStates.getOrElse(r.name, r.waitTaskState)
        if (state > 0 || state == -1) {
          waitStates(r.name) = -4
          push("waitTaskState")(p => if (p == robot) request("waitTaskState", p, ByteString.empty) else Nil)
        }
        Seq(ByteString.empty)
      }
      case "FMRunningMode" => Seq(build(_.putString("127.0.0.1").putByte(s.runningMode.toByte)))
      case "payloadUpdate" => robots(robot).flatMap(r => r.payload.zipWithIndex.map { case (d, i) =>
        build(_.putString(r.name).put4Bytes(i + 1).putString(d).put8Bytes(now)) })
      case "getFaultsWithFlags" =>
        Seq(if (faults(robot).isEmpty) ByteString.empty
        else build { b => b.put2Bytes(faults(robot).size).put2Bytes(5); faults(robot).foreach(putFault(b, _)) })
      case "faultsUpdate" => faults(robot).map(faultUpdate(_, value = true))
      case "getBlockDriving" => val fs = faults(robot).filter(_.flags(0))
        Seq(if (fs.isEmpty) ByteString.empty else build { b =>
          b.put2Bytes(fs.size); fs.foreach(f => b.putString(f.name).putString(f.short).putString(f.long).put2Bytes(0)) })
      case "queryFaults" =>
        val anyRobot = getByte == 1
        val name = getString
        val echo = getString
        val fs = faults(robot).filter(f => anyRobot || f.robot == name)
        Seq(build { b =>
          if (!anyRobot && !s.robots.exists(_.name == name)) error(b.putByte(1).putString(echo), 18)
          else if (fs.isEmpty) error(b.putByte(1).putString(echo), 43)
          else { b.putByte(0).putString(echo).put2Bytes(fs.size).put2Bytes(5); fs.foreach(f => putFault(b.putString(f.robot), f)) }
        })
      case "LicenseFeatureInfo" => Seq(license(s.license, robot))
      case "queueUpdate" => segments.filter(visible(robot)).map(g => build(putSegment(_, g)))
      case "queueShowJobs" => val echo = getString
        segments.filter(visible(robot)).map(g => build(b => putSegment(b.putByte(0).putString(echo).put4Bytes(0), g))) :+
          ByteString.empty
      case "queueShowRobots" =>
        val name = getString
        val echo = getString
        val rs = robots(robot).filter(r => name.isEmpty || r.name == name)
        if (rs.isEmpty && name.nonEmpty) Seq(build(b => error(b.putByte(1).putString(echo), 18)))
        else rs.map(r => build(_.putByte(0).putString(echo).put4Bytes(0).putString(r.name).putByte(r.state.toByte)
          .putString(if (r.fault.nonEmpty) "Fault_" + r.fault else r.subState))) :+ ByteString.empty
      case "queueQuery" =>
        val queryType = getByte
        val query = getString
        val echo = getString
        val found = segments.filter(visible(robot)).filter(g => queryType match {
          case 1 => g.id == query
          case 2 => g.jobId == query
          case 3 => g.robot == query
          case 4 => stateName(g).equalsIgnoreCase(query)
          case 5 => g.goal == query
          case _ => g.prio.toString == query
        })
        if (found.isEmpty) Seq(build(b => error(b.putByte(1).putString(echo), 9)))
        else found.map(g => build(_.putByte(0).putString(echo).put4Bytes(0).putString(g.jobId).put4Bytes(g.prio)
          .putByte(g.state.toByte).putString(stateName(g)).putString(g.goal).putString(g.robot).put8Bytes(g.queued)
          .put8Bytes(g.completed).put4Bytes(0).putByte(g.subState.toByte).putString(g.id).putByte(g.jobType.toByte)
          .putString("").putByte(g.state.toByte).putByte(g.segType.toByte)))
      case "queuePickup" | "queueDropoff" =>
        val goal = getString
        val noPrio = getByte == 1
        val prio = if (noPrio) { get4Bytes; s.defaultPriority } else get4Bytes
        val kind = if (name == "queuePickup") 1 else 2
        Seq(newJob(getString, kind, Seq((goal, kind, prio))) match {
          case Left(e) => build(b => error(b.putByte(1), e))
          case Right(g) => build(_.putByte(0).putString(goal).put4Bytes(prio).putString(g.head.id).putString(g.head.jobId))
        })
      case "queuePickupDropoff" =>
        val (pGoal, dGoal, pNo, dNo, pPrio, dPrio) = (getString, getString, getByte == 1, getByte == 1, get4Bytes, get4Bytes)
        val (pp, dp) = (if (pNo) s.defaultPriority else pPrio, if (dNo) s.defaultPriority else dPrio)
        Seq(newJob(getString, 3, Seq((pGoal, 1, pp), (dGoal, 2, dp))) match {
          case Left(e) => build(b => error(b.putByte(1), e))
          case Right(g) => build(_.putByte(0).putString(pGoal).putString(dGoal).put4Bytes(pp).put4Bytes(dp)
            .putString(g(0).id).putString(g(1).id).putString(g(0).jobId).putByte(0))
        })
      case "queueMultiGoalTwoArgPer" =>
        val n = get4Bytes
        val defaultDropoff = getByte == 0
        val jobId = getString
        val goals = (1 to n).map { _ =>
          val (goal, kind, prio) = (getString, getByte.toInt, get4Bytes)
          (goal, kind, if (defaultDropoff && kind == 2) s.defaultPriority else prio)
        }
        Seq(newJob(jobId, 4, goals) match {
          case Left(e) => build(b => error(b.putByte(1), e))
          case Right(g) => build { b =>
            b.putByte(0).put4Bytes(g.size).putString(g.head.jobId)
            g.foreach(x => b.putString(x.goal).putString(x.id).put4Bytes(x.prio).putString(""))
          }
        })
      case "queueCancel" =>
        val (kind, value, echo, reason) = (getByte, getString, getString, getString)
        val found = segments.filter(g => !done(g) && (kind match {
          case 1 => g.id == value
          case 2 => g.jobId == value
          case 3 => g.robot == value
          case 4 => stateName(g).equalsIgnoreCase(value)
          case _ => false
        }))
        Seq(build { b =>
          val e = if (kind < 1 || kind > 4) 20 else if (kind == 3 && !s.robots.exists(_.name == value)) 23
            else if (found.isEmpty) (if (kind == 2) 31 else 24) else 0
          b.putByte(if (e == 0) 0 else -1).putByte(kind).putString(value).putString(echo).putString(reason)
          if (e == 0) cancel(found) else error(b, e)
        })
      case "queueCancelMultiSegment" =>
        val (id, echo, reason) = (getString, getString, getString)
        val found = segments.find(g => g.id == id && !done(g)).toSeq.flatMap(g =>
          segments.dropWhile(_ ne g).filter(x => x.jobId == g.jobId && !done(x)))
        Seq(build { b =>
          b.putByte(if (found.isEmpty) -1 else 0).putString(id).putString(echo).putString(reason)
          if (found.isEmpty) error(b, 24) else cancel(found)
        })
      case "queueModify" =>
        val id = getString
        val kind = getByte
        val found = segments.find(_.id == id)
        val goal = if (kind == 5) getString else ""
        val prio = if (kind == 6) get4Bytes else 0
        val e = if (found.isEmpty) 35 else if (found.exists(done)) 36 else if (kind != 5 && kind != 6) 37
          else if (kind == 5 && !s.goals.contains(goal)) 6 else 0
        Seq(build { b =>
          if (e != 0) error(b.putByte(1), e).putString(id)
          else {
            found.foreach(g => if (kind == 5) g.goal = goal else g.prio = prio)
            b.putByte(0).putString(id).putByte(kind)
            if (kind == 5) b.putString(goal) else b.put4Bytes(prio)
            pushSegments(found.toSeq)
          }
        })
      case _ => Nil
    }
  }

  private def str(v: ConfigValue) = String.valueOf(v.unwrapped)
  private def dsValue(v: ConfigValue): ByteString = build { b => v.unwrapped match {
    case x: java.lang.Boolean => b.putByte('b').putByte(if (x) 1 else 0)
    case x: java.lang.Integer => b.putByte('i').put4Bytes(x)
    case x: java.lang.Long => b.putByte('8').put8Bytes(x)
    case x: java.lang.Number => b.putByte('d').putString(x.toString)
    case x => b.putByte('s').putString(String.valueOf(x))
  }}

  /** One 'P' packet an item (layout of DataLogItemsReader for `version`), then an empty one that ends the list. */
  private def dataLogItems(robot: Option[String], version: Int): Seq[ByteString] =
    (dataStore(robot)._1 ++ dataStore(robot)._2).map { case (k, v) => build { b =>
      b.putByte('P').putString(k).putString(s"$k of the scenario").putByte(1)
      v.unwrapped match {
        case x: java.lang.Boolean => b.putByte('B').putByte(if (x) 1 else 0)
        case x: java.lang.Integer => b.putByte('I').put4Bytes(x).put4Bytes(Int.MinValue).put4Bytes(Int.MaxValue)
        case x: java.lang.Long => b.putByte('O').put8Bytes(x).put8Bytes(Long.MinValue).put8Bytes(Long.MaxValue)
        case x: java.lang.Number => b.putByte('D').putString(x.toString).putString("-INF").putString("INF")
          if (version >= 2) b.put4Bytes(0)
        case x => b.putByte('S').putString(String.valueOf(x))
      }
      if (version >= 2) b.putString("").putByte(0)
      if (version >= 4) b.putByte(0).putString("")
      if (version >= 6) b.putByte(0)
      if (version >= 7) b.putString(k)
      if (version >= 8) b.putByte(0)
      b.putString("DataStore").putString("values of the scenario").putString("").put2Bytes(0)
    }} :+ ByteString.empty

  private def faults(robot: Option[String]) = scenario.faults.filter(f => robot.forall(_ == f.robot))
  /** A `faultsUpdate` packet: robot, 1 raised / 0 cleared, flag count, fault. */
  def faultUpdate(f: Fault, value: Boolean): ByteString =
    build(b => putFault(b.putString(f.robot).putByte(if (value) 1 else 0).put2Bytes(5), f))
  private def putFault(b: ArByteStringBuilder, f: Fault) = {
    b.putString(f.faultType).putString(f.name).putString(f.short).putString(f.long)
    (0 until 5).foreach(i => b.putByte(if (f.flags(i)) 1 else 0))
  }

  /** The common block and features of ArLicenseInfoReader, from the scenario's `license` (empty without one). */
  private def license(c: Config, robot: Option[String]): ByteString = if (c.isEmpty) ByteString.empty else build { b =>
    def i(k: String, d: Int) = if (c.hasPath(k)) c.getInt(k) else d
    def l(k: String) = if (c.hasPath(k)) c.getLong(k) else 0L
    def t(k: String) = if (c.hasPath(k)) c.getString(k) else ""
    val expired = if (c.hasPath("expired") && c.getBoolean("expired")) 1 else 0
    b.put4Bytes(i("keyId", 0)).put4Bytes(expired).put4Bytes(i("expireReason", 0)).putString(scenario.serverName)
      .putString("").putString(robot.getOrElse("EM")).putString(t("keyType")).put4Bytes(0)
      .put4Bytes(i("expirationStage", -1)).put8Bytes(now).put4Bytes(i("daysRemaining", 0))
      .put4Bytes(i("oatLicenseType", if (robot.isEmpty) 1 else 0)).put4Bytes(i("keyModel", 0)).put4Bytes(0).put8Bytes(0)
      .putString("").put8Bytes(now).put8Bytes(now).put4Bytes(i("productId", 0)).putString(t("productName"))
      .put8Bytes(l("expirationTime"))
    val features = if (c.hasPath("features")) c.getConfigList("features").asScala else Nil
    b.put4Bytes(features.size)
    features.foreach(f => b.put4Bytes(f.getInt("id")).put4Bytes(if (f.hasPath("type")) f.getInt("type") else 1)
      .put8Bytes(if (f.hasPath("expirationTime")) f.getLong("expirationTime") else 0L).putString(f.getString("name"))
      .put4Bytes(if (f.hasPath("expired") && f.getBoolean("expired")) 1 else 0))
  }

  // The queue: jobs and segments made by the queue commands (and the scenario's `queue` at start).
  val segments = mutable.ArrayBuffer[Segment]()
  val waitStates = mutable.Map[String, Int]()
  private var lastId = 0
  private def stateName(g: Segment) = ArJobSegmentState(g.state.toByte).toString
  private def done(g: Segment) = Set(4, 5, 7)(g.state)
  private def visible(robot: Option[String])(g: Segment) = robot.forall(_ == g.robot)
  private def jobState(segState: Int) = Map(2 -> 2, 4 -> 3, 5 -> 4, 6 -> 5, 8 -> 6).getOrElse(segState, 1)

  private def putSegment(b: ArByteStringBuilder, g: Segment) = b.putString(g.id).putString(g.jobId).put4Bytes(g.prio)
    .putByte(g.state.toByte).putString(stateName(g)).putString(g.goal).putString(g.robot).put8Bytes(g.queued)
    .put8Bytes(g.completed).put4Bytes(0).putByte(g.subState.toByte).putString("").putByte(g.jobType.toByte)
    .putString("").putByte(g.jobState.toByte).putByte(g.segType.toByte)

  private def pushSegments(changed: Seq[Segment]): Unit =
    push("queueUpdate")(p => changed.filter(visible(p)).map(g => build(putSegment(_, g))))

  /** Queues a job of (goal, segment type 1 pickup / 2 dropoff, priority) segments, or gives the error code. */
  def newJob(jobId: String, jobType: Int, goals: Seq[(String, Int, Int)], robot: String = "", state: Int = 1)
  : Either[Int, Seq[Segment]] =
    if (goals.isEmpty) Left(19)
    else if (goals.exists(g => !scenario.goals.contains(g._1))) Left(6)
    else if (jobId.nonEmpty && segments.exists(_.jobId == jobId)) Left(5)
    else {
      lastId += 1
      val id = if (jobId.isEmpty) s"JOB$lastId" else jobId
      val segs = goals.zipWithIndex.map { case ((goal, kind, prio), i) =>
        Segment(s"${id}_SEG${i + 1}", id, prio, state, goal, robot, now, 0, jobType, kind, jobState(state),
          if (robot.isEmpty) 1 else 2)
      }
      segments ++= segs
      pushSegments(segs)
      Right(segs)
    }

  private def cancel(found: Seq[Segment]): Unit = {
    found.foreach { g => g.state = 5; g.subState = 15; g.completed = now }
    val jobs = found.map(_.jobId).toSet
    segments.filter(g => jobs(g.jobId)).foreach(g => g.jobState = if (segments.forall(x => x.jobId != g.jobId || done(x))) 4 else g.jobState)
    pushSegments(segments.filter(g => jobs(g.jobId)))
  }
}
