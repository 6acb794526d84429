/*
 * EntityFilter over Pickup; the REST ByJobId routes pass it to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object PickupEntity_JobIdFilter extends EntityFilter[Pickup]
