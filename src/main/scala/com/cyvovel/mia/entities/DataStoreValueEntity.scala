/*
 * Ties any mixing-in class to DataStoreValueDef as its definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.Defined

trait DataStoreValueEntity extends Defined[DataStoreValue] {
  override val definition = DataStoreValueDef
}
