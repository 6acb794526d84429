/*
 * Carries what a command mapping processor needs from the stage that runs it: command ids by name,
 * subscription intervals, an optional flow commander, the callbacks that push entities and command
 * packets back out, the database execution context and the actor system. The sealed trait has just
 * two cases: EMContext has no name and may carry a commander, while RobotContext is named after
 * its robot and has no commander.
 */
package com.cyvovel.iqcore.mapping

import akka.actor
import akka.actor.ActorRef
import akka.stream.stage.AsyncCallback
import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.iqcore.mapping.MapperContext.{CommandsCB, EntitiesCB}
import com.cyvovel.iqcore.networking.BE

import scala.concurrent.ExecutionContext
import scala.concurrent.duration.Duration

sealed trait MapperContext {
  val name: Option[String]
  val commandByName: Option[Map[String, Int]]
  val robotFlowCommander: Option[ActorRef]
  val subscription: Map[Int, Duration]
  val dbExecutionContext: ExecutionContext
  val actorSystem: actor.ActorSystem

  // TODO find a way to merge the two callback
  val entitiesOutCallback: EntitiesCB
  val commandsOutCallback: CommandsCB
}

object MapperContext {
  type Entities = List[BE]
  type Commands = List[ArNetPacket]
  /**
   * An AsyncCallback lets code running off the stage hand a list back into that stage.
   */
  type EntitiesCB = AsyncCallback[Entities]
  type CommandsCB = AsyncCallback[Commands]
}

/**
 * Only the first parameter list takes part in equals, hashCode and pattern matching; the implicit
 * list is filled in wherever a context is built.
 */
case class EMContext(
    commandByName: Option[Map[String, Int]],
    subscription: Map[Int, Duration],
    robotFlowCommander: Option[ActorRef],
    override val entitiesOutCallback: EntitiesCB,
    override val commandsOutCallback: CommandsCB
)(
    implicit override val dbExecutionContext: ExecutionContext,
    override val actorSystem: actor.ActorSystem
) extends MapperContext {
  override val name: Option[String] = Option.empty
}

case class RobotContext(
    robotName: String,
    commandByName: Option[Map[String, Int]],
    subscription: Map[Int, Duration],
    override val entitiesOutCallback: EntitiesCB,
    override val commandsOutCallback: CommandsCB
)(
    implicit override val dbExecutionContext: ExecutionContext,
    override val actorSystem: actor.ActorSystem
) extends MapperContext {
  /**
   * The narrow types tell code holding a RobotContext, at compile time, that it has no commander
   * and always has a name.
   */
  override val robotFlowCommander: None.type = None
  override val name: Some[String] = Some(robotName)
}
