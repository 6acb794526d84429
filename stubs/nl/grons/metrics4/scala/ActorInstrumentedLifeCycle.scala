// Stand-in for metrics4-scala's actor life-cycle trait (the metrics4-akka artifacts, which Maven
// Central does not serve): an instrumented actor drops its gauges before a restart, so that the
// new instance can register gauges of the same names again.
package nl.grons.metrics4.scala

import akka.actor.Actor

trait ActorInstrumentedLifeCycle extends Actor { self: InstrumentedBuilder =>

  override def preRestart(reason: Throwable, message: Option[Any]): Unit = {
    metrics.unregisterGauges()
    super.preRestart(reason, message)
  }
}
