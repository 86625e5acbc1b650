/*
 * Runs one speaking question: it shows the sentence and meaning, starts and stops recording
 * through a QuestionPause controller, and turns the lesson view model's record state into button
 * visibility. Scores arrive through showScore or the pending-result request in onViewCreated; they
 * set lastScore and isPassed and appear in a ScoreView added on first use. finishAttempt passes
 * those values with an outcome to the DeckController. In handwrite mode most recording paths
 * return early and the learner's saved answer is shown instead. onDestroyView removes the score
 * view and drops controller and helper references.
 */
package app.lesson.question2

import util.AppUtils.animateTextScale
import extensions.setGone
import extensions.setVisible
import extensions.setVisibleOrGone
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.asLiveData
import app.ads3.DeckController
import app.analytics.AnalyticsTracker
import app.collections.ListUtils
import app.download.TouchpointTracker
import app.lesson.PendingResultViewModel
import app.lesson.popup.PopupViews
import app.model2.QuestionKind
import app.model2.QuestionMode
import app.model2.RecordState
import app.model2.SettingDisplay
import app.pronunciation2.SpeakingOutcome
import app.quiz.ui2.RecordButtonState
import app.quiz.ui2.ScoreView
import app.ui.binding.LessonSpeakBinding
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseQuestionFragment::class)
class LessonSpeakFragment : Hilt_LessonSpeakFragment<LessonSpeakBinding>() {

    @Inject lateinit var speechRecorder: TouchpointTracker
    @Inject lateinit var analytics: AnalyticsTracker

    private val viewModel2: PendingResultViewModel by viewModels()

    /**
     * The controller reads record state through lambdas, not stored values, so it sees
     * lessonViewModel and viewModel2 as they are at call time. onStateChanged rerenders from the
     * current state and falls back to IDLE when none is set.
     */
    private val recordController = QuestionPause(
        this,
        12,
        pendingViewModel = { viewModel2 },
        recordStateFlow = { lessonViewModel.recordState },
        recordState = { lessonViewModel.recordState.value },
        onStateChanged = { applyRecordState(lessonViewModel.recordState.value ?: RecordState.IDLE) }
    )

    /**
     * This onSuccess re-reports full progress. The same callbacks are set again in onViewCreated
     * and nulled in onDestroyView, so a recreated view gets them back.
     */
    private val speechHelper = DeckController(
        fragment = this,
        onSuccess = { reportSpeakingProgress(1f) },
        onError = { },
        onCancel = { },
        lessonViewModel = { lessonViewModel },
    )

    /**
     * Created on the first non-null score outside handwrite mode and added to popupContainer. It
     * is removed and cleared in onDestroyView.
     */
    private var scoreView: ScoreView? = null

    /**
     * Counts tracked speaking results for the analytics event. It only grows while this fragment
     * instance lives.
     */
    private var attemptCount = 0
    /**
     * Holds the last score shown or restored. It is null after showScore(null) and is passed as
     * the score when an attempt finishes.
     */
    var lastScore: Int? = null
    /**
     * True when the last score was 70 or more. For example, 70 passes and 69 does not.
     */
    private var isPassed = false

    override fun initViews() {
        // With no question, nothing is bound, including the record controller and the speech
        // helper.
        val item = question ?: return
        binding.sentenceView.setSentenceDefault(
            japanese = item.textQuestion.orEmpty(),
            kana = item.kanaQuestion.orEmpty(),
            romaji = item.romajiQuestion
        )
        binding.meaningText.text = item.meanQuestion.orEmpty()
        // Gives the record controller the result card and buttons it works with.
        recordController.bind(
            PopupViews(
                resultCard = binding.resultCard,
                sentenceView = binding.sentenceView,
                meaningText = binding.meaningText,
                continueButton = binding.continueButton,
                helpButton = binding.helpButton,
                retryButton = binding.retryButton,
            )
        )
        speechHelper.bind(binding.cardsBinding, null)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LessonSpeakBinding.inflate(inflater, container, false)

    override fun setupObservers() {

        // Every record state change reruns applyRecordState, which also forwards the state to the
        // record controller.
        lessonViewModel.recordState.observe(viewLifecycleOwner) { state ->
            applyRecordState(state)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lessonViewModel.renderState.collect { state ->

            }
        }

        viewModel2.pendingLiveData.observe(viewLifecycleOwner) { result ->

        }

        lessonViewModel.navigationEvents.asLiveData().observe(viewLifecycleOwner) { event ->

        }

        // Acts only in handwrite mode. It finds this question's entry among the answers and shows
        // its first user answer as feedback and in the sentence view. A missing or empty answer
        // leaves both views unchanged.
        lessonViewModel.answeredLiveData.observe(viewLifecycleOwner) { answered ->
            if (lessonViewModel.handwriteModeLiveData.value == true) {
                val userAnswered = answered
                    ?.firstOrNull { it.questionId == question?.questionId }
                    ?.userAnswered
                val answer = userAnswered?.let { ListUtils.first(it) as String? }
                if (!answer.isNullOrEmpty()) {
                    binding.feedbackText.text = answer
                    binding.sentenceView.submitSentence(
                        japaneseFull = answer,
                        null,
                        onCorrect = { },
                        onWrong = { },
                    )
                }
            }
        }
    }

    /**
     * Title visibility and text scale follow the display setting, and the sentence view receives
     * the whole state.
     */
    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        binding.titleText.setVisibleOrGone(displayState.titleQuestion)
        binding.titleText.animateTextScale(displayState.textSizeSpace)
        binding.sentenceView.displayState = displayState
    }

