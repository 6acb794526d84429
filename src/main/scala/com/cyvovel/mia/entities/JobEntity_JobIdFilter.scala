/*
 * Filter object over Job; the ByJobId routes pass it to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobEntity_JobIdFilter extends EntityFilter[Job]
