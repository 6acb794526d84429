package com.cyvovel.flow

import akka.stream.scaladsl.Framing.FramingException
import akka.stream.stage.{GraphStage, GraphStageLogic, InHandler, OutHandler}
import akka.stream.{Attributes, FlowShape, Inlet, Outlet}
import akka.util.{ByteIterator, ByteString}

/**
  * Incoming message decoder for length-prefixed frames.
  * Each frame holds, at a fixed offset, an integer field with the length
  * of the entire frame. The length field is decoded as a little endian integer.
  *
  * @param lengthFieldLength the number of bytes of the length field
  * @param lengthFieldOffset the offset at which the length field is located within the frame
  * @param maximumFrameLength the maximum length of allowed frames while decoding
  */
final private[cyvovel] class ArNetworkingFramingStage(
    val lengthFieldLength:  Int,
    val lengthFieldOffset:  Int,
    val maximumFrameLength: Int)
    extends GraphStage[FlowShape[ByteString, ByteString]] {

  /**
   * Bytes needed before the length field can be read. For example, offset 2 with a 4-byte field
   * needs 6 buffered bytes.
   */
  private val minimumChunkSize = lengthFieldOffset + lengthFieldLength

  /**
    * Decodes an integer of `length` bytes stored in little endian order,
    * i.e. the first byte holds the least significant octet.
    *
    * @param bs the incoming bytes
    * @return the integer that specifies the frame length
    */
  private val littleEndianDecoder = (bs: ByteIterator, length: Int) => {
    // Each step shifts right one octet and adds the next byte at the top. After `length` bytes,
    // the first byte sits in the lowest octet. For example, 0C 00 00 00 with length 4 decodes to
    // 12.
    val highestOctet       = (length - 1) << 3
    // Keeps only the low length*8 bits. For length 4 this is -1, which changes nothing.
    val mask               = ((1L << (length << 3)) - 1).toInt
    var decoded            = 0
    var leftToDecode: Int = length
    while (leftToDecode > 0) {
      decoded >>>= 8
      decoded += (bs.next & 0xFF) << highestOctet
      leftToDecode -= 1
    }
    decoded & mask
  }

  /**
    * Decodes an integer of `length` bytes stored in big endian order,
    * i.e. the first byte holds the most significant octet.
    *
    * @param bs the incoming bytes
    * @return the integer that specifies the frame length
    */
  private val bigEndianDecoder = (bs: ByteIterator, length: Int) => {
    var decoded            = 0
    var leftToDecode: Int = length
    while (leftToDecode > 0) {
      decoded <<= 8
      decoded |= bs.next & 0xFF
      leftToDecode -= 1
    }
    decoded
  }

  private val intDecoder = littleEndianDecoder

  val in: Inlet[ByteString]   = Inlet("ArNetworkingFramingStage.in")
  val out: Outlet[ByteString] = Outlet("ArNetworkingFramingStage.out")

  override def createLogic(inheritedAttributes: Attributes): GraphStageLogic =
    new GraphStageLogic(shape) with InHandler with OutHandler {

      private var buffer    = ByteString.empty
      // Int.MaxValue means "size not decoded yet", so the first branch of tryPushFrame cannot
      // fire.
      private var frameSize = Int.MaxValue

      setHandlers(in, out, this)

      override def onPush(): Unit = {
        buffer ++= grab(in)
        tryPushFrame()
      }

      override def onPull(): Unit =
        tryPushFrame()

      override def onUpstreamFinish(): Unit =
        if (buffer.isEmpty) {
          completeStage()
        } else if (isAvailable(out)) {
          // emit last frame even though end of stream was reached
          tryPushFrame()
        } // else wait for pull

      // Emits at most one frame per call. Frames left in the buffer wait for the next onPull.
      private def tryPushFrame(): Unit = {
        val buffSize = buffer.size

        if (buffSize >= frameSize) {
          // we already know the current frame's size and have enough bytes in the
          // buffer to emit a complete frame
          pushFrame()
        } else if (buffSize >= minimumChunkSize) {
          // the buffer contains at least the number of bytes required to decode
          // the current frame's size so let's try to decode it
          val parsedLength = intDecoder(buffer.iterator.drop(lengthFieldOffset), lengthFieldLength)
          // update frameSize and do validation
          frameSize = parsedLength
          if (frameSize > maximumFrameLength) {
            failStage(
              new FramingException(
                s"Maximum allowed frame size is $maximumFrameLength but decoded frame header reported size $frameSize"))
          } else if (frameSize < minimumChunkSize) {
            failStage(
              new FramingException(
                s"Decoded frame header reported size $frameSize which is less than the header size $minimumChunkSize"))
          } else if (buffSize >= frameSize) {
            pushFrame()
          } else {
            tryPull()
          }
        } else {
          // there are not enough bytes in the buffer to decode the frame's size
          // so let's try to get some more
          tryPull()
        }
      }

      // emit a frame and resets the frameSize to Int.MaxValue
      private def pushFrame(): Unit = {

        // compact copies the slice, so the emitted frame does not share the larger buffer's
        // storage.
        val emit = buffer.take(frameSize).compact
        buffer = buffer.drop(frameSize)
        // Reset so the next call decodes the following frame's header instead of reusing this
        // size.
        frameSize = Int.MaxValue
        push(out, emit)

        // can we complete the stage now?
        // note: there could have been a previous onUpstreamFinish call but the stage
        // could not be completed then because we did not have an element ready to be emitted
        if (buffer.isEmpty && isClosed(in)) completeStage()

      }

      private def tryPull(): Unit =
        // Once upstream has closed, buffered bytes can never complete a frame, so the stage fails
        // instead of waiting.
        if (isClosed(in)) {
          failStage(new FramingException("Stream finished but there was a truncated final frame in the buffer"))
        } else pull(in)

    }

  override val shape: FlowShape[ByteString, ByteString] = FlowShape(in, out)

}
