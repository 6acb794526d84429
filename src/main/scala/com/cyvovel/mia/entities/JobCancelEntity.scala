/*
 * Mixin tying any Defined[JobCancel] to JobCancelDef.
 */
package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import com.cyvovel.mia.utils.Defined

// ----------------------------------------------------------------------------
// JobCancelEntity Trait
// ----------------------------------------------------------------------------
trait JobCancelEntity extends Defined[JobCancel]
{
  /**
   * Reading this val initializes JobCancelDef, which registers it with EntityDefinition.
   */
  override val definition = JobCancelDef
}
//$COVERAGE-ON$
