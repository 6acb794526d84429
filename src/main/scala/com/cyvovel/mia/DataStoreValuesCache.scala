/*
 * Keeps one source's in-memory copies of data store values and item definitions, seeded from the
 * database by the companion's apply and refreshed as packets arrive. updateGroup records a data
 * log item's metadata and returns the item definition only when it needs storing. updateValue
 * strips the prefix from a command name and turns the value into a string. Only when that string
 * differs from the cached or stored value does it update the cache and send the value to the
 * history keeper and publisher actors. On a cache miss, both methods block on a database read for
 * up to 10 seconds.
 */
package com.cyvovel.mia

import akka.actor.{ActorRef, ActorSystem}
import akka.pattern.ask
import akka.util.Timeout
import com.cyvovel.arnetworking.{ArNetDataStorePacket, DataLogItemInfo}
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.BE
import com.cyvovel.mia.streaming.DataStoreValuesPublisher
import com.typesafe.scalalogging.LazyLogging
import nl.grons.metrics4.scala.{DefaultInstrumented, Meter}

import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}
import scala.util.{Failure, Success}

class DataStoreValuesCache(source: String,
                           dataStorePrefix: String,
                           dataStoreItemCache: ActorRef,
                           dataStoreHistoryKeeper: ActorRef,
                           subscriptionCache: ActorRef,
                           dataStoreValuesPublisher: ActorRef,
                           valuesCacheInitialValues: Map[String, DataStoreValue] = Map.empty,
                           itemsCacheInitialValues: Map[String, DataStoreItem] = Map.empty
                          ) extends LazyLogging with DefaultInstrumented {

  /**
   * Number of leading characters cut from every incoming command name in updateValue.
   */
  val prefixSize: Int = dataStorePrefix.length

  /**
   * Keyed by argument name; a later info for the same name replaces the earlier one.
   */
  val dataLogItems = mutable.HashMap[String, DataLogItemInfo]()

  /**
   * Keyed by command name without the prefix and without the ":source" suffix.
   */
  val valuesCache: mutable.Map[String, DataStoreValue] = mutable.Map(valuesCacheInitialValues.toSeq: _*)

  val itemsCache: mutable.Map[String, DataStoreItem] = mutable.Map(itemsCacheInitialValues.toSeq: _*)

  /**
   * With a blank source, database keys are bare names; otherwise they are "name:source".
   */
  private val sourceEmpty: Boolean = source.trim.isEmpty
  /**
   * Meters are created on first use per command name and reused afterwards.
   */
  private val meters: mutable.Map[String, Meter] = mutable.Map.empty[String, Meter]

  /**
   * Returns Nil when item is None or when the stored definition already has the same group name,
   * category and group description; otherwise it returns the one refreshed or newly created item.
   */
  def updateGroup(item: Option[DataLogItemInfo])(implicit ec: ExecutionContext): List[DataStoreItem] = {
    item.fold {
      Nil: List[DataStoreItem]
    }(itemInfo => {
      dataLogItems.put(itemInfo.argInfo.name, itemInfo)

      val key = itemInfo.argInfo.name

      // Sent on every call, even when nothing about the item changed.
      subscriptionCache ! SubscriptionConfigCache.UpdateSubscription(source, key)

      // A cached item is always returned as a refreshed copy, so a cache hit never yields Nil.
      val newValue = itemsCache.get(key) match {
        case Some(v) => Some(v.copy(
          upd = Timestamp(System.currentTimeMillis),
          category = itemInfo.category,
          groupName = itemInfo.groupName,
          groupDescr = itemInfo.groupDescription,
          displayName = itemInfo.argInfo.displayName.getOrElse(""),
          `type` = DataStoreItemCache.valType(itemInfo.argInfo.dataType)
        ))

        case None =>
          // A read failure or timeout is thrown to the caller; a missing row makes the item cache
          // actor create the definition through a blocking ask.
          Await.ready(DataStoreItemDef.crud.read(if (sourceEmpty) key else s"$key:$source"), 10.seconds).value match {
            case Some(Success(None)) | None =>
              val newDataStoreItem = dataStoreItemCache.?(DataStoreItemCache.NewDataLogItem(source, itemInfo))(10.second)
              Some(Await.result(newDataStoreItem.asInstanceOf[Future[DataStoreItem]], 10.second))

            case Some(dbres) =>
              dbres match {
                case Success(a) => a match {
                  case Some(v)
                    // Display name and type are not compared, so a change to only those is not
                    // reported.
                    if v.groupName.contentEquals(itemInfo.groupName) &&
                      v.category.contentEquals(itemInfo.category) &&
                      v.groupDescr.contentEquals(itemInfo.groupDescription) =>
                    itemsCache(key) = v
                    None

                  case Some(v) => Some(v.copy(
                    upd = Timestamp(System.currentTimeMillis),
                    category = itemInfo.category,
                    groupName = itemInfo.groupName,
                    groupDescr = itemInfo.groupDescription,
                    displayName = itemInfo.argInfo.displayName.getOrElse(""),
                    `type` = DataStoreItemCache.valType(itemInfo.argInfo.dataType)
                  ))
                }

                // Database failures propagate to the caller.
                case Failure(err) => throw err
              }
          }
      }

      newValue.foreach { v =>
        itemsCache(key) = v
      }
      newValue.fold(List.empty[DataStoreItem])(i => List(i))
    })
  }

  def updateValue(dsPacket: ArNetDataStorePacket[_])(implicit ec: ExecutionContext): Option[BE] =
    updateValue(dsPacket.commandName, dsPacket.value)(ec)

  /**
   * pCommandName must be at least prefixSize long or substring throws; with prefix "ds." the name
   * "ds.temp" becomes "temp".
   */
  def updateValue(pCommandName: String, pValue: Any)(implicit ec: ExecutionContext): Option[BE] = {
    val commandName = pCommandName.substring(prefixSize)

    // Null becomes the empty string, and BigDecimal uses plain notation, so 1E+3 is compared as
    // "1000".
    val strValue = if (pValue == null)
      ""
    else pValue match {
      case d: BigDecimal => d.bigDecimal.toPlainString
      case any => String.valueOf(any)
    }

    // For command "temp" and source "src", the meters are "temp.src" and "temp.src>update".
    val meter = meters.getOrElseUpdate(commandName, metrics.meter(s"$commandName.$source"))
    val updateMeter = meters.getOrElseUpdate(s"$commandName>update", metrics.meter(s"$commandName.$source>update"))
    meter.mark()

    def setValue(dsv: DataStoreValue, value: String) =
      dsv.copy(upd = Timestamp(System.currentTimeMillis), value = value)

    val updatedValue = valuesCache.get(commandName) match {
      case Some(v) =>
        // An unchanged value yields None, so nothing is published.
        if (!v.value.contentEquals(strValue)) {
          Some(setValue(v, strValue))
        } else
          None

      case None =>
        val key = if (sourceEmpty) commandName else commandName + ":" + source
        Await.ready(DataStoreValueDef.crud.read(key), 10.seconds).value match {
          case Some(Success(None)) | None =>
            // The write's future is not awaited, so the value is cached and published before the
            // insert completes.
            val retVal = DataStoreValueDef.newHollowInstance(key).withValue(strValue)
            DataStoreValueDef.crud.createOrUpdate(retVal, enforceCreate = true)

            Some(retVal)

          case Some(dbres) =>
            dbres match {
              case Success(a) => a match {
                case Some(v) if !v.value.contentEquals(strValue) =>
                  Some(setValue(v, strValue))

                case Some(v) =>
                  // The stored row matches, so it is only cached to skip the database next time.
                  valuesCache(commandName) = v
                  None
              }

              case Failure(err) => throw err
            }
        }
    }

    // Only changed values reach here; the cache is updated before both actors are notified.
    updatedValue.foreach(v => {
      updateMeter.mark()
      valuesCache(commandName) = v
      dataStoreHistoryKeeper ! v
      dataStoreValuesPublisher ! v
    })

    updatedValue
  }
}

