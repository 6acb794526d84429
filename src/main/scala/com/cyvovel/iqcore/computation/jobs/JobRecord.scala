/*
 * Converts a JobRecord (one Job plus its JobSegment list) to and from JSON bytes for the Couchbase
 * Scala client's Codec interface, using a hand-written jsoniter-scala JsonValueCodec. serialize
 * and deserialize pass the whole record to writeToArray and readFromArray, which enter
 * encodeJobRecord and decodeJobRecord; these descend through Job, JobSegment, Timestamp and the
 * state, type and sub-state variants, each with its own encode and decode method. Every variant
 * travels as a JSON object whose "type" key names it, with an extra "value" key only for the
 * Unrecognized variants. Decoders keep an Int bit mask of keys still unseen, reject repeated keys,
 * skip unknown keys and name the lowest-numbered missing required key in the error. Encoding and
 * decoding failures are returned as a Failure rather than thrown.
 */
package com.cyvovel.iqcore.computation.jobs

import com.github.plokhotnyuk.jsoniter_scala.core.{readFromArray, writeToArray, _}
import com.cyvovel.iqcore.entities.{Job, JobSegment}
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.JobSegment._
import com.cyvovel.iqcore.entities.common.Timestamp

import scala.util.Try

/**
 * Pairs a Job with its segments. In JSON the segment list may be absent: encodeJobRecord leaves
 * out the "jobSegments" key when the list is empty, and decodeJobRecord turns an absent key back
 * into Nil, so an empty record round-trips unchanged.
 */
case class JobRecord(job: Job, jobSegments: List[JobSegment]) extends Serializable

/**
 * The companion holds only the implicit Codec, so any code that needs a Codec[JobRecord] finds it
 * through the companion's implicit scope without importing it.
 */
object JobRecord {

