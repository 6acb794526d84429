/*
 * Filter object over Job, with all behaviour inherited from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object JobEntity_NamekeyFilter extends EntityFilter[Job]
