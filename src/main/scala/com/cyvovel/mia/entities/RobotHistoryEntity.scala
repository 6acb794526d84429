/**-------------------------------------
  * Generated from a template with four sources.
  * Fill free to make your own changes, development is assisted, not automated.
  *
  * Project: mia
  * Package: com.cyvovel.mia.entities
  * Class: RobotHistoryEntity
  * What's here?
  *
  * Makes it more convenient to import RobotHistory-related dependencies, only that.
  *
  *--------*/

package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

/* Convenience import */
trait RobotHistoryEntity extends Defined[RobotHistory] {
  /**
   * Referencing RobotHistoryDef here initializes that object, and with it its registration,
   * whenever a class mixing this in is built.
   */
  override val definition = RobotHistoryDef
}
