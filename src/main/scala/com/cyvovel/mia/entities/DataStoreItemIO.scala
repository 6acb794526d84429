/*
 * Binds the generic networking IO support to DataStoreItemDef and overrides nothing else.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

/**
  * DataStoreItem Entity IO support.
  */
class DataStoreItemIO extends IO[DataStoreItem] {
    override protected val entityDefinition = DataStoreItemDef
}
