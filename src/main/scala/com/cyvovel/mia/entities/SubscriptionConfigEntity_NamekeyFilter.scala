/*
 * Filter object for SubscriptionConfig that adds no members beyond EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object SubscriptionConfigEntity_NamekeyFilter extends EntityFilter[SubscriptionConfig]
