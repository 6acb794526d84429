/*
 * Asynchronous codec contract that encodes outbound values and decodes inbound input as futures.
 */
package com.cyvovel.iqcore.networking

import scala.concurrent.Future

trait AsyncFlowCodec[I, O, In, Out] {
  def parallelism: Int
  def encode[T <: Out](value: T): Future[O]
  def decode(input: I): Future[_ <: In]
}
