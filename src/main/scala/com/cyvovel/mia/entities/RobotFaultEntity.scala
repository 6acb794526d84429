/*
 * Fixes the definition of the Defined mix-in for RobotFault to RobotFaultDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait RobotFaultEntity extends Defined[RobotFault] {
  override val definition = RobotFaultDef
}
