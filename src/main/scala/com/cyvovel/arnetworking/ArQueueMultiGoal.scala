/*
 * Decodes the server's reply to the multi-goal queue command into either an error packet or a job
 * id with its goals, and encodes the matching query. The parser reads a leading return code. Zero
 * means a goal count, a job id and one record per goal follow; any other value means an error code
 * and a description follow. The query writes the goal count, a priority flag and the optional job
 * id, then one name/type/priority entry per goal.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

object ArQueueMultiGoal extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  override val commandName: String = "queueMultiGoalTwoArgPer"

  override def reader(byteString: ByteString): ArNetServerResponse = {

    val it = byteString.iterator

    val returnCode: Byte = getByte(it)

    if (returnCode == 0) {
      // A zero or negative count makes `1 to itemsCount` empty, so the goal list is empty.
      val itemsCount: Int = get4Bytes(it)
      val jobId: String = getString(it)
      val goals = List.newBuilder[ArQueueMultiGoalData]
      for (_ <- 1 to itemsCount) {
        val goalName: String = getString(it)
        val jobSegment: String = getString(it)
        val priority: Int = get4Bytes(it)
        val linkedStringId: String = getString(it)
        goals += ArQueueMultiGoalData(goalName, jobSegment, priority, linkedStringId)
      }
      // `goals.result()` keeps the goals in the order they arrived.
      ArQueueMultiGoalResponse(ArQueueMultiGoal(jobId, goals.result()))
    } else {
      val errorCode: Byte = getByte(it)
      val errorDescription: String = getString(it)
      ArQueueMultiGoalResponse(ArErrorPacket(commandName, returnCode, errorCode, errorDescription))
    }
  }

  case class GoalAction(
    goalName: String,
    priority: Int,
    isPickup: Boolean
  )
}

case class ArQueueMultiGoalData(
  goalName: String,
  jobSegmentId: String,
  priority: Int,
  linkedSegmentId: String
)

case class ArQueueMultiGoal(jobId: String, data: List[ArQueueMultiGoalData])

/**
 * Left holds the error reply and Right holds the decoded job; the companion's two `apply`
 * overloads pick the side.
 */
case class ArQueueMultiGoalResponse(value: Either[ArErrorPacket, ArQueueMultiGoal]) extends ArNetServerResponse

object ArQueueMultiGoalResponse {
  def apply(error: ArErrorPacket): ArQueueMultiGoalResponse = ArQueueMultiGoalResponse(Left(error))
  def apply(value: ArQueueMultiGoal): ArQueueMultiGoalResponse = ArQueueMultiGoalResponse(Right(value))
}

case class ArQueueMultiGoalQuery(
  command: Int,
  useDefaultDropoffPriority: Boolean,
  goals: Seq[ArQueueMultiGoal.GoalAction],
  jobId: Option[String] = Option.empty
) extends ArNetPacket {
  override def payload(): ByteString = {

    // Worked example with goals "A" and "BC" and no jobId: (1+6)+(2+6) = 15, plus 4+1+0+1, gives
    // 21.
    val b = new ArByteStringBuilder(goals.foldLeft(0)(_ + _.goalName.length + 6) + 4 + 1 + jobId.getOrElse("").length + 1)
      .put4Bytes(goals.size)
      .putByte(if (useDefaultDropoffPriority) 0.toByte else 1.toByte)
      .putString(jobId)

    for (g <- goals) {
      // A pickup is written as 1 and a dropoff as 2.
      b.putString(g.goalName)
       .putByte(if (g.isPickup) 1.toByte else 2.toByte)
       .put4Bytes(g.priority)
    }

    b.result()
  }
}

object ArQueueMultiGoalQuery {
  def dropoff(goalName: String, priority: Int): ArQueueMultiGoal.GoalAction =
    ArQueueMultiGoal.GoalAction(goalName, priority, isPickup = false)

  def pickup(goalName: String, priority: Int): ArQueueMultiGoal.GoalAction =
    ArQueueMultiGoal.GoalAction(goalName, priority, isPickup = true)

}
