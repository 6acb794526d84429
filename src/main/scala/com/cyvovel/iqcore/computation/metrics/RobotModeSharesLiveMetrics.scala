package com.cyvovel.iqcore.computation.metrics

import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category
import scala.collection.mutable

import com.couchbase.client.scala.implicits.Codec
import com.couchbase.client.scala.query.{QueryOptions, QueryParameters}

import scala.concurrent.{ExecutionContext, Future}
import scala.util.{Failure, Success}

object RobotModeSharesLiveMetricsDef extends EntityDefinition[RobotModeSharesLiveMetrics] {

	override def tag: scala.reflect.ClassTag[RobotModeSharesLiveMetrics] = scala.reflect.ClassTag(classOf[RobotModeSharesLiveMetrics])

	override def newHollowInstance(namekey: String = ""): RobotModeSharesLiveMetrics = {
		// set the timestamp to current-time
		super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))
	}

    lazy val tt = scala.reflect.runtime.universe.typeTag[RobotModeSharesLiveMetrics]

    lazy val `type` = "LiveMetrics"

	override def category: Category = new Category(`type`)

	override def companion: Companion[RobotModeSharesLiveMetrics] = RobotModeSharesLiveMetrics

	val crud = new RobotModeSharesLiveMetricsCRUD
}

class RobotModeSharesLiveMetricsCRUD extends CRUD[RobotModeSharesLiveMetrics] {

	override protected val entityDefinition: EntityDefinition[RobotModeSharesLiveMetrics] = RobotModeSharesLiveMetricsDef

	/**
      * Read all documents that satisfy a user-defined predicate and are of the given subType 
      *
      * @param predicate user defined predicate
      * @param subType   sub-category of entity
      * @param ec
      * @return list of entities
      */
    def readWithSubType(predicate: RobotModeSharesLiveMetrics => Boolean, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[RobotModeSharesLiveMetrics]] = {
		readAll(subType).map(_.filter(predicate))
	}

    /**
      * Read all documents of this entity type
      *
      * @param ec
      * @return list of entities
      */
    override def readAll()(implicit ec: ExecutionContext): Future[List[RobotModeSharesLiveMetrics]] = {
		readAll(subType = None)
	}

	/**
	  * Read all documents of the given subType
	  * @param subType   sub-category of entity
	  * @param ec
	  * @return list of entities
	  */
	def readAll(subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[RobotModeSharesLiveMetrics]] = {
		readAllWithType(RobotModeSharesLiveMetricsDef.`type`, subType)
	}

	/**
	  * Read all documents of the given type and subType
	  *
      * @param type type of entity
	  * @param subType   sub-category of entity
	  * @param ec
	  * @return list of entities
	  */
	protected def readAllWithType(`type`: String, subType: Option[String] = None)(implicit ec: ExecutionContext): Future[List[RobotModeSharesLiveMetrics]] = {
		// "$$" emits a literal "$" for the named query parameters
		val stmt = subType.isEmpty match {
			case true => s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$type;"
			case false => s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$type AND subType=$$subType;"
		}
		// make sure the bucket is opened before querying
		bucket
		cluster.async.query(stmt, QueryOptions().parameters(QueryParameters.Named(Map[String, Any]("type" -> `type`) ++ subType.map("subType" -> _)))) map {
			result => {
				result.rowsAs[RobotModeSharesLiveMetrics] match {
					case Success(rows) => logger.debug(s"Read [${`type`}] [${subType.getOrElse("")}] records from db"); rows.toList
					case Failure(err) => logger.error(s"Failed to transform records with error [$err]"); throw err
				}
			}
		}
	}
}

/**
  * Live metrics entity whose metric values are kept as strings.
  */
case class RobotModeSharesLiveMetrics(`type`: String,
	subType: String,
	namekey: String,
	val source: Option[String],
	val upd: Timestamp,
	val metrics: mutable.Map[String, String]) extends RobotModeSharesLiveMetricsEntity
with BaseEntity[RobotModeSharesLiveMetrics] with Product with Serializable {

	override def withNamekey(__v: String): RobotModeSharesLiveMetrics = copy(namekey = __v)
	override def withUpd(__v: Timestamp): RobotModeSharesLiveMetrics = copy(upd = __v)

	def withSource(__v: Option[String]): RobotModeSharesLiveMetrics = copy(source = __v)

	// Sub-category used for further categorizing this document, defaulted to empty string
	def withSubType(__v: String): RobotModeSharesLiveMetrics = copy(subType = __v)

	def withMetrics(__v: mutable.Map[String, String]): RobotModeSharesLiveMetrics = copy(metrics = __v)

}

trait RobotModeSharesLiveMetricsEntity extends Defined[RobotModeSharesLiveMetrics] {
	override val definition: EntityDefinition[RobotModeSharesLiveMetrics] = RobotModeSharesLiveMetricsDef
}

object RobotModeSharesLiveMetrics extends Companion[RobotModeSharesLiveMetrics] {

	override def defaultInstance = RobotModeSharesLiveMetrics(RobotModeSharesLiveMetricsDef.`type`, "", "", Option.empty, Timestamp.defaultInstance, mutable.Map.empty)

	implicit val codec: Codec[RobotModeSharesLiveMetrics] = Codec.codec[RobotModeSharesLiveMetrics]

}
