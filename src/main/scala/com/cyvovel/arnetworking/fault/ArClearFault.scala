/*
 * Turns fault-clearing requests into text commands. Each packet's payload is the payload of an
 * ArArclCommand with the same command number and a command line ending in the fault name. Each
 * companion reuses ArArclCommand's command name, so both are sent as that command.
 */
package com.cyvovel.arnetworking.fault

import akka.util.ByteString
import com.cyvovel.arnetworking.{ArArclCommand, ArNetPacket}

case class ArClearApplicationFault(override val command: Int,
                                   faultName: String)
    extends ArNetPacket {
  override def payload(): ByteString =
    ArArclCommand(command, s"applicationFaultClear $faultName").payload()
}

object ArClearApplicationFault {
  val commandName = ArArclCommand.commandName
}

case class ArClearBlockDrivingFault(override val command: Int,
                                    faultName: String)
    extends ArNetPacket {
  override def payload(): ByteString =
    // The fault name is appended after a single space, so "x" gives "applicationBlockDrivingClear
    // x".
    ArArclCommand(command, s"applicationBlockDrivingClear $faultName").payload()
}

object ArClearBlockDrivingFault {
  val commandName = ArArclCommand.commandName
}
