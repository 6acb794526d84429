/*
 * Message-queue handler that uses RobotFaultHistory as both the stored and the public type, bound
 * to RobotFaultHistoryDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging._

class RobotFaultHistoryMQ extends MQ[RobotFaultHistory, RobotFaultHistory] {
  override protected val entityDefinition = RobotFaultHistoryDef
  override protected val publicEntityCompanion = RobotFaultHistory
}
