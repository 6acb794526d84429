package com.cyvovel.iqcore.computation

import akka.actor.ActorRef

import scala.concurrent.duration.FiniteDuration
import scala.util.Try

/**
 * A compute actor that asks the state caches for data every askInterval, persists its in-cache
 * record every persistInterval (when persistRecord is set), and preloads its record on start.
 */
trait ComputeActorPeriodic extends ComputeActor {
  protected val companion: T forSome { type T <: ComputeActorCompanion }

  val source: Option[String]
  val persistRecord: Boolean
  val askInterval: FiniteDuration
  val persistInterval: FiniteDuration
  val newRecordInterval: FiniteDuration

  protected var fleetStateCacheActor: Option[ActorRef] = None

  protected def getDataFromSCs(): Unit
  protected def persistRecords(): Unit
  protected def getInCacheRecord(namekey: String): Any
  protected def preloadDataFromDb(retry: Int, delay: FiniteDuration): Unit
  protected def recordNamekey: Try[String]
  protected def receiveSpecific: Receive

  override def preStart(): Unit = {
    super.preStart()
    timers.startPeriodicTimer(companion.AskTimerKey, companion.AskTimerKey, askInterval)
    timers.startPeriodicTimer(companion.PersistTimerKey, companion.PersistTimerKey, persistInterval)
    preloadDataFromDb(preloadRetryCount, preloadRetryDelay)
  }

  override def receive: Receive = receiveSpecific orElse {
    case companion.AskTimerKey => getDataFromSCs()
    case companion.PersistTimerKey => if (persistRecord) self ! companion.PersistRecord
    case companion.PersistRecord => persistRecords()
    // The reply is Some(record), or None when no namekey could be built.
    case companion.GetInCacheRecord => sender() ! recordNamekey.toOption.map(getInCacheRecord)
    case m => log.warning("{}: Unexpected msg: [{}]", source.getOrElse(""), m)
  }
}
