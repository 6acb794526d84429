/*
 * Keeps subscription configs in an actor-owned map keyed by name key, filled from the database the
 * first time any message arrives. GetSubscription replies with every cached value,
 * UpdateSubscription adds a default entry for a new key, and a SubscriptionConfig message changes
 * only the interval of an existing entry. Database reads block the actor for up to ten seconds.
 */
package com.cyvovel.mia

import akka.actor.{Actor, ActorLogging, Props}
import com.cyvovel.mia.entities.{SubscriptionConfig, SubscriptionConfigDef}
import com.cyvovel.mia.utils.{FiniteDurationParser, ServiceBusModule}
import com.typesafe.config.Config

import scala.collection.mutable
import scala.concurrent.{Await, ExecutionContext}
import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

object SubscriptionConfigCache {

  sealed trait SubscriptionConfigCacheCommand

  final case class UpdateSubscription(source: String, key: String) extends SubscriptionConfigCacheCommand
  case object GetSubscription                                      extends SubscriptionConfigCacheCommand

  val actorName                                                   = "SubscriptionConfigCache"
  def props(bus: ServiceBusModule, config: Config): Props = Props(classOf[SubscriptionConfigCache], bus, config)

}

class SubscriptionConfigCache(bus: ServiceBusModule, config: Config) extends Actor with ActorLogging {

  import SubscriptionConfigCache._

  val cache: mutable.Map[String, SubscriptionConfig] = mutable.Map.empty[String, SubscriptionConfig]

  /**
   * Set to false only after a database read succeeds.
   */
  var cacheNotInitialized: Boolean = true

  private val populateSubscriptionDefault: Boolean = config.getBoolean("subscriptionConfig.default.populateTable")

  val ec: ExecutionContext = context.system.dispatchers.lookup("db-operations-dispatcher")

  override def receive = {

    case GetSubscription =>
      if (cacheNotInitialized) {
        updateCache()
      }
      // Replies with a snapshot list, so later changes to the map are not visible to the receiver.
      sender ! cache.values.toList

    case UpdateSubscription(source, key) =>
      if (cacheNotInitialized) {
        updateCache()
      }
      // A key that is already cached is left as it is, and no reply is sent in either case.
      if (!cache.contains(key)) { //insert in cache
        val defaultSubscrInterval = config.getString("subscriptionConfig.default.subscriptionInterval")
        log.info("Populating {} in SubscriptionConfig with default values", key)
        val newValue =
          SubscriptionConfigDef.newHollowInstance(key).withSubscriptionInterval(defaultSubscrInterval).bumpUpAuditIfApplicable(ec)
        // The new entry always goes into the cache, but it is written to the database only when
        // populateTable is set.
        if (populateSubscriptionDefault) {
          SubscriptionConfigDef.crud.createOrUpdate(newValue, true, false)(ec)
        }
        cache.put(newValue.namekey, newValue)
      }

    case newValue: SubscriptionConfig =>
      if (cacheNotInitialized) {
        updateCache()
      }

      cache.get(newValue.namekey) match {
        case Some(e) =>
          // Text that differs only in letter case is skipped; otherwise both values are parsed,
          // and equal durations leave the entry unchanged.
          if (!e.subscriptionInterval.equalsIgnoreCase(newValue.subscriptionInterval)) {
            Try(
              FiniteDurationParser.parse(newValue.subscriptionInterval),
              FiniteDurationParser.parse(e.subscriptionInterval)
            ) match {
              case Success((n, o2)) =>
                if (n != o2) {
                  cache.put(e.namekey,
                            e.withSubscriptionInterval(newValue.subscriptionInterval).bumpUpAuditIfApplicable(ec))
                }
              case Failure(exp) =>
                log.error("Unable to parse duration in {} {}", newValue, exp)
            }
          }
        case None =>
          // An unknown key is cached as received and is not persisted.
          cache.put(newValue.namekey, newValue)
      }
  }

  private def updateCache(): Unit = {
    val records = Await.result(SubscriptionConfigDef.crud.readAll()(ec), 10.second)
    // Database rows overwrite any cached entries with the same key.
    records.foreach(e => cache.update(e.namekey, e))
    cacheNotInitialized = false
  }

}
