/*
 * Empty filter object over JobRequest, used by the ByStatus REST routes.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object JobRequestEntity_StatusFilter extends EntityFilter[JobRequest] {}
