/*
 * Defines an immutable data store item record whose with-methods return changed copies, plus a
 * companion holding an all-empty default instance. Each instance reaches its entity definition
 * through DataStoreItemEntity, and DataStoreItemDef points back to the companion, so generic code
 * holding only the definition can get the runtime class, category and default.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.utils.Category
import com.cyvovel.iqcore.entities.common.Timestamp
import scala.reflect.ClassTag

final case class DataStoreItem(
   namekey: String,
   upd: Timestamp,
   itemId: Int,
   source: String,
   category: String,
   groupName: String,
   groupDescr: String,
   itemName: String,
   displayName: String,
   `type`: String,
   description: String
) extends DataStoreItemEntity with BaseEntity[DataStoreItem] {
  /**
   * These two override inherited members, so generic code can set the key and timestamp; the other
   * with-methods exist only on this class.
   */
  override def withNamekey(namekey: String) = copy(namekey = namekey)
  override def withUpd(upd: Timestamp) = copy(upd = upd)
  def withItemId(__v: Int) = copy(itemId = __v)
  def withSource(__v: String) = copy(source = __v)
  def withCategory(__v: String) = copy(category = __v)
  def withGroupName(__v: String) = copy(groupName = __v)
  def withGroupDescr(__v: String) = copy(groupDescr = __v)
  def withItemName(__v: String) = copy(itemName = __v)
  def withDisplayName(__v: String) = copy(displayName = __v)
  def withType(__v: String) = copy(`type` = __v)
  def withDescription(__v: String) = copy(description = __v)
}

object DataStoreItem extends Companion[DataStoreItem] {
  /**
   * Built on first access: zero, empty strings and the default Timestamp.
   */
  lazy val defaultInstance = DataStoreItem(
    namekey = "",
    upd = Timestamp.defaultInstance,
    itemId = 0,
    source = "",
    category = "",
    groupName = "",
    groupDescr = "",
    itemName = "",
    displayName = "",
    `type` = "",
    description = ""
  )
}

trait DataStoreItemEntity extends Defined[DataStoreItem] {
  // Ties every DataStoreItem to its entity definition
  override val definition: EntityDefinition[DataStoreItem] = DataStoreItemDef
}

object DataStoreItemDef extends EntityDefinition[DataStoreItem] {
  /**
   * Lets generic code recover the erased runtime class of DataStoreItem.
   */
  override def tag: ClassTag[DataStoreItem] = scala.reflect.classTag[DataStoreItem]
  override def category: Category = Category("DataStoreItem")
  override def companion: Companion[DataStoreItem] = DataStoreItem
}
