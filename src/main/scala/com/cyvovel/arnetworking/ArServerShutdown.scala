/*
 * Singleton response returned when the server sends its shutdown command.
 */
package com.cyvovel.arnetworking

case object ArServerShutdown extends ArNetServerResponse
