package com.cyvovel.mia.entities

/**
  * DataStoreItem_ - variant of DataStoreItem with namekey and timestamp as separate fields
  */
final case class DataStoreItem_ (
                    
                    namekey: _root_.java.lang.String,
                    upd: Timestamp_,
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
