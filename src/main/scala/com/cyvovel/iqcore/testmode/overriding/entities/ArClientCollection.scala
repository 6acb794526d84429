package com.cyvovel.iqcore.testmode.overriding.entities

import com.cyvovel.iqcore.testmode.IqsvcTestImplicits._
import com.cyvovel.iqcore.testmode.overriding._
import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.github.plokhotnyuk.jsoniter_scala.macros._

/**
  * TestModeTable ArClientCollection table. Used to hold timestamped ArClientList's of ArRobotConnectionInfo's
  *
  * @param `type` The document type for couchbase
  * @param namekey The document namekey for couchbase
  * @param dataPoints  A list of timestamped ArClientList's
  */
case class ArClientCollection(`type`: String, namekey: String, dataPoints: List[(Long, com.cyvovel.arnetworking.ArClientList)]) extends TestCollectionTmpl[com.cyvovel.arnetworking.ArClientList] {
  override def withNamekey(__v: String): ArClientCollection = copy(namekey = __v)
  override def withDataPoints(__v: List[(Long, com.cyvovel.arnetworking.ArClientList)]): ArClientCollection = copy(dataPoints = __v)
}

/**
  * ArClientCollection's TestCRUD implementation.
  */
class ArClientCollectionCRUD extends TestCRUD[ArClientCollection]

/**
  * ArClientCollection companion object
  */
object ArClientCollection extends TestEntityCompanion {
  override val `type`: String = "ArClientCollection"
  /**
   * Every default document takes its type field from this string, so instances built from
   * defaultInstance carry this value.
   */
  override def defaultInstance: ArClientCollection = ArClientCollection(`type` = `type`, namekey = "", dataPoints = Nil)

  import com.cyvovel.arnetworking._

  /**
   * Placed after the arnetworking import, so that import is in scope when the codec is derived.
   */
  implicit val codec: Codec[ArClientCollection] = Codec.codec[ArClientCollection]
  val crud: ArClientCollectionCRUD = new ArClientCollectionCRUD
}
