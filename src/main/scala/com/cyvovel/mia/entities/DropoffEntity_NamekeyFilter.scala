/*
 * Provides one shared EntityFilter for Dropoff; it has no body, so EntityFilter defines its
 * behavior.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DropoffEntity_NamekeyFilter extends EntityFilter[Dropoff]
