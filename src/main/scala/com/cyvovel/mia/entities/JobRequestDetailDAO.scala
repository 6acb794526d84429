/*
 * Row shape for a job request detail: its namekey, parent job request, index, goal, optional
 * priority and segment type.
 */
package com.cyvovel.mia.entities

final case class JobRequestDetailDAO(namekey: String,
                                     jobRequest: String,
                                     idx: Int,
                                     goal: String,
                                     priority: Option[Int],
                                     segmentType: JobRequestDetail.SegmentType
                                    )
