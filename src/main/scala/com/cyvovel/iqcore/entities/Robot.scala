/*
 * Defines the Robot entity, keyed by namekey and carrying an update timestamp, a state and a
 * sub-state, and ties it through RobotEntity to RobotDef for its class tag, "Robot" category and
 * companion.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.Category

import scala.reflect.ClassTag

final case class Robot(
    namekey: String,
    upd: Timestamp,
    status: RobotState.Value,
    subStatus: RobotSubState.Value
) extends com.cyvovel.iqcore.entities.RobotEntity with BaseEntity[Robot]
{
    /**
     * Unlike License, these setters return a changed copy and leave the original as it was.
     */
    override def withNamekey(namekey: String): Robot = copy(namekey = namekey)
    override def withUpd(upd: Timestamp): Robot = copy(upd = upd)
    def withStatus(__v: RobotState.Value): Robot = copy(status = __v)
    def withSubStatus(__v: RobotSubState.Value): Robot = copy(subStatus = __v)
}

object Robot extends Companion[Robot]{
    /**
     * Built lazily: an empty namekey, the default timestamp, Available and Unallocated.
     */
    override lazy val defaultInstance = Robot(
        "",
        Timestamp.defaultInstance,
        RobotState.Value.Available,
        RobotSubState.Value.Unallocated
    )
}

trait RobotEntity extends Defined[Robot]{
    /**
     * Every Robot shares the single RobotDef object as its definition.
     */
    override val definition: EntityDefinition[Robot] = RobotDef
}

object RobotDef extends EntityDefinition[Robot] {
    override def tag: ClassTag[Robot] = ClassTag(classOf[Robot])
    override def category = Category("Robot")
    override def companion: Companion[Robot] = Robot
}
