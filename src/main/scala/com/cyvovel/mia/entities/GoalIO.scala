/*
 * Specializes the generic IO base for Goal, giving it GoalDef as its entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking._

class GoalIO extends IO [Goal] {
  override protected val entityDefinition = GoalDef
  
  
}
