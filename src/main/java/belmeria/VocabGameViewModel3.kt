/*
 * Runs a timed slash vocabulary game in which each word's meaning is shown with a wave of cards
 * and slashing a card counts as the pick. The view model builds a GameSessionController with
 * itself as the presenter. Its overridden presenter methods start, summarize, pause, resume,
 * advance and end the game against one shared state flow. Three local timers and the phase field
 * are checked on each advanceTimers call: answerTimer times a wave, gapTimer times the two
 * feedback stages, and hintTimer hides the hint when it runs out. stepIndex counts every word
 * finished, timed out or skipped, and checkProgress reports it to the controller.
 */
package belmeria

import app.session3.QuizRoundHelper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activation.VocabHowtoTracker
import app.ads2.VocabGameStarter
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import app.answer.AnswerEvaluator
import app.provider.RandomSource
import app.subtitle.AppCallbackAdapter
import app.session3.QuizStateCalculator
import app.session3.ValidationRules
import dateutil.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import syrevel.EndReason
import syrevel.GameBuffer
import syrevel.GameStart
import syrevel.GameTimer
import syrevel.Slash as GameTiming
import syrevel.NotebookGameSummary
import syrevel.Slash
import syrevel.StudyMode
import syrevel.BelmeRiaSessionWord
import syrevel.BelmeRiaSlashWave
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VocabGameViewModel3 @Inject constructor(
    starter: VocabGameStarter,
    tracker: VocabHowtoTracker,
    val roundHelper: QuizRoundHelper,
    val calculator: QuizStateCalculator,
    val rules: ValidationRules,
    val progressStore: AppCallbackAdapter,
    val evaluator: AnswerEvaluator,
    clock: DateUtils,
    randomSource: RandomSource,
    val analytics: PaywallAnalytics,
    savedStateHandle: SavedStateHandle,
    surveyRecorder: VocabSessionController,
    val reportController: GameLoadController,
) : ViewModel(), GamePresenter {

    /**
     * Every change goes through this flow, and uiState is its read-only view.
     */
    val state = MutableStateFlow(SlashUiState())
    val uiState: StateFlow<SlashUiState> = state.asStateFlow()
    /**
     * Scoring record for the current game. It is reassigned from the results of withHint,
     * applyPickedWord and withFirstAttempt, and is reset in startGame.
     */
    var buffer = GameBuffer()
    /**
     * Play order of the words, shuffled only when startGame is called with loadMore.
     */
    var wordList = emptyList<BelmeRiaSessionWord>()

    /**
     * The session id and entry are read from saved state, and the entry falls back to "picker"
     * when absent.
     */
    val controller = GameSessionController(
        StudyMode.SLASH,
        viewModelScope, clock, randomSource, analytics, starter, tracker,
        savedStateHandle.get<String>("arg_vocab_notebook_game_session_id"),
        savedStateHandle.get<String>("arg_vocab_notebook_game_entry") ?: "picker", this,
        surveyRecorder, reportController,
    )

    val initialIndex: Flow<GameSessionEvent> = controller.eventFlow
    /**
     * Index into wordList of the word on screen. It is set to wordList.size once searchFrom finds
     * no playable word.
     */
    var currentIndex = 0
    /**
     * Counts the words answered, timed out or skipped. nextWord compares it with the session's
     * word count, and currentScreen puts it in the snapshot.
     */
    var stepIndex = 0
    /**
     * Goes up by one for every round, retries included, so wave and card ids never repeat within
     * the view model.
     */
    var sessionSeq = 0
    var answerTimer: GameTimer? = null
    var gapTimer: GameTimer? = null
    /**
     * PLAYING means gapTimer is timing recallMs after a slash, and GAP means it is timing
     * nextWordDelayMs. It is null outside the feedback stage.
     */
    var phase: TimerPhase? = null
    var hintTimer: GameTimer? = null

    init {
        controller.restart(false)
    }

    /**
     * Goes through withRemaining so that timeWarning is refreshed along with the dialog flag.
     */
    override fun setExitDialogVisible(visible: Boolean) {
        state.update { withRemaining(it.copy(exitDialog = visible)) }
    }

    override fun summarize(
        start: GameStart,
        reason: EndReason,
        remainingMs: Long,
    ): NotebookGameSummary =
        evaluator.summarize(StudyMode.SLASH, start.words, buffer, reason, start.config.timerMillis, remainingMs)

    /**
     * Resets all per-round fields before anything is shown. The mute setting is the only value
     * carried over from the old state.
     */
    override fun startGame(start: GameStart, loadMore: Boolean) {
        val config = start.config
        val items = start.words
        wordList = if (loadMore) items.shuffled(controller.randomSource) else items
        buffer = GameBuffer()
        currentIndex = 0
        stepIndex = 0
        answerTimer = null
        gapTimer = null
        phase = null
        hintTimer = null
        // Needs at least one word, because first() throws on an empty list.
        val first = wordList.first()
        // Falls back to defaultTiming when the config has no slash settings.
        val timing = config.slash ?: defaultTiming
        state.value = SlashUiState(
            phase = SlashPhase.LOADING,
            waveMs = timing.waveMs,
            launchStaggerMs = timing.launchStaggerMs,
            wordCount = items.size,
            meaning = first.meaning,
            remainingMs = config.timerMillis,
            muted = state.value.muted,
            hintLeft = timing.hintQuota,
        )
        // The how-to screen stops here, and onHowToDone starts the first round later. With
        // loadMore the game goes straight into a round.
        if (start.showHowTo && !loadMore) {
            state.update { it.copy(phase = SlashPhase.HOW_TO, howTo = BelmeRiaGameHowToUi(items.size, first.meaning, "", "", "")) }
            controller.trackHowToView()
            return
        }
        startNextRound()
    }

    /**
     * Folds the UI phases into the coarser ScreenPhase. The end flag is true only when the stored
     * end is a SummaryResult.
     */
    override fun currentScreen(): GameSnapshot {
        val value = state.value
        val screen = when (value.phase) {
            SlashPhase.LOADING -> ScreenPhase.LOADING
            SlashPhase.HOW_TO -> ScreenPhase.HOW_TO
            SlashPhase.PLAYING, SlashPhase.FEEDBACK -> ScreenPhase.PLAY
            // PASS and FAIL mark a drawing's verdict while a round is on, so they restore to play too.
            SlashPhase.PASS, SlashPhase.FAIL -> ScreenPhase.PLAY
            SlashPhase.ENDED -> ScreenPhase.ENDED
        }
        return GameSnapshot(screen, value.exitDialog, value.end is SummaryResult, value.remainingMs, stepIndex)
    }

    override fun showLoading() {
        // Returns to a fresh state and keeps only the mute setting.
        state.value = SlashUiState(muted = state.value.muted)
    }

    /**
     * Input is accepted only in PLAYING, with no exit dialog open and input unlocked. The FEEDBACK
     * stage sets inputLocked, so a second slash in the same wave is ignored.
     */
    fun canAnswer(): Boolean {
        val value = state.value
        return controller.isActive() && !value.inputLocked && !value.exitDialog && value.phase == SlashPhase.PLAYING
    }

    fun onExitClicked() = controller.showExitPrompt()

    // The seven actions the game's dialogs are wired to (how-to, exit prompt and end dialog), as in
    // MemoryGameViewModel; the session controller checks the phase.
    fun onHowToDone() {
        if (controller.completeHowTo()) startNextRound()
    }

    fun onBackPressed() = controller.onBack()

    fun onExitContinue() = controller.dismissExitDialog()

    fun onExitConfirm() = controller.confirmExit()

    fun onContinueClicked() = controller.continueGame()

    fun onReplayClicked() = controller.replay()

    fun onEndExitClicked() = controller.exitGame()

    /**
     * A hint from the quota marks the answer word hinted and shows the hint until the next word;
     * with no hint left, or one already used on this word, nothing happens.
     */
    fun onHintClicked() {
        if (!canAnswer()) return
        val value = state.value
        val wave = value.wave ?: return
        // hintUsed is cleared only when a new word starts (focusReset). A retry wave of the same
        // word therefore cannot take a second hint.
        if (value.hintLeft <= 0 || value.hintUsed) return
        buffer = buffer.withHint(wave.answerWordId)
        state.update { it.copy(hint = HintKind.HINTS, hintLeft = it.hintLeft - 1, hintUsed = true) }
    }

    /**
     * The slashed card is the pick: it is scored with applyPickedWord, marked hit or wrong (a miss
     * reveals the answer card), and the feedback stage runs its recall timer before the next word.
     */
    fun onCardSlashed(cardId: String) {
        if (!canAnswer()) return
        val wave = state.value.wave ?: return
        // An unknown card id is ignored.
        val card = wave.cards.firstOrNull { it.cardId == cardId } ?: return
        val evaluation = calculator.applyPickedWord(buffer, wave.answerWordId, card.wordId)
        buffer = evaluation.buffer
        // A miss looks up the card holding the answer word. If that word is not among the cards,
        // nothing is revealed.
        val answerCard = if (evaluation.isCorrect) null else wave.cards.firstOrNull { it.wordId == wave.answerWordId }
        var shown = withCardState(wave, cardId, if (evaluation.isCorrect) AnswerState.HIT else AnswerState.WRONG)
        if (answerCard != null) shown = withCardState(shown, answerCard.cardId, AnswerState.REVEAL)
        // Dropping answerTimer stops the wave timeout in advancePlayingPhase and makes
        // remainingTime return null, which freezes waveElapsedMs.
        answerTimer = null
        // The first feedback stage times recallMs. advanceFeedbackPhase then switches phase to
        // GAP.
        phase = TimerPhase.PLAYING
        gapTimer = controller.createTimer(timing().recallMs, controller.now())
        state.update {
            withRemaining(it.copy(
                phase = SlashPhase.FEEDBACK,
                wave = shown,
                inputLocked = true,
                selectedCardId = cardId,
                revealedCardId = answerCard?.cardId,
                score = buffer.correctCount(),
            ))
        }
    }

    fun onSwipeStarted() {
        // trySend does not suspend, and its result is ignored.
        if (canAnswer()) controller.eventChannel.trySend(Effect(syrevel.GameEventType.SWIPE))
    }

    /**
     * Does nothing without a session. Otherwise it starts tracking, clears the how-to overlay,
     * schedules the timeout and searches from the first word.
     */
    fun startNextRound() {
        if (controller.session == null) return
        controller.startSessionTracking(controller.now())
        state.update { it.copy(howTo = null) }
        controller.scheduleTimeout()
        searchFrom(0)
    }

    // Skips words for which no wave can be built; each skipped word counts as a step.
    fun searchFrom(from: Int) {
        val session = controller.session ?: return
        for (index in from until wordList.size) {
            val word = wordList[index]
            // A word's first wave is built with wave index 1.
            val wave = roundHelper.buildWave(
                session.words, word, 1, controller.randomSource,
                session.displayMode,
            )
            if (wave != null) {
                currentIndex = index
                hintTimer = null
                startRound(wave, word, focusReset = true)
                return
            }
            stepIndex += 1
        }
        // No playable word is left, so checkProgress lets the controller decide whether the game
        // is over.
        currentIndex = wordList.size
        checkProgress()
    }

    fun startRound(wave: BelmeRiaSlashWave, word: BelmeRiaSessionWord, focusReset: Boolean) {
        // For example, with sessionSeq at 2 the wave id becomes "w3" and its cards "w3_0", "w3_1"
        // and so on, one per slot.
        val waveId = "w${++sessionSeq}"
        val cards = wave.cards.mapIndexed { slot, it ->
            BelmeRiaSlashCardUi(
                cardId = "${waveId}_$slot",
                wordId = it.word.vocabularyId,
                kanji = controller.session?.audioPathFor(it.word) ?: it.word.word,
                romaji = it.word.wordRomaji.orEmpty(),
                slot = slot,
                state = AnswerState.NORMAL,
            )
        }
        // Each wave, retries included, gets a fresh answer timer of waveMs.
        answerTimer = controller.createTimer(timing().waveMs, controller.now())
        state.update {
            withRemaining(it.copy(
                phase = SlashPhase.PLAYING,
                wave = BelmeRiaSlashWaveUi(waveId, wave.waveIndex, wave.answerWordId, cards),
                waveElapsedMs = 0,
                questionNumber = (currentIndex + 1),
                score = buffer.correctCount(),
                meaning = word.meaning,
                inputLocked = false,
                selectedCardId = null,
                revealedCardId = null,
                hint = if (focusReset) HintKind.NONE else it.hint,
                hintUsed = if (focusReset) false else it.hintUsed,
                hintBlink = if (focusReset) false else it.hintBlink,
            ))
        }
    }

    override fun onStop() {
        controller.cancelTimeout()
    }

    /**
     * Pauses all three local timers and copies both the overall remaining time and the elapsed
     * wave time into the state, so a paused screen shows frozen values.
     */
    override fun pauseTimer(now: Long) {
        answerTimer = answerTimer?.pause(now)
        gapTimer = gapTimer?.pause(now)
        hintTimer = hintTimer?.pause(now)
        val remaining = controller.timer?.getRemainingMs(now)
        if (remaining != null) {
            state.update { it.copy(remainingMs = remaining) }
        }
        val elapsed = remainingTime(now)
        if (elapsed != null) {
            state.update { it.copy(waveElapsedMs = elapsed) }
        }
        state.update { withRemaining(it) }
    }

    /**
     * Resumes each local timer that exists with the same value.
     */
    override fun resumeTimer(by: Long) {
        answerTimer = answerTimer?.resume(by)
        gapTimer = gapTimer?.resume(by)
        hintTimer = hintTimer?.resume(by)
        state.update { withRemaining(it) }
    }

    override fun advanceTimers(now: Long) {
        // Nothing moves until the controller has a game timer.
        val session = controller.timer ?: return
        // An expired hint timer hides the hint and is cleared, so this fires once.
        if (hintTimer != null && hintTimer!!.getRemainingMs(now) <= 0) {
            hintTimer = null
            state.update { it.copy(hint = HintKind.NONE) }
        }
        when (state.value.phase) {
            SlashPhase.PLAYING -> advancePlayingPhase(now)
            SlashPhase.FEEDBACK -> advanceFeedbackPhase(now)
            else -> {}
        }
        // A phase step may have ended the game through nextWord or checkProgress, and then the
        // clock values are left as showResult set them.
        if (controller.finished) {
            return
        }
        // timerLow turns true once the remaining time reaches 0 or below.
        val remaining = session.getRemainingMs(now)
        val elapsed = remainingTime(now)
        state.update {
            it.copy(
                waveElapsedMs = elapsed ?: it.waveElapsedMs,
                remainingMs = remaining,
                timerLow = remaining <= 0,
            )
        }
        // Runs on every tick, so the controller sees the current step count and whether feedback
        // is showing.
        checkProgress()
    }

    fun checkProgress() {
        // Tells the controller whether a feedback stage is still on screen.
        val feedback = state.value.phase == SlashPhase.FEEDBACK
        controller.checkProgress(stepIndex, feedback)
    }

    // When a wave runs out, the word gets one more wave before it is recorded as missed.
    private fun advancePlayingPhase(now: Long) {
        val timer = answerTimer ?: return
        if (timer.getRemainingMs(now) > 0) return
        val session = controller.session ?: return
        val word = wordList.getOrNull(currentIndex) ?: return
        val wave = state.value.wave ?: return
        // Only wave 1 gets a retry: a timeout on wave 1 builds wave 2, and a timeout on wave 2
        // records the word. A null retry from buildWave also records it.
        val retry = if (wave.waveIndex < 2) roundHelper.buildWave(
            session.words, word, wave.waveIndex + 1, controller.randomSource,
            session.displayMode,
        ) else null
        if (retry != null) {
            // A retry passes focusReset false, so the hint state is kept for the same word.
            startRound(retry, word, false)
            return
        }
        buffer = buffer.withFirstAttempt(word.vocabularyId)
        nextWord()
    }

    /**
     * A slash leads to two timed stages before the next word. Each stage waits until gapTimer
     * reaches zero.
     */
    private fun advanceFeedbackPhase(now: Long) {
        val timer = gapTimer ?: return
        if (timer.getRemainingMs(now) > 0) return
        when (phase) {
            TimerPhase.PLAYING -> {
                // The recall stage is over, so the delay before the next word starts and the hit
                // and reveal highlights are cleared.
                phase = TimerPhase.GAP
                gapTimer = controller.createTimer(timing().nextWordDelayMs, controller.now())
                state.update { it.copy(selectedCardId = null, revealedCardId = null) }
            }
            TimerPhase.GAP -> {
                phase = null
                gapTimer = null
                nextWord()
            }
            null -> {}
        }
    }

    /**
     * Counts the finished word and moves on while steps remain. For example, with 10 session
     * words, the step that brings stepIndex to 10 skips the search and only reports progress.
     */
    fun nextWord() {
        stepIndex += 1
        answerTimer = null
        val session = controller.session
        // Compares against the session's word count, not wordList, and a missing session counts as
        // 0 words.
        if (stepIndex < (session?.words?.size ?: 0)) {
            searchFrom(currentIndex + 1)
            return
        }
        checkProgress()
    }

    /**
     * Uses the session config's slash timing when present and defaultTiming otherwise.
     */
    fun timing(): GameTiming = controller.session?.config?.slash ?: defaultTiming

    /**
     * Despite its name, this returns the elapsed wave time. For example, waveMs 4000 with 1500 ms
     * left gives 2500. It returns null when no answer timer runs.
     */
    fun remainingTime(now: Long): Long? {
        val timer = answerTimer ?: return null
        return timing().waveMs - timer.getRemainingMs(now)
    }

    /**
     * Copies the controller's low-time flag into timeWarning.
     */
    fun withRemaining(value: SlashUiState): SlashUiState = value.copy(timeWarning = controller.isTimeLow())

    /**
     * Clearing every local timer makes later advanceTimers calls skip the per-phase work, and
     * inputLocked blocks any further picks.
     */
    override fun showResult(summary: GameEnd, remainingMs: Long) {
        answerTimer = null
        gapTimer = null
        phase = null
        hintTimer = null
        state.update {
            it.copy(
                phase = SlashPhase.ENDED,
                remainingMs = remainingMs,
                timerLow = remainingMs <= 0,
                inputLocked = true,
                selectedCardId = null,
                revealedCardId = null,
                hint = HintKind.NONE,
                hintBlink = false,
                exitDialog = false,
                timeWarning = false,
                end = summary,
            )
        }
    }

    companion object {
        /**
         * Used whenever the session config has no slash timing.
         */
        val defaultTiming = GameTiming(0, emptyList(), 0, 4900L, 200L, 1200L, 200L)

        /**
         * Returns a copy in which only the card with the matching id changes state. An unknown id
         * leaves every card as it was.
         */
        fun withCardState(wave: BelmeRiaSlashWaveUi, cardId: String, cardState: AnswerState): BelmeRiaSlashWaveUi =
            wave.copy(cards = wave.cards.map { if (it.cardId == cardId) it.copy(state = cardState) else it })
    }

}
