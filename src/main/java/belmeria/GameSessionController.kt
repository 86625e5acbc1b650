/*
 * Runs one timed study game: restart loads a session through the load controller, the presenter
 * starts play, and this controller owns the timer, the timeout job and the end of the round.
 * Pause, settings and the exit dialog are held as blocking reasons; while any is held the timer is
 * paused and no timeout is scheduled, and removing the last one resumes it and reschedules. The
 * finished flag lets a round end only once, when all words are reached or time runs out; the
 * result is then shown, logged and sent at most once as a Submit event. Requests to close the
 * screen or log in go out through a buffered channel exposed as eventFlow.
 */
package belmeria

import app.activation.VocabHowtoTracker
import app.ads2.VocabGameStarter
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import kotlinx.coroutines.CoroutineScope
import dateutil.DateUtils
import app.provider.RandomSource
import com.bumptech.glide.UiHelpers2.Companion.logGameResultAction
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import syrevel.EndReason
import syrevel.GameResult
import syrevel.GameStart
import syrevel.GameTimer
import syrevel.PraiseTier
import syrevel.StudyMode

class GameSessionController(
  internal val mode: StudyMode,
  private val scope: CoroutineScope,
  private val clock: DateUtils,
  internal val randomSource: RandomSource,
  private val analytics: PaywallAnalytics,
  private val config: VocabGameStarter,
  private val modeEvents: VocabHowtoTracker,
  internal var sessionId: String?,
  private val entryPoint: String,
  internal val stateHolder: GamePresenter,
  private val surveyRecorder: VocabSessionController,
  internal val loadingController: GameLoadController,
) {
  /**
   * Set by a successful load and null before it; most actions return early while it is null.
   */
  internal var session: GameStart? = null
  internal var timer: GameTimer? = null
  /**
   * True once the round ends or exit is confirmed; blocks further ending, timeouts and pausing
   * until restart or requestPlayAgain clears it.
   */
  internal var finished = false
  internal var replay = false
  /**
   * Reset together with finished by restart and requestPlayAgain; finishSession sends Submit only
   * while it is false.
   */
  internal var resultSent = false
  /**
   * The pending timeout coroutine; at most one is live because scheduleTimeout cancels the
   * previous one first.
   */
  private var idleJob: Job? = null
  private var restartJob: Job? = null
  internal var dispatcher: CoroutineContext = EmptyCoroutineContext
  /**
   * Written only with trySend, so senders never suspend; an event sent while the buffer is full is
   * dropped.
   */
  internal val eventChannel = Channel<GameSessionEvent>(Channel.BUFFERED)
  val eventFlow: Flow<GameSessionEvent> = eventChannel.receiveAsFlow()
  /**
   * A set, so adding the same reason twice counts once; only the change from empty to non-empty
   * pauses, and only the change back to empty resumes.
   */
  private val blockingReasons = LinkedHashSet<HostSource>()
  /**
   * True only until the first restart, letting the first load from the "continue" entry point ask
   * for a fresh session.
   */
  private var fresh = true

  /**
   * Cancels any running load and pending timeout before loading again. Example: a first call with
   * entryPoint "continue" and replay false gives forceFresh true; a later call gives false unless
   * replay is true.
   */
  fun restart(replay: Boolean) {
    restartJob?.cancel()
    cancelTimeout()
    stateHolder.showLoading()
    val forceFresh = replay || (fresh && entryPoint == "continue")
    fresh = false
    restartJob = scope.launch { restartInternal(forceFresh, replay) }
  }

  /**
   * All timer math reads time here, so pauses, resumes and timeouts share one clock.
   */
  internal fun now(): Long = clock.nowMillisOverride()

  /**
   * An open exit dialog is closed first; otherwise the end screen exits, loading or how-to ends
   * the load session and closes, and play asks to confirm exit.
   */
  fun onBack() {
    val screen = stateHolder.currentScreen()
    when {
      screen.exitDialogVisible -> dismissExitDialog()
      screen.phase == ScreenPhase.ENDED -> exitGame()
      screen.phase == ScreenPhase.LOADING ||
        screen.phase == ScreenPhase.HOW_TO -> {
        loadingController.endCurrentSession()
        eventChannel.trySend(GameSessionEvent.CloseScreen)
      }
      else -> showExitPrompt()
    }
  }

  /**
   * Does nothing before a session loads or when the current screen does not allow continuing.
   */
  fun continueGame() {
    val currentSession = session ?: return
    if (!stateHolder.currentScreen().canContinue) return
    analytics.logGameResultAction(mode, "continue")
    eventChannel.trySend(GameSessionEvent.ContinueState(null))
  }

  fun exitGame() {
    if (stateHolder.currentScreen().phase != ScreenPhase.ENDED) return
    analytics.logGameResultAction(mode, "exit")
    eventChannel.trySend(GameSessionEvent.CloseScreen)
  }

  fun showExitPrompt() {
    val screen = stateHolder.currentScreen()
    // Only during play with no dialog open and the round not ended; adding EXIT_DIALOG pauses the
    // timer before the dialog shows. remaining_sec is whole seconds, so 4500 ms logs 4.
    if (finished || screen.exitDialogVisible || screen.phase != ScreenPhase.PLAY) return
    addBlockingReason(HostSource.EXIT_DIALOG)
    stateHolder.setExitDialogVisible(true)
    stateHolder.currentScreen().run {
      analytics.trackEvent(
        "vnb_game_exit_prompt",
        mapOf("mode" to mode.key, "answered" to answered, "remaining_sec" to remainingMs / 1000),
      )
    }
  }

  /**
   * Ends the round without a result screen or Submit; setting finished stops later timeouts and
   * progress checks. The answered count goes to the survey recorder against the session's word
   * count, or 0 with no session.
   */
  fun confirmExit() {
    val screen = stateHolder.currentScreen()
    if (!screen.exitDialogVisible) return
    finished = true
    cancelTimeout()
    val answered = screen.answered
    analytics.trackEvent("vnb_game_exit_confirm", mapOf("mode" to mode.key, "answered" to answered))
    surveyRecorder.setMode(mode, pendingCount = answered, totalCount = session?.words?.size ?: 0)
    eventChannel.trySend(GameSessionEvent.CloseScreen)
  }

  fun dismissExitDialog() {
    if (!stateHolder.currentScreen().exitDialogVisible) return
    stateHolder.setExitDialogVisible(false)
    // The timer resumes here only if no pause or settings reason is still held.
    removeBlockingReason(HostSource.EXIT_DIALOG)
  }

  /**
   * Reloads with a fresh session request, unlike requestPlayAgain, which keeps the loaded session.
   */
  fun replay() {
    if (stateHolder.currentScreen().phase != ScreenPhase.ENDED) return
    analytics.logGameResultAction(mode, "replay")
    restart(replay = true)
  }

  /** The pause and settings controls hold the timer as the exit dialog does, until they close. */
  fun onPauseClicked() = addBlockingReason(HostSource.PAUSE)

  fun onResumeClicked() = removeBlockingReason(HostSource.PAUSE)

  fun onSettingsOpened() = addBlockingReason(HostSource.SETTINGS)

  fun onSettingsClosed() = removeBlockingReason(HostSource.SETTINGS)

  /** Play again from the end screen grants a new round of the loaded session (the caller starts it). */
  fun requestPlayAgain(): Boolean {
    if (stateHolder.currentScreen().phase != ScreenPhase.ENDED) return false
    analytics.logGameResultAction(mode, "replay")
    // Clearing finished and resultSent lets the next round end and submit again.
    replay = true
    finished = false
    resultSent = false
    return true
  }

  /**
   * Marks the how-to seen for this mode only from the how-to phase, and returns whether it did.
   */
  fun completeHowTo(): Boolean {
    if (stateHolder.currentScreen().phase != ScreenPhase.HOW_TO) return false
    modeEvents.markHowtoSeen(mode)
    analytics.trackEvent("vnb_game_howto_done", mapOf("mode" to mode.key))
    return true
  }

  /**
   * Does not require a timer, so it can be true during loading or the how-to.
   */
  fun isActive(): Boolean = !finished && blockingReasons.isEmpty()

  fun isTimerActive(): Boolean = !finished && timer != null && blockingReasons.isEmpty()

  /** The remaining time is at or under the game's warning seconds; false before play starts. */
  fun isTimeLow(): Boolean {
    val remainingMs = timer?.getRemainingMs(now()) ?: return false
    // With no session the threshold is 0 ms. Example: warnSec 10 gives 10000 ms, so 9000 ms left
    // counts as low.
    return remainingMs <= (session?.config?.memoryMatch?.warnSec ?: 0) * 1000L
  }

  fun addBlockingReason(reason: HostSource) {
    val wasEmpty = blockingReasons.isEmpty()
    blockingReasons += reason
    // Only the first reason pauses: the timeout is cancelled and the timer and presenter are
    // frozen at the same instant. After the round ends, reasons are still recorded but nothing
    // pauses.
    if (wasEmpty && !finished) {
      cancelTimeout()
      val pausedAt = now()
      // The timer is null before play starts; then only the presenter is told.
      timer = timer?.pause(pausedAt)
      stateHolder.pauseTimer(pausedAt)
    }
  }

  fun removeBlockingReason(reason: HostSource) {
    // Returns if the reason was not held or others remain, so resuming happens once; the timeout
    // is then rescheduled from the remaining time.
    if (!blockingReasons.remove(reason) || blockingReasons.isNotEmpty()) return
    val resumedAt = now()
    timer = timer?.resume(resumedAt)
    stateHolder.resumeTimer(resumedAt)
    scheduleTimeout()
  }

  fun checkProgress(index: Int, allowContinuing: Boolean) {
    if (finished) return
    val currentSession = session ?: return
    // Without a timer the full configured time counts as remaining, so the round cannot time out
    // before play starts.
    val remainingMs = timer?.getRemainingMs(now()) ?: currentSession.config.timerMillis
    // Example with 5 words: index 5 gives COMPLETED; index -1 with 0 ms left and allowContinuing
    // false gives TIMEOUT; otherwise nothing ends.
    val reason = when {
      index >= currentSession.words.size -> EndReason.COMPLETED
      remainingMs <= 0L && !allowContinuing -> EndReason.TIMEOUT
      else -> null
    } ?: return
    finishSession(reason, remainingMs)
  }

  // A timer created while something blocks play starts out paused.
  fun createTimer(durationMs: Long, startedAt: Long): GameTimer {
    val created = GameTimer(durationMs, startedAt, null, 0L, 0L)
    return if (blockingReasons.isEmpty()) created else created.pause(startedAt)
  }

  /**
   * Clears per-round state and all blocking reasons, so the new round starts unpaused;
   * ensureActive stops here if a newer restart cancelled this job.
   */
  private suspend fun restartInternal(forceFresh: Boolean, replay: Boolean) {
    this.replay = replay
    surveyRecorder.resetProgress()
    finished = false
    timer = null
    resultSent = false
    idleJob = null
    blockingReasons.clear()
    stateHolder.setExitDialogVisible(false)
    currentCoroutineContext().ensureActive()
    loadingController.loadSession(
      service = config,
      request = GameStartRequest(mode, sessionId, replay || forceFresh),
      onLogin = { eventChannel.trySend(GameSessionEvent.OpenSebiLogin) },
    ) { response ->
      loadSessionSuccess(response)
    }
  }

  private fun loadSessionSuccess(response: GameStartResponse) {
    // A response carrying a paywall context or no session throws here; otherwise the loaded
    // session and its id replace the previous ones.
    check(response.paywallContext == null)
    val sessionStart = response.session ?: error("Missing session")
    session = sessionStart
    sessionId = sessionStart.session.sessionId
    val gameConfig = sessionStart.config
    // The game builds itself and starts play, its timer and the timeout, or shows its how-to
    // first; the timer stays null until play starts, so nothing can time out during the how-to.
    stateHolder.startGame(sessionStart, replay)
  }

  /**
   * Ends only once a timer exists, using its remaining time at this moment.
   */
  private fun finishCurrentGame(reason: EndReason) {
    val timerState = timer ?: return
    finishSession(reason, timerState.getRemainingMs(now()))
  }

  /**
   * Sets finished before any reporting, so a repeated call returns at once. Only reason picks the
   * screen: COMPLETED shows a summary, any other reason a time-up screen, both carrying the record
   * token's value.
   */
  private fun finishSession(reason: EndReason, remainingMs: Long) {
    if (finished) return
    val currentSession = session ?: return
    val token = currentSession.clientRecordId
    finished = true
    cancelTimeout()
    surveyRecorder.resetProgress()
    val result = stateHolder.summarize(currentSession, reason, remainingMs)
    val resultScreen =
      if (reason == EndReason.COMPLETED) SummaryResult(result, token.value)
      else TimeUp(result, token.value)
    stateHolder.showResult(resultScreen, remainingMs)
    trackGameEnd(result)
    // The result screen and end tracking happen before this check; only the Submit event is
    // limited to once per round.
    if (resultSent) return
    resultSent = true
    eventChannel.trySend(
      GameSessionEvent.Submit(
        BelmeRiaGameSubmitRequest(currentSession.session, result, token)
      )
    )
  }

  /**
   * Called when play starts; logs the start and creates a full-length timer at nowMs, paused at
   * once if something already blocks play, as createTimer does.
   */
  internal fun startSessionTracking(nowMs: Long) {
    val currentSession = session ?: return
    val typeName = currentSession.session.sessionType.name.lowercase()
    val questions = currentSession.words.size
    val replaying = replay
    analytics.trackEvent(
      "vnb_game_start",
      mapOf(
        "mode" to mode.key,
        "session_type" to typeName,
        "word_count" to questions,
        "is_replay" to replaying,
        "entry" to entryPoint,
      ),
    )
    // Holds the configured duration in milliseconds; nowMs is the start time.
    val startedAt = currentSession.config.timerMillis
    timer = GameTimer(startedAt, nowMs, null, 0L, 0L).run {
      if (blockingReasons.isEmpty()) this else pause(nowMs)
    }
  }

  internal fun trackHowToView() {
    analytics.trackEvent("vnb_game_howto_view", mapOf("mode" to mode.key))
  }

  private fun trackGameEnd(result: GameResult) {
    val tier =
      when (result.praiseTier) {
        PraiseTier.TOP -> "top"
        PraiseTier.MID -> "mid"
        PraiseTier.LOW -> "low"
        // A missing praise tier is logged as "none".
        null -> "none"
      }
    analytics.trackEvent(
      "vnb_game_end",
      mapOf(
        "mode" to result.mode.key,
        "end_reason" to result.endReason.key,
        "score" to result.correctCount,
        "word_count" to result.wordCount,
        "duration_ms" to result.durationMs,
        "praise_tier" to tier,
      ),
    )
  }

  /**
   * Replaces any pending timeout and skips scheduling when the round has ended, play is blocked,
   * or no timer exists. The job sleeps the remaining time, say 30000 ms, then checks with index
   * -1, which can never reach the word count, so it ends the round only on timeout.
   */
  internal fun scheduleTimeout() {
    idleJob?.cancel()
    if (finished || blockingReasons.isNotEmpty() || timer == null) return
    idleJob =
      scope.launch {
        delay((timer?.getRemainingMs(now()) ?: 0L).coerceAtLeast(0L))
        checkProgress(index = -1, allowContinuing = false)
      }
  }

  internal fun cancelTimeout() {
    idleJob?.cancel()
    idleJob = null
  }
}
