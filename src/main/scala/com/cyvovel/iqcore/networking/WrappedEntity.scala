/*
 * Carries a base entity with a category label, which is empty when omitted.
 */
package com.cyvovel.iqcore.networking

import com.cyvovel.iqcore.entities.BaseEntity

case class WrappedEntity(
  entity: BaseEntity[_ <: BaseEntity[_]],
  entityCategory: String = ""
)
