/*
 * Creates an empty singleton EntityFilter for Dropoff whose behavior comes from EntityFilter
 * alone.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DropoffEntity_StatusFilter extends EntityFilter[Dropoff]
