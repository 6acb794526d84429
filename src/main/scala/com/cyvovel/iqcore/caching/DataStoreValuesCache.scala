/*
 * Keeps per-source in-memory caches of data store values and items, fed from network packets. The
 * companion's apply looks up the item-cache and subscription actors by name, waiting up to a
 * minute, and builds an instance whose caches start empty. updateGroup records a data log item,
 * notifies the subscription actor, and either refreshes the cached item or asks the item-cache
 * actor to create one, waiting for its reply. updateValue strips the prefix from a command name,
 * turns the value into a string, and stores it if it is new or changed, returning it only in those
 * cases.
 */
package com.cyvovel.iqcore.caching

import akka.util.Timeout
import com.cyvovel.arnetworking.{ArNetDataStorePacket, DataLogItemInfo}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{DataStoreItem, DataStoreValue, DataStoreValueDef}
import com.cyvovel.iqcore.networking.BE
import com.typesafe.scalalogging.LazyLogging
import akka.actor.{ActorRef, ActorSystem}
import scala.collection.mutable
import concurrent.{Await, ExecutionContext}
import akka.pattern.ask

object DataStoreValuesCache extends LazyLogging {
  /**
   * @param dataStorePrefix The prefix of the command name according to the source's path. It will be 
   *  removed when indexing cache.
   *  E.g. the source is "mdsg-instance-1" application name is "mdsg" and
   *  A command is registered by the name "/APP/mdsg-instance-1/ACTIONS/get_temperature_cpu1"
   *  and its value is fetched by the name 
   *  "/APP/mdsg-instance-1/ACTIONS/get_temperature_cpu1:mdsg-instance-1"
   *  If prefix is not removed before updating the cache, the semantics of
   *    clientDSVCache.get(argName).value 
   *  will be misleading (or worse).
   */
  def apply(
      source: String,
      dataStorePrefix: String,
      actorSystem: ActorSystem) = {
    val sourceIsEmpty = source.isEmpty
    val sourcePostfix = ":" + source
    
    val dsvFilter: String => Boolean = 
      if (sourceIsEmpty) (s) => !s.contains(':')
      else (s) => s.endsWith(sourcePostfix)
      
    // Drops :SOURCE part to find cached value
    val dsvNameTransform: String => String =
      if (sourceIsEmpty) (s) => s
      else (s) => s.substring(0, s.indexOf(':'))
      
    val dsiFilter: String => Boolean = 
      if (sourceIsEmpty) (s) => s.isEmpty
      else (s) => s.equals(source)

    logger.debug("{} Initializing: Looking up dependencies...", source)
    implicit val dbExecContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")

    import scala.concurrent.duration._
    implicit val timeout = Timeout(10 seconds)

    // The two lookups run one after the other; if either actor cannot be resolved within the 10
    // second timeout, the failed future makes Await.result throw, so construction fails instead of
    // returning a cache.
    val result = Await.result({
      for {
        dsiActor <- actorSystem.actorSelection(actorSystem / DataStoreItemCache.actorName).resolveOne
        subscrActor <- actorSystem.actorSelection(actorSystem / SubscriptionConfigCache.actorName).resolveOne
      } yield (dsiActor, subscrActor)
    }, 1 minute)

    logger.debug("{} Initialized", source)
    new DataStoreValuesCache(source, dataStorePrefix, result._1, result._2, Map(), Map()) 
  }
}
/**
 * Note: Implementation is not thread-safe.
 */
