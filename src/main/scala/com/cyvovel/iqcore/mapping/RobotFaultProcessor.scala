package com.cyvovel.iqcore.mapping

/**
  * Creates a FaultProcessor for faults related to this specific robot.
  */

object RobotFaultProcessor {
  /**
   * Each call builds a new instance, and its source is always Some(robotName).
   */
  def apply(robotName: String): FaultProcessor = new FaultProcessor {
    val source: Some[String] = Some(robotName)
  }
}
