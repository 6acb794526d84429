/*
 * Reads two lists of data-store names from config and, at bootstrap, starts one actor per name.
 * Fleet-wide names get a LocationBasedHeatMapCache directly. Per-robot names get a
 * HeatmapOpsActor, which starts one cache per robot through initializeActor. All of them share the
 * intervals parsed from config and a grid resolution looked up per item. poisonActors rebuilds
 * names with the same actorName used at creation, so naming must stay consistent between the two.
 */
package com.cyvovel.iqcore.computation.heatmap

import akka.actor.{ActorSystem, Props}
import com.cyvovel.iqcore.{IqOpsActor, IqOpsActorCompanion, IqOpsModule, IqOpsModuleCompanion}
import com.cyvovel.utils._
import com.typesafe.config.Config

import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}
import scala.collection.JavaConverters._

/**
  * Runtime module for the heatmap operations
  */
class HeatmapOpsModule(protected val dependency: ConfigurationModule with ActorModule)
  extends IqOpsModule {
  import HeatmapOpsModule._

  implicit protected lazy val actorSystem: ActorSystem = dependency.system
  protected lazy val config: Config                    = dependency.config
  protected val companion: HeatmapOpsModule.type       = HeatmapOpsModule

  /**
    * Heat Map data entries that provide information on heatmaps that we should collect
    */
  val heatMapDataStoreItems
      : List[String] = config.getStringList("heatmap.ops.fleet-wide").asScala.toList
  /**
   * Each entry here becomes a HeatmapOpsActor rather than a cache, so that one cache per robot is
   * started later.
   */
  val heatMapDataStoreItemsRobot
      : List[String] = config.getStringList("heatmap.ops.per-robot").asScala.toList

  protected override def bootstrapActors: Boolean = {
    // These are lazy, so they are first read inside the Try below when initializeActors uses them.
    // A missing or malformed key then turns into a Failure and a false result instead of an
    // exception. If both lists are empty, the keys are never read.
    lazy val dataStorePrefix: String    = config.getString("arNetworking.dataStorePrefix")
    lazy val askInterval: FiniteDuration = FiniteDurationParser.parse(
      config.getString("heatmap.general.askInterval")
    )
    lazy val persistenceInterval: FiniteDuration = FiniteDurationParser.parse(
      config.getString("heatmap.general.persistenceInterval")
    )
    lazy val newRecordInterval: FiniteDuration = IntervalConverter.periodToDuration(
      config.getString("heatmap.general.newRecordInterval")
    )

    // Local function to initialize actors
    def initializeActors(items: Seq[String],
                         isFM: Boolean,
                         persistRecord: Boolean = true,
                         defaultGridRes: Int): Unit = {
      items.foreach(it => {
        // Per-item grid resolution, falling back to the general one
        def gridRes(ds: String): Int = {
          // The config key uses the name without the data-store prefix; with prefix "P" and item
          // "PFoo", the key looked up is heatmap.Foo.gridRes.
          val dsWoPrefix = if (ds.startsWith(dataStorePrefix)) ds.substring(dataStorePrefix.length) else ds
          // A missing key or a non-integer value is caught here, and the general default is used
          // instead.
          Try {
            config.getInt(s"heatmap.$dsWoPrefix.gridRes")
          }.getOrElse(defaultGridRes)
        }

        if (isFM) {
          // dataStore is Some(item) only when the item carries the data-store prefix; otherwise
          // the cache gets None.
          actorSystem.actorOf(
            LocationBasedHeatMapCache.props(source = None,
                                            dataStore =
                                              if (it.startsWith(dataStorePrefix)) Some(it) else None,
                                            gridRes = gridRes(it),
                                            persistRecord = persistRecord,
                                            askInterval = askInterval,
                                            persistInterval = persistenceInterval,
                                            newRecordInterval = newRecordInterval,
                                            dependency = dependency),
            name = actorName(it, isFM)
          )
          logger.info("Initialized [{}] actor for FM", it)
        } else {
          actorSystem.actorOf(
            HeatmapOpsModule.HeatmapOpsActor.props(dataStore =
                                                     if (it.startsWith(dataStorePrefix)) Some(it) else None,
                                                   gridRes = gridRes(it),
                                                   persistRecord = persistRecord,
                                                   askInterval = askInterval,
                                                   persistInterval = persistenceInterval,
                                                   newRecordInterval = newRecordInterval,
                                                   dependency = dependency),
            name = actorName(it, isFM)
          )
          logger.info("Initialized [{}] actor for robots", it)
        }
      })
    }

    // Both lists are created under one Try. A failure partway through, such as a duplicate item
    // giving a non-unique actor name, leaves the actors already started running and still returns
    // false.
    Try {
      val defaultGridRes = config.getInt("heatmap.general.gridRes")

      initializeActors(heatMapDataStoreItems, isFM = true, defaultGridRes = defaultGridRes)
      initializeActors(heatMapDataStoreItemsRobot, isFM = false, defaultGridRes = defaultGridRes)
    } match {
      case Success(_) =>
        logger.info("[{}] bootstrapActors succeeded", getClass.toString)
        true
      case Failure(err) =>
        logger.error("[{}] bootstrapActors failed. Error: [{}]", getClass.toString, err)
        false
    }
  }

  /**
   * The names are rebuilt from the same config lists, so they match the actors started by
   * bootstrapActors only while those lists are unchanged.
   */
  protected def poisonActors(): Unit = {

    // Blocks up to the timeout per item.
    poisonEach(heatMapDataStoreItems.map(actorName(_, isFM = true)) ++ heatMapDataStoreItemsRobot.map(actorName(_, isFM = false)))
  }

  /**
   * Fleet-wide and per-robot actors get different leading names, so the same item may appear in
   * both lists without a name clash. For item "X" with isFM true, the name is
   * LocationBasedHeatMapCache.actorName, then DELIM, then "X".
   */
  def actorName(item: String, isFM: Boolean): String = {
    if (isFM) s"${LocationBasedHeatMapCache.actorName}${companion.DELIM}$item"
    else s"${HeatmapOpsActor.actorName}${companion.DELIM}$item"
  }
}

