/*
 * Defines the state cases shared by the wait and pause companions; every case is both a
 * WaitTaskState and a PauseTaskState, and its description is built from the taskRepr each
 * companion sets. Because the cases are nested in a trait, each companion object gets its own
 * copies of them.
 */
package com.cyvovel.arnetworking

trait WaitPauseTaskStateCompanion {

  protected val taskRepr: String

  /**
   * Positive codes are seconds left; a final "e" is dropped before "ing", so "pause" with 5 reads
   * "pausing for 5 seconds".
   */
  case class Waiting(override val code: Int) extends WaitTaskState
      with PauseTaskState {

    override val description: String =
      s"${if (taskRepr.endsWith("e")) taskRepr.dropRight(1) else taskRepr}ing for $code seconds"
  }

  case object WaitDone extends WaitTaskState
      with PauseTaskState {
    override val code: Int = 0
    override val description: String =
      s"$taskRepr done"
  }

  case object WaitForever extends WaitTaskState
      with PauseTaskState {
    override val code: Int = -1
    override val description: String =
      s"$taskRepr forever"
  }

  case object WaitInterrupted extends WaitTaskState
      with PauseTaskState {
    override val code: Int = -2
    override val description: String =
      s"$taskRepr task interrupted"
  }

  case object WaitStoppedByUser extends WaitTaskState
      with PauseTaskState {
    override val code: Int = -3
    override val description: String =
      s"$taskRepr stopped by user"
  }

  case object WaitInterruptedByThisClient extends WaitTaskState
      with PauseTaskState {
    override val code: Int = -4
    override val description: String =
      s"$taskRepr interrupted by this client"
  }

  case object NotWaiting extends WaitTaskState
      with PauseTaskState {
    override val code: Int = -5
    override val description: String =
      s"not ${if (taskRepr.endsWith("e")) taskRepr.dropRight(1) else taskRepr}ing now"
  }

  /**
   * Keeps any code that the factories match to no other case, such as -6.
   */
  case class UndefinedState(override val code: Int) extends WaitTaskState
      with PauseTaskState {
    override val description: String =
      s"$taskRepr task - unknown state"
  }

}
