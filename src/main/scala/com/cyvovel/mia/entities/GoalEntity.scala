/*
 * Gives Goal classes their definition, so generic code can reach GoalDef through them.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait GoalEntity extends Defined[Goal] {
  override val definition = GoalDef
}
