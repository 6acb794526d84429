/*
 * EntityFilter over Pickup; the REST ByStatus routes pass it to _FILTER_BY.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object PickupEntity_StatusFilter extends EntityFilter[Pickup]
