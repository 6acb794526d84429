/*
 * An actor that keeps three disk locations (map files, image files and database data) under
 * configured size limits by deleting the oldest content. preStart starts a periodic timer, and
 * each tick makes the actor send itself three cleanup commands. Each command checks its location
 * with isDirFull against disk size times cleanup threshold (in GB). If the location is over that
 * limit, the handler deletes oldest-first until it is under disk size times stop threshold. File
 * locations are pruned synchronously through removeFiles. Database records come from the
 * companion's query, ordered by update time, and are deleted asynchronously on the database
 * dispatcher.
 */
package com.cyvovel.iqcore.monitoring

import java.nio.file.Files

import akka.actor.{ActorSystem, Props}
import com.cyvovel.iqcore.{IqBaseActor, IqBaseActorCompanion}
import com.cyvovel.iqcore.entities.ConnectHeartbeatDef
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.{ActorModule, ConfigurationModule, FileUtils}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}
import scala.concurrent.duration._
import scala.util.{Failure, Success, Try}

class DiskSpaceWatchdog(askInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule)
    extends IqBaseActor {

  override protected val companion: DiskSpaceWatchdog.type = DiskSpaceWatchdog
  import companion._

  override def preStart(): Unit = {
    super.preStart()
    // A zero or negative interval throws here, so the actor fails at start instead of scheduling a
    // timer with no period.
    assert(askInterval > 0.seconds, "askInterval cannot be zero.")
    // The key object doubles as the message delivered on every tick.
    timers.startPeriodicTimer(AskTimerKey, AskTimerKey, askInterval)
  }
  override protected implicit val actorSystem: ActorSystem = dependency.system

  protected val diskWdConfig = dependency.config.getConfig("monitoring.DiskSpaceWatchdog")
  val mapFilesPath: String            = diskWdConfig.getString("map-files-path")
  val mapDiskSize: Int                = diskWdConfig.getInt("map-disk-size")
  val mapCleanupThreshold: Double     = diskWdConfig.getDouble("map-cleanup-threshold")
  val mapStopCleanupThreshold: Double = diskWdConfig.getDouble("map-stop-cleanup-threshold")

  val imgFilesPath: String            = diskWdConfig.getString("img-files-path")
  val imgDiskSize: Int                = diskWdConfig.getInt("img-disk-size")
  val imgCleanupThreshold: Double     = diskWdConfig.getDouble("img-cleanup-threshold")
  val imgStopCleanupThreshold: Double = diskWdConfig.getDouble("img-stop-cleanup-threshold")

  val dbDataPath: String              = diskWdConfig.getString("db-data-path")
  val dbDiskSize: Int                 = diskWdConfig.getInt("db-disk-size")
  val dbCleanupThreshold: Double      = diskWdConfig.getDouble("db-cleanup-threshold")
  val dbStopCleanupThreshold: Double  = diskWdConfig.getDouble("db-stop-cleanup-threshold")


  /**
   * Futures and their callbacks for database cleanup run on this dispatcher, outside the actor's
   * message thread.
   */
  protected implicit val dbEc: ExecutionContext = dependency.system.dispatchers.lookup("db-operations-dispatcher")

  override def receive: Receive = {

    // The three commands queue in order, so the checks run one after another and never overlap
    // within one tick; database deletions may still be in flight afterwards.
    case AskTimerKey =>
      self ! CleanupMapDir
      self ! CleanupImgDir
      self ! CleanupDbData

    case CleanupMapDir  => cleanupMapDirIfFull()
    case CleanupImgDir  => cleanupImgDirIfFull()
    case CleanupDbData =>
      cleanupDbIfFull()

    case msg => log.warning("Unexpected msg: [{}]", msg)
  }

  /**
   * Frees current size minus the stop size. It walks files oldest first and deletes the leading
   * files whose running total stays within that amount. For example, a 10 GiB dir with an 8 GiB
   * stop size gives 2 GiB; files of 1, 0.5 and 1 GiB give sums 1, 1.5 and 2.5, so the first two
   * are deleted.
   */
  private def removeFiles(filesPath: String, stopCleanupSize: Double): Unit = {
    import FileUtils._
    log.info("Started files cleanup at : {}", filesPath)
    var sizeSum: Long = 0
    // Starting at -1 makes count 0 on the first file, so `count < 1` holds only for that file.
    var count: Long   = -1
    var deleted: Long = 0
    val delTillSize =
      Try(pathSize(filesPath)) match {
        case Success(s) =>
          s - gbTob(stopCleanupSize)
        case Failure(err) =>
          log.error("Failed to size [{}]. Error: [{}]", filesPath, err)
          // With a zero budget, the oldest file (and any following zero-size files) is still
          // deleted.
          0L
      }

    allFiles(filesPath)
      .sorted(oldestPathFirst)
      .takeWhile { p =>
        val l = Try(pathSize(p)) match {
          case Success(s) =>
            s
          case Failure(err) =>
            log.error("Failed to size [{}]. Error: [{}]", p.toString, err)
            0L
        }
        sizeSum += l
        count += 1
        // The first file always passes, so each run removes at least one file even when the budget
        // is zero or negative.
        sizeSum <= delTillSize || count < 1
      }
      .foreach { f =>
        // A file already gone yields Success(false) and is still counted as deleted; failures are
        // logged and not counted.
        Try(Files.deleteIfExists(f)) match {
          case Failure(err) =>
            log.error("Failed to delete [{}]. Error: [{}]", f.toString(), err)
          case Success(_) => deleted += 1
        }
      }
    log.info("Finished files cleanup at: {}. Deleted {} files.", filesPath, deleted)
  }

  protected def cleanupMapDirIfFull(): Boolean = {
    if (isMapFull) {
      // The stop size is passed in GB and converted to bytes inside removeFiles.
      removeFiles(mapFilesPath, mapDiskSize * mapStopCleanupThreshold)
      true
    } else false
  }

  protected def cleanupImgDirIfFull(): Boolean = {
    if (isImgFull) {
      removeFiles(imgFilesPath, imgDiskSize * imgStopCleanupThreshold)
      true
    } else false
  }

  /**
   * Returns at once after starting removal; the deletions finish later on dbEc.
   */
  protected def cleanupDbIfFull(): Boolean = {

    // share of the documents' total size to delete, proportional to the disk excess
    lazy val sizeToDel: Long => Long = (dbDocsSize) =>
      // Scales the disk excess to document bytes. With 20 GiB on disk, a 15 GiB stop size and 10
      // GiB of documents, 5/20 of 10 gives 2.5 GiB to delete. A negative excess is clamped to 0.
      Try(FileUtils.pathSize(dbDataPath)) match {
        case Success(s) =>
          Try(
            ((s - gbTob(dbStopCleanupThreshold * dbDiskSize)).toDouble
            * (dbDocsSize) / s).toLong
          ).getOrElse(0L) max 0L
        case Failure(err) =>
          log.error("Failed to size [{}]. Error: [{}]", dbDataPath, err)
          0L
    }

    def removeRecords(): Unit = {
      log.info("Started DB records cleanup")
      var count: Long = -1
      var deleted: Long = 0
      // The callback runs on dbEc; count and deleted are locals captured by this one callback.
      dbRecsIdAndSize.onComplete {
        case Success(l) =>
          val delTillSize = sizeToDel(l.foldLeft(0L)(_ + _._2))
          var sizeSum: Long = 0
          l.takeWhile { p =>
              sizeSum += p._2
              count += 1
              sizeSum <= delTillSize || count < 1
            }
            // never delete the heartbeat record
            .filterNot(_._1.equals(ConnectHeartbeatDef.`type`))
            .map(_._1)
            .foreach { n =>
              // Counts deletions requested, not confirmed ones.
              deleted += 1
              CRUD.delete(n).onComplete {
                case Failure(err) =>
                  log.error("Failed to delete [{}]. Error: [{}]", n, err)
                case _ => ()
              }
            }
          log.info("Finished DB records cleanup. Deleted {} records.", deleted)
        case Failure(err) =>
          log.error("Failed to retrieve record Ids. Error: [{}]", err)
      }
    }

    if (isDbFull) {
      removeRecords()
      true
    } else false
  }

  /**
   * Uses 2^30 bytes per GB and truncates fractions; gbTob(1.5) is 1610612736.
   */
  def gbTob(gb: Double): Long = (1073741824L * gb).toLong

  protected def isDirFull(dir: String, thresholdGB: Double): Boolean = {
    // Return false if dir is less than threshold and true if dir is greater
    Try(FileUtils.pathSize(dir)) match {
      case Success(v) =>
        // A size exactly at the threshold already triggers cleanup; a sizing failure returns false
        // and skips it.
        val toCleanup = v >= gbTob(thresholdGB)
        log.info("{} path size: [{}] bytes. Cleanup: {}", dir, v, toCleanup)
        toCleanup
      case Failure(err) =>
        log.error("Failed to check [{}] size. Error [{}]", dir, err)
        false
    }
  }

  def isMapFull: Boolean = {
    // Return false if Map is less than threshold and true if Map is greater
    isDirFull(mapFilesPath, mapDiskSize * mapCleanupThreshold)
  }

  def isImgFull: Boolean = {
    // Return false if img less than threshold and true if img is greater
    isDirFull(imgFilesPath, imgDiskSize * imgCleanupThreshold)
  }

  def isDbFull: Boolean = {
    // Return false if DB is less than threshold and true if DB is greater
    isDirFull(dbDataPath, dbDiskSize * dbCleanupThreshold)
  }

}

