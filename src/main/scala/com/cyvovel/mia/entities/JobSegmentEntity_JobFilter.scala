/*
 * Another JobSegment EntityFilter object; it overrides nothing from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobSegmentEntity_JobFilter extends EntityFilter[JobSegment]
