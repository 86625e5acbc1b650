/*
 * Runs a conveyor-belt vocabulary quiz: each round shows one word's meaning and sends a row of
 * plates across the belt, two showing the answer and the rest distractors, for the player to pick
 * from. The view model is the GamePresenter of a GameSessionController, which calls startGame,
 * advanceTimers, pauseTimer, resumeTimer, showResult and summarize, and owns the session timer and
 * the event channel used for sounds. All screen state lives in one MutableStateFlow that each step
 * replaces by copy, while the belt, judge, answer and hold GameTimers and the GameBuffer of solved
 * words live in private fields. On each advanceTimers tick the current phase takes a step: PLAYING
 * moves the belt, JUDGING scores the selected plate, and FEEDBACK waits out its timers and returns
 * to PLAYING. The next round is loaded after a correct answer or a missed round.
 */
package belmeria

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads2.VocabGameStarter
import app.answer.AnswerEvaluator
import app.quiz.DistractorPicker
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import app.activation.VocabHowtoTracker
import dateutil.DateUtils
import app.provider.RandomSource
import app.session3.QuizStateCalculator
import app.session3.ValidationRules
import kotlin.math.floor
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import vocab.notebook.ConveyorStageMetrics
import syrevel.ConveyorPlate
import syrevel.ConveyorQuestion
import syrevel.EndReason
import syrevel.GameBuffer
import syrevel.GameEventType
import syrevel.GameStart
import syrevel.GameTimer
import syrevel.NotebookGameSummary
import syrevel.StudyMode
import syrevel.BelmeRiaSessionWord
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VocabGameViewModel2 @Inject constructor(
    gameStarter: VocabGameStarter,
    howtoTracker: VocabHowtoTracker,
    private val ownerManager: DistractorPicker,
    private val scheduler: QuizStateCalculator,
    private val repository: ValidationRules,
    internal val evaluator: AnswerEvaluator,
    clock: DateUtils,
    private val randomSource: RandomSource,
    private val analytics: PaywallAnalytics,
    private val stage: ConveyorStageMetrics,
    savedStateHandle: SavedStateHandle,
    surveyRecorder: VocabSessionController,
    private val navigator: GameLoadController,
) : ViewModel(), GamePresenter {
    /**
     * Single source of screen state; every change goes through update or a whole new value, so
     * readers of uiStateFlow always see one consistent snapshot.
     */
    internal val uiState = MutableStateFlow(BelmeRiaConveyorUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Solved words for the running game; it is replaced, not mutated, by scheduler results and
     * withSolved, and passed to the evaluator in summarize.
     */
    private var progress = GameBuffer()
    /**
     * Question order for this game, shuffled only for partial games; questionIndex in the UI state
     * indexes into it.
     */
    private var answers: List<BelmeRiaSessionWord> = emptyList()

    /**
     * Counts rounds passed, including rounds skipped by loadRound because no distractors could be
     * picked; this count, not questionIndex, goes to checkProgress.
     */
    private var roundIndex = 0
    /**
     * Customer skin (0 to 7) for each round, one entry per answer, read by loadRound through
     * bellCount.
     */
    private var slotOrder: List<Int> = emptyList()

    /**
     * Number of rounds loaded so far; the first round rings no bell, and the value before
     * increment picks the customer index and skin.
     */
    private var bellCount = 0
    private var showHowTo = false

    /**
     * Belt speed in dp per second, set in startGame and multiplied by elapsed belt time in
     * beltOffset.
     */
    private var beltSpeed = 0F
    private var beltTimer: GameTimer? = null
    /**
     * Set when a round is missed so resumeTimer leaves the belt stopped; only the FEEDBACK exit
     * clears it and restarts the belt.
     */
    private var beltPaused = false
    /**
     * Highest belt tick already sounded, so BELT_TICK plays once per step of travel.
     */
    private var lastBeltTick = 0

    private var judgeTimer: GameTimer? = null
    private var answerTimer: GameTimer? = null
    private var lastAnswerCorrect = false
    /**
     * True while the FEEDBACK exit must also wait for feedbackHoldTimer.
     */
    internal var hasFeedbackTimer = false
    private var feedbackHoldTimer: GameTimer? = null
    /**
     * A plate with this id stays in the plate list in advanceBelt even after it leaves the screen.
     */
    private var pendingPlateId: String? = null
    /**
     * Plate the player chose; JUDGING scores it and the FEEDBACK exit removes it from the belt.
     */
    private var selectedPlateId: String? = null

    private var feedbackTimer: GameTimer? = null

    /**
     * Receives this view model as its presenter; the session id and entry come from saved state,
     * with entry falling back to "picker".
     */
    internal val gameSession =
        GameSessionController(
            mode = StudyMode.DEFAULT,
            viewModelScope,
            clock,
            randomSource,
            analytics,
            gameStarter,
            howtoTracker,
            savedStateHandle.get<String>("arg_vocab_notebook_game_session_id"),
            savedStateHandle.get<String>("arg_vocab_notebook_game_entry") ?: "picker",
            this,
            surveyRecorder,
            navigator,
        )
    val sessionEvents = gameSession.eventFlow

    /**
     * Starts the session as soon as the view model is created; the controller calls back into
     * startGame.
     */
    init {
        gameSession.restart(false)
    }

    /**
     * JUDGING and FEEDBACK both map to PLAY, so the screen model only tells loading, how-to, play
     * and ended apart; the ended flag is true only when end holds a SummaryResult.
     */
    override fun currentScreen(): ScreenModel {
        val currentState = uiState.value
        val screenPhase = when (currentState.phase) {
            ConveyorPhase.LOADING -> ScreenPhase.LOADING
            ConveyorPhase.HOW_TO -> ScreenPhase.HOW_TO
            ConveyorPhase.PLAYING, ConveyorPhase.JUDGING, ConveyorPhase.FEEDBACK -> ScreenPhase.PLAY
            ConveyorPhase.ENDED -> ScreenPhase.ENDED
        }
        return ScreenModel(screenPhase, currentState.frozen, currentState.end is SummaryResult, currentState.remainingMs, roundIndex)
    }

    /**
     * Only sets frozen; timers keep running, but canPickPlate rejects picks while frozen.
     */
    override fun setExitDialogVisible(paused: Boolean) = uiState.update { state ->
        state.copy(frozen = paused).withSessionState()
    }

    /**
     * Resets every per-game field, then either shows the how-to card or starts play at once.
     * answers.first() throws on an empty word list, so at least one word is required.
     */
    override fun startGame(info: GameStart, partial: Boolean) {
        val settings = info.config
        val selectedWords = info.words
        val session = gameSession
        answers = if (partial) selectedWords.shuffled(session.randomSource) else selectedWords
        // 0..7をランダムに並べ、直前と同じ値が隣合わせにならないようにする
        val slots = ArrayList<Int>(answers.size)
        // Fills slots with shuffled blocks of 0..7 until there is one per answer. If a new block
        // starts with the value that ended the last one, that value moves to the block's end.
        // Example: last slot 3 and block [3,5,1,…] becomes [5,1,…,3]. The last block is cut to the
        // remaining count.
        while (slots.size < answers.size) {
            val group = (0 until 8).shuffled(Random).toMutableList()
            val previous = slots.lastOrNull()
            if (previous != null && group.first() == previous) group.add(group.removeAt(0))
            slots.addAll(group.take(answers.size - slots.size))
        }
        slotOrder = slots

        // Fresh state for a new game; beltTimer is cleared so beltOffset falls back to the stored
        // belt travel until beginPlaying creates a new timer.
        progress = GameBuffer()
        roundIndex = 0
        bellCount = 0
        pendingPlateId = null
        beltTimer = null
        beltPaused = false
        lastBeltTick = 0
        // A configured cross time that is null, zero or negative falls back to 4 000 ms.
        val crossMs = (settings.conveyorCrossMs
            ?: 4_000L).takeIf { it > 0L }
            ?: 4_000L
        // Distance a plate covers crossing the visible belt, plate width included, which is then
        // scaled by canvas/(canvas − 2·side). Example: canvas 400, side 20, plate 80 and 4 000 ms
        // give 440 dp, 110 dp/s, then ×400/360 ≈ 122 dp/s.
        val beltTravelWidth = stage.canvasWidthDp - stage.sideDp * 2F + stage.plateWidthDp
        beltSpeed =
            beltTravelWidth * 1000F / crossMs.toFloat() * (stage.canvasWidthDp / (stage.canvasWidthDp - stage.sideDp * 2F))
        // Partial games never show the how-to card.
        showHowTo = info.showHowTo && !partial
        judgeTimer = null
        answerTimer = null
        feedbackHoldTimer = null
        hasFeedbackTimer = false
        feedbackTimer = null
        selectedPlateId = null

        // The muted flag is carried over so a restart keeps the player's sound setting.
        val firstAnswer = answers.first()
        uiState.value = BelmeRiaConveyorUiState(
            phase = ConveyorPhase.LOADING,
            wordCount = selectedWords.size,
            meaning = firstAnswer.meaning,
            remainingMs = settings.timerMillis,
            beltSpeedDpPerSec = beltSpeed,
            hintLeft = settings.hintQuota,
            dragThresholdDp = settings.dragThresholdDp,
            muted = uiState.value.muted,
        )
        // The first round's plates are built while still LOADING; if that ends the session,
        // nothing else starts.
        loadRound(0)
        if (session.finished) return
        // In how-to mode the round is loaded but input stays locked and the belt timer does not
        // exist yet, so nothing moves until beginPlaying runs.
        if (showHowTo) {
            uiState.update { state ->
                state.copy(
                    phase = ConveyorPhase.HOW_TO,
                    howTo = BelmeRiaGameHowToUi(
                        wordCount = selectedWords.size,
                        firstMeaning = firstAnswer.meaning,
                        firstKanji = info.audioPathFor(firstAnswer),
                        firstKana = firstAnswer.kanjiKey.orEmpty(),
                        firstRomaji = firstAnswer.wordKana.orEmpty(),
                    ),
                    inputLocked = true,
                )
            }
            session.completeHowTo()
            return
        }
        beginPlaying()
    }

    /**
     * Does nothing without a session. The belt timer is given one day and counts down, so belt
     * travel can be read as elapsed time in beltOffset. Phase becomes PLAYING with input unlocked,
     * then the session timeout is scheduled.
     */
    fun beginPlaying() {
        val session = gameSession
        session.session ?: return
        val start = session.now()
        session.startSessionTracking(start)
        beltTimer = session.createTimer(86_400_000L, start)
        uiState.update { state ->
            state.copy(
                phase = ConveyorPhase.PLAYING,
                howTo = null,
                inputLocked = false,
            ).withSessionState()
        }
        session.scheduleTimeout()
    }

    /**
     * Nothing happens until the session timer exists; isExpired treats a missing timer as not
     * expired, so a null feedbackTimer never clears the hint.
     */
    override fun advanceTimers(now: Long) {
        val session = gameSession
        val timer = session.timer ?: return
        if (feedbackTimer.isExpired(now)) {
            feedbackTimer = null
            uiState.update { state ->
                state.copy(hint = HintKind.NONE)
            }
        }
        when (uiState.value.phase) {
            ConveyorPhase.PLAYING -> advanceBelt(now)
            // If the selected plate is no longer in the list, judgeTimer stays set and the phase
            // stays JUDGING, so the same check repeats on the next tick.
            ConveyorPhase.JUDGING -> if (judgeTimer.isExpired(now)) {
                val input = session.session
                if (input != null) {
                    val audioPaths = input.audioPaths
                    val word = currentAnswer()
                    if (word != null) {
                        val wordId = word.vocabularyId
                        val plate = uiState.value.plates.find { it.plateId == selectedPlateId }
                        if (plate != null) {
                            judgeTimer = null
                            // The scheduler compares the round's answer with the picked plate's
                            // word and returns the new buffer and whether it matched.
                            val result = scheduler.applyPickedWord(progress, wordId, plate.wordId)
                            progress = result.buffer
                            lastAnswerCorrect = result.isCorrect
                            val correctTimer = lastAnswerCorrect
                            // Correct picks hold feedback for 1 200 ms and play the answer's
                            // audio; wrong picks hold 900 ms and play the audio of the word
                            // actually picked.
                            val duration = if (correctTimer) 1_200L else 900L
                            showFeedback(
                                duration,
                                if (correctTimer) CorrectFeedback(audioPaths[wordId]) else WrongFeedback(audioPaths[plate.wordId]),
                                session.now(),
                            )
                            if (correctTimer) feedbackTimer = null
                            // A wrong pick keeps the current hint; a correct one clears it. The
                            // picked plate is marked OK or BAD so advanceBelt keeps it on the belt
                            // until feedback ends.
                            uiState.update { state ->
                                state.copy(
                                    phase = ConveyorPhase.FEEDBACK,
                                    plates = markAnswer(
                                        state.plates,
                                        plate.plateId,
                                        if (correctTimer) AnswerResult.OK else AnswerResult.BAD,
                                    ),
                                    progress = progress.solved.size,
                                    tone = if (correctTimer) ConveyorTone.OK else ConveyorTone.BAD,
                                    target = if (correctTimer) ConveyorTarget.OK else ConveyorTarget.BAD,
                                    hint = if (correctTimer) HintKind.NONE else state.hint,
                                )
                            }
                        }
                    }
                }
            }
            // Leaves feedback only when the answer timer has run out and, if a hold timer is in
            // use, that has run out too. With sound on and audio present this is the later of the
            // two, for example 4 000 ms rather than 1 200 ms.
            ConveyorPhase.FEEDBACK -> if (
                answerTimer.isExpired(now) && (!hasFeedbackTimer || feedbackHoldTimer.isExpired(now))
            ) {
                val servedPlateId = selectedPlateId
                selectedPlateId = null
                answerTimer = null
                hasFeedbackTimer = false
                feedbackHoldTimer = null
                beltPaused = false
                // The belt resumes only while the session is active; beltPaused is cleared first
                // so a later resumeTimer may restart it.
                if (session.isActive()) beltTimer = beltTimer?.resume(session.now())
                uiState.update { state ->
                    state.copy(
                        phase = ConveyorPhase.PLAYING,
                        plates = state.plates.filter { it.plateId != servedPlateId },
                        tone = ConveyorTone.NORMAL,
                        target = ConveyorTarget.IDLE,
                        inputLocked = false,
                    ).withSessionState()
                }
                // After a wrong pick the same round continues with its remaining plates. After a
                // correct pick or a missed round, the next question loads, or progress is reported
                // once every round has passed.
                if (lastAnswerCorrect) {
                    roundIndex++
                    if (roundIndex < (session.session?.words?.size ?: 0)) {
                        loadRound(uiState.value.questionIndex + 1)
                    } else {
                        reportProgress()
                    }
                }
            }
            else -> Unit
        }
        // Once the session has finished, the remaining time and progress are not updated again.
        if (session.finished) return
        val remaining = timer.getRemainingMs(now)
        uiState.update { state ->
            state.copy(remainingMs = remaining, timerWarn = remaining <= 0L)
        }
        reportProgress()
    }

    /**
     * Only the timeout is cancelled; game timers are left as they are.
     */
    override fun onStop() {
        gameSession.cancelTimeout()
    }

    /**
     * Replaces the whole state with a default one, keeping only muted.
     */
    override fun showLoading() {
        uiState.value = BelmeRiaConveyorUiState(muted = uiState.value.muted)
    }

    /**
     * Picks are allowed only while the session is active, in PLAYING, with input unlocked and the
     * game not frozen.
     */
    fun canPickPlate(): Boolean {
        val state = uiState.value
        return gameSession.isActive() && !state.inputLocked && !state.frozen && state.phase == ConveyorPhase.PLAYING
    }

    private fun BelmeRiaConveyorUiState.withSessionState(): BelmeRiaConveyorUiState = copy(
        running = gameSession.isTimerActive(),
    )

    /**
     * checkProgress gets roundIndex and whether a pick is still being judged or shown, so it can
     * decide whether the game is over.
     */
    private fun reportProgress() {
        val phase = uiState.value.phase
        val currentItem = roundIndex
        val isAnswering = phase == ConveyorPhase.JUDGING || phase == ConveyorPhase.FEEDBACK
        gameSession.checkProgress(currentItem, isAnswering)
    }

    /**
     * Loops until a round can be built. Each question for which pickDistractors returns null is
     * skipped, and roundIndex and questionIndex both advance. Past the last answer it sets
     * questionIndex to answers.size, which makes currentAnswer null, and reports progress. Without
     * a session it returns at once.
     */
    private fun loadRound(index: Int) {
        val session = gameSession
        val input = session.session ?: return
        var questionIndex = index
        while (true) {
            if (questionIndex >= answers.size) {
                uiState.update { state ->
                    state.copy(questionIndex = answers.size)
                }
                reportProgress()
                return
            }
            val answer = answers[questionIndex]
            val random = session.randomSource
            val question = DistractorPicker.pickDistractors(
                words = input.words,
                source = answer,
                count = 3,
                seed = random,
                displayMode = input.displayMode,
            )
            // 正解の皿を2枚含めて並べ替える
            val conveyor = question?.let { distractors ->
                val plateList = (List(2) { answer } + distractors)
                    .shuffled(random)
                    .mapIndexedTo(ArrayList()) { rim, item ->
                        ConveyorPlate(plateId = "${questionIndex}_$rim", word = item, rimIndex = rim + 1)
                    }
                ConveyorQuestion(questionIndex, answer.vocabularyId, plateList)
            }
            if (conveyor != null) {
                // Despite its name, this holds the current belt offset in dp.
                val remainingMs = beltOffset(session.now())
                // Each plate starts one canvas width ahead of the current offset, spaced by
                // plateSpacingDp scaled as in beltSpeed. Example: canvas 400, side 20, spacing 90
                // and offset 1 000 give origins 1 400, 1 500, 1 600 and so on.
                val offsets = conveyor.plates.indices.map { position ->
                    stage.canvasWidthDp / (stage.canvasWidthDp - stage.sideDp * 2F) * (position * stage.plateSpacingDp) +
                        (remainingMs + stage.canvasWidthDp)
                }
                // 次問題の顧客出現をベルで示す
                val ticks = bellCount
                bellCount = ticks + 1
                if (ticks > 0) playSound(GameEventType.CUSTOMER_BELL)
                feedbackTimer = null
                val plates = conveyor.plates.zip(offsets).map { plate ->
                    val item = plate.first
                    ConveyorPlateUiState(
                        plateId = item.plateId,
                        wordId = item.word.vocabularyId,
                        kanji = input.audioPathFor(item.word),
                        kana = item.word.kanjiKey.orEmpty(),
                        romaji = item.word.wordKana.orEmpty(),
                        rimIndex = item.rimIndex,
                        originDp = plate.second,
                        questionIndex = questionIndex,
                        state = AnswerResult.NORMAL,
                    )
                }
                // Loading a round resets tone, target, hint and judge flags; customerSkin falls
                // back to 0 if slotOrder is shorter than the round count.
                uiState.update { state ->
                    state.copy(
                        plates = plates,
                        beltTravelDp = remainingMs,
                        questionIndex = questionIndex,
                        customerIndex = ticks,
                        customerSkin = slotOrder.getOrElse(ticks) { 0 },
                        progress = progress.solved.size,
                        meaning = answer.meaning,
                        tone = ConveyorTone.NORMAL,
                        target = ConveyorTarget.IDLE,
                        hint = HintKind.NONE,
                        judgePierce = false,
                        judgeFlash = false,
                        answerWordId = answer.vocabularyId,
                    )
                }
                return
            }
            roundIndex++
            questionIndex++
        }
    }

    // The belt timer counts down from one day; the elapsed time times the belt speed gives the offset.
    internal fun beltOffset(now: Long): Float {
        // Before beginPlaying creates the belt timer, the last stored belt travel is returned.
        // Example: a speed of 122 dp/s with 2 500 ms elapsed gives 305 dp; while the timer is
        // paused the value stays fixed.
        val timer = beltTimer ?: return uiState.value.beltTravelDp
        val elapsed = 86_400_000L - timer.getRemainingMs(now)
        return beltSpeed * elapsed / 1000L
    }

    private fun advanceBelt(now: Long) {
        // With no current answer, after the last round, the belt no longer moves.
        val answeredWord = currentAnswer()?.vocabularyId ?: return
        val currentOffset = beltOffset(now)
        val current = uiState.value
        // A plate is kept if it is pending, already marked OK or BAD, or still has its right edge
        // on screen, that is originDp − offset + plateWidth > 0. Example: origin 1 400, width 80:
        // at offset 1 450 it is kept (30), at 1 500 it is dropped (−20).
        val activePlates = current.plates
            .filter { plate ->
                plate.plateId == pendingPlateId ||
                        plate.state != AnswerResult.NORMAL ||
                        plate.originDp - currentOffset + stage.plateWidthDp > 0F
            }
        uiState.update { state ->
            state.copy(
                plates = activePlates,
                beltTravelDp = currentOffset,
            )
        }
        // Despite its name, this is a distance in dp, half the belt pattern scaled as in
        // beltSpeed. Example: pattern 72 at scale 400/360 gives 40 dp, so offset 130 is tick 3.
        val crossDurationMs =
            stage.canvasWidthDp / (stage.canvasWidthDp - stage.sideDp * 2F) * (stage.beltPatternDp / 2F)
        val tick = floor(currentOffset / crossDurationMs).toInt()
        if (tick > lastBeltTick) {
            lastBeltTick = tick
            playSound(GameEventType.BELT_TICK)
        }
        // Once every plate of the current round has left the belt unpicked, the round counts as
        // missed. The solved check makes this fire once per word.
        val visibleRoundCount = activePlates.count { it.questionIndex == current.questionIndex }
        if (visibleRoundCount == 0 && answeredWord !in progress.solved) {
            // The missed word is still added to solved, and lastAnswerCorrect is set so the
            // FEEDBACK exit moves on to the next round.
            progress = progress.withSolved(answeredWord)
            // The belt is paused and beltPaused set, so pauseTimer/resumeTimer cycles cannot
            // restart it before feedback ends.
            beltPaused = true
            beltTimer = beltTimer?.pause(now)
            feedbackTimer = null
            lastAnswerCorrect = true
            val audioPath = gameSession.session?.audioPaths?.get(answeredWord)
            // The miss plays the answer's audio with a 1 200 ms wrong-feedback hold.
            showFeedback(1_200L, WrongFeedback(audioPath), now)
            uiState.update { state ->
                state.copy(
                    phase = ConveyorPhase.FEEDBACK,
                    beltTravelDp = beltOffset(now),
                    tone = ConveyorTone.BAD,
                    target = ConveyorTarget.IDLE,
                    inputLocked = true,
                    hint = HintKind.NONE,
                ).withSessionState()
            }
        }
    }

    /**
     * Null once questionIndex reaches answers.size.
     */
    private fun currentAnswer(): BelmeRiaSessionWord? =
        answers.getOrNull(uiState.value.questionIndex)

    /**
     * Clears every round timer and the selection so no later tick can leave ENDED; input stays
     * locked and running is false.
     */
    override fun showResult(result: WordFilter, remainingMs: Long) {
        judgeTimer = null
        answerTimer = null
        feedbackHoldTimer = null
        hasFeedbackTimer = false
        feedbackTimer = null
        selectedPlateId = null
        uiState.update { state ->
            state.copy(
                phase = ConveyorPhase.ENDED,
                progress = progress.solved.size,
                tone = ConveyorTone.NORMAL,
                target = ConveyorTarget.IDLE,
                remainingMs = remainingMs,
                timerWarn = remainingMs <= 0L,
                inputLocked = true,
                hint = HintKind.NONE,
                judgeFlash = false,
                frozen = false,
                running = false,
                end = result,
            )
        }
    }

    /**
     * trySend does not suspend; if the channel cannot take the event, the effect is dropped.
     */
    internal fun playSound(type: GameEventType) {
        gameSession.eventChannel.trySend(PlayEffect(type))
    }

    private fun showFeedback(duration: Long, correct: CueDetail, now: Long) {
        val session = gameSession
        answerTimer = session.createTimer(duration, now)
        val isMuted = uiState.value.muted
        // Only the two known feedback kinds supply an id; any other cue needs no hold timer.
        val revealId = when (correct) {
            is CorrectFeedback -> correct.id
            is WrongFeedback -> correct.id
            else -> null
        }
        // With sound on and a value to play, feedback also waits for a 4 s hold timer.
        hasFeedbackTimer = !isMuted && revealId != null
        feedbackHoldTimer = if (hasFeedbackTimer) session.createTimer(4_000L, now) else null
        // Muted play still runs the answer timer, so feedback timing stays the same and only the
        // sound is skipped.
        if (!isMuted) {
            session.eventChannel.trySend(PlaySound(correct))
        }
    }

    // Freezes the belt, answer, and feedback clocks while keeping the active phase unchanged.
    override fun pauseTimer(now: Long) {
        // beltTimer is paused before beltOffset is read, so the stored belt travel matches the
        // frozen position.
        beltTimer = beltTimer?.pause(now)
        judgeTimer = judgeTimer?.pause(now)
        answerTimer = answerTimer?.pause(now)
        feedbackHoldTimer = feedbackHoldTimer?.pause(now)
        feedbackTimer = feedbackTimer?.pause(now)
        // Time and belt values are stored only when the session timer exists; the running flag is
        // refreshed either way.
        val remaining = gameSession.timer?.getRemainingMs(now)
        if (remaining != null) {
            uiState.update { state ->
                state.copy(remainingMs = remaining, beltTravelDp = beltOffset(now))
            }
        }
        uiState.update { state -> state.withSessionState() }
    }

    override fun resumeTimer(now: Long) {
        // A belt stopped by a missed round stays stopped until the FEEDBACK exit clears
        // beltPaused.
        if (!beltPaused) beltTimer = beltTimer?.resume(now)
        judgeTimer = judgeTimer?.resume(now)
        answerTimer = answerTimer?.resume(now)
        feedbackHoldTimer = feedbackHoldTimer?.resume(now)
        feedbackTimer = feedbackTimer?.resume(now)
        uiState.update { state -> state.withSessionState() }
    }

    /**
     * A missing timer never counts as expired, so a phase waiting on it does not advance.
     */
    private fun GameTimer?.isExpired(now: Long) = this != null && getRemainingMs(now) <= 0L

    /**
     * Scoring is delegated with the default study mode, the words in their given order, the
     * current buffer and the configured time limit next to the time left.
     */
    override fun summarize(info: GameStart, result: EndReason, remainingMills: Long): NotebookGameSummary =
        evaluator.summarize(
            StudyMode.DEFAULT,
            info.words,
            progress,
            result,
            info.config.timerMillis,
            remainingMills
        )
}

// Returns the plates with the one matching plateId switched to the given answer state.
internal fun markAnswer(
    plates: List<ConveyorPlateUiState>,
    plateId: String,
    state: AnswerResult,
) = plates.map { plate ->
    if (plate.plateId != plateId) plate
    else plate.copy(state = state)
}
