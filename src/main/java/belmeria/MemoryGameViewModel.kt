/*
 * Runs a memory-match game in which each word gives a kanji card and a meaning card, shuffled onto
 * a grid. A GameSessionController owns the session, main timer, events and phase changes, and it
 * calls back into this class through the GamePresenter overrides. The game model lives in
 * currentBoard and is copied into stateFlow by withBoard after each change. Two optional unflip
 * timers are checked in advanceTimers: one turns mismatched cards back, and the other ends a peek.
 * Because init runs after the field initializers, stateFlow and the controller already exist when
 * restart is first called.
 */
package belmeria

import syrevel.GameEventType
import app.answer.AnswerEvaluator
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activation.VocabHowtoTracker
import app.ads2.VocabGameStarter
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import app.provider.RandomSource
import app.session3.BoardFocus
import app.session3.BoardUtils
import app.session3.ValidationRules
import app.words.WordDeduper
import com.bumptech.glide.BindingHelpers
import dateutil.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.random.Random
import syrevel.*
import model.CardSize
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Ghi nhớ: lật thẻ để ghép cặp Hán tự ↔ Nghĩa trước khi hết giờ.
 */
@HiltViewModel
internal class MemoryGameViewModel @Inject constructor(
    config: VocabGameStarter,
    howtoTracker: VocabHowtoTracker,
    private val wordSource: WordDeduper,
    private val boardMatcher: BoardFocus,
    private val cardHider: BoardUtils,
    private val cardRevealer: BoardFocus,
    internal val validationRules: ValidationRules,
    private val resultBuilder: AnswerEvaluator,
    clock: DateUtils,
    randomSource: RandomSource,
    internal val analytics: PaywallAnalytics,
    savedStateHandle: SavedStateHandle,
    surveyRecorder: VocabSessionController,
    private val router: GameLoadController,
) : ViewModel(),
    GamePresenter {

    /**
     * Each write here either replaces the whole value or goes through update; uiState is the
     * read-only view of it.
     */
    internal val stateFlow = MutableStateFlow(BelmeRiaMemoryUiState())
    val uiState = stateFlow.asStateFlow()

    /**
     * The session id may be null when the saved state has none, and the entry falls back to
     * "picker"; this is passed as the presenter the controller drives.
     */
    internal val timerController = GameSessionController(
        StudyMode.MEMORY_MATCH,
        viewModelScope,
        clock,
        randomSource,
        analytics,
        config,
        howtoTracker,
        savedStateHandle.get<String>("arg_vocab_notebook_game_session_id"),
        savedStateHandle.get<String>("arg_vocab_notebook_game_entry") ?: "picker",
        this,
        surveyRecorder,
        router,
    )

    /**
     * Events come from the controller's channel, which emitEvent feeds.
     */
    val eventFlow = timerController.eventFlow

    /** The media the board waits on before play; the screen shows its progress over the game. */
    internal val initialMode = MediaWaitHolder()

    /**
     * This stays null until startGame builds a board, and each board step below is skipped while
     * it is null.
     */
    internal var currentBoard: MemoryBoard? = null
    internal var firstUnflipTimer: GameTimer? = null
    internal var secondUnflipTimer: GameTimer? = null
    /**
     * The shuffle source is kept so that a restored game can reuse it in startGame.
     */
    internal var random: Random? = null
    init {
        timerController.restart(replay = false)
    }

    /**
     * applyRunning re-reads the controller's timer state on every change, so running never keeps a
     * stale value.
     */
    override fun setExitDialogVisible(visible: Boolean) {
        stateFlow.update { applyRunning(it.copy(exitDialog = visible)) }
    }

    /**
     * The pending unflip timers are frozen first, then the main timer's remaining time is
     * published, and running is refreshed last.
     */
    override fun pauseTimer(remainingMs: Long) {
        firstUnflipTimer = firstUnflipTimer?.pause(remainingMs)
        secondUnflipTimer = secondUnflipTimer?.pause(remainingMs)
        val s = timerController.session
        val timer = timerController.timer
        val remaining = timer?.getRemainingMs(remainingMs)
        if (remaining != null && s != null) stateFlow.update { updateRemaining(it, remaining, s) }
        stateFlow.update { applyRunning(it) }
    }

    /**
     * Does nothing until both a session and a main timer exist; otherwise it runs the mismatch
     * reset, then the peek end, then the clock, then the progress check.
     */
    override fun advanceTimers(now: Long) {
        val s = timerController.session ?: return
        val timer = timerController.timer ?: return
        val firstTimeoutMs = firstUnflipTimer
        // A timer counts as expired at zero or below, and it is cleared before acting so it fires
        // once.
        if (firstTimeoutMs != null && firstTimeoutMs.getRemainingMs(now) <= 0) {
            firstUnflipTimer = null
            currentBoard?.let { board ->
                val hidden = cardHider.resetMismatches(board)
                currentBoard = hidden
                // Input is unlocked only after the mismatched cards are hidden again, so they
                // cannot be tapped while face up.
                stateFlow.update { withBoard(it.copy(inputLocked = false), hidden) }
                emitEvent(GameEventType.MEMORY_UNFLIP)
            }
        }
        val unflipTimer = secondUnflipTimer
        if (unflipTimer != null && unflipTimer.getRemainingMs(now) <= 0) {
            secondUnflipTimer = null
            currentBoard?.let { board ->
                val reHidden = cardRevealer.peekToBack(board)
                currentBoard = reHidden
                stateFlow.update {
                    withBoard(
                        it.copy(peeking = false, inputLocked = false),
                        reHidden,
                    )
                }
                emitEvent(GameEventType.MEMORY_UNFLIP)
            }
        }
        // The main timer's remaining time and warning flag are refreshed on every tick, even when
        // no unflip timer fired.
        val remaining = timer.getRemainingMs(now)
        stateFlow.update { updateRemaining(it, remaining, s) }
        // The controller receives the matched-pair count to decide whether the game is done.
        currentBoard?.let { board ->
            timerController.checkProgress(board.matchedWordIds.size, allowContinuing = false)
        }
    }

    override fun onStop() {
        timerController.cancelTimeout()
    }

    /**
     * Any unflip timers from an earlier board are dropped before the new board is built.
     */
    override fun startGame(start: GameStart, savedState: Boolean) {
        val config = start.config
        val words = start.words
        firstUnflipTimer = null
        secondUnflipTimer = null
        // A restored game keeps its own shuffle source; otherwise the session's is used.
        val r = (if (savedState) random else null) ?: timerController.randomSource
        random = r
        val hintQuota = config.hintQuota
        val display = start.displayMode
        // Words are deduplicated by how they display, and fewer than 4 distinct words throws
        // IllegalStateException through error.
        val distinct = WordDeduper.distinctByDisplay(words, display)
        if (distinct.size < 4) {
            error("Lật thẻ cần ít nhất 4 từ, có ${distinct.size}")
        }
        // Each word yields a kanji card and a meaning card.
        val built = distinct.flatMap { item ->
            val k = item.vocabularyId + "_k"
            // Card ids add a suffix to the vocabulary id, so id "42" gives "42_k" and "42_m".
            val m = item.vocabularyId + "_m"
            BindingHelpers.listOfElements(
                arrayOf(
                    MemoryCard(cardId = k, word = item, face = CardFace.KANJI),
                    MemoryCard(cardId = m, word = item, face = CardFace.MEANING),
                ),
            )
        }
        val spec = WordDeduper.sizes
        val cards = BindingHelpers.shuffled(built, r)
        val n = cards.size
        // Twelve cards (6 words) get a 3 by 4 LARGE grid, and any other count gets 4 by (n + 3) /
        // 4, which rounds up; for example, 10 cards give 4 by 3 and 16 give 4 by 4.
        val grid = if (n == 12) {
            MemoryGrid(3, 4, CardSize.LARGE)
        } else {
            MemoryGrid(4, (n + 3) / 4, CardSize.REGULAR)
        }
        // A negative hint quota becomes 0 hints.
        val board = MemoryBoard(
            words = distinct,
            cards = cards,
            grid = grid,
            hintLeft = hintQuota.coerceAtLeast(0),
            openCardId = null,
            lock = null,
            matchedWordIds = emptySet(),
            touchedWordIds = emptySet(),
            missedWordIds = emptySet(),
            hintedWordIds = emptySet(),
            focusWordId = null,
        )
        currentBoard = board
        // The previous state is dropped entirely except muted, and the timer display starts at the
        // configured full time.
        stateFlow.value = withBoard(
            BelmeRiaMemoryUiState(
                phase = GamePhase.LOADING,
                remainingMs = config.timerMillis,
                muted = stateFlow.value.muted,
            ),
            board,
        )

        // The how-to is shown only on a fresh start; words.first() cannot fail here because at
        // least 4 distinct words passed the check above.
        if (start.showHowTo && !savedState) {
            stateFlow.update {
                val first = words.first()
                // The word count shown is that of the deduplicated board, not of the raw list.
                val remaining = currentBoard?.words?.size ?: words.size
                it.copy(
                    phase = GamePhase.HOW_TO,
                    howTo = BelmeRiaGameHowToUi(
                        wordCount = remaining,
                        firstMeaning = first.meaning,
                        firstKanji = start.audioPathFor(first),
                        firstKana = first.wordKana,
                        firstRomaji = first.wordRomaji.orEmpty(),
                    ),
                )
            }
            timerController.trackHowToView()
        } else {
            beginPlay()
        }
    }

    /**
     * This is a no-op without a session; otherwise it starts tracking, switches to PLAYING with
     * input unlocked and then schedules the timeout.
     */
    fun beginPlay() {
        if (timerController.session == null) return
        timerController.startSessionTracking(timerController.now())
        stateFlow.update {
            applyRunning(it.copy(phase = GamePhase.PLAYING, howTo = null, inputLocked = false))
        }
        timerController.scheduleTimeout()
    }

    // The seven actions the game's dialogs are wired to (how-to, exit prompt and end dialog); the
    // session controller checks the phase, so a tap in the wrong phase does nothing.
    fun onHowToDone() {
        // Play begins only when the controller confirms that the how-to step completed.
        if (timerController.completeHowTo()) beginPlay()
    }

    fun onBackPressed() = timerController.onBack()

    fun onExitContinue() = timerController.dismissExitDialog()

    fun onExitConfirm() = timerController.confirmExit()

    fun onContinueClicked() = timerController.continueGame()

    fun onReplayClicked() = timerController.replay()

    fun onEndExitClicked() = timerController.exitGame()

    /**
     * This returns true only when the controller is active, the lock matches the argument, no exit
     * dialog is open and the phase is PLAYING; for example, locked = false on an unlocked,
     * dialog-free PLAYING screen gives true.
     */
    fun isPlayingWithInputLocked(locked: Boolean): Boolean {
        val s = stateFlow.value
        if (!timerController.isActive() || s.inputLocked != locked) return false
        if (s.exitDialog) return false
        return s.phase == GamePhase.PLAYING
    }

    /**
     * Both unflip timers are dropped and the board's mismatches and peek are both cleared, so the
     * end screen shows the board settled.
     */
    override fun showResult(cause: WordFilter, now: Long) {
        firstUnflipTimer = null
        secondUnflipTimer = null
        val board = currentBoard?.let {
            cardRevealer.peekToBack(cardHider.resetMismatches(it))
        }
        currentBoard = board ?: currentBoard
        val s = timerController.session
        stateFlow.update { state ->
            var next = state.copy(
                phase = GamePhase.ENDED,
                peeking = false,
                inputLocked = true,
                exitDialog = false,
                running = false,
                end = cause,
            )
            if (board != null) next = withBoard(next, board)
            // When a session exists, the remaining time and warning flag are recomputed as part of
            // the same update.
            if (s != null) next = updateRemaining(next, now, s)
            next
        }
    }

    override fun resumeTimer(now: Long) {
        firstUnflipTimer = firstUnflipTimer?.resume(now)
        secondUnflipTimer = secondUnflipTimer?.resume(now)
        stateFlow.update { applyRunning(it) }
    }

    /**
     * trySend does not suspend; its result is ignored, so an event the channel cannot take is
     * lost.
     */
    internal fun emitEvent(type: GameEventType) {
        timerController.eventChannel.trySend(Effect(type))
    }

    override fun showLoading() {
        // Everything except the mute setting returns to the loading defaults.
        stateFlow.value = BelmeRiaMemoryUiState(muted = stateFlow.value.muted)
    }

    override fun currentScreen(): ScreenModel {
        val s = stateFlow.value
        val phase = when (s.phase) {
            GamePhase.LOADING -> ScreenPhase.LOADING
            GamePhase.HOW_TO -> ScreenPhase.HOW_TO
            // FEEDBACK is the shared GamePhase's whack-game phase; it counts as play, as the conveyor maps it.
            GamePhase.PLAYING, GamePhase.FEEDBACK -> ScreenPhase.PLAY
            GamePhase.ENDED -> ScreenPhase.ENDED
        }
        val exitDialog = s.exitDialog
        // Continue is offered only when the end cause is a SummaryResult.
        val endSummary = s.end is SummaryResult
        val timerRemainingMs = s.remainingMs
        // With no board, the answered count is 0.
        val matched = currentBoard?.matchedWordIds?.size ?: 0
        return ScreenModel(
            phase = phase,
            exitDialogVisible = exitDialog,
            canContinue = endSummary,
            remainingMs = timerRemainingMs,
            answered = matched,
        )
    }

    private fun applyRunning(state: BelmeRiaMemoryUiState) =
        state.copy(running = timerController.isTimerActive())

    override fun summarize(start: GameStart, result: EndReason, durationMs: Long): NotebookGameSummary {
        // Summarizing before startGame has built a board throws IllegalStateException.
        val board = currentBoard ?: error("Lật thẻ: kết thúc ván khi chưa dựng bàn")
        return resultBuilder.summarize(
            mode = StudyMode.MEMORY_MATCH,
            words = board.words,
            scoring = GameBuffer(
                firstAttempts = board.words.mapNotNull { word ->
                    val id = word.vocabularyId
                    // A word matched without a miss counts as CORRECT; a touched word that was
                    // missed or left unmatched counts as INCORRECT; an untouched, unmatched word
                    // is left out of firstAttempts.
                    when {
                        id in board.matchedWordIds && id !in board.missedWordIds -> id to AttemptResult.CORRECT
                        id in board.touchedWordIds -> id to AttemptResult.INCORRECT
                        else -> null
                    }
                }.toMap(),
                hinted = board.hintedWordIds,
                solved = board.matchedWordIds,
            ),
            endReason = result,
            timerTotalMs = start.config.timerMillis,
            timerRemainingMs = durationMs,
        )
    }

    private fun updateRemaining(
        state: BelmeRiaMemoryUiState,
        remainingMs: Long,
        session: GameStart,
    ): BelmeRiaMemoryUiState {
        // A missing memoryMatch config gives warnSec 0, so the warning only shows at zero or
        // below; with warnSec 10, a remaining time of 9500 ms gives true.
        val warn = session.config.memoryMatch?.warnSec ?: 0
        return state.copy(
            remainingMs = remainingMs,
            timerWarn = remainingMs <= warn * 1_000L,
        )
    }

    /**
     * Every card is rebuilt from the board; the display mode falls back to KANJI without a
     * session, and a missing romaji becomes an empty string.
     */
    internal fun withBoard(state: BelmeRiaMemoryUiState, board: MemoryBoard): BelmeRiaMemoryUiState =
        state.copy(
            cards = board.cards.map { card ->
                val displayMode = timerController.session?.displayMode ?: DisplayMode.KANJI
                val word = card.word
                BelmeRiaMemoryCardUi(
                    cardId = card.cardId,
                    wordId = word.vocabularyId,
                    face = card.face,
                    state = card.state,
                    word = displayMode.format(word.word, word.wordKana),
                    romaji = word.wordRomaji.orEmpty(),
                    meaning = word.meaning,
                )
            },
            grid = board.grid,
            wordCount = board.words.size,
            matchedPairs = board.matchedWordIds.size,
            hintLeft = board.hintLeft,
        )
}
