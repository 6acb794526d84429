/*
 * Supplies an ActorSystem named AkkaIq, built from the config of the mixed-in ConfigurationModule.
 */
package com.cyvovel.utils

import akka.actor.ActorSystem

trait ActorModule {
  val system: ActorSystem
}

trait ActorModuleImpl extends ActorModule {
  this: ConfigurationModule =>
  override val system: ActorSystem = ActorSystem("AkkaIq", config)
}
