/*
 * Models a stored string value keyed by name with an update timestamp, and links each instance to
 * one shared definition object that supplies its class tag, category and companion.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.utils.Category
import com.cyvovel.iqcore.entities.common._
import scala.reflect.ClassTag

final case class DataStoreValue(namekey: String, upd: Timestamp, value: String)
    extends DataStoreValueEntity with BaseEntity[DataStoreValue] {

  override def withNamekey(namekey: String): DataStoreValue = copy(namekey = namekey)
  override def withUpd(upd: Timestamp): DataStoreValue = copy(upd = upd)
  /**
   * Not part of the shared entity interface; like the overrides above, copy returns a new record
   * and leaves the original unchanged.
   */
  def withValue(__v: String): DataStoreValue = copy(value = __v)
}

object DataStoreValue extends Companion[DataStoreValue]{
  lazy val defaultInstance = DataStoreValue("", Timestamp.defaultInstance, "")
}

trait DataStoreValueEntity extends Defined[DataStoreValue]{
  override val definition: EntityDefinition[DataStoreValue] = DataStoreValueDef
}

object DataStoreValueDef extends EntityDefinition[DataStoreValue]{
  override def tag: ClassTag[DataStoreValue] = ClassTag(classOf[DataStoreValue])
  override def category: Category = Category("DataStoreValue")
  override def companion: Companion[DataStoreValue] = DataStoreValue
}
