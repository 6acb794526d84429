package com.cyvovel.iqcore.flow

import akka.actor.Props
import akka.stream.stage.AsyncCallback
import com.cyvovel.iqcore.{IqEmptyActor, IqEmptyActorCompanion}
import com.cyvovel.iqcore.networking.BE

/** Actor that relays received entities to a stream stage through an async callback.
  */
class RobotFlowActor (source: String, callback: AsyncCallback[BE])
  extends IqEmptyActor {

  /**
    * Receiver for entity messages, these are handed to the graph at this point.
    */
  override def receive: Receive = {
    // relay entities back to the graph logic which is using this actor
    case msg: BE => callback.invoke(msg)
  }
}

object RobotFlowActor extends IqEmptyActorCompanion {
  def actorNamePrefix(source: String): String = s"RobotFlowActor-${source}"

  /**
   * The nanoTime hex suffix keeps names distinct when several actors share one source, since
   * sibling actor names must be unique.
   */
  def actorName(source: String): String = s"${actorNamePrefix(source)}-${System.nanoTime().toHexString}"

  /**
   * Reflective Props: arguments must match the constructor's (source, callback) order and types.
   */
  def props(source: String, callback: AsyncCallback[BE]): Props =
    Props(classOf[RobotFlowActor], source, callback)

}
