/*
 * Connects over RMI to each JMX endpoint given as a HOST:PORT argument, printing a full thread
 * dump, heap and non-heap memory usage, then every attribute of the MBeans matching a fixed list
 * of name patterns. Peers are handled one after another, and each connection is closed in the
 * finally block even when printing fails. The nested printInfo orders matched MBeans by key
 * property string and relies on getValues to read their attributes sorted by name.
 */
package com.cyvovel

import javax.management.remote.{JMXConnectorFactory, JMXServiceURL}
import java.lang.management._

import scala.collection.mutable
import scala.collection.JavaConverters._

object Jmx {

  def main(args: Array[String]) {

    if (args.length < 1) {
      println("Usage: jmx HOST:PORT ...")
      System.exit(1)
    }

    args.foreach { jmxPeer =>
      val jmxUrl =
        new JMXServiceURL(
          "service:jmx:rmi:///jndi/rmi://%s/jmxrmi".format(jmxPeer)
        )

      println("Connecting to " + jmxUrl)
      // A null environment map uses default connector settings; if connecting throws, the
      // exception escapes foreach and later peers are skipped.
      val jmxc        = JMXConnectorFactory.connect(jmxUrl, null)
      try {
      val connection  = jmxc.getMBeanServerConnection
      val separator   = List.fill(80)('=').mkString
      val threadBean = ManagementFactory
        .newPlatformMXBeanProxy(connection, ManagementFactory.THREAD_MXBEAN_NAME, classOf[ThreadMXBean])

      // deep makes the array print its ThreadInfo entries rather than the array's identity.
      println(threadBean.dumpAllThreads(true, true).deep)

      println(separator)

      val memoryBean = ManagementFactory
        .newPlatformMXBeanProxy(connection, ManagementFactory.MEMORY_MXBEAN_NAME, classOf[MemoryMXBean])

      println("Heap Memory Usage")
      println(memoryBean.getHeapMemoryUsage)
      println("Non Heap Memory Usage")
      println(memoryBean.getNonHeapMemoryUsage)

      // Prints every attribute of the MBeans matching the given name pattern, sorted by key properties
      def printInfo(name: String) = {
        val mbeans = connection.queryMBeans(new javax.management.ObjectName(name), null)
        val tree = mutable.TreeMap[String, javax.management.ObjectInstance]()
        mbeans.forEach(e => tree.put(e.getObjectName.getKeyPropertyListString, e))

        tree.foreach { e =>
          println(e._1)
          getValues(connection, e._2).forEach(v => println(s"\t${v.getName}: ${v.getValue}"))
        }
      }

      List(
        "java.lang:type=OperatingSystem",
        "java.lang:type=Runtime",
        "com.zaxxer.hikari:*",
        "metrics:*"
      ).foreach { e =>
        println(separator)
        printInfo(e)
      }
      } finally {
        jmxc.close()
      }
    }
  }

  def getValues(con: javax.management.MBeanServerConnection, obj : javax.management.ObjectInstance) : java.util.List[javax.management.Attribute] = {
    val info = con.getMBeanInfo(obj.getObjectName)
    val attrs = info.getAttributes.sortBy(_.getName)
    return con.getAttributes(obj.getObjectName, attrs.map(_.getName)).asList
  }
}