    /**
     * Sets button visibility from handwrite mode, resume state and record state, then passes the
     * state on to recordController at the end. Handwrite mode hides record, stop and next. When
     * not resumed, the record button resets to idle and stop shows, whatever the state is.
     */
    private fun applyRecordState(state: RecordState) {
        val isHandwriteMode = lessonViewModel.handwriteModeLiveData.value == true
        if (isHandwriteMode) {
            binding.recordButton.setGone()
            binding.stopButton.setGone()
            binding.nextButton.setGone()
        } else {
            binding.recordButton.setVisible()
            if (!isResumed) {
                binding.recordButton.state = RecordButtonState.IDLE
                binding.stopButton.setVisible()
                binding.nextButton.setGone()
                binding.continueButton.setGone()
            } else {
                when (state) {
                    RecordState.IDLE -> {
                        binding.recordButton.state = RecordButtonState.IDLE
                        // Pending text that is non-empty means a recording was already scored, so
                        // next replaces stop. Null or empty text counts as no result.
                        val hasResult = !(viewModel2.pendingLiveData.value?.text).isNullOrEmpty()
                        if (hasResult) {
                            binding.stopButton.setGone()
                            binding.nextButton.setVisible()
                        } else {
                            binding.stopButton.setVisible()
                            binding.nextButton.setGone()
                            binding.continueButton.setGone()
                        }
                    }
                    RecordState.RECORDING -> {
                        binding.recordButton.state = RecordButtonState.RECORDING
                        // Starting a recording clears the progress score and hides any shown score
                        // view, so an earlier result does not stay on screen.
                        binding.resultProgress.updateProgress(
                            isNormal = true,
                            score = null,
                        )

                        scoreView?.cancelAndHide()
                        binding.stopButton.setGone()
                        binding.nextButton.setGone()
                        binding.continueButton.setGone()
                    }
                    RecordState.SCORING -> {
                        binding.recordButton.state = RecordButtonState.SCORING
                        binding.stopButton.setGone()
                        binding.nextButton.setGone()
                        binding.continueButton.setGone()
                    }
                }
            }


        }

        recordController.applyRecordState(state)
    }

    /**
     * Rerenders buttons for the current state. Turning the mode on also shows the saved answer,
     * though that call returns unless handwrite mode is on.
     */
    override fun onAiModeChanged(isEnabled: Boolean) {
        applyRecordState(lessonViewModel.recordState.value ?: RecordState.IDLE)
        if (isEnabled) showExampleSentence()
    }

