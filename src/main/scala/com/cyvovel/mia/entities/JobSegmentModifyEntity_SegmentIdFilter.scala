package com.cyvovel.mia
package entities

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

// format: OFF
object JobSegmentModifyEntity_SegmentIdFilter extends utils.EntityFilter[JobSegmentModify]
// format: ON
