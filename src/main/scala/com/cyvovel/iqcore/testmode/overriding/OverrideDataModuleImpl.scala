package com.cyvovel.iqcore.testmode.overriding
import java.util.concurrent.TimeUnit

import com.cyvovel.arnetworking.ArClientList
import com.cyvovel.iqcore.caching.UpdateRobotState
import com.cyvovel.iqcore.entities.DataPair
import com.cyvovel.iqcore.persistence.IqTestPersistenceModule
import com.cyvovel.iqcore.testmode.overriding.entities.{
  ArClientCollection,
  DataPairCollection,
  FaultCollection,
  JobCollection,
  JobSegmentCollection,
  RobotStateInfoCollection
}
import com.cyvovel.iqcore.{IqCoreBoot, IqEmptyActor, IqEmptyActorCompanion}
import akka.actor.{Actor, ActorRef, Props}
import com.cyvovel.iqcore.caching.FleetStateCache.{UpdateDataPair, UpdateEntities}
import com.cyvovel.utils.{ActorModule, ConfigurationModule, SingleThreadTaskScheduler}
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable.ListBuffer
import scala.collection.JavaConverters._
import scala.util.{Failure, Success, Try}

object OverrideDataModuleImpl extends LazyLogging {
  /**
    * Delimit the test configuration extension name, prepended to the test data over the configured delimiter
    *
    * **Be aware of test data overrides that are setup with "::" (default) delimiter as this method does not check that case
    * @param recordPrefix test configuration extension name
    * @param ext supported extension string
    * @param delim delimiter used to separate test configuration extension name and record, default "::"
    * @return recordPrefix::ext
    */
  def recordName(recordPrefix: String, ext: String, delim: String = "::"): String =
    // For example, recordName("x", "Job") gives "x::Job".
    s"$recordPrefix$delim$ext"

  /**
   * Names are matched with any "DataStore_" prefix removed, but the resulting pair keeps the
   * original name. If conversion fails, the error is logged and the untyped string pair is
   * returned.
   */
  def enrichDataPairWithType(dp: DataPair[String]): DataPair[_] = {
    val dsPrefix = "DataStore_"
    dp.name.stripPrefix(dsPrefix) match {
      // OdometerKM_MM stays a String and is never converted.
      case "OdometerKM_MM" =>
        dp
      case "LaserLocalizationScore" | "WirelessQuality" =>
        Try(DataPair[Integer](dp.name, dp.value.toInt)) match {
          case Success(r) => r
          case Failure(err) =>
            logger.error(s"Failed to convert [$dp] value to Int. Error: [$err]")
            dp
        }
      case _ =>
        // All other names default to BigDecimal, so "12.5" becomes 12.5, while "abc" fails and
        // stays a String.
        Try(BigDecimal.apply(dp.value)) match {
          case Success(v) => DataPair(dp.name, v)
          case Failure(err) =>
            logger.error(s"Failed to convert [$dp] value to BigDecimal. Error: [$err]")
            dp
        }
    }
  }

  /**
   * Uses Actor.emptyBehavior, so it handles no messages.
   */
  class OverrideSenderActor extends IqEmptyActor {
    override def receive: Receive = Actor.emptyBehavior
  }

  object OverrideSenderActor extends IqEmptyActorCompanion {
    val actorName = "OverrideSendActor"
    def props(): Props = Props(classOf[OverrideSenderActor])
  }
}

/**
  * Module to inject test data into application caches, upon startup
  * @param recordPrefix prefix (extension) name of the json object in the json document that data persistence will read from
  * @param dependency dependencies on configuration and actor modules (external and internal to this file)
  * @param shutdownAfterMillis configurable shutdown time, in millis, to close down override data injector
  */
