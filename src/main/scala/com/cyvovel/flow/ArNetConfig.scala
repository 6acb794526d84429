package com.cyvovel.flow

import com.typesafe.config.Config

/**
  * Hold the robot security credentials
  * along with the host and port to make
  * a TCP connection and allow securing
  * and ArNetworking connection
  *
  * @param host IP address
  * @param port port on which this ArNetworking server is running
  * @param userName the admin username
  * @param password the robot's password
  * @param serverKey the server key used when connecting to the ArNetworking server
  * @param protocolVersion the ArNetworking version supported by the client
  */
final case class ArNetConfig(
    host:            String,
    port:            Int,
    userName:        String,
    password:        String,
    serverKey:       String,
    protocolVersion: String
)

object ArNetConfig {

  /**
    * Create configuration from `Config`
    *
    * @param config config to read
    */
  def apply(config: Config): ArNetConfig = {
    // Host and port come from the networking.tcp section, the credentials from arNetworking. Each
    // getter throws if its path is missing or has the wrong type, so a partial config fails here.
    val host = config.getString("networking.tcp.remoteHost")
    val port = config.getInt("networking.tcp.remotePort")

    val userName        = config.getString("arNetworking.credentials.userName")
    val password        = config.getString("arNetworking.credentials.password")
    val serverKey       = config.getString("arNetworking.credentials.serverKey")
    val protocolVersion = config.getString("arNetworking.protocolVersion")

    ArNetConfig(host,
                port,
                userName       = userName,
                password       = password,
                serverKey      = serverKey,
                protocolVersion = protocolVersion)
  }
}
