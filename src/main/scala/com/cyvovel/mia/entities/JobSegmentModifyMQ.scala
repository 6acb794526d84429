package com.cyvovel.mia
package entities

import messaging.MQ

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

class JobSegmentModifyMQ extends MQ[JobSegmentModifyP, JobSegmentModify] {

	/**
	 * Same definition, public type and converter as the REST class, so both map entities alike.
	 */
	protected val entityDefinition = JobSegmentModifyDef
	protected val publicEntityCompanion = JobSegmentModifyP

	override protected val entityConverter = JobSegmentModifyRestConverter

}
