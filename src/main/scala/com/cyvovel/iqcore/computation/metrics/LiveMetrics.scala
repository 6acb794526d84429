/*
 * Stores named numeric metrics as Couchbase documents keyed by type, subType and namekey, together
 * with their codec, entity definition and CRUD access. Every read goes through readAllWithType
 * with the fixed type "LiveMetrics". It builds a query with named parameters and adds a subType
 * condition only when one is given. readWithSubType then filters those rows in memory. The
 * definition object holds the single CRUD instance and stamps new hollow instances with the
 * current time.
 */
package com.cyvovel.iqcore.computation.metrics

import scala.collection.mutable
import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.reflect.runtime.universe._
import scala.util.{Failure, Success}

import com.couchbase.client.scala.query.{QueryOptions, QueryParameters}

import com.cyvovel.utils.Category

import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.persistence._

case class LiveMetrics(
    `type`: String,
    subType: String,
    namekey: String,
    source: Option[String],
    upd: Timestamp,
    metrics: mutable.Map[String, Double]
) extends LiveMetricsEntity
    with BaseEntity[LiveMetrics] {
  /**
   * Each with* method returns a shallow copy, so the mutable metrics map is shared by reference
   * between the original and the copy.
   */
  override def withNamekey(__v: String): LiveMetrics = copy(namekey = __v)

  override def withUpd(__v: Timestamp): LiveMetrics = copy(upd = __v)

  def withSource(__v: Option[String]): LiveMetrics = copy(source = __v)

  def withSubType(__v: String): LiveMetrics = copy(subType = __v)

  def withMetrics(__v: mutable.Map[String, Double]): LiveMetrics = copy(metrics = __v)
}

object LiveMetrics extends Companion[LiveMetrics] {
  /**
   * The type comes from LiveMetricsDef; subType and namekey are empty, there is no source, and the
   * metrics map is empty.
   */
  override def defaultInstance = LiveMetrics(
    `type` = LiveMetricsDef.`type`,
    subType = "",
    namekey = "",
    source = Option.empty,
    upd = Timestamp.defaultInstance,
    metrics = mutable.Map.empty[String, Double]
  )

  import com.couchbase.client.scala.implicits.Codec

  implicit val codec: Codec[LiveMetrics] = Codec.codec[LiveMetrics]

}

trait LiveMetricsEntity extends Defined[LiveMetrics] {
  override val definition: EntityDefinition[LiveMetrics] = LiveMetricsDef
}
class LiveMetricsCRUD() extends CRUD[LiveMetrics] {
  override protected val entityDefinition: EntityDefinition[LiveMetrics] = LiveMetricsDef

  /**
   * The predicate runs client-side after the rows are fetched; with subType None, every
   * LiveMetrics row is loaded before filtering.
   */
  def readWithSubType(predicate: LiveMetrics => Boolean, subType: Option[String] = None)(
      implicit ec: ExecutionContext
  ): Future[List[LiveMetrics]] = {
    readAll(subType: Option[String]).map(_.filter(predicate))
  }

  /**
   * The explicitly typed None selects the overload that takes subType, so this method does not
   * call itself.
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[LiveMetrics]] = readAll(None: Option[String])
  def readAll(subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[LiveMetrics]] = {
    readAllWithType(LiveMetricsDef.`type`, subType)
  }

  protected def readAllWithType(`type`: String, subType: Option[String] = None)(
      implicit ec: ExecutionContext
  ): Future[List[LiveMetrics]] = {
    // In the interpolator, $$ yields a literal $, so $type and $subType are bound from params; for
    // example, Some("cpu") adds subType=$subType bound to "cpu".
    val (stmt, params) =
      if (subType.isEmpty)
        (
          s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$type;",
          Map[String, Any]("type" -> `type`)
        )
      else
        (
          s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$type AND subType=$$subType;",
          Map[String, Any]("type" -> `type`, "subType" -> subType.get)
        )
    // make sure the bucket is opened before querying
    bucket
    // Rows that fail to decode are logged and fail the Future, as a failed query does.
    cluster.async.query(stmt, QueryOptions().parameters(QueryParameters.Named(params))).map { f =>
      // Each row is decoded through the implicit codec on the companion.
      f.rowsAs[LiveMetrics] match {
        case Success(rows: Seq[LiveMetrics]) => {
          logger.debug("Read [{}] [{}] records from db", `type`, subType.getOrElse(""))
          rows.toList
        }
        case Failure(err) => {
          logger.error("Failed to transform records with error [{}]", err)
          throw err
        }
      }
    }
  }
}

object LiveMetricsDef extends EntityDefinition[LiveMetrics] {

  override def tag: ClassTag[LiveMetrics] = scala.reflect.classTag[LiveMetrics]
  /**
   * upd is set to the current epoch milliseconds.
   */
  override def newHollowInstance(namekey: String = ""): LiveMetrics =
    super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis))

  lazy val tt                            = typeTag[LiveMetrics]
  lazy val `type`: String                = "LiveMetrics"
  override def category: Category        = Category(`type`)
  override def companion: Companion[LiveMetrics] = LiveMetrics
  val crud                               = new LiveMetricsCRUD()
}
