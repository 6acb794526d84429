/*
 * The namekey filter for Goal entities, with all of its behaviour inherited from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object GoalEntity_NamekeyFilter extends EntityFilter[Goal]
