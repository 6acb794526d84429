/*
 * An actor that keeps an in-memory map from subscription key to SubscriptionConfig. At start it
 * fills the map from a database hook, which is empty here, and then from the
 * "subscriptionConfig.preset" config block. After that it answers GetSubscription with the cached
 * values. It adds a default-interval entry when UpdateSubscription names an unknown key, and it
 * merges incoming SubscriptionConfig messages. Keys found in RobotModel.mapping also cause a
 * RobotType message to be sent to the RobotStateCache actor.
 */
package com.cyvovel.iqcore.caching

import java.util

import akka.actor.{ActorSystem, Props}
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.cyvovel.iqcore.entities.{RobotModel, SubscriptionConfig, SubscriptionConfigDef}
import com.cyvovel.utils.{ActorModule, ConfigurationModule, FiniteDurationParser}
import com.typesafe.config.Config

import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.{Failure, Success, Try}

class SubscriptionConfigCache (dependency: ConfigurationModule with ActorModule) extends IqBaseActor {

  override protected val companion: SubscriptionConfigCache.type = SubscriptionConfigCache

  import companion._

  override implicit protected val actorSystem: ActorSystem = dependency.system

  protected val config: Config = dependency.config
  private[caching] val cache: mutable.Map[String, SubscriptionConfig] = mutable.Map.empty[String, SubscriptionConfig]
  /**
   * Read once at construction; getBoolean throws if the path is absent, so the actor would fail to
   * be created.
   */
  private val populateSubscriptionDefault = config.getBoolean("subscriptionConfig.default.populateDbCollection")

  /**
   * Akka's dispatcher lookup throws if "db-operations-dispatcher" is not configured.
   */
  implicit protected val ec: ExecutionContext = context.system.dispatchers.lookup("db-operations-dispatcher")

  /**
   * The database load runs before the config presets, so a preset replaces a loaded entry with the
   * same key.
   */
  override def preStart(): Unit = {
    super.preStart()
    updateCacheFromDb()
    updateCacheFromConfig()
  }

  override def receive: Receive = {
    // The reply is a list copied from the current values, or an empty list when nothing is cached.
    case GetSubscription => sender() ! cache.values.toList
    case UpdateSubscription(source, key) =>
      // update cache
      if (!cache.contains(key)) {
        // A missing path or an unparsable value is logged and falls back to zero seconds.
        lazy val defaultSubscrInterval = Try {
          val dsi = config.getString(s"subscriptionConfig.default.subscriptionInterval")
          FiniteDurationParser.parse(dsi)
        } match {
          case Success(d) => d
          case _ => log.error("Unable to parse subscriptionConfig.default.subscriptionInterval")
            0 seconds
        }
        log.debug(s"{}: Added {} default interval", source, key)
        val newValue = SubscriptionConfigDef.newHollowInstance(key).withSubscriptionInterval(defaultSubscrInterval)
        if (populateSubscriptionDefault) {
          // default subscriptions are not written anywhere yet
        }
        cache.put(newValue.namekey, newValue)
      }
      // Every robot reporting a key of RobotModel.mapping has its type registered, whether or not
      // the key is already cached.
      if (RobotModel.mapping.contains(key)) {
        registerRobotType(source, key)
      }

    case sc: SubscriptionConfig =>
      // update cache
      cache.get(sc.namekey) match {
        case Some(existing) =>
          // Only the interval is merged. For example, an existing entry at 10s receiving 30s is
          // replaced by a copy of itself with 30s, and its other fields are kept.
          if (sc.subscriptionInterval != existing.subscriptionInterval) {
            cache.put(existing.namekey,
              existing.withSubscriptionInterval(sc.subscriptionInterval))
          }
        case None => cache.put(sc.namekey, sc)
      }
      // Logged even when nothing changed.
      log.info("Updated {}: {}", sc.namekey, sc.subscriptionInterval)
  }

  /**
   * Each attempt blocks this actor for up to 5 seconds. With the default retries of 1 there are at
   * most two attempts before the error is logged and the registration is dropped.
   */
  private def registerRobotType(robotName: String, field: String, retries: Int = 1): Unit = {
    Try {
      Await.result(actorSystem.actorSelection(actorSystem / RobotStateCache.actorName).resolveOne(5.second), 5.second)
    } match {
      case Success(v) => v ! RobotType(robotName, RobotModel.mapping(field))
      case Failure(ex) => if (retries <= 0) log.error(s"Unable to register ${
        robotName} with actor ${RobotStateCache.actorName}. Reason: $ex")
      else registerRobotType(robotName, field, retries - 1)
    }
  }

  protected def updateCacheFromDb(): Unit = {
    // overridable hook; nothing is loaded here
  }

  private def updateCacheFromConfig(config: Config = config): Unit = {

    Try {
      // If the path is missing or the cast fails, the Try fails and the whole preset block is
      // skipped without a log.
      config.getAnyRef(s"subscriptionConfig.preset").asInstanceOf[util.HashMap[String, String]]
    }.foreach(preset => preset.forEach{ (k : String, v: String) =>
      // Each entry is parsed on its own, so one bad interval skips only that key; a good one
      // overwrites any existing entry outright.
      Try (FiniteDurationParser.parse(v)) match {
        case Success(frequency) =>
          cache(k) = SubscriptionConfigDef.newHollowInstance(k)
            .withSubscriptionInterval(frequency)
          log.info("Added {} : {}", k, v)
        case Failure(_) => log.error("Cannot parse interval for {} : {} from config", k, v)
      }
    })

  }

}

object SubscriptionConfigCache extends SubscriptionConfigCacheCompanion

sealed trait SubscriptionConfigCacheCompanion extends IqBaseActorCompanion {
  val actorName = "SubscriptionConfigCache"

  def props(dependency: ConfigurationModule with ActorModule): Props =
    // The dependency reaches the constructor reflectively, so its type must match the
    // constructor's parameter.
    Props(classOf[SubscriptionConfigCache], dependency)

  sealed trait SubscriptionConfigCacheCommand extends IqBaseActorCmd
  case class UpdateSubscription(source: String, key: String) extends SubscriptionConfigCacheCommand
  case object GetSubscription extends SubscriptionConfigCacheCommand
}
