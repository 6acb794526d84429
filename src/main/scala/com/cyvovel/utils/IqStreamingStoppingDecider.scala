/*
 * Logs each stream failure with the flow name, then returns an Akka supervision directive:
 * arithmetic errors resume the stream, and everything else stops it.
 */
package com.cyvovel.utils

import akka.stream.Supervision
import akka.stream.Supervision.{Resume, Stop}
import com.typesafe.scalalogging.LazyLogging

class IqStreamingStoppingDecider(flowName: String) extends IqStreamingDecider with LazyLogging {

  override def apply(e: Throwable): Supervision.Directive = {
    e match {
      // Resume drops only the failing element and carries on, so a division by zero skips that
      // element without ending the stream.
      case _: ArithmeticException =>
        logger.error(s"Exception in $flowName. RESUME. Error: {}", e)
        Resume
      // Any other throwable stops the stage and fails the stream.
      case _ =>
        logger.error(s"Exception in $flowName. STOP. Error: {}", e)
        Stop
    }
  }
}
