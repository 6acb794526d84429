/*
 * Declares a concurrent entity queue and two partial-function mappers, one turning entities into
 * packets and one turning packets into entities.
 */
package com.cyvovel.iqcore.mapping

import java.util.concurrent.ConcurrentLinkedQueue

import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.iqcore.networking.BE

trait EntitiesTracking {
  // Entities collected for later processing
  protected val entitiesQueue = new ConcurrentLinkedQueue[BE]()
}

trait EntityMappingProcessor {
  /**
   * Callers should check isDefinedAt before applying, since inputs outside the domain are
   * unmapped.
   */
  def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]]
}

trait ArCommandMappingProcessor {
  def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]]
}
