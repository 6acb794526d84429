/*
 * Singleton response returned when the server sends its TCP only command.
 */
package com.cyvovel.arnetworking

case object ArServerTcpOnly extends ArNetServerResponse
