/*
 * Checks the Jmx command against this JVM by serving the platform MBean server over JMX on a free
 * local port. It runs Jmx.main with the console captured, then looks for a thread dump, the memory
 * usage and the MBean attributes in the printout.
 */
package com.cyvovel

import java.io.{ByteArrayOutputStream, PrintStream}
import java.lang.management.ManagementFactory
import java.rmi.registry.LocateRegistry
import javax.management.remote.{JMXConnectorServerFactory, JMXServiceURL}

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class JmxTest {

  @Test
  def printsThreadDumpMemoryAndMBeansOfAnEndpoint(): Unit = {
    // Port 0 lets the OS pick a free port, and the socket is closed again so that the RMI registry
    // can bind it.
    val free = new java.net.ServerSocket(0)
    val port = free.getLocalPort
    free.close()
    LocateRegistry.createRegistry(port)
    val url = new JMXServiceURL(s"service:jmx:rmi:///jndi/rmi://127.0.0.1:$port/jmxrmi")
    val server = JMXConnectorServerFactory.newJMXConnectorServer(url, null, ManagementFactory.getPlatformMBeanServer)
    server.start()
    val out = new ByteArrayOutputStream()
    // The finally block stops the connector server even when Jmx.main throws; only Scala Console
    // output is captured.
    try Console.withOut(new PrintStream(out))(Jmx.main(Array(s"127.0.0.1:$port")))
    finally server.stop()

    val printed = out.toString
    assertTrue(printed.contains("\"main\""), "thread dump")
    assertTrue(printed.contains("Heap Memory Usage"))
    assertTrue(printed.contains("type=Runtime"))
    assertTrue(printed.contains("VmName"), "Runtime MBean attributes")
  }
}
