/*
 * Defines the license record entity and wires it into the persistence layer. The case class holds
 * a map of licenses keyed by string, and its with-methods return updated copies. The companion
 * supplies a default instance and a Couchbase codec. IqLicenseInfoDef ties together the type
 * string, category, companion and a CRUD object whose readAll is scoped by that type string.
 */
package com.cyvovel.iqcore.entities

import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag

/**
  * Implements BaseEntity for IqLicenseInfo
  */
final case class IqLicenseInfo(namekey: String,
                               `type`: String,
                               upd: Timestamp,
                               licenses: Map[String, License])
    extends IqLicenseInfoEntity
    with BaseEntity[IqLicenseInfo] {

  override def withNamekey(`__v`: String): IqLicenseInfo = copy(namekey = `__v`)

  override def withUpd(`__v`: Timestamp): IqLicenseInfo = copy(upd = `__v`)
  /**
   * Replaces the whole map rather than merging, so a caller adding one license must pass the
   * existing entries too.
   */
  def withLicenses(`__v`: Map[String, License]): IqLicenseInfo = copy(licenses = `__v`)
}

object IqLicenseInfo extends Companion[IqLicenseInfo] {

  /**
    * The default instance - provides all default values.
    */
  lazy val defaultInstance = IqLicenseInfo(
    namekey = "",
    `type` = IqLicenseInfoDef.`type`,
    upd = Timestamp.defaultInstance,
    licenses = Map.empty
  )

  implicit val codec: Codec[IqLicenseInfo] = Codec.codec[IqLicenseInfo]
}

trait IqLicenseInfoEntity extends Defined[IqLicenseInfo] {
  override val definition: EntityDefinition[IqLicenseInfo] = IqLicenseInfoDef
}

class IqLicenseInfoCRUD extends CRUD[IqLicenseInfo] {

  override protected val entityDefinition: EntityDefinition[IqLicenseInfo] = IqLicenseInfoDef

  /**
   * Passes this entity's type string to readAllWithType instead of listing unfiltered.
   */
  override def readAll()(implicit ec: ExecutionContext): Future[List[IqLicenseInfo]] =
    readAllWithType(IqLicenseInfoDef.`type`)
}

object IqLicenseInfoDef extends EntityDefinition[IqLicenseInfo] {

  override def tag: ClassTag[IqLicenseInfo] = ClassTag(classOf[IqLicenseInfo])

  val `type` = "IqLicenseInfo"

  implicit val codec: Codec[Job] = Codec.codec[Job]

  /**
   * With no argument the namekey defaults to the type string "IqLicenseInfo". The base hollow
   * instance is then stamped with the current epoch milliseconds as upd.
   */
  override def newHollowInstance(namekey: String = `type`): IqLicenseInfo = {
    super
      .newHollowInstance(namekey)
      .withUpd(
        Timestamp(System.currentTimeMillis())
      )
  }

  override def category: Category = Category("IqLicenseInfo")

  override def companion: Companion[IqLicenseInfo] = IqLicenseInfo

  val crud = new IqLicenseInfoCRUD
}
