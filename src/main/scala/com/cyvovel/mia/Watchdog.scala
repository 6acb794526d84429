/*
 * Periodically closes jobs that have stayed too long in an active state, together with their job
 * segments. The WatchDog trait starts a repeating timer whose key and message are both the
 * companion's AskTimerKey, and DbJobWatchdog also fires that message once after one minute. Each
 * tick becomes a CloseStaleJobs message. That message reads the jobs in each state, marks those
 * whose last update is older than the configured age as ClosedByAge, writes them back and then
 * closes their segments. Reads and writes run asynchronously on the database execution context
 * supplied through props.
 */
package com.cyvovel.mia

import akka.actor.{Actor, ActorLogging, Props, Timers}
import com.cyvovel.mia.entities._
import com.cyvovel.mia.utils.{ActorModule, ConfigurationModule, FiniteDurationParser}

import scala.concurrent.ExecutionContext
import scala.concurrent.duration._
import scala.util.{Failure, Success}

//-- WatchDog

trait WatchDog extends Actor with ActorLogging with Timers {

  protected val companion: T forSome { type T <: WatchDogCompanion }
  protected val askInterval: FiniteDuration

  override def preStart(): Unit = {
    super.preStart()
    // A zero or negative interval makes preStart throw, so the actor fails to start.
    assert(askInterval > 0.seconds, "askInterval cannot be zero.")
    // The command doubles as the timer key, so starting a timer again with this key replaces the
    // earlier timer rather than adding a second one.
    timers.startPeriodicTimer(key = companion.AskTimerKey, companion.AskTimerKey, askInterval)
  }
}

trait WatchDogCompanion {
  val actorName: String
  protected sealed trait WatchdogCmd
  case object AskTimerKey extends WatchdogCmd
}

//-- DbJobWatchdog

class DbJobWatchdog(
  age: FiniteDuration,

  override protected val askInterval: FiniteDuration
)(implicit dbEc: ExecutionContext)
extends WatchDog {

  import DbJobWatchdog._

  override protected val companion: DbJobWatchdog.type = DbJobWatchdog

  override def preStart(): Unit = {
    super.preStart()
    // A one-off first run after a minute means the first cleanup need not wait a full askInterval
    // after start.
    timers.startSingleTimer(
      key = "InitMsg",
      msg = companion.AskTimerKey,
      timeout = 1.minute
    )
  }

  override def receive: Receive = {
    case companion.AskTimerKey =>
      self ! CloseStaleJobs(List(
        Job.State.Pending, Job.State.InProgress, Job.State.Cancelling, Job.State.Modifying
      ))

    case CloseStaleJobs(states) =>
      closeStaleJobs(states)

    case unexpected => log.warning("Unexpected message: [{}]", unexpected)
  }

  private def closeStaleJobs(states: Seq[Job.State]): Unit = {
    log.info("Running DB Job Cleanup ...")

    // Example: with an age of 1 hour and now at 10,000,000 ms, the threshold is 6,400,000, so a
    // job last updated at 6,000,000 is closed.
    val updThreshold = System.currentTimeMillis - age.toMillis

    states.foreach(s => JobDef.crud.read(JobEntity_StatusFilter, s.toString).onComplete {
      case Success(jobs) =>
        jobs
          .withFilter(_.upd.millis < updThreshold)
          .map(
            _.withStatus(Job.State.ClosedByAge)
              .withCompletedTimestamp(Timestamp.defaultInstance.withMillis(System.currentTimeMillis))
          )
          .foreach { j =>
            // The update time is set to the same completed timestamp that was just assigned.
            val updated = j.withUpd(
              j.getCompletedTimestamp
            )

            j.definition.crud.createOrUpdate(
              updated,
              enforceUpdate = true
            ).failed.foreach(ex => log.error("Failed to close Job {}: {}", j.namekey, ex.getMessage))

            closeJobSegments(job = j)
          }

        // This is logged when the read completes, not after the writes issued above finish.
        log.info("DB {} Job Cleanup Completed", s)
      case Failure(ex) => log.error("Failed to read jobs: {}", ex.getMessage)
    })
  }

  private def closeJobSegments(job: Job): Unit = {
    import JobSegmentDef.crud

    // Every segment of the job is closed, whatever its own state or age.
    crud.read(JobSegmentEntity_JobFilter, job.namekey).onComplete {
      case Success(jobSegments) =>
        jobSegments
          .map(
            _.withStatus(JobSegment.State.ClosedByAge)
              .withSubStatus(JobSegment.SubState.None)
              .withCompletedTimestamp(Timestamp.defaultInstance.withMillis(System.currentTimeMillis))
          )
          .foreach { js =>
            val updated = js.withUpd(
              js.getCompletedTimestamp
            )

            js.definition.crud.createOrUpdate(
              updated,
              enforceUpdate = true
            ).failed.foreach(ex => log.error("Failed to close Job Segment: {}", ex.getMessage))
          }

      case Failure(ex) => log.error("Failed to read Job Segment: {}", ex.getMessage)
    }
  }
}

object DbJobWatchdog extends WatchDogCompanion {
  override val actorName: String = "DbJobWatchdog"

  def props(age: FiniteDuration, askInterval: FiniteDuration)(
    implicit dbEc: ExecutionContext
  ): Props = propsInternal(age, askInterval)

  def props(dependency: ConfigurationModule with ActorModule): Props = {
    val wdConfig = dependency.config.getConfig("monitoring.dbWatchDog.job")
    propsInternal(
      age = FiniteDurationParser.parse(wdConfig.getString("age")),
      askInterval = FiniteDurationParser.parse(wdConfig.getString("askInterval"))
    )(dependency.system.dispatchers.lookup("db-operations-dispatcher"))
  }

  private def propsInternal(age: FiniteDuration, askInterval: FiniteDuration)(
    implicit dbEc: ExecutionContext
  ): Props = Props(classOf[DbJobWatchdog], age, askInterval, dbEc)

  sealed trait DbJobWatchdogCmd extends WatchdogCmd
  case class CloseStaleJobs(states: Seq[Job.State]) extends DbJobWatchdogCmd
}
