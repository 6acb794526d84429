/*
 * Size and listing helpers for files and directory trees. The size functions feed humanReadable,
 * which formats a byte count with a unit. The listing functions walk a tree, keep the paths that
 * pass a predicate, and log and return an empty list when the walk or path parsing fails. The
 * orderings sort by last-modified time.
 */
package com.cyvovel.utils

import java.io._
import java.util.stream.Collectors
import java.nio.file._
import scala.collection.JavaConverters._
import scala.util.{Failure, Success, Try}

import com.typesafe.scalalogging.LazyLogging
import java.text.DecimalFormat

object FileUtils extends LazyLogging {
  @throws(classOf[SecurityException])
  def fileSize(file: File): Long = file.length()
  
  @throws(classOf[NullPointerException])
  def fileSize(file: String): Long = fileSize(new File(file))

  @throws(classOf[SecurityException])
  @throws(classOf[IOException])
  @throws(classOf[UnsupportedOperationException])
  @throws(classOf[RuntimeException])
  def pathSize(path: Path): Long = Files.walk(path)
    .filter(x => x.toFile.isFile)
    .mapToLong(x => x.toFile.length)
    .sum()

  @throws(classOf[InvalidPathException])
  @throws(classOf[RuntimeException])
  def pathSize(path : String): Long = pathSize(Paths.get(path))

  def humanReadable[I <: Object](in: I, f: I => Long): String = {
    val size: Long = f(in)
    val units: List[String] = List("B", "KB", "MB", "GB", "TB")
    if (size < 1) return "0 " + units.head
    // unit chosen by decimal magnitude, value scaled by powers of 1024
    val unitIndex = (Math.log10(size) / 3).toInt
    val unitValue: Double = 1L << (unitIndex * 10)
    new DecimalFormat("#,##0.#").format(size / unitValue) + " " + units(unitIndex)
  }
  
  def humanReadableFileSize     (file: String): String = humanReadable(file, (f: String) => fileSize(f))
  def humanReadablePathSize     (path: String): String = humanReadable(path, (p: String) => pathSize(p))

  /**
   * Comparisons read lastModified on each call, so the order follows the file system at sort time.
   */
  val oldestFileFirst: Ordering[File] = Ordering.fromLessThan(_.lastModified < _.lastModified)
  val newestFileFirst: Ordering[File] = Ordering.fromLessThan(_.lastModified > _.lastModified)
  val oldestPathFirst: Ordering[Path] = Ordering.fromLessThan(_.toFile.lastModified < _.toFile.lastModified)
  val newestPathFirst: Ordering[Path] = Ordering.fromLessThan(_.toFile.lastModified > _.toFile.lastModified)

  protected def allPaths(path: Path, predicate: Path => Boolean): List[Path] = {
    // Any exception from walking the tree is logged and turned into an empty list.
    Try(Files.walk(path).filter(x => predicate(x)).collect(Collectors.toList()).asScala.toList) match {
      case Success(l) => l
      case Failure(err) => logger.error(s"Retrieving paths failed. Error: [$err]"); List.empty[Path]
    }
  }

  protected def allPaths(path: String, predicate: Path => Boolean): List[Path] = {
    Try(Paths.get(path)) match {
      case Success(p) if p != null => allPaths(p, predicate)
      case Failure(err) => logger.error(s"Path conversion failed.. Error: [$err]"); List.empty[Path]
    }
  }

  /**
   * A path must be a regular file and also pass the caller's predicate, which by default keeps
   * everything.
   */
  def allFiles(path: String, predicate: Path => Boolean = _ => true): List[Path] =
    allPaths(path, x => x.toFile.isFile && predicate(x))

  def allDirs(path: String, predicate: Path => Boolean = _ => true): List[Path] =
    allPaths(path, x => x.toFile.isDirectory && predicate(x))
}
