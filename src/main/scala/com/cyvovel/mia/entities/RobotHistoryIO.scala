/*
 * Binds the generic IO base to robot history records through RobotHistoryDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class RobotHistoryIO extends IO[RobotHistory] {
  override protected val entityDefinition: RobotHistoryDef.type = RobotHistoryDef
}
