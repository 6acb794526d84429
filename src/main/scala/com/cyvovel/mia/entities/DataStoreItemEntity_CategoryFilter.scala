/*
 * Filter object handed to _FILTER_BY by both ByCategory REST routes.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreItemEntity_CategoryFilter             extends EntityFilter[DataStoreItem]
