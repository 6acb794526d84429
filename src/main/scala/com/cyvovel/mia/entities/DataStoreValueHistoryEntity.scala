/*
 * Ties the DataStoreValueHistory entity to its definition object.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

trait DataStoreValueHistoryEntity extends Defined[DataStoreValueHistory] {
  override val definition = DataStoreValueHistoryDef
}
