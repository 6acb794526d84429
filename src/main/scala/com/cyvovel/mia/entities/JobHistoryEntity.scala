/*
 * Binds the JobHistoryDef definition to every type that mixes this trait in.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

trait JobHistoryEntity extends Defined[JobHistory] {
  override val definition = JobHistoryDef
}
