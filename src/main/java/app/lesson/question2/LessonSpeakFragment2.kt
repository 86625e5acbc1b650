/*
 * Runs one speaking question in a lesson: the learner records a sentence, sees a score and then
 * moves on. Buttons and the feedback popup send intents to the fragment-scoped
 * LessonPronunciationViewModel. Its speakCommands are passed to the host activity, and each score
 * the lesson records for this question returns through feedbackFlowOut into onAttemptScored and
 * then into the score flow that showScore renders. The lesson's recordState drives applyState,
 * which sets which buttons show and then calls updateButtons for the sentence and meaning text.
 * DeckController takes the result and advances through finishAttempt, and onDestroyView clears
 * every view reference the controllers hold.
 */
package app.lesson.question2

import app.model2.QuestionKind


import app.lesson.question.BaseQuestionFragment
import app.ads3.DeckController
import app.schedule.SpeakingSkipAction
import util.AppUtils.animateTextScale
import app.pronunciation2.SpeakingOutcome
import app.analytics.AnalyticsTracker
import app.download.TouchpointTracker
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.lesson.pronunciation2.LessonPronunciationViewModel
import app.lesson.pronunciation2.LessonPronunciationViewModel.SpeakCommand
import app.coroutines.LessonRecordViewModel
import lesson.LessonActionListener
import app.model2.QuestionMode
import app.model2.SettingDisplay
import app.model2.RecordState
import app.lesson.pronunciation2.FeedbackViews
import app.playback.PlaybackAllowed
import app.playback.resolvePlaybackState
import app.quiz.ui2.RecordButtonState
import app.quiz.ui2.ScoreView
import app.ui.binding.LessonSpeakBinding
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_LessonSpeakFragment2 superclass, which extends BaseQuestionFragment;
 * lessonViewModel, question, questionListener and isPageActive come from that base.
 */
