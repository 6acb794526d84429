/*
 * Loads configuration once per instance from iqcore.conf on the classpath; when the
 * application.config system property names a file, that file's keys win and any keys it lacks fall
 * back to those defaults.
 */
package com.cyvovel.utils

import java.io.File
import com.typesafe.config.{ConfigFactory, Config}

trait ConfigurationModule {
  def config: Config
}

class ConfigurationModuleImpl extends ConfigurationModule {
  private val internalConfig: Config = {
    val configDefaults = ConfigFactory.load(getClass.getClassLoader, "iqcore.conf")
    sys.props.get("application.config") match {
      case Some(filename) => ConfigFactory.parseFile(new File(filename)).withFallback(configDefaults)
      case None => configDefaults
    }
  }

  override def config: Config = internalConfig
}
