/*
 * Defines a stored running-mode record (a simulator flag, a source string and an update
 * timestamp), its default value, a JSON byte codec for the Couchbase client, and a definition
 * object that ties the record to its category, type string and CRUD store. Each record links to
 * RunningModeDef through its definition field, and RunningModeCRUD uses that object's type string
 * to list records. The codec's serialize and deserialize wrap the jsoniter calls in Try, so
 * encoding errors come back as a Failure instead of being thrown.
 */
package com.cyvovel.iqcore.entities

import scala.concurrent.ExecutionContext
import scala.util.Try
import scala.concurrent.Future

import com.cyvovel.iqcore.entities.common.Timestamp
import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.macros._
import com.github.plokhotnyuk.jsoniter_scala.core._
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

final case class FMRunningMode(
  simulator: Boolean,
  source: String,
  upd: Timestamp
) extends RunningModeEntity with BaseEntity[FMRunningMode] {
  /**
   * Every instance carries the same namekey, which matches RunningModeDef.`type`.
   */
  override val namekey: String = "FMRunningMode"
  /**
   * Copying leaves upd unchanged, so a caller that wants a new timestamp must also call withUpd.
   */
  def withSimulator(__v: Boolean): FMRunningMode = copy(simulator = __v)
  def withSource(__v: String): FMRunningMode = copy(source = __v)
  // The namekey is fixed, so a new one is ignored
  override def withNamekey(__v: String): FMRunningMode = this
  override def withUpd(__v: Timestamp): FMRunningMode = copy(upd = __v)
}

object FMRunningMode extends Companion[FMRunningMode] {

  /**
   * Being lazy, Timestamp.defaultInstance is only evaluated the first time this value is used.
   */
  lazy val defaultInstance =
    FMRunningMode(simulator = false, source = "", upd = Timestamp.defaultInstance)

  implicit val codec: Codec[FMRunningMode] = new Codec[FMRunningMode] {
    private implicit val jsonIterCodec: JsonValueCodec[FMRunningMode] =
      // The mapper returns every field name unchanged, so the JSON keys are exactly simulator,
      // source and upd.
      JsonCodecMaker.make[FMRunningMode](CodecMakerConfig.withFieldNameMapper {
        case "type" => "type"
        case nonMatched => nonMatched
      })

    override def serialize(input: FMRunningMode): Try[Array[Byte]] =
      Try(writeToArray(input))

    override def deserialize(input: Array[Byte]): Try[FMRunningMode] =
      Try(readFromArray(input))
  }
}

trait RunningModeEntity extends Defined[FMRunningMode] {
  override val definition: EntityDefinition[FMRunningMode] = RunningModeDef
}

class RunningModeCRUD extends CRUD[FMRunningMode] {
  protected override val entityDefinition: EntityDefinition[FMRunningMode] = RunningModeDef

  /**
   * Selects records by the type string rather than by category, so only documents stored with type
   * "FMRunningMode" are returned.
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[FMRunningMode]] =
    readAllWithType(RunningModeDef.`type`)
}

import scala.reflect.ClassTag

object RunningModeDef extends EntityDefinition[FMRunningMode] {
  override def tag: ClassTag[FMRunningMode] = ClassTag(classOf[FMRunningMode])
  val `type`: String = "FMRunningMode"

  implicit val codec: Codec[Job] = new Codec[Job] {
    private implicit val jsonIterCodec: JsonValueCodec[Job] =
      JsonCodecMaker.make[Job](CodecMakerConfig.withFieldNameMapper {
        case "type" => "type"
        case nonMatched => nonMatched
      })

    override def serialize(input: Job): Try[Array[Byte]] =
      Try(writeToArray(input))

    override def deserialize(input: Array[Byte]): Try[Job] =
      Try(readFromArray(input))
  }

  override def category: Category = Category("RunningMode")
  override def companion: Companion[FMRunningMode] = FMRunningMode
  /**
   * One CRUD instance is created with this object and shared by every user of RunningModeDef.
   */
  val crud: RunningModeCRUD = new RunningModeCRUD
}
