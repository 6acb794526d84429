/*
 * An actor that keeps the latest status and sub-status of each robot in memory, alongside a map of
 * robot model details that it saves to the database. An UpdateRobotState for an unknown robot
 * stores a new robot. For a known robot it stores a replacement only when the status codes change.
 * Each RobotType message updates the model map and then sends the actor a PersistRecord, which
 * writes the whole map. On start the stored model record is read, with retries, and piped back as
 * PreloadRobotTypeData. While record mode is on, incoming states are also buffered with their
 * elapsed time and saved periodically as one test-data record.
 */
package com.cyvovel.iqcore.caching

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

import akka.actor.{ActorSystem, Props}
import akka.pattern._
import com.cyvovel.arnetworking.{ArQueueShowRobotItem, ArRobotQMUpdate, ArRobotState, ArRobotSubState}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.testmode.overriding.DataRecordDetailsImpl
import com.cyvovel.iqcore.testmode.overriding.entities.{RobotStateInfoCollection => RSIC}
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}

import scala.collection.mutable
import scala.collection.mutable.{Map => MMap}
import scala.concurrent.duration._
import scala.language.{postfixOps, reflectiveCalls}

object RobotStateCache extends RobotStateCacheCompanion

sealed trait RobotStateCacheCompanion extends IqBaseActorCompanion {
  val actorName: String = "RobotStateCache"
  /**
   * The save period is a tenth of the record duration: if the duration were 60000 ms, the buffer
   * would be saved every 6000 ms.
   */
  val TEST_DATA_PERSIST_TIMER: Long = DataRecordDetailsImpl.testModeRecordDuration / 10

  case object PersistTestDataKey extends TimerKey

  case object PersistRecord extends TimerKey

  /**
    * Returns properties for use when instantiating.
    * @param actorModule A module aggregate that provides dependent parameters.
    * @return Returns properties for use when instantiating.
    */
  def props(actorModule: AnyRef {
    val system: ActorSystem
  }): Props = Props(classOf[RobotStateCache], actorModule)
}

