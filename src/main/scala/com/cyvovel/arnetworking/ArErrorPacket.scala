/*
 * Wraps a server's error reply and turns its numeric error code into readable text. The companion
 * apply packs the error code and description into the values map, using the same
 * ArGenericCommandReplyParser keys that the accessors read back. errorText is worked out once,
 * when the packet is built, by looking the stored code up in ArErrorMessages. ArErrorMessages is a
 * fixed table of case objects keyed by their code. A code that is missing, not stored as a Byte,
 * or not in the table gives None instead of throwing.
 */
package com.cyvovel.arnetworking

object ArErrorPacket {
  /**
   * The Byte code is stored boxed as a Byte, and that is the only type errorText's match accepts.
   * For example, apply("x", 1, 6, "d") stores 6 under the errorCode key, so errorText becomes
   * Some("no such goal").
   */
  def apply(commandName: String, returnCode: Byte, errorCode: Byte, errorDescription: String): ArErrorPacket = ArErrorPacket(commandName, returnCode, Map(ArGenericCommandReplyParser.errorCode -> errorCode, ArGenericCommandReplyParser.errorDescr -> errorDescription))
}

import ArErrorMessages._

/**
 * values is typed Map[String, Any], so any producer can put in extra keys or other value types.
 * The error-related members read only the two parser keys.
 */
case class ArErrorPacket(commandName:String, returnCode:Byte, values:Map[String, Any]) extends ArNetServerResponse {
  /**
   * Gives back the raw stored value as it is, so its runtime type depends on whoever built the
   * map. It is None when the key is absent.
   */
  def errorCode:Option[Any] = values.get(ArGenericCommandReplyParser.errorCode)
  /**
   * Same lookup as errorCode, for the description key. No conversion is done, so a caller must
   * match on the type it expects.
   */
  def description:Option[Any] = values.get(ArGenericCommandReplyParser.errorDescr)
  /**
   * A val, so it is computed once at construction; the default immutable Map keeps it in step with
   * values. If the code was stored as an Int or a String, such as 6 or "6", it falls through to
   * case _ and gives None, even though 6 is a known code.
   */
  val errorText:Option[String] =
    values.get(ArGenericCommandReplyParser.errorCode) match {
      case Some(code:Byte) =>
        // The Byte is widened to Int for the lookup. Negative bytes such as -1, and values above
        // 44, have no entry, so the result is None.
        errorDescription(code) match {
          case Some(er) => Some(er.descr)
          case None => None
        }
      case _ => None
    }

  /**
   * Replaces the case-class default so the decoded text appears between returnCode and values. For
   * example, apply("x", 1, 6, "d") prints as "com.cyvovel.arnetworking.ArErrorPacket(x, 1, Some(no
   * such goal), Map(...))".
   */
  override def toString() = getClass().getName() + List(commandName, returnCode, errorText, values).mkString("(", ", ", ")")
}

/**
 * Holds the code-to-message table. Its backing map is private, so callers reach it only through
 * errorDescription.
 */
object ArErrorMessages {

  /**
   * Sealed, so every implementation must be in this file. code ties a message to its numeric
   * value, and descr is the text that ArErrorPacket.errorText exposes.
   */
  sealed trait ArErrorMessage {
    def code: Int

    def descr: String
  }

  /**
   * The codes run from 1 to 44 with no gaps, one per case object. A new message needs a unique
   * code and must also be added to the private list below, or errorDescription will not find it.
   */
  case object QMC_ERR_GOAL_LEN extends ArErrorMessage {
    val code = 1
    val descr = "goal length error"
  }

  case object QMC_ERR_JOBID_LEN extends ArErrorMessage {
    val code = 2
    val descr = "jobid length error"
  }

  case object QMC_ERR_JOBID_QUOTED extends ArErrorMessage {
    val code = 3
    val descr = "jobid contains quotes"
  }

  case object QMC_ERR_JOBID_HAS_SPACE extends ArErrorMessage {
    val code = 4
    val descr = "jobid has spaces"
  }

  case object QMC_ERR_JOBID_INUSE extends ArErrorMessage {
    val code = 5
    val descr = "jobid in use"
  }

  case object QMC_ERR_GOAL_INVALID extends ArErrorMessage {
    val code = 6
    val descr = "no such goal"
  }

  case object QMC_ERR_INTERNAL extends ArErrorMessage {
    val code = 7
    val descr = "internal error"
  }

  case object QMC_ERR_MAX_GOALS_EXCEEDED extends ArErrorMessage {
    val code = 8
    val descr = "max number of goals exceeded"
  }

