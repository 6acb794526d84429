/*
 * Declares a singleton EntityFilter over RobotFault that adds no members.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object RobotFaultEntity_ActiveFilter extends EntityFilter[RobotFault]
