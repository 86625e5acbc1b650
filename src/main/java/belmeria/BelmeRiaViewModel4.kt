/*
 * Runs a vocabulary notebook study session in quiz, multiple-choice or speaking form, from loading
 * the session through per-word answer saves, an optional retry round of missed words, and the
 * completion call that opens the result screen. The init block resolves the mode and session from
 * the saved state and checks the words; loadCurrentQuestion then builds screen state for the word
 * at questionIndex in roundWords. Each answer goes through saveAnswer into processAnswer, whose
 * successful save waits out a minimum display time, records the answer and calls advanceQuestion,
 * which moves on, opens the retry bridge or completes the session. Screen state sits in one
 * MutableStateFlow that the speaking and CTA delegates also update, and one-off events pass
 * through a buffered channel that events maps to SessionEvent. A failed save is remembered as a
 * SaveRetryState so that a login or a retry tap reruns the same step.
 */
package belmeria

import dagger.hilt.android.lifecycle.HiltViewModel
import session.SessionScreen
import session.SessionEvent
import com.belmevex.heyjapan.R
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
// resultsBuilder is a RetryRoundBuilder (androidx.fragment.app has no ViewModelHost).
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playcore.Provider
import cta.CtaHandler
import android.app.Application
import app.session3.AnswerSubmitUseCase
import display.DefaultDisplayMode
import host.VocabNotebookSessionHost
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.Navigator
import reminders.ReminderManager
import app.fetch.FlexLayoutHelper
import app.support.facade.AppFacade
import result.ResultCta
import app.crashreport.ReportController
import app.speech2.SpeechEngine
import app.lesson4.MultiRoleHolder
import dateutil.DateUtils
import app.events.persistence.ContentMappers.Companion.sessionTypeName as analyticsName
import app.events.persistence.ContentMappers.Companion.logBelmeRiaResultCtaClick as logResultCta
import syrevel.AccountSessionExpired
import syrevel.AnswerResult
import syrevel.AnswerSaveFailed
import syrevel.AnswerSaveTimeout
import syrevel.AnswerSaved
import syrevel.AnswerSessionGone
import syrevel.ClientRecordId
import syrevel.DisplayMode
import syrevel.LoginRequired
import syrevel.NotebookSession
import syrevel.QuizSessionType
import syrevel.RoundAnswer
import syrevel.RoundPhase
import syrevel.RoundProgress
import syrevel.RoundKind
import syrevel.SessionCompletion
import syrevel.StudyMode
import syrevel.BelmeRiaAnswerSubmission
import syrevel.BelmeRiaClientRecordIds
import syrevel.BelmeRiaSessionWord
import app.analytics.AnalyticsTracker

