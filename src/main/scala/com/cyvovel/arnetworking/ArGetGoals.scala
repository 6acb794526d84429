package com.cyvovel.arnetworking

import akka.util.ByteString

/**
  * Contains the names of all the goals currently defined
  * @param goals the list of goals as Strings
  */
final case class ArGetGoals(goals:List[String]) extends ArNetServerResponse

/**
  * Parses a goal names packet
  */
object ArGetGoals extends ArNetCommandParser[ArNetServerResponse] with ArByteStringReader {
  val commandName: String = "getGoals"

  /**
    * The Reader reads a packet from ArServer
    *
    * @param byteString contains fields from a command from ArServer
    * @return a case class representing the message from ArServer
    */
  def reader(byteString: ByteString): ArNetServerResponse = {
    val list = List.newBuilder[String]
    val it = byteString.iterator
    // The packet carries no goal count, so strings are read until the bytes run out; an empty
    // packet gives an empty list.
    while (it.hasNext) {
      val goal = getString(it)
      list += goal
    }
    ArGetGoals(list.result())
  }
}
