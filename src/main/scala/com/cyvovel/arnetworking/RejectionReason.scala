package com.cyvovel.arnetworking

/**
  * Base class encapsulating different rejection reasons
  */
sealed abstract class RejectionReason(reason: String)

/**
  * Server rejected connection because of bad user/password.
  */
case object InvalidUserNamePassword
  extends RejectionReason("Server rejected connection because of bad user/password")

/**
  * Server rejected connection since it is using the centralserver.
  */
case object UsingCentralServer
  extends RejectionReason("Server rejected connection since it is using the centralserver")

/**
  * Server rejected for bad reason (3 should be from client side...).
  */
case object BadReason
  extends RejectionReason("Server rejected for bad reason (3 should be from client side...)")

/**
  * Server rejected client because client using wrong protocol version.
  */
case object WrongProtocolVersion
  extends RejectionReason("Server rejected client because client using wrong protocol version")

/**
  * Forward compatibility - new reason not yet encoded.
  */
final case class UnknownRejectionReason(reasonCode: Int)
   extends RejectionReason(s"Server rejected connection for unknown reason: $reasonCode")

/**
  * Companion object which helps constructing different rejection reasons based on supplied reason code.
  */
object RejectionReason {

  /**
    * Returns rejection reason corresponding to supplied code.
    *
    * @param reasonCode Reason code.
    *
    * @return The rejection reason.
    */
  def apply(reasonCode: Int): RejectionReason = {
    // Codes 1 to 4 map to fixed objects. Any other value, including 0 and negatives, yields
    // UnknownRejectionReason carrying that code, so this never throws.
    reasonCode match {
      case 1 => InvalidUserNamePassword
      case 2 => UsingCentralServer
      case 3 => BadReason
      case 4 => WrongProtocolVersion
      case unknown => UnknownRejectionReason(unknown)
    }
  }
}
