/*
 * Filter key that REST's job-request routes pass to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobRequestDetailEntity_JobRequestFilter extends EntityFilter[JobRequestDetail]
