/*
 * Turns an ArFMRunningMode network packet into a single FMRunningMode entity, copying its mode and
 * source address and stamping it with the local time of mapping. Any other packet yields an empty
 * list.
 */
package com.cyvovel.iqcore.mapping

import com.cyvovel.arnetworking.{ArFMRunningMode, ArNetPacket}
import com.cyvovel.iqcore.entities.{ FMRunningMode => FMRunningModeEntity }
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.networking.BE

import com.typesafe.scalalogging.LazyLogging

object FMRunningModeProcessor extends ArCommandMappingProcessor with EntitiesTracking with LazyLogging {
  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] =
    new PartialFunction[(ArNetPacket, MapperContext), List[BE]] {
      override def isDefinedAt(x: (ArNetPacket, MapperContext)): Boolean = x._1.isInstanceOf[ArFMRunningMode]

      override def apply(v1: (ArNetPacket, MapperContext)): List[BE] = v1 match {
        case (pkt: ArFMRunningMode, _) =>
          // The update time is taken from the local clock when the packet is mapped, not read from
          // the packet.
          List(FMRunningModeEntity(
            simulator = pkt.mode,
            source = pkt.ip,
            upd = Timestamp(System.currentTimeMillis())
          ))
        case _ => List.empty[BE]
      }
    }
}
