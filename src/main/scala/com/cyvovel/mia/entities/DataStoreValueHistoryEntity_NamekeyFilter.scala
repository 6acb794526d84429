/*
 * Filter object for DataStoreValueHistory, taking all behaviour from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils._

object DataStoreValueHistoryEntity_NamekeyFilter extends EntityFilter[DataStoreValueHistory]
