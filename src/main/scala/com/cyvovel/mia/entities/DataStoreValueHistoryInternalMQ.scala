/*
 * Binds the generic message-queue support to DataStoreValueHistoryInternal, using that one type as
 * both its internal and public entity.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class DataStoreValueHistoryInternalMQ extends MQ[DataStoreValueHistoryInternal, DataStoreValueHistoryInternal] {
  override protected val entityDefinition = DataStoreValueHistoryInternalDef
  override protected val publicEntityCompanion = DataStoreValueHistoryInternal
}
