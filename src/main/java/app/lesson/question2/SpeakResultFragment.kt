/*
 * Runs one speaking question page: the learner records an answer, receives a pronunciation score,
 * sees the result and hands the attempt on. Button taps go to SliderActionRunnable or straight to
 * the lesson view model, and the view model's record state, question events, error text, feedback
 * keys and answered list flow back through the observers into updateRecordingState,
 * onScoreReceived and showResultSentence. onScoreReceived fills lastScore and passed, submitAnswer
 * reads them, and onSubmitResult clears them. When the handwrite mode flag is true, the record
 * controls stay hidden and scores are saved but not displayed. onDestroyView drops every view
 * reference held by scoreView, stateMachine and recordController.
 */
package app.lesson.question2


import app.lesson.question.BaseQuestionFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.download.TouchpointTracker
import app.coroutines.LessonRecordViewModel
import app.lesson.ErrorViewModel
import app.lesson.popup.PopupViews
import app.lesson.progress.OnDownloadProgress
import app.lesson.record.SpeakAnswerController
import app.model2.LessonDetailQuestion
import app.model2.QuestionKind
import app.model2.QuestionMode
import app.model2.RecordState
import app.model2.SettingDisplay
import app.pronunciation2.SpeakingOutcome
import app.quiz.ui2.RecordButtonState
import app.quiz.ui2.ScoreView
import app.ui.binding.SpeakResultBinding
import util.AppUtils.animateTextScale
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseQuestionFragment::class)
class SpeakResultFragment :
    Hilt_SpeakResultFragment<SpeakResultBinding>() {

    /**
     * Used only by logSpeakingResult.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var audioPlayer: TouchpointTracker

    /**
     * Created on the first shown score. It is hidden while recording and on a null score, and it
     * is detached and nulled in onDestroyView.
     */
    var scoreView: ScoreView? = null
    /**
     * Counts only the attempts that pass every guard in logSpeakingResult. It is not reset in
     * onDestroyView, so it lasts as long as the fragment instance.
     */
    var attemptCount = 0
    /**
     * Latest received score. It becomes null on a null score or after onSubmitResult, and
     * submitAnswer passes it on to recordController.
     */
    var lastScore: Int? = null
    /**
     * True when the latest non-null score is at least 70. It is cleared only by onSubmitResult.
     */
    var passed = false

    /**
     * Scoped to this fragment. Non-empty error text switches the IDLE layout to show the sentence
     * and the prev button.
     */
    val errorViewModel: ErrorViewModel by viewModels()

    /** This page works on the lesson-wide view model. */
    val viewModel: LessonRecordViewModel
        get() = lessonViewModel

    /**
     * Each button gets a SliderActionRunnable with its own kind from 0 to 5. The record button's
     * two callbacks go straight to the view model, whose recordState is observed in
     * setupObservers.
     */
    override fun setupListeners() {

        binding.soundButton.setOnClick(SliderActionRunnable(this, 0))

        binding.slowSoundButton.setOnClick(SliderActionRunnable(this, 1))

        binding.continueButton.setOnClick(SliderActionRunnable(this, 2))

        binding.speakRecordButton.onRecordClick = { viewModel.startRecording() }
        binding.speakRecordButton.onStopClick = { viewModel.stopRecording() }
        binding.skipButton.setOnClick(SliderActionRunnable(this, 3))
        binding.prevButton.setOnClick(SliderActionRunnable(this, 4))
        binding.nextButton.setOnClick(SliderActionRunnable(this, 5))
    }

    /**
     * Bound to popup views in initViews and fed every record state by updateRecordingState. Its
     * popupViews are cleared in onDestroyView.
     */
    @JvmField val stateMachine = OnDownloadProgress(
        this,
        5,
        compositionUpdateAction = { viewModel.removeAudio() },
        pingAction = { viewModel.pauseAudio() },
        playAudioAction = { viewModel.isPredicting },
        retryAction = { viewModel.checkResult() }
    )
    /**
     * The question is passed as a lambda, so the controller reads the current question each time.
     * A submitted answer maps to the NEXT outcome and nextAction maps to SKIP.
     */
    private val recordController = SpeakAnswerController(
        fragment = this,
        question = { question },
        onAnswerSubmitted = { submitAnswer(false, false) },
        nextAction = { submitAnswer(true, false) },
        getTextSelection = { viewModel.previousQuestion() }
    )

    /**
     * If the question or its text is null, this returns before stateMachine and recordController
     * are bound.
     */
    override fun initViews() {
        val currentQuestion = question ?: return

        val jaData = currentQuestion.textQuestion ?: return

        // Missing kana falls back to an empty string, while the romaji value is passed through
        // unchanged.
        binding.resultSentenceJa.setSentence(
            content = jaData,
            contentKana = currentQuestion.kanaQuestion.orEmpty(),
            transliteration = currentQuestion.romajiQuestion
        )

        binding.textMeaning.text = currentQuestion.meanQuestion.orEmpty()

        val popupViews = PopupViews(
            binding.resultCard,
            binding.resultSentenceJa,
            binding.textMeaning,
            binding.friendButton,
            binding.slowSoundButton,
            binding.continueButton
        )
        stateMachine.bind(popupViews)

        recordController.bind(binding.actionBar, binding.nextButton)
        recordController.refresh()
    }

    /**
     * Every path here re-renders from the current recordState, falling back to IDLE when it is
     * null. The layout is therefore recomputed when question events or the error text change, not
     * only when the record state changes.
     */
    override fun setupObservers() {
        viewModel.recordState.observe(viewLifecycleOwner) { updateRecordingState(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted event value is ignored, and each event only triggers a re-render.
            viewModel.questionEvents.collectLatest {
                updateRecordingState(viewModel.recordState.value ?: RecordState.IDLE)
            }
        }

        errorViewModel.error.observe(viewLifecycleOwner) {
            updateRecordingState(viewModel.recordState.value ?: RecordState.IDLE)
        }

        // Only the key of this page's question triggers a score lookup. A key with no entry in
        // pronunciationScores gives null, which onScoreReceived treats as a reset.
        viewModel.feedbackFlowOut.asLiveData().observe(viewLifecycleOwner) { if (it == LessonRecordViewModel.questionKey(question)) onScoreReceived(viewModel.pronunciationScores[it]) }

        // showResultSentence acts only in handwrite mode.
        viewModel.answeredLiveData.observe(viewLifecycleOwner) { showResultSentence() }
    }

    /**
     * Handwrite mode shows the sentence whatever the state. A page that is not resumed gets the
     * idle layout. Otherwise the layout is chosen per record state, and the state is always handed
     * to stateMachine at the end.
     */
    fun updateRecordingState(recordState: RecordState) {
        if (viewModel.handwriteModeLiveData.value == true) {
            binding.speakRecordButton.setGone()
            binding.skipButton.setGone()
            binding.prevButton.setGone()
            binding.resultSentenceJa.setVisible()
            binding.textMeaning.setVisible()
        } else {
            binding.speakRecordButton.setVisible()
            if (!isResumed) {
                binding.speakRecordButton.state = RecordButtonState.IDLE
                binding.skipButton.setVisible()
                binding.prevButton.setGone()
                binding.resultSentenceJa.setGone()
                binding.textMeaning.setGone()
                binding.friendButton.setGone()
            } else {
                when (recordState) {
                    RecordState.IDLE -> {
                        binding.speakRecordButton.state = RecordButtonState.IDLE
                        // Null or empty error text counts as no error.
                        val errorText = errorViewModel.error.value
                        if (errorText.isNullOrEmpty()) {
                            binding.skipButton.setVisible()
                            binding.prevButton.setGone()
                            binding.resultSentenceJa.setGone()
                            binding.textMeaning.setGone()
                            binding.friendButton.setGone()
                        } else {
                            binding.skipButton.setGone()
                            binding.prevButton.setVisible()
                            binding.resultSentenceJa.setVisible()
                            binding.textMeaning.setVisible()
                        }
                    }
                    RecordState.RECORDING -> {
                        binding.speakRecordButton.state = RecordButtonState.RECORDING
                        // Clears the previous result so it is not shown during a new recording.
                        binding.resultProgress.updateProgress(true, null)
                        scoreView?.cancelAndHide()
                        binding.skipButton.setGone()
                        binding.prevButton.setGone()
                        binding.resultSentenceJa.setGone()
                        binding.textMeaning.setGone()
                        binding.friendButton.setGone()
                    }
                    RecordState.SCORING -> {
                        binding.speakRecordButton.state = RecordButtonState.SCORING
                        binding.skipButton.setGone()
                        binding.prevButton.setGone()
                        binding.resultSentenceJa.setGone()
                        binding.textMeaning.setGone()
                        binding.friendButton.setGone()
                    }
                }
            }
        }
        // Runs in every branch, including handwrite mode.
        OnDownloadProgress.applyRecordState(stateMachine, recordState)
    }

    /**
     * Example: a score of 85 is saved, sets passed, shows the score view and is logged as green. A
     * score of 69 leaves passed false and is logged as yellow.
     */
    fun onScoreReceived(score: Int?) {
        if (score == null) {
            binding.resultProgress.updateProgress(true, null)
            binding.friendButton.setGone()
            scoreView?.cancelAndHide()
            lastScore = null
            return
        }
        viewModel.saveAttemptScore(score, question?.questionId)
        // For scores of 0 and above, passed is true exactly when logSpeakingResult picks green.
        passed = score >= 70
        lastScore = score
        // In handwrite mode the progress gets false as its flag but still receives the score.
        binding.resultProgress.updateProgress(viewModel.handwriteModeLiveData.value != true, score)
        binding.friendButton.setVisible()

        // In handwrite mode the score is saved and stored but neither logged nor shown.
        if (viewModel.handwriteModeLiveData.value == true) {
            scoreView?.cancelAndHide()
            return
        }

        logSpeakingResult(score)

        val container = binding.scoreContainer
        // The score view is created lazily and kept until the view is destroyed
        if (scoreView == null) {
            // Added to scoreContainer once, and later scores reuse the same view.
            scoreView = ScoreView(requireContext()).also { container.addView(it) }
        }
        scoreView!!.score = score
    }

    /**
     * Logs only for a resumed page that is not in handwrite mode, and only when the question kind
     * parses to SPEAKING mode with a non-empty value.
     */
    fun logSpeakingResult(score: Int) {
        val q = question ?: return

        // Get speaking type from specific data
        val specificData = q.kind ?: return
        val lessonQuestion = QuestionKind.parse(specificData) ?: return
        if (lessonQuestion.mode != QuestionMode.SPEAKING || lessonQuestion.value.isEmpty()) return

        if (!isResumed || viewModel.handwriteModeLiveData.value == true) return

        // Calculate completion time in seconds
        val startTime = viewModel.getRecordDuration(q) ?: System.currentTimeMillis()
        // If no start time is returned, the start is taken as now, so the duration is about 0. For
        // a start 2,500 ms earlier, the value is 2.5 seconds, and negative durations are clamped
        // to 0.
        val completionTimeMs = System.currentTimeMillis() - startTime
        val timestampAtCompleted = maxOf(0L, completionTimeMs).toDouble() / 1000.0
        // Incremented only after every guard has passed.
        attemptCount++

        // Determine result_color based on score
        val resultColor = when (score) {
            in 0..40 -> "red"
            in 41..69 -> "yellow"
            else -> "green"
        }

        analytics.tracker.trackEventWithParams(
            "speaking_result_view",
            mapOf(
                "score" to score,
                "result_color" to resultColor,
                "attempt_count" to attemptCount,
                "timestamp_at_completed" to timestampAtCompleted,
                "engine" to viewModel.feedbackText
            )
        )
    }

    /**
     * isGaveUp takes priority over result. Called as (true, false) it gives SKIP, and as (false,
     * false) it gives NEXT.
     */
    fun submitAnswer(result: Boolean, isGaveUp: Boolean) {
        if (viewModel.handwriteModeLiveData.value == true) return
        if (!isResumed) return

        val currentQuestionModel = question ?: return

        val outcome = when {
            isGaveUp -> SpeakingOutcome.MIC_ERROR
            result -> SpeakingOutcome.SKIP
            else -> SpeakingOutcome.NEXT
        }
        // The score state is read before submit, and the callback's onSubmitResult clears it
        // afterwards. A SKIP also clears the error text.
        val score = lastScore
        val passedState = passed

        recordController.submit(
            outcome = outcome,
            score = score,
            passedState = passedState,
            callback = { onSubmitResult(result, currentQuestionModel) }
        )
    }

    /**
     * Shows the learner's first answered value for this question. Nothing changes if it is null or
     * empty.
     */
    fun showResultSentence() {
        if (viewModel.handwriteModeLiveData.value != true) return

        val questionEnvelopes = viewModel.answeredLiveData.value
        val matchingQuestion = questionEnvelopes?.firstOrNull { it.questionId == question?.questionId }
        val answerText = matchingQuestion?.userAnswered?.firstOrNull() as String?
        if (!answerText.isNullOrEmpty()) {
            binding.textResultSentence.text = answerText
            // Tapping a word speaks it, and the second callback is forwarded to questionListener
            // when one is set.
            binding.resultSentenceJa.submitSentence(
                answerText,
                null,
                { word -> viewModel.speakWord(word) },
                { word -> questionListener?.onPhraseClicked(word) }
            )
        }
    }

    /**
     * After an attempt was handed over: the page's score state is cleared, so the next question
     * starts without this one's result; a skip ([skipped]) also clears the error text.
     */
    fun onSubmitResult(skipped: Boolean, submitted: LessonDetailQuestion) {
        // Ignores callbacks for a question this page no longer shows.
        if (submitted.questionId != question?.questionId) return
        lastScore = null
        passed = false
        if (skipped) errorViewModel.error.value = null
    }

    /** Plays the question audio at [speed] (the sound buttons; SliderActionRunnable). */
    fun playAudio(speed: Float) = onRetry(speed)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SpeakResultBinding.inflate(inflater, container, false)

    /**
     * The state collector re-renders from the current record state. The progress report below is
     * dropped unless the state is IDLE.
     */
    override fun onQuestionShown() {
        recordController.start()

        stateMachine.launchStateCollector {
            updateRecordingState(viewModel.recordState.value ?: RecordState.IDLE)
        }

        reportSpeakingProgress(1f)
    }

    /**
     * Stops the controller before reporting completion and then notifies the listener.
     */
    override fun onSpeakingStopped() {
        recordController.stop()
        notifyQuestionCompleted()
        questionListener?.onQuestionStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // True only when the error text is non-null and non-empty.
        val hasOverlay = errorViewModel.error.value
            ?.let { it.isNotEmpty() } == true
        stateMachine.sendScoreRequest(
            result = hasOverlay,
            positionAction = { playAudioFully() },
            continueAction = { submitAnswer(false, false) }
        )
    }

    /**
     * Releases every view-bound reference before super so that none outlives the view. The score
     * view is detached from its parent and the controller's job is cancelled.
     */
    override fun onDestroyView() {
        scoreView?.let { sv ->
            sv.cancelAndHide()
            (sv.parent as? ViewGroup)?.removeView(sv)
        }
        scoreView = null
        stateMachine.popupViews = null

        // Cancel the controller's running job and drop its view references
        recordController.job?.cancel()
        recordController.footerBinding = null
        recordController.nextButton = null
        recordController.submitCallback = null

        super.onDestroyView()
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        // The title's visibility and the size scaling of every text view follow the display
        // settings.
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        val ch = displayState.textSizeSpace
        binding.textTitle.animateTextScale(ch)
        binding.resultSentenceJa.displayState = displayState
        binding.textMeaning.animateTextScale(ch)
        binding.textResultSentence.animateTextScale(ch)
    }

    override fun reportSpeakingProgress(progress: Float) {
        // A null record state also differs from IDLE, so progress is forwarded only while the
        // state is explicitly IDLE.
        if (viewModel.recordState.value != RecordState.IDLE) return
        super.reportSpeakingProgress(progress)
    }

    /**
     * Re-renders for the new mode. In auto mode it also tries showResultSentence, which acts only
     * in handwrite mode.
     */
    override fun onAiModeChanged(isAuto: Boolean) {
        updateRecordingState(viewModel.recordState.value ?: RecordState.IDLE)

        if (isAuto) {
            showResultSentence()
        }
    }

}