  case object QMC_ERR_NO_MATCHING_TASKS extends ArErrorMessage {
    val code = 9
    val descr = "robot has no matching tasks to perform dropoff"
  }

  case object QMC_ERR_QM_DOWN extends ArErrorMessage {
    val code = 10
    val descr = "queueing manager is not up yet - retry later"
  }

  case object QMC_ERR_ECHO_LEN extends ArErrorMessage {
    val code = 11
    val descr = "echo length error"
  }

  case object QMC_ERR_ECHO_HAS_SPACE extends ArErrorMessage {
    val code = 12
    val descr = "echo has spaces"
  }

  case object QMC_ERR_INVALID_QUERY_TYPE extends ArErrorMessage {
    val code = 13
    val descr = "query type error"
  }

  case object QMC_ERR_INVALID_QUERY_VALUE extends ArErrorMessage {
    val code = 14
    val descr = "query value error"
  }

  case object QMC_ERR_INVALID_QUERY_VALUE_EMPTY extends ArErrorMessage {
    val code = 15
    val descr = "query value empty"
  }

  case object QMC_ERR_INVALID_QUERY_VALUE_ROBOTNAME extends ArErrorMessage {
    val code = 16
    val descr = "query value robot name invalid"
  }

  case object QMC_ERR_ROBOTNAME_EMPTY extends ArErrorMessage {
    val code = 17
    val descr = "robot name empty"
  }

  case object QMC_ERR_ROBOTNAME_INVALID extends ArErrorMessage {
    val code = 18
    val descr = "robot name invalid"
  }

  case object QMC_ERR_NO_GOALS extends ArErrorMessage {
    val code = 19
    val descr = "goal count is zero"
  }

  case object QMC_ERR_INVALID_CANCEL_TYPE extends ArErrorMessage {
    val code = 20
    val descr = "cancel type error"
  }

  case object QMC_ERR_INVALID_CANCEL_VALUE extends ArErrorMessage {
    val code = 21
    val descr = "cancel value error"
  }

  case object QMC_ERR_INVALID_CANCEL_VALUE_EMPTY extends ArErrorMessage {
    val code = 22
    val descr = "cancel value empty"
  }

  case object QMC_ERR_INVALID_CANCEL_VALUE_ROBOTNAME extends ArErrorMessage {
    val code = 23
    val descr = "cancel value robot name invalid"
  }

  case object QMC_ERR_NO_MATCHING_JOBSSEGMENT_TO_CANCEL extends ArErrorMessage {
    val code = 24
    val descr = "no matching job segment"
  }

  case object QMC_ERR_REASON_LEN extends ArErrorMessage {
    val code = 25
    val descr = "reason length error"
  }

  case object QMC_ERR_REASON_HAS_SPACE extends ArErrorMessage {
    val code = 26
    val descr = "reason has spaces"
  }

  case object QMC_ERR_JOBSEGMENT_ALREADY_CANCELLED extends ArErrorMessage {
    val code = 27
    val descr = "job segment already cancelled"
  }

  case object QMC_ERR_JOBSEGMENT_ALREADY_COMPLETED extends ArErrorMessage {
    val code = 28
    val descr = "job segment already completed"
  }

  case object QMC_ERR_JOB_ALREADY_CANCELLED extends ArErrorMessage {
    val code = 29
    val descr = "job already cancelled"
  }

  case object QMC_ERR_JOB_ALREADY_COMPLETED extends ArErrorMessage {
    val code = 30
    val descr = "job already completed"
  }

  case object QMC_ERR_NO_MATCHING_JOB_TO_CANCEL extends ArErrorMessage {
    val code = 31
    val descr = "no matching job"
  }

  case object QMC_ERR_NO_MATCHING_STATUS_ON_CANCEL extends ArErrorMessage {
    val code = 32
    val descr = "no matching status found"
  }

  case object QMC_ERR_ROBOT_HAS_NO_ACTIVE_JOBS extends ArErrorMessage {
    val code = 33
    val descr = "robot has no active jobs"
  }

  case object QMC_ERR_ID_LEN extends ArErrorMessage {
    val code = 34
    val descr = "id length error"
  }

  case object QMC_ERR_ID_NOT_FOUND extends ArErrorMessage {
    val code = 35
    val descr = "id not found"
  }

  case object QMC_ERR_INELIGIBLE_STATE extends ArErrorMessage {
    val code = 36
    val descr = "failed because modification in progress"
  }

  case object QMC_ERR_INVALID_MODIFY_TYPE extends ArErrorMessage {
    val code = 37
    val descr = "modify type error"
  }

