/*
 * Specializes MQ with Goal for both type parameters, supplying GoalDef and the Goal companion
 * object.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging._

class GoalMQ extends MQ [Goal, Goal] {
  override protected val entityDefinition = GoalDef
  override protected val publicEntityCompanion = Goal
  
  
}
