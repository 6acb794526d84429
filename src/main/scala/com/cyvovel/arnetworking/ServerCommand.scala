package com.cyvovel.arnetworking

object ServerCommand{
   val SHUTDOWN = 1
   val INTRODUCTION = 2
   val UDP_INTRODUCTION = 3
  //UDP End-to-End Confirmation Message
   val UDP_CONFIRMATION =	4
   val CONNECTED = 5
   val REJECTED = 6
   val TCP_ONLY = 7
   /**
    * Codes from 129 upward are list replies, which the reader decodes into ArCommandList.
    */
   val LIST =129;// 0x81;
   val LIST_SINGLE =130;// 0x82;
   val LIST_ARG_RET =131;// 0x83;
   val LIST_ARG_RET_SINGLE =132;// 0x84;
   val LIST_GROUP_AND_FLAGS =133; // 0x85
   val LIST_GROUP_AND_FLAGS_SINGLE =134; // 0x86
}
