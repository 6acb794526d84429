/*
 * Defines the Job record, a JSON codec for it, its status enumeration and the wiring that ties Job
 * to the persistence layer. Couchbase's Codec hands bytes to a hand-written jsoniter-scala codec:
 * serialize runs encodeJob, which calls encodeTimestamp and encodeState, and deserialize runs
 * decodeJob, which calls decodeTimestamp and decodeState; decodeState then passes the object to
 * one decoder per status. In JSON a status is an object whose "type" key holds its name, while in
 * Scala each status also carries an Int value used by fromValue. JobDef fixes the type string
 * "Job", the class tag, the category and the companion, and both JobEntity and JobCRUD point at
 * it.
 */
package com.cyvovel.iqcore.entities

import com.github.plokhotnyuk.jsoniter_scala.core._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category
import com.couchbase.client.scala.implicits.Codec

import scala.util.Try

/**
 * Job is immutable, so every with/clear method returns a changed copy. The six optional fields
 * default to None, but status has no default, so a call that leaves out optional fields must pass
 * status by name, as defaultInstance does.
 */
final case class Job(`type`: String, namekey: String, upd: com.cyvovel.iqcore.entities.common.Timestamp, jobId: String,
                     jobType: String, queuedTimestamp: com.cyvovel.iqcore.entities.common.Timestamp,
                     completedTimestamp: Option[com.cyvovel.iqcore.entities.common.Timestamp] = None, status: Job.State,
                     lastAssignedRobot: Option[String] = None, linkedJob: Option[String] = None,
                     failCount: Option[Int] = None, cancelReason: Option[String] = None) extends JobEntity
  with BaseEntity[Job] {

  /**
   * These two overrides are the BaseEntity hooks for the key and update time; like the other
   * setters they copy rather than mutate.
   */
  override def withNamekey(namekey: String): Job = copy(namekey = namekey)

  override def withUpd(upd: com.cyvovel.iqcore.entities.common.Timestamp): Job = copy(upd = upd)

  def withJobId(__v: String): Job = copy(jobId = __v)

  def withJobType(__v: String): Job = copy(jobType = __v)

  def withQueuedTimestamp(__v: com.cyvovel.iqcore.entities.common.Timestamp): Job = copy(queuedTimestamp = __v)

  /**
   * An absent completion time comes back as Timestamp.defaultInstance, so a caller cannot tell
   * "never completed" from a stored default timestamp.
   */
  def getCompletedTimestamp: com.cyvovel.iqcore.entities.common.Timestamp = completedTimestamp.getOrElse(com.cyvovel.iqcore.entities.common.Timestamp.defaultInstance)

  def clearCompletedTimestamp: Job = copy(completedTimestamp = None)

  /**
   * Option(__v) turns a null argument into None, so withCompletedTimestamp(null) gives the same
   * result as clearCompletedTimestamp; the String setters below behave the same way.
   */
  def withCompletedTimestamp(__v: com.cyvovel.iqcore.entities.common.Timestamp): Job = copy(completedTimestamp = Option(__v))

  def withStatus(__v: Job.State): Job = copy(status = __v)

  /**
   * Returns "" when no robot is recorded, so an empty string and an unset value look the same
   * here.
   */
  def getLastAssignedRobot: String = lastAssignedRobot.getOrElse("")

  def clearLastAssignedRobot: Job = copy(lastAssignedRobot = None)

  def withLastAssignedRobot(__v: String): Job = copy(lastAssignedRobot = Option(__v))

  def getLinkedJob: String = linkedJob.getOrElse("")

  def clearLinkedJob: Job = copy(linkedJob = None)

  def withLinkedJob(__v: String): Job = copy(linkedJob = Option(__v))

  /**
   * None and Some(0) both read as 0.
   */
  def getFailCount: Int = failCount.getOrElse(0)

  def clearFailCount: Job = copy(failCount = None)

  /**
   * An Int is never null, so this always stores Some, even for 0.
   */
  def withFailCount(__v: Int): Job = copy(failCount = Option(__v))

  def getCancelReason: String = cancelReason.getOrElse("")

  def clearCancelReason: Job = copy(cancelReason = None)

  def withCancelReason(__v: String): Job = copy(cancelReason = Option(__v))
}

