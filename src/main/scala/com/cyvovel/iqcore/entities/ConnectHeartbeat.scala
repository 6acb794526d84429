/*
 * Holds a connection heartbeat record (name key, update timestamp, IP address, last-connect time)
 * together with a hand-written jsoniter-scala JSON codec that is exposed to the Couchbase client
 * as a `Codec`. `ConnectHeartbeatDef` ties the record to its type string, class tag, category,
 * companion and CRUD. Bytes go through `readFromArray` into `decodeValue`, which needs each of the
 * five keys exactly once and skips unknown keys. `encodeValue` writes all five keys in a fixed
 * order. The CRUD's `readAll` filters stored records by the type string from the definition.
 */
package com.cyvovel.iqcore.entities

import java.time.{LocalDateTime, ZoneOffset}
import java.time.format.DateTimeFormatter
import com.github.plokhotnyuk.jsoniter_scala.core.{JsonValueCodec, readFromArray, writeToArray}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities

import scala.util.Try
import scala.reflect.ClassTag

/**
 * Each record carries its own `type` value. `defaultInstance` fills it from
 * `ConnectHeartbeatDef.type`.
 */
case class ConnectHeartbeat(  `type`: String
                              ,namekey: String
                              ,upd: Timestamp
                              ,ipAddress: String
                              ,lastConnectDateTime: String
                           )  extends ConnectHeartbeatEntity
                                with BaseEntity[ConnectHeartbeat]
                                with Serializable
                                with Product {

   /**
    * Every with-method returns a new record built by `copy` and leaves the receiver unchanged, so
    * callers must keep the returned value.
    */
   def withType(__v: String):ConnectHeartbeat = copy(`type` = __v)


   override def withNamekey(__v: String):ConnectHeartbeat = copy(namekey = __v)


   override def withUpd(__v: Timestamp):ConnectHeartbeat = copy(upd = __v)


   def withIpAddress(__v: String):ConnectHeartbeat = copy(ipAddress = __v)


   def withLastConnectDateTime(__v: String):ConnectHeartbeat = copy(lastConnectDateTime = __v)

}

object ConnectHeartbeat extends Companion[ConnectHeartbeat] {

  /**
   * `lastConnectDateTime` defaults to epoch second 0 at offset zero, formatted as ISO local
   * date-time. That gives "1970-01-01T00:00:00".
   */
  override def defaultInstance: ConnectHeartbeat = ConnectHeartbeat(
    `type` = ConnectHeartbeatDef.`type`,
    namekey = "",
    upd = Timestamp.defaultInstance,
    ipAddress = "localhost",
    lastConnectDateTime = LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0,0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
  )

