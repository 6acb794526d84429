/*
 * Request-body shape for create and update, with every field, upd as Timestamp_ and the
 * descriptions as plain strings.
 */
package com.cyvovel.mia.entities

final case class RobotFaultHistory_(
  namekey: String,

  upd: Timestamp_,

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
