package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import com.cyvovel.mia.networking.IO

/**
 * Binds the generic IO to JobCancel through JobCancelDef and adds no behaviour of its own.
 */
class JobCancelIO extends IO[JobCancel] {

  // these bring into scope the overrides required by IO[E].
  override protected val entityDefinition      = JobCancelDef

}
//$COVERAGE-ON$