  /**
   * Adapts the jsoniter codec to the Couchbase `Codec` interface, which works on byte arrays
   * wrapped in `Try`.
   */
  implicit val codec: Codec[ConnectHeartbeat] = new Codec[ConnectHeartbeat] {
    private val jsonIterCodec: JsonValueCodec[ConnectHeartbeat] = new JsonValueCodec[ConnectHeartbeat] {
      import com.github.plokhotnyuk.jsoniter_scala.core.{JsonReader, JsonWriter}

      def nullValue: ConnectHeartbeat = null

      def decodeValue(in: JsonReader, default: ConnectHeartbeat): ConnectHeartbeat =
        // Any token other than '{' goes to `readNullOrTokenError`. A JSON null returns `default`,
        // and anything else raises a parse error.
        if (in.isNextToken('{')) {
          var _type: String = null
          var _namekey: String = null
          var _upd: Timestamp = null
          var _ipAddress: String = null
          var _lastConnectDateTime: String = null
          // one bit per required field that has not been read yet
          var p0: Int = 31
          // Bit 0 tracks `type`, bit 1 `namekey`, bit 2 `upd`, bit 3 `ipAddress` and bit 4
          // `lastConnectDateTime`. These are the same indices that `fieldName` maps back to key
          // names.
          if (!in.isNextToken('}')) {
            // `isNextToken` consumed the first key's opening quote, so it is pushed back before
            // `readKeyAsCharBuf` reads that key.
            in.rollbackToken()
            var l: Int = -1
            // `l` starts at -1, so the first key is read without a preceding comma. After that the
            // loop continues only while a comma follows.
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "type")) {
                // XOR clears the field's bit to mark it as seen. A repeated key finds the bit
                // already clear and raises `duplicatedKeyError`.
                if ((p0 & 1) != 0) {
                  p0 = p0 ^ 1
                  _type = in.readString(_type)
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "namekey")) {
                if ((p0 & 2) != 0) {
                  p0 = p0 ^ 2
                  _namekey = in.readString(_namekey)
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "upd")) {
                if ((p0 & 4) != 0) {
                  p0 = p0 ^ 4
                  _upd = decodeTimestamp(in, _upd)
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "ipAddress")) {
                if ((p0 & 8) != 0) {
                  p0 = p0 ^ 8
                  _ipAddress = in.readString(_ipAddress)
                } else in.duplicatedKeyError(l)
              } else if (in.isCharBufEqualsTo(l, "lastConnectDateTime")) {
                if ((p0 & 16) != 0) {
                  p0 = p0 ^ 16
                  _lastConnectDateTime = in.readString(_lastConnectDateTime)
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            // After the last field, the current token must close the object. Anything else, such
            // as a missing comma, is rejected.
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // The error names the lowest missing field. For example, if only `upd` is absent, `p0`
          // is 4, it has 2 trailing zeros, and `fieldName(2)` gives "upd".
          if ((p0 & 31) != 0) in.requiredFieldError(fieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 31)))
          new ConnectHeartbeat(_type, _namekey, _upd, _ipAddress, _lastConnectDateTime)
        } else in.readNullOrTokenError(default, '{')

      // Keys are written as non-escaped ASCII in declaration order. `upd` is nested as an object
      // holding `millis`.
      def encodeValue(x: ConnectHeartbeat, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        out.writeNonEscapedAsciiKey("upd")
        encodeTimestamp(x.upd, out)
        out.writeNonEscapedAsciiKey("ipAddress")
        out.writeVal(x.ipAddress)
        out.writeNonEscapedAsciiKey("lastConnectDateTime")
        out.writeVal(x.lastConnectDateTime)
        out.writeObjectEnd()
      }

      // Follows the same bitmask pattern as `decodeValue`, with one required `millis` key read as
      // a Long. Other keys inside the timestamp object are skipped.
      private[this] def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
        if (in.isNextToken('{')) {
          var _millis: Long = 0L
          var p0: Int = 1
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l: Int = -1
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              if (in.isCharBufEqualsTo(l, "millis")) {
                if ((p0 & 1) != 0) {
                  p0 = p0 ^ 1
                  _millis = in.readLong()
                } else in.duplicatedKeyError(l)
              } else in.skip()
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          if ((p0 & 1) != 0) in.requiredFieldError(timestampFieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 1)))
          new Timestamp(_millis)
        } else in.readNullOrTokenError(default, '{')
      }

      private[this] def encodeTimestamp(x: Timestamp, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("millis")
        out.writeVal(x.millis)
        out.writeObjectEnd()
      }

      // The index is the bit position reported by `numberOfTrailingZeros`. Adding a field means
      // extending both the bitmask and this match.
      private[this] def fieldName(i: Int): String = (i: @annotation.switch) match {
        case 0 => "type"
        case 1 => "namekey"
        case 2 => "upd"
        case 3 => "ipAddress"
        case 4 => "lastConnectDateTime"
      }

      private[this] def timestampFieldName(i: Int): String = (i: @annotation.switch) match {
        case 0 => "millis"
      }
    }

    // Any exception thrown by `writeToArray` or `readFromArray`, including missing or duplicate
    // key errors, comes back as a `Failure`.
    override def serialize(input: entities.ConnectHeartbeat): Try[Array[Byte]] = Try(writeToArray(input)(jsonIterCodec))
    override def deserialize(input: Array[Byte]): Try[entities.ConnectHeartbeat] = Try(readFromArray(input)(jsonIterCodec))
  }
}
class ConnectHeartbeatEntity extends Defined[ConnectHeartbeat] {
  override val definition: EntityDefinition[ConnectHeartbeat]= ConnectHeartbeatDef
}

/**
 * Loads records through the generic CRUD. `readAll` narrows the query to documents whose type is
 * "ConnectHeartbeat".
 */
class ConnectHeartbeatCRUD extends CRUD[ConnectHeartbeat] {
  override val entityDefinition: EntityDefinition[ConnectHeartbeat] = ConnectHeartbeatDef

  import scala.concurrent.{ExecutionContext, Future}
  override def readAll()(implicit ec:ExecutionContext):Future[List[ConnectHeartbeat]] = readAllWithType(ConnectHeartbeatDef.`type`)
}

object ConnectHeartbeatDef extends EntityDefinition[ConnectHeartbeat] {
  override def tag: ClassTag[ConnectHeartbeat] = implicitly[ClassTag[ConnectHeartbeat]]

  /**
   * This one string serves as the stored type value, the category name and the `readAll` filter.
   */
  lazy val `type`: String = "ConnectHeartbeat"

  lazy val tt: scala.reflect.runtime.universe.TypeTag[entities.ConnectHeartbeat] = scala.reflect.runtime.universe.typeTag[ConnectHeartbeat]

  override def category: com.cyvovel.utils.Category = new com.cyvovel.utils.Category(`type`)

  override def companion: Companion[entities.ConnectHeartbeat] = entities.ConnectHeartbeat

  /**
   * Builds a fresh CRUD object on every call.
   */
  def crud: ConnectHeartbeatCRUD = new ConnectHeartbeatCRUD
}
