/*
 * An Akka actor that keeps data store item definitions in a map by key and hands out sequential
 * item ids for new items. Before any message is handled, preStart blocks for up to ten seconds
 * reading every stored item, filling the map and setting the id counter to the largest stored id.
 * A key lookup that misses the map queries the database asynchronously, then sends UpdateCache
 * back to the actor itself, so the map is only changed while a message is being handled.
 */
package com.cyvovel.mia

import java.util.concurrent.TimeUnit

import akka.actor.{Actor, ActorLogging, Props, Timers}
import com.cyvovel.arnetworking.DataLogItemInfo
import com.cyvovel.mia.entities.{DataStoreItem, DataStoreItemDef}
import com.typesafe.config.Config

import scala.collection.mutable
import scala.concurrent.duration.Duration
import scala.concurrent.{Await, ExecutionContext}
import scala.util.{Failure, Success}

object DataStoreItemCache {

  sealed trait DataStoreItemCacheCommand

  final case class NewDataLogItem(source: String, item:DataLogItemInfo) extends DataStoreItemCacheCommand
  final case class UpdateCache(key:String, value:DataStoreItem) extends DataStoreItemCacheCommand

  final case class GetItemId(key:String) extends DataStoreItemCacheCommand

  val actorName = "DataStoreItemCache"

  def props(config: Config) = Props(classOf[DataStoreItemCache], config)

  // Maps a data type code (case-insensitive) to its value type name; unknown codes give ""
  def valType(`type`:Char):String = `type`.toUpper match {
    case 'D' => "double"
    case 'I' => "int"
    case 'S' => "string"
    case 'B' => "boolean"
    case 'O' | '8' => "long"
    case 'L' => "list"
    case _ => ""
  }

}

class DataStoreItemCache(config:Config) extends Actor with ActorLogging with Timers {
  import DataStoreItemCache._

  private val cache:mutable.Map[String, DataStoreItem] = mutable.Map()
  /**
   * The starting value of 1 is replaced in preStart; with no stored items the counter becomes 0
   * and the first new item gets id 1.
   */
  private val dataStoreItemIndex:java.util.concurrent.atomic.AtomicInteger = new java.util.concurrent.atomic.AtomicInteger(1)

  implicit val ec: ExecutionContext = context.system.dispatchers.lookup("db-operations-dispatcher")

  override def preStart(): Unit = {
    log.info("Starting new DataStoreItemCache {}", self.path)

    var maxItemId = 0
    // If the read fails or takes longer than ten seconds, Await throws out of preStart and the
    // actor does not start.
    Await.result(DataStoreItemDef.crud.readAll, Duration(10, TimeUnit.SECONDS)).foreach(i => {
      cache.put(i.namekey, i)
      maxItemId = Math.max(maxItemId, i.itemId)
    })

    dataStoreItemIndex.set(maxItemId)
  }

  override def receive: Receive = {

    case GetItemId(key) => cache.get(key) match {
      case Some(v) => sender() ! v.itemId.toString
      case None =>
        // sender() is only valid during this handler, so both references are captured before the
        // future's callback runs later.
        val senderRef = sender()
        val selfRef = self
        DataStoreItemDef.crud.read(key).onComplete({
          case Success(v) => v match {
            case Some(v) =>
              selfRef ! UpdateCache(key, v)
              senderRef ! v.itemId.toString
            case None => senderRef ! Failure(new IllegalStateException(s"Query of DataStoreItem($key) did not return anything"))
          }
          case f @ Failure(_) => senderRef ! f
        })
    }

    case UpdateCache(key, value) =>
      cache.update(key, value)
      // The counter never goes below any cached item's id, so later new ids skip ids already found
      // in the database.
      dataStoreItemIndex.set(Math.max(dataStoreItemIndex.get(), value.itemId))

    case NewDataLogItem(source, itemInfo) =>
      // For example, name "temp" with source "probe" gives key "temp:probe"; an empty source gives
      // "temp".
      val key = if (source.isEmpty) itemInfo.argInfo.name else itemInfo.argInfo.name + ":" + source
      cache.get(key) match {
        case Some(v) =>
          sender() ! v
        case None =>
          val newItem = createNewItem(key, source, itemInfo)
          cache.update(key, newItem)
          sender() ! newItem
      }
  }

  def createNewItem(key:String, source:String, itemInfo: DataLogItemInfo)(implicit ec: ExecutionContext): DataStoreItem = {
    DataStoreItemDef.newHollowInstance(key).copy(
      category = itemInfo.category,
      groupName = itemInfo.groupName,
      groupDescr = itemInfo.groupDescription,
      displayName = itemInfo.argInfo.displayName.getOrElse(""),
      `type` = valType(itemInfo.argInfo.dataType),
      source = source,
      itemName = itemInfo.argInfo.name,
      itemId = dataStoreItemIndex.incrementAndGet(),
      description = itemInfo.argInfo.description
    )
  }
}
