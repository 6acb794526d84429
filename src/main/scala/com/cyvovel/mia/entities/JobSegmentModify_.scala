package com.cyvovel.mia.entities

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify__-imports) ENABLED START

// PROTECTED REGION END

// format: OFF
final case class JobSegmentModify_(namekey: String, audit: Audit_, segmentId: String, segmentNamekey: String, priority: Int, goal: String, status: String) extends Serializable
// format: ON
