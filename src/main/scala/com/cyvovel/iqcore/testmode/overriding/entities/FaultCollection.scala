/*
 * Defines a test-mode document holding a list of robot fault readings, each paired with a Long
 * key, and a hand-written JSON codec that lets the Couchbase client store and load it.
 * Serialization goes writeFaultCollection, writeDataPoints, writeDataPoint, writeRobotFault, and
 * then writeTimestamp or writeTuple for nested values; deserialization mirrors this with the read
 * methods. Each object reader tracks which keys it has seen in a bitmask. That bitmask rejects
 * duplicate keys and reports the first missing required field by name through the matching
 * field-name table. Fields left out on write are the empty dataPoints list and every None option;
 * the readers turn a missing key back into Nil or None, so such values round-trip.
 */
package com.cyvovel.iqcore.testmode.overriding.entities

import com.cyvovel.iqcore.entities._
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.testmode.overriding.TestCRUD
import com.couchbase.client.scala.implicits.Codec

import scala.concurrent.ExecutionContext.Implicits.global

/**
  * Document contain fault collection
  *
  * @param `type` Document type
  * @param namekey Document name key
  * @param dataPoints Sequence of telemetryPoint which key is timestamp and value is fault values
  */
case class FaultCollection(
  `type`: String,
  namekey: String,
  dataPoints: List[(Long,RobotFault)]
) extends TestCollectionTmpl[RobotFault]
{
  /**
   * Returns a modified copy and leaves the receiver unchanged, as the other two updaters below
   * also do.
   */
  override def withNamekey(`__v`: String): FaultCollection = copy(namekey = `__v`)
  override def withDataPoints(`__v`: List[(Long,RobotFault)]): FaultCollection = copy(dataPoints = `__v`)
  /**
   * Appends at the end of the immutable List, so the whole list is copied and the cost grows with
   * the number of points; insertion order is kept in the stored array.
   */
  def addDataPoint(`__v`: (Long,RobotFault)): FaultCollection = copy(dataPoints = dataPoints :+ `__v`)
}

/**
 * Typed CRUD helper for this document; the companion keeps the single instance exposed as crud.
 */
class FaultCollectionCRUD extends TestCRUD[FaultCollection]

object FaultCollection extends TestEntityCompanion {
  /**
   * Document type string shared by defaultInstance, which uses it as the type field.
   */
  override val `type`: String = "FaultCollection"
  /**
   * Empty instance: the type constant, an empty namekey and no data points.
   */
  override def defaultInstance = FaultCollection(`type`,"", Nil)

