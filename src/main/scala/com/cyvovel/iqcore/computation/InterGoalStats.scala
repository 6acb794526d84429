/*
 * Models a stored entity whose dataPoints pair a two-string key with a map from names to (Double,
 * Double, Long) triples. The companion wraps a hand-written jsoniter-scala codec in a Couchbase
 * Codec, and serialize and deserialize run it inside Try, so encoding or parsing errors surface as
 * Failure. InterGoalStatsDef ties the entity to its type string, category, companion and CRUD. Its
 * newHollowInstance stamps new instances with the current day.
 */
package com.cyvovel.iqcore.computation

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.{LocalDateTime, ZoneOffset}

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.cyvovel.iqcore.computation.InterGoalStats.Stats
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category
import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.Try

/**
 * dataPoints is a Set of whole tuples, so two entries with the same key pair but different maps
 * can coexist. Only updateDataPoints keeps one entry per key.
 */
case class InterGoalStats(`type`: String,
                          namekey: String,
                          source: Option[String],
                          dateTime: String,
                          upd: Timestamp,
                          dataPoints: Set[((String, String), Map[String, Stats])])
  extends InterGoalStatsEntity
    with BaseEntity[InterGoalStats] {

  override def withNamekey(__v: String): InterGoalStats = copy(namekey = __v)
  override def withUpd(__v: Timestamp): InterGoalStats = copy(upd = __v)
  def withType(__v: String): InterGoalStats = copy(`type` = __v)
  def withSource(__v: Option[String]): InterGoalStats = copy(source = __v)
  /**
   * The time is kept as ISO local date-time text, and the codec reads dateTime back as a plain
   * string without parsing or validating it.
   */
  def withDateTime(__v: LocalDateTime): InterGoalStats = copy(dateTime = __v.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
  def withDataPoints(__v: Set[((String, String), Map[String, Stats])]): InterGoalStats = copy(dataPoints = __v)

  /**
   * Drops every entry whose key pair equals the new one, then adds the new one. Existing
   * (("a","b"), m1) updated with (("a","b"), m2) leaves only m2 under that key.
   */
  def updateDataPoints(__v: ((String, String), Map[String, Stats])): InterGoalStats =
    copy(dataPoints = this.dataPoints.filterNot(_._1 == __v._1) + __v)
}

object InterGoalStats extends Companion[InterGoalStats] {
  /**
   * Encoded in JSON as a three-element array [double, double, long].
   */
  type Stats = (Double, Double, Long)

  implicit val codec: Codec[InterGoalStats] = new Codec[InterGoalStats] {
    private val jsonIterCodec = new JsonValueCodec[InterGoalStats] {
      // readFromArray passes nullValue to decodeValue as the default, so a top-level JSON null
      // deserializes to a Success holding null.
      override def nullValue: InterGoalStats = null

      private val emptyDataPoints = Set.empty[((String, String), Map[String, Stats])]

      private val emptyStatsMap = Map.empty[String, Stats]

      // Accepts exactly a two-element string array. A literal null instead of the array returns
      // default, and a wrong element count fails on the comma or closing-bracket check.
      def decodeKey(in: JsonReader, default: (String, String)): (String, String) = {
        if (in.isNextToken('[')) {
          val key_1 = in.readString(null)
          if (!in.isNextToken(',')) in.commaError()
          val key_2 = in.readString(null)
          if (!in.isNextToken(']')) in.arrayEndError()
          (key_1, key_2)
        } else in.readNullOrTokenError(default, '[')
      }

      // Requires exactly three numbers in the order double, double, long. A fourth element fails
      // the closing-bracket check.
      def decodeStatsTuple(in: JsonReader, default: Stats): Stats = {
        if (in.isNextToken('[')) {
          val key_1 = in.readDouble()
          if (!in.isNextToken(',')) in.commaError()
          val value_1 = in.readDouble()
          if (!in.isNextToken(',')) in.commaError()
          val value_2 = in.readLong()
          if (!in.isNextToken(']')) in.arrayEndError()
          (key_1, value_1, value_2)
        } else in.readNullOrTokenError(default, '[')
      }

      // An empty object returns default rather than a fresh map. Repeated keys keep the last
      // value, because the Map builder replaces earlier bindings.
      def decodeStatsMap(in: JsonReader, default: Map[String, Stats]): Map[String, Stats] = {
        if (in.isNextToken('{')) {
          if (!in.isNextToken('}')) {
            // Puts back the token just peeked, so readKeyAsString starts at the key's opening
            // quote.
            in.rollbackToken()
            val x = Map.newBuilder[String, Stats]
            var i = 0
            do {
              x += {
                val key = in.readKeyAsString()
                val x = decodeStatsTuple(in, null)
                key -> x
              }
              i += 1
              // The check runs after the insert, so the 100001st entry raises the error. This
              // bounds memory on oversized input.
              if (i > 100000) in.decodeError("too many map inserts")
            } while (in.isNextToken(','))
            // The loop stops on the first token that is not a comma, and this confirms that token
            // closed the object.
            if (in.isCurrentToken('}')) x.result()
            else in.objectEndOrCommaError()
          } else default
        } else in.readNullOrTokenError(default, '{')
      }

      // Each data point is the array [key, statsMap]. A null stats map falls back to the shared
      // empty map.
      private def decodeDataPoint(in: JsonReader, default: ((String, String), Map[String, Stats])):
      ((String, String), Map[String, Stats]) = {
        if (in.isNextToken('[')) {
          val key_1 = decodeKey(in, null)
          if (!in.isNextToken(',')) in.commaError()
          val value_1 = decodeStatsMap(in, emptyStatsMap)
          if (!in.isNextToken(']')) in.arrayEndError()
          (key_1, value_1)
        } else in.readNullOrTokenError(default, '[')
      }

      // The Set builder merges only fully equal tuples, so duplicate keys with differing maps all
      // survive decoding. An empty array returns default.
      def decodeDataPoints(in: JsonReader, default: Set[((String, String), Map[String, Stats])]):
      Set[((String, String), Map[String, Stats])] = {
        if (in.isNextToken('[')) {
          if (!in.isNextToken(']')) {
            in.rollbackToken()
            val x = Set.newBuilder[((String, String), Map[String, Stats])]
            var i = 0
            do {
              x += decodeDataPoint(in, null)
              i += 1
              if (i > 100000) in.decodeError("too many set inserts")
            } while (in.isNextToken(','))
            if (in.isCurrentToken(']')) x.result()
            else in.arrayEndOrCommaError()
          } else default
        } else in.readNullOrTokenError(default, '[')
      }

      // Bit 1 of p1 stays set until "millis" is read. A second "millis" raises a duplicate-key
      // error, and other keys are skipped.
      def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
        if (in.isNextToken('{')) {
          var millis = 0L
          var p1 = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "millis")) {
                if ((p1 & 1) != 0) {
                  millis = in.readLong()
                  p1 ^= 1
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // If millis never appeared, p1 & 1 is 1 and its trailing-zero count is 0, so the error
          // names timestampFields(0), "millis".
          if ((p1 & 1) != 0) in.requiredFieldError(timestampFields(Integer.numberOfTrailingZeros(p1 & 1)))
          new Timestamp(millis)
        } else in.readNullOrTokenError(default, '{')
      }

      // Fields may arrive in any order, and unknown keys are skipped. source and dataPoints are
      // optional and default to None and the empty set.
      def decodeValue(in: JsonReader, default: InterGoalStats): InterGoalStats = {
        if (in.isNextToken('{')) {
          var _type: String = null
          var _namekey: String = null
          var _source: Option[String] = None
          var _dateTime: String = null
          var _upd: Timestamp = null
          var _dataPoints: Set[((String, String), Map[String, Stats])] = emptyDataPoints
          // 63 sets six bits, one per field in the order of the fields array, and XOR clears each
          // bit once its key is read. The required mask 27 is 1+2+8+16. If only upd is missing, p1
          // & 27 is 16, which has four trailing zeros and selects fields(4), "upd".
          var p1 = 63
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "type")) {
                if ((p1 & 1) != 0) {
                  _type = in.readString(_type)
                  p1 ^= 1
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "namekey")) {
                if ((p1 & 2) != 0) {
                  _namekey = in.readString(_namekey)
                  p1 ^= 2
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "source")) {
                if ((p1 & 4) != 0) {
                  _source = {
                    // A literal null yields the current _source, which on the only accepted read
                    // is None. Anything else is rolled back and read as a string.
                    if (in.isNextToken('n')) in.readNullOrError(_source, "expected value or null")
                    else {
                      in.rollbackToken()
                      Some(in.readString(null))
                    }
                  }
                  p1 ^= 4
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "dateTime")) {
                if ((p1 & 8) != 0) {
                  _dateTime = in.readString(_dateTime)
                  p1 ^= 8
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "upd")) {
                if ((p1 & 16) != 0) {
                  _upd = decodeTimestamp(in, _upd)
                  p1 ^= 16
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "dataPoints")) {
                if ((p1 & 32) != 0) {
                  _dataPoints = decodeDataPoints(in, _dataPoints)
                  p1 ^= 32
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // required fields: type, namekey, dateTime, upd
          if ((p1 & 27) != 0) in.requiredFieldError(fields(Integer.numberOfTrailingZeros(p1 & 27)))
          new InterGoalStats(_type, _namekey, _source, _dateTime, _upd, _dataPoints)
        } else in.readNullOrTokenError(default, '{')
      }

      // Writes the {"millis": n} shape that decodeTimestamp expects.
      def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }

      def encodeKey(x: (String, String), out: JsonWriter): Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        out.writeVal(x._2)
        out.writeArrayEnd()
      }

      def encodeStatsTuple(x: Stats, out: JsonWriter): Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        out.writeVal(x._2)
        out.writeVal(x._3)
        out.writeArrayEnd()
      }

      def encodeStatsMap(x: Map[String, Stats], out: JsonWriter): Unit = {
        out.writeObjectStart()
        x.foreach { kv =>
          out.writeKey(kv._1)
          encodeStatsTuple(kv._2, out)
        }
        out.writeObjectEnd()
      }

      private def encodeDataPoint(x: ((String, String), Map[String, Stats]), out: JsonWriter): Unit = {
        out.writeArrayStart()
        encodeKey(x._1, out)
        encodeStatsMap(x._2, out)
        out.writeArrayEnd()
      }

      def encodeDataPoints(x: Set[((String, String), Map[String, Stats])], out: JsonWriter): Unit = {
        out.writeArrayStart()
        x.foreach(encodeDataPoint(_, out))
        out.writeArrayEnd()
      }

      // source is written only when present and dataPoints only when non-empty. Decoding restores
      // their absence as None and the empty set, so both round-trip unchanged.
      def encodeValue(x: InterGoalStats, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        val v_source = x.source
        // Reference inequality works here because None is a singleton object.
        if (v_source ne None) {
          out.writeNonEscapedAsciiKey("source")
          out.writeVal(v_source.get)
        }
        out.writeNonEscapedAsciiKey("dateTime")
        out.writeVal(x.dateTime)
        out.writeNonEscapedAsciiKey("upd")
        encodeTimestamp(x.upd, out)
        val v_dataPoints = x.dataPoints
        if (v_dataPoints.nonEmpty) {
          out.writeNonEscapedAsciiKey("dataPoints")
          encodeDataPoints(v_dataPoints, out)
        }
        out.writeObjectEnd()
      }

      // The order must match the bit positions used in decodeValue, since the required-field error
      // indexes this array by trailing-zero count.
      private[this] val fields: Array[String] = Array("type", "namekey", "source", "dateTime", "upd", "dataPoints")

      private[this] val timestampFields: Array[String] = Array("millis")
    }

    // Exceptions thrown while writing are captured as a Failure rather than propagated.
    override def serialize(input: InterGoalStats): Try[Array[Byte]] = {
      Try(writeToArray(input)(jsonIterCodec))
    }

    override def deserialize(input: Array[Byte]): Try[InterGoalStats] = {
      Try(readFromArray(input)(jsonIterCodec))
    }
  }

  /**
   * dateTime is the epoch-start instant at zero offset, formatted as ISO local date-time text, and
   * upd uses Timestamp's default.
   */
  override def defaultInstance: InterGoalStats =
    InterGoalStats(InterGoalStatsDef.`type`,
      "",
      Option.empty,
      LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
      Timestamp.defaultInstance,
      Set.empty)
}

