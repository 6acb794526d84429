/*
 * Describes the LicenseInfo entity to a generic entity framework: a ClassTag, the companion, a
 * category ID, and one field definition per protobuf field. Each field definition pairs a
 * descriptor, looked up by name in the companion's javaDescriptor, with a setter that calls the
 * entity's matching with or clear method. The fields set gathers these definitions, crud, rest, io
 * and mq attach the per-channel handlers, and supportedCommands lists only READ and POLL.
 * Registration with EntityDefinition is the last statement of the object body, so it runs on first
 * use of the object, after every val above is assigned.
 */
package com.cyvovel.mia
package entities

import eventbus.EventBusClassifiers._

import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.NameKeyID

import scala.reflect._

object LicenseInfoDef extends utils.EntityDefinition[LicenseInfo] {

  import utils._

  /**
   * The tag is produced at compile time by classTag, so no reflection lookup happens at runtime.
   */
  override def tag: ClassTag[LicenseInfo] = classTag[LicenseInfo]
  override def companion = LicenseInfo
  /**
   * Combines the shared EntityCategory with the literal "LicenseInfo"; the literal must stay
   * unique among categories for the pair to identify this entity.
   */
  override def categoryID: NameKeyID with EventBusEntityID =
    EventBusEntityID(EventBusEntityID.EntityCategory, "LicenseInfo")

  /**
   * Takes the parent's hollow instance for namekey and stamps upd with the current wall-clock
   * millis, so a hollow instance made at millis 5000 carries upd = Timestamp(5000).
   */
  override def newHollowInstance(namekey: String): LicenseInfo = {
    super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))
  }

  // Fields
  val Upd: SimpleFieldDefinition {
    // The refinement fixes V to Timestamp in Upd's static type, so code reading or setting Upd
    // gets a typed value without casts.
    type V = com.cyvovel.mia.entities.Timestamp
  } = new SimpleFieldDefinition {
    override type V = Timestamp
    override val vtag: ClassTag[Timestamp] = classTag[Timestamp]
    // The string must match the proto field name exactly; protobuf's findFieldByName returns null
    // when no field has that name.
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("upd")
    override def set(entity: LicenseInfo, value: Timestamp) = entity.withUpd(value)

  }
  val LastChange: SimpleFieldDefinition {
    type V = com.cyvovel.mia.entities.Timestamp
  } = new SimpleFieldDefinition {
    override type V = Timestamp
    override val vtag: ClassTag[Timestamp] = classTag[Timestamp]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("lastChange")
    override def set(entity: LicenseInfo, value: Timestamp) = entity.withLastChange(value)

  }
  val KeyId: SimpleFieldDefinition {
    type V = Int
  } = new SimpleFieldDefinition {
    override type V = Int
    override val vtag: ClassTag[Int] = classTag[Int]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("keyId")
    override def set(entity: LicenseInfo, value: Int) = entity.withKeyId(value)

  }
  val SourceName: SimpleFieldDefinition {
    type V = String
  } = new SimpleFieldDefinition {
    override type V = String
    override val vtag: ClassTag[String] = classTag[String]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("sourceName")
    override def set(entity: LicenseInfo, value: String) = entity.withSourceName(value)

  }
  val SourceIp: SimpleFieldDefinition {
    type V = String
  } = new SimpleFieldDefinition {
    override type V = String
    override val vtag: ClassTag[String] = classTag[String]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("sourceIp")
    override def set(entity: LicenseInfo, value: String) = entity.withSourceIp(value)

  }
  val DeviceName: SimpleFieldDefinition {
    type V = String
  } = new SimpleFieldDefinition {
    override type V = String
    override val vtag: ClassTag[String] = classTag[String]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("deviceName")
    override def set(entity: LicenseInfo, value: String) = entity.withDeviceName(value)

  }
  val FeatureName: SimpleFieldDefinition {
    type V = String
  } = new SimpleFieldDefinition {
    override type V = String
    override val vtag: ClassTag[String] = classTag[String]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("featureName")
    override def set(entity: LicenseInfo, value: String) = entity.withFeatureName(value)

  }
  val FeatureNameDetail: SimpleFieldDefinition {
    type V = String
  } = new SimpleFieldDefinition {
    override type V = String
    override val vtag: ClassTag[String] = classTag[String]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("featureNameDetail")
    override def set(entity: LicenseInfo, value: String) = entity.withFeatureNameDetail(value)

  }
  val Perpetual: SimpleFieldDefinition {
    type V = Boolean
  } = new SimpleFieldDefinition {
    override type V = Boolean
    override val vtag: ClassTag[Boolean] = classTag[Boolean]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("perpetual")
    override def set(entity: LicenseInfo, value: Boolean) = entity.withPerpetual(value)

  }
  val Expired: SimpleFieldDefinition {
    type V = Boolean
  } = new SimpleFieldDefinition {
    override type V = Boolean
    override val vtag: ClassTag[Boolean] = classTag[Boolean]
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("expired")
    override def set(entity: LicenseInfo, value: Boolean) = entity.withExpired(value)

  }
  /**
   * Uses OptionalSimpleFieldDefinition with Value and an explicit get, not V and vtag, because
   * this field may be absent on the entity.
   */
  val ExpirationTime: OptionalSimpleFieldDefinition {
    type Value = com.cyvovel.mia.entities.Timestamp
  } = new OptionalSimpleFieldDefinition {
    override type Value = Timestamp
    override val descriptor: _root_.com.google.protobuf.Descriptors.FieldDescriptor = companion.javaDescriptor.findFieldByName("expirationTime")
    override def set(entity: LicenseInfo, value: Option[Timestamp]) =
      // Some(t) goes to withExpirationTime(t) and None goes to clearExpirationTime, so set(e,
      // None) followed by get yields whatever expirationTime the cleared entity reports.
      if (value.isDefined) entity.withExpirationTime(value.get) else entity.clearExpirationTime

    override def get(entity: LicenseInfo): Option[Timestamp] = entity.expirationTime
  }

  /**
   * A def, so each call builds a fresh Set; order is not kept, and any new field val must also be
   * added here to be listed.
   */
  override def fields: Set[FieldDefinition] = Set(
    Namekey,
    Upd,
    LastChange,
    KeyId,
    SourceName,
    SourceIp,
    DeviceName,
    FeatureName,
    FeatureNameDetail,
    Perpetual,
    Expired,
    ExpirationTime
  )

  override val crud: LicenseInfoCRUD = new LicenseInfoCRUD()
  override val rest: LicenseInfoREST = new LicenseInfoREST()
  override val io: LicenseInfoIO = new LicenseInfoIO()
  override val mq: LicenseInfoMQ = new LicenseInfoMQ()

  /**
   * Only READ and POLL are listed, so no write command is declared as supported for this entity.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL)

  // Object bodies run top to bottom, so this call sees every field and handler val already set.
  EntityDefinition.register(LicenseInfoDef, classTag[LicenseInfo])

}