  /**
   * Adapts the jsoniter codec to the Couchbase Codec interface; wrapping each call in Try turns
   * jsoniter's thrown parse or write errors into a Failure instead of an exception.
   */
  implicit val codec: Codec[FaultCollection] = new Codec[FaultCollection]{
    override def serialize(input: FaultCollection): scala.util.Try[Array[Byte]] = scala.util.Try(writeToArray(input)(jsonIterCodec))

    override def deserialize(input: Array[Byte]): scala.util.Try[FaultCollection] = scala.util.Try(readFromArray(input)(jsonIterCodec))

    private val jsonIterCodec: JsonValueCodec[FaultCollection] = new JsonValueCodec[FaultCollection] {
      // jsoniter passes this as the default to decodeValue, so a top-level JSON null decodes to a
      // null FaultCollection inside a Success.
      override def nullValue = null
      override def decodeValue(in: JsonReader, default: FaultCollection): FaultCollection = readFaultCollection(in, default)
      override def encodeValue(x: FaultCollection, out: JsonWriter): Unit = writeFaultCollection(x, out)
    }

    // Reads one object; unknown keys are skipped, and key order does not matter.
    private def readFaultCollection(in: JsonReader, default: FaultCollection): FaultCollection = {
      var `type`: String = null
      var namekey: String = null
      var dataPoints    = List[(Long,RobotFault)]()

      if (in.isNextToken('{')) {
        // bits of the fields not read yet; type and namekey are required
        var p0 = 7
        // XOR clears the field's bit on first sight; a second sighting finds the bit already clear
        // and jsoniter's duplicatedKeyError throws before the flip can set it again.
        def markRead(l: Int, bit: Int): Unit = {
          if ((p0 & bit) == 0) in.duplicatedKeyError(l)
          p0 ^= bit
        }
        if (!in.isNextToken('}')) {
          // The non-'}' token just consumed is the opening quote of the first key, so it is pushed
          // back for readKeyAsCharBuf.
          in.rollbackToken()
          do {
            // The key stays in jsoniter's internal char buffer; l is its length, compared in place
            // without building a String.
            val l = in.readKeyAsCharBuf()
            if      (in.isCharBufEqualsTo(l, "type"))       { markRead(l, 1); `type` = in.readString(`type`) }
            else if (in.isCharBufEqualsTo(l, "namekey"))    { markRead(l, 2); namekey = in.readString(namekey) }
            else if (in.isCharBufEqualsTo(l, "dataPoints")) { markRead(l, 4); dataPoints = readDataPoints(in, dataPoints) }
            else in.skip()
          } while (in.isNextToken(','))
          // The loop ends on the first token that is not a comma; only a closing brace is accepted
          // there.
          if (in.isCurrentToken('}')) {
          } else in.objectEndOrCommaError()
        }
        // Only bits 0 and 1 are checked, so dataPoints may be absent. Example: with only type
        // present, p0 = 7^1 = 6, 6 & 3 = 2, trailing zeros = 1, and the error names namekey.
        if ((p0 & 3) != 0) in.requiredFieldError(faultCollectionFieldName(Integer.numberOfTrailingZeros(p0 & 3)))
        // An absent dataPoints stays the empty list set above.
        new FaultCollection(`type`, namekey, dataPoints)
      } else in.readNullOrTokenError(default, '{')
    }

    // Timestamp is read as {"millis": n}; extra keys are skipped.
    private def readTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
      var _millis: Long = 0
      if (in.isNextToken('{')) {
        // Bit 1 means millis not read yet. It is cleared on the first read, so a second millis key
        // hits duplicatedKeyError.
        var _bits = 1
        if (!in.isNextToken('}')) {
          in.rollbackToken()
          do {
            val l = in.readKeyAsCharBuf()
            if (in.isCharBufEqualsTo(l, "millis")) {
              if ((_bits & 1) == 0) in.duplicatedKeyError(l)
              else {
                _bits = 0
                _millis = in.readLong()
              }
            } else in.skip()
          } while (in.isNextToken(','))
          if (in.isCurrentToken('}')) {} else in.objectEndOrCommaError()
        }
        // With _bits still 1, _bits & -_bits is 1, trailing zeros is 0, and the error names
        // millis.
        if (_bits == 0) Timestamp(_millis)
        else in.requiredFieldError(timestampFieldName(Integer.numberOfTrailingZeros(_bits & -_bits)))
      } else in.readNullOrTokenError(default, '{')
    }

    // Accepts exactly a two-element integer array; [1,2,3] fails at the ']' check with
    // arrayEndError, and a JSON null returns the default.
    private def readTuple(in: JsonReader, default: (Int,Int)): (Int,Int) = {
      if (in.isNextToken('[')) {
        val _1 = in.readInt()
        if (in.isNextToken(',')) {
          val _2 = in.readInt()
          if (in.isNextToken(']')) {
            (_1,_2)
          } else in.arrayEndError()
        } else in.commaError()
      } else in.readNullOrTokenError(default, '[')
    }

