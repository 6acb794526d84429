package com.cyvovel.iqcore.computation.metrics

//----------------------------------------------------------------------------------------------------------------------
// Foreign imports
//----------------------------------------------------------------------------------------------------------------------
import akka.actor.{Props, ActorSystem}
import com.cyvovel.utils.{ActorModule, ConfigurationModule}
import com.typesafe.config.Config
import scala.concurrent.{Await, ExecutionContext}; import scala.concurrent.duration._
import scala.collection.mutable
import scala.util.Try

//----------------------------------------------------------------------------------------------------------------------
// Application imports
//----------------------------------------------------------------------------------------------------------------------
import com.cyvovel.iqcore.computation.{ComputeActorCompanion, ComputeActorPeriodic}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.caching.FleetStateCache
import com.cyvovel.iqcore.entities.DataPair

/**
  * PUBLIC: Companion object for this compute actor.
  */
object BatteryLiveMetrics extends BatteryLiveMetricsCompanion{}

/**
  * Virtual: Trait class for companion for (this) compute actor class.
  */
sealed trait BatteryLiveMetricsCompanion extends ComputeActorCompanion {

  override val actorName:String = "BatteryLiveMetrics"
  val metricsGroup = "BatteryInfo"

  def props(source: Option[String], persistRecord:Boolean, askInterval: FiniteDuration, persistInterval: FiniteDuration, newRecordInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[BatteryLiveMetrics], source, persistRecord, askInterval, persistInterval, newRecordInterval, dependency)
}

/**
  * Implements actor class for this computation.
  */
