/*
 * Defines a stored pulse record: a type string, a key, an update timestamp, a date-time kept as
 * ISO text, and a map from string keys to PulseData entries (an up flag, optional uptime percent,
 * optional ticks). The definition object stamps new records with the current time truncated to the
 * day and supplies the CRUD. That CRUD lists records by matching the type string. The companion
 * gives an epoch default and a Couchbase codec built on jsoniter.
 */
package com.cyvovel.iqcore.monitoring.iqpulse

import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.{LocalDateTime, ZoneOffset}

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core.{readFromArray, writeToArray}
import com.github.plokhotnyuk.jsoniter_scala.macros.{CodecMakerConfig, JsonCodecMaker}
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category
import reflect.runtime.universe._
import scala.concurrent.{ExecutionContext, Future}
import scala.util.Try

/*
  ___       ____        _
 |_ _|_ __ |  _ \ _   _| |___  ___
  | || '_ \| |_) | | | | / __|/ _ \
  | || | | |  __/| |_| | \__ \  __/
 |___|_| |_|_|    \__,_|_|___/\___|

*/

object IqPulseInfoDef extends EntityDefinition[IqPulseInfo] {

  /**
   * Truncation unit for new records, so a time of 14:35:10 becomes midnight of that day.
   */
  val defInterval      = ChronoUnit.DAYS

  /**
   * Takes the base hollow record, then overwrites its dateTime with the current local time
   * truncated to the day.
   */
  override def newHollowInstance(namekey : String = ""): IqPulseInfo = super.newHollowInstance(namekey).withDateTime(LocalDateTime.now().truncatedTo(defInterval))

  val crud             = new IqPulseInfoCRUD

  override def tag    = scala.reflect.classTag[IqPulseInfo]

  lazy val tt         = typeTag[IqPulseInfo]

  /**
   * Stored as each record's first field, and readAll filters on it.
   */
  val `type`             = "IqPulseInfo"

  override def category = Category(`type`)

  override def companion: Companion[IqPulseInfo] = IqPulseInfo

}

trait IqPulseInfoEntity extends Defined[IqPulseInfo] {

  override val definition: EntityDefinition[IqPulseInfo] = IqPulseInfoDef

}

case class IqPulseInfo
(
    `type`       : String
  , namekey      : String
  , upd          : Timestamp
  , dateTime     : String
  , dataPoints   : Map[String, PulseData]
)
  extends IqPulseInfoEntity
    with BaseEntity[IqPulseInfo] {

  override def withNamekey(namekey : String) = copy(namekey = namekey)

  override def withUpd(upd : Timestamp) = copy(upd = upd)

  def withType(__v: String): IqPulseInfo = copy(`type` = __v)

  def withDateTime(__v: LocalDateTime): IqPulseInfo = copy(dateTime = __v.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

  def withData(__v: Map[String, PulseData]): IqPulseInfo = copy(dataPoints = __v)

  /**
   * Map addition replaces any existing entry under the same key.
   */
  def addData(__v: (String, PulseData)): IqPulseInfo = copy(dataPoints = dataPoints + __v)

}

case class PulseData
(
    up  : Boolean
  , upTimePercent : Option[Float] = None
  , ticks  : Option[Seq[Short]] = None
)

class IqPulseInfoCRUD extends CRUD[IqPulseInfo] {
  /**
   * Lists records by their stored type string rather than by any other query.
   */
  override def readAll()(implicit ec : ExecutionContext): Future[List[IqPulseInfo]] = readAllWithType(IqPulseInfoDef.`type`)
  override val entityDefinition: EntityDefinition[IqPulseInfo] = IqPulseInfoDef
}

object IqPulseInfo extends Companion[IqPulseInfo] {

  /**
   * The dateTime is the epoch start at offset zero, in the same ISO text form withDateTime writes.
   */
  lazy val defaultInstance     = IqPulseInfo(IqPulseInfoDef.`type`, "", Timestamp.defaultInstance, LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), Map.empty )

  implicit val codec: Codec[IqPulseInfo] = new Codec[IqPulseInfo] {

    // Derived at compile time from the case class fields, nested PulseData included.
    private implicit val jsonIterCodec = JsonCodecMaker.make[IqPulseInfo](CodecMakerConfig)

    override def serialize(input: IqPulseInfo): Try[Array[Byte]] = Try(writeToArray(input))

    // Malformed bytes yield a Failure instead of throwing.
    override def deserialize(input: Array[Byte]): Try[IqPulseInfo] = Try(readFromArray[IqPulseInfo](input))
  }
}
