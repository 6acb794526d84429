/*
 * Binds generic MQ handling to DataStoreItemDef, with DataStoreItem as both the stored and the
 * public message type.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

/**
  * DataStoreItem Entity MQ support.
  */
class DataStoreItemMQ extends MQ[DataStoreItem, DataStoreItem] {
    override protected val entityDefinition = DataStoreItemDef
    override protected val publicEntityCompanion: DataStoreItem.type  = DataStoreItem
}
