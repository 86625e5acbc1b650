/*
 * Runs the speaking card on a host that owns the UI state and the current item. A tap goes through
 * togglePlayback, which uses currentSpeakingState to start a recording (toggleRecording), stop one
 * (finishSession) or ignore the tap. Recognition results come back through submitRecognition,
 * which scores them with the data source and passes them to submitAttempt. Every state change goes
 * through updateState, which rewrites only the speaking part of the view model's mutable UI state.
 * host must be assigned before any method runs.
 */
package belmeria

import session.SessionScreen as Destination
import session.SessionEvent.ShowMicPermissionDialog as RequestMicDialog
import session.SessionEvent.Speech as SpeechEvent
import session.VocabNotebookSpeechCommand.Record as StartRecognition
import session.VocabNotebookSpeechCommand.Stop as FinishRecognition
import session.VocabNotebookSpeechCommand.Pause as CancelRecognition
import syrevel.SpeakingAttempts
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import app.events.persistence.ContentMappers.Companion.sessionTypeName as lowerName
import app.collector.PaywallAnalytics
import app.learning.LearningViewModelHost
import app.session3.QuizRoundHelper
import app.session3.QuizStateCalculator
import userdata.UserSettings
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import syrevel.AnswerResult
import syrevel.GameEventType
import syrevel.QuizSessionType
import syrevel.RoundKind
import syrevel.BelmeRiaSessionWord

/**
 * Drives the speaking step of a vocab notebook session: starts and stops recognition
 * and applies each scored attempt.
 */
