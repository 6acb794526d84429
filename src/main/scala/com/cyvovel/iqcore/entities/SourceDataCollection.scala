/*
 * Immutable entity grouping data pairs under a namekey and an update timestamp, changed only
 * through setters that return copies. The companion lazily builds a default with empty fields. The
 * definition object links the entity to its class tag, category and companion, and the mixed-in
 * trait exposes that definition.
 */
package com.cyvovel.iqcore.entities

import scala.reflect.ClassTag

import com.cyvovel.utils.Category

import com.cyvovel.iqcore.entities.common.Timestamp

final case class SourceDataCollection(
    val namekey:String,
    val upd:Timestamp,
    val dataPairs:Set[DataPair[_]]
    ) 
    extends SourceDataCollectionEntity with BaseEntity[SourceDataCollection] {

    override def withNamekey(namekey:String) = copy(namekey=namekey)
    override def withUpd(upd:Timestamp) = copy(upd=upd)
    def withDataPairs(__v:Set[DataPair[_]]) = copy(dataPairs=__v)
    // Replaces any existing pair with the same name
    def addDataPair(__v:DataPair[_]) = 
        // Every pair with the new pair's name is dropped before the new one is added, so pairs
        // named a and b plus a new a leave b and the new a.
        copy(dataPairs=(dataPairs -- (dataPairs filter (_.name == __v.name))) + __v)

}

object SourceDataCollection extends Companion[SourceDataCollection] {

    lazy val defaultInstance = {
        new SourceDataCollection(
            namekey = "",
            upd = Timestamp.defaultInstance,
            dataPairs = Set()
    )
    }
}

trait SourceDataCollectionEntity extends Defined[SourceDataCollection] {
    override val definition:EntityDefinition[SourceDataCollection] = SourceDataCollectionDef
}

object SourceDataCollectionDef extends EntityDefinition[SourceDataCollection] {

    override def tag:ClassTag[SourceDataCollection] = ClassTag(classOf[SourceDataCollection])
    override def category:Category = new Category("SourceDataCollection")
    override def companion:Companion[SourceDataCollection] = SourceDataCollection
}
