package com.cyvovel.mia.entities

/**
 * DTO for remote access
 */
final case class RobotFaultHistory__(
  namekey: String,

  robot:String,

  active:Boolean,

  driving:Boolean,

  critical:Boolean,

  clearedOnGo:Boolean,

  clearedOnAck:Boolean,

  application:Boolean,

  name:String,

  `type`:String,

  shortDescription:String,

  longDescription:String)
