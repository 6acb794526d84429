/*
 * Defines a stored heat map entity holding a grid resolution, an ISO local date-time string and a
 * set of data points, together with its companion, definition object, entity trait and CRUD class.
 * The companion supplies a default instance and a jsoniter-backed Couchbase codec. The definition
 * ties the type string, category and companion together, and creates hollow instances stamped with
 * the start of the current day. Reads run a parameterised query filtered on type and an optional
 * subType, decode every row as this entity, and may filter further in memory.
 */
package com.cyvovel.iqcore.computation.heatmap

import java.time.format.DateTimeFormatter
import java.time.{LocalDateTime, ZoneOffset}
import java.time.temporal.ChronoUnit
import com.couchbase.client.scala.implicits.Codec
import com.couchbase.client.scala.query.{QueryOptions, QueryParameters}
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.github.plokhotnyuk.jsoniter_scala.macros._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.concurrent.{ ExecutionContext, Future }
import scala.reflect.{ClassTag, classTag}
import scala.reflect.runtime.universe._
import scala.util.{Failure, Success, Try}

/**
 * Companion object
 */
object LocationBasedHeatMap extends Companion[LocationBasedHeatMap] {
  /**
   * Grid resolution given to the default instance; nothing else in this code reads it.
   */
  lazy val baseGridRes = 500
  /**
   * The date-time is epoch second zero at UTC offset zero, which formats as "1970-01-01T00:00:00".
   */
  lazy val defaultInstance = LocationBasedHeatMap(
    `type` = LocationBasedHeatMapDef.`type`,
    subType = "",
    namekey = "",
    source = None,
    dateTime = LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
    gridRes = baseGridRes,
    upd = Timestamp.defaultInstance,
    dataPoints = Set()
  )
  implicit val codec: Codec[LocationBasedHeatMap] = {
    // Raises jsoniter's cap on how many set elements a single decode may insert, so a map with up
    // to 100000 data points decodes instead of failing.
    val jsonIterCodec: JsonValueCodec[LocationBasedHeatMap] = JsonCodecMaker.make[LocationBasedHeatMap](
      CodecMakerConfig.withSetMaxInsertNumber(100000)
    )

    new Codec[LocationBasedHeatMap] {
      // Try turns any encoding exception into a Failure instead of letting it escape.
      override def serialize(input: LocationBasedHeatMap): Try[Array[Byte]] = {
        Try(writeToArray(input)(jsonIterCodec))
      }

      // Malformed or over-limit input comes back as a Failure rather than a thrown exception.
      override def deserialize(input: Array[Byte]): Try[LocationBasedHeatMap] = {
        Try(readFromArray(input)(jsonIterCodec))
      }
    }
  }
}

/**
 * Instance Object
 */
