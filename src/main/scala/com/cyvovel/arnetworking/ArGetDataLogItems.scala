/*
 * Decodes the server's reply to the data-log-items commands into an optional DataLogItemInfo. The
 * reader checks for a leading 'P', then readItemInfo parses one argument record through
 * readArgInfo, followed by group strings and a 2-byte store type. Each parse step returns its
 * value plus the bytes it consumed, and the caller adds that count to a running index, so fields
 * must be read in wire order. The version value of each command object decides which optional
 * fields the packet contains.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString
import com.typesafe.scalalogging.LazyLogging

sealed trait RestartLevel
case object RestartLevel_NoRestart extends RestartLevel
case object RestartLevel_RestartClient extends RestartLevel
case object RestartLevel_RestartIO extends RestartLevel
case object RestartLevel_RestartSoftware extends RestartLevel
case object RestartLevel_RestartHardware extends RestartLevel
object RestartLevel {
  /**
   * Maps wire codes 0 to 4 onto a restart level; any other byte throws a MatchError, since there
   * is no default case.
   */
  def apply(v: Byte): RestartLevel = v match {
    case 0 => RestartLevel_NoRestart
    case 1 => RestartLevel_RestartClient
    case 2 => RestartLevel_RestartIO
    case 3 => RestartLevel_RestartSoftware
    case 4 => RestartLevel_RestartHardware
  }
}

sealed trait DataStoreType
case object DataStoreType_None extends DataStoreType
case object DataStoreType_Stat_Count extends DataStoreType
case object DataStoreType_Stat_DistTime extends DataStoreType
case object DataStoreType_Stat_Time extends DataStoreType
object DataStoreType {
  /**
   * Maps codes 0 to 3 onto a store type; any other value throws a MatchError.
   */
  def apply(v: Short): DataStoreType = v match {
    case 0 => DataStoreType_None
    case 1 => DataStoreType_Stat_Count
    case 2 => DataStoreType_Stat_DistTime
    case 3 => DataStoreType_Stat_Time
  }
}

/**
 * value holds whatever the type-specific branch of readArgInfo produced, such as a List of nested
 * DataLogArgInfo for list types, and is None for boolean and '.' entries.
 */
case class DataLogArgInfo(
                                 name: String,
                                 description: String,
                                 priority: Byte,
                                 dataType: Char,
                                 value: Option[Any],
                                 displayName: Option[String] //Since Version 7
                               )

/**
 * The four command objects share one parser and differ only in name and version; the unsuffixed
 * command parses as version 1, so none of the fields gated on version 2 or later are read.
 */
object ArGetDataLogItems extends DataLogItemsReader {
  val commandName: String = "getDataLogItems"
  override val version: Byte = 1
}

object ArGetDataLogItemsV1 extends DataLogItemsReader {
  val commandName: String = "getDataLogItemsV1"
  /**
   * Version 6 includes the position-in-parent byte but no display name.
   */
  override val version: Byte = 6
}

object ArGetDataLogItemsV7 extends DataLogItemsReader {
  val commandName: String = "getDataLogItemsV7"
  override val version: Byte = 7
}

object ArGetDataLogItemsV8 extends DataLogItemsReader {
  val commandName: String = "getDataLogItemsV8"
  override val version: Byte = 8
}

case class DataLogItemInfo(
                                  argInfo: DataLogArgInfo,

                                  packetType: DataStoreType,
                                  /// The data log group name
                                  groupName: String,
                                  /// Group description
                                  groupDescription: String,
                                  /// Category for the group
                                  category: String
                                )

case class ArGetDataLogItems(dlItemInfo: Option[DataLogItemInfo]) extends ArNetServerResponse

trait DataLogItemsReader extends ArNetCommandParser[ArNetServerResponse] with ByteArrayOps with LazyLogging {
  /**
   * Each threshold in readArgInfo (2, 4, 6, 7, 8) adds fields that must be consumed, or every
   * later offset shifts.
   */
  val version: Byte
  override def reader(byteString: ByteString): ArNetServerResponse = {
    // An empty body yields a response with no item rather than an error.
    if (byteString.isEmpty) {
      ArGetDataLogItems(None)
    } else {
      val firstByte = byteString(0)
      if (firstByte == 'P') {
        val readValue = readItemInfo(byteString, 1)
        // readValue._2 counts bytes after the 'P' marker, so a 50-byte packet whose item consumed
        // 45 bytes logs 4 unread bytes.
        if (readValue._2 < byteString.length - 1) {
          logger.warn(s"${commandName}: Unread data in packet. ${byteString.length - 1 - readValue._2} bytes")
        }
        ArGetDataLogItems(Some(readValue._1))
      } else {
        logger.error(s"${commandName}: Incorrect data in packet. First byte is ${firstByte.toChar}, but 'P' is expected")
        ArGetDataLogItems(None)
      }
    }
  }

