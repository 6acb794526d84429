/*
 * Forwards each BE message the actor receives to a stream stage's AsyncCallback; other message
 * types go unhandled. props builds the actor from a source string and that callback.
 */
package com.cyvovel.flow

import akka.actor.{Actor, Props}
import akka.stream.stage.AsyncCallback
import com.cyvovel.mia.networking.BE

class RobotFlowActor(source: String, callback: AsyncCallback[BE]) extends Actor {

  override def receive: PartialFunction[Any, Unit] = {
    case msg: BE => callback.invoke(msg)
  }
}

object RobotFlowActor {
  def actorName(source: String): String = s"RobotFlowActor-${source}"

  //Define Akka Actor Props
  def props(source: String, callback: AsyncCallback[BE]): Props = {
    Props(classOf[RobotFlowActor], source, callback)
  }
}