    // All primitive flags default to false and options to None; the 20-bit mask below covers all
    // twenty fields for duplicate detection.
    private def readRobotFault(in: JsonReader, default: RobotFault): RobotFault = {
      var `type`            : String = null
      var namekey           : String = null
      var upd               : Timestamp = null
      var robot             : String = null
      var active            = false
      var blockDriving      = false
      var driving           = false
      var critical          = false
      var clearedOnGo       = false
      var clearedOnAck      = false
      var application       = false
      var name              : String = null
      var faultType         : String = null
      var clearedByIq       = false
      var createDateTime    : String = null
      var clearDateTime     : Option[String] = None
      var shortDescription  : Option[String] = None
      var longDescription   : Option[String] = None
      var position          : Option[(Int,Int)] = None
      var locScore          : Option[Int]    = None

      if (in.isNextToken('{')) {
        // bits of the fields not read yet; the first 15 fields are required
        var p0 = 0xFFFFF
        def markRead(l: Int, bit: Int): Unit = {
          if ((p0 & bit) == 0) in.duplicatedKeyError(l)
          p0 ^= bit
        }
        if (!in.isNextToken('}')) {
          in.rollbackToken()
          do {
            val l = in.readKeyAsCharBuf()
            // The key's hash picks a case quickly. Each case still compares the key text exactly,
            // so an unknown key that shares a hash is skipped, not misread.
            in.charBufToHashCode(l)  match {
              case 3575610    => if (in.isCharBufEqualsTo(l, "type")) { markRead(l, 0x1); `type` = in.readString(`type`) }                  else in.skip()
              case 1721963508 => if (in.isCharBufEqualsTo(l, "namekey")) { markRead(l, 0x2); namekey = in.readString(namekey) }            else in.skip()
              case 116009     => if (in.isCharBufEqualsTo(l, "upd")) { markRead(l, 0x4); upd = readTimestamp(in, upd) }                    else in.skip()
              case 108685930  => if (in.isCharBufEqualsTo(l, "robot")) { markRead(l, 0x8); robot = in.readString(robot) }                 else in.skip()
              case -1422950650 => if (in.isCharBufEqualsTo(l, "active")) { markRead(l, 0x10); active = in.readBoolean() }                 else in.skip()
              case 1167623802 => if (in.isCharBufEqualsTo(l, "blockDriving")) { markRead(l, 0x20); blockDriving = in.readBoolean() }      else in.skip()
              case 1920367559 => if (in.isCharBufEqualsTo(l, "driving")) { markRead(l, 0x40); driving = in.readBoolean() }                else in.skip()
              case 1952151455 => if (in.isCharBufEqualsTo(l, "critical")) { markRead(l, 0x80); critical = in.readBoolean() }              else in.skip()
              case -1085981453 => if (in.isCharBufEqualsTo(l, "clearedOnGo")) { markRead(l, 0x100); clearedOnGo = in.readBoolean() }     else in.skip()
              case 694307294  => if (in.isCharBufEqualsTo(l, "clearedOnAck")) { markRead(l, 0x200); clearedOnAck = in.readBoolean() }    else in.skip()
              case 1554253136 => if (in.isCharBufEqualsTo(l, "application")) { markRead(l, 0x400); application = in.readBoolean() }      else in.skip()
              case 3373707  => if (in.isCharBufEqualsTo(l, "name")) { markRead(l, 0x800); name = in.readString(name) }                    else in.skip()
              case 1537563772 => if (in.isCharBufEqualsTo(l, "faultType")) { markRead(l, 0x1000); faultType = in.readString(faultType) }  else in.skip()
              case -1086358101 => if (in.isCharBufEqualsTo(l, "clearedByIq")) { markRead(l, 0x2000); clearedByIq = in.readBoolean() }    else in.skip()
              case -1579648841 => if (in.isCharBufEqualsTo(l, "createDateTime")) { markRead(l, 0x4000); createDateTime = in.readString(createDateTime) } else in.skip()
              // Option
              case 1054518536 => if (in.isCharBufEqualsTo(l, "clearDateTime")) {
                markRead(l, 0x8000)
                clearDateTime =
                  // A value token starting with 'n' must be null; the field then keeps its current
                  // value, which is None because markRead forbids a prior read.
                  if (in.isNextToken('n'))  in.readNullOrError(clearDateTime, "expected value or null")
                  else {
                    // The token was not null, so it is pushed back and the value is read as a
                    // string; a number or other non-string token raises jsoniter's error.
                    in.rollbackToken()
                    Some(in.readString(null))
                  }
              } else in.skip()
              case 1951089120 => if (in.isCharBufEqualsTo(l, "shortDescription")) {
                markRead(l, 0x10000)
                shortDescription =
                  if (in.isNextToken('n'))  in.readNullOrError(shortDescription, "expected value or null")
                  else {
                    in.rollbackToken()
                    Some(in.readString(null))
                  }
              } else in.skip()
              case 1763753952 => if (in.isCharBufEqualsTo(l, "longDescription")) {
                markRead(l, 0x20000)
                longDescription =
                  if (in.isNextToken('n'))  in.readNullOrError(longDescription, "expected value or null")
                  else {
                    in.rollbackToken()
                    Some(in.readString(null))
                  }
              } else in.skip()
              case 747804969  => if (in.isCharBufEqualsTo(l, "position")) {
                markRead(l, 0x40000)
                position =
                  if (in.isNextToken('n'))  in.readNullOrError(position, "expected value or null")
                  else {
                    in.rollbackToken()
                    // Null default means a nested null cannot occur here, because the 'n' case
                    // above already handled null.
                    Some(readTuple(in, null))
                  }
              } else in.skip()
              case 1887613746 => if (in.isCharBufEqualsTo(l, "locScore")) {
                markRead(l, 0x80000)
                locScore =
                  if (in.isNextToken('n'))  in.readNullOrError(locScore, "expected value or null")
                  else {
                    in.rollbackToken()
                    Some(in.readInt())
                  }
              } else in.skip()
              case _          => in.skip()
            }
          } while (in.isNextToken(','))
          if (in.isCurrentToken('}')) {
          } else in.objectEndOrCommaError()
        }
        // Only the low 15 bits (required fields) are checked; options 15 to 19 use their bits
        // solely to catch duplicates. The lowest uncleared bit names the first missing field in
        // declaration order.
        if ((p0 & 0x7FFF) != 0) in.requiredFieldError(robotFaultFieldName(Integer.numberOfTrailingZeros(p0 & 0x7FFF)))
        RobotFault(`type`,namekey,upd,robot, active, blockDriving, driving, critical, clearedOnGo, clearedOnAck, application,name, faultType, clearedByIq, createDateTime, clearDateTime, shortDescription, longDescription, position, locScore)
      } else in.readNullOrTokenError(default, '{')
    }

