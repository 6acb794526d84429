/*
 * Namekey filter for RobotFaultHistory, with EntityFilter's inherited behaviour left unchanged.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object RobotFaultHistoryEntity_NamekeyFilter extends EntityFilter[RobotFaultHistory]
