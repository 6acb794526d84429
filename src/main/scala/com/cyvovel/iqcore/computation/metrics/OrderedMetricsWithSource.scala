/*
 * Defines a stored entity that holds an ordered list of metric maps, each metric a (Double, Long)
 * pair, plus an optional map of current values, with an optional source and a date-time kept as
 * text. The companion supplies a default instance and a hand-written jsoniter-scala codec, and the
 * Couchbase Codec's serialize and deserialize wrap that codec in Try.
 * OrderedMetricsWithSourceEntity ties every instance to OrderedMetricsWithSourceDef, which builds
 * hollow instances stamped with the current day and owns one CRUD object. The CRUD runs an N1QL
 * query filtered by type and, optionally, subType, converts each row to the case class, and can
 * then filter the rows in memory.
 */
package com.cyvovel.iqcore.computation.metrics

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.LocalDateTime
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.BaseEntity
import com.cyvovel.iqcore.entities.Companion
import com.cyvovel.iqcore.entities.EntityDefinition
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category
import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.Failure
import scala.util.Success
import scala.util.Try
import com.github.plokhotnyuk.jsoniter_scala.core._

// $COVERAGE-OFF$
case class OrderedMetricsWithSource(
    `type`: String
  , subType: String
  , namekey: String
  , source: Option[String]
  , dateTime: Option[String]
  , upd: Timestamp
  , currentMetrics: scala.Option[Map[String, scala.Double]]
  , metrics: OrderedMetricsWithSource.MetricsList
  ) extends OrderedMetricsWithSourceEntity with BaseEntity[OrderedMetricsWithSource] {
  
  /**
   * Like every with-method here, this returns a copy made by the case class copy and leaves the
   * receiver unchanged.
   */
  override def withNamekey(__v : String): OrderedMetricsWithSource = copy(namekey = __v)

  override def withUpd(__v: Timestamp): OrderedMetricsWithSource = copy(upd = __v)

  def withType(__v: String): OrderedMetricsWithSource = copy(`type` = __v)
  def withSubType(__v: String): OrderedMetricsWithSource = copy(subType = __v)
  def withSource(__v: Option[String]): OrderedMetricsWithSource = copy(source = __v)
  /**
   * None clears the field. Some is formatted with ISO_LOCAL_DATE_TIME, so the entity stores local
   * date-time text with no zone or offset.
   */
  def withDateTime(__v: Option[LocalDateTime]): OrderedMetricsWithSource = copy(dateTime = __v.map(_.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)))
  def withMetrics(__v: OrderedMetricsWithSource.MetricsList): OrderedMetricsWithSource = copy(metrics = __v)
  def withCurrentMetrics(__v: scala.Option[Map[String, scala.Double]]): OrderedMetricsWithSource = copy(currentMetrics = __v)
  
}

object OrderedMetricsWithSource extends com.cyvovel.iqcore.entities.Companion[OrderedMetricsWithSource] {
  import scala.collection.immutable
  
  /**
   * One metric map. Each name maps to a (Double, Long) pair, which the codec writes as a
   * two-element JSON array such as [1.5,3].
   */
  type Metrics = Map[String, (Double, Long)]
  type MetricsMap = Map[String, Double]
  type MetricsList = List[Metrics]
  val timestamp = "timestamp"
  
  /**
   * Only type is non-empty. Encoding this instance writes type, subType, namekey and upd, and
   * leaves out source, dateTime, currentMetrics and the empty metrics list.
   */
  override def defaultInstance: OrderedMetricsWithSource = OrderedMetricsWithSource(
    `type`  = OrderedMetricsWithSourceDef.`type`
  , subType = ""
  , namekey = ""
  , source  = None
  , dateTime = None
  , upd = Timestamp.defaultInstance
  , currentMetrics = None
  , metrics = immutable.Nil
  )
  