object DataStoreValuesCache extends LazyLogging {
  /**
   * Loads all stored values and items, keeps those belonging to source, resolves four actors by
   * name, and fails if any step fails or the whole sequence exceeds one minute.
   */
  def apply(source: String, dataStorePrefix: String, actorSystem: ActorSystem): DataStoreValuesCache = {

    val sourceIsEmpty = source.trim.isEmpty

    val sourcePostfix = ":" + source

    // Blank source keeps keys without ':'; otherwise only keys ending in ":source".
    val dsvFilter = if (sourceIsEmpty)
      (s: String) => !s.contains(':')
    else
      (s: String) => s.endsWith(sourcePostfix)

    // Cuts at the first ':', so "temp:src" becomes "temp".
    val dsvNameTransform = if (sourceIsEmpty)
      (s: String) => s
    else
      (s: String) => s.substring(0, s.indexOf(':'))

    val dsiFilter = if (sourceIsEmpty)
      (s: String) => s.isEmpty
    else
      (s: String) => s.equals(source)

    logger.debug(s"$source Initializing: Looking up dependencies...")

    // Database reads run on the dedicated dispatcher instead of the caller's.
    implicit val dbExecContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

    // Bounds each resolveOne actor lookup.
    implicit val timeout = Timeout(10.seconds)

    val (dsvInitialValues, dsiInitialValues, dataStoreItemCacheActor, dataStoreHistoryKeeperActor,
    subscriptionCacheActor, dataStoreValuesPublisher) =
      Await.result(for {
        dsvResult <- DataStoreValueDef.crud.readAll()(dbExecContext)
          .map(_.filter(e => dsvFilter(e.namekey)).map(e => dsvNameTransform(e.namekey) -> e))(dbExecContext)

        dsiResult <- DataStoreItemDef.crud.readAll()(dbExecContext)
          .map(_.filter(e => dsiFilter(e.source)).map(e => e.itemName -> e))(dbExecContext)

        dsiActor <- actorSystem.actorSelection(actorSystem / DataStoreItemCache.actorName).resolveOne()

        dshkActor <- actorSystem.actorSelection(actorSystem / DataStoreHistoryKeeper.actorName).resolveOne()

        subscrActor <- actorSystem.actorSelection(actorSystem / SubscriptionConfigCache.actorName).resolveOne()

        dsvPubActor <- actorSystem.actorSelection(actorSystem / DataStoreValuesPublisher.actorName).resolveOne()
      } yield (dsvResult, dsiResult, dsiActor, dshkActor, subscrActor, dsvPubActor), 1.minute)

    logger.debug(s"$source Initialized")

    // If two rows map to the same name, the later one wins in the initial map.
    new DataStoreValuesCache(source, dataStorePrefix,
      dataStoreItemCacheActor,
      dataStoreHistoryKeeperActor,
      subscriptionCacheActor,
      dataStoreValuesPublisher,
      Map(dsvInitialValues: _*),
      Map(dsiInitialValues: _*)
    )
  }
}
