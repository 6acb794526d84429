/*
 * Decodes command-list replies from a byte string into typed records and merges three separately
 * read lists into full command entries keyed by command code. Every record is read by
 * readCmdAndTwoStrings as a two-byte code followed by two strings, and it reports how many bytes
 * it consumed so the caller can advance. readListOf reads a two-byte count, then that many
 * records. The Single readers take one record with no count. The apply overloads join the three
 * kinds of record by code.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

/**
 * Sealed parent of the three partial records, each holding two strings taken from one wire record.
 */
sealed trait CmdData

final case class CmdNameDescr (name: String, description: String) extends
             CmdData

final case class CmdArguments (args: String, retDescs: String) extends CmdData

final case class CmdGroupAndFlags (group: String, dataFlags: String) extends
             CmdData

/**
 * Merged command record; a field is the empty string when its partial list had no entry for the
 * code.
 */
final case class ArNetCommand ( name: String, description: String, args: String,
                                retDescr: String, group: String, dataFlags: String)

final case class ArFullCommandList(commands: Seq[(Int, ArNetCommand)]) extends
             ArNetServerResponse

final case class ArCommandList[B] ( commands: Seq[(Int, B)],
                                    override val command: Int) extends
             ArNetServerResponse

object ArCommandList extends ByteArrayOps {

  /**
   * Output order and membership follow names only: codes present just in args or groupAndFlags are
   * dropped, and toMap keeps the last entry for a duplicate code. For example, names [(5,n)] with
   * args [(5,a),(7,b)] gives one entry, for code 5.
   */
  def apply(names: Seq[(Int, CmdNameDescr)], args: Seq[(Int, CmdArguments)],
            groupAndFlags: Seq[(Int, CmdGroupAndFlags)]) : Seq[(Int, ArNetCommand)] = {
    val argsMap = args.toMap
    val groupAndFlagsMap = groupAndFlags.toMap

    names.map(e => (e._1,
      apply(e._2, argsMap.get(e._1), groupAndFlagsMap.get(e._1))
      ))
  }

  def apply(name: CmdNameDescr, args: Option[CmdArguments],
            groupAndFlags: Option[CmdGroupAndFlags]) : ArNetCommand = {
    // A missing Option gives "" for both of its fields.
    ArNetCommand(name.name, name.description,
            args.fold("")(e => e.args), args.fold("")(e => e.retDescs),
            groupAndFlags.fold("")(e => e.group), groupAndFlags.fold("")(e =>
                e.dataFlags)
        )
  }

  /**
   * The last tuple element is bytes consumed counted from begIdx, not an absolute position. For
   * example, begIdx 10 with strings of 4 and 6 bytes gives 2+4+6 = 12.
   */
  private def readCmdAndTwoStrings(byteString: ByteString,
                                   begIdx : Int = 0): (Int, String,
                                                       String, Int) = {
    var bytesRead = begIdx

    val cmdCode = get2Bytes(byteString, bytesRead)
    bytesRead += 2

    val str1 = getString(byteString, bytesRead)
    bytesRead += str1._2

    val str2 = getString(byteString, bytesRead)
    bytesRead += str2._2

    (cmdCode, str1._1, str2._1, bytesRead - begIdx)

  }

  private def readNameDescription(byteString: ByteString,
                          begIdx : Int = 0): (Int, CmdNameDescr, Int) = {
    val readResult = readCmdAndTwoStrings(byteString, begIdx)

    (readResult._1, CmdNameDescr(readResult._2, readResult._3),
        readResult._4)
  }

  private def readArguments(byteString: ByteString,
                          begIdx : Int = 0): (Int, CmdArguments, Int) = {
    val readResult = readCmdAndTwoStrings(byteString, begIdx)

    (readResult._1, CmdArguments(readResult._2, readResult._3),
        readResult._4)
  }

  private def readGroupAndFlags(byteString: ByteString,
                            begIdx : Int = 0): (Int, CmdGroupAndFlags, Int) = {
    val readResult = readCmdAndTwoStrings(byteString, begIdx)

    (readResult._1, CmdGroupAndFlags(readResult._2, readResult._3),
        readResult._4)
  }

  /**
   * pf must return (code, record, bytes consumed); the consumed count is what moves position to
   * the next record.
   */
  private def readListOf[B] (byteString: ByteString, startFrom: Int)
                  (pf : (ByteString, Int) => (Int, B, Int) )
                    : Seq[(Int, B)] = {
    val list = Seq.newBuilder[(Int, B)]

    val length = get2Bytes(byteString, startFrom)

    // Caps the hint at the buffer length, so a large count read from input can't inflate the
    // preallocation.
    list.sizeHint(math.min(length, byteString.length))

    var position = startFrom + 2

    var i = 0
    // Stops at the declared count or when position reaches the buffer end, whichever comes first,
    // so a count larger than the data holds yields a shorter list.
    while (i < length && position < byteString.length) {
      val readResult = pf(byteString, position)
      list += ((readResult._1, readResult._2))
      position += readResult._3
      i += 1
    }
    list.result()
  }

  def readList(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdNameDescr)] =
    readListOf(byteString, startFrom) {
      case (byteString, idx) => readNameDescription(byteString, idx)
    }

  /**
   * Reads exactly one record at startFrom, with no leading two-byte count, and wraps it in a
   * one-element Seq.
   */
  def readListSingle(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdNameDescr)] = {
    val readResult = readNameDescription(byteString, startFrom)
    Seq((readResult._1, readResult._2))
  }

  def readListArgRetSingle(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdArguments)] = {
    val readResult = readArguments(byteString, startFrom)
    Seq((readResult._1, readResult._2))
  }

  def readListArgRet(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdArguments)] =
    readListOf(byteString, startFrom) {
      case (byteString, idx) => readArguments(byteString, idx)
    }

  def readListGroupAndFlagsSingle(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdGroupAndFlags)] = {
    val readResult = readGroupAndFlags(byteString, startFrom)
    Seq((readResult._1, readResult._2))
  }

  def readListGroupAndFlags(byteString: ByteString, startFrom: Int)
                                  : Seq[(Int, CmdGroupAndFlags)] =
    readListOf(byteString, startFrom) {
      case (byteString, idx) => readGroupAndFlags(byteString, idx)
    }

}
