/*
 * Each call creates a new anonymous FaultProcessor whose source is Some of the given robot name.
 */
package com.cyvovel.mia.mapping

object RobotFaultProcessor {
  def apply(robotName: String): FaultProcessor = new FaultProcessor {
    override val source = Some(robotName)
  }
}
