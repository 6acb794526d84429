/*
 * Ties the RobotFault type to RobotFaultDef through the generic IO base.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class RobotFaultIO extends IO[RobotFault] {
  override protected val entityDefinition = RobotFaultDef
}