object HeatmapOpsModule extends IqOpsModuleCompanion {

  /**
    * Robot specific operations manager.
    */
  protected class HeatmapOpsActor(dataStore: Option[String],
                                  gridRes: Int,
                                  persistRecord: Boolean,
                                  askInterval: FiniteDuration,
                                  persistInterval: FiniteDuration,
                                  newRecordInterval: FiniteDuration,
                                  dependency: ConfigurationModule with ActorModule)
      extends IqOpsActor {

    implicit protected val actorSystem: ActorSystem = dependency.system
    protected val companion: IqOpsActorCompanion    = HeatmapOpsActor

    /**
     * Per-robot cache names end with the robot, which keeps them distinct from fleet-wide cache
     * names. When no data store is set, "PositionDensity" takes its place in the name.
     */
    def actorName(robot: String): String =
      s"${LocationBasedHeatMapCache.actorName}$DELIM${dataStore.getOrElse("PositionDensity")}${HeatmapOpsModule.DELIM}$robot"
    /**
      * Initialize the heatmap cache actor for the given robot.
      * @param robot
      */
    protected def initializeActor(robot: String): Unit = {
      // The cache gets Some(robot) as its source, unlike the fleet-wide caches, which get None.
      // Calling this twice for one robot would reuse the name, and actorOf would then throw.
      actorSystem.actorOf(
        LocationBasedHeatMapCache.props(
          source = Some(robot),
          dataStore = dataStore,
          gridRes = gridRes,
          persistRecord = persistRecord,
          askInterval = askInterval,
          persistInterval = persistInterval,
          newRecordInterval = newRecordInterval,
          dependency = dependency
        ),
        name = actorName(robot)
      )
      log.info("{}: Initialized actor for DataStore: [{}]", robot, dataStore)
    }

    override protected def stopRobotActor(robot: String): Unit = {
      // The parent's stop logic runs first, so the log line is written only after it returns.
      super.stopRobotActor(robot)
      log.info("{}: Stopped actor for DataStore: [{}]", robot, dataStore)
    }
  }

  /**
    * HeatmapOpsActor factory
    */
  object HeatmapOpsActor extends IqOpsActorCompanion {

    val actorName: String = "HeatmapOpsActor"

    def props(dataStore: Option[String],
              gridRes: Int,
              persistRecord: Boolean,
              askInterval: FiniteDuration,
              persistInterval: FiniteDuration,
              newRecordInterval: FiniteDuration,
              dependency: ConfigurationModule with ActorModule) =
      // Props built from a class and an argument list uses reflection. The arguments must match
      // the constructor's order and types exactly, or creating the actor fails at runtime.
      Props(classOf[HeatmapOpsActor],
            dataStore,
            gridRes,
            persistRecord,
            askInterval,
            persistInterval,
            newRecordInterval,
            dependency)
  }
}