  case object QMC_ERR_QUEUE_REQUEST_NOT_VALID_FOR_ROBOT extends ArErrorMessage {
    val code = 38
    val descr = "request cannot be serviced by this robot"
  }

  case object QMC_ERR_CANCEL_MULTI_SEGMENT_IS_FIRST extends ArErrorMessage {
    val code = 39
    val descr = "cancel multi segment is first job segment"
  }

  case object QMC_ERR_NO_MODIFY_ON_PODSWAP extends ArErrorMessage {
    val code = 40
    val descr = "modify podswap not allowed"
  }

  case object QMC_ERR_NO_PAYLOAD_DATA extends ArErrorMessage {
    val code = 41
    val descr = "payload data not found"
  }

  case object QMC_ERR_PAYLOAD_SLOTDATA_LEN extends ArErrorMessage {
    val code = 42
    val descr = "payload slotdata length error"
  }

  case object QMC_ERR_NO_FAULT_DATA extends ArErrorMessage {
    val code = 43
    val descr = "fault data not found"
  }

  case object QMC_ERR_JOB_HISTORY_NOT_ACTIVE extends ArErrorMessage {
    val code = 44
    val descr = "saving job history not configured"
  }

  // lookup of each message by its numeric code
  private val map = List(
    QMC_ERR_GOAL_LEN,
    QMC_ERR_JOBID_LEN,
    QMC_ERR_JOBID_QUOTED,
    QMC_ERR_JOBID_HAS_SPACE,
    QMC_ERR_JOBID_INUSE,
    QMC_ERR_GOAL_INVALID,
    QMC_ERR_INTERNAL,
    QMC_ERR_MAX_GOALS_EXCEEDED,
    QMC_ERR_NO_MATCHING_TASKS,
    QMC_ERR_QM_DOWN,
    QMC_ERR_ECHO_LEN,
    QMC_ERR_ECHO_HAS_SPACE,
    QMC_ERR_INVALID_QUERY_TYPE,
    QMC_ERR_INVALID_QUERY_VALUE,
    QMC_ERR_INVALID_QUERY_VALUE_EMPTY,
    QMC_ERR_INVALID_QUERY_VALUE_ROBOTNAME,
    QMC_ERR_ROBOTNAME_EMPTY,
    QMC_ERR_ROBOTNAME_INVALID,
    QMC_ERR_NO_GOALS,
    QMC_ERR_INVALID_CANCEL_TYPE,
    QMC_ERR_INVALID_CANCEL_VALUE,
    QMC_ERR_INVALID_CANCEL_VALUE_EMPTY,
    QMC_ERR_INVALID_CANCEL_VALUE_ROBOTNAME,
    QMC_ERR_NO_MATCHING_JOBSSEGMENT_TO_CANCEL,
    QMC_ERR_REASON_LEN,
    QMC_ERR_REASON_HAS_SPACE,
    QMC_ERR_JOBSEGMENT_ALREADY_CANCELLED,
    QMC_ERR_JOBSEGMENT_ALREADY_COMPLETED,
    QMC_ERR_JOB_ALREADY_CANCELLED,
    QMC_ERR_JOB_ALREADY_COMPLETED,
    QMC_ERR_NO_MATCHING_JOB_TO_CANCEL,
    QMC_ERR_NO_MATCHING_STATUS_ON_CANCEL,
    QMC_ERR_ROBOT_HAS_NO_ACTIVE_JOBS,
    QMC_ERR_ID_LEN,
    QMC_ERR_ID_NOT_FOUND,
    QMC_ERR_INELIGIBLE_STATE,
    QMC_ERR_INVALID_MODIFY_TYPE,
    QMC_ERR_QUEUE_REQUEST_NOT_VALID_FOR_ROBOT,
    QMC_ERR_CANCEL_MULTI_SEGMENT_IS_FIRST,
    QMC_ERR_NO_MODIFY_ON_PODSWAP,
    QMC_ERR_NO_PAYLOAD_DATA,
    QMC_ERR_PAYLOAD_SLOTDATA_LEN,
    QMC_ERR_NO_FAULT_DATA,
    QMC_ERR_JOB_HISTORY_NOT_ACTIVE
  ).map(v => v.code -> v).toMap

  /**
   * Looks the code up in the private table. For example, 10 gives Some(QMC_ERR_QM_DOWN), while 0
   * or 45 gives None. The table is built with toMap, so if two objects shared a code, the one
   * later in the list would win.
   */
  def errorDescription(code: Int): Option[ArErrorMessage] = map.get(code)
}