    /**
     * Sends one analytics event per scored attempt. It returns early if the question or kind is
     * missing or unparsable, the mode is not SPEAKING, the kind value is empty, the fragment is
     * not resumed, or handwrite mode is on.
     */
    private fun trackSpeakingResult(score: Int) {
        val item = question ?: return
        val kind = QuestionKind.parse(item.kind ?: return) ?: return
        if (kind.mode != QuestionMode.SPEAKING || kind.value.isEmpty()) return
        if (!isResumed) return
        if (lessonViewModel.handwriteModeLiveData.value == true) return

        // With no start time, the start is now and elapsed is 0. For example, a start 2500 ms ago
        // gives 2.5 seconds. A negative difference is clamped to 0.
        val startMs = lessonViewModel.getRecordDuration(item) ?: System.currentTimeMillis()
        val elapsedMs = (System.currentTimeMillis() - startMs).coerceAtLeast(0L)
        val timestampAtCompleted = elapsedMs / 1000.0
        attemptCount += 1
        // Scores 0 to 40 are red and 41 to 69 are yellow. 70 and above is green, as is any value
        // outside 0 to 69.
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
                "engine" to lessonViewModel.feedbackText,
            ),
        )
    }

    /**
     * Reads the saved answers map directly rather than waiting for an observer event, so it works
     * from the help button and onAiModeChanged. It returns when handwrite mode is off or there is
     * no answer text.
     */
    private fun showExampleSentence() {
        if (lessonViewModel.handwriteModeLiveData.value != true) return
        val userAnswered = lessonViewModel.answeredQuestions.values
            .firstOrNull { it.questionId == question?.questionId }
            ?.userAnswered
        val answer = userAnswered?.let { ListUtils.first(it) as String? }
        if (answer.isNullOrEmpty()) return

        binding.feedbackText.text = answer
        binding.sentenceView.submitSentence(
            japaneseFull = answer,
            null,
            onCorrect = { },
            onWrong = { },
        )
    }

    /**
     * A null score clears the progress, hides continue and the score view, and forgets lastScore.
     * A real score is saved for this question, sets isPassed at 70 or more, and shows continue. In
     * handwrite mode the progress is drawn as not normal, and no score view or analytics follow.
     */
    fun showScore(score: Int?) {
        if (score == null) {
            binding.resultProgress.updateProgress(
                isNormal = true,
                score = null,
            )

            binding.continueButton.setGone()
            scoreView?.cancelAndHide()
            lastScore = null
            return
        }

        lessonViewModel.saveAttemptScore(score, question?.questionId)
        isPassed = score >= 70
        lastScore = score
        binding.resultProgress.updateProgress(
            isNormal = lessonViewModel.handwriteModeLiveData.value != true,
            score = score,
        )

        binding.continueButton.setVisible()
        if (lessonViewModel.handwriteModeLiveData.value == true) {
            scoreView?.cancelAndHide()
            return
        }
        trackSpeakingResult(score)
        val container = binding.popupContainer
        // The ScoreView is built once and reused, so later scores only update it.
        if (scoreView == null) {
            val newScoreView = ScoreView(requireContext())
            container.addView(newScoreView)
            scoreView = newScoreView
        }
        scoreView!!.score = score
    }

    /**
     * Hands the attempt to speechHelper. micError wins over skipped, so both true gives MIC_ERROR.
     * Nothing happens in handwrite mode, when not resumed, or without a question. The skip
     * callback reaches the listener only when the attempt was a skip.
     */
    private fun finishAttempt(
        skipped: Boolean = false,
        micError: Boolean = false,
    ) {
        if (lessonViewModel.handwriteModeLiveData.value == true) return
        if (!isResumed) return
        val item = question ?: return
        val outcome = when {
            micError -> SpeakingOutcome.MIC_ERROR
            skipped -> SpeakingOutcome.SKIP
            else -> SpeakingOutcome.NEXT
        }

        speechHelper.submit(
            outcome = outcome,
            score = lastScore,
            isPass = isPassed,
            onSkipDueToAiOff = {
                if (skipped) {
                    questionListener?.onSkipRequested()
                }
            },
        )
    }

    /**
     * Stops speech, marks the question completed, then tells the listener that recording stopped,
     * in that order.
     */
    override fun onSpeakingStopped() {
        speechHelper.stop()
        notifyQuestionCompleted()
        questionListener?.onRecordingStopped()
    }

    /**
     * Resets the speech helper before rendering the state, then starts the state collector and
     * reports full progress.
     */
    override fun onQuestionShown() {
        speechHelper.reset()
        applyRecordState(lessonViewModel.recordState.value ?: RecordState.IDLE)
        recordController.launchStateCollector { }
        reportSpeakingProgress(1f)
    }

    override fun reportSpeakingProgress(progress: Float) {
        // Progress is reported only while resumed and idle and when the question has audio.
        // Progress during recording or scoring is dropped.
        if (!isResumed || lessonViewModel.recordState.value != RecordState.IDLE) return
        val audio = question?.audioQuestion
        if (audio != null) {
            questionListener?.onSpeakingProgress(audio, progress)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These callbacks are set again because onDestroyView nulls them; without this a recreated
        // view would lose the success callback.
        speechHelper.onSuccess = { reportSpeakingProgress(1f) }
        speechHelper.onError = { }
        speechHelper.onCancel = { }
        // Pending text tells the controller a score already exists. onHit restores lastScore and
        // isPassed and tracks the result without calling showScore.
        val hasPendingResult = !viewModel2.pendingLiveData.value?.text.isNullOrEmpty()

        recordController.sendScoreRequest(
            hasPendingResult = hasPendingResult,
            onHit = { score ->
                lastScore = score
                isPassed = score >= 70
                trackSpeakingResult(score)
            },
            onReset = { },
        )
    }

    override fun setupListeners() {
        binding.skipButton.setOnClick { finishAttempt(skipped = true) }
        binding.helpButton.setOnClick { showExampleSentence() }
        binding.retryButton.setOnClick { }
        // Record, stop and the stop button do nothing unless the fragment is resumed.
        binding.recordButton.onRecordClick = onRecordClick@{
            if (!isResumed) return@onRecordClick
            recordController.startRecording()
        }
        binding.recordButton.onStopClick = onStopClick@{
            if (!isResumed) return@onStopClick
            recordController.stopRecording()
        }
        binding.stopButton.setOnClick {
            if (!isResumed) return@setOnClick
            recordController.stopRecording()
        }
        // Next finishes with outcome NEXT, while skip finishes with SKIP.
        binding.nextButton.setOnClick { finishAttempt() }
    }

    override fun onDestroyView() {
        // Before the base teardown, this removes the score view from its parent, clears the
        // controller binding, cancels the helper's job and drops its callbacks, so these
        // references do not outlive the view.
        scoreView?.let { view ->
            view.cancelAndHide()
            (view.parent as? android.view.ViewGroup)?.removeView(view)
        }
        scoreView = null
        recordController.binding = null
        speechHelper.job?.cancel()
        speechHelper.onSuccess = null
        speechHelper.onError = null
        speechHelper.onCancel = null
        super.onDestroyView()
    }
}
