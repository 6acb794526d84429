/*
 * Describes map goals with a grid position, description and icon; GeneralGoal packs x and y into a
 * Position tuple, and each case class fixes its kind from the nested GoalType set.
 */
package com.cyvovel.utils.maputils

abstract class GeneralGoal(x: Int, y: Int, val description: String, val icon: String) extends MapDataObject {
  val position: MapDataObject.Position[Int] = (x, y)
  protected trait GoalType
  object GoalType {
    case object SimpleGoal extends GoalType
    case object DoorGoal extends GoalType
    case object StandbyGoal extends GoalType
  }
  protected val goalType: GoalType
}
/**
 * Description defaults to empty, but icon has no default, so callers must always supply it.
 */
case class Goal(x: Int, y: Int, override val description: String = "", override val icon: String) extends GeneralGoal(x, y, description, icon) {
  override val goalType: GoalType.SimpleGoal.type = GoalType.SimpleGoal
}
case class Standby(x: Int, y: Int, override val description: String = "", override val icon: String) extends GeneralGoal(x, y, description, icon) {
  override val goalType: GoalType.StandbyGoal.type = GoalType.StandbyGoal
}
