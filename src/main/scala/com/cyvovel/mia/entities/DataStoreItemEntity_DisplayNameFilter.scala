/*
 * Filter object handed to _FILTER_BY by both ByDisplayName REST routes.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreItemEntity_DisplayNameFilter          extends EntityFilter[DataStoreItem]