class DataStoreValuesCache (
    source: String, 
    dataStorePrefix: String,
    dataStoreItemCache: ActorRef,
    subscriptionCache: ActorRef,
    valuesCacheInitialValues: Map[String, DataStoreValue] = Map.empty,
    itemsCacheInitialValues: Map[String, DataStoreItem] = Map.empty)
  extends LazyLogging {

  import DataStoreItemCache._
  import SubscriptionConfigCache._

  /**
   * Used by updateValue to cut this many characters off every incoming command name, so each name
   * is assumed to start with dataStorePrefix and be at least this long.
   */
  protected val prefixSize = dataStorePrefix.length()  
  private[caching] val dataLogItems = mutable.HashMap[String, DataLogItemInfo]()
  private[caching] val valuesCache = collection.mutable.Map(valuesCacheInitialValues.toSeq: _*)
  private[caching] val itemsCache = collection.mutable.Map(itemsCacheInitialValues.toSeq: _*)
  /**
   * Trimmed, unlike the companion's isEmpty check, so a whitespace-only source keys new values by
   * the bare command name.
   */
  private val sourceEmpty = source.trim().isEmpty  

  def updateGroup(item: Option[DataLogItemInfo])(
      implicit ec: ExecutionContext): List[DataStoreItem] = {
    // An absent item returns Nil and leaves every cache and actor untouched.
    item.fold(Nil: List[DataStoreItem]) {  itemInfo =>
      dataLogItems.put(itemInfo.argInfo.name, itemInfo)
      
      val key = itemInfo.argInfo.name
      // Fire-and-forget, and sent for every item, existing or new, before the item cache is
      // touched.
      subscriptionCache ! UpdateSubscription(source, key)

      val newValue = itemsCache.get(key) match {
        case Some(v) =>
          // namekey, itemId, source, itemName and description are kept
          val newItem = v.copy(
            category = itemInfo.category,
            groupName = itemInfo.groupName,
            groupDescr = itemInfo.groupDescription, 
            displayName = itemInfo.argInfo.displayName.getOrElse(""),
            `type` = DataStoreItemCache.valType(itemInfo.argInfo.dataType),
            upd = new Timestamp(System.currentTimeMillis())
            )
          Some(newItem)
        // Blocks the calling thread up to 10 seconds; on timeout Await throws after dataLogItems
        // was already updated, leaving itemsCache without this key.
        case None =>
          import scala.concurrent.duration._
          implicit val timeout: Timeout = 10.second
          val newDataStoreItem = dataStoreItemCache ? NewDataLogItem(source, itemInfo)
          val result = Await.result(newDataStoreItem, 10.second)
          // The reply is assumed to be a DataStoreItem; any other reply type raises
          // ClassCastException.
          Some(result.asInstanceOf[DataStoreItem])
      }
      
      newValue.foreach(v => itemsCache.update(key, v))
      // The result holds at most one item, the one just stored.
      newValue.fold(List.empty[DataStoreItem])(i => i :: Nil)
    }
  }

  def updateValue(dsPacket: ArNetDataStorePacket[_])(
      implicit ec: ExecutionContext): Option[BE] = 
    updateValue(dsPacket.commandName, dsPacket.value)
  
  def updateValue(pCommandName: String, pValue: Any)(
      implicit ec: ExecutionContext): Option[BE] = {
    @inline
    def setValue(dsv: DataStoreValue, value: String): DataStoreValue = {
      dsv.copy(value = value, upd = new Timestamp(System.currentTimeMillis()))
    }

    // For example, with prefix "/APP/" a command "/APP/temp" is cached under "temp".
    val commandName = pCommandName.substring(prefixSize)
    val strValue: String = pValue match {
      case null => ""
      // toString could give "1E+3"; toPlainString gives "1000", so equal numbers compare equal as
      // strings below.
      case bd: BigDecimal => bd.bigDecimal.toPlainString() // must de-exponentialize
      case _ => String.valueOf(pValue)
    }
    val updatedValue = valuesCache.get(commandName) match {
      case Some(v) =>
        // An unchanged value yields None, so callers only receive real changes.
        if (!v.value.contentEquals(strValue))
          Some(setValue(v, strValue))
        else None
      case None =>
        // The value is cached under the stripped name, but its own key gets ":source" appended,
        // e.g. "temp" with source "s1" becomes "temp:s1".
        val key = source match {
          case _ if sourceEmpty => commandName
          case _ => commandName + ":" + source
        }
        val retVal =
          DataStoreValueDef
          .newHollowInstance(key)
          .withValue(strValue)
        Some(retVal)
    }
    updatedValue.foreach(v => valuesCache.update(commandName, v))
    updatedValue
  }
}
