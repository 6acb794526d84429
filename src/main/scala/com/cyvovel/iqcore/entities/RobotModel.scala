/*
 * Defines a stored robot-model document that holds nested string maps of robot attributes, and
 * connects it to the persistence layer. The case class gets its entity definition through
 * RobotModelEntity. The companion supplies a default instance and a Couchbase codec built on
 * jsoniter. RobotModelDef joins the type name, category, companion and a CRUD object, whose
 * readAll fetches documents by that type name.
 */
package com.cyvovel.iqcore.entities

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core.{JsonValueCodec, readFromArray, writeToArray}
import com.github.plokhotnyuk.jsoniter_scala.macros.{CodecMakerConfig, JsonCodecMaker}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.collection.immutable
import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.runtime.universe.TypeTag
import scala.util.Try

/**
 * Sealed, so LD and HD are its only cases.
 */
sealed trait RobotFamily

case object LD extends RobotFamily

case object HD extends RobotFamily

case class RobotModel(namekey: String, upd: Timestamp, robots: immutable.Map[String, immutable.Map[String, String]])
    extends RobotModelEntity
    with BaseEntity[RobotModel] {

  override def withUpd(__v: Timestamp): RobotModel = copy(upd = __v)

  override def withNamekey(__v: String): RobotModel = copy(namekey = __v)

  def withRobots(__v: immutable.Map[String, immutable.Map[String, String]]): RobotModel = copy(robots = __v)
}

object RobotModel extends Companion[RobotModel] {

  val model = "model"
  val dateAdded = "dateAdded"

  /**
   * Maps an attribute key to a family, so looking up "Battery1Cells" gives LD; applying it to any
   * other key throws.
   */
  val mapping: Predef.Map[String, RobotFamily] = Map(
    "Battery1Cells" -> LD,
    "Bat1Modules" -> HD
  )

  /**
   * The namekey defaults to the type name "RobotModel", with an empty robots map.
   */
  override def defaultInstance: RobotModel = RobotModel(RobotModelDef.`type`, Timestamp.defaultInstance, Map.empty)

  implicit val codec: Codec[RobotModel] = new Codec[RobotModel] {

    // The codec is derived at compile time from the case class fields, and both methods return
    // failures inside Try instead of throwing.
    implicit val jsonIterCodec: JsonValueCodec[RobotModel] = JsonCodecMaker.make[RobotModel](CodecMakerConfig)

    override def serialize(input: RobotModel): Try[Array[Byte]] = Try(writeToArray(input))

    override def deserialize(input: Array[Byte]): Try[RobotModel] = Try(readFromArray[RobotModel](input))
  }
}

trait RobotModelEntity extends Defined[RobotModel] {
  override val definition: EntityDefinition[RobotModel] = RobotModelDef
}

class RobotModelCRUD extends CRUD[RobotModel] {
  override val entityDefinition: EntityDefinition[RobotModel] = RobotModelDef

  override def readAll()(implicit ec: ExecutionContext): Future[List[RobotModel]] =
    readAllWithType[RobotModel](RobotModelDef.`type`)
}

object RobotModelDef extends EntityDefinition[RobotModel] {
  override def tag = scala.reflect.ClassTag(classOf[RobotModel])

  /**
   * This name is reused as the default namekey, the category and the readAll filter, so changing
   * it affects all three.
   */
  lazy val `type` = "RobotModel"
  lazy val tt: TypeTag[RobotModel] = scala.reflect.runtime.universe.typeTag[RobotModel]
  override def category: Category = Category(`type`)
  override def companion: Companion[RobotModel] = RobotModel
  def crud = new RobotModelCRUD()
}
