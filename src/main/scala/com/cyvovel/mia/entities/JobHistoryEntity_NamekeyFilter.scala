/*
 * An EntityFilter for JobHistory that declares no members of its own.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object JobHistoryEntity_NamekeyFilter extends EntityFilter[JobHistory]