class RobotStateCache(actorModule: AnyRef { val system: ActorSystem })
    extends IqBaseActor {

  import RobotStateCache._
  protected val companion = RobotStateCache
  implicit protected val actorSystem: ActorSystem = actorModule.system

  private[caching] val robots: MMap[String, Robot] =
    MMap.empty[String, Robot]
  private[caching] val robotModels: MMap[String, Map[String, String]] =
    MMap.empty[String, Map[String, String]]
  /**
   * Each entry pairs recordTime of the elapsed milliseconds with the state received. Every save
   * writes the whole buffer so far under the same record name.
   */
  private[caching] val rsiCache: mutable.ListBuffer[(Long, RobotStateInfo)] =
    mutable.ListBuffer.empty[(Long, RobotStateInfo)]

  import DataRecordDetailsImpl.{recordName, recordTime}

  /**
   * A var, so recording can be switched off for good once the window ends.
   */
  private var recordModeOn: Boolean = DataRecordDetailsImpl.recordModeOn
  private val startTime = System.currentTimeMillis()
  /**
   * Milliseconds since the actor was constructed, measured against the record duration.
   */
  private def timer: Long = System.currentTimeMillis() - startTime

  /**
   * DB calls run on this dispatcher, which is also the implicit context for the future steps in
   * preloadDataFromDb.
   */
  implicit val dbDispatcher =
    context.system.dispatchers.lookup("db-operations-dispatcher")

  override def preStart(): Unit = {
    super.preStart()
    timers.startPeriodicTimer(PersistTestDataKey,
                              PersistTestDataKey,
                              TEST_DATA_PERSIST_TIMER millis)
    preloadDataFromDb(preloadRetryCount, preloadRetryDelay)
  }

  override def receive: Receive = {
    case RobotType(v: String, v2: RobotFamily) => processUpdates(v, v2)
    case companion.PersistRecord  => persistRecords()
    case PreloadRobotTypeData(v)  => v foreach addPreloadDataToCache
    case UpdateRobotState(state)  => {

      // States are buffered only inside the record window, with the boundary included.
      if (recordModeOn && timer <= DataRecordDetailsImpl.testModeRecordDuration) {
        rsiCache.append(
          (recordTime(timer),
           state))
      }

      val result = List.newBuilder[Robot]
      // Right means the robot was just created and stored. Left means it was already cached, so
      // the swap lets only existing robots reach the change check below.
      val robotCached = getReadOrCreateRobot(state, result)
      robotCached.swap.foreach { robot =>
        val newRobot = enrichRobot(robot, state)
        // Only a changed status or sub-status rewrites the entry, so upd marks the last change
        // rather than the last message.
        if (newRobot != robot) {
          val updatedRobot =
            newRobot.withUpd(Timestamp(System.currentTimeMillis))
          result += updatedRobot
          robots(updatedRobot.namekey) = updatedRobot
        }
      }
    }
    case GetRobots => sender ! robots.values.toList
    case GetRobot(name) => {
      // An unknown name gets no reply, so an ask will time out.
      robots.get(name) foreach { sender ! _ }
    }
    case PersistTestDataKey => {

      // Saving runs one period past recording so the last states get written. With duration D and
      // period D/10, saves continue until 1.1 D, and the next tick cancels the timer and clears
      // the buffer.
      if (recordModeOn && timer < DataRecordDetailsImpl.testModeRecordDuration + TEST_DATA_PERSIST_TIMER) {
        RSIC.crud.create(
          RSIC.defaultInstance
            .withNamekey(recordName("RobotStateInfo"))
            .withDataPoints(rsiCache.toList),
          dispatcher = dbDispatcher
        )
      } else {
        timers.cancel(PersistTestDataKey)
        rsiCache.clear()
        recordModeOn = false
      }
    }

  }

  private def processUpdates(v: String, v2: RobotFamily): Unit = {
    // A later RobotType for the same source replaces its entry. dateAdded is truncated to
    // midnight, so its string ends in T00:00.
    robotModels(v) = Map(
      RobotModel.model -> v2.toString,
      RobotModel.dateAdded -> LocalDateTime.now
        .truncatedTo(ChronoUnit.DAYS)
        .toString)
    self ! companion.PersistRecord
  }

  private def getInCacheRecord: RobotModel =
    RobotModel.defaultInstance.withUpd(Timestamp(System.currentTimeMillis))
    .withRobots(robotModels.toMap)

  private def addPreloadDataToCache(v: RobotModel) {
    // Preloaded entries overwrite any entries with the same key that were added before the read
    // finished.
    v.robots foreach robotModels.+=
  }

  /**
   * A failed read is logged and turned into None. Each None schedules another attempt with one
   * retry fewer and still pipes an empty PreloadRobotTypeData, which adds nothing. With retry 3,
   * at most three reads happen.
   */
  protected def preloadDataFromDb(retry: Int,
                        delay: FiniteDuration): Unit = if (retry > 0) {
    RobotModelDef.crud.read[RobotModel](RobotModelDef.`type`, dispatcher = dbDispatcher)
      .recover {
        case e: Throwable =>
          log.warning("DB read for [{}] failed: {}", RobotModelDef.`type`, e)
          Option.empty[RobotModel]
      }
      .map {
        // nothing read yet: retry later and pass on an empty result
        case None =>
          actorSystem.scheduler
            .scheduleOnce(delay)(preloadDataFromDb(retry - 1, delay))
          None
        case other => other
      }
      .map(PreloadRobotTypeData)
      .pipeTo(self)
  }

  protected def persistRecords(): Unit = {
    RobotModelDef.crud.create(getInCacheRecord, dispatcher = dbDispatcher)
  }

  private def getReadOrCreateRobot(state: RobotStateInfo, result: mutable.Builder[Robot, List[Robot]]): Either[Robot, Robot] = {
    robots.get(state.name) match {
      case Some(r) => Left(r)
      case _ => {
        val newRobot = enrichRobot(RobotDef.newHollowInstance(state.name), state)
        result += newRobot
        robots.put(newRobot.namekey, newRobot)
        // Always Right(newRobot), marking the robot as newly created.
        Either.cond(true, newRobot, newRobot)
      }
    }
  }

  private def enrichRobot(robot: Robot,
                  state: RobotStateInfo): Robot = {
    // Only the two state codes are mapped; location and fault info are not copied onto the robot.
    robot.copy(
      status = RobotState.Value.fromValue(state.robotState.code),
      subStatus = RobotSubState.Value.fromValue(state.robotSubState.code)
    )
  }
}

sealed trait RobotStateCacheCommand

case class RobotType(source: String, model: RobotFamily)
    extends RobotStateCacheCommand
case class PreloadRobotTypeData(v: Option[RobotModel]) extends RobotStateCacheCommand

case class RobotLocation(x: Int, y: Int, th: Short)
case class RobotStateInfo(name: String,
                          robotState: ArRobotState,
                          robotSubState: ArRobotSubState,
                          location: Option[RobotLocation] = None,
                          faultInfo: Option[String] = None)

object RobotStateInfo {
  /**
   * A QM update carries coordinates, so this state has a location.
   */
  def apply(robotName: String, qmUpdate: ArRobotQMUpdate): RobotStateInfo =
    new RobotStateInfo(robotName,
                       qmUpdate.robotState,
                       qmUpdate.robotSubState,
                       Some(RobotLocation(qmUpdate.x, qmUpdate.y, qmUpdate.th)),
                       qmUpdate.faultInfo)

  /**
   * A queue item carries no coordinates, so location stays None.
   */
  def apply(qShowRobotItem: ArQueueShowRobotItem): RobotStateInfo =
    new RobotStateInfo(
      qShowRobotItem.robotName,
      qShowRobotItem.robotState,
      qShowRobotItem.robotSubState,
      faultInfo = qShowRobotItem.faultInfo
    )
}

case class UpdateRobotState(state: RobotStateInfo)
    extends RobotStateCacheCommand
case object GetRobots extends RobotStateCacheCommand
case class GetRobot(name: String) extends RobotStateCacheCommand
