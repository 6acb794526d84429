/*
 * Models one robot fault as an immutable record and wires it into the persistence layer and a JSON
 * codec. Builder-style `with*` methods return modified copies, and date-time setters store text
 * truncated to whole seconds. `RobotFaultDef` links the entity to its type string, category,
 * companion and `RobotFaultCRUD`, which reads records filtered by that type. The companion holds a
 * default instance and a hand-written jsoniter codec wrapped as a Couchbase `Codec`. `serialize`
 * runs `encodeFault` to produce bytes, and `deserialize` runs `decodeFault`, which tracks each
 * field it has seen in a bitmask and rejects duplicate keys and missing required fields.
 */
package com.cyvovel.iqcore.entities

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.{LocalDateTime, ZoneOffset}

import com.github.plokhotnyuk.jsoniter_scala.core.{JsonReader, JsonValueCodec, JsonWriter, _}
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.reflect.runtime.universe._
import scala.util.Try

/**
 * Date-times are kept as formatted strings, not `LocalDateTime`. The five trailing optional fields
 * default to None and are left out of the JSON while empty; every other field is required when
 * decoding.
 */
final case class RobotFault (`type`: String,
                             namekey: String,
                             upd: common.Timestamp,
                             robot: String,
                             active: Boolean,
                             blockDriving: Boolean,
                             driving: Boolean,
                             critical: Boolean,
                             clearedOnGo: Boolean,
                             clearedOnAck: Boolean,
                             application: Boolean,
                             name: String,
                             faultType: String,
                             clearedByIq: Boolean,
                             createDateTime: String,
                             clearDateTime: Option[String] = None,
                             shortDescription: Option[String] = None,
                             longDescription: Option[String] = None,
                             position: Option[(Int, Int)] = None,
                             locScore: Option[Int] = None
                            )  extends RobotFaultEntity with BaseEntity[RobotFault] {


   /**
    * Both overrides return a new instance through `copy` and leave the receiver unchanged, as
    * every `with*` and `clear*` method here does.
    */
   override def withNamekey(namekey: String): RobotFault = copy(namekey = namekey)
   override def withUpd(upd: common.Timestamp): RobotFault = copy(upd = upd)

  def withRobot(__v: String): RobotFault = copy(robot = __v)
  def withActive(__v: Boolean): RobotFault = copy(active = __v)
  def withBlockDriving(__v: Boolean): RobotFault = copy(blockDriving = __v)
  def withDriving(__v: Boolean): RobotFault = copy(driving = __v)
  def withCritical(__v: Boolean): RobotFault = copy(critical = __v)
  def withClearedOnGo(__v: Boolean): RobotFault = copy(clearedOnGo = __v)
  def withClearedOnAck(__v: Boolean): RobotFault = copy(clearedOnAck = __v)
  def withApplication(__v: Boolean): RobotFault = copy(application = __v)
  def withName(__v: String): RobotFault = copy(name = __v)
  def withFaultType(__v: String): RobotFault = copy(faultType = __v)

  /**
   * Returns an empty string when the description is absent, so callers of this getter cannot tell
   * an absent description from one set to an empty string.
   */
  def getShortDescription: String = shortDescription.getOrElse("")
  def clearShortDescription: RobotFault = copy(shortDescription = None)
  /**
   * `Option(__v)` turns a null argument into None, so `withShortDescription(null)` behaves like
   * `clearShortDescription`; the same holds for `withLongDescription`.
   */
  def withShortDescription(__v: String): RobotFault = copy(shortDescription = Option(__v))
  def getLongDescription: String = longDescription.getOrElse("")
  def clearLongDescription: RobotFault = copy(longDescription = None)
  def withLongDescription(__v: String): RobotFault = copy(longDescription = Option(__v))
  def withClearedByIq(__v: Boolean): RobotFault = copy(clearedByIq = __v)
  /**
   * The time is truncated to seconds before formatting, so 10:15:30.987 on some day is stored as
   * that day's date, a `T`, then `10:15:30`.
   */
  def withCreateDateTime(__v: LocalDateTime): RobotFault = copy(createDateTime = __dateTimeFormatter(__v))
  /**
   * Wraps the formatted text in Some; there is no setter here that resets `clearDateTime` to None.
   */
  def withClearDateTime(__v: LocalDateTime): RobotFault = copy(clearDateTime = Option(__dateTimeFormatter(__v)))

  /**
   * The pair is serialized as a two-element JSON array, first element first.
   */
  def withPosition(__v: (Int, Int)): RobotFault = copy(position = Option(__v))
  def withLocScore(__v: Int): RobotFault = copy(locScore = Option(__v))

  /**
   * With ISO_LOCAL_DATE_TIME, a zero nano-of-second prints no fraction, so truncating to SECONDS
   * first guarantees output without a fractional part; a coarser precision such as MINUTES would
   * still print `:00` seconds.
   */
  private def __dateTimeFormatter(__v: LocalDateTime,
                                  precision: ChronoUnit = ChronoUnit.SECONDS,
                                  format: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
                                 ): String = __v.truncatedTo(precision).format(format)
}

