/*
 * IO handler for RobotFaultHistory, bound to RobotFaultHistoryDef as its definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking._

class RobotFaultHistoryIO extends IO[RobotFaultHistory] {
  override protected val entityDefinition = RobotFaultHistoryDef
}