@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonSpeakFragment2 :
    Hilt_LessonSpeakFragment2<LessonSpeakBinding>() {
    /**
     * Filled by Hilt injection, so it is only usable after the fragment is attached.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    var recorder: TouchpointTracker? = null
    var scoreView: ScoreView? = null
    /**
     * Counts the score results logged to analytics by this fragment instance and is never reset,
     * so retries of the same question keep increasing it.
     */
    var attemptCount = 0
    /**
     * Null until a score arrives and set back to null when the score flow emits null; it is handed
     * to the result controller on advance.
     */
    var lastScore: Int? = null
    var passed: Boolean = false

    /**
     * Scoped to this fragment, so each page has its own recording and score state, separate from
     * the shared lessonViewModel.
     */
    val viewModel by viewModels<LessonPronunciationViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LessonSpeakBinding.inflate(inflater, container, false)

    // ================= CONTROLLERS =================

    val speechController = PronunciationFeedbackPopup(
        this,
        27,
        backButtonCallback = { finish() },
        playButtonCallback = { replayJapanese() },
        recordButtonCallback = { viewModel.onMicClicked() },
        cancelButtonCallback = { viewModel.onCancelRecording() }
    )

    /**
     * Next, skip and auto-next after a result all lead to the same moveToNextQuestion call.
     */
    val resultController = DeckController(
        this,
        onNextAfterResult = { moveToNextQuestion() },
        onSkipQuestion = { moveToNextQuestion() },
        onPlayNextQuestionAudio = { playNextQuestionAudio() },
        onAutoNextAfterResult = { moveToNextQuestion() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created, so the popup's learning mode does not follow later
        // changes to the recognized text.
        val hasText = viewModel.lastEvent.value?.text?.isNotEmpty() == true
        speechController.setUp(
            isLearningMode = hasText,
            onImproveClick = { showSentenceHint() },
            onRetryClick = { viewModel.onMicClicked() }
        )
    }

    // ==================== HELPERS ====================

    /** The feedback card's back button hands the attempt over as a normal next. */
    fun finish() = finishAttempt(false, false)

    /** Plays the question's Japanese audio again at normal speed. */
    fun replayJapanese() = playAudioFully()

    /** After moving on, this page's audio stops so the next question's audio plays alone. */
    fun playNextQuestionAudio() {
        questionListener?.stopAudio()
    }

    /** Stops a pending score animation and hides the score card. */
    fun cancelAndHide() {
        scoreView?.cancelAndHide()
    }

    /**
     * Builds the outcome of this attempt and hands it to the result controller together with the
     * last score and pass flag.
     */
    fun finishAttempt(skip: Boolean, error: Boolean) {
        // Does nothing while the lesson's isRecordingEnabled flag is true or while the page is not
        // the active one.
        if (lessonViewModel.isRecordingEnabled.value == true || !isPageActive) return
        question?.let {
            // An error takes priority over a skip, so finishAttempt(true, true) reports MIC_ERROR.
            val mode = when {
                error -> SpeakingOutcome.MIC_ERROR
                skip -> SpeakingOutcome.SKIP
                else -> SpeakingOutcome.NEXT
            }
            resultController.advance(mode, lastScore, passed, SpeakingSkipAction(skip, this, it))
        }
    }

    /**
     * Sets the controls for a record state in three cases: isRecordingEnabled true hides every
     * action button, an inactive page is reset to idle with only record and replay visible, and an
     * active page follows the state.
     */
    fun applyState(state: RecordState) {
        val recordingEnabled = lessonViewModel.isRecordingEnabled.value == true
        if (recordingEnabled) {
            binding.recordButton.setGone()
            binding.replayButton.setGone()
            binding.actionButton.setGone()
            binding.hintButton.setGone()
            updateButtons()
        } else {
            binding.recordButton.setVisible()
            if (!isPageActive) {
                binding.recordButton.state = RecordButtonState.IDLE
                binding.replayButton.setVisible()
                binding.actionButton.setGone()
                binding.sentenceView.setGone()
                binding.meanText.setGone()
                binding.submitButton.setGone()
                binding.hintButton.setGone()
            } else {
                when (state) {
                    RecordState.IDLE -> {
                        binding.recordButton.state = RecordButtonState.IDLE
                        val lastText = viewModel.lastEvent.value?.text
                        // When there is no recognized text yet, the replay button plays the
                        // question again; once there is text, the action button takes its place.
                        if (lastText.isNullOrEmpty()) {
                            binding.replayButton.setVisible()
                            binding.actionButton.setGone()
                            binding.submitButton.setGone()
                        } else {
                            binding.replayButton.setGone()
                            binding.actionButton.setVisible()
                        }
                        updateButtons()
                    }

                    RecordState.RECORDING -> {
                        binding.recordButton.state = RecordButtonState.RECORDING
                        binding.progress.updateProgress(true, null)
                        scoreView?.hide()
                        binding.replayButton.setGone()
                        binding.actionButton.setGone()
                        binding.submitButton.setGone()
                        updateButtons()
                    }

                    RecordState.SCORING -> {
                        binding.recordButton.state = RecordButtonState.SCORING
                        binding.replayButton.setGone()
                        binding.actionButton.setGone()
                        binding.submitButton.setGone()
                        updateButtons()
                    }
                }

                // The practice hint is offered only while idle and before any text has been
                // recognized.
                val hasHintText = !viewModel.lastEvent.value?.text.isNullOrEmpty()
                binding.hintButton.setVisibleOrGone(
                    state == RecordState.IDLE && !hasHintText
                )
            }
        }

        // The popup is told about every state change, whichever branch ran above.
        speechController.onRecordStateChanged(state)
    }

    /**
     * Acts only while isRecordingEnabled is true and a saved answer for this question id has a
     * non-empty first entry; it then shows that answer in the sentence view.
     */
    fun showSentenceHint() {
        if (lessonViewModel.isRecordingEnabled.value == true) {
            val saved = lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId }
            val answerText = saved?.userAnswered?.firstOrNull() as String?
            if (!answerText.isNullOrEmpty()) {
                binding.answerText.text = answerText
                binding.sentenceView.showAnswer(
                    targetText = answerText,
                    errorKanji = null,
                    onClickRecord = { viewModel.onStopRecordingForScoringOnly() },
                    onClickPlayRecord = { viewModel.onPlayRecordingOnly() }
                )
            }
        }
    }

    /**
     * A null score clears the progress value, the submit button, the score card and lastScore, and
     * returns early.
     */
    fun showScore(score: Int?) {
        if (score == null) {
            binding.progress.updateProgress(true, null)
            binding.submitButton.setGone()
            scoreView?.hide()
            lastScore = null
            return
        }
        // The score is saved before any display decision, so it is stored even when the score card
        // stays hidden.
        lessonViewModel.saveAttemptScore(score, question?.questionId)
        // Seventy is the pass mark: 70 passes and 69 does not.
        passed = score >= 70
        lastScore = score
        binding.progress.updateProgress(lessonViewModel.isRecordingEnabled.value != true, score)
        binding.submitButton.setVisible()
        // With isRecordingEnabled true, the progress and submit button are shown but the score
        // card is hidden and nothing is logged.
        if (lessonViewModel.isRecordingEnabled.value == true) {
            scoreView?.hide()
            return
        }
        logSpeakingResult(score)
        val container = binding.scoreContainer
        // The score card is created once, on the first score, and reused for later ones.
        if (scoreView == null) {
            scoreView = ScoreView(requireContext()).also {
                container.addView(it)
            }
        }
        scoreView!!.score = score
    }

    /**
     * Logs only for speaking-mode question kinds with a non-empty value, on the active page, with
     * isRecordingEnabled false; each earlier return skips the event and leaves attemptCount
     * unchanged.
     */
    fun logSpeakingResult(score: Int) {
        val q = question ?: return
        val kindStr = q.kind ?: return
        val kind = QuestionKind.fromCode(kindStr) ?: return
        if (kind.mode != QuestionMode.SPEAKING) return
        if (kind.value.isEmpty()) return
        if (!isPageActive) return
        if (lessonViewModel.isRecordingEnabled.value == true) return
        // The value is used as a start time in milliseconds; if it is null the current time is
        // used, so the duration becomes 0.
        val startedAt = lessonViewModel.getRecordDuration(q) ?: System.currentTimeMillis()
        // Clamped at zero and converted to seconds, so a start 4500 ms ago gives 4.5.
        val durationSeconds = max(0L, System.currentTimeMillis() - startedAt) / 1000.0
        attemptCount++
        analytics.tracker.trackEventWithParams(
            "speaking_result_view",
            mapOf(
                "score" to score,
                "result_color" to when (score) {
                    in 0..40 -> "red"
                    in 41..69 -> "yellow"
                    else -> "green"
                },
                "attempt_count" to attemptCount,
                "timestamp_at_completed" to durationSeconds,
                "engine" to lessonViewModel.iso
            )
        )
    }

    /**
     * Shows or hides the sentence and meaning text from the current record state and the playback
     * checks below.
     */
    fun updateButtons() {
        val state = lessonViewModel.recordState.value ?: RecordState.IDLE
        // A result exists when the view model reports something speakable or the last event has
        // non-empty text.
        val hasResult =
            viewModel.lastSpeakable.value == true ||
                viewModel.lastEvent.value?.text?.isNotEmpty() == true
        val recordingEnabled = lessonViewModel.isRecordingEnabled.value == true
        // While scoring, the text stays visible only if the recording can be played back
        val controller = speechController
        val settings = controller.audioSettings
        val bound = controller.isBound
        val playbackEnabled = controller.playbackEnabledProvider()
        val audio = controller.currentResult()?.audio
        val canPlayRecording = bound && !settings.isMuted && playbackEnabled &&
            resolvePlaybackState(state, audio, null, settings.policy) == PlaybackAllowed
        // Idle shows the text when there is a result or isRecordingEnabled is true, recording
        // always hides it, and scoring shows it only when playback is allowed.
        val canShowTextUi = when (state) {
            RecordState.IDLE -> hasResult || recordingEnabled
            RecordState.RECORDING -> false
            RecordState.SCORING -> canPlayRecording
        }
        binding.sentenceView.setVisibleOrGone(canShowTextUi)
        binding.meanText.setVisibleOrGone(canShowTextUi)
    }

    // ==================== LIFECYCLE ====================

    override fun onSpeakingStopped() {
        // Pauses the result controller, stops any score animation and stops question audio when
        // speaking stops.
        resultController.pause()
        cancelAndHide()
        questionListener?.stopAudio()
    }

    /**
     * Resumes the result controller, redraws the controls from the current state, starts the popup
     * with replay as its play action, and asks for the question audio at full progress.
     */
    override fun onQuestionShown() {
        resultController.resume()
        val state = lessonViewModel.recordState.value ?: RecordState.IDLE
        applyState(state)
        speechController.start { replayJapanese() }
        reportSpeakingProgress(1f)
    }

    /**
     * Redraws the controls and, when the answer should show, fills in the saved answer.
     */
    override fun onAiModeChanged(showAnswer: Boolean) {
        applyState(lessonViewModel.recordState.value ?: RecordState.IDLE)
        if (showAnswer) {
            showSentenceHint()
        }
    }

    /**
     * Every observer is bound to the view lifecycle, so none outlive the view.
     */
    override fun setupObservers() {
        viewModel.lastSpeakable.observe(viewLifecycleOwner) { updateButtons() }
        lessonViewModel.recordState.observe(viewLifecycleOwner, this::applyState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least started; distinctUntilChanged keeps
            // the same score from being shown and logged twice in a row.
            viewModel.score.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .distinctUntilChanged()
                .collectLatest { showScore(it) }
        }
        viewModel.lastEvent.observe(viewLifecycleOwner) {
            applyState(lessonViewModel.recordState.value ?: RecordState.IDLE)
        }
        // Any navigation event finishes the attempt as a plain next.
        lessonViewModel.navigationEvents.asLiveData().observe(viewLifecycleOwner) { finishAttempt(false, false) }
        lessonViewModel.answers.observe(viewLifecycleOwner) {
            applyState(lessonViewModel.recordState.value ?: RecordState.IDLE)
        }
        // The page's buttons reach the lesson's speech engine through the host activity, as
        // LessonSpeakFragment's record controller does.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view lifecycle scope is alive; if the activity does not
            // implement LessonActionListener, commands are dropped.
            viewModel.speakCommands.collect { command ->
                val host = activity as? LessonActionListener
                when (command) {
                    // Recording starts only on the active page from idle, so a second tap during
                    // recording or scoring does nothing.
                    SpeakCommand.RECORD -> if (isPageActive && lessonViewModel.recordState.value == RecordState.IDLE) host?.onRecordClick(question?.questionId)
                    SpeakCommand.STOP -> if (lessonViewModel.recordState.value == RecordState.RECORDING) host?.onStopRecording()
                    SpeakCommand.CANCEL -> host?.onSpeakingRetry()
                    // The recording path is used only when recognized text exists and the path is
                    // not empty; it is then sent as speaking progress at 1f.
                    SpeakCommand.PLAY_RECORDING -> lessonViewModel.recognizedTextOrNull?.let { lessonViewModel.recognizedAudioPath }
                        ?.takeIf { it.isNotEmpty() }?.let { questionListener?.onSpeakingProgress(it, 1f) }
                    // Nothing happens when the question has no key.
                    SpeakCommand.PRACTICE -> LessonRecordViewModel.questionKey(question)?.let { host?.onPronunciationQuestionClick(it) }
                }
            }
        }
        // Each score the lesson records for this question becomes the page's attempt.
        viewLifecycleOwner.lifecycleScope.launch {
            // The lesson's feedback flow carries keys for any question, so only this question's
            // key is passed on.
            lessonViewModel.feedbackFlowOut.collect { key ->
                if (key == LessonRecordViewModel.questionKey(question)) {
                    val text = lessonViewModel.recognizedTextOrNull
                    // The audio path is passed only when recognized text exists; otherwise
                    // onAttemptScored gets null text and null audio.
                    viewModel.onAttemptScored(text, lessonViewModel.pronunciationScores[key], text?.let { lessonViewModel.recognizedAudioPath })
                }
            }
        }
    }

    /**
     * The controllers are fields and live longer than the view, so their view references, job and
     * callback are cleared before super.onDestroyView.
     */
    override fun onDestroyView() {
        // The score card is hidden and detached so a recreated view starts without it.
        scoreView?.let { view ->
            view.hide()
            (view.parent as? ViewGroup)?.removeView(view)
        }
        scoreView = null
        speechController.views = null
        val controller = resultController
        controller.job?.cancel(null)
        controller.featureCardsBinding = null
        controller.actionButton = null
        controller.resultCallback = null
        super.onDestroyView()
    }

    /**
     * Question audio plays only on the active page while idle, so it never plays over a recording
     * or scoring.
     */
    override fun reportSpeakingProgress(progress: Float) {
        if (!isPageActive || lessonViewModel.recordState.value != RecordState.IDLE) return
        question?.audioQuestion?.let { questionListener?.playAudio(it, progress) }
    }

    // ================= BIND CONTENT & LISTENERS =================

    override fun initViews() {
        // Without explain data, the sentence, the feedback popup and the result controller are all
        // left unbound.
        question?.explain?.let { explain ->
            binding.sentenceView.setSentenceDefault(
                japanese = explain.kanji.orEmpty(),
                kana = explain.kana.orEmpty(),
                romaji = explain.romaji
            )
            binding.meanText.text = explain.mean.orEmpty()
            speechController.bind(
                views = FeedbackViews(
                    background = binding.resultCard,
                    jpSentenceView = binding.sentenceView,
                    meaningView = binding.meanText,
                    backButton = binding.submitButton,
                    playButton = binding.playbackButton,
                    hintButton = binding.retryButton
                )
            )
            // The result controller is refreshed right after binding so its cards reflect the
            // current state.
            resultController.bind(
                featureCardsBinding = binding.featureCards,
                actionButton = binding.skipButton,
            )
            resultController.refresh()
        }
    }

    /**
     * Applies the title visibility, the text scale ratio and the sentence view's display settings.
     */
    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val ratio = displayState.textSizeSpace
        animateTextScale(binding.textTitle, ratio)
        binding.sentenceView.displayState = displayState
    }

    /**
     * The audio and playback buttons both play the learner's recording, and the retry button shows
     * the saved answer instead of recording again.
     */
    override fun setupListeners() {
        binding.audioButton.setOnClick { viewModel.onPlayRecordingOnly() }
        binding.playbackButton.setOnClick { viewModel.onPlayRecordingOnly() }
        binding.retryButton.setOnClick { showSentenceHint() }
        binding.hintButton.setOnClick { viewModel.onPracticeSpeakingRequested() }
        // The record button starts recording through the view model, and stopping it sends the
        // recording for scoring.
        binding.recordButton.onRecordClick = { viewModel.onMicClicked() }
        binding.recordButton.onStopClick = { viewModel.onStopRecordingForScoringOnly() }

        // ----- Control buttons on the main screen -----
        binding.replayButton.setOnClick {
            replayJapanese()
        }
        // The action button replays the question audio, the same as the replay button.
        binding.actionButton.setOnClick { replayJapanese() }
        // Skip advances through the result controller, which then calls moveToNextQuestion.
        binding.skipButton.setOnClick { resultController.onNext() }
    }
}