object DiskSpaceWatchdog extends DiskSpaceWatchdogCompanion {}

sealed trait DiskSpaceWatchdogCompanion extends IqBaseActorCompanion with LazyLogging {
  override val actorName: String = "DiskSpaceWatchdog"

  def props(askInterval: FiniteDuration, dependency: ConfigurationModule with ActorModule): Props =
    Props(classOf[DiskSpaceWatchdog], askInterval, dependency)

  /**
   * Returns key and encoded size for every document that has a type field, oldest update first. A
   * decode failure yields an empty list, so nothing is deleted; a query failure fails the future.
   */
  def dbRecsIdAndSize(implicit ec: ExecutionContext): Future[Seq[(String, Long)]] = {
    import com.couchbase.client.scala.implicits.Codec
    import com.github.plokhotnyuk.jsoniter_scala.core._

    case class Result(namekey: String, millis: Long, size: Long)
    implicit val codec: Codec[Result] = Codec.codec[Result]

    val ctx = CRUD.persistenceModuleCompanion.context
    val stmt = s"""SELECT `namekey`, upd.millis, ENCODED_SIZE(t) AS size FROM `${ctx.bucket}` AS t
                  |WHERE `type` IS NOT MISSING
                  |ORDER BY upd ASC;""".stripMargin

    CRUD
      .runQuery(stmt)
      .map(
        r =>
          r.rowsAs[Result] match {
            case Success(s) => s.map(x => (x.namekey, x.size))
            case Failure(err) =>
              logger.error("Failed to transform records. Error: []", err)
              Seq[(String, Long)]()
          }
      )
  }

