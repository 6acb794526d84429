/*
 * EntityFilter for JobSegmentHistory, adding nothing to the inherited behaviour.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object JobSegmentHistoryEntity_NamekeyFilter extends EntityFilter[JobSegmentHistory]
