package com.cyvovel.mia
package entities

import utils._

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

trait JobSegmentModifyEntity extends Defined[JobSegmentModify] {

	/**
	 * Every entity mixing in this trait shares the single JobSegmentModifyDef object.
	 */
	val definition = JobSegmentModifyDef

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-extra-definitions) ENABLED START
// PROTECTED REGION END

}
