/*
 * Empty filter object over JobRequest, used by the ByJobId REST routes.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object JobRequestEntity_JobIdFilter extends EntityFilter[JobRequest] {}
