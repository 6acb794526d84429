/*
 * Boots iq-core: it logs the entity definitions, configures and starts persistence, creates
 * database indexes, then starts the cache, heatmap, metrics, robot path and monitoring modules.
 * Finally it starts either TCP networking or, in test-data-override mode, a data override module.
 * Every module is a lazy val built from one shared `modules` instance, so each is constructed on
 * first use in `main`. A JVM shutdown hook stops the modules.
 */
package com.cyvovel.iqcore

import com.cyvovel.iqcore.caching.IqCacheOpsModule
import com.cyvovel.iqcore.computation.heatmap.HeatmapOpsModule
import com.cyvovel.iqcore.computation.heatmap.LocationBasedHeatMapDef
import com.cyvovel.iqcore.computation.jobs.{JobDataDef, JobSegmentUpdatesDef, JobUpdatesDef}
import com.cyvovel.iqcore.computation.metrics.{MetricsOpsModule, MetricsWithSourceDef, OrderedMetricsWithSourceDef}
import com.cyvovel.iqcore.computation.robotpath.RobotPathOpsModule
import com.cyvovel.iqcore.entities._
import com.cyvovel.iqcore.monitoring.MonitorOpsModule
import com.cyvovel.iqcore.networking.IqTcpClientNetworkingModule
import com.cyvovel.iqcore.persistence.{CouchbaseIndex, IqPersistenceModule}
import com.cyvovel.utils.{ActorModuleImpl, ConfigurationModuleImpl}
import com.typesafe.scalalogging.LazyLogging

import scala.util.Try

object IqCoreBoot extends LazyLogging {

  // Represents the definitions of all entities
  private val entityDefinitions = Seq[EntityDefinition[_]](
    DataStoreItemDef,
    DataStoreValueDef,
    GoalDef,
    JobDef,
    JobSegmentDef,
    RobotDef,
    RobotFaultDef,
    SubscriptionConfigDef,
    SourceDataCollectionDef,
    JobUpdatesDef,
    JobSegmentUpdatesDef,
    JobDataDef,
    LocationBasedHeatMapDef,
    MetricsWithSourceDef,
    OrderedMetricsWithSourceDef,
    RunningModeDef,
    IqLicenseInfoDef,
    ConnectHeartbeatDef
  )

  // These modules form the basis of our injectable components. They contain helper classes and concrete
  // definitions that are often required as implicit values.
  val modules = new ConfigurationModuleImpl with ActorModuleImpl

  /**
   * The value is false when the key is missing or is not a boolean, because the Try falls back to
   * false.
   */
  lazy val testDataOverride: Boolean = Try(modules.config.getBoolean("test-data-override.test-mode")).getOrElse(false)

  // Stateful modules
  lazy val iqPersistenceModule = new IqPersistenceModule(modules.config)
  /**
   * Construction is deferred until `main` or `finalize` first touches the module.
   */
  lazy val iqCacheOpsModule = new IqCacheOpsModule(modules)
  lazy val heatmapOpsModule = new HeatmapOpsModule(modules)
  lazy val robotPathOpsModule = new RobotPathOpsModule(modules)
  lazy val metricsOpsModule = new MetricsOpsModule(modules)
  lazy val monitorOpsModule = new MonitorOpsModule(modules)
  lazy val iqTcpClientNetworkingModule = new IqTcpClientNetworkingModule(modules)

  /**
    * Initialises, configures and starts all the necessary components to run iq-core.
    *
    * @param args Command line argument Strings
    */
  def main(args: Array[String]): Unit = {

    // Only the tags are logged.
    entityDefinitions.foreach(ed => logger.info("Loaded definition of entity[{}]", ed.tag))

    logger.info("Starting configuration...")
    iqPersistenceModule.configure()
    // Blocks the main thread for a fixed 20 seconds between configuring and starting persistence,
    // with no readiness check.
    Thread.sleep(20000)
    logger.info("Starting iqPersistenceModule...")
    iqPersistenceModule.start
    // Indexes are created only after persistence has started and before any module that may use it
    // starts.
    CouchbaseIndex.createIqIndexes()
    iqCacheOpsModule.start
    heatmapOpsModule.start
    metricsOpsModule.start
    robotPathOpsModule.start
    monitorOpsModule.start
    // At JVM exit the hook runs `finalize`, which stops every module.
    sys.addShutdownHook(finalize())

    // Exactly one data source starts: live TCP networking by default, or the override module when
    // test mode is on.
    if(!testDataOverride) {
      iqTcpClientNetworkingModule.start
    } else {
      // `getString` and `getLong` throw if `recordPrefix` or `shutdownAfterMillis` is absent.
      val config = modules.config.getConfig("test-data-override")
      val recordPrefix = config.getString("recordPrefix")
      val shutdownAfterMillis = config.getLong("shutdownAfterMillis")

      new testmode.overriding.OverrideDataModuleImpl(recordPrefix, shutdownAfterMillis, modules).start
    }
  }

  /**
   * The stop order differs from the start order. Touching the lazy networking module here
   * constructs it even in test mode, where it was never started.
   */
  override def finalize(): Unit = {
    iqCacheOpsModule.stop
    heatmapOpsModule.stop
    iqTcpClientNetworkingModule.stop
    metricsOpsModule.stop
    robotPathOpsModule.stop
    iqPersistenceModule.stop
    monitorOpsModule.stop

    super.finalize()
  }
}
