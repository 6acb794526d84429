/*
 * Base traits for actors and their companions: an actor adds logging and timers, must supply its
 * companion and an implicit ActorSystem, and inherits preload retry defaults of 5 attempts, 5
 * seconds apart.
 */
package com.cyvovel.iqcore

import akka.actor.{Actor, ActorLogging, ActorSystem, Timers}

import scala.concurrent.duration.{FiniteDuration, _}

trait IqEmptyActor extends Actor with ActorLogging
trait IqEmptyActorCompanion

trait IqBaseActor extends IqEmptyActor with Timers {
  protected val companion: T forSome { type T <: IqBaseActorCompanion }
  implicit protected val actorSystem: ActorSystem
  protected val preloadRetryCount: Int = 5
  protected val preloadRetryDelay: FiniteDuration = 5 seconds

}

trait IqBaseActorCompanion extends IqEmptyActorCompanion {
  protected trait IqBaseActorCmd
  val actorName: String
  /**
   * Timer keys extend the command trait, so a timer key is also typed as a command.
   */
  protected trait TimerKey extends IqBaseActorCmd
  case object AskTimerKey extends TimerKey
  case object PersistTimerKey extends TimerKey
}