class SpeakingPresenter @Inject constructor(
    val dataSource: AlphabetDataSource,
    val roundHelper: QuizRoundHelper,
    val settings: UserSettings,
    private val stateCalculator: QuizStateCalculator,
    val analytics: PaywallAnalytics
) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * method depends on it being set first.
     */
    lateinit var host: LearningViewModelHost
    /**
     * Set when a tap asks for the mic dialog instead of recording; cleared when a recording starts
     * or by resetAttempts.
     */
    var checking = false
    var micRationaleShown = false
    /**
     * Incremented once per submitAttempt and sent as attempt_no, so the third scored attempt on a
     * question reports 3 until resetAttempts clears it.
     */
    var attemptCount = 0
    var recognizerReady = false
    /**
     * Keeps the last non-blank engine name passed to submitRecognition and stays "unknown" until
     * one arrives.
     */
    var engine = "unknown"

    /**
     * Throws ClassCastException if the host's view model is not a BelmeRiaViewModel4.
     */
    private val viewModel: BelmeRiaViewModel4
        get() = host.viewModel as BelmeRiaViewModel4

    fun submitAttempt(result: AnswerResult, engine: String) {
        // Without a speaking card or a current item, nothing is tracked and attemptCount does not
        // move.
        val speaking = host.uiState.speaking ?: return
        val item = host.currentItem ?: return
        val sessionType = host.uiState.sessionType
        val nextAttempts = roundHelper.updateAttempts(speaking.attempts, result)
        val attemptNo = ++attemptCount
        analytics.trackEvent(
            "vnb_speaking_attempt",
            mapOf(
                "session_type" to lowerName(sessionType),
                "result" to result.value,
                "attempt_no" to attemptNo,
                "engine" to engine
            )
        )
        // Feedback is computed before the branch, and the UNKNOWN branch discards it.
        val feedback = stateCalculator.feedbackFor(
            sessionType = sessionType,
            mode = QuizSessionType.SPEAKING,
            answer = result
        )

        val speech = viewModel.speechSession
        when (result) {
            AnswerResult.CORRECT -> {
                speech.assessmentSink.onEvent(GameEventType.CORRECT)
                // The previous job is cancelled first, so only the newest answer playback is held
                // as the auto-stop job.
                speech.autoStopJob?.cancel()
                speech.autoStopJob = speech.scope.launch {
                    speech.playAnswerAudio(item)
                }
                // locked blocks further taps on the card, and exhausted is cleared because a
                // correct answer ends the question normally.
                updateState {
                    it.copy(
                        phase = FeedbackKind.CORRECT,
                        attempts = nextAttempts,
                        feedback = feedback,
                        exhausted = false,
                        locked = true
                    )
                }
                host.refreshState()
                viewModel.proceedAfterAnswer(item, result, delayMs = 800L)
            }

            AnswerResult.WRONG -> {
                speech.assessmentSink.onEvent(GameEventType.WRONG)
                // Uses the count after this attempt: if nextAttempts reports a wrongCount of 3 or
                // more, the card is exhausted and moves on after 1500 ms; at 2 the learner may try
                // again.
                val exhausted = nextAttempts.wrongCount >= 3
                updateState {
                    it.copy(
                        phase = FeedbackKind.INCORRECT,
                        attempts = nextAttempts,
                        feedback = feedback,
                        exhausted = exhausted
                    )
                }
                // Without exhaustion, the card stays in the INCORRECT phase, which togglePlayback
                // accepts for a new recording.
                if (exhausted) {
                    host.refreshState()
                    viewModel.proceedAfterAnswer(item, result, delayMs = 1500L)
                }
            }

            // UNKNOWN still counts toward attemptCount and the analytics event, but leaves the
            // card as it was.
            AnswerResult.UNKNOWN -> Unit

            // An unclear result unlocks the card and replays the prompt for the current round, so
            // the learner can answer again.
            AnswerResult.UNCLEAR -> {
                speech.assessmentSink.onEvent(GameEventType.UNCLEAR)
                updateState {
                    it.copy(
                        phase = FeedbackKind.UNCLEAR,
                        attempts = nextAttempts,
                        feedback = feedback,
                        locked = false
                    )
                }
                val owner = viewModel
                val round = owner.currentRound
                // With no current round, the state is still updated but no prompt is replayed.
                if (round != null) {
                    val isRetryRound = owner.roundKind == RoundKind.RETRY_ROUND
                    owner.viewModelScope.launch {
                        owner.replayPrompt(round, item, isRetryRound)
                    }
                }
            }

            // Results the shared AnswerResult enum gained for other screens never come from
            // speech scoring; like UNKNOWN they leave the state untouched.
            else -> Unit
        }
    }

    /**
     * Returns the item only while a recording or scoring is in progress on an unpaused speaking
     * screen that is not exhausted. Unlike currentSpeakingState, it ignores open dialogs, so a
     * result arriving while a dialog shows still counts.
     */
    fun activeSession(): BelmeRiaSessionWord? {
        val state = host.uiState
        val speaking = state.speaking
        if (speaking == null || viewModel.paused || state.destination !== Destination.SPEAKING || speaking.exhausted) return null
        return if (speaking.phase == FeedbackKind.RECORDING || speaking.phase == FeedbackKind.SCORING) {
            host.currentItem
        } else {
            null
        }
    }

    fun submitRecognition(score: Int?, engine: String, category: List<Any?>) {
        val item = activeSession() ?: return
        // A blank engine name keeps the previous one rather than overwriting it.
        this.engine = if (engine.isBlank()) this.engine else engine
        submitAttempt(dataSource.evaluateSpeech(item, category, score, null), this.engine)
    }

    /**
     * RECORDING stops the recording. IDLE, INCORRECT and UNCLEAR start a new one. SCORING, CORRECT
     * and a null state, meaning no usable card, ignore the tap.
     */
    fun togglePlayback(showGuidance: Boolean) {
        when (currentSpeakingState()?.phase) {
            FeedbackKind.SCORING, FeedbackKind.CORRECT, null -> return
            FeedbackKind.RECORDING -> finishSession()
            FeedbackKind.IDLE, FeedbackKind.INCORRECT, FeedbackKind.UNCLEAR -> toggleRecording(showGuidance)
        }
    }

    fun currentSpeakingState(): BelmeRiaSpeakingUi? {
        val state = host.uiState
        val speaking = state.speaking
        // Also returns null while the exit dialog, the mic dialog or a save retry is showing, so
        // taps under a dialog do nothing.
        if (speaking == null || viewModel.paused || state.destination !== Destination.SPEAKING || state.exitDialog != null || state.micDialog || state.saveRetry != null || speaking.exhausted) return null
        return speaking
    }

    fun toggleRecording(showGuidance: Boolean) {
        val item = host.currentItem ?: return
        // Without guidance, the mic dialog is requested instead of recording, and checking records
        // that the tap is pending.
        if (!showGuidance) {
            checking = true
            viewModel.emitEvent(RequestMicDialog)
            return
        }
        checking = false
        val speech = viewModel.speechSession
        // Earlier playback and recognizer state are dropped before the new recording, so leftover
        // audio or scoring events cannot mix with this attempt.
        speech.autoStopJob?.cancel()
        speech.autoStopJob = null
        speech.speechProvider.release()
        speech.assessmentSink.reset()
        updateState {
            it.copy(
                phase = FeedbackKind.RECORDING,
                attempts = roundHelper.updateAttempts(it.attempts, AnswerResult.UNKNOWN)
            )
        }
        // Falls back to the kana form when the word is blank.
        val reference = if (item.word.isBlank()) item.wordKana else item.word
        viewModel.emitEvent(SpeechEvent(StartRecognition(reference)))
    }

    fun finishSession() {
        // Switching to SCORING before stopping makes togglePlayback ignore further taps while
        // activeSession still accepts the incoming result.
        updateState { it.copy(phase = FeedbackKind.SCORING) }
        viewModel.emitEvent(SpeechEvent(FinishRecognition))
    }

    // The speaking card of a new question: idle, no attempts, nothing scored yet.
    fun createSpeakingUi(word: BelmeRiaSessionWord, displayText: String, number: Int): BelmeRiaSpeakingUi =
        BelmeRiaSpeakingUi(
            vocabularyId = word.vocabularyId,
            displayText = displayText,
            romaji = word.wordRomaji?.takeIf { it.isNotBlank() },
            meaning = word.meaning,
            imageUrl = word.imageUrl,
            number = number,
            hasAudio = !word.audioUrl.isNullOrBlank(),
            phase = FeedbackKind.IDLE,
            attempts = SpeakingAttempts.EMPTY,
            feedback = null,
            exhausted = false,
            locked = false,
        )

    // The attempt number of the analytics events counts per question.
    fun resetAttempts() {
        attemptCount = 0
        checking = false
    }

    // A recording or scoring in progress is dropped (the exit dialog is about to open) and the card goes back to idle.
    fun cancelRecordingIfActive() {
        // With no speaking card, the phase is null and the method returns without emitting
        // anything.
        val phase = host.uiState.speaking?.phase
        if (phase != FeedbackKind.RECORDING && phase != FeedbackKind.SCORING) return
        updateState { it.copy(phase = FeedbackKind.IDLE) }
        viewModel.emitEvent(SpeechEvent(CancelRecognition))
    }

    // The attempt counter the speaking callbacks name (LambdaDispatcher id 9, the skip).
    val scorer: QuizRoundHelper get() = roundHelper

    // Runs a speaking-state callback (e.g. the skip: SKIPPED counted, card locked) on the speaking card.
    fun runAction(action: (Any?) -> Any?) = updateState { action(it) as BelmeRiaSpeakingUi }

    // Applies the transform to the speaking part of the UI state, if there is one.
    fun updateState(transform: (BelmeRiaSpeakingUi) -> BelmeRiaSpeakingUi) {
        // MutableStateFlow.update may run the lambda more than once under contention, so the
        // transform should have no side effects.
        viewModel.mutableUiState.update { state ->
            val speaking = state.speaking
            // With no speaking card, the state is returned unchanged, so updates made before a
            // card exists are no-ops.
            if (speaking != null) state.copy(speaking = transform(speaking)) else state
        }
    }
}
