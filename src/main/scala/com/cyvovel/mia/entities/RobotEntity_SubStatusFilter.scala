package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

/**
  * Partial facet of entity type definition of Robot
  */
object RobotEntity_SubStatusFilter extends EntityFilter[Robot]
