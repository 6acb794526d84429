package com.cyvovel.arnetworking

/**
  * Constructs a query to get goals from ArServer
  */
final case class ArGetGoalsQuery(command: Int) extends ArNetServerPacket
