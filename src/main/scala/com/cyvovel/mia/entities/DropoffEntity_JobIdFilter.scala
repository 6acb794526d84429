/*
 * Defines an empty EntityFilter object for Dropoff, so it adds nothing beyond what EntityFilter
 * provides.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DropoffEntity_JobIdFilter extends EntityFilter[Dropoff]