@HiltViewModel
class BelmeRiaViewModel4
    @Inject
    constructor(
        @Named("notebook_sessions") private val sessionRepository: MultiRoleHolder,
        private val answerSaver: AnswerSubmitUseCase,
        private val resultsBuilder: RetryRoundBuilder,
        private val navigator: Application,
        @Named("notebook_display_mode") private val contentRepository: app.adapter3.CallbackAdapter,
        private val speechEngine: Application,
        private val wordSource: Application,
        private val answerCache: Application,
        private val idGenerator: BelmeRiaClientRecordIds,
        private val clock: DateUtils,
        private val progressTracker: FlexLayoutHelper,
        internal val analytics: PaywallAnalytics,
        private val quizBuilder: NotebookQuizCache,
        internal val sessionHost: SpeakingPresenter,
        internal val ctaHandler: CtaHandler,
        private val playerController: NotebookAudioPlayer,
        savedStateHandle: androidx.lifecycle.SavedStateHandle,
        private val scoreTracker: AnalyticsTracker,
        private val surveyRecorder: AnalyticsTracker,
        private val sessionRouter: ReportController,
    ) : ViewModel() {
        // Set only after init has validated the session and its words; while it is null,
        // saveAnswer and completeSession do nothing and currentRound is null.
        var session: NotebookSession? = null
            private set
        // Index into roundWords, not initialWords, so it is reset to 0 whenever the round's word
        // list is replaced.
        private var questionIndex = 0
        // Request id for completeSession, created on the first completion attempt and reused, so a
        // retried completion sends the same id.
        private var sessionId: String? = null
        // The last submitted answer, kept until it saves, so onRetryRequested(ANSWER) can resend
        // it unchanged.
        private var pendingAnswerRequest: BelmeRiaAnswerSubmission? = null
        // The minimum-display wait started with that answer; a retry reuses it, so time already
        // waited is not waited again.
        private var pendingJob: Deferred<Unit>? = null
        // The running processAnswer coroutine; answerLocked reads whether it is active and
        // cancelJobs cancels it.
        private var answerJob: Job? = null
        // Counts answers saved in both rounds; reported as answeredCount in the exit progress.
        private var answeredCount = 0
        // Set when a question loads; saveAnswer subtracts it from the clock to get the response
        // time.
        private var questionStartTime = 0L
        private var lastSavedTime = 0L
        // True when advanceQuestion was held back by an open exit dialog; resumeLearning then runs
        // the advance.
        internal var isRecordingPending = false
        /** Run once a permission asked for is granted (SessionResultCallback's other kind). */
        var autoStartTask: Runnable? = null
        // The completion result, set only when completeSession succeeds.
        var completion: SessionCompletion? = null
            private set
        // Set by cancelJobs and never cleared in this class; processAnswer stops before recording
        // a saved answer once it is true.
        private var cancelled = false
        // Set when completion starts; it keeps the exit dialog from opening and makes paused true.
        private var isSaving = false
        // The step to rerun after a successful login.
        private var retryAction: SaveRetryState? = null
        // Allows one login prompt per failing step: set on login success, cleared after the next
        // answer saves.
        private var hasRetried = false
        // Read once in init for a valid session and used to format each word with its kana.
        private var displayMode: DisplayMode = DefaultDisplayMode
        // The main round's words; between rounds progress shows their count as complete.
        private var initialWords: List<BelmeRiaSessionWord> = emptyList()
        // Words of the running round, replaced by the retry words when the retry bridge opens.
        private var roundWords: List<BelmeRiaSessionWord> = emptyList()
        // Moves MAIN_ROUND, then RETRY_BRIDGE, then RETRY_ROUND; nothing in this class sets it
        // back to MAIN_ROUND.
        private var roundPhase: RoundPhase = RoundPhase.MAIN_ROUND
        // Only main-round answers are added; buildRetryWords reads them to choose the retry words.
        private val mainRoundResults = mutableListOf<RoundAnswer>()
        // Keyed by vocabulary id and retry flag, so a word gets a separate id in each round but
        // keeps the same one across resubmits.
        private val answerIdsByKey = mutableMapOf<Pair<String, Boolean>, ClientRecordId>()

        // The first QuizSessionType whose mode matches; null makes init show an error and close.
        private val sessionKind: QuizSessionType?
        private val mode: StudyMode
        // emitEvent uses trySend on this channel; receiveAsFlow hands each event to one collector
        // only.
        private val eventChannel = Channel<BelmeRiaSpeech>(Channel.BUFFERED)
        val eventFlow = eventChannel.receiveAsFlow()

        // The one source of screen state; the delegates update it through sessionState and
        // mutableUiState.
        val state = MutableStateFlow(BelmeRiaSessionUiState())
        val stateFlow: StateFlow<BelmeRiaSessionUiState> = state.asStateFlow()

        // The host is set on both delegates before any question loads, because loadCurrentQuestion
        // calls sessionHost.createSpeakingUi and resetAttempts.
        init {
            val modeArg: String? = savedStateHandle.get<String>("extra_vocab_notebook_mode")
            // Falls back to QUIZ whenever fromValue returns null for the extra.
            mode = StudyMode.fromValue(modeArg) ?: StudyMode.QUIZ
            sessionKind =
                QuizSessionType.entries.firstOrNull { type ->
                    type.mode == mode
                }
            // The speaking and CTA delegates reach back into this view model through a shared host.
            val host = VocabNotebookSessionHost(this)
            sessionHost.host = host
            ctaHandler.host = host
            playerController.attach(viewModelScope)
            val sessionIdArg: String? = savedStateHandle.get<String>("extra_vocab_notebook_session_id")
            run {
                // No session type matches the mode: a generic error message, then the screen
                // closes.
                if (sessionKind == null) {
                    emitEvent(BelmeRiaSpeech.ExitEvent(R.string.error_generic))
                    emitEvent(BelmeRiaSpeech.CloseEvent)
                    return@run
                }
                // A failed lookup becomes null through getOrNull and ends in abortSession.
                val session = sessionRepository.findSession(sessionIdArg).getOrNull()
                if (session == null) {
                    abortSession()
                    return@run
                }
                val words = session.words
                val sid = session.sessionId
                // The session id must be present and non-blank; otherwise control drops to the
                // abortSession call after these checks.
                if (sid != null) {
                    if (sid.isNotBlank()) {
                        displayMode = contentRepository.getDisplayMode()
                        // Every word must yield a quiz question, otherwise the session cannot start.
                        val filteredWords =
                            if (sessionKind == QuizSessionType.QUIZ) {
                                // For example, 10 words with 9 prepared questions gives an empty
                                // list, so the session aborts instead of running short.
                                val valid = quizBuilder.prepareQuestions(words)
                                if (valid.size == words.size) valid else emptyList()
                            } else {
                                words
                            }
                        // A non-quiz session with no words aborts here as well.
                        if (filteredWords.isEmpty()) {
                            abortSession()
                            return@run
                        }
                        // The session and both word lists are published together after validation,
                        // so the public accessors see null or empty lists until then.
                        viewModelScope.launch {
                            this@BelmeRiaViewModel4.session = session
                            initialWords = filteredWords
                            roundWords = filteredWords
                            loadCurrentQuestion()
                        }
                        return@run
                    }
                }
                // Reached when the session id is null or blank.
                abortSession()
            }
        }

        // trySend returns at once instead of suspending, so this can be called from plain
        // callbacks.
        fun emitEvent(event: BelmeRiaSpeech) {
            eventChannel.trySend(event)
        }

        // The speaking presenter's speech commands and microphone requests go to the screen as they are.
        fun emitEvent(event: SessionEvent) = emitEvent(BelmeRiaSpeech.ScreenEvent(event))

        // The speaking step answers through the same save as a quiz tap.
        fun proceedAfterAnswer(word: BelmeRiaSessionWord, result: AnswerResult, delayMs: Long) =
            saveAnswer(word, result, delayMs)

        // The kind of the running round, as the speaking presenter reads it: set only in the retry round.
        internal val roundKind: RoundKind?
            get() = if (roundPhase == RoundPhase.RETRY_ROUND) RoundKind.RETRY_ROUND else null

        // The speaking step's answer audio and feedback sounds (SpeakingPresenter).
        internal val speechSession = SpeechSession(
            viewModelScope,
            playerController,
            com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer(speechEngine),
        )

        // The speaking presenter takes no results or taps once the session has ended or while it completes.
        internal val paused: Boolean get() = cancelled || isSaving

        // The round of the question on screen; null before the session starts and between the two rounds.
        internal val currentRound: RoundPhase?
            get() = roundPhase.takeIf { session != null && it != RoundPhase.RETRY_BRIDGE }

        // After an unclear answer the word's audio plays again and the speaking cue repeats, while the
        // learner is still on [word] in [round] (an answer that moved on in the meantime skips it).
        suspend fun replayPrompt(round: RoundPhase, word: BelmeRiaSessionWord, isRetryRound: Boolean) {
            // Skips the replay when the round changed or the retry flag does not match the current
            // phase.
            if (round != roundPhase || isRetryRound != (roundPhase == RoundPhase.RETRY_ROUND)) return
            // Skips the replay when the learner has moved on to another word.
            if (roundWords.getOrNull(questionIndex)?.vocabularyId != word.vocabularyId) return
            speechSession.playAnswerAudio(word)
            emitEvent(BelmeRiaSpeech.Speaking(SpeakingCue.Prepare))
        }

        private fun loadCurrentQuestion() {
            // An index past the end returns without touching state.
            val word = roundWords.getOrNull(questionIndex) ?: return
            val display = displayMode
            val type = sessionKind
            val quiz =
                if (type == QuizSessionType.QUIZ) {
                    val displayText = display.format(word.word, word.wordKana)
                    val question = quizBuilder.questionFor(word.vocabularyId)
                    // A word with no cached question leaves quiz null.
                    if (question != null) {
                        BelmeRiaQuizUi(
                            vocabularyId = word.vocabularyId,
                            displayText = displayText,
                            romaji = word.wordRomaji?.takeIf { it.isNotBlank() },
                            options = question.options,
                            optionStates = List(question.options.size) { ChoiceSnapshot.DEFAULT },
                            feedback = null,
                            locked = false,
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            val speaking =
                if (type == QuizSessionType.SPEAKING) {
                    val displayText = display.format(word.word, word.wordKana)
                    // The question number passed on is 1-based: index 0 shows as question 1.
                    sessionHost.createSpeakingUi(word, displayText, questionIndex + 1)
                } else {
                    null
                }
            // Speaking attempts start over for each question.
            sessionHost.resetAttempts()
            // retryCount goes back to 0 and progress counts only answered questions, e.g. index 2
            // of 5 words gives 2 of 5.
            state.update { current ->
                current.copy(
                    destination =
                        when (type) {
                            QuizSessionType.SPEAKING -> SessionScreen.SPEAKING
                            QuizSessionType.QUIZ, QuizSessionType.MULTIPLE_CHOICE, null -> SessionScreen.QUIZ
                        },
                    progress = buildProgress(false),
                    quiz = quiz,
                    retryCount = 0,
                    speaking = speaking,
                )
            }
            // The prepare cue is sent only for a speaking question.
            if (speaking != null) {
                emitEvent(BelmeRiaSpeech.Speaking(SpeakingCue.Prepare))
            }
            // The response timer starts after the new question's state is published.
            questionStartTime = clock.nowMillis
        }

        internal fun cancelJobs() {
            // Marks the session as ended for processAnswer and paused before the running save is
            // cancelled.
            cancelled = true
            answerJob?.cancel()
        }

        fun saveAnswer(
            word: BelmeRiaSessionWord,
            result: AnswerResult,
            minDisplayMs: Long,
        ) {
            // Without a session, a session id or a session type the answer is dropped.
            val session = session ?: return
            val sessionKey = session.sessionId ?: return
            val sessionType = this.sessionKind ?: return
            val isRetryRound = roundPhase == RoundPhase.RETRY_ROUND
            val sessionDay = session.sessionDay
            val answeredAt = clock.formatIsoTimestamp()
            // For example, question loaded at 10000 ms and answered at 12350 ms gives 2350; a
            // clock that went backwards gives 0.
            val responseTimeMs = (clock.nowMillis - questionStartTime).coerceAtLeast(0L)
            // The same word in the same round reuses its client record id, so resubmits stay idempotent.
            val key = word.vocabularyId to isRetryRound
            // The first answer for a word in the main round creates an id; a resubmit of that word
            // in that round gets the same id.
            val answerId = answerIdsByKey.getOrPut(key) { ClientRecordId(idGenerator.newId()) }
            val answer =
                BelmeRiaAnswerSubmission(
                    sessionId = sessionKey,
                    sessionDay = sessionDay,
                    wordId = word.vocabularyId,
                    mode = sessionType,
                    result = result,
                    isRetryRound = isRetryRound,
                    answeredAt = answeredAt,
                    responseTimeMs = responseTimeMs,
                    clientRecordId = answerId,
                )
            // The minimum display time runs alongside the save: with 800 ms minimum and a 300 ms
            // save, the next question comes after about 800 ms.
            val minDelay = viewModelScope.async { delay(minDisplayMs) }
            pendingAnswerRequest = answer
            pendingJob = minDelay
            // Replaces any earlier job reference; answerLocked then follows this save.
            answerJob = viewModelScope.launch { processAnswer(answer, minDelay) }
        }

        internal val sessionState: MutableStateFlow<BelmeRiaSessionUiState> get() = state
        internal val quizCache: NotebookQuizCache get() = quizBuilder
        internal val audioPlayer: NotebookAudioPlayer get() = playerController
        internal val words: List<BelmeRiaSessionWord> get() = roundWords
        internal val currentIndex: Int get() = questionIndex

        // A tapped answer stays locked in while its save runs.
        internal val answerLocked: Boolean get() = answerJob?.isActive == true

        // Same path as saveAnswer and proceedAfterAnswer.
        fun submitAnswer(word: BelmeRiaSessionWord, result: AnswerResult, minDisplayMs: Long) =
            saveAnswer(word, result, minDisplayMs)

        // BelmeRiaSessionActivity's reads (p8): the screen's events, its state, the speaking presenter and the
        // answers to the close request and the login prompt.
        val events: Flow<SessionEvent> =
            eventFlow.mapNotNull { event ->
                when (event) {
                    // Close request, unavailable session and the generic exit event all lead the
                    // screen to close or show a message.
                    BelmeRiaSpeech.CloseEvent -> SessionEvent.Close
                    is BelmeRiaSpeech.ExitEvent -> SessionEvent.ShowMessage(event.messageRes)
                    BelmeRiaSpeech.SessionExpired -> SessionEvent.NotLoggedIn
                    is BelmeRiaSpeech.ShowLoginPrompt -> SessionEvent.RequireLogin
                    is BelmeRiaSpeech.SessionUnavailable -> SessionEvent.Close
                    // Speaking cues are not screen events.
                    is BelmeRiaSpeech.Speaking -> null
                    is BelmeRiaSpeech.ScreenEvent -> event.event
                }
            }

        val uiState: StateFlow<BelmeRiaSessionUiState> get() = stateFlow
        internal val mutableUiState: MutableStateFlow<BelmeRiaSessionUiState> get() = state
        internal val speakingController: SpeakingPresenter get() = sessionHost
        internal val sessionType: QuizSessionType? get() = sessionKind

        // The close request follows the same rules as onExit.
        fun requestClose() = onExit()

        // BelmeRiaSpeakFragment's record button: a tap toggles recording for the current word; without the
        // microphone permission the presenter asks for the mic dialog instead (see SpeakingPresenter.toggleRecording).
        fun onSpeakRecord() {
            // The Application passed as speechEngine serves as the Context for the permission
            // check.
            val granted = androidx.core.content.ContextCompat.checkSelfPermission(
                speechEngine, android.Manifest.permission.RECORD_AUDIO
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            // The presenter gets the permission result and decides between recording and the mic
            // request.
            sessionHost.togglePlayback(granted)
        }

        // BelmeRiaSpeakFragment's listen button on the speak board: plays the current word's audio.
        fun onSpeakListen() {
            // With no current word (for example on the bridge after the last index) nothing plays.
            val word = roundWords.getOrNull(questionIndex) ?: return
            viewModelScope.launch { playerController.playCorrect(word) }
        }

        // The retry bridge's start button (CollectionDetailFragment): advanceQuestion leaves the session on the
        // bridge with the retry words at index 0 and no question loaded; this starts that round.
        fun startRetryRound() {
            // Ignored unless the retry bridge is showing.
            if (roundPhase != RoundPhase.RETRY_BRIDGE) return
            roundPhase = RoundPhase.RETRY_ROUND
            questionIndex = 0
            loadCurrentQuestion()
        }

        // The login prompt of handleError: signed in, the remembered step is retried once.
        fun onLoginSuccess() {
            // Marked before anything else, so a second LoginRequired on the retried step ends the
            // session instead of prompting again.
            hasRetried = true
            val action = retryAction ?: return
            // Cleared before the rerun so a later login cannot repeat the same step.
            retryAction = null
            onRetryRequested(action)
        }

        // Without an account the answer cannot be saved, so the session ends.
        fun onLoginDismissed() {
            retryAction = null
            abortSession()
        }

        // Back on screen: an advance that waited for the exit dialog goes on once the dialog is gone.
        fun resumeLearning() {
            // The advance runs only when one was held back and the exit dialog has closed.
            if (isRecordingPending && state.value.exitDialog == null) advanceQuestion()
        }

        // The current question for the speech engine's error report.
        fun speechQuestionContext(): Map<String, Any?> =
            mapOf(
                "vocabulary_id" to roundWords.getOrNull(questionIndex)?.vocabularyId,
                "question_index" to questionIndex,
                "is_retry_round" to (roundPhase == RoundPhase.RETRY_ROUND),
                "mode" to mode.value,
            )

        // Three cases: the result screen closes at once, no screen yet closes after telling the
        // router, and a running question opens the exit dialog.
        fun onExit() {
            val currentState = state.value
            val screen = currentState.destination
            if (screen == SessionScreen.RESULT) {
                analytics.logResultCta("close")
                emitEvent(BelmeRiaSpeech.CloseEvent)
                return
            }
            // No destination means no question was ever loaded.
            if (screen == null) {
                sessionRouter.onSessionExit()
                emitEvent(BelmeRiaSpeech.CloseEvent)
                return
            }
            // No dialog during completion, while one is already open, or while the state is
            // locked.
            if (!isSaving && currentState.exitDialog == null && !currentState.isLocked) {
                // A running recording is stopped before the dialog covers the screen.
                sessionHost.cancelRecordingIfActive()
                val dialog = progressTracker.buildExitDialog(currentState.sessionType, mode)
                // The tracker returns no dialog for some type and mode pairs; the screen then
                // closes without asking.
                if (dialog == null) {
                    emitEvent(BelmeRiaSpeech.CloseEvent)
                    return
                }
                state.update { current -> current.copy(exitDialog = dialog) }
                // Tracked with the current progress, e.g. 3 answered of 10 words.
                progressTracker.trackExitDialogShown(createResultArgs())
            }
        }

        private fun handleError(
            throwable: Throwable,
            action: SaveRetryState,
        ) {
            // An expired account stops all work and tells the screen the user is not logged in.
            if (throwable is AccountSessionExpired) {
                cancelJobs()
                // send waits for buffer space instead of returning at once like trySend.
                viewModelScope.launch { eventChannel.send(BelmeRiaSpeech.SessionExpired) }
                return
            }
            // The first LoginRequired for a step prompts for login and remembers the step; a
            // repeat after a retry ends the session.
            if (throwable is LoginRequired && !hasRetried) {
                retryAction = action
                emitEvent(BelmeRiaSpeech.ShowLoginPrompt())
                return
            }
            // Every other error ends the session.
            abortSession()
        }

        fun onCtaClicked(cta: ResultCta) {
            ctaHandler.onCtaClicked(cta)
        }

        // The result screen (ResultFragment): its list's continue row is the continue CTA.
        fun onContinueClicked() = onCtaClicked(ResultCta.CONTINUE)

        // The result screen's review-again row: the words missed in the main round are taken again in a retry
        // round, through the retry bridge. With none missed, or off the result screen, nothing happens.
        fun onReviewAgainClicked() {
            // Only from the result screen, mirroring the retry bridge that advanceQuestion opens
            // at the end of the main round.
            if (state.value.destination != SessionScreen.RESULT) return
            val retryWords = resultsBuilder.buildRetryWords(mainRound = mainRoundResults)
            if (retryWords.isEmpty()) return
            roundPhase = RoundPhase.RETRY_BRIDGE
            roundWords = retryWords
            questionIndex = 0
            state.update { current ->
                current.copy(
                    destination = SessionScreen.RETRY_BRIDGE,
                    progress = buildProgress(false),
                    quiz = null,
                    retryCount = retryWords.size,
                    speaking = null,
                )
            }
        }

        // The mode picker the result screen opened was dismissed: the finished session's screen closes.
        fun onPickerDismissed() = emitEvent(BelmeRiaSpeech.CloseEvent)

        // The picker reports that today's review is done: the review-done dialog shows (SessionStateCollector).
        fun onReviewDoneToday() = state.update { it.copy(reviewDoneDialog = true) }

        // The review-done dialog closed (SessionStateCollector's onReviewDoneDismissed).
        fun onReviewDoneDismissed() = state.update { it.copy(reviewDoneDialog = false) }

        // isLastRound adds one to the index, e.g. index 4 of 5 gives 5 of 5; the result is kept
        // between 0 and the word count.
        internal fun buildProgress(isLastRound: Boolean): RoundProgress =
            when (roundPhase) {
                // Between rounds the whole main round counts as done.
                RoundPhase.RETRY_BRIDGE ->
                    RoundProgress(
                        initialWords.size,
                        initialWords.size,
                        false,
                    )
                else -> {
                    // Retry rounds count against the retry word list, not the main one.
                    val total = roundWords.size
                    RoundProgress(
                        (questionIndex + if (isLastRound) 1 else 0).coerceIn(0, total.coerceAtLeast(0)),
                        total,
                        roundPhase == RoundPhase.RETRY_ROUND,
                    )
                }
            }

        fun onRetryRequested(action: SaveRetryState) {
            when (action) {
                SaveRetryState.ANSWER -> {
                    // Nothing to resend once the answer has saved.
                    val request = pendingAnswerRequest ?: return
                    // Without a stored wait an already completed one is used, so await returns at
                    // once.
                    val minDelay = pendingJob ?: CompletableDeferred(Unit)
                    answerJob = viewModelScope.launch { processAnswer(request, minDelay) }
                }
                // Completion retries reuse the stored request id.
                SaveRetryState.COMPLETION -> completeSession()
            }
        }

        private fun advanceQuestion() {
            // Wait until the exit dialog is dismissed before moving on.
            if (state.value.exitDialog != null) {
                // The advance waits; resumeLearning runs it once the dialog is gone.
                isRecordingPending = true
                return
            }
            isRecordingPending = false
            // With 5 words, index 3 moves to 4; at index 4 the round has ended.
            if (questionIndex + 1 < roundWords.size) {
                questionIndex += 1
                loadCurrentQuestion()
                return
            }
            when (roundPhase) {
                RoundPhase.MAIN_ROUND -> {
                    // With no words to retry the main round leads straight to completion.
                    val retryWords = resultsBuilder.buildRetryWords(mainRound = mainRoundResults)
                    if (retryWords.isEmpty()) {
                        completeSession()
                        return
                    }
                    roundPhase = RoundPhase.RETRY_BRIDGE
                    roundWords = retryWords
                    questionIndex = 0
                    val type = sessionKind
                    // The retry-start event is logged only when the session type is known.
                    if (type != null) {
                        analytics.trackEvent(
                            "vnb_retry_round_start",
                            mapOf(
                                "session_type" to analyticsName(state.value.sessionType),
                                "mode" to type.mode.value,
                                "retry_count" to retryWords.size,
                            ),
                        )
                    }
                    // The bridge shows with no question; startRetryRound loads the first retry
                    // word.
                    state.update { current ->
                        current.copy(
                            destination = SessionScreen.RETRY_BRIDGE,
                            progress = buildProgress(false),
                            quiz = null,
                            retryCount = retryWords.size,
                            speaking = null,
                        )
                    }
                }
                // The end of the retry round always completes the session.
                RoundPhase.RETRY_ROUND -> completeSession()
                else -> Unit
            }
        }

        // Calls before the session is set do nothing.
        private fun completeSession() {
            val session = this.session ?: return
            val requestId = sessionId ?: idGenerator.newId().also { sessionId = it }
            // Marks completion as running, which blocks the exit dialog and pauses the speaking
            // presenter.
            isSaving = true
            state.update {
                it.copy(isBusy = true)
            }
            viewModelScope.launch {
                sessionRepository
                    .completeSession(session, requestId)
                    .onSuccess { result ->
                        completion = result
                        // Success stores the result and opens the result screen.
                        state.update { it.copy(destination = SessionScreen.RESULT, isBusy = false) }
                    }.onFailure { error ->
                        state.update { it.copy(isBusy = false) }
                        // Failure clears the busy flag and hands the error on with COMPLETION, so
                        // a retry calls completeSession again.
                        handleError(error, SaveRetryState.COMPLETION)
                    }
            }
        }

        private fun abortSession() {
            // Cancels the running save before the screen is told the session is unavailable.
            cancelJobs()
            emitEvent(BelmeRiaSpeech.SessionUnavailable())
        }

        // Values here fall back to null or 0 while no session is set.
        internal fun createResultArgs(): BelmeRiaExitProgress {
            val session = this.session
            val sessionId = session?.sessionId
            val sessionType = this.state.value.sessionType
            return BelmeRiaExitProgress(
                sessionId = sessionId,
                sessionType = sessionType,
                mode = mode,
                answeredCount = answeredCount,
                wordCount = session?.wordCount ?: 0,
            )
        }

        // The audio player is released when the view model is cleared.
        override fun onCleared() {
            playerController.release()
        }

        private suspend fun processAnswer(
            request: BelmeRiaAnswerSubmission,
            minDelay: Deferred<Unit>,
        ) {
            // The save's outcome decides the branch; only a saved answer goes on to record and
            // advance.
            when (val result = answerSaver.submit(request)) {
                is AnswerSaved -> minDelay.await()
                AnswerSaveTimeout -> {
                    analytics.trackEvent(
                        "vnb_answer_save_timeout",
                        mapOf(
                            "mode" to request.mode.mode.value,
                            "is_retry_round" to request.isRetryRound,
                        ),
                    )
                    // The answer stays pending so onRetryRequested(ANSWER) can resend it.
                    state.update { it.copy(saveRetry = SaveRetryState.ANSWER) }
                    return
                }
                AnswerSessionGone -> {
                    // The server no longer has the session, so it ends here.
                    abortSession()
                    return
                }
                is AnswerSaveFailed -> {
                    // Errors go through the login and expiry rules with ANSWER as the step to
                    // rerun.
                    handleError(result.error, SaveRetryState.ANSWER)
                    return
                }
            }
            // A session that ended during the save or the wait records nothing.
            if (cancelled) return
            pendingAnswerRequest = null
            hasRetried = false
            answeredCount += 1
            // The current index, not the request's word id, picks the word recorded.
            val word = roundWords.getOrNull(questionIndex) ?: return
            // Only main-round answers decide the retry words.
            if (roundPhase == RoundPhase.MAIN_ROUND) {
                mainRoundResults.add(RoundAnswer(word, request.result))
            }
            // Answer analytics are sent only for QUIZ sessions.
            if (request.mode == QuizSessionType.QUIZ) {
                val params =
                    buildMap<String, Any> {
                        put("session_type", analyticsName(state.value.sessionType))
                        put("is_retry_round", request.isRetryRound)
                        put("result", request.result.value)
                        put("question_index", questionIndex)
                        // The response time is added only when the request has one.
                        request.responseTimeMs?.let { put("response_time_ms", it) }
                    }
                analytics.trackEvent("vnb_quiz_answer", params)
            }
            // Moves to the next question, the retry bridge or completion.
            advanceQuestion()
        }
    }
