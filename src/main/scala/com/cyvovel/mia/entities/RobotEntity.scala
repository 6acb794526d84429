package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

/**
  * Entity trait: ties Robot to its static 'definition' object
  */
trait RobotEntity extends Defined[Robot] {
  /**
   * Accessing RobotDef here initializes that object, which runs its registration.
   */
  override val definition = RobotDef
}
