package com.cyvovel.mia.networking

import java.net.InetSocketAddress

import com.cyvovel.mia.utils.ID

object NetworkingModule {
  /** Names the protocol and both endpoints of a connection, the remote one first when it is inbound
    * (RobotFlowCommander names that argument `incoming`). */
  def getConnectionFlowID(local: InetSocketAddress, remote: InetSocketAddress, @deprecatedName('incoming) inbound: Boolean,
                          protocol: IO.NetworkingProtocol): ID =
    ID(protocol, if (inbound) s"$remote->$local" else s"$local->$remote")
}
