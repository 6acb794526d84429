/*
 * Filter over value-history records, with no members beyond its base.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreValueHistoryInternalEntity_NamekeyFilter extends EntityFilter[DataStoreValueHistoryInternal]
