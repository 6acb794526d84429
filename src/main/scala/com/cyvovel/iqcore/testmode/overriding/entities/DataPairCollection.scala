/*
 * Defines an immutable test entity made of a type tag, a namekey and an ordered list of data
 * points, and a hand-written jsoniter-scala codec that turns it into JSON bytes for the Couchbase
 * `Codec`. Each data point pairs a Long with a string and a `DataPair` of string name and value.
 * Encoding walks from the collection to the data-point list, then each point array, then each pair
 * object; decoding mirrors that path with one private reader per level. Each reader consumes only
 * its own tokens, so the caller checks the comma or bracket that follows. The companion supplies
 * the type name, an empty default instance and a shared CRUD object.
 */
package com.cyvovel.iqcore.testmode.overriding.entities

import scala.collection.mutable
import scala.util.Try
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.testmode.overriding.TestCRUD
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.couchbase.client.scala.implicits.Codec

/**
 * In JSON a data point is a nested array, for example `[5,["k",{"name":"n","value":"v"}]]` for
 * `(5L, ("k", DataPair("n", "v")))`.
 */
case class DataPairCollection(
                                     `type`: String,
                                     namekey: String,
                                     dataPoints: List[(Long, (String, DataPair[DataPairCollection.DataValueType]))]
                                   ) extends TestCollectionTmpl[(String, DataPair[DataPairCollection.DataValueType])] {

  override def withNamekey(__v: String): DataPairCollection = copy(namekey = __v)

  override def withDataPoints(__v: List[(Long, (String, DataPair[DataPairCollection.DataValueType]))]): DataPairCollection = copy(dataPoints = __v)

  /**
   * Appends at the end, so insertion order is kept; the receiver is left unchanged and a new copy
   * is returned.
   */
  def addDataPoints(__v: (Long, (String, DataPair[DataPairCollection.DataValueType]))): DataPairCollection =
    copy(dataPoints = dataPoints :+ __v)
}

class DataPairCollectionCRUD extends TestCRUD[DataPairCollection]

object DataPairCollection extends TestEntityCompanion {
  override val `type`: String = "DataPairCollection"
  type DataValueType = String
  /**
   * Because empty `dataPoints` are omitted on encode, this instance serializes to just its `type`
   * and an empty `namekey`.
   */
  override def defaultInstance: DataPairCollection = DataPairCollection(`type`, "", Nil)

