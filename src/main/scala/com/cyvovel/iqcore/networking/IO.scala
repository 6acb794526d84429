package com.cyvovel.iqcore.networking

import com.cyvovel.iqcore.entities.BaseEntity

// Used for transfer objects to pass through the networking modules
trait IO[E <: BaseEntity[E]] {
}

object IO {

  // Supported  protocols for the networking module
  sealed trait NetworkingProtocol {
    def protocol: String
  }

  /**
   * The trait is sealed, so other protocols can only be declared in this file.
   */
  case object TCP_PROTOCOL extends NetworkingProtocol {
    override val protocol: String = "TCP"
  }
}
