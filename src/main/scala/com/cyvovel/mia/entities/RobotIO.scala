/*
 * Specialises IO for Robot by supplying RobotDef as its entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class RobotIO extends IO[Robot] {
  override protected val entityDefinition = RobotDef
}