  /**
   * Returns the argument plus the number of bytes it consumed, counted from startIdx.
   */
  private def readArgInfo(byteString: ByteString, startIdx: Int): (DataLogArgInfo, Int)= {
    var idx = startIdx
    val name = getString(byteString, idx)
    idx += name._2
    val descr = getString(byteString, idx)
    idx += descr._2
    val priority = byteString(idx)
    idx += 1
    val dataType = byteString(idx).toChar
    idx += 1
    var displayHint: Boolean = false
    var value: Option[Any] = None
    import scala.util.Try
    // There is no default case, so an unknown type character throws a MatchError. A lowercase type
    // means a display hint string is read after the type-specific fields.
    dataType match {
      // Reads an 8-byte value, then skips min and max, for 24 bytes in all.
      case '8' | 'O' | 'o' =>
        displayHint = dataType.isLower
        value = Some(get8Bytes(byteString, idx))
        idx += 8
        // skip min
        idx += 8
        // skip max
        idx += 8
      case 'l' | 'L' =>
        displayHint = dataType.isLower
        var count = get4Bytes(byteString, idx)
        idx += 4
        val list = List.newBuilder[DataLogArgInfo]
        // The hint is capped by the remaining byte count, so a large count read from the wire
        // doesn't reserve a huge buffer.
        list.sizeHint(math.min(count, byteString.length - idx).toInt)
        while (count > 0) {
          // Each element is a full argument record parsed recursively, including its own
          // version-dependent fields.
          val anItem = readArgInfo(byteString, idx)
          idx += anItem._2
          count -= 1
          list += anItem._1
        }
        value = Some(list.result())
      case 'S' | 's' =>
        displayHint = dataType.isLower
        val v = getString(byteString, idx)
        idx += v._2
        value = Some(v._1)
      case 'D' | 'd' =>
        displayHint = dataType.isLower
        val v = getString(byteString, idx)
        idx += v._2
        // A value string that isn't a valid decimal gives None, but its bytes were still consumed,
        // so parsing continues in step.
        value = Try(Some(BigDecimal(v._1))).getOrElse(Option.empty)
        val minValue = getString(byteString, idx) //Min
        idx += minValue._2
        val maxValue = getString(byteString, idx) //Max
        idx += maxValue._2
        if (version >= 2) {
          // skip display width
          idx += 4
        }
      case 'i' | 'I' =>
        displayHint = dataType.isLower
        value = Some(get4Bytes(byteString, idx))
        idx += 4
        // skip min
        idx += 4
        // skip max
        idx += 4
      // The boolean byte is skipped, leaving value as None.
      case 'B' | 'b' =>
        displayHint = dataType.isLower
        idx += 1
      // '.' carries no value bytes.
      case '.' =>
        // no op
    }
    val displayHintValue: Option[String] = if (displayHint) {
      val displayHintVal = getString(byteString, idx)
      idx += displayHintVal._2
      Some(displayHintVal._1)
    } else {
      None
    }
    if (version >= 2) {
      val extraExplanation = getString(byteString, idx)
      idx += extraExplanation._2
      // skip units specified flag
      idx += 1
    }
    if (version >= 4) {
      // skip display only in high debug flag
      idx += 1
      val parentPath = getString(byteString, idx)
      idx += parentPath._2
    }

    if (version >= 6) {
      // skip position in parent
      idx += 1
    }
    // Only version 7 and later carry a display name; version 8 then also skips the negated flag
    // byte.
    val displayName: Option[String] = if (version >= 7) {
      val v = getString(byteString, idx)
      idx += v._2
      Some(v._1)
    } else {
      None
    }

    if (version >= 8) {
      // skip negated value flag
      idx += 1
    }
    (DataLogArgInfo(
      name = name._1.trim(),
      description = descr._1.trim(),
      priority = priority,
      dataType = dataType,
      value = value,
      displayName = displayName,
    ), idx - startIdx
    )
  }

  /**
   * Reads the argument, then group name, group description, category and a 2-byte store type,
   * returning the item and the bytes consumed.
   */
  private def readItemInfo(byteString: ByteString, startIdx: Int): (DataLogItemInfo, Int) = {
    var idx = startIdx
    val argInfo: (DataLogArgInfo, Int) = readArgInfo(byteString, idx)
    idx += argInfo._2
    val groupName = getString(byteString, idx)
    idx += groupName._2
    val groupDesc = getString(byteString, idx)
    idx += groupDesc._2
    val category = getString(byteString, idx)
    idx += category._2
    // Store codes outside 0 to 3 throw a MatchError in DataStoreType.apply.
    val packetType = DataStoreType(get2Bytes(byteString, idx).toShort)
    idx += 2
    (DataLogItemInfo(
      argInfo = argInfo._1,
      packetType = packetType,
      groupName = groupName._1.trim,
      category = category._1.trim(),
      groupDescription = groupDesc._1,
    ), idx - startIdx)
  }
}
