/*
 * Specialises MQ with Robot for both type parameters, supplying RobotDef and Robot's companion.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class RobotMQ extends MQ[Robot, Robot] {
  override protected val entityDefinition  = RobotDef
  override protected val publicEntityCompanion = Robot
}