    // A data point is a two-element array [key, faultObject]. Passing null as the default means a
    // JSON null in the second slot yields a null fault.
    private def readDataPoint(in: JsonReader, default: (Long,RobotFault)): (Long,RobotFault) = {
      if (in.isNextToken('[')) {
        val _1 = in.readLong()
        if (in.isNextToken(',')) {
          val _2 = readRobotFault(in, null)
          if (in.isNextToken(']')) {
            (_1,_2)
          } else in.arrayEndError()
        } else in.commaError()
      } else in.readNullOrTokenError(default, '[')
    }

    private def readDataPoints(in: JsonReader, default: List[(Long,RobotFault)]): List[(Long,RobotFault)] = {
      if (in.isNextToken('[')) {
        // An empty array returns the caller's default, which is Nil when reached from
        // readFaultCollection.
        if (in.isNextToken(']')) default
        else {
          in.rollbackToken()
          val x = new scala.collection.mutable.ListBuffer[(Long,RobotFault)]
          do x += readDataPoint(in, null)
          while (in.isNextToken(','))
          if (in.isCurrentToken(']')) {
            x.toList
          } else in.arrayEndOrCommaError()
        }
      } else in.readNullOrTokenError(default, '[')
    }

    // type and namekey are always written; dataPoints is omitted when empty, and the reader
    // restores that as Nil.
    private def writeFaultCollection(x: FaultCollection, out: JsonWriter): Unit = {
      out.writeObjectStart()
      out.writeNonEscapedAsciiKey("type")
      out.writeVal(x.`type`)
      out.writeNonEscapedAsciiKey("namekey")
      out.writeVal(x.namekey)
      val dataPoints = x.dataPoints
      if (!dataPoints.isEmpty) {
        out.writeNonEscapedAsciiKey("dataPoints")
        writeDataPoints(dataPoints, out)
      }
      out.writeObjectEnd()
    }

