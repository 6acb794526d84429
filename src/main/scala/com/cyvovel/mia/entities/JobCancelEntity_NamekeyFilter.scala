/*
 * Entity filter over JobCancel, with all behaviour inherited from EntityFilter.
 */
package com.cyvovel.mia.entities

//$COVERAGE-OFF$

import com.cyvovel.mia.utils.EntityFilter

object JobCancelEntity_NamekeyFilter extends EntityFilter[JobCancel]
//$COVERAGE-ON$
