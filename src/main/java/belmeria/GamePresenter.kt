package belmeria

import syrevel.EndReason
import syrevel.GameStart
import syrevel.NotebookGameSummary

/**
 * The game screen's side of a notebook game: GameSessionController drives the session and asks the
 * view model (whack, conveyor, slash, memory) to show each step and to hold or move its own timers.
 */
interface GamePresenter {
    /** The screen as the controller needs it: phase, exit dialog, remaining time and progress. */
    fun currentScreen(): ScreenModel

    fun setExitDialogVisible(visible: Boolean)

    /** Pauses the game's own timers at nowMs (the session timer is paused by the controller). */
    fun pauseTimer(nowMs: Long)

    /** Resumes the game's own timers at nowMs. */
    fun resumeTimer(nowMs: Long)

    /** Moves the running game on to nowMs; called on each frame while playing. */
    fun advanceTimers(nowMs: Long)

    /** Back to the defaults (loading, no exit dialog), keeping only the mute setting. */
    fun showLoading()

    /** Builds the game from a loaded session; replay is true when the same session is played again. */
    fun startGame(start: GameStart, replay: Boolean)

    fun summarize(start: GameStart, reason: EndReason, remainingMs: Long): NotebookGameSummary

    /** Shows the end screen (SummaryResult or TimeUp) and stops the game's own timers. */
    fun showResult(end: WordFilter, remainingMs: Long)

    /** The screen stops: no timeout may fire while it is away. */
    fun onStop()
}
