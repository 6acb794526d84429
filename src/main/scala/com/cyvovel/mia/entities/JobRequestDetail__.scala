/*
 * Flat shape documented as the response body for reads and lists.
 */
package com.cyvovel.mia.entities

final case class JobRequestDetail__(goal: String, priority: Int, segmentType: String)
