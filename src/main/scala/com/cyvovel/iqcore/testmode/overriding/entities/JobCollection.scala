/*
 * Holds a named, type-tagged list of (Long, Job) data points for test mode and stores it as JSON
 * through Couchbase. The companion supplies the type tag, an empty default, the codec and a CRUD
 * instance.
 */
package com.cyvovel.iqcore.testmode.overriding.entities

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.github.plokhotnyuk.jsoniter_scala.macros._
import com.cyvovel.iqcore.entities.Job
import com.cyvovel.iqcore.testmode.overriding.TestCRUD

import scala.util.Try

case class JobCollection (
    `type` : String,
    namekey : String,
    dataPoints : List[(Long, Job)] 
  ) extends TestCollectionTmpl[Job] {
    type This = JobCollection
    override def withNamekey(__v:String):This = copy(namekey = __v)
    override def withDataPoints(__v:List[(Long, Job)]):This = copy(dataPoints = __v)
    /**
     * Appends at the end, so insertion order is kept; each append copies the list, costing time
     * linear in its length.
     */
    def addDataPoint(__v:(Long, Job)):This = copy(dataPoints = dataPoints :+ __v)

}

class JobCollectionCRUD extends TestCRUD[JobCollection]

object JobCollection extends TestEntityCompanion {
  type T = JobCollection
  override val `type`: String = "JobCollection"
  /**
   * Starts with an empty namekey and no data points.
   */
  override def defaultInstance: T = JobCollection(`type`, "", List())
  implicit val codec: Codec[JobCollection] = new Codec[JobCollection] {
      private val jsonIterCodec: JsonValueCodec[T] = JsonCodecMaker.make
      // Any encoding exception is returned as a Failure instead of thrown.
      def serialize(input: JobCollection): Try[Array[Byte]] = Try{writeToArray(input)(jsonIterCodec)}
      def deserialize(input: Array[Byte]): Try[JobCollection] = Try{readFromArray[T](input)(jsonIterCodec)}
  }
  val crud = new JobCollectionCRUD
}
