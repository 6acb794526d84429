/*
 * An actor keeps the latest history entry per data store key and persists a value and a history
 * entry only when a strictly newer value has different content. Keys seen for the first time first
 * get an item id asynchronously; the result returns as an UpdateCache message, so the cache is
 * changed only while handling a message. Persisting either fills two batches, flushed when full or
 * on the periodic FlushBatch message, or hands the history entry to the service bus. At start an
 * Initialize timer reads all stored values and sends each one back to the actor, which fills the
 * cache through the normal path.
 */
package com.cyvovel.mia

import java.time.Duration
import java.util.concurrent.TimeUnit

import akka.actor.{Actor, ActorLogging, ActorRef, Props, Timers}
import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.{EntityBusEvent, EventBusClassifiers}
import com.cyvovel.mia.utils.{EntityOneOf, ServiceBusModule}
import com.typesafe.config.Config
import nl.grons.metrics4.scala.{ActorInstrumentedLifeCycle, DefaultInstrumented, Meter}

import scala.collection.mutable
import scala.collection.mutable.ListBuffer
import scala.concurrent.{Await, ExecutionContext, Future}
import scala.concurrent.duration._
import scala.util.{Failure, Success}

/**
  * Keeps the latest value per data store key, turns changed values into
  * DataStoreValueHistoryInternal entries and persists values and history,
  * either batched or through the service bus.
  */
object DataStoreHistoryKeeper {
  val actorName = "DataStoreHistoryKeeper"
  sealed trait Command
  /**
   * Applied only if historyValue.upd is newer than the cached entry for key; this is how a
   * first-seen key gets its cache entry and its first persisted history.
   */
  final case class UpdateCache(key: String, historyValue: DataStoreValueHistoryInternal, value: DataStoreValue) extends Command
  final case class Subscribe(key: String, interval: FiniteDuration) extends Command
  case object BatchTimer extends Command
  case object DebugTimer extends Command
  case object LogDebug extends Command
  case object FlushBatch extends Command
  case object StartDebugTimer extends Command
  case object StartBatchTimer extends Command
  case object Initialize extends Command
  def props(bus: ServiceBusModule, config: Config) = Props(classOf[DataStoreHistoryKeeper], bus, config)
}

