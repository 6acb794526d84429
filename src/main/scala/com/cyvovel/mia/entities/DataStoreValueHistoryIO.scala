/*
 * Binds the generic IO to DataStoreValueHistory by supplying DataStoreValueHistoryDef as its
 * entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class DataStoreValueHistoryIO extends IO[DataStoreValueHistory] {
  override protected val entityDefinition: DataStoreValueHistoryDef.type = DataStoreValueHistoryDef
}
