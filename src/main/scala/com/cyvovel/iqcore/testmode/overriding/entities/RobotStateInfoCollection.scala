/*
 * Keeps a named, type-tagged list of Long-keyed RobotStateInfo entries, changed only by returning
 * copies. The companion supplies a default instance, a Couchbase codec that turns instances into
 * JSON bytes and back through jsoniter-scala, and one shared CRUD object.
 */
package com.cyvovel.iqcore.testmode.overriding.entities
import com.cyvovel.iqcore.testmode.overriding.TestCRUD

import java.lang.{String => ScalaString}
import scala.Long
import scala.Tuple2
import scala.collection.immutable.{List => ScalaList}
import com.cyvovel.iqcore.caching.{RobotStateInfo => com_cyvovel_iqcore_caching_RobotStateInfo}

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.github.plokhotnyuk.jsoniter_scala.macros._

case class RobotStateInfoCollection(
  `type`: ScalaString,
  namekey: ScalaString,
  dataPoints: ScalaList[Tuple2[Long, com_cyvovel_iqcore_caching_RobotStateInfo]]
) extends TestCollectionTmpl[com_cyvovel_iqcore_caching_RobotStateInfo] {
  override def withNamekey(__v: ScalaString): RobotStateInfoCollection = copy(namekey = __v)
  override def withDataPoints(__v: ScalaList[Tuple2[Long, com_cyvovel_iqcore_caching_RobotStateInfo]]): RobotStateInfoCollection = copy(dataPoints = __v)
  /**
   * Appends at the end, so entries keep insertion order, repeated Long keys are kept side by side,
   * and each append walks the whole List.
   */
  def addDataPoints(__v: Tuple2[Long, com_cyvovel_iqcore_caching_RobotStateInfo]): RobotStateInfoCollection = copy(dataPoints = dataPoints :+ __v)
}



class RobotStateInfoCollectionCRUD extends TestCRUD[RobotStateInfoCollection]
object RobotStateInfoCollection extends TestEntityCompanion {
  override val `type`: ScalaString = "RobotStateInfoCollection"
  /**
   * Takes the companion's type string, so fresh instances carry the same tag; they start with an
   * empty namekey and no data points.
   */
  override def defaultInstance: RobotStateInfoCollection = RobotStateInfoCollection(`type` = `type`, namekey = "", dataPoints = _root_.scala.collection.immutable.Nil)
  implicit val codec: Codec[RobotStateInfoCollection] = new Codec[RobotStateInfoCollection] {
    private val jsonIterCodec: JsonValueCodec[RobotStateInfoCollection] = JsonCodecMaker.make[RobotStateInfoCollection](CodecMakerConfig)
    override def serialize(input: RobotStateInfoCollection) = {
      // Try turns an encoding exception into a Failure instead of throwing.
      _root_.scala.util.Try(writeToArray(input)(jsonIterCodec))
    }
    override def deserialize(input: Array[Byte]) = {
       // Malformed or mismatched bytes come back as a Failure rather than an exception.
       _root_.scala.util.Try(readFromArray(input)(jsonIterCodec))
    }
  }
  val crud: RobotStateInfoCollectionCRUD = new RobotStateInfoCollectionCRUD()
}
