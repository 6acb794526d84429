/*
 * Declares a singleton EntityFilter over Dropoff that adds no members, so EntityFilter holds all
 * its behavior.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DropoffEntity_RobotFilter extends EntityFilter[Dropoff]
