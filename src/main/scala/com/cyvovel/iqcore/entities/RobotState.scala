/*
 * Models a robot's status as a closed set of seven known codes plus an Unrecognized case that
 * keeps any other integer, so decoding an integer code never fails. The fromValue method turns an
 * integer into a case, and callers test the result through the boolean is-flags rather than by
 * matching.
 */
package com.cyvovel.iqcore.entities

final case class RobotState()
  
object RobotState {

  /**
   * Built on first access, then the same instance is returned each time.
   */
  lazy val defaultInstance = RobotState()
  
  /**
   * Every flag defaults to false, and each known case overrides just its own flag, so at most one
   * flag is true; Unrecognized overrides none, so all of its flags are false.
   */
  sealed trait Value{
    type EnumType = Value
    def isAvailable: Boolean = false
    def isInProgress: Boolean = false
    def isUnavailable: Boolean = false
    def isUnavailableBusy: Boolean = false
    def isUnavailableNeedsAssistance: Boolean = false
    def isAvailableForJobs: Boolean = false
    def isDisconnectedFromFM: Boolean = false
  }
  
  object Value {
    case object Available extends Value {
      val value = 1
      val name = "Available"
      override def isAvailable: Boolean = true
    }
    
    case object InProgress extends Value{
      val value = 2
      val name = "InProgress"
      override def isInProgress: Boolean = true
    }
    
    case object Unavailable extends Value{
      val value = 3
      val name = "Unavailable"
      override def isUnavailable: Boolean = true
    }
  
    case object Unavailable_Busy extends Value{
      val value = 4
      val name = "Unavailable_Busy"
      override def isUnavailableBusy: Boolean = true
    }
  
    case object Unavailable_NeedsAssistance extends Value{
      val value = 5
      val name = "Unavailable_NeedsAssistance"
      override def isUnavailableNeedsAssistance: Boolean = true
    }
  
    case object AvailableForJobs extends Value{
      val value = 6
      val name = "AvailableForJobs"
      override def isAvailableForJobs: Boolean = true
    }
     
    case object DisconnectedFromFM extends Value{
      val value = 7
      val name = "DisconnectedFromFM"
      override def isDisconnectedFromFM: Boolean = true
    }
     
    final case class Unrecognized(value: Int) extends Value
      
    /**
     * Holds the seven known cases in code order 1 to 7; Unrecognized is not included.
     */
    lazy val values = Seq(Available, InProgress, Unavailable, Unavailable_Busy, Unavailable_NeedsAssistance, AvailableForJobs, DisconnectedFromFM)
  
    def fromValue(value: Int): Value = value match {
      case 1 => Available
      case 2 => InProgress
      case 3 => Unavailable
      case 4 => Unavailable_Busy
      case 5 => Unavailable_NeedsAssistance
      case 6 => AvailableForJobs
      case 7 => DisconnectedFromFM
      // Any other code keeps its raw number, for example 8 gives Unrecognized(8) and 0 gives
      // Unrecognized(0).
      case __other => Unrecognized(__other)
    }
  }
}
