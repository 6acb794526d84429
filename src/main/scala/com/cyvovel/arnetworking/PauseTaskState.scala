package com.cyvovel.arnetworking

/**
 * State for the 'pause' task
 */
trait PauseTaskState {
  val code: Int
  val description: String
}

object PauseTaskState extends WaitPauseTaskStateCompanion {

  override protected val taskRepr: String = "pause"

  /**
   * Factory for [[com.cyvovel.arnetworking.PauseTaskState]] objects.
   * @param code The integer code corresponding to a task state
   * @return a PauseTaskState object
   */
  def apply(code: Int): PauseTaskState =
    // Same mapping as WaitTaskState, but the states returned are this companion's own nested types
    // with "pause" descriptions.
    if (code > 0) Waiting(code)
    else if (WaitDone.code == code) WaitDone
    else if (WaitForever.code == code) WaitForever
    else if (WaitInterrupted.code == code) WaitInterrupted
    else if (WaitStoppedByUser.code == code) WaitStoppedByUser
    else if (WaitInterruptedByThisClient.code == code) WaitInterruptedByThisClient
    else if (NotWaiting.code == code) NotWaiting
    else UndefinedState(code)
}
