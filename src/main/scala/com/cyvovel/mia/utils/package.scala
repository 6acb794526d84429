package com.cyvovel.mia

/**
  * MIA's files import the shared configuration and actor modules from here; they stand in com.cyvovel.utils.
  */
package object utils {
  type ConfigurationModule = com.cyvovel.utils.ConfigurationModule
  type ConfigurationModuleImpl = com.cyvovel.utils.ConfigurationModuleImpl
  type ActorModule = com.cyvovel.utils.ActorModule
  type ActorModuleImpl = com.cyvovel.utils.ActorModuleImpl
  val FiniteDurationParser: com.cyvovel.utils.FiniteDurationParser.type = com.cyvovel.utils.FiniteDurationParser
}
