package com.cyvovel.iqcore.networking

import com.cyvovel.iqcore.entities.BaseEntity

import scala.reflect.ClassTag

trait TcpNetworkingModule extends ActorBasedNetworkingModule {

  // ClassTag for the wrapped base entities, built from the raw BaseEntity class
  implicit protected val etag = ClassTag[BaseEntity[_ <: BaseEntity[_]]](classOf[BaseEntity[_]])
}
