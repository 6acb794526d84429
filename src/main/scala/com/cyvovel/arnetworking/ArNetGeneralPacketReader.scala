/*
 * Turns a text schema into an ordered array of field readers and applies them to a ByteString.
 * Each reader takes one field from the front of the bytes and returns its name, its value and the
 * bytes after it. read passes each reader's leftover bytes to the next, so the schema order must
 * match the byte order. Any bytes left at the end go to an optional callback.
 */
package com.cyvovel.arnetworking

import akka.util.ByteString

@Deprecated
object ArNetGeneralPacketReader extends ByteArrayOps {
  def compile(schema: String): Array[ByteString => (String, Any, ByteString)] = {
    // Entries are split on ',' or ';' and then on ':', so "id:int; name:str" gives an int reader
    // followed by a string reader; a type not matched below throws a MatchError.
    schema.split(Array(',', ';'))
      .map(_.trim.split(':'))
      .map(f => (f(0).trim, f(1).trim.toLowerCase))
      .map(f => {
        f._2 match {
          case "string" | "str" =>
            (bs: ByteString) => {
              // getString returns the text and the number of bytes it took, which is dropped.
              val read = getString(bs, 0)
              (f._1, read._1, bs.drop(read._2))
            }
          case "short" | "byte2" =>
            (bs: ByteString) => {
              val read = get2Bytes(bs, 0)
              (f._1, read, bs.drop(2))
            }
          case "int" | "byte4" =>
            (bs: ByteString) => {
              val read = get4Bytes(bs, 0)
              (f._1, read, bs.drop(4))
            }
          case "long" | "byte8" =>
            (bs: ByteString) => {
              val read = get8Bytes(bs, 0)
              (f._1, read, bs.drop(8))
            }
          case "date" | "datetime" =>
            (bs: ByteString) => {
              // Dates take eight bytes.
              val read = getDate(bs, 0)
              (f._1, read, bs.drop(8))
            }
          case "byte" =>
            (bs: ByteString) => {
              val read = bs(0)
              (f._1, read, bs.drop(1))
            }
        }
      })
  }

  def read(compiledSchema: Array[(ByteString) => (String, Any, ByteString)],
           byteString: ByteString,
           remainingReader: (ByteString, Map[String, Any]) => Map[String, Any] = (_, _) => Map.empty[String, Any]): Map[String, Any] = {
    var bs = byteString
    val map = compiledSchema
      .map(f => {
        val result = f(bs)
        // Array.map runs in order, so each reader starts where the one before it stopped.
        bs = result._3
        (result._1, result._2)
      })
    if (bs.nonEmpty) {
      val remaining = remainingReader(bs, map.toMap)
      // Entries from remainingReader are added last, so they replace schema fields with the same
      // name.
      if (remaining.nonEmpty) {
        val b = Map.newBuilder[String, Any]
        map.foreach(b += _)
        remaining.foreach(b += _)
        return b.result()
      }
    }
    // With no leftover bytes, or an empty callback result, only the schema fields are returned.
    map.toMap
  }

  def read(schema: String, byteString: ByteString): Map[String, Any] = read(compile(schema), byteString)
}