  implicit val codec: Codec[DataPairCollection] = new Codec[DataPairCollection] {
    implicit private val jsonIterCodec: JsonValueCodec[DataPairCollection] = new JsonValueCodec[DataPairCollection] {
      // `readFromArray` passes this as the top-level default, so a bare JSON `null` decodes to
      // `null`.
      override def nullValue: DataPairCollection = null

      override def decodeValue(in: JsonReader, default: DataPairCollection): DataPairCollection =
        decodeCollection(in, default)

      override def encodeValue(x: DataPairCollection, out: JsonWriter): Unit =
        encodeCollection(x, out)

      // Rejects duplicate keys, skips unknown keys and fails if either `name` or `value` is
      // missing.
      private final def decodeDataPair(in: JsonReader, default: DataPair[DataValueType]): DataPair[DataValueType] =
        if (in.isNextToken('{')) {
          var name: String = null
          var value: String = null
          // bits of the required fields not read yet
          var c = 3
          // `isNextToken` consumed the first key's opening quote, so it is pushed back before
          // `readKeyAsCharBuf` reads it.
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var i = -1
            while ({
              // The first pass enters with `i` at -1 and needs no comma; every later key must
              // follow a comma.
              i < 0 || in.isNextToken(',')
            }) {
              i = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(i, "name")) {
                if ((c & 0x1) != 0) c ^= 0x1
                else in.duplicatedKeyError(i)
                name = in.readString(name)
              } else if (in.isCharBufEqualsTo(i, "value")) {
                if ((c & 0x2) != 0) c ^= 0x2
                else in.duplicatedKeyError(i)
                value = in.readString(value)
              } else in.skip()
            }
            // The last token read by the loop condition must close the object, otherwise the input
            // is malformed.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // Example: if only `name` was read, `c` is 2, which has one trailing zero, so "value" is
          // reported.
          if ((c & 0x3) != 0) in.requiredFieldError(pairFieldName(Integer.numberOfTrailingZeros(c & 0x3)))
          DataPair(name, value)
        } else in.readNullOrTokenError(default, '{')

      private final def decodeValueTuple(in: JsonReader, default: (String, DataPair[DataValueType])):
        (String, DataPair[DataValueType]) =
        // A tuple is read as a two-element array, string first; a third element fails at the `]`
        // check.
        if (in.isNextToken('[')) {
          var _1: String = null
          var _2: DataPair[DataValueType] = null
          _1 = in.readString(_1)
          if (!in.isNextToken(',')) in.commaError()
          _2 = decodeDataPair(in, _2)
          if (!in.isNextToken(']')) in.arrayEndError()
          (_1, _2)
        } else in.readNullOrTokenError(default, '[')

      private final def decodeDataPoint(in: JsonReader, default: (Long, (String, DataPair[DataValueType]))):
        (Long, (String, DataPair[DataValueType])) =
        if (in.isNextToken('[')) {
          var _1 = 0L
          var _2: (String, DataPair[DataValueType]) = null
          _1 = in.readLong()
          if (!in.isNextToken(',')) in.commaError()
          _2 = decodeValueTuple(in, _2)
          if (!in.isNextToken(']')) in.arrayEndError()
          (_1, _2)
        } else in.readNullOrTokenError(default, '[')

      private final def decodeDataPoints(in: JsonReader, default: List[(Long, (String, DataPair[DataValueType]))]):
        List[(Long, (String, DataPair[DataValueType]))] =
        if (in.isNextToken('[')) {
          // An empty array returns the default, which is `Nil` when called from
          // `decodeCollection`.
          if (in.isNextToken(']')) default
          else {
            in.rollbackToken()
            val x = new mutable.ListBuffer[(Long, (String, DataPair[DataValueType]))]
            while ({
              // The default is `null`, so a JSON `null` element becomes a `null` entry in the
              // list.
              x += decodeDataPoint(in, null)
              in.isNextToken(',')
            }) ()
            if (in.isCurrentToken(']')) x.toList
            else in.arrayEndOrCommaError()
          }
        } else in.readNullOrTokenError(default, '[')

      private final def decodeCollection(in: JsonReader, default: DataPairCollection): DataPairCollection =
        if (in.isNextToken('{')) {
          var _type: String = null
          var namekey: String = null
          var dataPoints: List[(Long, (String, DataPair[DataValueType]))] = Nil
          // bits of the fields not read yet; only type and namekey are required
          var c = 7
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var i = -1
            while ({
              i < 0 || in.isNextToken(',')
            }) {
              i = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(i, "type")) {
                if ((c & 0x1) != 0) c ^= 0x1
                else in.duplicatedKeyError(i)
                _type = in.readString(_type)
              } else if (in.isCharBufEqualsTo(i, "namekey")) {
                if ((c & 0x2) != 0) c ^= 0x2
                else in.duplicatedKeyError(i)
                namekey = in.readString(namekey)
              } else if (in.isCharBufEqualsTo(i, "dataPoints")) {
                if ((c & 0x4) != 0) c ^= 0x4
                else in.duplicatedKeyError(i)
                dataPoints = decodeDataPoints(in, dataPoints)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // The mask 0x3 ignores the `dataPoints` bit. Example: if `namekey` is absent, `c` is 6,
          // `c & 3` is 2, which has one trailing zero, so "namekey" is reported.
          if ((c & 0x3) != 0) in.requiredFieldError(collectionFieldName(Integer.numberOfTrailingZeros(c & 0x3)))
          // The decoded `type` string is kept as read and is not compared with the companion's
          // `type`.
          new DataPairCollection(_type, namekey, dataPoints)
        } else in.readNullOrTokenError(default, '{')

      private final def encodeDataPair(x: DataPair[DataValueType], out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("name")
        out.writeVal(x.name)
        out.writeNonEscapedAsciiKey("value")
        out.writeVal(x.value)
        out.writeObjectEnd()
      }

      private final def encodeValueTuple(x: (String, DataPair[DataValueType]), out: JsonWriter): Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        encodeDataPair(x._2, out)
        out.writeArrayEnd()
      }

      private final def encodeDataPoint(x: (Long, (String, DataPair[DataValueType])), out: JsonWriter): Unit = {
        out.writeArrayStart()
        out.writeVal(x._1)
        encodeValueTuple(x._2, out)
        out.writeArrayEnd()
      }

      private final def encodeDataPoints(x: List[(Long, (String, DataPair[DataValueType]))], out: JsonWriter): Unit = {
        out.writeArrayStart()
        x.foreach(x => encodeDataPoint(x, out))
        out.writeArrayEnd()
      }

      private final def encodeCollection(x: DataPairCollection, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        val dataPoints = x.dataPoints
        // Omitting an empty list still round-trips, because a missing key decodes back to `Nil`.
        if (!dataPoints.isEmpty) {
          out.writeNonEscapedAsciiKey("dataPoints")
          encodeDataPoints(dataPoints, out)
        }
        out.writeObjectEnd()
      }

      // Indexes match the bit positions in `c`, so a trailing-zero count maps straight to a key
      // name.
      private[this] final def collectionFieldName(i: Int): String = i match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "dataPoints"
      }

      private[this] final def pairFieldName(i: Int): String = i match {
        case 0 => "name"
        case 1 => "value"
      }
    }

    // Wrapping in `Try` turns jsoniter's thrown encode and parse errors into `Failure` values.
    override def serialize(input: DataPairCollection): Try[Array[Byte]] = Try(writeToArray(input)(jsonIterCodec))
    override def deserialize(input: Array[Byte]): Try[DataPairCollection] = Try(readFromArray(input)(jsonIterCodec))
  }

  /**
   * A single CRUD instance is created with the companion and shared by every caller.
   */
  val crud: DataPairCollectionCRUD = new DataPairCollectionCRUD
}