    // Writes the same {"millis": n} shape that readTimestamp accepts.
    private def writeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
      out.writeObjectStart()
      out.writeNonEscapedAsciiKey("millis")
      out.writeVal(x.millis)
      out.writeObjectEnd()
    }

    // Two-element array matching the shape readTuple requires.
    private def writeTuple(x: (Int,Int), out: JsonWriter): Unit = {
      out.writeArrayStart()
      out.writeVal(x._1)
      out.writeVal(x._2)
      out.writeArrayEnd()
    }

    // Keys are written in the same order as the bit assignments in readRobotFault, though the
    // reader does not depend on order.
    private def writeRobotFault(x: RobotFault, out: JsonWriter): Unit = {
      out.writeObjectStart()
      out.writeNonEscapedAsciiKey("type")
      out.writeVal(x.`type`)
      out.writeNonEscapedAsciiKey("namekey")
      out.writeVal(x.namekey)
      out.writeNonEscapedAsciiKey("upd")
      writeTimestamp(x.upd, out)
      out.writeNonEscapedAsciiKey("robot")
      out.writeVal(x.robot)
      out.writeNonEscapedAsciiKey("active")
      out.writeVal(x.active)
      out.writeNonEscapedAsciiKey("blockDriving")
      out.writeVal(x.blockDriving)
      out.writeNonEscapedAsciiKey("driving")
      out.writeVal(x.driving)
      out.writeNonEscapedAsciiKey("critical")
      out.writeVal(x.critical)
      out.writeNonEscapedAsciiKey("clearedOnGo")
      out.writeVal(x.clearedOnGo)
      out.writeNonEscapedAsciiKey("clearedOnAck")
      out.writeVal(x.clearedOnAck)
      out.writeNonEscapedAsciiKey("application")
      out.writeVal(x.application)
      out.writeNonEscapedAsciiKey("name")
      out.writeVal(x.name)
      out.writeNonEscapedAsciiKey("faultType")
      out.writeVal(x.faultType)
      out.writeNonEscapedAsciiKey("clearedByIq")
      out.writeVal(x.clearedByIq)
      out.writeNonEscapedAsciiKey("createDateTime")
      out.writeVal(x.createDateTime)

      // Option fields
      val clearDateTime = x.clearDateTime
      // None options are omitted rather than written as null. Both forms read back as None.
      if (clearDateTime!=None){
        out.writeNonEscapedAsciiKey("clearDateTime")
        out.writeVal(clearDateTime.get)
      }
      val shortDescription = x.shortDescription
      if (shortDescription!=None){
        out.writeNonEscapedAsciiKey("shortDescription")
        out.writeVal(shortDescription.get)
      }
      val longDescription = x.longDescription
      if (longDescription!=None){
        out.writeNonEscapedAsciiKey("longDescription")
        out.writeVal(longDescription.get)
      }
      val position = x.position
      if (position!=None){
        out.writeNonEscapedAsciiKey("position")
        writeTuple(position.get, out)
      }
      val locScore = x.locScore
      if (locScore!=None){
        out.writeNonEscapedAsciiKey("locScore")
        out.writeVal(locScore.get)
      }
      out.writeObjectEnd()
    }

    // Written as [key, object] to match readDataPoint, e.g. [1700, {"type":...}].
    private def writeDataPoint(x: (Long,RobotFault), out: JsonWriter): Unit = {
      out.writeArrayStart()
      out.writeVal(x._1)
      writeRobotFault(x._2,out)
      out.writeArrayEnd()
    }

    private def writeDataPoints(x: List[(Long,RobotFault)], out: JsonWriter): Unit = {
      out.writeArrayStart()
      x.foreach(writeDataPoint(_, out))
      out.writeArrayEnd()
    }

    // Maps a bit index from readTimestamp to the key name used in the missing-field error.
    private def timestampFieldName(i: Int): String = (i: @annotation.switch) match {
      case 0  => "millis"
    }

    // Index equals the bit position used in readFaultCollection's mask; only indexes 0 and 1 can
    // reach it, since only those bits are checked.
    private def faultCollectionFieldName(i: Int): String = (i: @annotation.switch) match {
      case 0  => "type"
      case 1  => "namekey"
      case 2  => "dataPoints"
    }

    // Index equals the bit position in readRobotFault's mask; only indexes 0 to 14 can reach it
    // from the required-field check.
    private def robotFaultFieldName(i: Int): String = (i: @annotation.switch) match {
      case 0  => "type"
      case 1  => "namekey"
      case 2  => "upd"
      case 3  => "robot"
      case 4  => "active"
      case 5  => "blockDriving"
      case 6  => "driving"
      case 7  => "critical"
      case 8  => "clearedOnGo"
      case 9  => "clearedOnAck"
      case 10 => "application"
      case 11 => "name"
      case 12 => "faultType"
      case 13 => "clearedByIq"
      case 14 => "createDateTime"

      // Optional fields
      case 15 => "clearDateTime"
      case 16 => "shortDescription"
      case 17 => "longDescription"
      case 18 => "position"
      case 19 => "locScore"
    }
  }

  /**
   * Single CRUD instance for this document type, created when the companion object is first used.
   */
  val crud: FaultCollectionCRUD = new FaultCollectionCRUD
}
