package com.cyvovel.utils

import akka.stream.Supervision

/**
  * Common trait for streaming deciders.
  *
  */
trait IqStreamingDecider extends Supervision.Decider
