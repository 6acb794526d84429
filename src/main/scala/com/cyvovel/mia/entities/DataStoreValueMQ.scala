/*
 * Specializes MQ with DataStoreValue as both type arguments, supplying DataStoreValueDef and the
 * DataStoreValue companion.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

class DataStoreValueMQ extends MQ[DataStoreValue,DataStoreValue] {
  override protected val entityDefinition = DataStoreValueDef
  override protected val publicEntityCompanion = DataStoreValue
}
