package com.cyvovel.mia

import akka.actor.{Actor, ActorLogging, ActorRef, Props}
import akka.dispatch.MessageDispatcher
import com.cyvovel.arnetworking._
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.utils.{EntityOneOf, ServiceBusModule}

import scala.collection.mutable
import scala.concurrent.Await
import scala.concurrent.duration._

class RobotStateCache extends Actor with ActorLogging {

  //lookup by Robot namekey
  val robots: mutable.Map[String, Robot] = mutable.Map.empty[String, Robot]
  //holds wait states locally
  //lookup is by namekey, Long is a Unix epoch time when the WaitTaskStateQuery object was updated.
  val waitTaskStates: mutable.Map[String, (WaitTaskStateQuery, Long)] = mutable.Map.empty[String, (WaitTaskStateQuery, Long)]

  var serviceBus: Option[ServiceBusModule] = Option.empty

  /**
   * Looked up at construction, so the dispatcher must be configured before this actor is created.
   */
  val dbDispatcher: MessageDispatcher = context.system.dispatchers.lookup("db-operations-dispatcher")

  /**
    * looks up the service bus
    */
  override def preStart(): Unit = {
    serviceBus = Some(ApplicationService[ServiceBusModule])
  }

  override def receive: Receive = {

    // update a Robot, deliver updates via Event Bus
    case UpdateRobotState(state) =>
      val result = List.newBuilder[Robot]
      // Left means the robot already existed (cache or DB) and must be checked for changes; Right
      // means it was just created and is already in result, so it is published once and not
      // enriched again.
      val robotCached: Either[Robot, Robot] = getReadOrCreateRobot(state, result)

      //here if Robot already existed; it is updated if its state changed
      robotCached.swap.foreach { robot =>
        val newRobot = enrichRobot(robot, state)
        // Compared before the timestamp is set, so a new timestamp alone never counts as a change
        // and unchanged states publish nothing.
        if (newRobot != robot) {
          val updatedRobot = newRobot withUpd Timestamp(System.currentTimeMillis())
          result += updatedRobot
          robots(updatedRobot.namekey) = updatedRobot
        }
      }

      // publish event to the bus
      // this will happen only if robot didn't exist / was updated in the code above
      result.result().foreach { entity =>
        // With no bus set, the collected robots are dropped without error.
        serviceBus.fold(()) { bus =>
          // A version above 1 is published as an update with its updated time; anything else is
          // published as a create with its created time.
          bus.deliver(entity.version()(dbDispatcher) match {
            case version if version > 1 =>
              EntityBusEvent(
                new EntityOneOf[Robot](entity),
                EventBusClassifiers(EventBusClassifiers.TCP_UPDATE, EventBusClassifiers.entityPredicate),
                entity.updated(dbDispatcher))
            case _ =>
              EntityBusEvent(
                new EntityOneOf[Robot](entity),
                EventBusClassifiers(EventBusClassifiers.TCP_CREATE, EventBusClassifiers.entityPredicate),
                entity.created(dbDispatcher))
          })
        }
      }

    // updating Robot wait states (this shouldn't update robot states)
    case UpdateRobotWaitState(robot, waitState) =>
      updateWaitStates(robot, waitState, sender())

    //trying to find Robot's wait state in local cache
    case GetRobotWaitState(robot) =>
      // Replies with an Option; None when no wait state was ever stored for this name.
      sender() ! waitTaskStates.get(robot).map(x => RobotWaitState(robot, x._1, x._2))

  }

  //takes the Robot from the cache (Left), else reads it from DB (Left) or creates a new one (Right);
  //newly created robots are added to result
  private def getReadOrCreateRobot(state: RobotStateInfo, result: mutable.Builder[Robot, List[Robot]]): Either[Robot, Robot] = {
    robots.get(state.name) match {
      case Some(r) => Left(r)
      case None =>
        var created = false
        // Blocks this actor for up to 10 seconds; on timeout Await throws, failing the current
        // message and leaving the cache unchanged.
        val robot = Await.result(RobotDef.crud.read(state.name)(dbDispatcher), 10 seconds) match {
          case Some(rr) =>
            rr
          case None =>
            val newRobot = enrichRobot(RobotDef.newHollowInstance(state.name), state)
            created = true
            result += newRobot
            newRobot
        }
        robots.put(robot.namekey, robot)
        // Right when newly created, Left otherwise; both sides hold the same robot.
        Either.cond(created, robot, robot)
    }
  }

  //copies the state codes from the state info into the Robot
  private def enrichRobot(robot: Robot, state: RobotStateInfo): Robot = {
    robot.copy(
      status = RobotState.Value.fromValue(state.robotState.code),
      subStatus = RobotSubState.Value.fromValue(state.robotSubState.code)
    )
  }

  //updating wait states, giving caller a confirmation
  private def updateWaitStates(robot: String, state: WaitTaskStateQuery, sender: ActorRef): Unit = {
    // Overwrites any earlier wait state; the time is when this cache received it, in epoch
    // milliseconds.
    waitTaskStates(robot) = (state, System.currentTimeMillis())
    sender ! WaitStateUpdated(robot)
  }

}

/**
  * companion object for Robot State Cache
  */
object RobotStateCache {
  val actorName = "RobotStateCache"
  def props() = Props(classOf[RobotStateCache])
}

/**
  * Commands handled by the Robot State Cache
  */
sealed trait RobotStateCacheCommand

// updating Robot State
case class UpdateRobotState(state: RobotStateInfo) extends RobotStateCacheCommand

// wait states caching
sealed trait WaitStateCacheCommand extends RobotStateCacheCommand
// updating Robot Wait State, giving confirmation
case class UpdateRobotWaitState(robot: String, state: WaitTaskStateQuery) extends WaitStateCacheCommand
case class WaitStateUpdated(robot: String)                                extends WaitStateCacheCommand
// searching for Robot Wait State in the cache
case class GetRobotWaitState(robot: String)                                                   extends WaitStateCacheCommand
case class RobotWaitState(robot: String, state: WaitTaskStateQuery, upd: Long)                extends WaitStateCacheCommand

// basic info about Robot
case class RobotLocation(x: Int, y: Int, th: Short)
case class RobotStateInfo(
  name: String,
  robotState: ArRobotState,
  robotSubState: ArRobotSubState,
  location: Option[RobotLocation] = None,
  faultInfo: Option[String] = None)

/**
  * Builds RobotStateInfo from ArRobotQMUpdate or ArQueueShowRobotItem
  */
object RobotStateInfo {

  def apply(robotName: String, qmUpdate: ArRobotQMUpdate) = new RobotStateInfo(
    robotName,
    qmUpdate.robotState,
    qmUpdate.robotSubState,
    Some(RobotLocation(qmUpdate.x, qmUpdate.y, qmUpdate.th)),
    qmUpdate.faultInfo)

  /**
   * This form carries no location, so location stays None.
   */
  def apply(qShowRobotItem: ArQueueShowRobotItem) = new RobotStateInfo(
    name = qShowRobotItem.robotName,
    robotState = qShowRobotItem.robotState,
    robotSubState = qShowRobotItem.robotSubState,
    faultInfo = qShowRobotItem.faultInfo)
}
