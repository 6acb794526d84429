/*
 * An EntityFilter for DataStoreValue that declares no members of its own.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

object DataStoreValueEntity_NamekeyFilter extends EntityFilter[DataStoreValue]