/**
 * Mixing this trait into the case class lets generic code reach the entity's definition from any
 * instance.
 */
trait RobotFaultEntity extends Defined[RobotFault] {
  override val definition: EntityDefinition[RobotFault] = RobotFaultDef
}

/**
 * Supplies the entity definition that the generic CRUD base works with.
 */
class RobotFaultCRUD extends CRUD[RobotFault] {
  override protected val entityDefinition: EntityDefinition[RobotFault] = RobotFaultDef

  /**
   * Restricts the listing to documents whose type field equals `RobotFaultDef.type`, the value
   * every instance built from `defaultInstance` carries.
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[RobotFault]] = {
    readAllWithType(RobotFaultDef.`type`)
  }
}

object RobotFaultDef extends EntityDefinition[RobotFault] {
  /**
   * Same unit as the default precision of the case class's private formatter, so hollow instances
   * and setter-built values share one precision.
   */
  val defPrecision: ChronoUnit = ChronoUnit.SECONDS

  val `type`: String = "RobotFault"

  /**
   * Lazy, so the reflective type tag is built only on first access.
   */
  lazy val tt: TypeTag[RobotFault] = typeTag[RobotFault]

  /**
   * Starts from the base hollow instance and stamps the current local date-time of the JVM's
   * default zone as creation time, truncated to whole seconds.
   */
  override def newHollowInstance(namekey: String = ""): RobotFault = super.newHollowInstance(namekey)
    .withCreateDateTime(LocalDateTime.now().truncatedTo(defPrecision))

  override def tag: ClassTag[RobotFault] = ClassTag(classOf[RobotFault])

  /**
   * The category is keyed by the same type string written into each record.
   */
  override def category: Category = Category(`type`)

  override def companion: Companion[RobotFault] = RobotFault

  /**
   * A `def`, so each call creates a new `RobotFaultCRUD` instance.
   */
  def crud = new RobotFaultCRUD
}

object RobotFault extends Companion[RobotFault] {


