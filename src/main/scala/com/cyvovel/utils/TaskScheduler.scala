/*
 * Runs tasks after a delay, each call on a new single-thread scheduled executor; one-shot tasks
 * return nothing, while periodic ones return the ScheduledFuture, the caller's only handle for
 * cancelling them.
 */
package com.cyvovel.utils

import java.util.concurrent.{Executors, ScheduledFuture, TimeUnit}

/**
  * Simple scheduler abstraction for scheduling tasks in the future.
  */
trait TaskScheduler {
  def apply[T](task: () => T, delay: Long, unit: TimeUnit): Unit = schedule(task, delay, unit)
  def schedule[T](task: () => T, delay: Long, unit: TimeUnit): Unit
  def schedulePeriodic(task: Runnable, delay: Long, period: Long, unit: TimeUnit): ScheduledFuture[_]
}

object SingleThreadTaskScheduler extends TaskScheduler {
  override def schedule[T](task: () => T, delay: Long, unit: TimeUnit): Unit = {
    val scheduler = Executors.newSingleThreadScheduledExecutor
    scheduler.schedule(new Runnable {
      override def run(): Unit = task()
    }, delay, unit)
    // Shutdown refuses new work but, under the executor's default policy, still runs the already
    // delayed task, then lets the thread end.
    scheduler.shutdown()
  }

  def schedulePeriodic(task: Runnable, delay: Long, period: Long, unit: TimeUnit): ScheduledFuture[_] = {
    Executors.newSingleThreadScheduledExecutor.scheduleAtFixedRate(task, delay, period, unit)
  }
}
