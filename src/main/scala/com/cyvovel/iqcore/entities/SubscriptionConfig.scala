/*
 * Immutable entity holding a namekey and a finite push interval, changed through setters that
 * return copies. The companion lazily builds a default with an empty namekey and a zero interval.
 * The definition object links the entity to its class tag, category and companion.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.utils.Category

import com.cyvovel.iqcore.entities.common.Timestamp

import scala.reflect.ClassTag
import scala.concurrent.duration._
import scala.language.postfixOps

/**
  * SubscriptionConfig determines how often subscriptions will push data.
  */
final case class SubscriptionConfig(
    override val namekey:String,
    subscriptionInterval:FiniteDuration
    ) 
    extends SubscriptionConfigEntity with BaseEntity[SubscriptionConfig] {

    /**
     * This is not a constructor field, so every copy takes a fresh clock reading, and the value
     * plays no part in equality or hashing.
     */
    val upd:Timestamp = Timestamp(System.currentTimeMillis)

    override def withNamekey(namekey:String) = copy(namekey=namekey)
    /**
     * The given timestamp is ignored, so upd stays the construction time.
     */
    override def withUpd(upd:Timestamp) = this

    def withSubscriptionInterval(__v:FiniteDuration) = copy(subscriptionInterval =__v)
}

object SubscriptionConfig extends Companion[SubscriptionConfig] {

    lazy val defaultInstance = {
        new SubscriptionConfig(
            namekey = "",
            subscriptionInterval = 0 seconds)
    }
}

trait SubscriptionConfigEntity extends Defined[SubscriptionConfig] {
    override val definition:EntityDefinition[SubscriptionConfig] = SubscriptionConfigDef
}

object SubscriptionConfigDef extends EntityDefinition[SubscriptionConfig] {

    override def tag:ClassTag[SubscriptionConfig] = ClassTag(classOf[SubscriptionConfig])
    override def category:Category = new Category("SubscriptionConfig")
    override def companion:Companion[SubscriptionConfig] = SubscriptionConfig
}
