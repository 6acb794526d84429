package com.cyvovel.arnetworking

import akka.util.{ByteIterator, ByteString}

/** One queueShowRobots item; faultInfo holds the raw sub-state string if the robot is faulted */
case class ArQueueShowRobotItem(robotName: String, robotState: ArRobotState, robotSubState: ArRobotSubState, faultInfo: Option[String] = None)

/** A queueShowRobots response: Either (errorCode, errorDescription) or the item requested */
case class ArQueueShowRobot(item: Option[Either[(Int, String), ArQueueShowRobotItem]], requestEchoString: String = "") extends ArNetServerResponse

object ArQueueShowRobot extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueShowRobots"

  /**
   * A sub-state equal to the bare Fault name, with no underscore, does not match this prefix.
   */
  private val faultPrefix = s"${ArRobotSubState.Fault.name}_"

  override def reader(bs: ByteString): ArNetServerResponse = {
    // an empty response carries no return code
    if (bs.isEmpty) ArQueueShowRobot(None) else {
      val it: ByteIterator = bs.iterator

      val returnCode: Byte = getByte(it)

      if (returnCode == 0) {
        val returnString = getString(it)
        // These four bytes must still be consumed so the robot name that follows is read from the
        // right offset.
        get4Bytes(it) // robot director flag, not used
        val robotName = getString(it)
        val robotState = ArRobotState(getByte(it).toInt)
        val robotSubStateString = getString(it)
        // Sub-states that start with the fault prefix all map to Fault, and the full string is
        // kept as faultInfo. Any other string goes through the normal ArRobotSubState lookup.
        val (robotSubState, faultInfo) = if (robotSubStateString.startsWith(faultPrefix)) {
          (ArRobotSubState.Fault, Some(robotSubStateString))
        } else {
          (ArRobotSubState(robotSubStateString), None)
        }

        ArQueueShowRobot(Some(Right(ArQueueShowRobotItem(robotName, robotState, robotSubState, faultInfo))), returnString)
      } else {
        // if return code != 0, then the response will be an error
        val returnString = getString(it)
        // The code is a signed byte, so values above 127 become negative after toInt.
        val errorCode: Byte = getByte(it)
        val errorDescription = getString(it)
        ArQueueShowRobot(Some(Left((errorCode.toInt, errorDescription))), returnString)
      }
    }
  }
}

/**
  * requests information about robots that are running with the server
  * @param robotName if specified, looks for a specific robot's information.
  */
case class ArQueueShowRobotQuery(command: Int, robotName: Option[String] = None, echo: String = "") extends ArNetPacket {
  override def payload(): ByteString =
    // The size hint is the string lengths plus one byte for each string. For example, robot "r1"
    // with an empty echo gives 4.
    new ArByteStringBuilder(robotName.fold(0)(_.length) + echo.length + 2)
      .putString(robotName)
      .putString(echo)
      .result()
}
