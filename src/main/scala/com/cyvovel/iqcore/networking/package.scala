/*
 * Shorthand type BE for a BaseEntity with any entity type parameter.
 */
package com.cyvovel.iqcore

import com.cyvovel.iqcore.entities.BaseEntity

package object networking {
  type BE = BaseEntity[_ <: BaseEntity[_]]
}
