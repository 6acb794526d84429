package com.cyvovel.arnetworking

/**
 * State for the 'wait' task
 */
trait WaitTaskState {
  val code: Int
  val description: String
}

object WaitTaskState extends WaitPauseTaskStateCompanion {

  override protected val taskRepr: String = "wait"

  /**
   * WaitTaskState object factory, creates a WaitTaskState object for the given integer code.
   * @param code The integer code corresponding to a task state
   * @return a WaitTaskState object
   */
  def apply(code: Int): WaitTaskState =
    // Any positive code is a count of seconds, so this test must come before the fixed codes 0 to
    // -5; codes below -5 become UndefinedState.
    if (code > 0) Waiting(code)
    else if (WaitDone.code == code) WaitDone
    else if (WaitForever.code == code) WaitForever
    else if (WaitInterrupted.code == code) WaitInterrupted
    else if (WaitStoppedByUser.code == code) WaitStoppedByUser
    else if (WaitInterruptedByThisClient.code == code) WaitInterruptedByThisClient
    else if (NotWaiting.code == code) NotWaiting
    else UndefinedState(code)
}
