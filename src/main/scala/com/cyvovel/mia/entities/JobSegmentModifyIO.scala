package com.cyvovel.mia
package entities

import networking.IO

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

class JobSegmentModifyIO extends IO [JobSegmentModify] {

	/**
	 * Binds the generic IO base to this entity's definition.
	 */
	protected val entityDefinition = JobSegmentModifyDef

}
