package com.cyvovel.arnetworking

import akka.util.ByteString
import com.typesafe.scalalogging.LazyLogging

import scala.util.{Failure, Success, Try}

object ArNetDataStorePacketReader extends ArByteStringReader with LazyLogging {
  /**
    * Converts the string response from ArNetworking into a double, since one can represent special values for doubles
    * of infinity or NaN.
    */
  private val predefValues = Map[String, Option[Double]](
    "INF" -> Some(Double.PositiveInfinity),
    "-INF" -> Some(Double.NegativeInfinity),
    "NAN" -> Some(Double.NaN),
    "-NAN" -> Some(Double.NaN)
  )

  /**
    * Returns ArNetDataStorePacket, with 'value' of the appropriate primitive scala type
    * @param byteString [[akka.util.ByteString]] to parse.
    */
  def reader(byteString: ByteString)(commandName: String): Option[ArNetServerResponse] = {
    // An empty input yields no packet; otherwise the first byte is the type tag and the rest is
    // the payload.
    if (byteString.isEmpty) return None
    val it = byteString.iterator
    val valueType = it.next()
    // There is no default case, so an unrecognised tag throws a MatchError.
    val value = valueType match {
      case '8' /* long */ | 'o' /* same as 8 */ =>
        get8Bytes(it)
      case 'b' /* boolean */ =>
        // Only a byte equal to 1 reads as true; any other value is false.
        if (it.next() == 1) true else false
      case 'd' /* double */ =>
        val sVal = getString(it)
        // The lookup is case-insensitive, so "inf" and "-nan" also match.
        predefValues.get(sVal.toUpperCase()) match {
          case Some(pv) => pv.get
          case None =>
            // Parsed as BigDecimal, not Double. If parsing fails, a packet is still returned, with
            // value None.
            Try(BigDecimal(sVal)) match {
              case Failure(f) =>
                logger.error("Unable to parse a double for {}: {}", commandName, sVal)
                None
              case Success(vv) =>
                vv
            }
        }
      case 'i'/* int */ =>
        get4Bytes(it)
      case 's' /* string */ =>
        getString(it)
    }
    Some(ArNetDataStorePacket(commandName, value))
  }
}

final case class ArNetDataStorePacket[T](commandName: String, value: T) extends ArNetServerResponse
