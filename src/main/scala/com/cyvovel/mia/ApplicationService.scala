package com.cyvovel.mia

import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable
import scala.reflect.{ClassTag, classTag}

/**
  * The application's modules, registered under the type they serve and looked up by it.
  */
object ApplicationService extends LazyLogging {

  /** A module that `start()` starts. */
  trait Service {
    def start: Boolean
  }

  private val modules = mutable.LinkedHashMap.empty[Class[_], Any]

  def register[T: ClassTag](module: T): Unit = modules.synchronized(modules.update(classTag[T].runtimeClass, module))

  def apply[T: ClassTag]: T = modules.synchronized(modules.get(classTag[T].runtimeClass)) match {
    case Some(m) => m.asInstanceOf[T]
    case None => throw new NoSuchElementException(s"No ${classTag[T].runtimeClass.getSimpleName} registered")
  }

  /** Starts the registered modules in the order they were registered. */
  def start(): Unit = modules.synchronized(modules.values.toList).distinct.foreach {
    case s: Service =>
      if (s.start) logger.info(s"Started ${s.getClass.getSimpleName}")
      else logger.error(s"${s.getClass.getSimpleName} failed to start")
    case _ =>
  }
}
