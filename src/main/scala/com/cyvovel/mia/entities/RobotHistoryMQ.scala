/*
 * Plugs RobotHistoryDef and the RobotHistory companion into the generic MQ base, with RobotHistory
 * filling both type parameters.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class RobotHistoryMQ extends MQ[RobotHistory, RobotHistory] {
  override protected val entityDefinition: RobotHistoryDef.type     = RobotHistoryDef
  override protected val publicEntityCompanion: RobotHistory.type = RobotHistory
}
