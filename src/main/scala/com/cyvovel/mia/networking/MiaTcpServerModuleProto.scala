package com.cyvovel.mia.networking

import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.utils._

// Kept out of the build (pom.xml): nothing creates the server twin, and its TcpServerModule base is not written.
class MiaTcpServerModuleProto(override protected val dependency: ConfigurationModule with ActorModule)
    extends MiaProtoTcpNetworkingModule
    with TcpServerModule {
  ApplicationService.register[TcpServerModule](this)
}
