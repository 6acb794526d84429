/*
 * Source filter object for SendText entities, with no added members.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object SendTextEntity_SourceFilter extends EntityFilter[SendText]
