/*
 * Declares a response type with no fields, extending ArNetServerResponse.
 */
package com.cyvovel.arnetworking

/**
 * With no fields, any two instances are equal.
 */
final case class ArWaitTaskCancelQueryEmpty() extends ArNetServerResponse
