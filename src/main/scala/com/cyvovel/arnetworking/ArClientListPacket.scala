/*
 * Common parent type for client-list responses, which are also server responses.
 */
package com.cyvovel.arnetworking

abstract class ArClientListPacket extends ArNetServerResponse
