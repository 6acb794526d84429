/*
 * Models a goal that carries only a name key and an update timestamp, linked to its definition
 * object in the same way as the other entity here.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.utils.Category
import com.cyvovel.iqcore.entities.common._
import scala.reflect.ClassTag

final case class Goal(namekey: String, upd: Timestamp)
    extends GoalEntity with BaseEntity[Goal] {

  override def withNamekey(namekey: String): Goal = copy(namekey = namekey)
  override def withUpd(upd: Timestamp): Goal = copy(upd = upd)
}

object Goal extends Companion[Goal]{
  /**
   * Lazy, so the empty-keyed default is built only on first use.
   */
  lazy val defaultInstance = Goal("", Timestamp.defaultInstance)
}

trait GoalEntity extends Defined[Goal]{
  override val definition: EntityDefinition[Goal] = GoalDef
}

object GoalDef extends EntityDefinition[Goal]{
  override def tag: ClassTag[Goal] = ClassTag(classOf[Goal])
  override def category: Category = Category("Goal")
  override def companion: Companion[Goal] = Goal
}