  // Hand-written jsoniter-scala codec; options that are None and an empty jobSegments list are left out when encoding
  implicit val codec: Codec[JobRecord] = new Codec[JobRecord] {
    // Declared implicit inside the Codec so that writeToArray and readFromArray in serialize and
    // deserialize resolve it. Only the top-level JobRecord goes through this JsonValueCodec;
    // nested values are handled by the private helpers below, never through separate codecs.
    implicit val jsonIterCodec: JsonValueCodec[JobRecord] = new JsonValueCodec[JobRecord] {
      // readFromArray passes this value to decodeValue as the default. decodeJobRecord returns
      // that default for a JSON null, so the bytes of a bare null decode to a null JobRecord
      // rather than to an error.
      override def nullValue: JobRecord = null

      override def encodeValue(x: JobRecord, out: JsonWriter): Unit = encodeJobRecord(x, out)

      // default is only returned when the input at this position is a JSON null; otherwise a fresh
      // JobRecord is built.
      override def decodeValue(in: JsonReader, default: JobRecord): JobRecord = decodeJobRecord(in, default)

      // Reads an object of the form {"millis": 1700} into Timestamp(1700). millis is required, a
      // second millis key raises duplicatedKeyError, other keys are skipped, and a JSON null
      // returns default. Callers pass their current slot as default, which is null for required
      // timestamps, so "upd": null yields a null Timestamp rather than an error.
      private def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
        if (in.isNextToken('{')) {
          var _millis = 0L
          // Bit 0 stays set until millis is read; if it is still set after the closing brace, the
          // key never appeared.
          var p0 = 1
          // An empty object {} skips the loop and goes straight to the missing-millis error.
          // Otherwise the peeked token is pushed back so that readKeyAsCharBuf sees the opening
          // quote of the first key.
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            // l starts at -1 so the first key is read without a leading comma; each later pass
            // needs a comma, and the loop stops at the first token that is not one.
            while (l < 0 || in.isNextToken(',')) {
              // The key is kept in the reader's char buffer and compared in place, so no String is
              // allocated per key.
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "millis")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  _millis = in.readLong()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            // The loop ended on a non-comma token, which must be the closing brace; input such as
            // {"millis":1 "x":2} is rejected here with objectEndOrCommaError.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // With a one-bit mask the trailing-zero count is 0, so the error names "millis". The
          // same pattern picks the lowest missing field in the wider masks of decodeJobSegment and
          // decodeJob.
          if ((p0 & 1) != 0) in.requiredFieldError(timestampFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            Timestamp(
              _millis
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads the Unrecognized variant of JobSegment.Type from an object such as
      // {"type":"Unrecognized","value":7}, giving Unrecognized(7). value is required and read as
      // an Int. type may appear once and its content is skipped, because decodeSegmentType has
      // already matched it. Every other key is skipped.
      private def decodeSegmentTypeUnrecognized(in: JsonReader, default: JobSegment.Type.Unrecognized): JobSegment.Type.Unrecognized = {
        if (in.isNextToken('{')) {
          var _value = 0
          var p0 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            // pd marks whether the discriminator key has been seen. It is kept out of p0 because
            // "type" is not a constructor field and must not count toward the required-field
            // check.
            var pd = true
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "value")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  _value = in.readInt()
                } else in.duplicatedKeyError(l)
              }
              else if (in.isCharBufEqualsTo(l, "type")) {
                // A second "type" key is rejected even though its value is never read, so
                // {"type":"Unrecognized","type":"x","value":1} fails.
                if (pd) pd = false else in.duplicatedKeyError(l)
                in.skip()
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Only value can be missing here, so a variant object without it fails and
          // segmentTypeFieldName supplies the name "value".
          if ((p0 & 1) != 0) in.requiredFieldError(segmentTypeFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            new JobSegment.Type.Unrecognized(
              value = _value
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Variants without data need no key parsing. After confirming that an object starts here,
      // the token is pushed back and skip() consumes the whole object, discriminator and any extra
      // keys included, and the singleton is returned.
      private def decodeSegmentTypeDropOff(in: JsonReader, default: JobSegment.Type.DropOff.type): JobSegment.Type.DropOff.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.Type.DropOff
        } else in.readNullOrTokenError(default, '{')
      }

      // Same shape as the DropOff reader, yielding the Pickup singleton; keys inside the object
      // are not examined.
      private def decodeSegmentTypePickup(in: JsonReader, default: JobSegment.Type.Pickup.type): JobSegment.Type.Pickup.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.Type.Pickup
        } else in.readNullOrTokenError(default, '{')
      }

      // Dispatches on the "type" discriminator. setMark records the position before the opening
      // brace, and skipToKey scans forward to the "type" key wherever it sits among the keys.
      // After the name is matched, rollbackToMark rewinds so that the chosen variant reader parses
      // the object from its brace; without the rewind it would start mid-object, after the
      // discriminator.
      private def decodeSegmentType(in: JsonReader, default: JobSegment.Type): JobSegment.Type = {
        in.setMark()
        if (in.isNextToken('{')) {
          // An object with no "type" key cannot be mapped to a variant and raises
          // requiredFieldError("type").
          if (in.skipToKey("type")) {
            // The discriminator must be a JSON string. Its text is compared from the char buffer,
            // so the three candidates are checked without allocating a String.
            val l = in.readStringAsCharBuf()
            if (in.isCharBufEqualsTo(l, "Pickup")) {
              in.rollbackToMark()
              decodeSegmentTypePickup(in, JobSegment.Type.Pickup)
            } else if (in.isCharBufEqualsTo(l, "DropOff")) {
              in.rollbackToMark()
              decodeSegmentTypeDropOff(in, JobSegment.Type.DropOff)
            } else if (in.isCharBufEqualsTo(l, "Unrecognized")) {
              in.rollbackToMark()
              // Unrecognized has no singleton to act as default, so null is passed. The rewind
              // guarantees the next token is '{', so this default is not returned on this path.
              decodeSegmentTypeUnrecognized(in, null)
            } else in.discriminatorValueError("type")
          } else in.requiredFieldError("type")
        } else in.readNullOrTokenError(default, '{')
      }

      // Each case-object state reader below follows the same rule: confirm the brace, push it
      // back, skip the whole object and return the singleton. The singleton passed as default by
      // decodeSegmentState is only reachable if the token were null, which the rewind rules out.
      private def decodeSegmentStateModified(in: JsonReader, default: JobSegment.State.Modified.type): JobSegment.State.Modified.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Modified
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns JobSegment.State.InProgress; fields inside the object, beyond the discriminator
      // already matched, are ignored.
      private def decodeSegmentStateInProgress(in: JsonReader, default: JobSegment.State.InProgress.type): JobSegment.State.InProgress.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.InProgress
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSegmentStateCompleted(in: JsonReader, default: JobSegment.State.Completed.type): JobSegment.State.Completed.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Completed
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns JobSegment.State.Cancelled by skipping the object.
      private def decodeSegmentStateCancelled(in: JsonReader, default: JobSegment.State.Cancelled.type): JobSegment.State.Cancelled.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Cancelled
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSegmentStateCancelling(in: JsonReader, default: JobSegment.State.Cancelling.type): JobSegment.State.Cancelling.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Cancelling
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns JobSegment.State.InterruptedByModify. The name is distinct from Interrupted
      // because the dispatcher compares the whole string, not a prefix.
      private def decodeSegmentStateInterruptedByModify(in: JsonReader, default: JobSegment.State.InterruptedByModify.type): JobSegment.State.InterruptedByModify.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.InterruptedByModify
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSegmentStatePending(in: JsonReader, default: JobSegment.State.Pending.type): JobSegment.State.Pending.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Pending
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSegmentStateInterrupted(in: JsonReader, default: JobSegment.State.Interrupted.type): JobSegment.State.Interrupted.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Interrupted
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads State.Unrecognized from {"type":"Unrecognized","value":n}. value is the only
      // required field; a repeated value or type key is an error, and other keys are skipped.
      private def decodeSegmentStateUnrecognized(in: JsonReader, default: JobSegment.State.Unrecognized): JobSegment.State.Unrecognized = {
        if (in.isNextToken('{')) {
          var _value = 0
          var p0 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            // Same discriminator bookkeeping as in the type reader: pd allows one "type" key and
            // keeps it out of the required mask.
            var pd = true
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "value")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  _value = in.readInt()
                } else in.duplicatedKeyError(l)
              }
              else if (in.isCharBufEqualsTo(l, "type")) {
                if (pd) pd = false else in.duplicatedKeyError(l)
                in.skip()
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // When value is missing, segmentStateFieldName(0) supplies "value" for the error
          // message.
          if ((p0 & 1) != 0) in.requiredFieldError(segmentStateFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            new JobSegment.State.Unrecognized(
              value = _value
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns JobSegment.State.Failed. Job.State has no Failed variant, so this name is accepted
      // only for segments.
      private def decodeSegmentStateFailed(in: JsonReader, default: JobSegment.State.Failed.type): JobSegment.State.Failed.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Failed
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSegmentStateModifying(in: JsonReader, default: JobSegment.State.Modifying.type): JobSegment.State.Modifying.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Modifying
        } else in.readNullOrTokenError(default, '{')
      }

      // Uses the same mark, scan and rewind scheme as decodeSegmentType, but with eleven variants
      // the name is first bucketed by charBufToHashCode in a switch. Each case then confirms the
      // exact name with isCharBufEqualsTo, so a different string that shares a hash still ends in
      // discriminatorValueError. When adding a variant, its case value must be charBufToHashCode
      // of the new name, or its exact comparison is never reached.
      private def decodeSegmentState(in: JsonReader, default: JobSegment.State): JobSegment.State = {
        in.setMark()
        if (in.isNextToken('{')) {
          if (in.skipToKey("type")) {
            // The discriminator is read as a string into the char buffer; a number or object here
            // fails inside readStringAsCharBuf.
            val l = in.readStringAsCharBuf()
            (in.charBufToHashCode(l): @scala.annotation.switch) match {
              // A hash match alone is not enough; the exact comparison on the next line decides,
              // and a mismatch is a discriminator error rather than a fall-through to another
              // case.
              case -550869271 =>
                if (in.isCharBufEqualsTo(l, "Modified")) {
                  in.rollbackToMark()
                  decodeSegmentStateModified(in, JobSegment.State.Modified)
                } else in.discriminatorValueError("type")
              case 646453906 =>
                if (in.isCharBufEqualsTo(l, "InProgress")) {
                  in.rollbackToMark()
                  decodeSegmentStateInProgress(in, JobSegment.State.InProgress)
                } else in.discriminatorValueError("type")
              case 601036331 =>
                if (in.isCharBufEqualsTo(l, "Completed")) {
                  in.rollbackToMark()
                  decodeSegmentStateCompleted(in, JobSegment.State.Completed)
                } else in.discriminatorValueError("type")
              case -1814410959 =>
                if (in.isCharBufEqualsTo(l, "Cancelled")) {
                  in.rollbackToMark()
                  decodeSegmentStateCancelled(in, JobSegment.State.Cancelled)
                } else in.discriminatorValueError("type")
              case -412160624 =>
                if (in.isCharBufEqualsTo(l, "Cancelling")) {
                  in.rollbackToMark()
                  decodeSegmentStateCancelling(in, JobSegment.State.Cancelling)
                } else in.discriminatorValueError("type")
              case -1245475789 =>
                if (in.isCharBufEqualsTo(l, "InterruptedByModify")) {
                  in.rollbackToMark()
                  decodeSegmentStateInterruptedByModify(in, JobSegment.State.InterruptedByModify)
                } else in.discriminatorValueError("type")
              case 982065527 =>
                if (in.isCharBufEqualsTo(l, "Pending")) {
                  in.rollbackToMark()
                  decodeSegmentStatePending(in, JobSegment.State.Pending)
                } else in.discriminatorValueError("type")
              case -279783902 =>
                if (in.isCharBufEqualsTo(l, "Interrupted")) {
                  in.rollbackToMark()
                  decodeSegmentStateInterrupted(in, JobSegment.State.Interrupted)
                } else in.discriminatorValueError("type")
              case -1579171569 =>
                if (in.isCharBufEqualsTo(l, "Unrecognized")) {
                  in.rollbackToMark()
                  // Unrecognized is passed null as default, since there is no singleton to use;
                  // after the rewind the next token is the opening brace, so it is not returned.
                  decodeSegmentStateUnrecognized(in, null)
                } else in.discriminatorValueError("type")
              case 2096857181 =>
                if (in.isCharBufEqualsTo(l, "Failed")) {
                  in.rollbackToMark()
                  decodeSegmentStateFailed(in, JobSegment.State.Failed)
                } else in.discriminatorValueError("type")
              case 103402696 =>
                if (in.isCharBufEqualsTo(l, "Modifying")) {
                  in.rollbackToMark()
                  decodeSegmentStateModifying(in, JobSegment.State.Modifying)
                } else in.discriminatorValueError("type")
              // Any hash not listed means the name is unknown; the reader fails instead of
              // producing an Unrecognized state.
              case _ => in.discriminatorValueError("type")
            }
          } else in.requiredFieldError("type")
        } else in.readNullOrTokenError(default, '{')
      }

      // The sub-state singleton readers below repeat the skip-and-return scheme: check for '{',
      // push it back, skip the entire object and return the fixed value.
      private def decodeSubStateBuffered(in: JsonReader, default: JobSegment.SubState.Buffered.type): JobSegment.SubState.Buffered.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Buffered
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateBeforePickup(in: JsonReader, default: JobSegment.SubState.BeforePickup.type): JobSegment.SubState.BeforePickup.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforePickup
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateBeforeEvery(in: JsonReader, default: JobSegment.SubState.BeforeEvery.type): JobSegment.SubState.BeforeEvery.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforeEvery
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns JobSegment.SubState.Unallocated; any keys in the object besides the matched
      // discriminator are discarded by skip().
      private def decodeSubStateUnallocated(in: JsonReader, default: JobSegment.SubState.Unallocated.type): JobSegment.SubState.Unallocated.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Unallocated
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateNoMatchingRobotForLinkedJob(in: JsonReader, default: JobSegment.SubState.NoMatchingRobotForLinkedJob.type): JobSegment.SubState.NoMatchingRobotForLinkedJob.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobotForLinkedJob
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAfter(in: JsonReader, default: JobSegment.SubState.After.type): JobSegment.SubState.After.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.After
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateBuffering(in: JsonReader, default: JobSegment.SubState.Buffering.type): JobSegment.SubState.Buffering.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Buffering
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateContainsCancelReason(in: JsonReader, default: JobSegment.SubState.ContainsCancelReason.type): JobSegment.SubState.ContainsCancelReason.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.ContainsCancelReason
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateNoMatchingRobotForOtherSegment(in: JsonReader, default: JobSegment.SubState.NoMatchingRobotForOtherSegment.type): JobSegment.SubState.NoMatchingRobotForOtherSegment.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobotForOtherSegment
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAssignedRobotOffline(in: JsonReader, default: JobSegment.SubState.AssignedRobotOffline.type): JobSegment.SubState.AssignedRobotOffline.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AssignedRobotOffline
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAfterEvery(in: JsonReader, default: JobSegment.SubState.AfterEvery.type): JobSegment.SubState.AfterEvery.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterEvery
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAllocated(in: JsonReader, default: JobSegment.SubState.Allocated.type): JobSegment.SubState.Allocated.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Allocated
        } else in.readNullOrTokenError(default, '{')
      }

      // Returns the JobSegment.SubState.None singleton, a data variant named "None" in JSON. It is
      // unrelated to Scala's None and to an absent key.
      private def decodeSubStateNone(in: JsonReader, default: JobSegment.SubState.None.type): JobSegment.SubState.None.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.None
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateBeforeDropOff(in: JsonReader, default: JobSegment.SubState.BeforeDropOff.type): JobSegment.SubState.BeforeDropOff.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforeDropOff
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAfterDropOff(in: JsonReader, default: JobSegment.SubState.AfterDropOff.type): JobSegment.SubState.AfterDropOff.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterDropOff
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateContainsLinkedReason(in: JsonReader, default: JobSegment.SubState.ContainsLinkedReason.type): JobSegment.SubState.ContainsLinkedReason.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.ContainsLinkedReason
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateDriving(in: JsonReader, default: JobSegment.SubState.Driving.type): JobSegment.SubState.Driving.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Driving
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads SubState.Unrecognized from {"type":"Unrecognized","value":n}, requiring value,
      // allowing a single type key and skipping any other keys.
      private def decodeSubStateUnrecognized(in: JsonReader, default: JobSegment.SubState.Unrecognized): JobSegment.SubState.Unrecognized = {
        if (in.isNextToken('{')) {
          var _value = 0
          var p0 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var pd = true
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "value")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  _value = in.readInt()
                } else in.duplicatedKeyError(l)
              }
              else if (in.isCharBufEqualsTo(l, "type")) {
                if (pd) pd = false else in.duplicatedKeyError(l)
                in.skip()
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // With only bit 0 in use, a missing value is reported by subStateFieldName(0) as
          // "value".
          if ((p0 & 1) != 0) in.requiredFieldError(subStateFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            new JobSegment.SubState.Unrecognized(
              value = _value
            )
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateAfterPickup(in: JsonReader, default: JobSegment.SubState.AfterPickup.type): JobSegment.SubState.AfterPickup.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterPickup
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateNoMatchingRobot(in: JsonReader, default: JobSegment.SubState.NoMatchingRobot.type): JobSegment.SubState.NoMatchingRobot.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobot
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeSubStateBefore(in: JsonReader, default: JobSegment.SubState.Before.type): JobSegment.SubState.Before.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Before
        } else in.readNullOrTokenError(default, '{')
      }

