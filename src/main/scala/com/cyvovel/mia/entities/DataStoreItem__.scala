package com.cyvovel.mia.entities

/**
  * DataStoreItem__ - timestamp-free variant of DataStoreItem
  */
final case class DataStoreItem__ (
                    namekey: _root_.java.lang.String,
					itemId: _root_.scala.Int,
					source: _root_.java.lang.String,
					category: _root_.java.lang.String,
					groupName: _root_.java.lang.String,
					groupDescr: _root_.java.lang.String,
					displayName: _root_.java.lang.String,
					itemName: _root_.java.lang.String,
					`type`: _root_.java.lang.String,
					description: _root_.java.lang.String					
                    ) {
}
