/*
 * Mixin that ties an entity to RobotFaultHistoryDef as its definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

trait RobotFaultHistoryEntity extends Defined[RobotFaultHistory] {
  override val definition = RobotFaultHistoryDef
}