class BatteryLiveMetrics(val source: Option[String], override val persistRecord:Boolean, val askInterval: FiniteDuration, val persistInterval: FiniteDuration, val newRecordInterval: FiniteDuration, val dependency: ConfigurationModule with ActorModule)
  extends ComputeActorPeriodic {

  //--------------------------------------------------------------------------------------------------------------------
  // Companion
  //--------------------------------------------------------------------------------------------------------------------
  /**
    * The companion for this compute actor.
    */
  protected val companion:BatteryLiveMetricsCompanion = BatteryLiveMetrics

  //--------------------------------------------------------------------------------------------------------------------
  // Initializers
  //--------------------------------------------------------------------------------------------------------------------
  /**
    * The actor system and execution context are taken from the dependency.
    */
  implicit val actorSystem: ActorSystem = dependency.system
  protected implicit val ec: ExecutionContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")
  protected override val config: Config = dependency.config
  protected val metricsGroup: String = BatteryLiveMetrics.metricsGroup
  /**
   * Values build up across updates and are never cleared here, so a metric stays until it is
   * overwritten.
   */
  protected var values:mutable.Map[String, Double] = mutable.Map.empty[String, Double]
  //--------------------------------------------------------------------------------------------------------------------
  // Record Name Helper Methods
  //--------------------------------------------------------------------------------------------------------------------

  /**
    * Helper method for generating the correct namekey for records of this type.
    *
    * @return The correct namekey for the live metrics record based upon specification.
    */
  protected def recordNamekey: Try[String] = {
    // Gives the live metrics type, then the delimiter, then "BatteryInfo", then the delimiter and
    // the source only when a source is set.
    Try(LiveMetricsDef.`type`+companion.recDelim+this.metricsGroup+(if (source.nonEmpty) companion.recDelim+source.get else ""))
  }

  //--------------------------------------------------------------------------------------------------------------------
  // Live data properties
  //--------------------------------------------------------------------------------------------------------------------
  lazy val dataStorePrefix:String = config.getString("arNetworking.dataStorePrefix")
  /**
   * These vals force the lazy prefix during construction, so a missing config key makes the actor
   * fail when it is created.
   */
  private val cellImbKw = dataStorePrefix + "Battery1CellImbalance"
  private val socKw = dataStorePrefix + "BatteryStateOfCharge"
  private val voltKw = dataStorePrefix + "BatteryVoltage"
  private val tempKw = dataStorePrefix + "Battery1Temperature"
  private val currentKw = dataStorePrefix + "Battery1CurrentDraw"
  private val moduleImbKw = dataStorePrefix + "Bat1ModuleImbalance"
  private val dataStoresMetrics = List[String](cellImbKw, socKw, tempKw, currentKw, moduleImbKw, voltKw)

  //--------------------------------------------------------------------------------------------------------------------
  // Overrides / Implements
  //--------------------------------------------------------------------------------------------------------------------

  /**
    * Queries the fleet state cache for the battery data stores, for the given source or for all sources.
    */
  override protected def getDataFromSCs(): Unit = {
    val timeout = 10.seconds
    if (fleetStateCacheActor.isEmpty) fleetStateCacheActor =
      // Blocks the actor for up to 10 seconds. If resolving fails, Await throws and the reference
      // stays None, so the next call tries again. After the first success the reference is reused.
      Some(Await.result(actorSystem.actorSelection(actorSystem / FleetStateCache.actorName).resolveOne(timeout), timeout))

    if (source.isEmpty)
      fleetStateCacheActor.foreach(_ ! FleetStateCache.GetAllSourcesData(dataStoresMetrics))
    else
      fleetStateCacheActor.foreach(_ ! FleetStateCache.GetSourceData(source.get, Some(dataStoresMetrics)))
  }

  /**
    * Persists the current in-cache record to the live metrics store.
    */
  override protected def persistRecords(): Unit = {
    // If the namekey cannot be built, nothing is persisted and no error is raised.
    recordNamekey.foreach(n => LiveMetricsDef.crud.create(getInCacheRecord(n)))
  }

  /**
    * Method to get live-metrics record that actor is currently holding in its live cache.
    *
    * @return The locally cached version of the record.
    */
  override protected def getInCacheRecord(namekey:String): LiveMetrics = {
    // The upd timestamp is the time of persisting, not when the data arrived.
    LiveMetricsDef.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis())).withSubType(metricsGroup).withSource(source).withMetrics(values)
  }

  /**
    * Method for processing data-update objects.
    * Without a source, the values are averaged over all sources.
    * @param m a map of source -> data pairs to update cache with
    */
  def processUpdates(m: Map[String, Set[DataPair[_]]]): Unit = {
    // With a source set, only that source's entry is kept. Without one, every source is kept.
    val sets = m.filterKeys(s => source.forall(_ == s)).values
    if (source.isEmpty) {
      val meanAndCount = mutable.Map.empty[String, (Double, Long)]
      // Running mean: new mean = (n + old mean × count) / (count + 1). Example: mean 4.0 over 2
      // sources plus n = 7 gives (7 + 8) / 3 = 5.0 with count 3.
      def updateMeanAndCount(n: Double, o: (Double, Long) = (0.0, 0L)) = (n+(o._1*o._2))/(o._2+1L) -> (o._2+1L)
      for (set <- sets) {
        for (dp <- set) {
          // A value whose text does not parse as a Double is skipped, and the rest of the update goes on.
          Try(dp.value.toString.toDouble).foreach(v => meanAndCount(dp.name) = updateMeanAndCount(v, meanAndCount.getOrElse(dp.name, (0.0, 0L))))
        }
      }
      // Only names present in this update are overwritten. Names missing from it keep their
      // earlier value in the cache.
      meanAndCount.map(item => values(item._1) = item._2._1)
    } else {
      for (set <- sets) {
        for (dp <- set) {
          // With a single source, the latest value simply replaces the old one, with no averaging.
          Try(dp.value.toString.toDouble).foreach(v => values(dp.name) = v)
        }
      }
    }
  }

  override protected def receiveSpecific: Receive = {
    case FleetStateCache.DataPairsWithSources(m) => processUpdates(m)
  }

  /**
    * No-op: this actor does not preload data from the database.
    */
  protected override def preloadDataFromDb(retry:Int, delay:FiniteDuration): Unit = {}
}
