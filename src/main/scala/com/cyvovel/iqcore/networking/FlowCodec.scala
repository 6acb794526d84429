/*
 * Synchronous codec contract that pairs each value with an ID when encoding and decoding.
 */
package com.cyvovel.iqcore.networking

import com.cyvovel.utils.ID

trait FlowCodec[I, O, In, Out] {
  def encode[T <: Out](entry: Tuple2[ID, T]): O
  def decode(input: I): Tuple2[ID, _ <: In]
}
