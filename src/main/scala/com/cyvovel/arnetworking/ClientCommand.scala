package com.cyvovel.arnetworking

object ClientCommand{
  val SHUTDOWN = 1
  val INTRODUCTION =	2
  val UDP_INTRODUCTION =	3
  //UDP End-to-End Confirmation Message
  val UDP_CONFIRMATION =	4
  val TCP_ONLY =	5
  val LIST =128; // 0x80
  /**
   * ArRequest and ArRequestStop send REQUEST and REQUEST_STOP as their command code.
   */
  val REQUEST =129; // 0x81
  val REQUEST_STOP =130; // 0x82
}
