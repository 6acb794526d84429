/*
 * Singleton response the packet reader returns when the server sends its connected command.
 */
package com.cyvovel.arnetworking

case object ArClientConnected  extends ArNetServerResponse
