/*
 * Starts four cache actors under fixed names on the actor system supplied by the injected
 * dependency, and hands the same four names to poisonEach for teardown. Bootstrap success is
 * reported as a Boolean and logged rather than thrown.
 */
package com.cyvovel.iqcore.caching

import akka.actor.ActorSystem
import com.cyvovel.iqcore.{IqOpsModule, IqOpsModuleCompanion}
import com.cyvovel.utils.{ActorModule, ConfigurationModule}
import com.typesafe.config.Config
import scala.util.{Failure, Success, Try}

class IqCacheOpsModule(protected val dependency: ConfigurationModule with ActorModule) extends IqOpsModule {
  override protected val companion = IqCacheOpsModule
  // Actor dependencies for this service:
  lazy protected implicit val actorSystem: ActorSystem = dependency.system
  // Service dependencies for this service:
  lazy protected val config: Config = dependency.config

  //Initiate the actors requiring bootstrapping:
  override protected def bootstrapActors = {
    // Actors are created one after another, so a failure on any of them (such as a name already in
    // use) leaves those created earlier running and yields false.
    Try {
      actorSystem.actorOf(RobotStateCache.props(dependency), RobotStateCache.actorName)
      actorSystem.actorOf(DataStoreItemCache.props(dependency), DataStoreItemCache.actorName)
      actorSystem.actorOf(SubscriptionConfigCache.props(dependency), SubscriptionConfigCache.actorName)
      actorSystem.actorOf(FleetStateCache.props(dependency), FleetStateCache.actorName)
    } match {
      case Failure(err) =>
        logger.error("[{}] bootstrapActors failed. Error: [{}]", getClass.toString, err)
        false
      case Success(_) =>
        logger.info("[{}] bootstrapActors succeeded", getClass.toString)
        true
    }
  }

  /**
   * Keep this list in step with the actors created in bootstrapActors.
   */
  protected def poisonActors(): Unit = {
    poisonEach(Seq(RobotStateCache.actorName, DataStoreItemCache.actorName, SubscriptionConfigCache.actorName, FleetStateCache.actorName))
  }
}

/**
  * Companion of the cache operations module.
  */
object IqCacheOpsModule extends IqOpsModuleCompanion
