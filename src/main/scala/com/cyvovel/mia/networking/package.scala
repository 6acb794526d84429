package com.cyvovel.mia

import com.cyvovel.mia.utils.BaseEntity

package object networking {
  /** Any MIA entity. */
  type BE = BaseEntity[_]
}
