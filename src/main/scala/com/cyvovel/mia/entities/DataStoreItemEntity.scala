/*
 * Mixes in DataStoreItemDef as the definition for classes working with DataStoreItem.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

/**
  * DataStoreItem Entity description.
  */
trait DataStoreItemEntity extends Defined[DataStoreItem] {
    type E = DataStoreItem
    override val definition = DataStoreItemDef
}