case class LocationBasedHeatMap(
                                 `type`:     String,
                                 subType:    String,
                                 namekey:    String,
                                 source:     Option[String],
                                 dateTime:   String,
                                 gridRes:    Int,
                                 upd:        Timestamp,
                                 dataPoints: Set[LocationBasedHeatMapDataPoint])
  extends LocationBasedHeatMapEntity
    with BaseEntity[LocationBasedHeatMap] {

  // implement BaseEntity ---------------------------------------------------------------------------------------------
  override def withNamekey(namekey: String): LocationBasedHeatMap = {
    copy(namekey = namekey)
  }

  override def withUpd(upd: Timestamp): LocationBasedHeatMap = {
    copy(upd = upd)
  }

  // public methods ---------------------------------------------------------------------------------------------------
  def withType (__v: String)                   : LocationBasedHeatMap = copy(`type` = __v)

  def withSubType (__v: String)                : LocationBasedHeatMap = copy(subType = __v)

  def withSource(__v: Option[String])          : LocationBasedHeatMap = copy(source = __v)

  /**
   * The time is kept as an ISO local string, and nanoseconds appear only when they are non-zero.
   */
  def withDateTime(__v: LocalDateTime)         : LocationBasedHeatMap = copy(dateTime = __v.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

  def withGridRes(__v: Int)                    : LocationBasedHeatMap = copy(gridRes = __v)

  def withDataPoints(__v: Set[LocationBasedHeatMapDataPoint]) : LocationBasedHeatMap = copy(dataPoints = __v)
}

/**
 * Definition object
 */
object LocationBasedHeatMapDef extends EntityDefinition[LocationBasedHeatMap] {
  val defInterval : ChronoUnit = ChronoUnit.DAYS
  /**
   * LocalDateTime.now uses the system default zone, and truncating to DAYS zeroes the time, so a
   * call at 14:37 stores midnight of that day.
   */
  override def newHollowInstance(namekey: String = ""): LocationBasedHeatMap = {
    super.newHollowInstance(namekey)
      .withDateTime(LocalDateTime.now().truncatedTo(defInterval))
  }

  override def tag: ClassTag[LocationBasedHeatMap] = classTag[LocationBasedHeatMap]

  /**
   * Runtime type tag, kept beside the ClassTag that tag returns.
   */
  lazy val tt: TypeTag[LocationBasedHeatMap] = typeTag[LocationBasedHeatMap]

  val `type` = "LocationBasedHeatMap"
  override def category: Category = new Category(`type`)

  override def companion: Companion[LocationBasedHeatMap] = LocationBasedHeatMap

  /**
   * One CRUD instance shared through this definition object.
   */
  val crud = new LocationBasedHeatMapCRUD
}


/**
 * Entity trait
 */
trait LocationBasedHeatMapEntity extends Defined[LocationBasedHeatMap] {
  /**
   * Every instance reports the same definition object, whatever its field values.
   */
  override val definition: EntityDefinition[LocationBasedHeatMap] = LocationBasedHeatMapDef
}

class LocationBasedHeatMapCRUD extends CRUD[LocationBasedHeatMap] {
  override val entityDefinition: EntityDefinition[LocationBasedHeatMap] = LocationBasedHeatMapDef

  /**
   * The database filters only by type and subType, so every matching row is loaded and decoded
   * before the predicate runs on the client.
   */
  def readWithSubType(predicate: LocationBasedHeatMap => Boolean, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[LocationBasedHeatMap]] = {
    readAll(subType).map(x => x.filter(predicate))
  }

  /**
    * Reads all entities of type [[T]]
    * @return a list of [[T]]
    */
  override def readAll()(implicit ec: ExecutionContext): Future[List[LocationBasedHeatMap]] = {
    // Passing None leaves out the subType condition, so every heat map of this type is returned.
    readAll(None)
  }

  /**
    * Read all with additional selection criteria of sub-types
    * @param subType the sub-type
    * @param ec the implicit execution context
    * @return a list of [[LocationBasedHeatMap]]
    */
  def readAll(subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[LocationBasedHeatMap]] = {
    // Fixes the type to this entity's own type string and passes subType through unchanged.
    readAllWithType(LocationBasedHeatMapDef.`type`, subType)
  }

  /**
    * Read all of a specific [[`type`]], and also a specific [[subType]]
    * @param `type` the given [[`type`]]
    * @param subType the given sub-type
    * @param ec the implicit [[ExecutionContext]]
    * @return a list of [[LocationBasedHeatMap]]
    */
  protected def readAllWithType(`type`: String, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[LocationBasedHeatMap]] = {
    val (stmt, params) =
      // In the interpolated string, $$ yields a literal $, giving the positional placeholders $1
      // and $2. Type values go in as query parameters, and only the bucket name is spliced in,
      // inside backticks.
      if (subType.isEmpty)
        (s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$1;",
          QueryParameters.Positional(`type`))
      else
        (s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$1 AND subType=$$2;",
          QueryParameters.Positional(`type`, subType.get))

    // initialise the lazy bucket before querying
    bucket

    // A failed query fails the returned Future, and rows that cannot be decoded are logged
    // and also fail the returned Future.
    cluster.async.query(stmt, QueryOptions().parameters(params)).map { queryResult =>
      // All rows are decoded together, so one row that fails to decode discards the whole result.
      queryResult.rowsAs[LocationBasedHeatMap] match {
        case Success(rows) =>
          // Logs an empty string for subType when no subType filter was used.
          logger.debug("Read [{}] [{}] records from db", `type`, subType.getOrElse(""))
          rows.toList
        case Failure(err) =>
          logger.error("Failed to transform records with error [{}]", err)
          throw err
      }
    }
  }
}
