/*
 * Empty filter object over JobRequest; all behaviour comes from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object JobRequestEntity_NamekeyFilter extends EntityFilter[JobRequest] {}
