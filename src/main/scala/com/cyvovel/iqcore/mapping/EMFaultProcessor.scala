package com.cyvovel.iqcore.mapping

/**
  * FaultProcessor for faults that have no source robot.
  */

object EMFaultProcessor extends FaultProcessor {
  /**
   * Typed as None.type, so the compiler knows every fault handled here has no source.
   */
  override val source: None.type = None
}
