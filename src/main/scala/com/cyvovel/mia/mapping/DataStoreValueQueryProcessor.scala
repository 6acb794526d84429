/*
 * Turns data-store value queries into empty request packets and turns the data-store packets that
 * come back into value entities. mapEntity filters the queried keys by the context's source name,
 * prefixes them and looks up their command ids, adding one pending count per command to the shared
 * requests map. mapCommand spends one count per reply and builds a value entity keyed by name and
 * source, ignoring replies that have no pending count.
 */
package com.cyvovel.mia.mapping

import com.cyvovel.arnetworking.{ArNetDataStorePacket, ArNetEmptyPacketRequest, ArNetPacket}
import com.cyvovel.mia.entities._
import akka.routing.Broadcast
import com.cyvovel.mia.networking.BE
import com.typesafe.config.Config
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable

class DataStoreValueQueryProcessor(config: Config) extends EntityMappingProcessor with ArCommandMappingProcessor with LazyLogging {

  lazy val dataStorePrefix: String = config.getString("arNetworking.dataStorePrefix")

  // command name -> (pending request count, time of the last request)
  val requests: mutable.Map[String, (Int, Long)] = scala.collection.mutable.Map.empty[String, (Int, Long)]

  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = {
    case (query: DataStoreValueQuery, context) => {
      if (context.robotFlowCommander.isDefined) {
        context.robotFlowCommander.foreach(_ ! Broadcast(query))
        List.empty
      }
      // without a source name only plain keys are accepted, otherwise also "key:source" and "key:*"
      val commandNames = query.value.withFilter(context.name.fold(
        (s: String) => s.indexOf(':') == -1
      )(source => {
        val suffix = ":" + source
        (s: String) => s.indexOf(':') == -1 || s.endsWith(suffix) || s.endsWith(":*")
      })
      ).map(s => {
        val indexOf = s.indexOf(':')
        // Strips any source suffix before prefixing, so "temp:arm" becomes the prefix followed by
        // "temp".
        dataStorePrefix + (if (indexOf < 0) s else s.substring(0, indexOf))
      }).toSet

      val cmds = context.commandByName.fold(Map.empty[String, Int])(m => m.filterKeys(commandNames.contains))
      // Names with no known command id are dropped, and a first request starts the count at 1.
      cmds.foreach(e => requests += ((e._1, (requests.get(e._1).fold(1)(_._1 + 1), System.currentTimeMillis()))))
      cmds.values.map(cmdId => new ArNetEmptyPacketRequest(cmdId)).toList
    }
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (packet: ArNetDataStorePacket[_], ctx) => {
      requests.get(packet.commandName).fold(List.empty[BE])(e => {
        val (counter, createTs) = e
        if (counter > 0) {
          // The entry stays while replies are still pending and is removed when the last one
          // arrives.
          if (counter - 1 > 0) requests(packet.commandName) = (counter - 1, createTs) else requests.remove(packet.commandName)
          val dsCommandName = packet.commandName.substring(dataStorePrefix.size)
          // Adds the context's source back, so "temp" from source "arm" gives the key "temp:arm".
          val key = ctx.name.fold(dsCommandName)(dsCommandName + ":" + _)

          val strValue = packet.value match {
            // Avoids exponent notation, so 1E+3 becomes "1000".
            case n: BigDecimal => n.bigDecimal.toPlainString
            case null => ""
            case x => String.valueOf(x)
          }
          List(DataStoreValueDef.newHollowInstance(key).withValue(strValue))
        } else {
          requests.remove(packet.commandName)
          List.empty
        }
      })
    }
  }

  def maintenance(): Unit = {}

}
