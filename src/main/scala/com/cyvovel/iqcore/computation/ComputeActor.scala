/*
 * Base trait for compute actors, which must supply an implicit ExecutionContext and a Config, plus
 * companion members giving the record-data delimiter and the PersistRecord and GetInCacheRecord
 * commands.
 */
package com.cyvovel.iqcore.computation

import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.typesafe.config.Config

import scala.concurrent.ExecutionContext

trait ComputeActor extends IqBaseActor {

  protected implicit val ec: ExecutionContext
  protected val config: Config

}

trait ComputeActorCompanion extends IqBaseActorCompanion {
  /**
    * Delimiter used within record data.
    */
  val recDelim = "::"

  protected trait ComputeActorCmd extends IqBaseActorCmd
  final case object PersistRecord extends ComputeActorCmd
  final case object GetInCacheRecord extends ComputeActorCmd

}
