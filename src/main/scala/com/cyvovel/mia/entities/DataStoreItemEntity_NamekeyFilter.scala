/*
 * Distinct namekey filter object; its whole behavior comes from EntityFilter.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreItemEntity_NamekeyFilter              extends EntityFilter[DataStoreItem]