      // Dispatches over the twenty-one sub-state names by hash bucket, then exact comparison, then
      // a rewind to the mark so the variant reader sees the whole object. A name that is absent
      // from the cases fails rather than mapping to Unrecognized, and an object without "type"
      // raises requiredFieldError.
      private def decodeSubState(in: JsonReader, default: JobSegment.SubState): JobSegment.SubState = {
        in.setMark()
        if (in.isNextToken('{')) {
          if (in.skipToKey("type")) {
            val l = in.readStringAsCharBuf()
            (in.charBufToHashCode(l): @scala.annotation.switch) match {
              case -1457392385 =>
                if (in.isCharBufEqualsTo(l, "Buffered")) {
                  in.rollbackToMark()
                  decodeSubStateBuffered(in, JobSegment.SubState.Buffered)
                } else in.discriminatorValueError("type")
              case 143372027 =>
                if (in.isCharBufEqualsTo(l, "BeforePickup")) {
                  in.rollbackToMark()
                  decodeSubStateBeforePickup(in, JobSegment.SubState.BeforePickup)
                } else in.discriminatorValueError("type")
              case 549044924 =>
                if (in.isCharBufEqualsTo(l, "BeforeEvery")) {
                  in.rollbackToMark()
                  decodeSubStateBeforeEvery(in, JobSegment.SubState.BeforeEvery)
                } else in.discriminatorValueError("type")
              case 2090257966 =>
                if (in.isCharBufEqualsTo(l, "Unallocated")) {
                  in.rollbackToMark()
                  decodeSubStateUnallocated(in, JobSegment.SubState.Unallocated)
                } else in.discriminatorValueError("type")
              case 1396269639 =>
                if (in.isCharBufEqualsTo(l, "NoMatchingRobotForLinkedJob")) {
                  in.rollbackToMark()
                  decodeSubStateNoMatchingRobotForLinkedJob(in, JobSegment.SubState.NoMatchingRobotForLinkedJob)
                } else in.discriminatorValueError("type")
              case 63182268 =>
                if (in.isCharBufEqualsTo(l, "After")) {
                  in.rollbackToMark()
                  decodeSubStateAfter(in, JobSegment.SubState.After)
                } else in.discriminatorValueError("type")
              case 2065480578 =>
                if (in.isCharBufEqualsTo(l, "Buffering")) {
                  in.rollbackToMark()
                  decodeSubStateBuffering(in, JobSegment.SubState.Buffering)
                } else in.discriminatorValueError("type")
              case -266522307 =>
                if (in.isCharBufEqualsTo(l, "ContainsCancelReason")) {
                  in.rollbackToMark()
                  decodeSubStateContainsCancelReason(in, JobSegment.SubState.ContainsCancelReason)
                } else in.discriminatorValueError("type")
              case 490143680 =>
                if (in.isCharBufEqualsTo(l, "NoMatchingRobotForOtherSegment")) {
                  in.rollbackToMark()
                  decodeSubStateNoMatchingRobotForOtherSegment(in, JobSegment.SubState.NoMatchingRobotForOtherSegment)
                } else in.discriminatorValueError("type")
              case 692707623 =>
                if (in.isCharBufEqualsTo(l, "AssignedRobotOffline")) {
                  in.rollbackToMark()
                  decodeSubStateAssignedRobotOffline(in, JobSegment.SubState.AssignedRobotOffline)
                } else in.discriminatorValueError("type")
              case -783048001 =>
                if (in.isCharBufEqualsTo(l, "AfterEvery")) {
                  in.rollbackToMark()
                  decodeSubStateAfterEvery(in, JobSegment.SubState.AfterEvery)
                } else in.discriminatorValueError("type")
              case -1937049433 =>
                if (in.isCharBufEqualsTo(l, "Allocated")) {
                  in.rollbackToMark()
                  decodeSubStateAllocated(in, JobSegment.SubState.Allocated)
                } else in.discriminatorValueError("type")
              // The JSON text "None" selects the SubState.None variant; it is an ordinary
              // discriminator value here, not a marker for a missing sub-state.
              case 2433880 =>
                if (in.isCharBufEqualsTo(l, "None")) {
                  in.rollbackToMark()
                  decodeSubStateNone(in, JobSegment.SubState.None)
                } else in.discriminatorValueError("type")
              case -1641687199 =>
                if (in.isCharBufEqualsTo(l, "BeforeDropOff")) {
                  in.rollbackToMark()
                  decodeSubStateBeforeDropOff(in, JobSegment.SubState.BeforeDropOff)
                } else in.discriminatorValueError("type")
              case -1882733916 =>
                if (in.isCharBufEqualsTo(l, "AfterDropOff")) {
                  in.rollbackToMark()
                  decodeSubStateAfterDropOff(in, JobSegment.SubState.AfterDropOff)
                } else in.discriminatorValueError("type")
              case -680315492 =>
                if (in.isCharBufEqualsTo(l, "ContainsLinkedReason")) {
                  in.rollbackToMark()
                  decodeSubStateContainsLinkedReason(in, JobSegment.SubState.ContainsLinkedReason)
                } else in.discriminatorValueError("type")
              case -709946457 =>
                if (in.isCharBufEqualsTo(l, "Driving")) {
                  in.rollbackToMark()
                  decodeSubStateDriving(in, JobSegment.SubState.Driving)
                } else in.discriminatorValueError("type")
              case -1579171569 =>
                if (in.isCharBufEqualsTo(l, "Unrecognized")) {
                  in.rollbackToMark()
                  decodeSubStateUnrecognized(in, null)
                } else in.discriminatorValueError("type")
              case 1798164312 =>
                if (in.isCharBufEqualsTo(l, "AfterPickup")) {
                  in.rollbackToMark()
                  decodeSubStateAfterPickup(in, JobSegment.SubState.AfterPickup)
                } else in.discriminatorValueError("type")
              case 777371660 =>
                if (in.isCharBufEqualsTo(l, "NoMatchingRobot")) {
                  in.rollbackToMark()
                  decodeSubStateNoMatchingRobot(in, JobSegment.SubState.NoMatchingRobot)
                } else in.discriminatorValueError("type")
              case 1985948575 =>
                if (in.isCharBufEqualsTo(l, "Before")) {
                  in.rollbackToMark()
                  decodeSubStateBefore(in, JobSegment.SubState.Before)
                } else in.discriminatorValueError("type")
              // An unlisted hash means an unknown sub-state name and ends decoding of the whole
              // record with an error.
              case _ => in.discriminatorValueError("type")
            }
          } else in.requiredFieldError("type")
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads one segment object into JobSegment. Keys may come in any order, and each is routed
      // by hash bucket plus exact comparison to its slot. Unknown keys are skipped, and a repeated
      // known key raises duplicatedKeyError. A JSON null in place of the object returns default,
      // which decodeJobSegments always passes as null.
      private def decodeJobSegment(in: JsonReader, default: JobSegment): JobSegment = {
        if (in.isNextToken('{')) {
          // Required reference slots start as null, optional slots as None so that an absent key
          // decodes to None, and priority and seq start at 0 but are still required by the final
          // mask.
          var _type: String = null
          var _namekey: String = null
          var _upd: Timestamp = null
          var _segmentId: String = null
          var _segmentType: JobSegment.Type = null
          var _status: JobSegment.State = null
          var _subStatus: JobSegment.SubState = null
          var _robot: Option[String] = None
          var _job: String = null
          var _linkedJobSegment: Option[String] = None
          var _goalName: String = null
          var _priority = 0
          var _completedTimestamp: Option[Timestamp] = None
          var _cancelReason: Option[String] = None
          var _seq = 0
          // 32767 sets bits 0 to 14, one per key in jobSegmentFieldName order. Reading a key
          // clears its bit, so finding the bit already clear means the key was seen before.
          var p0 = 32767
          if (!in.isNextToken('}')) {
            // The first token was not '}', so it is pushed back so that readKeyAsCharBuf starts at
            // the first key's quote.
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              (in.charBufToHashCode(l): @scala.annotation.switch) match {
                case 3575610 =>
                  if (in.isCharBufEqualsTo(l, "type")) {
                    if ((p0 & 1) != 0) {
                      p0 ^= 1
                      _type = in.readString(_type)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 1721963508 =>
                  if (in.isCharBufEqualsTo(l, "namekey")) {
                    if ((p0 & 2) != 0) {
                      p0 ^= 2
                      _namekey = in.readString(_namekey)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 116009 =>
                  if (in.isCharBufEqualsTo(l, "upd")) {
                    if ((p0 & 4) != 0) {
                      p0 ^= 4
                      // upd gets its own current slot (null) as default, so "upd": null leaves it
                      // null yet clears the bit and passes the required check.
                      _upd = decodeTimestamp(in, _upd)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1627805778 =>
                  if (in.isCharBufEqualsTo(l, "segmentId")) {
                    if ((p0 & 8) != 0) {
                      p0 ^= 8
                      _segmentId = in.readString(_segmentId)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -952905459 =>
                  if (in.isCharBufEqualsTo(l, "segmentType")) {
                    if ((p0 & 16) != 0) {
                      p0 ^= 16
                      // segmentType, status and subStatus are each delegated to their
                      // discriminator readers, which consume the whole nested object.
                      _segmentType = decodeSegmentType(in, _segmentType)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -892481550 =>
                  if (in.isCharBufEqualsTo(l, "status")) {
                    if ((p0 & 32) != 0) {
                      p0 ^= 32
                      _status = decodeSegmentState(in, _status)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -386086318 =>
                  if (in.isCharBufEqualsTo(l, "subStatus")) {
                    if ((p0 & 64) != 0) {
                      p0 ^= 64
                      _subStatus = decodeSubState(in, _subStatus)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 108685930 =>
                  if (in.isCharBufEqualsTo(l, "robot")) {
                    if ((p0 & 128) != 0) {
                      p0 ^= 128
                      // For an optional string, a token starting with 'n' must be null, and
                      // readNullOrError then returns the current slot, None. Any other token is
                      // pushed back and read as a string, so "robot": 5 fails in readString.
                      _robot = if (in.isNextToken('n')) in.readNullOrError(_robot, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 105405 =>
                  if (in.isCharBufEqualsTo(l, "job")) {
                    if ((p0 & 256) != 0) {
                      p0 ^= 256
                      _job = in.readString(_job)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 2029769647 =>
                  if (in.isCharBufEqualsTo(l, "linkedJobSegment")) {
                    if ((p0 & 512) != 0) {
                      p0 ^= 512
                      // Same optional-string pattern as robot: null keeps None and a string
                      // becomes Some.
                      _linkedJobSegment = if (in.isNextToken('n')) in.readNullOrError(_linkedJobSegment, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 1728687166 =>
                  if (in.isCharBufEqualsTo(l, "goalName")) {
                    if ((p0 & 1024) != 0) {
                      p0 ^= 1024
                      _goalName = in.readString(_goalName)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1165461084 =>
                  if (in.isCharBufEqualsTo(l, "priority")) {
                    if ((p0 & 2048) != 0) {
                      p0 ^= 2048
                      // priority has no Option wrapper; readInt parses the number directly, and
                      // the field is required by the mask even though the slot starts at 0.
                      _priority = in.readInt()
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -560777461 =>
                  if (in.isCharBufEqualsTo(l, "completedTimestamp")) {
                    if ((p0 & 4096) != 0) {
                      p0 ^= 4096
                      // An explicit null keeps None; otherwise the nested object is decoded with a
                      // null default, which cannot be returned because a null token has already
                      // been ruled out.
                      _completedTimestamp = if (in.isNextToken('n')) in.readNullOrError(_completedTimestamp, "expected value or null") else {
                        in.rollbackToken()
                        new Some(decodeTimestamp(in, null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1862112930 =>
                  if (in.isCharBufEqualsTo(l, "cancelReason")) {
                    if ((p0 & 8192) != 0) {
                      p0 ^= 8192
                      _cancelReason = if (in.isNextToken('n')) in.readNullOrError(_cancelReason, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 113759 =>
                  if (in.isCharBufEqualsTo(l, "seq")) {
                    if ((p0 & 16384) != 0) {
                      p0 ^= 16384
                      // seq is read with readInt and is required like priority.
                      _seq = in.readInt()
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                // A key whose hash matches none of the known names is skipped with its whole
                // value, nested objects included.
                case _ => in.skip()
              }
            }
            // After the last key the reader must sit on the closing brace; anything else, such as
            // two keys without a comma, raises objectEndOrCommaError.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // 19839 keeps bits 0–6, 8, 10, 11 and 14 (type, namekey, upd, segmentId, segmentType,
          // status, subStatus, job, goalName, priority, seq) and leaves out robot,
          // linkedJobSegment, completedTimestamp and cancelReason, which may be absent. If only
          // segmentId (bit 3) and seq (bit 14) are missing, p0 & 19839 is 16392, its trailing
          // zeros are 3, and the error names "segmentId".
          if ((p0 & 19839) != 0) in.requiredFieldError(jobSegmentFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 19839))) else
            JobSegment(
              `type` = _type,
              namekey = _namekey,
              upd = _upd,
              segmentId = _segmentId,
              segmentType = _segmentType,
              status = _status,
              subStatus = _subStatus,
              robot = _robot,
              job = _job,
              linkedJobSegment = _linkedJobSegment,
              goalName = _goalName,
              priority = _priority,
              completedTimestamp = _completedTimestamp,
              cancelReason = _cancelReason,
              seq = _seq
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads a JSON array of segments into an immutable List in document order. An empty array
      // returns default without allocating, and a JSON null returns default too; decodeJobRecord
      // passes Nil, so both give Nil. Each element is decoded with a null default, so a null
      // element becomes a null entry in the list.
      private def decodeJobSegments(in: JsonReader, default: List[JobSegment]): List[JobSegment] = {
        if (in.isNextToken('[')) {
          val x = default
          // The outer x is the caller's default, returned as-is for []; the inner x below shadows
          // it and collects the elements.
          if (in.isNextToken(']')) x
          else {
            in.rollbackToken()
            val x = new scala.collection.mutable.ListBuffer[JobSegment]()
            // The block form of while runs its body before the test: decode one element, then
            // continue only if a comma follows.
            while ( {
              x += decodeJobSegment(in, null)
              in.isNextToken(',')
            }) ()
            // The loop stopped on a non-comma token, which must be ']'; a missing comma between
            // objects or an unclosed array raises arrayEndOrCommaError.
            if (in.isCurrentToken(']')) x.toList else in.arrayEndOrCommaError()
          }
        } else in.readNullOrTokenError(default, '[')
      }

      // The Job.State singleton readers follow the same skip-and-return rule as the segment ones,
      // and they are separate because Job.State and JobSegment.State are distinct types.
      private def decodeJobStateCompleted(in: JsonReader, default: Job.State.Completed.type): Job.State.Completed.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.Completed
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeJobStatePending(in: JsonReader, default: Job.State.Pending.type): Job.State.Pending.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.Pending
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeJobStateInProgress(in: JsonReader, default: Job.State.InProgress.type): Job.State.InProgress.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.InProgress
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeJobStateCancelled(in: JsonReader, default: Job.State.Cancelled.type): Job.State.Cancelled.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.Cancelled
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeJobStateModifying(in: JsonReader, default: Job.State.Modifying.type): Job.State.Modifying.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.Modifying
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads Job.State.Unrecognized from {"type":"Unrecognized","value":n}. value is required, a
      // single type key is allowed, and other keys are skipped.
      private def decodeJobStateUnrecognized(in: JsonReader, default: Job.State.Unrecognized): Job.State.Unrecognized = {
        if (in.isNextToken('{')) {
          var _value = 0
          var p0 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var pd = true
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "value")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  _value = in.readInt()
                } else in.duplicatedKeyError(l)
              }
              else if (in.isCharBufEqualsTo(l, "type")) {
                if (pd) pd = false else in.duplicatedKeyError(l)
                in.skip()
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Missing value is reported through jobStateFieldName(0) as "value".
          if ((p0 & 1) != 0) in.requiredFieldError(jobStateFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            new Job.State.Unrecognized(
              value = _value
            )
        } else in.readNullOrTokenError(default, '{')
      }

      private def decodeJobStateCancelling(in: JsonReader, default: Job.State.Cancelling.type): Job.State.Cancelling.type = {
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          Job.State.Cancelling
        } else in.readNullOrTokenError(default, '{')
      }

      // Dispatches over the seven job-state names with the same hash bucket, exact comparison and
      // rewind steps as decodeSegmentState. Some names share their hash case values with segment
      // states because the same names hash the same, but segment-only names such as "Failed" or
      // "Interrupted" fall to the default case and fail here.
      private def decodeJobState(in: JsonReader, default: Job.State): Job.State = {
        in.setMark()
        if (in.isNextToken('{')) {
          if (in.skipToKey("type")) {
            val l = in.readStringAsCharBuf()
            (in.charBufToHashCode(l): @scala.annotation.switch) match {
              case 601036331 =>
                if (in.isCharBufEqualsTo(l, "Completed")) {
                  in.rollbackToMark()
                  decodeJobStateCompleted(in, Job.State.Completed)
                } else in.discriminatorValueError("type")
              case 982065527 =>
                if (in.isCharBufEqualsTo(l, "Pending")) {
                  in.rollbackToMark()
                  decodeJobStatePending(in, Job.State.Pending)
                } else in.discriminatorValueError("type")
              case 646453906 =>
                if (in.isCharBufEqualsTo(l, "InProgress")) {
                  in.rollbackToMark()
                  decodeJobStateInProgress(in, Job.State.InProgress)
                } else in.discriminatorValueError("type")
              case -1814410959 =>
                if (in.isCharBufEqualsTo(l, "Cancelled")) {
                  in.rollbackToMark()
                  decodeJobStateCancelled(in, Job.State.Cancelled)
                } else in.discriminatorValueError("type")
              case 103402696 =>
                if (in.isCharBufEqualsTo(l, "Modifying")) {
                  in.rollbackToMark()
                  decodeJobStateModifying(in, Job.State.Modifying)
                } else in.discriminatorValueError("type")
              case -1579171569 =>
                if (in.isCharBufEqualsTo(l, "Unrecognized")) {
                  in.rollbackToMark()
                  decodeJobStateUnrecognized(in, null)
                } else in.discriminatorValueError("type")
              case -412160624 =>
                if (in.isCharBufEqualsTo(l, "Cancelling")) {
                  in.rollbackToMark()
                  decodeJobStateCancelling(in, Job.State.Cancelling)
                } else in.discriminatorValueError("type")
              // An unknown job-state name stops decoding with discriminatorValueError.
              case _ => in.discriminatorValueError("type")
            }
          } else in.requiredFieldError("type")
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads a Job object, with keys in any order, into its twelve slots. Unknown keys are
      // skipped and repeated keys are rejected. Optional fields accept null or absence as None,
      // and a JSON null in place of the whole object returns default.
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
          // 4095 sets bits 0 to 11, one per key in jobFieldName order, each cleared on first read.
          var p0 = 4095
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              (in.charBufToHashCode(l): @scala.annotation.switch) match {
                case 3575610 =>
                  if (in.isCharBufEqualsTo(l, "type")) {
                    if ((p0 & 1) != 0) {
                      p0 ^= 1
                      _type = in.readString(_type)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 1721963508 =>
                  if (in.isCharBufEqualsTo(l, "namekey")) {
                    if ((p0 & 2) != 0) {
                      p0 ^= 2
                      _namekey = in.readString(_namekey)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 116009 =>
                  if (in.isCharBufEqualsTo(l, "upd")) {
                    if ((p0 & 4) != 0) {
                      p0 ^= 4
                      // As for segments, "upd": null yields a null Timestamp and still counts as
                      // present.
                      _upd = decodeTimestamp(in, _upd)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 101296568 =>
                  if (in.isCharBufEqualsTo(l, "jobId")) {
                    if ((p0 & 8) != 0) {
                      p0 ^= 8
                      _jobId = in.readString(_jobId)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1437894505 =>
                  if (in.isCharBufEqualsTo(l, "jobType")) {
                    if ((p0 & 16) != 0) {
                      p0 ^= 16
                      _jobType = in.readString(_jobType)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 666841315 =>
                  if (in.isCharBufEqualsTo(l, "queuedTimestamp")) {
                    if ((p0 & 32) != 0) {
                      p0 ^= 32
                      _queuedTimestamp = decodeTimestamp(in, _queuedTimestamp)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -560777461 =>
                  if (in.isCharBufEqualsTo(l, "completedTimestamp")) {
                    if ((p0 & 64) != 0) {
                      p0 ^= 64
                      // completedTimestamp is optional for jobs too: null keeps None, and an
                      // object becomes Some of the decoded Timestamp.
                      _completedTimestamp = if (in.isNextToken('n')) in.readNullOrError(_completedTimestamp, "expected value or null") else {
                        in.rollbackToken()
                        new Some(decodeTimestamp(in, null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -892481550 =>
                  if (in.isCharBufEqualsTo(l, "status")) {
                    if ((p0 & 128) != 0) {
                      p0 ^= 128
                      // status is delegated to decodeJobState with the null slot as default, so
                      // "status": null decodes to null and satisfies the mask.
                      _status = decodeJobState(in, _status)
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case 661118534 =>
                  if (in.isCharBufEqualsTo(l, "lastAssignedRobot")) {
                    if ((p0 & 256) != 0) {
                      p0 ^= 256
                      _lastAssignedRobot = if (in.isNextToken('n')) in.readNullOrError(_lastAssignedRobot, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1619256604 =>
                  if (in.isCharBufEqualsTo(l, "linkedJob")) {
                    if ((p0 & 512) != 0) {
                      p0 ^= 512
                      _linkedJob = if (in.isNextToken('n')) in.readNullOrError(_linkedJob, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -566997871 =>
                  if (in.isCharBufEqualsTo(l, "failCount")) {
                    if ((p0 & 1024) != 0) {
                      p0 ^= 1024
                      // failCount is the only optional Int: a null keeps None, and any other token
                      // is pushed back and read with readInt.
                      _failCount = if (in.isNextToken('n')) in.readNullOrError(_failCount, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readInt())
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                case -1862112930 =>
                  if (in.isCharBufEqualsTo(l, "cancelReason")) {
                    if ((p0 & 2048) != 0) {
                      p0 ^= 2048
                      _cancelReason = if (in.isNextToken('n')) in.readNullOrError(_cancelReason, "expected value or null") else {
                        in.rollbackToken()
                        new Some(in.readString(null))
                      }
                    } else in.duplicatedKeyError(l)
                  } else in.skip()
                // Unknown keys on a job are skipped along with their values.
                case _ => in.skip()
              }
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // 191 keeps bits 0–5 and 7 (type, namekey, upd, jobId, jobType, queuedTimestamp,
          // status), so the five Option fields may be absent. If jobType (bit 4) and status (bit
          // 7) are missing, p0 & 191 is 144, its trailing zeros are 4, and the error names
          // "jobType".
          if ((p0 & 191) != 0) in.requiredFieldError(jobFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 191))) else
            Job(
              `type` = _type,
              namekey = _namekey,
              upd = _upd,
              jobId = _jobId,
              jobType = _jobType,
              queuedTimestamp = _queuedTimestamp,
              completedTimestamp = _completedTimestamp,
              status = _status,
              lastAssignedRobot = _lastAssignedRobot,
              linkedJob = _linkedJob,
              failCount = _failCount,
              cancelReason = _cancelReason
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads the top-level object. With only two known keys it compares names directly instead of
      // hashing. job is required, jobSegments is optional and defaults to Nil, and any other
      // top-level key is skipped.
      private def decodeJobRecord(in: JsonReader, default: JobRecord): JobRecord = {
        if (in.isNextToken('{')) {
          var _job: Job = null
          var _jobSegments: List[JobSegment] = Nil
          // Bits 0 and 1 track job and jobSegments for duplicate detection, but only bit 0 is
          // checked at the end.
          var p0 = 3
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "job")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  // decodeJob gets the null slot as default, so "job": null gives a record whose
                  // job is null rather than an error.
                  _job = decodeJob(in, _job)
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "jobSegments")) {
                if ((p0 & 2) != 0) {
                  p0 ^= 2
                  // The Nil slot is passed as default, so "jobSegments": null and "jobSegments":
                  // [] both decode to Nil.
                  _jobSegments = decodeJobSegments(in, _jobSegments)
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // p0 & 1 checks only job; a missing jobSegments key is allowed and leaves the Nil start
          // value.
          if ((p0 & 1) != 0) in.requiredFieldError(jobRecordFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1))) else
            JobRecord(
              _job,
              _jobSegments
            )
        } else in.readNullOrTokenError(default, '{')
      }

      // Writes {"millis": n}. x must be non-null because millis is read without a check, and
      // callers write required timestamps unconditionally.
      private def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }

      // Each job-state writer emits {"type":"Name"}. The literal must equal the string
      // decodeJobState compares against, or written records cannot be read back.
      private def encodeJobStateCompleted(x: Job.State.Completed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Completed")
        out.writeObjectEnd()
      }

      private def encodeJobStatePending(x: Job.State.Pending.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pending")
        out.writeObjectEnd()
      }

      private def encodeJobStateInProgress(x: Job.State.InProgress.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InProgress")
        out.writeObjectEnd()
      }

      private def encodeJobStateCancelled(x: Job.State.Cancelled.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelled")
        out.writeObjectEnd()
      }

      private def encodeJobStateModifying(x: Job.State.Modifying.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modifying")
        out.writeObjectEnd()
      }

      // Unlike the singletons, this writer also emits "value"; the reader accepts type and value
      // in either order, so key order here is not relied upon.
      private def encodeJobStateUnrecognized(x: Job.State.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      private def encodeJobStateCancelling(x: Job.State.Cancelling.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelling")
        out.writeObjectEnd()
      }

      // Chooses the writer by runtime type. A null state writes JSON null, which decodeJobState
      // reads back as null. Adding a Job.State variant needs a case here, otherwise the match
      // raises MatchError while encoding.
      private def encodeJobState(x: Job.State, out: JsonWriter): Unit = x match {
        case x: Job.State.Completed.type => encodeJobStateCompleted(x, out)
        case x: Job.State.Pending.type => encodeJobStatePending(x, out)
        case x: Job.State.InProgress.type => encodeJobStateInProgress(x, out)
        case x: Job.State.Cancelled.type => encodeJobStateCancelled(x, out)
        case x: Job.State.Modifying.type => encodeJobStateModifying(x, out)
        case x: Job.State.Unrecognized => encodeJobStateUnrecognized(x, out)
        case x: Job.State.Cancelling.type => encodeJobStateCancelling(x, out)
        case null => out.writeNull()
      }

      // Writes the job's required keys unconditionally and each Option key only when defined, so
      // the output always satisfies decodeJob's required mask of 191. Key order is fixed, but the
      // decoder does not depend on it.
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
        // Comparing with None decides whether the key is written at all; a missing key, rather
        // than null, is how None is stored.
        if (v_completedTimestamp != (None: Option[Timestamp])) {
          out.writeNonEscapedAsciiKey("completedTimestamp")
          encodeTimestamp(v_completedTimestamp.get, out)
        }
        out.writeNonEscapedAsciiKey("status")
        encodeJobState(x.status, out)
        val v_lastAssignedRobot = x.lastAssignedRobot
        if (v_lastAssignedRobot != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("lastAssignedRobot")
          out.writeVal(v_lastAssignedRobot.get)
        }
        val v_linkedJob = x.linkedJob
        if (v_linkedJob != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("linkedJob")
          out.writeVal(v_linkedJob.get)
        }
        val v_failCount = x.failCount
        // failCount is written as a bare JSON number when present and left out when None.
        if (v_failCount != (None: Option[Int])) {
          out.writeNonEscapedAsciiKey("failCount")
          out.writeVal(v_failCount.get)
        }
        val v_cancelReason = x.cancelReason
        if (v_cancelReason != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("cancelReason")
          out.writeVal(v_cancelReason.get)
        }
        // Closing the object after the optional keys means a job with all options empty still has
        // exactly seven keys.
        out.writeObjectEnd()
      }

      // Writes {"type":"Pickup"}, the form decodeSegmentType matches by name.
      private def encodeSegmentTypePickup(x: JobSegment.Type.Pickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pickup")
        out.writeObjectEnd()
      }

      private def encodeSegmentTypeDropOff(x: JobSegment.Type.DropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("DropOff")
        out.writeObjectEnd()
      }

      // Writes the discriminator and then the Int value, which decodeSegmentTypeUnrecognized
      // requires.
      private def encodeSegmentTypeUnrecognized(x: JobSegment.Type.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      // Routes by runtime type to the three segment-type writers; null writes JSON null, and an
      // unlisted variant raises MatchError.
      private def encodeSegmentType(x: JobSegment.Type, out: JsonWriter): Unit = x match {
        case x: JobSegment.Type.Pickup.type => encodeSegmentTypePickup(x, out)
        case x: JobSegment.Type.DropOff.type => encodeSegmentTypeDropOff(x, out)
        case x: JobSegment.Type.Unrecognized => encodeSegmentTypeUnrecognized(x, out)
        case null => out.writeNull()
      }

      // The segment-state writers each emit {"type":"Name"} with the same literal that
      // decodeSegmentState matches, so renaming one side without the other breaks reading.
      private def encodeSegmentStateModified(x: JobSegment.State.Modified.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modified")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateInProgress(x: JobSegment.State.InProgress.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InProgress")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateCompleted(x: JobSegment.State.Completed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Completed")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateCancelled(x: JobSegment.State.Cancelled.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelled")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateCancelling(x: JobSegment.State.Cancelling.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelling")
        out.writeObjectEnd()
      }

      // The name "InterruptedByModify" is written in full; the decoder compares the whole string,
      // so it cannot be confused with "Interrupted".
      private def encodeSegmentStateInterruptedByModify(x: JobSegment.State.InterruptedByModify.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InterruptedByModify")
        out.writeObjectEnd()
      }

      private def encodeSegmentStatePending(x: JobSegment.State.Pending.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pending")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateInterrupted(x: JobSegment.State.Interrupted.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Interrupted")
        out.writeObjectEnd()
      }

      // Carries the numeric value alongside the discriminator so the exact Unrecognized state
      // survives a round trip.
      private def encodeSegmentStateUnrecognized(x: JobSegment.State.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      private def encodeSegmentStateFailed(x: JobSegment.State.Failed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Failed")
        out.writeObjectEnd()
      }

      private def encodeSegmentStateModifying(x: JobSegment.State.Modifying.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modifying")
        out.writeObjectEnd()
      }

      // Selects one of the eleven segment-state writers by runtime type; null becomes JSON null
      // and is read back as null.
      private def encodeSegmentState(x: JobSegment.State, out: JsonWriter): Unit = x match {
        case x: JobSegment.State.Modified.type => encodeSegmentStateModified(x, out)
        case x: JobSegment.State.InProgress.type => encodeSegmentStateInProgress(x, out)
        case x: JobSegment.State.Completed.type => encodeSegmentStateCompleted(x, out)
        case x: JobSegment.State.Cancelled.type => encodeSegmentStateCancelled(x, out)
        case x: JobSegment.State.Cancelling.type => encodeSegmentStateCancelling(x, out)
        case x: JobSegment.State.InterruptedByModify.type => encodeSegmentStateInterruptedByModify(x, out)
        case x: JobSegment.State.Pending.type => encodeSegmentStatePending(x, out)
        case x: JobSegment.State.Interrupted.type => encodeSegmentStateInterrupted(x, out)
        case x: JobSegment.State.Unrecognized => encodeSegmentStateUnrecognized(x, out)
        case x: JobSegment.State.Failed.type => encodeSegmentStateFailed(x, out)
        case x: JobSegment.State.Modifying.type => encodeSegmentStateModifying(x, out)
        case null => out.writeNull()
      }

      // The sub-state writers below emit {"type":"Name"} objects whose names must match the cases
      // in decodeSubState.
      private def encodeSubStateBuffered(x: JobSegment.SubState.Buffered.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Buffered")
        out.writeObjectEnd()
      }

      private def encodeSubStateBeforePickup(x: JobSegment.SubState.BeforePickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforePickup")
        out.writeObjectEnd()
      }

      private def encodeSubStateBeforeEvery(x: JobSegment.SubState.BeforeEvery.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforeEvery")
        out.writeObjectEnd()
      }

      private def encodeSubStateUnallocated(x: JobSegment.SubState.Unallocated.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unallocated")
        out.writeObjectEnd()
      }

      private def encodeSubStateNoMatchingRobotForLinkedJob(x: JobSegment.SubState.NoMatchingRobotForLinkedJob.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobotForLinkedJob")
        out.writeObjectEnd()
      }

      private def encodeSubStateAfter(x: JobSegment.SubState.After.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("After")
        out.writeObjectEnd()
      }

      private def encodeSubStateBuffering(x: JobSegment.SubState.Buffering.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Buffering")
        out.writeObjectEnd()
      }

      private def encodeSubStateContainsCancelReason(x: JobSegment.SubState.ContainsCancelReason.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("ContainsCancelReason")
        out.writeObjectEnd()
      }

      private def encodeSubStateNoMatchingRobotForOtherSegment(x: JobSegment.SubState.NoMatchingRobotForOtherSegment.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobotForOtherSegment")
        out.writeObjectEnd()
      }

      private def encodeSubStateAssignedRobotOffline(x: JobSegment.SubState.AssignedRobotOffline.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AssignedRobotOffline")
        out.writeObjectEnd()
      }

      private def encodeSubStateAfterEvery(x: JobSegment.SubState.AfterEvery.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterEvery")
        out.writeObjectEnd()
      }

      private def encodeSubStateAllocated(x: JobSegment.SubState.Allocated.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Allocated")
        out.writeObjectEnd()
      }

      // Writes {"type":"None"} for the SubState.None variant; this is an explicit value and is not
      // the same as omitting subStatus, which is a required key.
      private def encodeSubStateNone(x: JobSegment.SubState.None.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("None")
        out.writeObjectEnd()
      }

      private def encodeSubStateBeforeDropOff(x: JobSegment.SubState.BeforeDropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforeDropOff")
        out.writeObjectEnd()
      }

      private def encodeSubStateAfterDropOff(x: JobSegment.SubState.AfterDropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterDropOff")
        out.writeObjectEnd()
      }

      private def encodeSubStateContainsLinkedReason(x: JobSegment.SubState.ContainsLinkedReason.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("ContainsLinkedReason")
        out.writeObjectEnd()
      }

      private def encodeSubStateDriving(x: JobSegment.SubState.Driving.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Driving")
        out.writeObjectEnd()
      }

      // Writes type and value so that decodeSubStateUnrecognized finds its required value.
      private def encodeSubStateUnrecognized(x: JobSegment.SubState.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      private def encodeSubStateAfterPickup(x: JobSegment.SubState.AfterPickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterPickup")
        out.writeObjectEnd()
      }

      private def encodeSubStateNoMatchingRobot(x: JobSegment.SubState.NoMatchingRobot.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobot")
        out.writeObjectEnd()
      }

      private def encodeSubStateBefore(x: JobSegment.SubState.Before.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Before")
        out.writeObjectEnd()
      }

      // Twenty-one cases, one per sub-state variant, plus null for JSON null; a new variant needs
      // both a case here and a hash case in decodeSubState.
      private def encodeSubState(x: JobSegment.SubState, out: JsonWriter): Unit = x match {
        case x: JobSegment.SubState.Buffered.type => encodeSubStateBuffered(x, out)
        case x: JobSegment.SubState.BeforePickup.type => encodeSubStateBeforePickup(x, out)
        case x: JobSegment.SubState.BeforeEvery.type => encodeSubStateBeforeEvery(x, out)
        case x: JobSegment.SubState.Unallocated.type => encodeSubStateUnallocated(x, out)
        case x: JobSegment.SubState.NoMatchingRobotForLinkedJob.type => encodeSubStateNoMatchingRobotForLinkedJob(x, out)
        case x: JobSegment.SubState.After.type => encodeSubStateAfter(x, out)
        case x: JobSegment.SubState.Buffering.type => encodeSubStateBuffering(x, out)
        case x: JobSegment.SubState.ContainsCancelReason.type => encodeSubStateContainsCancelReason(x, out)
        case x: JobSegment.SubState.NoMatchingRobotForOtherSegment.type => encodeSubStateNoMatchingRobotForOtherSegment(x, out)
        case x: JobSegment.SubState.AssignedRobotOffline.type => encodeSubStateAssignedRobotOffline(x, out)
        case x: JobSegment.SubState.AfterEvery.type => encodeSubStateAfterEvery(x, out)
        case x: JobSegment.SubState.Allocated.type => encodeSubStateAllocated(x, out)
        case x: JobSegment.SubState.None.type => encodeSubStateNone(x, out)
        case x: JobSegment.SubState.BeforeDropOff.type => encodeSubStateBeforeDropOff(x, out)
        case x: JobSegment.SubState.AfterDropOff.type => encodeSubStateAfterDropOff(x, out)
        case x: JobSegment.SubState.ContainsLinkedReason.type => encodeSubStateContainsLinkedReason(x, out)
        case x: JobSegment.SubState.Driving.type => encodeSubStateDriving(x, out)
        case x: JobSegment.SubState.Unrecognized => encodeSubStateUnrecognized(x, out)
        case x: JobSegment.SubState.AfterPickup.type => encodeSubStateAfterPickup(x, out)
        case x: JobSegment.SubState.NoMatchingRobot.type => encodeSubStateNoMatchingRobot(x, out)
        case x: JobSegment.SubState.Before.type => encodeSubStateBefore(x, out)
        case null => out.writeNull()
      }

      // Writes the segment's required keys unconditionally and the four Option keys only when
      // defined, so the output always passes decodeJobSegment's mask of 19839. priority and seq
      // are always written, including when they are 0.
      private def encodeJobSegment(x: JobSegment, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        out.writeNonEscapedAsciiKey("upd")
        encodeTimestamp(x.upd, out)
        out.writeNonEscapedAsciiKey("segmentId")
        out.writeVal(x.segmentId)
        out.writeNonEscapedAsciiKey("segmentType")
        encodeSegmentType(x.segmentType, out)
        out.writeNonEscapedAsciiKey("status")
        encodeSegmentState(x.status, out)
        out.writeNonEscapedAsciiKey("subStatus")
        encodeSubState(x.subStatus, out)
        val v_robot = x.robot
        // robot is omitted when None; decodeJobSegment then leaves its slot at the None start
        // value.
        if (v_robot != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("robot")
          out.writeVal(v_robot.get)
        }
        out.writeNonEscapedAsciiKey("job")
        out.writeVal(x.job)
        val v_linkedJobSegment = x.linkedJobSegment
        if (v_linkedJobSegment != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("linkedJobSegment")
          out.writeVal(v_linkedJobSegment.get)
        }
        out.writeNonEscapedAsciiKey("goalName")
        out.writeVal(x.goalName)
        out.writeNonEscapedAsciiKey("priority")
        out.writeVal(x.priority)
        val v_completedTimestamp = x.completedTimestamp
        if (v_completedTimestamp != (None: Option[Timestamp])) {
          out.writeNonEscapedAsciiKey("completedTimestamp")
          encodeTimestamp(v_completedTimestamp.get, out)
        }
        val v_cancelReason = x.cancelReason
        if (v_cancelReason != (None: Option[String])) {
          out.writeNonEscapedAsciiKey("cancelReason")
          out.writeVal(v_cancelReason.get)
        }
        out.writeNonEscapedAsciiKey("seq")
        // seq is the last key written; the decoder accepts it in any position.
        out.writeVal(x.seq)
        out.writeObjectEnd()
      }

      // Writes the segments as a JSON array in list order, iterating without building an
      // intermediate collection.
      private def encodeJobSegments(x: List[JobSegment], out: JsonWriter): Unit = {
        out.writeArrayStart()
        val i = x.iterator
        while (i.hasNext) encodeJobSegment(i.next(), out)
        out.writeArrayEnd()
      }

      // Writes {"job": ..., "jobSegments": [...]}, with the job always present.
      private def encodeJobRecord(x: JobRecord, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("job")
        encodeJob(x.job, out)
        val v_jobSegments = x.jobSegments
        // An empty list writes no key at all; decodeJobRecord supplies Nil for the absent key, so
        // Nil round-trips to Nil.
        if (!v_jobSegments.isEmpty) {
          out.writeNonEscapedAsciiKey("jobSegments")
          encodeJobSegments(v_jobSegments, out)
        }
        out.writeObjectEnd()
      }

      // Maps a bit position from decodeJobRecord's mask to its key name for requiredFieldError;
      // the match has no default, so only positions used by that mask may be passed.
      private def jobRecordFieldName(i: Int): String = i match {
        case 0 => "job"
        case 1 => "jobSegments"
      }

      // Index i is the bit position used in decodeJobSegment, so this order must stay aligned with
      // the bit each key clears there; for example, bit 3 (value 8) is segmentId.
      private def jobSegmentFieldName(i: Int): String = i match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "upd"
        case 3 => "segmentId"
        case 4 => "segmentType"
        case 5 => "status"
        case 6 => "subStatus"
        case 7 => "robot"
        case 8 => "job"
        case 9 => "linkedJobSegment"
        case 10 => "goalName"
        case 11 => "priority"
        case 12 => "completedTimestamp"
        case 13 => "cancelReason"
        case 14 => "seq"
      }

      // Single-bit mask in decodeTimestamp, so index 0 is the only entry.
      private def timestampFieldName(i: Int): String = i match {
        case 0 => "millis"
      }

      // The Unrecognized segment-type reader tracks only value at bit 0.
      private def segmentTypeFieldName(i: Int): String = i match {
        case 0 => "value"
      }

      private def segmentStateFieldName(i: Int): String = i match {
        case 0 => "value"
      }

      private def subStateFieldName(i: Int): String = i match {
        case 0 => "value"
      }

      // Index i is the bit position used in decodeJob; bit 7 (value 128) is status and bit 5
      // (value 32) is queuedTimestamp, matching the order of the keys in that decoder.
      private def jobFieldName(i: Int): String = i match {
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

      // Only the value field of Job.State.Unrecognized is tracked, at bit 0.
      private def jobStateFieldName(i: Int): String = i match {
        case 0 => "value"
      }
    }

    // Encodes with the implicit jsonIterCodec; any exception thrown while writing is caught by Try
    // and returned as a Failure.
    override def serialize(input: JobRecord): Try[Array[Byte]] = Try(writeToArray(input))
    // Decodes the whole byte array as one JobRecord. Malformed JSON, a missing required key, a
    // repeated key or an unknown discriminator name each raise a reader error inside Try, so the
    // caller receives a Failure instead of an exception.
    override def deserialize(input: Array[Byte]): Try[JobRecord] = Try(readFromArray[JobRecord](input))
  }

}
