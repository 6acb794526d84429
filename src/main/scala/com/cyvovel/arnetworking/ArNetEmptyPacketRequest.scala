/*
 * Outgoing packet for any command code that carries an empty payload.
 */
package com.cyvovel.arnetworking

case class ArNetEmptyPacketRequest(command: Int) extends ArNetServerPacket