  /**
   * Lazy template with empty strings and false flags. Its creation time is the epoch second zero
   * at offset zero, formatted with ISO_LOCAL_DATE_TIME, so it has whole seconds and no fraction
   * like the setter-built values.
   */
  lazy val defaultInstance = RobotFault(`type` = RobotFaultDef.`type`,
    namekey = "",
    upd = common.Timestamp.defaultInstance,
    robot = "",
    active = false,
    blockDriving = false,
    driving = false,
    critical = false,
    clearedOnGo = false,
    clearedOnAck = false,
    application = false,
    name = "",
    faultType = "",
    clearedByIq = false,
    createDateTime = LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

    // Bridges Couchbase's byte-level `Codec` to a jsoniter codec, so documents are read and
    // written with the JSON layout defined below.
    implicit val codec: Codec[RobotFault] = new Codec[RobotFault] {
    private val jsonIterCodec = new JsonValueCodec[RobotFault] {

      // Returned by `decodeFault` when the top-level JSON value is null, because jsoniter passes
      // `nullValue` in as the default.
      override def nullValue: RobotFault = null

      override def encodeValue(x: RobotFault, out: JsonWriter): Unit = encodeFault(x, out)

      override def decodeValue(in: JsonReader, default: RobotFault): RobotFault = decodeFault(in, default)

      // Writes the timestamp as `{"millis": n}`, which is the shape `decodeTimestamp` requires.
      private[this] def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }

      // Writes `(3, 4)` as `[3,4]`; `decodePosition` accepts only this exact two-element form.
      private[this] def encodePosition(x: (Int, Int), out: JsonWriter): Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        out.writeVal(x._2)
        out.writeArrayEnd()
      }

      // Writes required fields first, in the same order as the bits in `decodeFault`, though the
      // decoder accepts keys in any order.
      private[this] def encodeFault(x: RobotFault, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        out.writeNonEscapedAsciiKey("upd")
        encodeTimestamp(x.upd, out)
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
        // optional fields are left out while empty
        val clearDateTime = x.clearDateTime
        // `ne` compares references, which works because None is a single shared object; any Some
        // therefore passes and its value is written.
        if (clearDateTime ne None) {
          out.writeNonEscapedAsciiKey("clearDateTime")
          out.writeVal(clearDateTime.get)
        }
        val shortDescription = x.shortDescription
        if (shortDescription ne None) {
          out.writeNonEscapedAsciiKey("shortDescription")
          out.writeVal(shortDescription.get)
        }
        val longDescription = x.longDescription
        if (longDescription ne None) {
          out.writeNonEscapedAsciiKey("longDescription")
          out.writeVal(longDescription.get)
        }
        val position = x.position
        if (position ne None) {
          out.writeNonEscapedAsciiKey("position")
          encodePosition(position.get, out)
        }
        val locScore = x.locScore
        if (locScore ne None) {
          out.writeNonEscapedAsciiKey("locScore")
          out.writeVal(locScore.get)
        }
        out.writeObjectEnd()
      }

      // Reads exactly two integers: `[3,4]` gives (3, 4), `[3]` fails in `commaError` and
      // `[3,4,5]` fails in `arrayEndError`. A JSON null returns `default`, but `decodeFault`
      // handles null before calling here.
      private[this] def decodePosition(in: JsonReader, default: (Int, Int)): (Int, Int) =
        if (in.isNextToken('[')) {
          val x = in.readInt()
          if (!in.isNextToken(',')) in.commaError()
          val y = in.readInt()
          if (!in.isNextToken(']')) in.arrayEndError()
          (x, y)
        } else in.readNullOrTokenError(default, '[')

      // Bit 0 of `p` stands for `millis` and is cleared once it is read. Unknown keys are skipped,
      // a second `millis` raises `duplicatedKeyError`, and `{}` leaves the bit set and ends in
      // `requiredFieldError`.
      private[this] def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
        if (in.isNextToken('{')) {
          var _millis = 0L
          var p = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            // `l < 0` admits the first key without a leading comma; after that the loop continues
            // only while a comma follows the previous value.
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "millis")) {
                if ((p & 1) != 0) {
                  p ^= 1
                  _millis = in.readLong()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            // The loop stops at the first token that is not a comma, and that token must close the
            // object.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          if ((p & 1) != 0) in.requiredFieldError(timestampFieldName(Integer.numberOfTrailingZeros(p & 1)))
          // Returns from inside the `if` branch; the else branch yields the default for null or
          // raises a token error.
          return Timestamp(_millis)
        } else in.readNullOrTokenError(default, '{')
      }

