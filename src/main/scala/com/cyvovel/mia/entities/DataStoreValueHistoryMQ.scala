/*
 * Binds the generic MQ to DataStoreValueHistory for both type parameters, supplying its definition
 * object and companion.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class DataStoreValueHistoryMQ extends MQ[DataStoreValueHistory, DataStoreValueHistory] {
  override protected val entityDefinition          = DataStoreValueHistoryDef
  override protected val publicEntityCompanion     = DataStoreValueHistory
}