class DataStoreHistoryKeeper(bus: ServiceBusModule, config: Config) extends Actor with DefaultInstrumented
  with ActorInstrumentedLifeCycle with Timers with ActorLogging {
  import DataStoreHistoryKeeper._
  import context.dispatcher

  val recordMeter = metrics.meter("record")
  val persistMeter = metrics.meter("persist")
  val flushCurrentMeter = metrics.meter("flushCurrent")
  val flushBatchMeter = metrics.timer("flushBatchTimer")
  val subscriptionMeter = metrics.meter("subscription")
  val updateSubscriptionMeter = metrics.meter("subscription-update")
  /**
   * The dataStoreHistory section sets the history batch size and the batching switches, and the
   * dataStoreValue section sets the value batch size; getInt, getDuration and getBoolean throw if
   * a key is absent.
   */
  val historyConfig: Config = config.getConfig("dataStoreHistory")
  var batchSize: Int = historyConfig.getInt("batchSize")
  val batchFlushInterval: Duration = historyConfig.getDuration("batchFlushInterval")
  val useBatching: Boolean = historyConfig.getBoolean("useBatching")
  val logDebug: Boolean = historyConfig.getBoolean("logDebug")
  val persistHistory: Boolean = historyConfig.getBoolean("persistHistory")
  val valuesConfig: Config = config.getConfig("dataStoreValue")
  val valuesBatchSize: Int = valuesConfig.getInt("batchSize")
  val valuesBatchFlushInterval: Duration = valuesConfig.getDuration("batchFlushInterval")

  /**
   * Database futures run on this dispatcher rather than on the actor's own.
   */
  val dbDispatcher: ExecutionContext = context.system.dispatchers.lookup("db-operations-dispatcher")
  val currentBatchSizeMeter = metrics.histogram("batchSize")

  //latest history value per key [namekey, value]
  val cache: mutable.Map[String, DataStoreValueHistoryInternal] = mutable.Map.empty
  /**
   * Resolved on the first call to getCachedItemId and reused after that.
   */
  var dataLogItemCache: Option[ActorRef] = None

  val currentHistoryBatch: ListBuffer[DataStoreValueHistoryInternal] = ListBuffer.empty
  /**
   * Keyed by namekey, so only one pending value per key waits for a flush.
   */
  val currentBatch: mutable.LinkedHashMap[String, DataStoreValue] = mutable.LinkedHashMap.empty

  /**
   * Initialize fires after 200 ms; the periodic flush is scheduled after one second, and only with
   * batching on.
   */
  override def preStart(): Unit = {
    timers.startSingleTimer("INITIALIZE", Initialize, 200.millis)
    if (useBatching)
      timers.startSingleTimer("START_BATCH_TIMER", StartBatchTimer, 1.seconds)
    currentBatch.clear()
    currentHistoryBatch.clear()
    cache.clear()
  }

  override def postStop(): Unit = {
    super.postStop()
    metrics.unregisterGauges()
  }

  def receive: Receive = {
    case v: DataStoreValue =>
      record(v)
      recordMeter.mark()
    case UpdateCache(key, historyValue, value) =>
      cache.get(key) match {
        // Example: cached upd 1000, incoming 1000 is ignored; incoming 1100 replaces the entry and
        // is persisted without a content comparison.
        case Some(v) if v.upd.millis >= historyValue.upd.millis => //trash message, we have better
        case _ =>
          cache(key) = historyValue
          meters.getOrElseUpdate(s"$key>persist", metrics.meter(s"$key.persist")).mark()
          persist(historyValue -> value)
      }
    case FlushBatch =>
      flushValuesBatch()
      flushHistoryBatch()
    case StartDebugTimer =>
      timers.startPeriodicTimer(DebugTimer, LogDebug, interval = 5.seconds)
    case StartBatchTimer =>
      timers.startPeriodicTimer(BatchTimer, FlushBatch, interval = batchFlushInterval)
    case LogDebug =>
    case Initialize =>
      val selfRef = self
      // Every stored value goes back through record, so a key not yet cached takes the item id
      // lookup and ends in UpdateCache.
      DataStoreValueDef.crud.readAll()(dbDispatcher) onComplete {
        case Success(lst) =>
          log.info("Initialization complete. Populating cache...")
          lst.foreach(v => selfRef ! v)
        case Failure(exp) =>
          log.error(exp, "Initialization failed: the data store values could not be read")
      }
  }
  /**
   * The write does not block the actor, and the batch is cleared at once; rows from a failed write
   * are logged and not queued again.
   */
  private def flushHistoryBatch(): Unit = {
    if (persistHistory && currentHistoryBatch.nonEmpty) {
      currentBatchSizeMeter += currentHistoryBatch.length
      flushBatchMeter.timeFuture(DataStoreValueHistoryInternalDef.crud.createOrUpdateMultiple(currentHistoryBatch.toList, enforceCreate = true)(dbDispatcher))(dbDispatcher).onComplete({
        case Failure(exp) =>
          log.error(exp, "Error writing DataStoreValueHistory to DB")
        case Success(_) =>
      })(dbDispatcher)
      currentHistoryBatch.clear()
    }
  }
  /**
   * Blocks the actor up to 5 seconds for the write; on failure each value is put back unless its
   * key already has a pending entry.
   */
  private def flushValuesBatch() = {
    if (currentBatch.nonEmpty) {
      val bld = List.newBuilder[DataStoreValue]
      bld.sizeHint(currentBatch.size)
      currentBatch.foreach(e => {
        bld += e._2
      })
      currentBatch.clear()

      val values = bld.result()
      val f = DataStoreValueDef.crud.createOrUpdateMultiple(values)(dbDispatcher)
      Await.ready(f, 5.seconds)
      f.value match {
        case Some(Failure(exp)) =>
          log.error(exp, "Error writing DataStoreValue to DB")
          values.foreach(v => currentBatch.getOrElseUpdate(v.namekey, v))
        case _ =>
      }
    }
  }
  /**
   * With batching, the history entry is appended and flushed at batchSize. The value replaces the
   * batched one for its key only if it is newer: with batched upd 500, an incoming 400 is dropped
   * and 600 replaces it. Without batching, only the history entry is delivered, tagged
   * INTERNAL_CREATE.
   */
  def persist(value: (DataStoreValueHistoryInternal, DataStoreValue)): Unit = {
    persistMeter.mark()
    if (useBatching) {

      //queue history, flush when the batch is full
      if (persistHistory) {
        currentHistoryBatch += value._1
        if (currentHistoryBatch.length >= batchSize) {
          flushHistoryBatch()
        }
      }

      //keep only the newest value per key in the batch
      currentBatch.get(value._2.namekey) match {
        case Some(v) if v.upd.millis >= value._2.upd.millis => //trash message, we have better in batch
        case _ =>
          currentBatch.put(value._2.namekey, value._2)
      }
      if (currentBatch.size >= valuesBatchSize) {
        flushValuesBatch()
      }
    }
    else bus.deliver(EntityBusEvent(new EntityOneOf(value._1), EventBusClassifiers(EventBusClassifiers.INTERNAL_CREATE, EventBusClassifiers.entityPredicate)))
  }

  /**
   * On the first call this blocks up to 5 seconds resolving the item cache actor by name, and a
   * failed resolve throws here. It then asks for the id with a 10 second timeout: a String reply
   * is the result, and a Failure reply is logged and fails the future.
   */
  def getCachedItemId(namekey: String): Future[String] = {
    if (dataLogItemCache.isEmpty)
      dataLogItemCache = Some(Await.result(context.actorSelection(context.system / DataStoreItemCache.actorName).resolveOne(5.second), 5.seconds))

    dataLogItemCache.fold(Future.failed[String](new IllegalStateException("DataLogItemCache could not be resolved")))(act => {
      (act ? DataStoreItemCache.GetItemId(namekey))(Timeout(10, TimeUnit.SECONDS)) map {
        case dataLogItemId: String =>
          dataLogItemId
        case Failure(exp) =>
          log.error(exp, "Can't query DataLogItemCache")
          throw new RuntimeException("Can't query DataLogItemCache", exp)
      }
    })
  }

  /**
   * Holds one meter per name, so each per key meter is created once; suffixes separate the update
   * and persist counts.
   */
  private val meters = mutable.Map.empty[String, Meter]
  private def record(value: DataStoreValue) = {
    meters.getOrElseUpdate(value.namekey, metrics.meter(value.namekey)).mark()

    cache.get(value.namekey) match {
      case Some(v) =>
        //check monotone
        if (value.upd.millis > v.upd.millis) {

          val updated = if (!v.value.contentEquals(value.value)) { //something changed
            v.copy(value = value.value, upd = value.upd)
          } else {
            v.withUpd(value.upd)
          }

          cache(value.namekey) = updated
          meters.getOrElseUpdate(s"${value.namekey}>updated", metrics.meter(s"${value.namekey}.updated")).mark()
          //check if eligible for persist
          if (!(v.value contentEquals value.value)) {
            meters.getOrElseUpdate(s"${value.namekey}>persist", metrics.meter(s"${value.namekey}.persist")).mark()
            persist(updated -> value)
          }

        }
      // An unknown key starts from a hollow history instance for its item id; the callback sends
      // UpdateCache instead of writing the cache because it runs outside message handling.
      case _ =>
        val selfRef = self
        getCachedItemId(value.namekey) onComplete {
          case Success(e) =>
            val hollow = DataStoreValueHistoryInternalDef.newHollowInstance(e)
            val historyValue = hollow.copy(value = value.value, upd = value.upd)

            selfRef ! UpdateCache(value.namekey, historyValue, value)
          case Failure(e) =>
            log.error(e, "Can't create a history event")
        }
    }
  }

}
