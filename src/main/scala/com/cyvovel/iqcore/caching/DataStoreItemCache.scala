/*
 * An actor keeps an in-memory map from key to DataStoreItem, and messages are the only way to read
 * or change it. UpdateCache stores entries given from outside. NewDataLogItem returns the cached
 * item for a key, or builds one with the next id from a counter, caches it and replies with it.
 * GetItemId replies with the stored id as text. UpdateCache also moves the counter past every id
 * it stores, so ids made later do not repeat them.
 */
package com.cyvovel.iqcore.caching

import java.util.concurrent.atomic.AtomicInteger

import scala.collection.mutable.{Map => MutableMap}
import scala.concurrent.ExecutionContext

import akka.actor.{ActorSystem, Props}
import com.cyvovel.arnetworking.DataLogItemInfo
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.cyvovel.iqcore.entities.{DataStoreItem, DataStoreItemDef}
import com.cyvovel.utils.{ActorModule, ConfigurationModule}

/**
  * Cache of DataStoreItem entries, keyed by item name and source.
  */
class DataStoreItemCache(dependency: ConfigurationModule with ActorModule)
    extends IqBaseActor {
  override protected val companion: DataStoreItemCache.type = DataStoreItemCache
  import companion._

  override implicit protected val actorSystem: ActorSystem = dependency.system
  private val config = dependency.config

  // TODO: prefill cache from db query
  private val cache: MutableMap[String, DataStoreItem] = MutableMap.empty
  /**
   * Holds the next id to hand out and starts at 1.
   */
  private val dataStoreItemIndex: AtomicInteger        = new AtomicInteger(1)

  // dispatcher used for db operations
  implicit private val ec: ExecutionContext =
    context.system.dispatchers.lookup(id = "db-operations-dispatcher")

  override def preStart() {
    super.preStart()
    log.info("Starting new DataStoreItemCache {}", self.path)
  }

  override def receive: Receive = {
    // On a miss nothing is sent back to the sender.
    case msg @ GetItemId(key) =>
      cache.get(key) match {
        case Some(v) => {
          sender() ! v.itemId.toString
        }
        case None => {}
      }

    case msg @ UpdateCache(key, value) => {
      cache(key) = value
      // Keeps the counter above the largest stored id: with the counter at 5 and itemId 9 it
      // becomes 10, while with the counter at 12 and itemId 3 it stays 12.
      dataStoreItemIndex.set(Math.max(dataStoreItemIndex.get(), value.itemId + 1))
    }

    case msg @ NewDataLogItem(source, itemInfo) => {
      // The name "temp" with source "s1" gives the key "temp:s1", while an empty source gives just
      // "temp".
      val key: String = if (source.isEmpty) {
        itemInfo.argInfo.name
      } else {
        itemInfo.argInfo.name + ":" + source
      }

      cache.get(key) match {
        case Some(v) => { sender ! v }
        case None => {
          val newItem: DataStoreItem = createNewItem(key, source, itemInfo)
          cache(key) = newItem
          sender ! newItem
        }
      }
    }
  }

  protected def createNewItem(
    key: String,
    source: String,
    itemInfo: DataLogItemInfo
  )(implicit ec: ExecutionContext): DataStoreItem = {
    DataStoreItemDef
      .newHollowInstance(
        key
      )
      .copy(
        itemId = dataStoreItemIndex.getAndIncrement,
        source = source,
        category = itemInfo.category,
        groupName = itemInfo.groupName,
        groupDescr = itemInfo.groupDescription,
        itemName = itemInfo.argInfo.name,
        displayName = itemInfo.argInfo.displayName.getOrElse(""),
        `type` = DataStoreItemCache.valType(itemInfo.argInfo.dataType),
        description = itemInfo.argInfo.description
      )
  }
}

object DataStoreItemCache extends DataStoreItemCacheCompanion

sealed trait DataStoreItemCacheCompanion extends IqBaseActorCompanion {
  sealed trait DataStoreItemCacheCommand          extends IqBaseActorCmd
  case class NewDataLogItem(source: String, item: DataLogItemInfo)
      extends DataStoreItemCacheCommand
  case class UpdateCache(key: String, value: DataStoreItem) extends DataStoreItemCacheCommand
  case class GetItemId(key: String)               extends DataStoreItemCacheCommand

  override val actorName: String = "DataStoreItemCache"
  def props(dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[DataStoreItemCache], dependency)

  /**
   * Upper-casing first makes lowercase codes map the same way, and any unknown code gives an empty
   * string.
   */
  def valType(`type`: Char): String = `type`.toUpper match {
    case '8' => "long"
    case 'O' => "long"
    case 'B' => "boolean"
    case 'D' => "double"
    case 'I' => "int"
    case 'L' => "list"
    case 'S' => "string"
    case _   => ""
  }
}
