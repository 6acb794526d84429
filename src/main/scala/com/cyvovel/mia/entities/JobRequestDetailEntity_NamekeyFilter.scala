/*
 * Filter object for JobRequestDetail, carrying no members of its own.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobRequestDetailEntity_NamekeyFilter extends EntityFilter[JobRequestDetail]
