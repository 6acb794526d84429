/*
 * Throwable carrying a RejectionReason, so a server's rejection can be raised as an error.
 */
package com.cyvovel.flow

import com.cyvovel.arnetworking.RejectionReason

case class RejectedByServerException(reason: RejectionReason) extends Throwable
