package com.cyvovel.mia.mapping

import java.util.concurrent.ConcurrentLinkedQueue

import com.cyvovel.arnetworking.ArNetPacket
import com.cyvovel.mia.networking.BE

/**
  * Define tracking behaviour of entities
  *
  */
trait EntitiesTracking {
  /**
   * Each instance that mixes this in gets its own queue. The queue is non-blocking and
   * thread-safe, and it rejects null elements.
   */
  protected val entitiesQueue: ConcurrentLinkedQueue[BE] = new ConcurrentLinkedQueue()
}

/**
  * Defines mapping processor of [[ArNetPacket]] -> [[List]] [[BE]].
  * That mean it provides a partial function intended to be used in AkkaStream, it will handle a command, and eventually do something.
  * In the other case you should return Nil.
  * It's up to you to choose to do the output command which should be done as [[List]].
  */
trait ArCommandMappingProcessor {
  /**
   * Packets outside the function's domain are not matched, so callers should test isDefinedAt or
   * chain with orElse. A handled packet with nothing to emit maps to Nil.
   */
  def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]]
}

// TODO PROCESSOR Find a way to split Robot and Entity commands processings when mapping
/**
  * Defines mapping processor of [[BE]] -> [[List]] [[ArNetPacket]].
  * That mean it provides a partial function intended to be used in AkkaStream, it will handle an entity, and eventually do something.
  * In the other case you should return Nil.
  * It's up to you to choose to do the output command.
  * Such commands should be done as [[List]].
  */
trait EntityMappingProcessor {
  /**
   * Same contract in the other direction: unmatched entities fall outside the domain, and handled
   * ones with no output give Nil.
   */
  def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]]
}