      // Parses one JSON object into a `RobotFault`, holding fields in local vars until the end.
      // Null yields `default`, and any other non-object token is an error.
      private[this] def decodeFault(in: JsonReader, default: RobotFault): RobotFault = {
        if (in.isNextToken('{')) {
          var _type: String = null
          var _namekey: String = null
          var _upd: common.Timestamp = null
          var _robot: String = null
          var _active: Boolean = false
          var _blockDriving: Boolean = false
          var _driving: Boolean = false
          var _critical: Boolean = false
          var _clearedOnGo: Boolean = false
          var _clearedOnAck: Boolean = false
          var _application: Boolean = false
          var _name: String = null
          var _faultType: String = null
          var _clearedByIq: Boolean = false
          var _createDateTime: String = null
          var _clearDateTime: Option[String] = None
          var _shortDescription: Option[String] = None
          var _longDescription: Option[String] = None
          var _position: Option[(Int, Int)] = None
          var _locScore: Option[Int] = None

          // 1048575 sets 20 bits, bit i standing for `faultFieldName(i)`; reading a field clears
          // its bit. The 32767 mask below covers bits 0 to 14, and the lowest still-set bit is
          // reported: if `namekey` (bit 1) and `robot` (bit 3) are missing,
          // `numberOfTrailingZeros` gives 1 and the error names `namekey`.
          var p = 1048575
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              (in.charBufToHashCode(l): @annotation.switch) match {
                case 3575610 => if (in.isCharBufEqualsTo(l, "type")) {
                  if ((p & 1) != 0) {
                    p ^= 1
                    // `readString` takes the current value as the result for a JSON null.
                    _type = in.readString(_type)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1721963508 => if (in.isCharBufEqualsTo(l, "namekey")) {
                  if ((p & 2) != 0) {
                    p ^= 2
                    _namekey = in.readString(_namekey)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 116009 => if (in.isCharBufEqualsTo(l, "upd")) {
                  if ((p & 4) != 0) {
                    p ^= 4
                     // Decodes the nested `{"millis": n}` object, which has its own required-field
                     // check.
                     _upd = decodeTimestamp(in, _upd)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 108685930 => if (in.isCharBufEqualsTo(l, "robot")) {
                  if ((p & 8) != 0) {
                    p ^= 8
                    _robot = in.readString(_robot)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case -1422950650 => if (in.isCharBufEqualsTo(l, "active")) {
                  if ((p & 16) != 0) {
                    p ^= 16
                    // Boolean fields start as false but still count as required, so a missing
                    // `active` fails instead of decoding as false.
                    _active = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1167623802 => if (in.isCharBufEqualsTo(l, "blockDriving")) {
                  if ((p & 32) != 0) {
                    p ^= 32
                    _blockDriving = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1920367559 => if (in.isCharBufEqualsTo(l, "driving")) {
                  if ((p & 64) != 0) {
                    p ^= 64
                    _driving = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1952151455 => if (in.isCharBufEqualsTo(l, "critical")) {
                  if ((p & 128) != 0) {
                    p ^= 128
                    _critical = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case -1085981453 => if (in.isCharBufEqualsTo(l, "clearedOnGo")) {
                  if ((p & 256) != 0) {
                    p ^= 256
                    _clearedOnGo = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 694307294 => if (in.isCharBufEqualsTo(l, "clearedOnAck")) {
                  if ((p & 512) != 0) {
                    p ^= 512
                    _clearedOnAck = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1554253136 => if (in.isCharBufEqualsTo(l, "application")) {
                  if ((p & 1024) != 0) {
                    p ^= 1024
                    _application = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 3373707 => if (in.isCharBufEqualsTo(l, "name")) {
                  if ((p & 2048) != 0) {
                    p ^= 2048
                    _name = in.readString(_name)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1537563772 => if (in.isCharBufEqualsTo(l, "faultType")) {
                  if ((p & 4096) != 0) {
                    p ^= 4096
                    _faultType = in.readString(_faultType)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case -1086358101 => if (in.isCharBufEqualsTo(l, "clearedByIq")) {
                  if ((p & 8192) != 0) {
                    p ^= 8192
                    _clearedByIq = in.readBoolean()
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case -1579648841 => if (in.isCharBufEqualsTo(l, "createDateTime")) {
                  if ((p & 16384) != 0) {
                    p ^= 16384
                    _createDateTime = in.readString(_createDateTime)
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1054518536 => if (in.isCharBufEqualsTo(l, "clearDateTime")) {
                  if ((p & 32768) != 0) {
                    p ^= 32768
                    // A token starting with `n` must be `null` and keeps the current value, which
                    // is None because the bit guard allows only one read. Otherwise the token is
                    // pushed back and read as a string wrapped in Some.
                    _clearDateTime = if (in.isNextToken('n')) in.readNullOrError(_clearDateTime, "expected value or null") else {
                    in.rollbackToken()
                      Some(in.readString(null))
                  }
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1951089120 => if (in.isCharBufEqualsTo(l, "shortDescription")) {
                  if ((p & 65536) != 0) {
                    p ^= 65536
                    _shortDescription = if (in.isNextToken('n')) in.readNullOrError[Option[String]](_shortDescription, "expected value or null")
                    else {
                      in.rollbackToken()
                      Some(in.readString(null))
                    }
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1763753952 => if (in.isCharBufEqualsTo(l, "longDescription")) {
                  if ((p & 131072) != 0) {
                    p ^= 131072
                    _longDescription = if (in.isNextToken('n')) in.readNullOrError[Option[String]](_longDescription, "expected value or null")
                    else {
                      in.rollbackToken()
                      Some(in.readString(null))
                    }
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 747804969 => if (in.isCharBufEqualsTo(l, "position")) {
                  if ((p & 262144) != 0) {
                    p ^= 262144
                    _position = if (in.isNextToken('n')) in.readNullOrError[Option[(Int, Int)]](_position, "expected value or null")
                    else {
                      in.rollbackToken()
                      // The null default is never returned here because null was already handled
                      // by the `n` check above.
                      Some(decodePosition(in, null))
                    }
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                case 1887613746 => if (in.isCharBufEqualsTo(l, "locScore")) {
                  if ((p & 524288) != 0) {
                    p ^= 524288
                    _locScore = if (in.isNextToken('n')) in.readNullOrError[Option[Int]](_locScore, "expected value or null")
                    else {
                      in.rollbackToken()
                      // Any non-null value must be a JSON integer; text or fractions raise an
                      // error from `readInt`.
                      Some(in.readInt())
                    }
                  } else in.duplicatedKeyError(l)
                }
                else in.skip()
                // Keys with an unmatched hash are skipped along with their values.
                case _ => in.skip()
              }
            }
            // Ensures the token that ended the key loop closes the object rather than being some
            // stray token.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // the first 15 fields are required
          if ((p & 32767) != 0) in.requiredFieldError(faultFieldName(Integer.numberOfTrailingZeros(p & 32767)))
          // Optional fields that never appeared stay None, which makes them round-trip with
          // `encodeFault`, because it omits them.
          RobotFault(`type` = _type,
            namekey = _namekey,
            upd = _upd,
            robot = _robot,
            active = _active,
            blockDriving = _blockDriving,
            driving = _driving,
            critical = _critical,
            clearedOnGo = _clearedOnGo,
            clearedOnAck = _clearedOnAck,
            application = _application,
            name = _name,
            faultType = _faultType,
            clearedByIq = _clearedByIq,
            createDateTime = _createDateTime,
            clearDateTime = _clearDateTime,
            shortDescription = _shortDescription,
            longDescription = _longDescription,
            position = _position,
            locScore = _locScore)
        } else in.readNullOrTokenError(default, '{')
      }

      // Maps a bit position from the `p` mask in `decodeFault` to its JSON key; it is called only
      // with the lowest missing required bit, so the range is 0 to 14.
      private[this] def faultFieldName(i: Int): String = i match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "upd"
        case 3 => "robot"
        case 4 => "active"
        case 5 => "blockDriving"
        case 6 => "driving"
        case 7 => "critical"
        case 8 => "clearedOnGo"
        case 9 => "clearedOnAck"
        case 10 => "application"
        case 11 => "name"
        case 12 => "faultType"
        case 13 => "clearedByIq"
        case 14 => "createDateTime"
        case 15 => "clearDateTime"
        case 16 => "shortDescription"
        case 17 => "longDescription"
        case 18 => "position"
        case 19 => "locScore"
      }

      // Counterpart for the single-bit mask in `decodeTimestamp`.
      private[this] def timestampFieldName(i: Int): String = i match {
        case 0 => "millis"
      }
    }

    // Exceptions thrown while encoding are returned as a Failure instead of propagating.
    def serialize(input: RobotFault): Try[Array[Byte]] = Try {
      writeToArray(input)(jsonIterCodec)
    }

    // Malformed JSON, duplicate keys or missing required fields come back as a Failure holding
    // jsoniter's exception; a bare JSON null yields Success(null) through `nullValue`.
    def deserialize(input: Array[Byte]): Try[RobotFault] = Try {
      readFromArray(input)(jsonIterCodec)
    }
  }

}