case class OverrideDataModuleImpl(recordPrefix: String,
                                  shutdownAfterMillis: Long,
                                  override val dependency: ConfigurationModule with ActorModule)
    extends OverrideDataModule {
  import OverrideDataModuleImpl._

  /**
   * Each buffer holds (offset millis, message) in the order records were read, which is also the
   * order they are sent.
   */
  protected val arClientCache: ListBuffer[(Long, ArClientList)] = ListBuffer.empty[(Long, ArClientList)]
  protected val jobsCache: ListBuffer[(Long, UpdateEntities)] = ListBuffer.empty[(Long, UpdateEntities)]
  protected val jobSegmentsCache: ListBuffer[(Long, UpdateEntities)] = ListBuffer.empty[(Long, UpdateEntities)]
  protected val faultsCache: ListBuffer[(Long, UpdateEntities)] = ListBuffer.empty[(Long, UpdateEntities)]
  protected val dataPairsCache: ListBuffer[(Long, UpdateDataPair[_])] = ListBuffer.empty[(Long, UpdateDataPair[_])]
  protected val robotStateInfoCache: ListBuffer[(Long, UpdateRobotState)] = ListBuffer.empty[(Long, UpdateRobotState)]

  /**
   * Lazy, so the persistence module is only built from the "test-data-override" config section
   * when populateCache first calls start().
   */
  lazy val persistenceModule: IqTestPersistenceModule = new IqTestPersistenceModule(
    IqCoreBoot.modules.config.getConfig("test-data-override"))
  /**
   * This is passed as the sender of every injected message, so any reply from a cache goes to an
   * actor with no behaviour.
   */
  protected val overrideSendActor: ActorRef =
    actorSystem.actorOf(OverrideSenderActor.props(), OverrideSenderActor.actorName)

  /**
   * Shutdown is scheduled whether or not persistence started, so a failed start still ends the
   * actor system after shutdownAfterMillis. Emission only happens after every record has been read
   * into the caches.
   */
  override protected def populateCache(): Unit = {

    if (persistenceModule.start) {
      processInputRecords()
      this
        .emitAllDataToCache()
    } else
      logger.error("Test Persistence module failed to start")

    // shut down the actor system once the configured injection window has passed
    SingleThreadTaskScheduler(() =>
                                IqCoreBoot.modules.system.terminate,
                              shutdownAfterMillis,
                              TimeUnit.MILLISECONDS)
  }

  //for each available extension, read the associated record in the json document
  protected def processInputRecords(): Unit = {
    // If the extension list is missing from the config, Try yields Nil and nothing is read.
    // Extensions are handled in the configured order, and an unknown name is logged and skipped.
    Try(
      IqCoreBoot.modules.config.getStringList("test-data-override.available-extensions").asScala.toList)
      .getOrElse(Nil)
      .map(ext => (ext, recordName(recordPrefix, ext)))
      .foreach {
        case ("ArClient", rn)       => processArClientRecord(rn)
        case ("DataPair", rn)       => processDataPairsRecord(rn)
        case ("Job", rn)            => processJobsRecord(rn)
        case ("JobSegment", rn)     => processJobSegmentsRecord(rn)
        case ("RobotFault", rn)     => processFaultsRecord(rn)
        case ("RobotStateInfo", rn) => processRobotStateInfoRecord(rn)
        case (ext, _)               => logger.error(s"Unrecognized extension: [$ext]")
      }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding ArClientList received
    */
  private def processArClientRecord(namekey: String): Unit = {
    val crud = ArClientCollection.crud

    crud.readSync(namekey).foreach { x: ArClientCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data (only the first one is used)
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: ArClientList record data
       */
      x.dataPoints.headOption.foreach(p => arClientCache.append((p._1, p._2)))
    }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding data pair
    */
  private def processDataPairsRecord(namekey: String): Unit = {

    val crud = DataPairCollection.crud

    crud.readSync(namekey).foreach { x: DataPairCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: source name and DataPair record data
       */
      x.dataPoints.foreach(p =>
        dataPairsCache.append((p._1, UpdateDataPair(p._2._1, enrichDataPairWithType(p._2._2)))))
    }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding Job info
    */
  private def processJobsRecord(namekey: String): Unit = {
    val crud = JobCollection.crud

    crud.readSync(namekey).foreach { x: JobCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: Job record data
       */
      x.dataPoints.foreach(p => jobsCache.append((p._1, UpdateEntities("", List(p._2)))))
    }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding JobSegment info
    */
  private def processJobSegmentsRecord(namekey: String): Unit = {
    val crud = JobSegmentCollection.crud

    crud.readSync(namekey).foreach { x: JobSegmentCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: JobSegment record data
       */
      x.dataPoints.foreach(p => jobSegmentsCache.append((p._1, UpdateEntities("", List(p._2)))))
    }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding Robot Fault info
    */
  private def processFaultsRecord(namekey: String): Unit = {
    val crud = FaultCollection.crud

    crud.readSync(namekey).foreach { x: FaultCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: RobotFault record data
       */
      x.dataPoints.foreach(p => faultsCache.append((p._1, UpdateEntities("", List(p._2)))))
    }
  }

  /**
    * array of data value pairs, each containing a timestamp offset (millis) and the corresponding Robot State info
    */
  private def processRobotStateInfoRecord(namekey: String): Unit = {
    val crud = RobotStateInfoCollection.crud

    crud.readSync(namekey).foreach { x: RobotStateInfoCollection =>
      /* GUIDE:
       * -> dataPoints: collection of data points for override data
       * -> p: single data point for a timed event (an offset in millis with record data, post offset duration)
       * -> p._1: offset (millis) for data injection
       * -> p._2: RobotStateInfo record data
       */
      x.dataPoints.foreach(p => robotStateInfoCache.append((p._1, UpdateRobotState(p._2))))
    }
  }

  /**
   * Each source gets its own scheduled task with no delay, so the sleeps in one source's timeline
   * do not hold back another's. Ordering only holds within a source, never across sources.
   */
  protected def emitAllDataToCache(senderRef: ActorRef = overrideSendActor): Unit = {
    SingleThreadTaskScheduler({

      ()=>
        emitDataToCache(arClientCache, fleetStateCache, senderRef)
    }, 0L, TimeUnit.MILLISECONDS)

    SingleThreadTaskScheduler(() => emitDataToCache(robotStateInfoCache, robotStateCache, senderRef),
                              0L,
                              TimeUnit.MILLISECONDS)
    SingleThreadTaskScheduler(() => emitDataToCache(jobsCache, fleetStateCache, senderRef), 0L, TimeUnit.MILLISECONDS)
    SingleThreadTaskScheduler(() =>
                                emitDataToCache(jobSegmentsCache, fleetStateCache, senderRef),
                              0L,
                              TimeUnit.MILLISECONDS)
    SingleThreadTaskScheduler(() => emitDataToCache(dataPairsCache, fleetStateCache, senderRef),
                              0L,
                              TimeUnit.MILLISECONDS)
    SingleThreadTaskScheduler(() => emitDataToCache(faultsCache, fleetStateCache, senderRef), 0L, TimeUnit.MILLISECONDS)
  }

  /**
   * Sends each (offset, message) pair in list order, where offsets are millis from the start of
   * this call rather than gaps between messages. The timer never moves backwards, so an offset
   * smaller than an earlier one is sent at once. For example, offsets 0, 500, 300, 1000 give
   * sleeps 0, 500, 0, 500, so sends happen at 0, 500, 500 and 1000. This blocks the calling thread
   * for up to the largest offset.
   */
  private def emitDataToCache[A](dataSource: ListBuffer[(Long, A)],
                                 cacheRef: ActorRef,
                                 senderRef: ActorRef): Unit = {
    var timer: Long = 0
    dataSource.foreach(p => {

      //ensures time offset of next message is not negative, would result in IllegalArgumentException
      val scheduleTime = math.max(timer, p._1)

      //offset timing delta
      Thread.sleep(scheduleTime - timer)

      //messages sent are assumed necessary, with a potential for redundant entries (given superceded records)
      cacheRef.tell(p._2, senderRef)

      // Keeping the largest offset reached so far is what makes each later sleep the delta from
      // it, not from zero.
      timer = scheduleTime
    })
  }
}
