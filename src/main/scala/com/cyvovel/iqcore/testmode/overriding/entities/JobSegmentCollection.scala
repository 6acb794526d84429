/*
 * Defines a test-mode collection that pairs Long keys with JobSegment records, a CRUD class for
 * it, and a hand-written Couchbase Codec that turns the collection into JSON bytes and back
 * through jsoniter-scala. Writing runs serialize, writeToArray, encodeCollection,
 * encodeDataPoints, encodeDataPoint and encodeSegment, which hands each Timestamp and enum field
 * to its own encoder. Reading mirrors that path from decodeCollection down to one decoder per enum
 * variant. The decoders that read named fields track seen keys in an Int bitmask, so duplicate or
 * missing required keys raise reader errors. Reader and writer exceptions surface as a Failure
 * from the Try in serialize or deserialize.
 */
package com.cyvovel.iqcore.testmode.overriding.entities

import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.JobSegment
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.testmode.overriding._

import scala.util.Try

import com.github.plokhotnyuk.jsoniter_scala.core._

/**
 * Immutable holder of a name key and an ordered list of (Long, JobSegment) pairs; `type` is
 * carried as plain data and written to JSON as is, and the companion's defaultInstance fills it
 * with the companion's type name.
 */
case class JobSegmentCollection(`type`: String, namekey: String, dataPoints: List[(Long, JobSegment)]) extends TestCollectionTmpl[JobSegment] {
  /**
   * Returns a copy with only namekey replaced; `type` and dataPoints carry over from this instance
   * unchanged.
   */
  override def withNamekey(__v: String): JobSegmentCollection = copy(namekey = __v)
  /**
   * Replaces the whole list rather than merging, so a caller that wants to keep earlier points
   * must include them in the argument.
   */
  override def withDataPoints(__v: List[(Long, JobSegment)]): JobSegmentCollection = copy(dataPoints = __v)
  /**
   * Appends after the last element, so points keep the order in which they were added; appending
   * to a List walks the whole list, so each call costs time in proportion to its length. Duplicate
   * Long keys are not checked, and both pairs are kept.
   */
  def addDataPoint(__v: (Long, JobSegment)) = copy(dataPoints = dataPoints :+ __v)
}

/**
 * CRUD type for this collection; it adds no members to TestCRUD, and the companion holds one
 * instance of it in crud.
 */
class JobSegmentCollectionCRUD extends TestCRUD[JobSegmentCollection]

/**
 * Companion that supplies the type name, a default value, and the implicit Codec used to store
 * collections as JSON bytes.
 */
object JobSegmentCollection extends TestEntityCompanion {
  /**
   * Type name used by defaultInstance; decoding takes `type` from the JSON as it stands and does
   * not compare it with this value.
   */
  override val `type`: String = "JobSegmentCollection"
  /**
   * Empty starting value: `type` from the line above, an empty namekey and no data points, which
   * encodeCollection writes with no dataPoints key at all.
   */
  override def defaultInstance = JobSegmentCollection(`type`, "", List())

