/*
 * Boots the service as a Scala App, whose body runs top to bottom, so entityDefinitions and
 * modules must be initialised before the two launch calls. It first starts a watchdog actor, then
 * optionally enables metrics reporters. It then builds the persistence, messaging, HTTP, TCP and
 * messaging modules from one shared modules instance and starts ApplicationService.
 */
package com.cyvovel.mia

import java.util.concurrent.TimeUnit

import com.codahale.metrics.jmx.JmxReporter
import com.codahale.metrics.{SharedMetricRegistries, Slf4jReporter}
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.MiaTcpClientModuleProto
import com.cyvovel.mia.utils._
import com.typesafe.scalalogging.LazyLogging
import org.slf4j.LoggerFactory

import scala.util.{Failure, Success, Try}

object MiaArNetBoot extends App with LazyLogging {

  // declared ahead of the launch calls so it is initialised when they run.
  private val entityDefinitions: Seq[EntityDefinition[_]] = Seq(
    AuditDef,
    JobDef,
    RobotDef,
    JobCancelDef,
    GoalDef,
    JobSegmentDef,
    DataStoreValueDef,
    DataStoreItemDef,
    PickupDropoffDef,
    SubscriptionConfigDef,
    JobRequestDetailDef,
    JobRequestDef,
    PickupDef,
    DropoffDef,
    JobSegmentModifyDef,
    RobotFaultDef,
    DataStoreValueQueryDef,
    WaitTaskCancelQueryDef,
    LicenseInfoDef,
    WaitTaskStateQueryDef,
    SendTextDef,
    DataStoreValueHistoryDef,
    )

  /**
   * A single instance that combines configuration and the actor system, passed to every module and
   * the watchdog so they share one config and one system.
   */
  val modules = new ConfigurationModuleImpl with ActorModuleImpl

  launchMonitorActors
  launchServices

  private def launchServices = {

    val registry = SharedMetricRegistries.getOrCreate("default")

    // Try turns a missing or non-boolean key into false, so each reporter stays off unless
    // explicitly enabled.
    if(Try(modules.config.getBoolean("useJMXReporter")).getOrElse(false))
      JmxReporter.forRegistry(registry).build().start()

    if (Try(modules.config.getBoolean("useSLF4JReporter")).getOrElse(false)) {
      // The first report comes after two minutes and then every fifteen, with rates per second and
      // durations in milliseconds.
      Slf4jReporter.forRegistry(registry)
        .outputTo(LoggerFactory.getLogger("com.cyvovel.mia.metrics"))
        .convertRatesTo(TimeUnit.SECONDS)
        .convertDurationsTo(TimeUnit.MILLISECONDS)
        .build()
        .start(2, 15, TimeUnit.MINUTES)
    }

    entityDefinitions.foreach{ x => logger.info(s"Loaded definition of entity[${x.tag}]")}
    val persistence = new MiaPersistenceModule(modules)
    val messaging = new MiaArNetStreamingModule(new ServiceBusModuleImpl(modules), modules.config)
    val http = new MiaHttpRestfulServerModule(modules)
    val tcp = new MiaTcpClientModuleProto(modules)
    val miaMessaging = new MiaMessagingModule(modules)
    ApplicationService.start()
  }

  private def launchMonitorActors = {
    // actorOf can throw, for example on a duplicate actor name. Try maps the outcome to true or
    // false, and a failure is only logged, so launchServices still runs afterwards.
    Try(modules.system.actorOf(DbJobWatchdog.props(modules), DbJobWatchdog.actorName)) match {
      case Success(_) => true
      case Failure(ex) =>  {
        logger.error(s"Failed to launch monitor actors, ${ex.getMessage}")
        false
      }
    }
  }

}
