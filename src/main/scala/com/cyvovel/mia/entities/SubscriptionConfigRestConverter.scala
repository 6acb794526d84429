/*
 * Converts subscription configs for REST unchanged, since public and internal types are identical.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.rest.RestEntityConverter

object SubscriptionConfigRestConverter extends RestEntityConverter[SubscriptionConfig, SubscriptionConfig] {
  override def toInternal(pe: PU): Internal = pe

  override def toPublic(e: Internal): PU = e

  /**
   * The match ignores case, so "put" and "PUT" both set the Audit ack to true.
   */
  override def preprocessEntity(method: String, entity: Internal): Internal = method.toUpperCase match {

    case "PUT" => entity.updateFieldValue[Audit](_.withAck(true))
    case _     => entity

  }
}
