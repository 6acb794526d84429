/*
 * IO handler for JobRequestDetail, bound to its entity definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

//noinspection TypeAnnotation
class JobRequestDetailIO extends IO[JobRequestDetail] {
  override protected val entityDefinition = JobRequestDetailDef
}
