/*
 * Exposes Couchbase settings read lazily from the config's couchbase section.
 */
package com.cyvovel.iqcore.persistence

import com.typesafe.config.Config

case class IqCouchbaseContext(config: Config) extends CouchbaseContext {

  /**
   * Being lazy, a missing section or key throws on first access, not at construction.
   */
  lazy val cc: Config = config.getConfig("couchbase")

  lazy val host:String = cc.getString("host")
  lazy val user:String = cc.getString("user")
  lazy val password:String = cc.getString("password")
  lazy val bucket:String = cc.getString("bucket")
  lazy val url:String = cc.getString("config_url")
  lazy val num_readers:Int = cc.getInt("num_readers")
  lazy val num_writers:Int = cc.getInt("num_writers")
}
