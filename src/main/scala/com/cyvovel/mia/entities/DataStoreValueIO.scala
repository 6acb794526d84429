/*
 * Fixes the generic IO to DataStoreValue by supplying DataStoreValueDef as its entity definition.
 */
package com.cyvovel.mia.entities
import com.cyvovel.mia.networking.IO

class DataStoreValueIO extends IO[DataStoreValue] {
  override protected val entityDefinition = DataStoreValueDef
}
