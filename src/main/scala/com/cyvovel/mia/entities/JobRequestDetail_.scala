/*
 * Flat shape documented as the POST request body; every field is required.
 */
package com.cyvovel.mia.entities

final case class JobRequestDetail_(goal: String, priority: Int, segmentType: String)