object Job extends Companion[Job] {
  /**
   * This is the template instance: type is JobDef's "Job", key and ids are "", both timestamps are
   * the default Timestamp, status is Pending and all optional fields are None. It is lazy, so it
   * is built on first use.
   */
  lazy val defaultInstance: Job = Job(JobDef.`type`, "", com.cyvovel.iqcore.entities.common.Timestamp.defaultInstance, "", "", com.cyvovel.iqcore.entities.common.Timestamp.defaultInstance, status = Job.State.Pending)

  /**
   * This adapts the jsoniter codec below to Couchbase's Codec interface. All decode and encode
   * helpers are private to jsonIterCodec and reach the outside only through serialize and
   * deserialize.
   */
  implicit val codec: Codec[Job] = new Codec[Job] {
    private val jsonIterCodec: JsonValueCodec[Job] = new JsonValueCodec[Job] {
      override def decodeValue(in: JsonReader, default: Job): Job = decodeJob(in, default)

      override def encodeValue(x: Job, out: JsonWriter): Unit = encodeJob(x, out)

      override def nullValue: Job = null

      // Reads {"millis": n} into a Timestamp. The millis key is required, unknown keys are
      // skipped, and a second millis key raises a duplicate-key error.
      private def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
        if (in.isNextToken('{')) {
          var _millis = 0L
          // p0 has one bit per expected field. Bit 1 stands for millis and is cleared the first
          // time that key is read.
          var p0 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            // l starts at -1, so the first pass runs without needing a comma. After that the loop
            // continues only while a comma follows the previous value.
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "millis")) {
                if ((p0 & 1) != 0) {
                  p0 = p0 ^ 1
                  _millis = in.readLong()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            // The loop stops on the first token that is not a comma, so that token must be the
            // closing brace or the input is malformed.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // If millis never appeared, bit 1 is still set; numberOfTrailingZeros(1) is 0, which
          // timestampFieldName turns into "millis" for the error.
          if ((p0 & 1) != 0) in.requiredFieldError(timestampFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1)))
          new Timestamp(millis = _millis)
        }
        else in.readNullOrTokenError(default, '{')
      }

      private def timestampFieldName(i: Int): String = (i: @annotation.switch) match {
        case 0 => "millis"
      }

      // Status is a tagged object. The decoder finds the "type" string first and only then knows
      // which variant decoder should read the object.
      private def decodeState(in: JsonReader, default: Job.State): Job.State = {
        // The mark is set before the opening brace so the chosen variant decoder can re-read the
        // whole object from its start after "type" has been found.
        in.setMark()

        if (in.isNextToken('{')) {
          // skipToKey scans forward past other keys, so "type" does not have to be the first key.
          // An object without "type" fails here.
          if (!in.skipToKey("type")) in.requiredFieldError("type")

          val l = in.readStringAsCharBuf()

          (in.charBufToHashCode(l): @annotation.switch) match {
            // Each case switches on the hash of the "type" text and then compares the full text.
            // If the hash matches but the text differs, the result is a discriminator error rather
            // than a wrong variant.
            case 982065527 =>
              if (in.isCharBufEqualsTo(l, "Pending")) {
                // Rewinding to the mark puts the reader back before '{', which the variant
                // decoder's isNextToken('{') expects.
                in.rollbackToMark()
                decodePending(in, Job.State.Pending)
              }
              else in.discriminatorValueError("type")
            case 646453906 =>
              if (in.isCharBufEqualsTo(l, "InProgress")) {
                in.rollbackToMark()
                decodeInProgress(in, Job.State.InProgress)
              }
              else in.discriminatorValueError("type")
            case 601036331 =>
              if (in.isCharBufEqualsTo(l, "Completed")) {
                in.rollbackToMark()
                decodeCompleted(in, Job.State.Completed)
              }
              else in.discriminatorValueError("type")
            case -1814410959 =>
              if (in.isCharBufEqualsTo(l, "Cancelled")) {
                in.rollbackToMark()
                decodeCancelled(in, Job.State.Cancelled)
              }
              else in.discriminatorValueError("type")
            case -412160624 =>
              if (in.isCharBufEqualsTo(l, "Cancelling")) {
                in.rollbackToMark()
                decodeCancelling(in, Job.State.Cancelling)
              }
              else in.discriminatorValueError("type")
            case 103402696 =>
              if (in.isCharBufEqualsTo(l, "Modifying")) {
                in.rollbackToMark()
                decodeModifying(in, Job.State.Modifying)
              }
              else in.discriminatorValueError("type")
            case -1579171569 =>
              if (in.isCharBufEqualsTo(l, "Unrecognized")) {
                in.rollbackToMark()
                // Unlike the named variants there is no singleton to use as the default, so null
                // is passed.
                decodeUnrecognized(in, null)
              }
              else in.discriminatorValueError("type")
            // Any "type" string other than the seven names fails the decode.
            case _ => in.discriminatorValueError("type")
          }
        } else in.readNullOrTokenError(default, '{')
      }

      // The six named decoders all work the same way. Because the object is skipped as a whole,
      // any keys next to "type" are ignored, and the singleton is returned.
      private def decodePending(in: JsonReader, default: Job.State.Pending.type): Job.State.Pending.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.Pending
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeInProgress(in: JsonReader, default: Job.State.InProgress.type): Job.State.InProgress.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.InProgress
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeCompleted(in: JsonReader, default: Job.State.Completed.type): Job.State.Completed.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.Completed
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeCancelled(in: JsonReader, default: Job.State.Cancelled.type): Job.State.Cancelled.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.Cancelled
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeCancelling(in: JsonReader, default: Job.State.Cancelling.type): Job.State.Cancelling.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.Cancelling
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeModifying(in: JsonReader, default: Job.State.Modifying.type): Job.State.Modifying.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip() // skip the object, it only holds the discriminator
          Job.State.Modifying
        } else in.readNullOrTokenError(default, '{')
      }

      // Rebuilds an Unrecognized status from its numeric value. For example,
      // {"type":"Unrecognized","value":9} gives Unrecognized(9). The "value" key is required,
      // "type" is accepted once and thrown away, and other keys are skipped.
      private def decodeUnrecognized(in: JsonReader, default: Job.State.Unrecognized): Job.State.Unrecognized = {
        if (in.isNextToken('{')) {
          var _value = 0
          var p0 = 1
          // The discriminator is not a constructor field, so it gets its own flag instead of a bit
          // in p0.
          var pd = true // duplicated discriminator key check
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "value")) {
                if ((p0 & 1) != 0) {
                  p0 = p0 ^ 1
                  _value = in.readInt()
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "type")) {
                if (pd) {
                  pd = false
                  in.skip() // skip the discriminator field
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // A missing "value" leaves bit 1 set, which maps to index 0 and the name "value".
          if ((p0 & 1) != 0) in.requiredFieldError(unrecognizedFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1)))
          new Job.State.Unrecognized(value = _value)
        } else in.readNullOrTokenError(default, '{')
      }

      private def unrecognizedFieldName(i: Int): String = (i: @annotation.switch) match {
        case 0 => "value"
      }

      // Reads one Job object. Each of the twelve known keys may appear at most once and in any
      // order, unknown keys are skipped, and required-field checks happen after the closing brace.
      private def decodeJob(in: JsonReader, default: Job): Job = {
        if (in.isNextToken('{')) {
          var _type: String = null
          var _namekey: String = null
          var _upd: Timestamp = null
          var _jobId: String = null
          var _jobType: String = null
          var _queuedTimestamp: Timestamp = null
          var _completedTimestamp: Option[Timestamp] = None
          var _status: Job.State = null
          var _lastAssignedRobot: Option[String] = None
          var _linkedJob: Option[String] = None
          var _failCount: Option[Int] = None
          var _cancelReason: Option[String] = None
          // 4095 has twelve low bits set, one per field. Bit k (value 2^k) belongs to
          // fieldName(k), so for example jobId is bit 8 (index 3) and status is bit 128 (index 7).
          var p0 = 4095

          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              l = in.readKeyAsCharBuf()
              (in.charBufToHashCode(l): @annotation.switch) match {
                case 3575610 =>
                  if (in.isCharBufEqualsTo(l, "type")) {
                    if ((p0 & 1) != 0) {
                      p0 = p0 ^ 1
                      // The current value is passed as readString's default, which is what it
                      // returns when the JSON value is null.
                      _type = in.readString(_type)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 1721963508 =>
                  if (in.isCharBufEqualsTo(l, "namekey")) {
                    if ((p0 & 2) != 0) {
                      p0 = p0 ^ 2
                      _namekey = in.readString(_namekey)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 116009 =>
                  if (in.isCharBufEqualsTo(l, "upd")) {
                    if ((p0 & 4) != 0) {
                      p0 = p0 ^ 4
                      _upd = decodeTimestamp(in, _upd)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 101296568 =>
                  if (in.isCharBufEqualsTo(l, "jobId")) {
                    if ((p0 & 8) != 0) {
                      p0 = p0 ^ 8
                      _jobId = in.readString(_jobId)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1437894505 =>
                  if (in.isCharBufEqualsTo(l, "jobType")) {
                    if ((p0 & 16) != 0) {
                      p0 = p0 ^ 16
                      _jobType = in.readString(_jobType)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 666841315 =>
                  if (in.isCharBufEqualsTo(l, "queuedTimestamp")) {
                    if ((p0 & 32) != 0) {
                      p0 = p0 ^ 32
                      _queuedTimestamp = decodeTimestamp(in, _queuedTimestamp)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -560777461 =>
                  if (in.isCharBufEqualsTo(l, "completedTimestamp")) {
                    if ((p0 & 64) != 0) {
                      p0 = p0 ^ 64
                      _completedTimestamp = {
                        // For an optional field a JSON null leaves the value at None. Any other
                        // token is pushed back so decodeTimestamp can see the '{' itself.
                        if (in.isNextToken('n')) in.readNullOrError(_completedTimestamp, "expected value or null")
                        else {
                          in.rollbackToken()
                          Some(decodeTimestamp(in, null))
                        }
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -892481550 =>
                  if (in.isCharBufEqualsTo(l, "status")) {
                    if ((p0 & 128) != 0) {
                      p0 = p0 ^ 128
                      _status = decodeState(in, _status)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 661118534 =>
                  if (in.isCharBufEqualsTo(l, "lastAssignedRobot")) {
                    if ((p0 & 256) != 0) {
                      p0 = p0 ^ 256
                      _lastAssignedRobot = {
                        if (in.isNextToken('n')) in.readNullOrError(_lastAssignedRobot, "expected value or null")
                        else {
                          in.rollbackToken()
                          Some(in.readString(null))
                        }
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1619256604 =>
                  if (in.isCharBufEqualsTo(l, "linkedJob")) {
                    if ((p0 & 512) != 0) {
                      p0 = p0 ^ 512
                      _linkedJob = {
                        if (in.isNextToken('n')) in.readNullOrError(_linkedJob, "expected value or null")
                        else {
                          in.rollbackToken()
                          Some(in.readString(null))
                        }
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -566997871 =>
                  if (in.isCharBufEqualsTo(l, "failCount")) {
                    if ((p0 & 1024) != 0) {
                      p0 = p0 ^ 1024
                      _failCount = {
                        if (in.isNextToken('n')) in.readNullOrError(_failCount, "expected value or null")
                        else {
                          in.rollbackToken()
                          // A present failCount must be a JSON integer. A null keeps None, just as
                          // for the other optional fields.
                          Some(in.readInt())
                        }
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1862112930 =>
                  if (in.isCharBufEqualsTo(l, "cancelReason")) {
                    if ((p0 & 2048) != 0) {
                      p0 = p0 ^ 2048
                      _cancelReason = {
                        if (in.isNextToken('n')) in.readNullOrError(_cancelReason, "expected value or null")
                        else {
                          in.rollbackToken()
                          Some(in.readString(null))
                        }
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                // Keys whose hash matches no case are skipped, and so are keys whose hash matches
                // but whose text does not, so extra stored fields do not break reading.
                case _ => in.skip()
              }
            }
            // The next check masks p0 with 191 (binary 10111111): bits 0 to 5 and bit 7, which are
            // type, namekey, upd, jobId, jobType, queuedTimestamp and status. If only jobId were
            // missing, p0 & 191 would be 8, trailing zeros would be 3, and the error would name
            // "jobId". When several fields are missing, only the lowest-indexed one is reported.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // every field except the optional ones is required
          if ((p0 & 191) != 0) in.requiredFieldError(fieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 191)))
          new Job(`type` = _type, namekey = _namekey, upd = _upd, jobId = _jobId, jobType = _jobType, queuedTimestamp = _queuedTimestamp, completedTimestamp = _completedTimestamp, status = _status, lastAssignedRobot = _lastAssignedRobot, linkedJob = _linkedJob, failCount = _failCount, cancelReason = _cancelReason)
        } else in.readNullOrTokenError(default, '{')
      }

      // The indexes must match the bit positions used in decodeJob. Indexes 6 and 8 to 11 are
      // optional fields and never reach here through the required-field check.
      private def fieldName(i: Int): String = (i: @annotation.switch) match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "upd"
        case 3 => "jobId"
        case 4 => "jobType"
        case 5 => "queuedTimestamp"
        case 6 => "completedTimestamp"
        case 7 => "status"
        case 8 => "lastAssignedRobot"
        case 9 => "linkedJob"
        case 10 => "failCount"
        case 11 => "cancelReason"
      }

      // Always writes the millis key, which is the one key decodeTimestamp requires.
      private def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }

      // Picks the writer by runtime variant. The output is always a tagged object (or null) that
      // decodeState can read back.
      private def encodeState(x: Job.State, out: JsonWriter): Unit = x match {
        case pending: Job.State.Pending.type => encodePending(pending, out)
        case inProgress: Job.State.InProgress.type => encodeInProgress(inProgress, out)
        case completed: Job.State.Completed.type => encodeCompleted(completed, out)
        case cancelled: Job.State.Cancelled.type => encodeCancelled(cancelled, out)
        case cancelling: Job.State.Cancelling.type => encodeCancelling(cancelling, out)
        case modifying: Job.State.Modifying.type => encodeModifying(modifying, out)
        case unrecognized: Job.State.Unrecognized => encodeUnrecognized(unrecognized, out)
        // A null status is written as JSON null instead of throwing a MatchError.
        case null => out.writeNull()
      }

      // The named variants write only the discriminator. Their Int value is not stored, because
      // decoding picks the singleton by name.
      private def encodePending(x: Job.State.Pending.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pending")
        out.writeObjectEnd()
      }

      private def encodeInProgress(x: Job.State.InProgress.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InProgress")
        out.writeObjectEnd()
      }

      private def encodeCompleted(x: Job.State.Completed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Completed")
        out.writeObjectEnd()
      }

      private def encodeCancelled(x: Job.State.Cancelled.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelled")
        out.writeObjectEnd()
      }

      private def encodeCancelling(x: Job.State.Cancelling.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelling")
        out.writeObjectEnd()
      }

      private def encodeModifying(x: Job.State.Modifying.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modifying")
        out.writeObjectEnd()
      }

      // Unrecognized is the only variant that writes its number, because that number cannot be
      // recovered from the name alone.
      private def encodeUnrecognized(x: Job.State.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      // Required fields are always written. Optional fields are written only when defined, so a
      // None round-trips as a missing key rather than as null.
      private def encodeJob(x: Job, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        out.writeNonEscapedAsciiKey("upd")
        encodeTimestamp(x.upd, out)
        out.writeNonEscapedAsciiKey("jobId")
        out.writeVal(x.jobId)
        out.writeNonEscapedAsciiKey("jobType")
        out.writeVal(x.jobType)
        out.writeNonEscapedAsciiKey("queuedTimestamp")
        encodeTimestamp(x.queuedTimestamp, out)
        val v_completedTimestamp = x.completedTimestamp
        // Comparing with None skips the key entirely; writing a JSON null would also decode to
        // None, but would make the output larger.
        if (v_completedTimestamp != None) {
          out.writeNonEscapedAsciiKey("completedTimestamp")
          encodeTimestamp(v_completedTimestamp.get, out)
        }
        out.writeNonEscapedAsciiKey("status")
        encodeState(x.status, out)
        val v_lastAssignedRobot = x.lastAssignedRobot
        if (v_lastAssignedRobot != None) {
          out.writeNonEscapedAsciiKey("lastAssignedRobot")
          out.writeVal(v_lastAssignedRobot.get)
        }
        val v_linkedJob = x.linkedJob
        if (v_linkedJob != None) {
          out.writeNonEscapedAsciiKey("linkedJob")
          out.writeVal(v_linkedJob.get)
        }
        val v_failCount = x.failCount
        if (v_failCount != None) {
          out.writeNonEscapedAsciiKey("failCount")
          out.writeVal(v_failCount.get)
        }
        val v_cancelReason = x.cancelReason
        if (v_cancelReason != None) {
          out.writeNonEscapedAsciiKey("cancelReason")
          out.writeVal(v_cancelReason.get)
        }
        out.writeObjectEnd()
      }
    }

    // writeToArray errors are caught by Try, so callers get a Failure instead of an exception.
    override def serialize(input: Job): Try[Array[Byte]] = Try(writeToArray(input)(jsonIterCodec))

    // Malformed JSON, duplicate keys, missing required fields and bad discriminators all become a
    // Failure here.
    override def deserialize(input: Array[Byte]): Try[Job] = Try(readFromArray(input)(jsonIterCodec))
  }

  /**
   * Each isX query is false by default, and only the matching case object overrides it to true, so
   * Unrecognized answers false to all six.
   */
  sealed trait State extends Any with Product with Serializable {
    def isPending: Boolean = false

    def isInProgress: Boolean = false

    def isCompleted: Boolean = false

    def isCancelled: Boolean = false

    def isCancelling: Boolean = false

    def isModifying: Boolean = false

    /**
     * EnumType lets generic code refer to the enumeration type through any member.
     */
    type EnumType = State

    def name: String
  }

  object State extends Serializable {
    case object Pending extends State {
      /**
       * These numbers are the ones fromValue maps back; a new status needs both its value and a
       * fromValue case.
       */
      val value: Int = 1
      val name = "Pending"

      override def isPending: Boolean = true
    }

    case object InProgress extends State {
      val value: Int = 2
      val name = "InProgress"

      override def isInProgress: Boolean = true
    }

    case object Completed extends State {
      val value: Int = 3
      val name = "Completed"

      override def isCompleted: Boolean = true
    }

    case object Cancelled extends State {
      val value: Int = 4
      val name = "Cancelled"

      override def isCancelled: Boolean = true
    }

    case object Cancelling extends State {
      val value: Int = 5
      val name = "Cancelling"

      override def isCancelling: Boolean = true
    }

    case object Modifying extends State {
      val value: Int = 6
      val name = "Modifying"

      override def isModifying: Boolean = true
    }

    /**
     * Holds numbers outside 1 to 6. It is a case class rather than an object, so two instances are
     * equal only when their values match.
     */
    final case class Unrecognized(value: Int) extends State {
      val name = "Unrecognized"
    }

    /**
     * Only the six named cases are listed; Unrecognized has no fixed instance to include.
     */
    lazy val values: Seq[State] = Seq(Pending, InProgress, Completed, Cancelled, Cancelling, Modifying)

    /**
     * fromValue(3) is Completed, while fromValue(9) or fromValue(0) gives Unrecognized with that
     * number, so this never fails.
     */
    def fromValue(value: Int): State = value match {
      case 1 => Pending
      case 2 => InProgress
      case 3 => Completed
      case 4 => Cancelled
      case 5 => Cancelling
      case 6 => Modifying
      case __value => Unrecognized(__value)
    }

    /**
     * Only the six listed names match, so fromName("Unrecognized") and any unknown name return
     * None.
     */
    def fromName(name: String): Option[State] = values.find(_.name == name)
  }

}

/**
 * Mixing this into Job makes each Job report JobDef as its definition.
 */
trait JobEntity extends Defined[Job] {
  override val definition: JobDef.type = JobDef
}

// Type Definition For Persistence Layer
class JobCRUD extends CRUD[Job] {
  /**
   * The persistence layer learns the Job type, class tag and companion through JobDef.
   */
  override protected val entityDefinition: EntityDefinition[Job] = JobDef

  /**
   * Passes JobDef's type string "Job" to readAllWithType.
   */
  override def readAll()(implicit ec: scala.concurrent.ExecutionContext): scala.concurrent.Future[List[Job]] = readAllWithType(JobDef.`type`)
}

import scala.reflect._
import scala.reflect.runtime.universe._

/**
 * A single object gathers the metadata the persistence layer needs for Job: the stored type
 * string, type and class tags, the category and the companion.
 */
object JobDef extends EntityDefinition[Job] {
  val `type` = "Job"

  /**
   * Lazy, so the reflective TypeTag is built only when first used.
   */
  lazy val tt: TypeTag[Job] = typeTag[Job]

  /**
   * A def rather than a val, so each call creates a new JobCRUD.
   */
  def crud: JobCRUD = new JobCRUD()

  override def tag: ClassTag[Job] = classTag[Job]

  /**
   * The category is built from the same "Job" string that defaultInstance stores in the type
   * field.
   */
  override def category: Category = Category(`type`)

  override def companion: Companion[Job] = Job
}