  /**
   * Blocking variant; both query and decode failures become an empty sequence.
   */
  def dbRecsIdAndSizeSync: Seq[(String, Long)] = {
    import com.couchbase.client.scala.implicits.Codec
    import com.github.plokhotnyuk.jsoniter_scala.core._

    case class Result(namekey: String, millis: Long, size: Long)
    implicit val codec: Codec[Result] = Codec.codec[Result]

    val ctx = CRUD.persistenceModuleCompanion.context
    val stmt = s"""SELECT `namekey`, upd.millis, ENCODED_SIZE(t) AS size FROM `${ctx.bucket}` AS t
                  |WHERE `type` IS NOT MISSING
                  |ORDER BY upd ASC;""".stripMargin
    CRUD
      .runQuerySync(stmt)
      .map(
        r =>
          r.rowsAs[Result] match {
            case Success(s) => s
            case Failure(err) =>
              logger.error("Failed to transform records. Error: []", err)
              Seq[Result]()
          }
      ) match {
      case Success(s) =>
        s.map(x => (x.namekey, x.size))
      case Failure(err) =>
        logger.error("Failed to retrieve records. Error: []", err)
        Seq[(String, Long)]()
    }
  }

  /**
   * Each cleanup command maps to one location's check-and-delete handler.
   */
  sealed trait DiskWdCmd                extends IqBaseActorCmd
  sealed trait CleanupCmd               extends DiskWdCmd
  case object CleanupMapDir             extends CleanupCmd
  case object CleanupImgDir             extends CleanupCmd
  case object CleanupDbData             extends CleanupCmd
}
