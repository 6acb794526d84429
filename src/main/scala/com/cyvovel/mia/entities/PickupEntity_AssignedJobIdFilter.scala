/*
 * EntityFilter over Pickup; the REST ByAssignedJobId routes pass it to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object PickupEntity_AssignedJobIdFilter extends EntityFilter[Pickup]