trait InterGoalStatsEntity extends Defined[InterGoalStats] {
  override val definition: EntityDefinition[InterGoalStats] = InterGoalStatsDef
}

/**
 * readAll narrows the read to documents whose type equals InterGoalStatsDef.`type`.
 */
class InterGoalStatsCRUD extends CRUD[InterGoalStats] {
  override protected val entityDefinition: EntityDefinition[InterGoalStats] = InterGoalStatsDef
  override def readAll()(implicit ec: ExecutionContext): Future[List[InterGoalStats]] = readAllWithType(InterGoalStatsDef.`type`)
}

object InterGoalStatsDef extends EntityDefinition[InterGoalStats] {

  val defInterval: ChronoUnit = ChronoUnit.DAYS

  /**
   * Overrides the inherited hollow instance's dateTime with the current local time truncated to
   * days. A call at 14:35:12 stores that day at 00:00.
   */
  override def newHollowInstance(namekey: String = ""): InterGoalStats = {
    super.newHollowInstance(namekey)
      .withDateTime(LocalDateTime.now().truncatedTo(defInterval))
  }

  override def tag: ClassTag[InterGoalStats] = scala.reflect.classTag[InterGoalStats]

  /**
   * Lazy, so the runtime-reflection TypeTag is built only on first access.
   */
  lazy val tt: scala.reflect.runtime.universe.TypeTag[InterGoalStats] = scala.reflect.runtime.universe.typeTag[InterGoalStats]

  val `type`: String = "InterGoalStats"
  override def category: Category = Category(`type`)
  override def companion: Companion[InterGoalStats] = InterGoalStats

  /**
   * One CRUD instance is created when this object initializes and is shared by all callers.
   */
  val crud: InterGoalStatsCRUD = new InterGoalStatsCRUD()
}
