/*
 * Runs a timed vocabulary whack game: cards carrying candidate words rise from holes, and the
 * player hits the one matching the shown meaning. GameSessionController (engine) owns the session,
 * clock, overall timer and event channel, and calls back into this class as its GamePresenter.
 * advanceSession asks the repository for the next outcome, and startRound schedules each card's
 * rise and sink plus the round timers. The screen's clock calls onHitScored every tick, which runs
 * advanceTimers: it expires local timers, switches between PLAYING and FEEDBACK, emits pop and
 * sink sounds and reports progress. Input methods act only while isAnswering holds, and pause and
 * resume move all local timers together.
 */
package belmeria

import syrevel.GameEventType
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activation.VocabHowtoTracker
import app.ads2.VocabGameStarter
import app.answer.AnswerEvaluator
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import app.provider.RandomSource
import app.repository.GameRepository
import app.session3.QuizStateCalculator
import app.session3.ValidationRules
import app.subtitle.AppCallbackAdapter
import dagger.hilt.android.lifecycle.HiltViewModel
import dateutil.DateUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import syrevel.*

@HiltViewModel
class VocabGameViewModel @Inject constructor(
    starter: VocabGameStarter,
    howTo: VocabHowtoTracker,
    private val repository: GameRepository,
    private val progressStore: AppCallbackAdapter,
    private val sessionStore: ValidationRules,
    private val scheduler: AnswerEvaluator,
    clock: DateUtils,
    randomSource: RandomSource,
    private val analytics: PaywallAnalytics,
    savedStateHandle: SavedStateHandle,
    surveyRecorder: VocabSessionController,
    private val surveyLogger: GameLoadController,
) : ViewModel(), GamePresenter {
    // The single mutable UI state; every change after startup goes through update, except the
    // whole-state resets in showLoading and startGame.
    private val stateHolder = MutableStateFlow(GameUiState())
    val state: StateFlow<GameUiState> = stateHolder.asStateFlow()

    // Null until startGame; most methods return early while it is null.
    private var session: BelmeRiaWhackState? = null

    // Holds the buffer's correct count, refreshed in startRound and restartRound, and shown as the
    // score.
    private var hintCount = 0
    // Incremented by every startRound and reset neither by clearTimers nor by startGame, so the
    // "w" label keeps counting across restarts.
    private var roundIndex = 0
    // Ends a PLAYING round: when due, advanceTimers calls advanceSession.
    private var feedbackTimer: GameTimer? = null
    // Ends the FEEDBACK phase: when due, advanceTimers calls restartRound.
    private var stepTimer: GameTimer? = null
    // When due during PLAYING, removes WRONG cards from the screen and clears the hammer, flash
    // and coach mark.
    private var cardSinkTimer: GameTimer? = null
    // Clears the correct and wrong flashes when due.
    private var pauseTimer: GameTimer? = null
    // Clears blinkCardId when due; its elapsed time drives shakeProgress.
    private var blinkTimer: GameTimer? = null
    // Started at round start with a long span and used as a stopwatch: remainingFeedbackMillis
    // reads its elapsed time.
    private var popTimer: GameTimer? = null
    // Clears hammerHole when due; its elapsed time drives hammerProgress.
    private var revealTimer: GameTimer? = null
    private var busy = false

    /** ms from round start at which each card sinks. */
    private var wordScores: Map<String, Long> = emptyMap()

    /** ms elapsed from round start to when each word's card first rises. */
    private var elapsedByWord: Map<String, Long> = emptyMap()

    /** Last elapsed ms up to which sinkCards() has checked for rises and sinks. */
    private var lastSinkTime = -1L

    // Built from saved-state arguments: the session id may be null, and the entry falls back to
    // "picker". Passing this makes the ViewModel the engine's presenter.
    internal val engine = GameSessionController(
        StudyMode.VOCAB_NOTEBOOK,
        viewModelScope,
        clock,
        randomSource,
        analytics,
        starter,
        howTo,
        savedStateHandle["arg_vocab_notebook_game_session_id"],
        savedStateHandle["arg_vocab_notebook_game_entry"] ?: "picker",
        this,
        surveyRecorder,
        surveyLogger,
    )
    // Exposes the engine's one-off events (sounds, effects) to the screen.
    val eventFlow = engine.eventFlow

    init {
        // Starts the engine as soon as the ViewModel exists, with replay = false.
        engine.restart(replay = false)
    }

    // The done index is clamped to the word count, so an index past the end reports all words
    // done. Continuing is allowed only while a word's feedback is showing.
    fun updateProgress() {
        val s = session ?: return
        val doneIdx = s.currentWordIndex.coerceAtMost(s.words.size)
        engine.checkProgress(doneIdx, allowContinuing = stateHolder.value.phase == GamePhase.FEEDBACK)
    }

    // Drops every local timer and card schedule. Resetting lastSinkTime to -1 lets a later
    // sinkCards(0) count cards that rise at 0. The engine's timer and hintCount are left alone.
    private fun clearTimers() {
        feedbackTimer = null
        stepTimer = null
        busy = false
        cardSinkTimer = null
        pauseTimer = null
        blinkTimer = null
        popTimer = null
        revealTimer = null
        wordScores = emptyMap()
        elapsedByWord = emptyMap()
        lastSinkTime = -1L
    }

    // Lays out one round. Rise times start at 0, and each later card adds riseStaggerMs plus
    // nextLong(150). With stagger 400 and random extras 30 and 90, cards rise at 0, 430 and 920
    // and sink at 1000, 1430 and 1920 with cardUpMs 1000. The round timer runs (stagger+150)*2 +
    // cardUp + 220 + waveGap; with waveGap 500 that is 1100+1000+220+500 = 2820 ms.
    private fun startRound(round: BelmeRiaWhackRound) {
        val state = session ?: return
        val whack = currentWordConfig() ?: return
        val riseStaggerMs = whack.riseStaggerMs
        val riseDurationMs = whack.cardUpMs
        roundIndex++
        stepTimer = null
        revealTimer = null
        // The score shown at round start comes from the buffer, not from the previous UI value.
        hintCount = state.buffer.run { correctCount() }
        val startedAt = engine.now()

        // 3600000 ms is one hour, so popTimer keeps counting elapsed time for any realistic round.
        val lastItemExtraMs = 3600000L
        feedbackTimer = engine.createTimer((riseStaggerMs + 150L) * 2 + riseDurationMs + 220L + whack.waveGapMs, startedAt)
        popTimer = engine.createTimer(durationMs = lastItemExtraMs, startedAt = startedAt)

        val cards = round.cards
        // From the round limit on, answer cards in a late wave get no sink time.
        val limit = round.roundIndex >= (engine.session?.config?.whack?.maxRounds ?: 0) && round.waveIndex >= 2
        val visibleCardSequence = run {
            var elapsed = 0L
            cards.shuffled(engine.randomSource).mapIndexed { index, card ->
                if (index > 0) {
                    elapsed += engine.randomSource.nextLong(150) + riseStaggerMs
                }
                card.cardId to elapsed
            }
        }
        // Both schedule maps must be filled before the update below, because toUiWord reads them
        // while mapping cards.
        elapsedByWord = visibleCardSequence.toMap()
        // Cards left out here get a null sinkAtMs and stay up.
        val interactiveCards = if (limit) cards.filter { !it.isAnswer } else cards
        // A card sinks once its rise duration has passed after it rose.
        wordScores = interactiveCards.associate { card ->
            card.cardId to (elapsedByWord[card.cardId] ?: 0L) + riseDurationMs
        }

        update {
            refreshState(
                copy(
                    phase = GamePhase.PLAYING,
                    cards = cards.map { it.toUiWord() },
                    roundLabel = "w$roundIndex",
                    blinkProgress = 0L,
                    blinkCardId = null,
                    shakeProgress = 0L,
                    hammerHole = null,
                    hammerProgress = 0L,
                    score = hintCount,
                    question = state.currentWord?.meaning ?: question,
                    correctAnswerId = state.currentWord?.vocabularyId ?: correctAnswerId,
                    coachMark = null,
                    inputLocked = false,
                ),
            )
        }
        // Rewinding the sink cursor and checking up to 0 emits CARD_POP at once for the first
        // card, since its rise time 0 falls in the window (-1, 0].
        lastSinkTime = -1L
        sinkCards(0L)
    }

    // The kanji field takes the engine session's audioPathFor(word) when a session exists, else
    // the word text. A card missing from wordScores gets a null sinkAtMs.
    private fun VocabWhackCard.toUiWord(): BelmeRiaWhackCardUi =
        BelmeRiaWhackCardUi(
            cardId = cardId,
            wordId = word.vocabularyId,
            kanji = engine.session?.audioPathFor(word) ?: word.word,
            romaji = word.wordRomaji.orEmpty(),
            hole = holeIndex,
            state = state,
            sinkAtMs = wordScores[cardId],
            riseAtMs = elapsedByWord[cardId] ?: 0L,
        )

    // A WRONG card is kept only if it is still on screen, so one already removed by cardSinkTimer
    // does not reappear in feedback. All other cards always pass.
    private fun buildFeedbackWords(round: BelmeRiaWhackRound): List<BelmeRiaWhackCardUi> {
        val rendered = state.value.cards.map { it.cardId }.toSet()
        return round.cards
            .filter { it.state != CardState2.WRONG || it.cardId in rendered }
            .map { it.toUiWord() }
    }

    // Applies the transform through MutableStateFlow.update, which retries on concurrent writes.
    private fun update(transform: GameUiState.() -> GameUiState) = stateHolder.update { it.transform() }

    // Copies the engine's timer activity into the finished flag on every call.
    private fun refreshState(state: GameUiState): GameUiState =
        state.copy(finished = engine.isTimerActive())

    // The exit dialog is stored as isPaused, which also makes isAnswering reject input.
    override fun setExitDialogVisible(isPaused: Boolean) {
        update { refreshState(copy(isPaused = isPaused)) }
    }

    // Freezes all seven local timers at nowMs, then writes the remaining overall time and the
    // current progress values into state so the paused frame shows where play stopped. The time
    // tick is written only when both the engine timer and session exist.
    override fun pauseTimer(nowMs: Long) {
        feedbackTimer = feedbackTimer?.pause(nowMs)
        stepTimer = stepTimer?.pause(nowMs)
        cardSinkTimer = cardSinkTimer?.pause(nowMs)
        pauseTimer = pauseTimer?.pause(nowMs)
        blinkTimer = blinkTimer?.pause(nowMs)
        popTimer = popTimer?.pause(nowMs)
        revealTimer = revealTimer?.pause(nowMs)

        val config = engine.session
        val timer = engine.timer
        val remainingMs = timer?.getRemainingMs(nowMs)
        if (remainingMs != null && config != null) {
            update { withTimeTick(remainingMs, config) }
        }
        update {
            refreshState(
                copy(
                    blinkProgress = remainingFeedbackMillis(nowMs) ?: blinkProgress,
                    shakeProgress = blinkTimer?.let { it.totalMs - it.getRemainingMs(nowMs) } ?: shakeProgress,
                    hammerProgress = revealTimer?.let { it.totalMs - it.getRemainingMs(nowMs) } ?: hammerProgress,
                ),
            )
        }
    }

    // Order per tick: expire the cosmetic timers, take at most one phase transition, then, unless
    // the engine has finished, check sinks, refresh progress and time, and report progress. A
    // transition that starts a new round resets popTimer, so the later reads use the new round's
    // elapsed time.
    override fun advanceTimers(nowMs: Long) {
        val config = engine.session ?: return
        val timer = engine.timer ?: return

        if (pauseTimer?.isDue(nowMs) == true) {
            pauseTimer = null
            update { copy(correctFlash = false, wrongFlash = false) }
        }
        if (blinkTimer?.isDue(nowMs) == true) {
            blinkTimer = null
            update { copy(blinkCardId = null) }
        }
        if (revealTimer?.isDue(nowMs) == true) {
            revealTimer = null
            update { copy(hammerHole = null) }
        }
        if (cardSinkTimer?.isDue(nowMs) == true) {
            cardSinkTimer = null
            update {
                // In FEEDBACK the cards were already built by buildFeedbackWords, so they are left
                // as they are.
                copy(
                    cards = if (phase == GamePhase.PLAYING)
                        cards.filter { it.state != CardState2.WRONG }
                    else
                        cards,
                    hammerHole = null,
                    flashState = null,
                    coachMark = null,
                )
            }
        }
        // The phase is read after the updates above, so it reflects this tick's changes.
        when (state.value.phase) {
            GamePhase.PLAYING -> if (feedbackTimer?.isDue(nowMs) == true) advanceSession()
            GamePhase.FEEDBACK -> if (stepTimer?.isDue(nowMs) == true) restartRound()
            else -> Unit
        }

        if (!engine.finished) {
            val remainingMs = timer.getRemainingMs(nowMs)

            val feedbackMs = remainingFeedbackMillis(nowMs)
            // Nothing is checked before the first round, when popTimer is null.
            feedbackMs?.let { sinkCards(it) }

            update {
                copy(
                    blinkProgress = remainingFeedbackMillis(nowMs) ?: blinkProgress,
                    shakeProgress = blinkTimer?.let { it.totalMs - it.getRemainingMs(nowMs) } ?: shakeProgress,
                    hammerProgress = revealTimer?.let { it.totalMs - it.getRemainingMs(nowMs) } ?: hammerProgress,
                ).withTimeTick(remainingMs, config)
            }
            updateProgress()
        }
    }

    // The value written is in milliseconds. The warning compares against memoryMatch.warnSec times
    // 1000: with warnSec 10 it turns on at 10000 ms, and with no memoryMatch config only at 0 or
    // below.
    private fun GameUiState.withTimeTick(remainingMs: Long, start: GameStart): GameUiState =
        copy(
            remainingSec = remainingMs,
            isTimeWarning = remainingMs <= (start.config.memoryMatch?.warnSec ?: 0) * 1000L,
        )

    // ── GamePresenter ──────────────────────────────────────────────────────────

    override fun summarize(start: GameStart, reason: GameEndReason, nowMs: Long): GameResult =
        scheduler.summarize(
            StudyMode.VOCAB_NOTEBOOK,
            start.words,
            session?.buffer ?: GameBuffer(),
            reason,
            start.config.timerMillis,
            nowMs,
        )

    // PLAYING and FEEDBACK both map to PLAY. Continuing is offered only when the end filter is a
    // SummaryResult, and answered falls back to 0 before a session exists.
    override fun currentScreen(): ScreenModel {
        val state = state.value
        return ScreenModel(
            phase = when (state.phase) {
                GamePhase.LOADING -> ScreenPhase.LOADING
                GamePhase.HOW_TO -> ScreenPhase.HOW_TO
                GamePhase.ENDED -> ScreenPhase.ENDED
                GamePhase.PLAYING, GamePhase.FEEDBACK -> ScreenPhase.PLAY
            },
            exitDialogVisible = state.isPaused,
            canContinue = state.end is SummaryResult,
            remainingMs = state.remainingSec,
            answered = session?.currentWordIndex ?: 0,
        )
    }

    override fun showLoading() {
        // Resets the whole UI state and keeps only the mute setting.
        stateHolder.value = GameUiState(muted = stateHolder.value.muted)
    }

    // Builds a fresh session and shows the first word. The word list must not be empty, because
    // first() throws otherwise. Words are shuffled only when fromRoot, and the session's hint
    // quota is floored at 0.
    override fun startGame(start: GameStart, fromRoot: Boolean) {
        val whack = start.config
        val words = start.words
        clearTimers()
        hintCount = 0
        val shuffled = if (fromRoot) words.shuffled(engine.randomSource) else words
        session = BelmeRiaWhackState(
            words = shuffled,
            hintLeft = whack.hintQuota.coerceAtLeast(0),
            displayMode = start.displayMode,
        )
        val first = shuffled.first()
        stateHolder.value = GameUiState(
            phase = GamePhase.LOADING,
            totalWords = words.size,
            question = first.meaning,
            remainingSec = whack.timerMillis,
            hintsRemaining = whack.hintQuota,
            correctAnswerId = first.vocabularyId,
            muted = stateHolder.value.muted,
        )
        // The how-to shows one glowing card in hole 1 with the hammer over it, and returns without
        // starting play; otherwise retry starts the first round.
        if (start.showHowTo && !fromRoot) {
            val howToCard = BelmeRiaWhackCardUi(
                cardId = "howto",
                wordId = first.vocabularyId,
                kanji = start.audioPathFor(first),
                romaji = first.wordRomaji.orEmpty(),
                hole = 1,
                state = CardState2.GLOW,
                sinkAtMs = null,
                riseAtMs = 0L,
            )
            update {
                copy(
                    phase = GamePhase.HOW_TO,
                    howTo = HowToPanel(words.size, first.meaning, "", "", ""),
                    cards = listOf(howToCard),
                    hammerHole = 1,
                )
            }
            engine.trackHowToView()
            return
        }
        retry()
    }

    // Stops all local timers and locks input. The final score is taken from the session buffer
    // when a session exists.
    override fun showResult(filter: WordFilter, nowMs: Long) {
        clearTimers()
        val config = engine.session
        update {
            copy(
                phase = GamePhase.ENDED,
                blinkCardId = null,
                hammerHole = null,
                score = session?.buffer?.run { correctCount() } ?: score,
                correctFlash = false,
                wrongFlash = false,
                flashState = null,
                coachMark = null,
                inputLocked = true,
                isPaused = false,
                finished = false,
                end = filter,
            ).let { if (config != null) it.withTimeTick(nowMs, config) else it }
        }
    }

    // Resumes all seven timers from nowMs, then recomputes the finished flag.
    override fun resumeTimer(nowMs: Long) {
        feedbackTimer = feedbackTimer?.resume(nowMs)
        stepTimer = stepTimer?.resume(nowMs)
        cardSinkTimer = cardSinkTimer?.resume(nowMs)
        pauseTimer = pauseTimer?.resume(nowMs)
        blinkTimer = blinkTimer?.resume(nowMs)
        popTimer = popTimer?.resume(nowMs)
        revealTimer = revealTimer?.resume(nowMs)
        update { refreshState(this) }
    }

    override fun onStop() {
        // Only the engine's timeout is cancelled; the local timers are kept.
        engine.cancelTimeout()
    }

    /**
     * 現在この瞬間に input が受け付けられる状態かを返す。
     */
    fun isAnswering(): Boolean {
        val s = stateHolder.value
        // Input needs all four: the engine is active, input is unlocked, no exit dialog is shown,
        // and the phase is PLAYING.
        return engine.isActive() &&
                !s.inputLocked &&
                !s.isPaused &&
                s.phase == GamePhase.PLAYING
    }

    // Applies the repository's next outcome. Waves, rounds and next words start a new round, a
    // failed word shows feedback, and a finished session only reports progress, leaving the end to
    // the engine's progress check.
    fun advanceSession() {
        val start = engine.session ?: return
        val config = start.config
        val state = session ?: return
        when (val outcome = repository.nextAction(state, config, engine.randomSource)) {
            is NextWave -> {
                session = outcome.state
                outcome.state.round?.let(::startRound)
            }

            is NextRound -> {
                session = outcome.state
                outcome.state.round?.let(::startRound)
            }

            is WordFailedAction -> {
                val nextState = outcome.state
                val newRound = nextState.round
                // The session is replaced before the config check below, so a missing whack config
                // advances state without any UI change.
                session = nextState
                // phase = FEEDBACK と inputLocked = true でタップ不能にする。
                val whack = currentWordConfig() ?: return
                val toastMs = whack.toastMs
                val now = engine.now()
                feedbackTimer = null
                revealTimer = null
                // The feedback phase and the removal of WRONG cards both last toastMs, and the
                // dying card blinks for 300 ms.
                stepTimer = engine.createTimer(durationMs = toastMs, startedAt = now)
                cardSinkTimer = engine.createTimer(durationMs = toastMs, startedAt = now)
                blinkTimer = engine.createTimer(durationMs = 300L, startedAt = now)
                val dyingCardId = newRound?.let { r ->
                    r.cards.firstOrNull { it.state == CardState2.DYING }
                }
                // 死にかけのカードが沈む時刻を記録する
                if (dyingCardId != null) {
                    // The dying card sinks at the round's elapsed time plus max(300, toastMs -
                    // 220): with elapsed 2500 and toast 1000 that is 2500 + 780 = 3280, and with
                    // toast 400 the floor gives 2800.
                    wordScores = wordScores + (dyingCardId.cardId to (
                            (remainingFeedbackMillis(now) ?: 0L) + maxOf(300L, toastMs - 220L)))
                }
                update {
                    copy(
                        phase = GamePhase.FEEDBACK,
                        cards = newRound?.let { buildFeedbackWords(it) } ?: cards,
                        blinkCardId = dyingCardId?.cardId,
                        shakeProgress = 0L,
                        hammerHole = null,
                        flashState = GameFlashState(Effect2.MISS),
                        inputLocked = true,
                    )
                }
                // The miss sound is sent only when not muted and carries the failed word's audio
                // path, if the session has one.
                if (!stateHolder.value.muted) {
                    val miss = PlaySound(WrongFeedback(engine.session?.audioPaths?.get(outcome.wordId)))
                    engine.eventChannel.trySend(miss)
                }
            }

            is NextWordAction -> {
                session = outcome.state
                // Clears the hint flags so the next word starts without the previous word's hint
                // or error.
                update {
                    copy(
                        hintActive = false,
                        hintError = false,
                    )
                }
                outcome.state.round?.let(::startRound)
            }

            is FinishedOutcome -> {
                session = outcome.state
                // The end itself comes from the engine's progress check, not from here.
                updateProgress()
            }
        }
    }

    fun retry() {
        // Needs an engine session, then starts tracking, clears the how-to card, schedules the
        // overall timeout and fetches the first round.
        if (engine.session == null) return
        engine.startSessionTracking(engine.now())
        update { copy(howTo = null, cards = emptyList(), hammerHole = null) }
        engine.scheduleTimeout()
        advanceSession()
    }

    private fun currentWordConfig(): WhackConfig? = engine.session?.config?.whack

    fun emitEvent(type: GameEventType) {
        // trySend does not suspend, and its result is ignored.
        engine.eventChannel.trySend(Effect(type))
    }

    // Time elapsed since the current round started; null before the first round and after
    // clearTimers.
    fun remainingFeedbackMillis(nowMs: Long): Long? =
        popTimer?.let { timer -> timer.totalMs - timer.getRemainingMs(nowMs) }

    // ── Card sink ─────────────────────────────────────────────────────────────

    private companion object {
        /**
         * A null timer is never due.
         */
        fun GameTimer?.isDue(nowMs: Long): Boolean =
            this?.let { it.getRemainingMs(nowMs) <= 0L } == true
    }

    // Checks the window (lastSinkTime, v] once, so repeated ticks at the same time do nothing.
    // Cards whose sink is at or before their rise are ignored. With prev 900 and v 1000, a card
    // rising at 920 emits CARD_POP and one sinking at 1000 emits CARD_SINK; each event fires at
    // most once per call however many cards match.
    fun sinkCards(v: Long) {
        if (v <= lastSinkTime) return   // nothing new to process
        val prev = lastSinkTime
        lastSinkTime = v
        val liveCards = state.value.cards.filter { card ->
            card.sinkAtMs.let { it == null || it > card.riseAtMs }
        }
        if (liveCards.any { it.riseAtMs in (prev + 1)..v }) emitEvent(GameEventType.CARD_POP)
        if (liveCards.any { (it.sinkAtMs ?: return@any false) in (prev + 1)..v }) {
            emitEvent(GameEventType.CARD_SINK)
        }
    }

    // Runs when feedback ends: clears the blink and hammer, refreshes the score from the buffer,
    // then asks for the next outcome.
    private fun restartRound() {
        stepTimer = null
        busy = false
        hintCount = session?.buffer?.run { correctCount() } ?: hintCount
        update { copy(blinkCardId = null, hammerHole = null, score = hintCount) }
        advanceSession()
    }

    // ── Whack screen input (GameFragment) ────────────────────────────────────

    /**
     * Emits each time a round starts playing, so the screen's WhackSession (re)starts the game
     * clock. A collector that starts again mid-round gets one emission at once.
     */
    val startTick: Flow<Unit> = state.map { it.phase == GamePhase.PLAYING }.distinctUntilChanged().filter { it }.map { }

    /** The whack field's laid-out width in px, as the screen last reported it; 0 before the first layout. */
    var fieldWidth = 0f
        // Written only through onViewportResize.
        private set

    fun onViewportResize(width: Float) {
        fieldWidth = width
    }

    /**
     * One tick of the screen's game clock (WhackSession): advances the round timers to now, so the
     * hits, sinks and round ends that fell due are scored and shown.
     */
    fun onHitScored() {
        // Uses the engine's clock, so all timers are checked against one time source.
        advanceTimers(engine.now())
    }

    // The engine shows the exit prompt.
    fun onExitClicked() = engine.showExitPrompt()

    /**
     * A hint from the quota marks the answer word hinted and makes its card blink. With no hint
     * left nothing is spent and hintError is shown until the next word; a second tap on the same
     * word does nothing.
     */
    fun onHintClicked() {
        if (!isAnswering()) return
        val s = session ?: return
        val wordId = s.currentWord?.vocabularyId ?: return
        // Checked before the quota so a repeat tap cannot spend a hint or show the error.
        if (stateHolder.value.hintActive) return
        if (s.hintLeft <= 0) {
            update { copy(hintError = true) }
            return
        }
        // The buffer records the hint for this word.
        session = s.copy(hintLeft = s.hintLeft - 1, buffer = s.buffer.withHint(wordId))
        update {
            // Computed from the session captured before the copy, so this matches the new
            // hintLeft. If the answer card is not on screen, the previous blink card stays.
            copy(
                hintsRemaining = s.hintLeft - 1,
                hintActive = true,
                blinkCardId = cards.firstOrNull { it.wordId == wordId }?.cardId ?: blinkCardId,
            )
        }
    }

    /**
     * The hit card is the pick, scored with applyPickedWord. The hammer shows over its hole for
     * 300 ms and the hit or miss flash for the toast time. A hit on the answer ends the word: the card glows through the toast time, then
     * restartRound moves on to the next word. A wrong card is marked WRONG and sinks after the toast
     * time while play goes on.
     */
    fun onCardHit(cardId: String) {
        // The card is looked up in the session's round, and its word is scored against the current
        // word.
        if (!isAnswering()) return
        val s = session ?: return
        val round = s.round ?: return
        val word = s.currentWord ?: return
        val card = round.findCard(cardId) ?: return
        val whack = currentWordConfig() ?: return
        val evaluation = QuizStateCalculator.applyPickedWord(s.buffer, word.vocabularyId, card.word.vocabularyId)
        val now = engine.now()
        // The hammer timer starts on every hit, right or wrong.
        revealTimer = engine.createTimer(durationMs = 300L, startedAt = now)
        // The hit or miss flash clears after the toast time.
        pauseTimer = engine.createTimer(durationMs = whack.toastMs, startedAt = now)
        if (evaluation.isCorrect) {
            val hitRound = round.withCardState(cardId, CardState2.GLOW)
            // awaitingNextWord marks the word done. Clearing feedbackTimer stops the round end
            // from firing, so only stepTimer's restartRound moves on.
            session = s.copy(round = hitRound, buffer = evaluation.buffer, awaitingNextWord = true)
            feedbackTimer = null
            stepTimer = engine.createTimer(durationMs = whack.toastMs, startedAt = now)
            update {
                copy(
                    phase = GamePhase.FEEDBACK,
                    cards = buildFeedbackWords(hitRound),
                    hammerHole = card.holeIndex,
                    hammerProgress = 0L,
                    score = evaluation.buffer.correctCount(),
                    correctFlash = true,
                    inputLocked = true,
                )
            }
            emitEvent(GameEventType.HIT)
        } else {
            val missRound = round.withCardState(cardId, CardState2.WRONG)
            // feedbackTimer is untouched, so the round keeps its original end time.
            session = s.copy(round = missRound, buffer = evaluation.buffer)
            cardSinkTimer = engine.createTimer(durationMs = whack.toastMs, startedAt = now)
            update {
                copy(
                    cards = cards.map { if (it.cardId == cardId) it.copy(state = CardState2.WRONG) else it },
                    hammerHole = card.holeIndex,
                    hammerProgress = 0L,
                    wrongFlash = true,
                )
            }
            emitEvent(GameEventType.WRONG)
        }
    }

    /** A hammer swing on an empty hole; it counts only while answers are taken. */
    fun onHoleMissed() {
        // A swing outside answering time emits nothing.
        if (isAnswering()) emitEvent(GameEventType.HAMMER_MISS)
    }
}
