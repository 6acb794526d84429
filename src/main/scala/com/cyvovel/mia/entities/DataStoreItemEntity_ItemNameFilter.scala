/*
 * Filter object handed to _FILTER_BY by both ByItemName REST routes.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreItemEntity_ItemNameFilter             extends EntityFilter[DataStoreItem]
