/*
 * Defines a stored record of named metric pairs, keyed by type, subType and namekey, with its
 * date-time kept as an ISO local date-time string. Copy-style setters return updated instances.
 * The companion supplies a jsoniter-backed Couchbase codec and a default instance, and the
 * definition object links the entity to its companion, category and one CRUD instance. Reads go
 * from readAll through readAllWithType, which runs one parameterized query; readWithSubType then
 * filters the loaded rows in memory.
 */
package com.cyvovel.iqcore.computation.metrics

import java.time.{LocalDateTime, ZoneOffset}
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import com.cyvovel.utils.Category
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.persistence.CRUD
import com.couchbase.client.scala.query.{QueryOptions, QueryParameters}
import scala.reflect.ClassTag

case class MetricsWithSource(
  `type`: String,
  subType: String,
  namekey: String,
  source: Option[String],
  dateTime: String,
  upd: Timestamp,
  metrics: MetricsWithSource.Metrics
) extends MetricsWithSourceEntity
  with BaseEntity[MetricsWithSource]
{
  override def withNamekey(__v: String): MetricsWithSource = copy(namekey = __v)

  override def withUpd(__v: Timestamp): MetricsWithSource = copy(upd = __v)

  def withType(__v: String): MetricsWithSource = copy(`type` = __v)

  def withSubType(__v: String): MetricsWithSource = copy(subType = __v)

  def withSource(__v: Option[String]): MetricsWithSource = copy(source = __v)

  /**
   * Stores the time as text, so dateTime is always written with ISO_LOCAL_DATE_TIME and compared
   * or queried as that string.
   */
  def withDateTime(__v: LocalDateTime): MetricsWithSource = copy(dateTime = __v.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

  def withMetrics(__v: MetricsWithSource.Metrics): MetricsWithSource = copy(metrics = __v)

  /**
   * Drops any entry with the same key, then adds the new one. For example, {"a"->(1.0,2)} updated
   * with ("a",(3.0,4)) becomes {"a"->(3.0,4)}.
   */
  def updateMetric(__v: MetricsWithSource.Metric): MetricsWithSource = copy(metrics = metrics.filterKeys(_ != __v._1) + __v)
}

object MetricsWithSource extends Companion[MetricsWithSource] {

  // Metric is a single entry of Metrics: metric key to its (Double, Long) pair
  type Metric = (String, (Double, Long))

  // Metrics are a map of metric key to its (Double, Long) pair
  type Metrics = Map[String, (Double, Long)]

  implicit val codec: com.couchbase.client.scala.implicits.Codec[MetricsWithSource] = {
    import com.couchbase.client.scala.implicits.Codec
    import com.github.plokhotnyuk.jsoniter_scala.core._
    import com.github.plokhotnyuk.jsoniter_scala.macros._
    import scala.util.Try
    new Codec[MetricsWithSource] {
      // Built once when the codec is created and reused by both serialize and deserialize.
      private val jsonIterCodec: JsonValueCodec[MetricsWithSource] = JsonCodecMaker.make[MetricsWithSource](CodecMakerConfig)

      // Encoding errors are caught into a Failure instead of being thrown.
      override def serialize(input: MetricsWithSource): Try[Array[Byte]] = Try(writeToArray(input)(jsonIterCodec))

      def deserialize(input: Array[Byte]): Try[MetricsWithSource] = Try(readFromArray(input)(jsonIterCodec))
    }
  }

  /**
   * The date-time is the epoch start at offset zero, so an unset record has a fixed, known
   * timestamp.
   */
  override def defaultInstance: MetricsWithSource = MetricsWithSource(
    `type` = MetricsWithSourceDef.`type`,
    subType = "",
    namekey = "",
    source = None,
    dateTime = LocalDateTime
      .ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0))
      .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
    upd = Timestamp.defaultInstance,
    metrics = Map.empty
  )
}

trait MetricsWithSourceEntity extends Defined[MetricsWithSource] {
  override val definition: EntityDefinition[MetricsWithSource] = MetricsWithSourceDef
}

import scala.concurrent.{ExecutionContext, Future}
import scala.util.{Failure, Success}

class MetricsWithSourceCRUD extends CRUD[MetricsWithSource] {

  override protected val entityDefinition: EntityDefinition[MetricsWithSource] = MetricsWithSourceDef

  import MetricsWithSourceDef.`type`

  /**
   * The predicate runs on the client after every row of the type and subType has been loaded.
   */
  def readWithSubType(predicate: MetricsWithSource => Boolean, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[MetricsWithSource]] =
    readAll(subType).map(_.filter(predicate))

  /**
   * With no subType filter, records of every subType are returned.
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[MetricsWithSource]] =
    readAll(None)

  def readAll(subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[MetricsWithSource]] = readAllWithType(`type`, subType)

  // Loads every record of the given type, optionally narrowed to a subType
  protected def readAllWithType(`type`: String, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[MetricsWithSource]] = {

    // In these interpolated strings, $$1 becomes a literal $1 placeholder. Type and subType are
    // bound as positional parameters, while only the bucket name is spliced into the text.
    val (stmt, params) = if(subType.isEmpty) {
      (s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$1;",
        QueryParameters.Positional(`type`))
    } else {
      (s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$1 AND subType=$$2;",
        QueryParameters.Positional(`type`, subType.get))
    }

    // make sure the bucket is opened before querying
    bucket

    cluster
      .async
      .query(stmt, QueryOptions().parameters(params))
      .map(
        _.rowsAs[MetricsWithSource] match {
          // A row decoding failure is logged and fails the Future, so callers can tell it apart
          // from no matching rows. A failed query still fails the Future.
          case Success(rows) =>
            logger.debug("Read [{}] [{}] records from db", `type`, subType.getOrElse(""))
            rows.toList
          case Failure(err) =>
            logger.error("Failed to transform records with error [{}]", err)
            // Rethrowing inside map turns the decode error into a failed Future.
            throw err
        }
      )
  }
}

object MetricsWithSourceDef extends EntityDefinition[MetricsWithSource] {
  val defInterval = ChronoUnit.DAYS
  /**
   * truncatedTo(DAYS) drops the time of day, so 14:35 on the current system-zone date becomes
   * 00:00 of that date.
   */
  override def newHollowInstance(namekey: String = ""): MetricsWithSource =
    super.newHollowInstance(namekey).withDateTime(LocalDateTime.now.truncatedTo(defInterval))

  override def tag: ClassTag[MetricsWithSource] = scala.reflect.classTag[MetricsWithSource]
  /**
   * Lazy, so the runtime reflection universe is touched only when tt is first read.
   */
  lazy val tt = scala.reflect.runtime.universe.typeTag[MetricsWithSource]
  val `type`: String = "MetricsWithSource"

  override def category: Category = Category(`type`)

  override def companion: Companion[MetricsWithSource] = MetricsWithSource

  /**
   * One CRUD instance is shared through this definition object.
   */
  val crud = new MetricsWithSourceCRUD
}