  /** json codec used for serialization */
  implicit val codec: Codec[OrderedMetricsWithSource] = new Codec[OrderedMetricsWithSource] {
    
    // The encoder always writes keys in one fixed order. The decoder accepts them in any order,
    // skips unknown keys and rejects a repeated known key.
    private val jsonIterCodec = new JsonValueCodec[OrderedMetricsWithSource] {
      
      def nullValue: OrderedMetricsWithSource = null
      
      def encodeValue(x: OrderedMetricsWithSource, out: JsonWriter): Unit = encodeOrderedMetricsWithSource(x, out)
      
      // Delegates to the hand-written decoder below. A top-level JSON null yields the default
      // passed in instead of an object.
      def decodeValue(in: JsonReader, default: OrderedMetricsWithSource): OrderedMetricsWithSource = decodeOrderedMetricsWithSource(in, default)
      
      // Optional fields start as None or Nil and keep those values when their keys are absent.
      // Required fields start as null and are checked after the loop.
      private def decodeOrderedMetricsWithSource(in: JsonReader, default: OrderedMetricsWithSource): OrderedMetricsWithSource = {
        if (in.isNextToken('{')) {
          var `_type`: String = null
          var `_subType`: String = null
          var `_namekey`: String = null
          var `_source`: Option[String] = None
          var `_dateTime`: Option[String] = None
          var `_upd`: Timestamp = null
          var `_currentMetrics`: Option[Map[String, scala.Double]] = None
          var `_metrics`: List[Map[String, (Double, Long)]] = Nil
          // Each of the eight low bits marks a field not yet read, in the order fieldName lists them. A
          // field's bit is cleared when it is first read, and a cleared bit turns a repeated key
          // into duplicatedKeyError.
          var p0: Int = 255
          if (!in.isNextToken('}')) {
            in.rollbackToken()
            var l = -1
            // l starts at -1 so the first key is read without a leading comma. Every later key
            // must follow a comma, and the loop ends at the first token that is not one.
            while (l < 0 || in.isNextToken(',')) {
              l = in.readKeyAsCharBuf()
              // Keys are tested one after another in fieldName order. A key that matches none of
              // them reaches the in.skip() at the end of the chain.
              if (in.isCharBufEqualsTo(l, "type")) {
                if ((p0 & 1) != 0) {
                  p0 ^= 1
                  `_type` = in.readString(if ((p0 & 1) == 0) `_type` else null)
                } else in.duplicatedKeyError(l)
              }
              else {
                if (in.isCharBufEqualsTo(l, "subType")) {
                  if ((p0 & 2) != 0) {
                    p0 ^= 2
                    `_subType` = in.readString(if ((p0 & 2) == 0) `_subType` else null)
                  } else in.duplicatedKeyError(l)
                }
                else {
                  if (in.isCharBufEqualsTo(l, "namekey")) {
                    if ((p0 & 4) != 0) {
                      p0 ^= 4
                      `_namekey` = in.readString(if ((p0 & 4) == 0) `_namekey` else null)
                    } else in.duplicatedKeyError(l)
                  }
                  else {
                    if (in.isCharBufEqualsTo(l, "source")) {
                      if ((p0 & 8) != 0) {
                        p0 ^= 8
                        `_source` = if (in.isNextToken('n')) in.readNullOrError(`_source`, "expected value or null") else {
                          in.rollbackToken()
                          Some(in.readString(null))
                        }
                      } else in.duplicatedKeyError(l)
                    }
                    else {
                      if (in.isCharBufEqualsTo(l, "dateTime")) {
                        if ((p0 & 16) != 0) {
                          p0 ^= 16
                          `_dateTime` = if (in.isNextToken('n')) in.readNullOrError(`_dateTime`, "expected value or null") else {
                            in.rollbackToken()
                            Some(in.readString(null))
                          }
                        } else in.duplicatedKeyError(l)
                      }
                      else {
                        if (in.isCharBufEqualsTo(l, "upd")) {
                          if ((p0 & 32) != 0) {
                            p0 ^= 32
                            `_upd` = {
                              // Inside upd, only millis is read and any other key is skipped. A
                              // JSON null instead of an object returns the default passed in, the
                              // current _upd.
                              def decodeTimestamp(in: JsonReader, default: Timestamp): Timestamp = {
                                if (in.isNextToken('{')) {
                                  var `_millis`: Long = 0L
                                  var p1 = 1
                                  if (!in.isNextToken('}')) {
                                    in.rollbackToken()
                                    var l = -1
                                    while (l < 0 || in.isNextToken(',')) {
                                      l = in.readKeyAsCharBuf()
                                      if (in.isCharBufEqualsTo(l, "millis")) {
                                        if ((p1 & 1) != 0) {
                                          p1 ^= 1
                                          `_millis` = in.readLong()
                                        } else in.duplicatedKeyError(l)
                                      }
                                      else in.skip()
                                    }
                                    // The loop stops on the first non-comma token, which must
                                    // close the object.
                                    if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
                                  }
                                  // The only bit is 1, so a missing millis always reports timestampFieldName(0),
                                  // "millis". A Timestamp without millis is rejected instead of
                                  // defaulting to zero.
                                  if (p1 != 0) in.requiredFieldError(timestampFieldName(java.lang.Integer.numberOfTrailingZeros(p1 & 1)))
                                  Timestamp(millis = `_millis`)
                                } else in.readNullOrTokenError(default, '{')
                              }
                              
                              decodeTimestamp(in, `_upd`)
                            } 
                          } else in.duplicatedKeyError(l)
                        }
                        else {
                          if (in.isCharBufEqualsTo(l, "currentMetrics")) {
                            if ((p0 & 64) != 0) {
                              p0 ^= 64
                              `_currentMetrics` = if (in.isNextToken('n')) in.readNullOrError(`_currentMetrics`, "expected value or null") else {
                                in.rollbackToken()
                                // A present, non-null value is always wrapped in Some, even when
                                // it is an empty object.
                                Some({
                                  def decodeCurrentMetrics(in: JsonReader, default: Map[String, scala.Double]): Map[String, scala.Double] = {
                                    if (in.isNextToken('{')) {
                                      // An empty object returns the default emptyCurrentMetrics (Map.empty), so {}
                                      // decodes to Some(empty map) and not to None. This matches
                                      // encodeOrderedMetricsWithSource, which writes Some(empty) as {}.
                                      if (in.isNextToken('}')) default
                                      else {
                                        in.rollbackToken()
                                        val x = Map.newBuilder[String, scala.Double]
                                        var i = 0
                                        do {
                                          // If a key repeats inside the map, the builder keeps the
                                          // later value and no duplicate-key error is raised.
                                          x += (in.readKeyAsString() -> in.readDouble())
                                          i += 1
                                          // i counts entries already added. The 100001st entry
                                          // pushes i past the limit and fails the whole decode, so
                                          // at most 100000 entries per map are accepted.
                                          if (i > 100000) in.decodeError("too many map inserts")
                                        } while (in.isNextToken(','))
                                        if (in.isCurrentToken('}')) x.result()
                                        else in.objectEndOrCommaError()
                                      }
                                    } else in.readNullOrTokenError(default, '{')
                                  }
                                  
                                  decodeCurrentMetrics(in, emptyCurrentMetrics)
                                }) 
                              }
                            } else in.duplicatedKeyError(l)
                          }
                          else {
                            if (in.isCharBufEqualsTo(l, "metrics")) {
                              if ((p0 & 128) != 0) {
                                p0 ^= 128
                                `_metrics` = {
                                  // Reached only on the first metrics key, so the default passed
                                  // in is still Nil and a JSON null for the list also gives Nil.
                                  def decodeMetricsList(in: JsonReader, default: List[Map[String, (Double, Long)]]): List[Map[String, (Double, Long)]] = {
                                    if (in.isNextToken('[')) {
                                      // An empty array returns the default, which is still Nil
                                      // here, matching encodeOrderedMetricsWithSource omitting an empty list.
                                      if (in.isNextToken(']')) default
                                      else {
                                        in.rollbackToken()
                                        val x = new scala.collection.mutable.ListBuffer[Map[String, (Double, Long)]]
                                        // This is a do-while: the block decodes one element first,
                                        // then the loop continues only while a comma follows.
                                        while ( {
                                          x += {
                                            def decodeMetrics(in: JsonReader, default: Map[String, (Double, Long)]): Map[String, (Double, Long)] = {
                                              if (in.isNextToken('{')) {
                                                if (in.isNextToken('}')) default
                                                else {
                                                  in.rollbackToken()
                                                  val x = Map.newBuilder[String, (Double, Long)]
                                                  var i = 0
                                                  do {
                                                    x += (in.readKeyAsString() -> {
                                                      // Each value must be exactly a two-element array of
                                                      // a double and a long. For example, [2.0,7] gives
                                                      // (2.0,7L). A missing comma raises commaError, and a
                                                      // third element raises arrayEndError.
                                                      def decodeMetricValue(in: JsonReader, default: (Double, Long)): (Double, Long) = {
                                                        if (in.isNextToken('[')) {
                                                          val _1 = in.readDouble()
                                                          if (!in.isNextToken(',')) in.commaError()
                                                          val _2 = in.readLong()
                                                          if (!in.isNextToken(']')) in.arrayEndError()
                                                          (_1, _2)
                                                        } else in.readNullOrTokenError(default, '[')
                                                      }
                                                      
                                                      decodeMetricValue(in, null)
                                                    })
                                                    i += 1
                                                    // Same 100000-entry cap as currentMetrics, applied
                                                    // to each map in the list on its own.
                                                    if (i > 100000) in.decodeError("too many map inserts")
                                                  } while (in.isNextToken(','))
                                                  if (in.isCurrentToken('}')) x.result()
                                                  else in.objectEndOrCommaError()
                                                }
                                              } else in.readNullOrTokenError(default, '{')
                                            }
                                            
                                            // A JSON null element decodes to emptyMetrics, an empty map, so
                                            // the list keeps its position.
                                            decodeMetrics(in, emptyMetrics)
                                          }
                                          in.isNextToken(',')
                                        }) ()
                                        // After the last element the current token must be the
                                        // closing bracket. Otherwise the input has a stray token
                                        // between elements.
                                        if (in.isCurrentToken(']')) x.toList
                                        else in.arrayEndOrCommaError()
                                      }
                                    } else in.readNullOrTokenError(default, '[')
                                  }
                                  
                                  decodeMetricsList(in, `_metrics`)
                                } 
                              } else in.duplicatedKeyError(l)
                            }
                            else in.skip()
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
          }
          // type, subType, namekey and upd are required
          if ((p0 & 39) != 0) in.requiredFieldError(fieldName(java.lang.Integer.numberOfTrailingZeros(p0 & 39)))
          // Only reached when all four required bits are cleared. For example, input holding only
          // type leaves p0 & 39 = 38, whose lowest set bit is position 1, so the error names
          // subType instead.
          new OrderedMetricsWithSource(`_type`, `_subType`, `_namekey`, `_source`, `_dateTime`, `_upd`, `_currentMetrics`, `_metrics`)
        } else in.readNullOrTokenError(default, '{')
      }
      
      // Writes keys in declaration order. source, dateTime and currentMetrics are written only
      // when Some, metrics only when non-empty, and the decoder turns each missing key back into
      // None or Nil.
      private def encodeOrderedMetricsWithSource(x: OrderedMetricsWithSource, out: JsonWriter): Unit = {
        out.writeObjectStart()
        out.writeNonEscapedAsciiKey("type")
        out.writeVal(x.`type`)
        out.writeNonEscapedAsciiKey("subType")
        out.writeVal(x.subType)
        out.writeNonEscapedAsciiKey("namekey")
        out.writeVal(x.namekey)
        x.source match {
          case Some(v) =>
            out.writeNonEscapedAsciiKey("source")
            out.writeVal(v)
          case _ =>
        }
        x.dateTime match {
          case Some(v) =>
            out.writeNonEscapedAsciiKey("dateTime")
            out.writeVal(v)
          case _ =>
        }
        out.writeNonEscapedAsciiKey("upd")
        ((x: Timestamp, out: JsonWriter) => {
          out.writeObjectStart()
          out.writeNonEscapedAsciiKey("millis")
          out.writeVal(x.millis)
          out.writeObjectEnd()
        })(x.upd, out)
        x.currentMetrics match {
          case Some(v) =>
            out.writeNonEscapedAsciiKey("currentMetrics")
            ((x: Map[String, scala.Double], out: JsonWriter) => {
              out.writeObjectStart()
              // Keys come out in the map's own iteration order. The decoder rebuilds a Map, so
              // that order is not kept across a round trip.
              x.foreach { kv =>
                out.writeKey(kv._1)
                out.writeVal(kv._2)
              }
              out.writeObjectEnd()
            })(v, out)
          case _ =>
        }
        val metrics = x.metrics
        if (!metrics.isEmpty) {
          out.writeNonEscapedAsciiKey("metrics")
          ((x: List[Map[String, (Double, Long)]], out: JsonWriter) => {
            out.writeArrayStart()
            // List order is written as is, and decodeMetricsList rebuilds the list in the same
            // order through a ListBuffer.
            val metricsIt = x.iterator
            while (metricsIt.hasNext) {
              ((x: Map[String, (Double, Long)], out: JsonWriter) => {
                out.writeObjectStart()
                x.foreach { kv =>
                  out.writeKey(kv._1)
                  ((x: (Double, Long), out: JsonWriter) => {
                    out.writeArrayStart()
                    out.writeVal(x._1)
                    out.writeVal(x._2)
                    out.writeArrayEnd()
                  })(kv._2, out)
                }
                out.writeObjectEnd()
              })(metricsIt.next(), out)
            }
            out.writeArrayEnd()
          })(metrics, out)
        }
        out.writeObjectEnd()
      }
      
      // Maps a bit position in p0 to its JSON key, in the same order as the bit tests in the
      // decoder. It is called only with the required positions 0, 1, 2 and 5.
      private def fieldName(i: Int): String = i match {
        case 0 => "type"
        case 1 => "subType"
        case 2 => "namekey"
        case 3 => "source"
        case 4 => "dateTime"
        case 5 => "upd"
        case 6 => "currentMetrics"
        case 7 => "metrics"
      }
      
      // The only position p1 can report is 0, so this match has one case.
      private def timestampFieldName(i: Int): String = i match {
        case 0 => "millis"
      }
      
      // Default for a metrics element whose JSON is null, and what an empty object {} decodes to.
      private val emptyMetrics: Map[String, (Double, Long)] = Map.empty
      
      // Default for currentMetrics, returned for {} so the field becomes Some of an empty map.
      private val emptyCurrentMetrics: Map[String, scala.Double] = Map.empty
    }
    
    // Any exception thrown while encoding becomes a Failure instead of escaping.
    override def serialize(input: OrderedMetricsWithSource): Try[Array[Byte]] = {
      Try(writeToArray(input)(jsonIterCodec))
    }
    
    // Malformed JSON, a missing required field or a repeated key throws inside readFromArray and
    // comes back as a Failure.
    override def deserialize(input: Array[Byte]): Try[OrderedMetricsWithSource] = {
      Try(readFromArray(input)(jsonIterCodec))
    }
  }
}

trait OrderedMetricsWithSourceEntity extends com.cyvovel.iqcore.entities.Defined[OrderedMetricsWithSource] {
  
  /**
   * Gives every instance the same definition object, through which its type, category and
   * companion are reached.
   */
  override val definition: com.cyvovel.iqcore.entities.EntityDefinition[OrderedMetricsWithSource] = OrderedMetricsWithSourceDef
}

// $COVERAGE-ON$

class OrderedMetricsWithSourceCRUD extends CRUD[OrderedMetricsWithSource] {
  /**
   * The definition the inherited CRUD logic uses for this entity.
   */
  override protected val entityDefinition: EntityDefinition[OrderedMetricsWithSource] = OrderedMetricsWithSourceDef

  /**
    * Reads all records from the db with the type set to this classes type.
    * Transforms the record. Applies the predicate to the transformed record.
    * Returns a Sequence of records equal to transformed records for which the above predicate stands true.
    */
  def readWithSubType(predicate: OrderedMetricsWithSource => Boolean, subType : Option[String] = None)(implicit ec: ExecutionContext): Future[List[OrderedMetricsWithSource]] = {
    // The predicate runs in memory after every matching row has been read. With subType None,
    // every record of this type is read before filtering.
    readAll(subType).map {
      _.filter(predicate)
    }
  }

  /**
   * The parameterless inherited readAll is routed to the subType overload with None, so both forms
   * run the same query.
   */
  override def readAll()(implicit ec: ExecutionContext) : Future[List[OrderedMetricsWithSource]] = readAll(None)
  /**
    * Reads all records from the db with the type set to this classes type.
    * Transforms the records. Returns as a sequence.
    */
  def readAll(subType : Option[String] = None)(implicit ec: ExecutionContext) : Future[List[OrderedMetricsWithSource]] = readAllWithType(OrderedMetricsWithSourceDef.`type`, subType)

  /**
    * Reads all records with the given type and transforms them into the OrderedMetricsWithSource case class.
    */
  protected def readAllWithType(`type` : String, subType : Option[String] = None)(implicit ec: ExecutionContext) : Future[List[OrderedMetricsWithSource]] = {
    // SELECT bucket.* lifts each document's fields to the top level of the row, giving the shape
    // the codec decodes. For example, subType Some("x") adds AND subType='x' to the type filter.
    val stmt = if (subType.isEmpty) s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type='${escapeLiteral(`type`)}';"
    else s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type='${escapeLiteral(`type`)}' AND subType='${escapeLiteral(subType.get)}';"
    bucket
    // A failed query fails the returned Future. Row conversion errors fail it too, below.
    val r = cluster.async.query(stmt)
    r.map(x => {
      // Converts every row through the entity's codec. One row that fails to convert makes the
      // whole result a Failure.
      val t = x.rowsAs[OrderedMetricsWithSource]
      val rows = t match {
        case Success(rows : Seq[OrderedMetricsWithSource]) =>
          // Logs the type and the subType, or an empty string when no subType was given.
          logger.debug("Read [{}] [{}] records from db", `type`, subType.getOrElse(""))
          rows.toList
        // A conversion failure is logged and fails the returned Future, so callers can tell it apart
        // from a type with no records.
        case Failure(err) =>
          logger.error("Failed to transform records with error [{}]", err)
          throw err
      }
      rows
    })
  }

  // escapes a value placed inside a single-quoted N1QL string literal
  private def escapeLiteral(value: String): String =
    // Backslashes are doubled first, then single quotes, so the backslashes added for quotes are
    // not doubled again. For example, a'b\c becomes a''b\\c. A null value is returned unchanged.
    if (value == null) value else value.replace("\\", "\\\\").replace("'", "''")

}

// $COVERAGE-OFF$
object OrderedMetricsWithSourceDef extends com.cyvovel.iqcore.entities.EntityDefinition[OrderedMetricsWithSource] {
  
  /**
   * The unit that newHollowInstance truncates the current time to.
   */
  val defInterval: ChronoUnit = ChronoUnit.DAYS
  /**
   * Starts from the inherited hollow instance and sets dateTime to the current local time
   * truncated to whole days. For example, a clock reading of 14:35:10 becomes midnight of the same
   * day.
   */
  override def newHollowInstance(namekey: String = ""): OrderedMetricsWithSource = {
    val emptyEntity: OrderedMetricsWithSource = super.newHollowInstance(namekey)
    emptyEntity.withDateTime(Some(LocalDateTime.now().truncatedTo(defInterval)))
  }
  
  override def tag: ClassTag[OrderedMetricsWithSource] = scala.reflect.classTag[OrderedMetricsWithSource]
  /**
   * Lazy, so the runtime-reflection TypeTag is built only when first used.
   */
  lazy val tt: reflect.runtime.universe.TypeTag[OrderedMetricsWithSource] = reflect.runtime.universe.typeTag[OrderedMetricsWithSource] 
  /**
   * The document type string. It is used by defaultInstance, by category and in the WHERE clause
   * of every CRUD query.
   */
  val `type`: String = "OrderedMetricsWithSource"
  override def category: Category = Category(`type`)
  override def companion: Companion[OrderedMetricsWithSource] = OrderedMetricsWithSource
  /**
   * Created once, together with this object, and shared by every caller that reaches the CRUD
   * through the definition.
   */
  val crud: OrderedMetricsWithSourceCRUD = new OrderedMetricsWithSourceCRUD
}

// $COVERAGE-ON$