  /**
   * Couchbase Codec whose serialize and deserialize both delegate to the jsoniter codec below;
   * that codec is implicit only inside this anonymous class and is also passed explicitly to both
   * calls.
   */
  implicit val codec: Codec[JobSegmentCollection] = new Codec[JobSegmentCollection] {

    // JSON codec; the JobSegment enums are written as objects discriminated by their "type" key
    private implicit val jsonIterCodec: JsonValueCodec[JobSegmentCollection] = new JsonValueCodec[JobSegmentCollection] {
      // Value jsoniter uses as the default for a top-level read, so a document that is just JSON
      // null decodes to a null collection through readNullOrTokenError instead of failing.
      override def nullValue: JobSegmentCollection = null

      // Reading entry point; the default handed in by jsoniter is nullValue, which is what a JSON
      // null in place of the object returns.
      override def decodeValue(in: JsonReader, default: JobSegmentCollection): JobSegmentCollection = decodeCollection(in, default)

      // Writing entry point; encodeCollection reads the fields of x directly, so x has to be
      // non-null.
      override def encodeValue(x: JobSegmentCollection, out: JsonWriter): Unit = encodeCollection(x, out)

      // Reads a Timestamp written as an object with a single millis key. Other keys are skipped,
      // millis is required and may appear only once, and a JSON null returns the given default.
      // Example: {"millis":5,"x":1} gives Timestamp(5), while {} fails with a required-field error
      // naming millis.
      private[this] def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp =
        if (in.isNextToken('{')) {
          var millis = 0L
          // One bit per field, here only millis; a set bit means the key has not been read yet.
          var bitmask: Int = 1
          // An empty object skips the loop and goes straight to the required check; otherwise the
          // token just consumed is pushed back so the key reader starts at the opening quote.
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            // l starts at -1, so the first key is read with no leading comma; after that the loop
            // continues only while a comma follows the previous value.
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) if (in.isCharBufEqualsTo({
              l = in.readKeyAsCharBuf();
              l
            }, "millis")) {
              if ((bitmask & 1) != 0) {
                // -2 has every bit set except bit 0, so this clears only the millis bit, and a
                // second millis key then hits duplicatedKeyError.
                bitmask &= -2
                millis = in.readLong()
              } else in.duplicatedKeyError(l)
            } else in.skip()
            // The loop stops at the first token that is not a comma; anything but the closing
            // brace in that position is a syntax error.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // A bit still set means millis never appeared; numberOfTrailingZeros(1) is 0, which
          // timestampFieldName turns into the key name for the error message.
          if ((bitmask & 1) != 0) in.requiredFieldError(timestampFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 1)))
          new Timestamp(millis)
        } else in.readNullOrTokenError(default, '{')
      // Reads {"type":"Unrecognized","value":n} into Type.Unrecognized(n). The type key is allowed
      // once and its value skipped, because decodeSegmentType has already used it to choose this
      // decoder; value is required, and any other key is ignored.
      private[this] def decodeTypeUnrecognized(in: JsonReader, default: JobSegment.Type.Unrecognized): JobSegment.Type.Unrecognized =
        if (in.isNextToken('{')) {
          var value = 0
          var bitmask: Int = 1
          // la is true until the type key is seen. It is kept apart from the bitmask so that a
          // missing type key does not count as a missing required field.
          var la = true
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              if (in.isCharBufEqualsTo({
                l = in.readKeyAsCharBuf();
                l
              }, "value")) {
                if ((bitmask & 1) != 0) {
                  bitmask &= -2
                  // value must be a JSON integer that fits in an Int; a fraction or a number out
                  // of Int range makes readInt raise an error.
                  value = in.readInt()
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "type")) {
                if (la) {
                  la = false
                  in.skip()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Fails when value never appeared; bit index 0 maps to the name value in
          // unrecognizedValueFieldName.
          if ((bitmask & 1) != 0) in.requiredFieldError(unrecognizedValueFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 1)))
          new JobSegment.Type.Unrecognized(value)
        } else in.readNullOrTokenError(default, '{')
      // Singleton variants carry no data: after an opening brace is confirmed it is pushed back,
      // and skip() consumes the whole object, so every key inside, type included, is ignored and
      // the shared DropOff object is returned.
      private[this] def decodeTypeDropOff(in: JsonReader, default: JobSegment.Type.DropOff.type): JobSegment.Type.DropOff.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.Type.DropOff
        } else in.readNullOrTokenError(default, '{')
      // Same shape as the DropOff decoder; it is reached only after decodeSegmentType has matched
      // the text Pickup and rewound to the start of the object.
      private[this] def decodeTypePickup(in: JsonReader, default: JobSegment.Type.Pickup.type): JobSegment.Type.Pickup.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.Type.Pickup
        } else in.readNullOrTokenError(default, '{')
      // Dispatches on the type discriminator. setMark records the position before the object,
      // skipToKey scans forward to the type key, and once the string is matched the reader rolls
      // back to the mark so the chosen variant decoder reads the object from its opening brace.
      // Example: {"value":3,"type":"Unrecognized"} finds type even as the second key, rewinds, and
      // yields Unrecognized(3).
      private[this] def decodeSegmentType(in: JsonReader, default: JobSegment.Type): JobSegment.Type = {
        // The mark must be set before isNextToken consumes the brace, because each branch rewinds
        // to it and the variant decoders expect to see the brace themselves.
        in.setMark()
        if (in.isNextToken('{')) {
          // An object without a type key cannot be dispatched and raises a required-field error
          // naming type.
          if (!in.skipToKey("type")) in.requiredFieldError("type")
          // The discriminator must be a JSON string; its characters stay in the reader's buffer
          // and are compared in place, case-sensitively.
          val l = in.readStringAsCharBuf()
          if (in.isCharBufEqualsTo(l, "Pickup")) {
            in.rollbackToMark()
            decodeTypePickup(in, JobSegment.Type.Pickup)
          } else if (in.isCharBufEqualsTo(l, "DropOff")) {
            in.rollbackToMark()
            decodeTypeDropOff(in, JobSegment.Type.DropOff)
          } else if (in.isCharBufEqualsTo(l, "Unrecognized")) {
            in.rollbackToMark()
            // Unrecognized has no singleton to use as a default, so null is passed; it would only
            // be returned for a JSON null, and the brace just seen rules that out.
            decodeTypeUnrecognized(in, null)
          } else in.discriminatorValueError("type")
        } else in.readNullOrTokenError(default, '{')
      }
      // Each State singleton decoder consumes its object whole and returns the matching object;
      // the default would be used only for a JSON null, which decodeStatus never hands on because
      // it dispatches after seeing a brace.
      private[this] def decodeStateModified(in: JsonReader, default: JobSegment.State.Modified.type): JobSegment.State.Modified.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Modified
        } else in.readNullOrTokenError(default, '{')
      // Returns InProgress for any object at this position, whatever keys it holds.
      private[this] def decodeStateInProgress(in: JsonReader, default: JobSegment.State.InProgress.type): JobSegment.State.InProgress.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.InProgress
        } else in.readNullOrTokenError(default, '{')
      // Extra keys such as {"type":"Completed","at":1} are discarded by skip(), and the result is
      // still Completed.
      private[this] def decodeStateCompleted(in: JsonReader, default: JobSegment.State.Completed.type): JobSegment.State.Completed.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Completed
        } else in.readNullOrTokenError(default, '{')
      // Reached only after the discriminator text equals Cancelled exactly; a text that merely
      // differs in case fails earlier in decodeStatus.
      private[this] def decodeStateCancelled(in: JsonReader, default: JobSegment.State.Cancelled.type): JobSegment.State.Cancelled.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Cancelled
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeStateCancelling(in: JsonReader, default: JobSegment.State.Cancelling.type): JobSegment.State.Cancelling.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Cancelling
        } else in.readNullOrTokenError(default, '{')
      // The object is rewound and skipped as a whole, so the reader ends just after its closing
      // brace, where decodeSegment expects to find a comma or the end of the segment.
      private[this] def decodeStateInterruptedByModify(in: JsonReader, default: JobSegment.State.InterruptedByModify.type): JobSegment.State.InterruptedByModify.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.InterruptedByModify
        } else in.readNullOrTokenError(default, '{')
      // skip() also checks that the skipped object is well formed, so a broken object here still
      // fails decoding.
      private[this] def decodeStatePending(in: JsonReader, default: JobSegment.State.Pending.type): JobSegment.State.Pending.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Pending
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeStateInterrupted(in: JsonReader, default: JobSegment.State.Interrupted.type): JobSegment.State.Interrupted.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Interrupted
        } else in.readNullOrTokenError(default, '{')
      // State counterpart of decodeTypeUnrecognized, with the same key rules. Example:
      // {"type":"Unrecognized","value":-1} yields State.Unrecognized(-1), while
      // {"type":"Unrecognized"} fails naming value.
      private[this] def decodeStateUnrecognized(in: JsonReader, default: JobSegment.State.Unrecognized): JobSegment.State.Unrecognized =
        if (in.isNextToken('{')) {
          var value = 0
          var bitmask: Int = 1
          var la = true
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              if (in.isCharBufEqualsTo({
                l = in.readKeyAsCharBuf();
                l
              }, "value")) {
                if ((bitmask & 1) != 0) {
                  bitmask &= -2
                  value = in.readInt()
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "type")) {
                if (la) {
                  la = false
                  in.skip()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Raised only when the value bit is still set after the closing brace.
          if ((bitmask & 1) != 0) in.requiredFieldError(unrecognizedValueFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 1)))
          new JobSegment.State.Unrecognized(value)
        } else in.readNullOrTokenError(default, '{')
      // Returns the Failed singleton; the contents of the object are ignored.
      private[this] def decodeStateFailed(in: JsonReader, default: JobSegment.State.Failed.type): JobSegment.State.Failed.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Failed
        } else in.readNullOrTokenError(default, '{')
      // Returns the Modifying singleton once decodeStatus has rewound to the brace.
      private[this] def decodeStateModifying(in: JsonReader, default: JobSegment.State.Modifying.type): JobSegment.State.Modifying.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.State.Modifying
        } else in.readNullOrTokenError(default, '{')
      // Same mark, find, rewind and dispatch scheme as decodeSegmentType, but the discriminator is
      // first switched on its hash from charBufToHashCode and then confirmed by a full text
      // comparison, so a different text whose hash equals one of the listed constants still ends
      // in discriminatorValueError.
      private[this] def decodeStatus(in: JsonReader, default: JobSegment.State): JobSegment.State = {
        in.setMark()
        if (in.isNextToken('{')) {
          if (!in.skipToKey("type")) in.requiredFieldError("type")
          val l = in.readStringAsCharBuf()
          (in.charBufToHashCode(l): @scala.annotation.switch) match {
            case -550869271 =>
              if (in.isCharBufEqualsTo(l, "Modified")) {
                in.rollbackToMark()
                decodeStateModified(in, JobSegment.State.Modified)
              } else in.discriminatorValueError("type")
            case 601036331 =>
              if (in.isCharBufEqualsTo(l, "Completed")) {
                in.rollbackToMark()
                decodeStateCompleted(in, JobSegment.State.Completed)
              } else in.discriminatorValueError("type")
            case 646453906 =>
              if (in.isCharBufEqualsTo(l, "InProgress")) {
                in.rollbackToMark()
                decodeStateInProgress(in, JobSegment.State.InProgress)
              } else in.discriminatorValueError("type")
            case -412160624 =>
              if (in.isCharBufEqualsTo(l, "Cancelling")) {
                in.rollbackToMark()
                decodeStateCancelling(in, JobSegment.State.Cancelling)
              } else in.discriminatorValueError("type")
            case -279783902 =>
              if (in.isCharBufEqualsTo(l, "Interrupted")) {
                in.rollbackToMark()
                decodeStateInterrupted(in, JobSegment.State.Interrupted)
              } else in.discriminatorValueError("type")
            case 982065527 =>
              if (in.isCharBufEqualsTo(l, "Pending")) {
                in.rollbackToMark()
                decodeStatePending(in, JobSegment.State.Pending)
              } else in.discriminatorValueError("type")
            case -1814410959 =>
              if (in.isCharBufEqualsTo(l, "Cancelled")) {
                in.rollbackToMark()
                decodeStateCancelled(in, JobSegment.State.Cancelled)
              } else in.discriminatorValueError("type")
            case -1579171569 =>
              if (in.isCharBufEqualsTo(l, "Unrecognized")) {
                in.rollbackToMark()
                // Null default for the same reason as in decodeSegmentType: Unrecognized has no
                // singleton to fall back on.
                decodeStateUnrecognized(in, null)
              } else in.discriminatorValueError("type")
            case 2096857181 =>
              if (in.isCharBufEqualsTo(l, "Failed")) {
                in.rollbackToMark()
                decodeStateFailed(in, JobSegment.State.Failed)
              } else in.discriminatorValueError("type")
            case 103402696 =>
              if (in.isCharBufEqualsTo(l, "Modifying")) {
                in.rollbackToMark()
                decodeStateModifying(in, JobSegment.State.Modifying)
              } else in.discriminatorValueError("type")
            case -1245475789 =>
              if (in.isCharBufEqualsTo(l, "InterruptedByModify")) {
                in.rollbackToMark()
                decodeStateInterruptedByModify(in, JobSegment.State.InterruptedByModify)
              } else in.discriminatorValueError("type")
            // Texts whose hash matches none of the cases, including the empty string, fail here.
            case _ => in.discriminatorValueError("type")
          }
        } else in.readNullOrTokenError(default, '{')
      }
      // SubState singletons follow the same rewind-and-skip scheme as the State ones: the object's
      // keys are never read, and the shared Buffered object is returned.
      private[this] def decodeSubStateBuffered(in: JsonReader, default: JobSegment.SubState.Buffered.type): JobSegment.SubState.Buffered.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Buffered
        } else in.readNullOrTokenError(default, '{')
      // Returns BeforePickup; a JSON null is never passed in, because decodeSubStatus dispatches
      // only after seeing a brace.
      private[this] def decodeSubStateBeforePickup(in: JsonReader, default: JobSegment.SubState.BeforePickup.type): JobSegment.SubState.BeforePickup.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforePickup
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateBeforeEvery(in: JsonReader, default: JobSegment.SubState.BeforeEvery.type): JobSegment.SubState.BeforeEvery.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforeEvery
        } else in.readNullOrTokenError(default, '{')
      // Returns Unallocated once decodeSubStatus has rewound to the brace.
      private[this] def decodeSubStateUnallocated(in: JsonReader, default: JobSegment.SubState.Unallocated.type): JobSegment.SubState.Unallocated.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Unallocated
        } else in.readNullOrTokenError(default, '{')
      // The full name is compared before this decoder is called, so a shorter text that shares its
      // prefix dispatches elsewhere or fails.
      private[this] def decodeSubStateNoMatchingRobotForLinkedJob(in: JsonReader, default: JobSegment.SubState.NoMatchingRobotForLinkedJob.type): JobSegment.SubState.NoMatchingRobotForLinkedJob.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobotForLinkedJob
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateAfter(in: JsonReader, default: JobSegment.SubState.After.type): JobSegment.SubState.After.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.After
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateBuffering(in: JsonReader, default: JobSegment.SubState.Buffering.type): JobSegment.SubState.Buffering.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Buffering
        } else in.readNullOrTokenError(default, '{')
      // The reason named by the variant is not read here; the object is skipped whole.
      private[this] def decodeSubStateContainsCancelReason(in: JsonReader, default: JobSegment.SubState.ContainsCancelReason.type): JobSegment.SubState.ContainsCancelReason.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.ContainsCancelReason
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateNoMatchingRobotForOtherSegment(in: JsonReader, default: JobSegment.SubState.NoMatchingRobotForOtherSegment.type): JobSegment.SubState.NoMatchingRobotForOtherSegment.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobotForOtherSegment
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateAssignedRobotOffline(in: JsonReader, default: JobSegment.SubState.AssignedRobotOffline.type): JobSegment.SubState.AssignedRobotOffline.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AssignedRobotOffline
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateAfterEvery(in: JsonReader, default: JobSegment.SubState.AfterEvery.type): JobSegment.SubState.AfterEvery.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterEvery
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateAllocated(in: JsonReader, default: JobSegment.SubState.Allocated.type): JobSegment.SubState.Allocated.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Allocated
        } else in.readNullOrTokenError(default, '{')
      // This SubState variant is distinct from scala.None: it is written as {"type":"None"} and
      // comes back as JobSegment.SubState.None, never as an absent Option.
      private[this] def decodeSubStateNone(in: JsonReader, default: JobSegment.SubState.None.type): JobSegment.SubState.None.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.None
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateBeforeDropOff(in: JsonReader, default: JobSegment.SubState.BeforeDropOff.type): JobSegment.SubState.BeforeDropOff.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.BeforeDropOff
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateAfterDropOff(in: JsonReader, default: JobSegment.SubState.AfterDropOff.type): JobSegment.SubState.AfterDropOff.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterDropOff
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateContainsLinkedReason(in: JsonReader, default: JobSegment.SubState.ContainsLinkedReason.type): JobSegment.SubState.ContainsLinkedReason.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.ContainsLinkedReason
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateDriving(in: JsonReader, default: JobSegment.SubState.Driving.type): JobSegment.SubState.Driving.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Driving
        } else in.readNullOrTokenError(default, '{')
      // SubState counterpart of decodeTypeUnrecognized: value is required and read as an Int, type
      // is allowed once and skipped, and other keys are ignored.
      private[this] def decodeSubStateUnrecognized(in: JsonReader, default: JobSegment.SubState.Unrecognized): JobSegment.SubState.Unrecognized =
        if (in.isNextToken('{')) {
          var value = 0
          var bitmask: Int = 1
          var la = true
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {l < 0 || in.isNextToken(',')}) {
              if (in.isCharBufEqualsTo({l = in.readKeyAsCharBuf(); l}, "value")) {
                if ((bitmask & 1) != 0) {
                  bitmask &= -2
                  value = in.readInt()
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "type")) {
                if (la) {
                  la = false
                  in.skip()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Bit index 0 is the only one possible here, because the mask holds a single bit.
          if ((bitmask & 1) != 0) in.requiredFieldError(unrecognizedValueFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 1)))
          new JobSegment.SubState.Unrecognized(value)
        } else in.readNullOrTokenError(default, '{')
      // Returns the AfterPickup singleton, whatever the object holds.
      private[this] def decodeSubStateAfterPickup(in: JsonReader, default: JobSegment.SubState.AfterPickup.type): JobSegment.SubState.AfterPickup.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.AfterPickup
        } else in.readNullOrTokenError(default, '{')
      private[this] def decodeSubStateNoMatchingRobot(in: JsonReader, default: JobSegment.SubState.NoMatchingRobot.type): JobSegment.SubState.NoMatchingRobot.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.NoMatchingRobot
        } else in.readNullOrTokenError(default, '{')
      // Returns Before, which decodeSubStatus picks only on an exact match; a text such as
      // BeforePickup has its own case.
      private[this] def decodeSubStateBefore(in: JsonReader, default: JobSegment.SubState.Before.type): JobSegment.SubState.Before.type =
        if (in.isNextToken('{')) {
          in.rollbackToken()
          in.skip()
          JobSegment.SubState.Before
        } else in.readNullOrTokenError(default, '{')
      // Hash-switched dispatch over the twenty-one SubState names, built the same way as
      // decodeStatus; a new SubState variant needs a case with its name's hash and a comparison
      // here, plus a case in encodeSubStatus.
      private[this] def decodeSubStatus(in: JsonReader, default: JobSegment.SubState): JobSegment.SubState = {
        in.setMark()
        if (in.isNextToken('{')) {
          if (!in.skipToKey("type")) in.requiredFieldError("type")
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
            case -1641687199 =>
              if (in.isCharBufEqualsTo(l, "BeforeDropOff")) {
                in.rollbackToMark()
                decodeSubStateBeforeDropOff(in, JobSegment.SubState.BeforeDropOff)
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
            // Matches the text None exactly; a JSON null in place of the whole object is handled
            // by the outer branch instead and yields the default.
            case 2433880 =>
              if (in.isCharBufEqualsTo(l, "None")) {
                in.rollbackToMark()
                decodeSubStateNone(in, JobSegment.SubState.None)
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
            // Same constant as the Unrecognized case in decodeStatus, since the hash depends only
            // on the text being hashed.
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
            // Unknown SubState names fail decoding instead of falling back to Unrecognized.
            case _ => in.discriminatorValueError("type")
          }
        } else in.readNullOrTokenError(default, '{')
      }

      // Reads one segment object into a JobSegment. Keys may come in any order and unknown keys
      // are skipped, but every key may appear only once. Fields typed as Option treat a JSON null
      // or an absent key as None, while all other fields must be present. A JSON null in place of
      // the object returns the default.
      private[this] def decodeSegment(in: JsonReader, default: JobSegment): JobSegment =
        if (in.isNextToken('{')) {
          // Each local keeps its initial null, None or 0 until its key is read; the bitmask rather
          // than these values decides what counts as missing.
          var `type`: String = null
          var namekey: String = null
          var upd: Timestamp = null
          var segmentId: String = null
          var segmentType: JobSegment.Type = null
          var status: JobSegment.State = null
          var subStatus: JobSegment.SubState = null
          var robot: Option[String] = None
          var job: String = null
          var linkedJobSegment: Option[String] = None
          var goalName: String = null
          var priority = 0
          var completedTimestamp: Option[Timestamp] = None
          var cancelReason: Option[String] = None
          var seq = 0
          // 32767 has its fifteen low bits set, one per field in constructor order, so bit i pairs
          // with segmentFieldName(i).
          var bitmask: Int = 32767
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) {
              // The key is read once into the char buffer, then hashed for the switch; every case
              // still compares the full text, so a key whose hash matches but whose text differs
              // is skipped like any unknown key.
              l = in.readKeyAsCharBuf()
              (in.charBufToHashCode(l): @scala.annotation.switch) match {
                case 3575610 => if (in.isCharBufEqualsTo(l, "type")) {
                  if ((bitmask & 1) != 0) {
                    // Clears bit 0; the same &= pattern with -3, -5, -9 and so on clears bit 1, 2,
                    // 3 for the fields below.
                    bitmask &= -2
                    `type` = in.readString(`type`)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 1721963508 => if (in.isCharBufEqualsTo(l, "namekey")) {
                  if ((bitmask & 2) != 0) {
                    bitmask &= -3
                    namekey = in.readString(namekey)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 116009 => if (in.isCharBufEqualsTo(l, "upd")) {
                  if ((bitmask & 4) != 0) {
                    bitmask &= -5
                    // The current value, null on a first read, is the default, so "upd": null
                    // leaves upd null yet marks the key as seen and passes the required check.
                    upd = decodeTimestamp(in, upd)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -1627805778 => if (in.isCharBufEqualsTo(l, "segmentId")) {
                  if ((bitmask & 8) != 0) {
                    bitmask &= -9
                    segmentId = in.readString(segmentId)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -952905459 => if (in.isCharBufEqualsTo(l, "segmentType")) {
                  if ((bitmask & 16) != 0) {
                    bitmask &= -17
                    // A nested object that needs its own discriminator lookup; decodeSegmentType
                    // leaves the reader after the object's closing brace.
                    segmentType = decodeSegmentType(in, segmentType)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -892481550 => if (in.isCharBufEqualsTo(l, "status")) {
                  if ((bitmask & 32) != 0) {
                    bitmask &= -33
                    status = decodeStatus(in, status)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -386086318 => if (in.isCharBufEqualsTo(l, "subStatus")) {
                  if ((bitmask & 64) != 0) {
                    bitmask &= -65
                    subStatus = decodeSubStatus(in, subStatus)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 108685930 => if (in.isCharBufEqualsTo(l, "robot")) {
                  if ((bitmask & 128) != 0) {
                    bitmask &= -129
                    // Peeks for the letter n: a JSON null keeps the current value, None on a first
                    // read; any other token is pushed back and read as a string into Some, so a
                    // number or object here raises an error.
                    robot = if (in.isNextToken('n')) in.readNullOrError(robot, "expected value or null")
                    else {
                      in.rollbackToken()
                      new Some(in.readString(null))
                    }
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 105405 => if (in.isCharBufEqualsTo(l, "job")) {
                  if ((bitmask & 256) != 0) {
                    bitmask &= -257
                    job = in.readString(job)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 2029769647 => if (in.isCharBufEqualsTo(l, "linkedJobSegment")) {
                  if ((bitmask & 512) != 0) {
                    bitmask &= -513
                    // Same null-or-string handling as robot: absent or null gives None, and a
                    // string gives Some.
                    linkedJobSegment = if (in.isNextToken('n')) in.readNullOrError(linkedJobSegment, "expected value or null")
                    else {
                      in.rollbackToken()
                      new Some(in.readString(null))
                    }
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 1728687166 => if (in.isCharBufEqualsTo(l, "goalName")) {
                  if ((bitmask & 1024) != 0) {
                    bitmask &= -1025
                    goalName = in.readString(goalName)
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -1165461084 => if (in.isCharBufEqualsTo(l, "priority")) {
                  if ((bitmask & 2048) != 0) {
                    bitmask &= -2049
                    // Required Int; a value outside Int range is rejected by readInt.
                    priority = in.readInt()
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -560777461 => if (in.isCharBufEqualsTo(l, "completedTimestamp")) {
                  if ((bitmask & 4096) != 0) {
                    bitmask &= -4097
                    // null gives None; otherwise the brace is pushed back, and decodeTimestamp
                    // reads the object into Some. A non-object value fails with a token error.
                    completedTimestamp = if (in.isNextToken('n')) in.readNullOrError(completedTimestamp, "expected value or null")
                    else {
                      in.rollbackToken()
                      new Some(decodeTimestamp(in, null))
                    }
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case -1862112930 => if (in.isCharBufEqualsTo(l, "cancelReason")) {
                  if ((bitmask & 8192) != 0) {
                    bitmask &= -8193
                    cancelReason = if (in.isNextToken('n')) in.readNullOrError(cancelReason, "expected value or null")
                    else {
                      in.rollbackToken()
                      new Some(in.readString(null))
                    }
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case 113759 => if (in.isCharBufEqualsTo(l, "seq")) {
                  if ((bitmask & 16384) != 0) {
                    bitmask &= -16385
                    // Required Int, read like priority.
                    seq = in.readInt()
                  } else in.duplicatedKeyError(l)
                } else in.skip()
                case _ =>
                  // Keys whose hash matches no case are skipped with their values.
                  in.skip()
              }
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // 19839 is the sum of bits 0 to 6, 8, 10, 11 and 14, so every field is required except
          // robot, linkedJobSegment, completedTimestamp and cancelReason. Example: if only upd is
          // missing, bitmask & 19839 is 4, numberOfTrailingZeros gives 2, and the error names upd.
          if ((bitmask & 19839) != 0) in.requiredFieldError(segmentFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 19839)))
          // Arguments go in constructor order, matching the bit numbering used above.
          JobSegment(`type`, namekey, upd, segmentId, segmentType, status, subStatus, robot, job, linkedJobSegment, goalName, priority, completedTimestamp, cancelReason, seq)
        } else in.readNullOrTokenError(default, '{')
      // A data point is a two-element JSON array of a Long and a segment object, for example
      // [42,{...}]. Exactly two elements are accepted: a missing comma raises commaError and a
      // third element raises arrayEndError. [42,null] yields (42, null), because null is the
      // default passed on.
      private[this] def decodeDataPoint(in: JsonReader, default: (Long, JobSegment)) =
        if (in.isNextToken('[')) {
          val _1 = in.readLong()
          if (!in.isNextToken(',')) in.commaError()
          val _2 = decodeSegment(in, null)
          if (!in.isNextToken(']')) in.arrayEndError()
          (_1, _2)
        } else in.readNullOrTokenError(default, '[')

      // Reads the array of data points in order into a List via a builder. An empty array or a
      // JSON null returns the default, which decodeCollection passes as its current empty list.
      private[this] def decodeDataPoints(in: JsonReader, default: List[(Long, JobSegment)]): List[(Long, JobSegment)] =
        if (in.isNextToken('[')) {
          // An immediate closing bracket means an empty array; otherwise the token is pushed back
          // so the first element's opening bracket is seen again.
          if (!in.isNextToken(']')) {
            in.rollbackToken()
            val x = List.newBuilder[(Long, JobSegment)]
            x += decodeDataPoint(in, null)
            // Keeps reading elements while a comma follows; the first token that is not a comma
            // must be the closing bracket.
            while (in.isNextToken(',')) x += decodeDataPoint(in, null)
            if (in.isCurrentToken(']')) x.result()
            else in.arrayEndOrCommaError()
          } else default
        } else in.readNullOrTokenError(default, '[')

      // Reads the top-level object. Keys may appear in any order, unknown keys are skipped, and
      // each known key is allowed once. type and namekey are required; dataPoints is optional and
      // defaults to an empty list.
      private[this] def decodeCollection(in: JsonReader, default: JobSegmentCollection): JobSegmentCollection =
        if (in.isNextToken('{')) {
          var `type`: String = null
          var namekey: String = null
          // Starts as an empty list, so a document with no dataPoints key, which is what the
          // encoder writes for an empty collection, decodes to an empty list.
          var dataPoints = List[(Long, JobSegment)]()
          // Three bits: type, namekey and dataPoints in that order.
          var bitmask: Int = 7
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while ( {
              l < 0 || in.isNextToken(',')
            }) if (in.isCharBufEqualsTo({
              l = in.readKeyAsCharBuf();
              l
            }, "type")) {
              if ((bitmask & 1) != 0) {
                bitmask &= -2
                `type` = in.readString(`type`)
              } else in.duplicatedKeyError(l)
            } else if (in.isCharBufEqualsTo(l, "namekey")) {
              if ((bitmask & 2) != 0) {
                bitmask &= -3
                namekey = in.readString(namekey)
              } else in.duplicatedKeyError(l)
            } else if (in.isCharBufEqualsTo(l, "dataPoints")) {
              if ((bitmask & 4) != 0) {
                bitmask &= -5
                // A JSON null or [] here keeps the current empty list.
                dataPoints = decodeDataPoints(in, dataPoints)
              } else in.duplicatedKeyError(l)
            } else in.skip()
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Only bits 0 and 1 are checked. Example: {"type":"A","namekey":"n"} yields an empty
          // dataPoints list, while {"namekey":"n"} leaves bit 0 set and the error names type.
          if ((bitmask & 3) != 0) in.requiredFieldError(collectionFieldName(java.lang.Integer.numberOfTrailingZeros(bitmask & 3)))
          JobSegmentCollection(`type`, namekey, dataPoints)
        } else in.readNullOrTokenError(default, '{')

      // Writes the Timestamp as an object with one millis key; x must be non-null because its
      // millis field is read directly.
      private[this] def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }
      // Writes type before value; the decoder also accepts the reverse order, because dispatch
      // uses skipToKey and the variant decoder reads the keys in any order.
      private[this] def encodeTypeUnrecognized(x: JobSegment.Type.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }
      // Only the discriminator is written; the x argument serves just to select the method by
      // type.
      private[this] def encodeTypeDropOff(x: JobSegment.Type.DropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("DropOff")
        out.writeObjectEnd()
      }
      // Writes only the Pickup discriminator, which decodeSegmentType reads back as the Pickup
      // singleton.
      private[this] def encodeTypePickup(x: JobSegment.Type.Pickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pickup")
        out.writeObjectEnd()
      }
      // Picks the encoder by runtime type. A null is written as JSON null, which decodeSegmentType
      // turns back into the default that decodeSegment passes, so a null field survives a round
      // trip; a subtype matched by no case would throw a MatchError.
      private[this] def encodeSegmentType(x: JobSegment.Type, out: JsonWriter): Unit = x match {
        case x: JobSegment.Type.Pickup.type => encodeTypePickup(x, out)
        case x: JobSegment.Type.DropOff.type => encodeTypeDropOff(x, out)
        case x: JobSegment.Type.Unrecognized => encodeTypeUnrecognized(x, out)
        case null => out.writeNull()
      }
      // Writes the discriminator alone, mirroring decodeStateModified, which ignores the object's
      // contents.
      private[this] def encodeStateModified(x: JobSegment.State.Modified.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modified")
        out.writeObjectEnd()
      }
      private[this] def encodeStateInProgress(x: JobSegment.State.InProgress.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InProgress")
        out.writeObjectEnd()
      }
      private[this] def encodeStateCompleted(x: JobSegment.State.Completed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Completed")
        out.writeObjectEnd()
      }
      private[this] def encodeStateCancelled(x: JobSegment.State.Cancelled.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelled")
        out.writeObjectEnd()
      }
      private[this] def encodeStateCancelling(x: JobSegment.State.Cancelling.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Cancelling")
        out.writeObjectEnd()
      }
      private[this] def encodeStateInterruptedByModify(x: JobSegment.State.InterruptedByModify.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("InterruptedByModify")
        out.writeObjectEnd()
      }
      private[this] def encodeStatePending(x: JobSegment.State.Pending.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Pending")
        out.writeObjectEnd()
      }
      private[this] def encodeStateInterrupted(x: JobSegment.State.Interrupted.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Interrupted")
        out.writeObjectEnd()
      }
      // Writes type and the Int value, the two keys decodeStateUnrecognized reads.
      private[this] def encodeStateUnrecognized(x: JobSegment.State.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }
      private[this] def encodeStateFailed(x: JobSegment.State.Failed.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Failed")
        out.writeObjectEnd()
      }
      private[this] def encodeStateModifying(x: JobSegment.State.Modifying.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Modifying")
        out.writeObjectEnd()
      }
      // Runtime-type dispatch over the eleven State cases plus null; its case list has to stay in
      // step with the hash cases in decodeStatus for round trips to succeed.
      private[this] def encodeStatus(x: JobSegment.State, out: JsonWriter): Unit = x match {
        case x: JobSegment.State.Modified.type => encodeStateModified(x, out)
        case x: JobSegment.State.InProgress.type => encodeStateInProgress(x, out)
        case x: JobSegment.State.Completed.type => encodeStateCompleted(x, out)
        case x: JobSegment.State.Cancelled.type => encodeStateCancelled(x, out)
        case x: JobSegment.State.Cancelling.type => encodeStateCancelling(x, out)
        case x: JobSegment.State.InterruptedByModify.type => encodeStateInterruptedByModify(x, out)
        case x: JobSegment.State.Pending.type => encodeStatePending(x, out)
        case x: JobSegment.State.Interrupted.type => encodeStateInterrupted(x, out)
        case x: JobSegment.State.Unrecognized => encodeStateUnrecognized(x, out)
        case x: JobSegment.State.Failed.type => encodeStateFailed(x, out)
        case x: JobSegment.State.Modifying.type => encodeStateModifying(x, out)
        case null => out.writeNull()
      }
      // Every SubState singleton encoder writes an object holding only its own name under type.
      private[this] def encodeSubStateBuffered(x: JobSegment.SubState.Buffered.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Buffered")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateBeforePickup(x: JobSegment.SubState.BeforePickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforePickup")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateBeforeEvery(x: JobSegment.SubState.BeforeEvery.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforeEvery")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateUnallocated(x: JobSegment.SubState.Unallocated.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unallocated")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateNoMatchingRobotForLinkedJob(x: JobSegment.SubState.NoMatchingRobotForLinkedJob.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobotForLinkedJob")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAfter(x: JobSegment.SubState.After.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("After")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateBuffering(x: JobSegment.SubState.Buffering.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Buffering")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateContainsCancelReason(x: JobSegment.SubState.ContainsCancelReason.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("ContainsCancelReason")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateNoMatchingRobotForOtherSegment(x: JobSegment.SubState.NoMatchingRobotForOtherSegment.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobotForOtherSegment")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAssignedRobotOffline(x: JobSegment.SubState.AssignedRobotOffline.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AssignedRobotOffline")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAfterEvery(x: JobSegment.SubState.AfterEvery.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterEvery")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAllocated(x: JobSegment.SubState.Allocated.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Allocated")
        out.writeObjectEnd()
      }
      // Writes the text None as the discriminator; this is a SubState value, not an absent Option,
      // so the key is always emitted.
      private[this] def encodeSubStateNone(x: JobSegment.SubState.None.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("None")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateBeforeDropOff(x: JobSegment.SubState.BeforeDropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("BeforeDropOff")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAfterDropOff(x: JobSegment.SubState.AfterDropOff.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterDropOff")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateContainsLinkedReason(x: JobSegment.SubState.ContainsLinkedReason.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("ContainsLinkedReason")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateDriving(x: JobSegment.SubState.Driving.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Driving")
        out.writeObjectEnd()
      }
      // Writes type and value, the pair decodeSubStateUnrecognized requires.
      private[this] def encodeSubStateUnrecognized(x: JobSegment.SubState.Unrecognized, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Unrecognized")
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateAfterPickup(x: JobSegment.SubState.AfterPickup.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("AfterPickup")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateNoMatchingRobot(x: JobSegment.SubState.NoMatchingRobot.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("NoMatchingRobot")
        out.writeObjectEnd()
      }
      private[this] def encodeSubStateBefore(x: JobSegment.SubState.Before.type, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeNonEscapedAsciiVal("Before")
        out.writeObjectEnd()
      }
      // Runtime-type dispatch over the twenty-one SubState cases plus null, matching the names in
      // decodeSubStatus.
      private[this] def encodeSubStatus(x: JobSegment.SubState, out: JsonWriter): Unit = x match {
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
      // Writes one segment with its keys in a fixed order; non-Option fields are always written,
      // and Option fields are written only when defined, so the decoder sees them as absent and
      // restores None.
      private[this] def encodeSegment(x: JobSegment, out: JsonWriter) : Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        out.writeNonEscapedAsciiKey("upd")
        // upd must be non-null here, because encodeTimestamp reads its millis field directly.
        encodeTimestamp(x.upd, out)
        out.writeNonEscapedAsciiKey("segmentId")
        out.writeVal(x.segmentId)
        out.writeNonEscapedAsciiKey("segmentType")
        encodeSegmentType(x.segmentType, out)
        out.writeNonEscapedAsciiKey("status")
        encodeStatus(x.status, out)
        out.writeNonEscapedAsciiKey("subStatus")
        encodeSubStatus(x.subStatus, out)
        val v = x.robot
        // None is a single object, so the reference check ne None is true exactly when the Option
        // is defined.
        if (v ne None) {
          out.writeNonEscapedAsciiKey("robot")
          out.writeVal(v.get)
        }
        out.writeNonEscapedAsciiKey("job")
        out.writeVal(x.job)
        val linkedJobSegment = x.linkedJobSegment
        // Omits linkedJobSegment when None, the case decodeSegment restores by default.
        if (linkedJobSegment ne None) {
          out.writeNonEscapedAsciiKey("linkedJobSegment")
          out.writeVal(linkedJobSegment.get)
        }
        out.writeNonEscapedAsciiKey("goalName")
        out.writeVal(x.goalName)
        out.writeNonEscapedAsciiKey("priority")
        out.writeVal(x.priority)
        val completedTimestamp = x.completedTimestamp
        // Absent timestamp means the key is left out rather than written as null.
        if (completedTimestamp ne None) {
          out.writeNonEscapedAsciiKey("completedTimestamp")
          encodeTimestamp(completedTimestamp.get, out)
        }
        val cancelReason = x.cancelReason
        // cancelReason is written only when present.
        if (cancelReason ne None) {
          out.writeNonEscapedAsciiKey("cancelReason")
          out.writeVal(cancelReason.get)
        }
        out.writeNonEscapedAsciiKey("seq")
        // seq is written last, before the object closes.
        out.writeVal(x.seq)
        out.writeObjectEnd()
      }

      // Mirrors decodeDataPoint: a two-element array of the Long key and the segment object.
      private[this] def encodeDataPoint(x: (Long, JobSegment), out: JsonWriter) : Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        encodeSegment(x._2, out)
        out.writeArrayEnd()
      }

      // Writes the points in list order, so decoding rebuilds the same order.
      private[this] def encodeDataPoints(x: List[(Long, JobSegment)], out: JsonWriter) : Unit = {
        out.writeArrayStart()
        x.foreach(x => encodeDataPoint(x, out))
        out.writeArrayEnd()
      }

      // Writes type and namekey always, and dataPoints only when the list is non-empty;
      // decodeCollection treats a missing dataPoints key as an empty list, so both cases
      // round-trip.
      private[this] def encodeCollection(x: JobSegmentCollection, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        val v = x.dataPoints
        if (!v.isEmpty) {
          out.writeNonEscapedAsciiKey("dataPoints")
          encodeDataPoints(v, out)
        }
        out.writeObjectEnd()
      }

      // Maps a bit index to its key name for required-field errors; the index comes from
      // numberOfTrailingZeros of a non-zero masked bitmask, so it is always one of the
      // required-field positions in 0 to 14.
      private[this] def segmentFieldName(i: Int): String = (i: @scala.annotation.switch) match {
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

      // Maps a bit index from decodeCollection's bitmask to the key name reported in a
      // required-field error.
      private[this] def collectionFieldName(i: Int): String = (i: @scala.annotation.switch) match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "dataPoints"
      }

      // The only index the single-bit mask in decodeTimestamp can produce is 0.
      private[this] def timestampFieldName(i: Int): String = (i: @scala.annotation.switch) match {
        case 0 => "millis"
      }

      // Shared by the three Unrecognized decoders, each of which checks a single value bit.
      private[this] def unrecognizedValueFieldName(i: Int): String = (i: @scala.annotation.switch) match {
        case 0 => "value"
      }
    }

    // writeToArray runs encodeValue with the explicit codec; any exception it throws becomes a
    // Failure instead of propagating.
    override def serialize(input: JobSegmentCollection): Try[Array[Byte]] = Try(com.github.plokhotnyuk.jsoniter_scala.core.writeToArray(input)(jsonIterCodec))

    // readFromArray parses the bytes with decodeValue, passing nullValue as the default; a
    // malformed document, a missing required key or a duplicate key yields a Failure.
    override def deserialize(input: Array[Byte]): Try[JobSegmentCollection] = Try(com.github.plokhotnyuk.jsoniter_scala.core.readFromArray[JobSegmentCollection](input)(jsonIterCodec))

  }

  /**
   * A single CRUD instance, created when the companion object is first initialised.
   */
  val crud: JobSegmentCollectionCRUD = new JobSegmentCollectionCRUD
}
