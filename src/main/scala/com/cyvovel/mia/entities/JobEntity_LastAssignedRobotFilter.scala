/*
 * Filter object over Job; the ByLastAssignedRobot routes pass it to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobEntity_LastAssignedRobotFilter extends EntityFilter[Job]
