/*
 * Declares a bodiless singleton EntityFilter for Dropoff, so EntityFilter supplies all its
 * behavior.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DropoffEntity_AssignedJobIdFilter extends EntityFilter[Dropoff]
