/*
 * Base for the lesson question pages: it builds each page's view binding, reads the question and
 * lesson id from the fragment arguments, and links the page to an activity-scoped
 * LessonRecordViewModel and a host QuestionListener. In onViewCreated it calls the subclass setup
 * hooks in a fixed order and then subscribes to answer events and mode changes. A resumed flag
 * pairs onResume with onPause, so onQuestionShown and onSpeakingStopped run once for each visible
 * stretch of the page. Audio replay and moving on go through the host listener and the view model.
 */
package app.lesson.question

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.coroutines.LessonRecordViewModel
import app.lesson.question2.LessonAnswerSelectionFragment
import app.lesson5.QuestionListener
import app.model2.LessonDetailQuestion
import app.model2.QuestionAnswered
import app.model2.QuestionMode
import app.model2.SettingDisplay
import app.model2.toQuestionType
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakRecordButton
import kotlinx.coroutines.launch

/**
 * Subclasses supply the binding and the setup hooks, and override the open on-hooks as needed.
 */
abstract class BaseQuestionFragment<VB : ViewBinding> : Fragment() {

    var _binding: VB? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws instead of returning null.
     */
    val binding get() = _binding ?: throw IllegalStateException("Binding is only valid between onCreateView and onDestroyView")

    /**
     * Scoped to the activity, so every question page in the same activity shares one view model
     * instance and its record state.
     */
    val lessonViewModel: LessonRecordViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras }
    )

    var questionListener: QuestionListener? = null
    /**
     * Set in onResume and cleared in onPause, so the first-show logic and the stop hook each run
     * once per resume rather than on every lifecycle call.
     */
    private var isResumed = false

    /**
     * Read once on first access. It is null when the arguments or the parcel are missing, and
     * every caller handles that null.
     */
    private val questionDetail: LessonDetailQuestion? by lazy {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<LessonDetailQuestion>(ARG_QUESTION)
    }

    fun currentQuestionDetail(): LessonDetailQuestion? = questionDetail

    /** The question this page shows, from its arguments. */
    @get:JvmName("questionProperty")
    val question: LessonDetailQuestion?
        get() = questionDetail

    fun getQuestion(): LessonDetailQuestion? = questionDetail

    @get:JvmName("lessonIdProperty")
    val lessonId: String? by lazy { arguments?.getString(ARG_LESSON_ID) }

    fun getLessonId(): String? = lessonId

    fun currentLessonId(): String? = lessonId

    fun showQuestionAt(index: Int) {
        lessonViewModel.recordPronunciationScore(questionDetail, index, false)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): VB

    abstract fun initViews()

    abstract fun setupListeners()

    abstract fun setupObservers()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host activity does not implement QuestionListener this stays null, and every
        // listener call below is skipped.
        if (context is QuestionListener) {
            questionListener = context
        }
    }

    /**
     * Final, so subclasses provide their layout only through createBinding.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before listeners and observers, so the hooks can rely on views that
        // initViews has prepared.
        initViews()
        setupListeners()
        setupObservers()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes from the flow each time the page starts
            // again. Only QuestionAnswered events reach onAnswerResult.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                lessonViewModel.questionEvents.collect {
                    if (QuestionAnswered::class.java.isInstance(it)) onAnswerResult(it as QuestionAnswered)
                }
            }
        }

        lessonViewModel.handwriteModeLiveData.observe(viewLifecycleOwner) { onAiModeChanged(it!!) }

        // In review-mistake mode this records index 0 each time the view is created, including
        // after the view is recreated.
        questionDetail?.let {
            if (it.reviewMistakeMode)
                viewLifecycleOwner.lifecycleScope.launch {
                    lessonViewModel.recordPronunciationScore(it, 0, false)
                }
        }

        if (lessonViewModel.isReviewMode.value == true) {
            // findViewById returns null when a layout lacks the button, so pages without it are
            // left unchanged.
            view.findViewById<LessonQuestionCheckButton>(R.id.btn_question_check)?.setAiMode(true)
            view.findViewById<LessonSpeakRecordButton>(R.id.btn_speaking_record)?.setAiMode(true)
        }
    }

    final override fun onResume() {
        super.onResume()
        if (!isResumed) {
            isResumed = true
            questionDetail?.let { question ->
                if (question.kind?.toQuestionType()?.mode == QuestionMode.SPEAKING) {
                    question.questionId?.let { qId ->
                        val currentKey = "$qId:${question.questionIndex}"
                        if (currentKey != lessonViewModel.lastRecordKey) {
                            lessonViewModel.lastRecordKey = currentKey
                            lessonViewModel.lastRecordDuration = System.currentTimeMillis()
                        }
                    }
                }
            }
            onQuestionShown()
            // The listener is told only for speaking questions, after the page's own
            // onQuestionShown hook has run.
            if (questionDetail?.kind?.toQuestionType()?.mode == QuestionMode.SPEAKING)
                questionListener?.onSpeakingQuestionResumed()
        }
    }

    open fun reportSpeakingProgress(progress: Float) {
        // Nothing is reported while the page is paused or when the question has no audio.
        if (isResumed) questionDetail?.audioQuestion?.let { questionListener?.onSpeakingProgress(it, progress) }
    }

    fun notifyQuestionCompleted() {
        questionListener?.onQuestionCompleted()
    }

    final override fun onPause() {
        super.onPause()
        if (isResumed) {
            isResumed = false
            // Runs only if onResume set the flag, so a pause without a matching resume does not
            // call the stop hook.
            onSpeakingStopped()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree's binding. Any later access to binding throws.
        _binding = null
    }

    final override fun onDetach() {
        super.onDetach()
        // Cleared so that a detached page no longer calls into the old activity.
        questionListener = null
    }

    /**
     * By default this is true only for LessonAnswerSelectionFragment pages.
     */
    open fun isAiQuestion(): Boolean = this is LessonAnswerSelectionFragment

    /** True while this page is the visible one: between onResume and onPause (the pager resumes only its current page). */
    val isPageActive: Boolean
        get() = isResumed

    /** True once the view is gone or the fragment is detached; clicks and replays are ignored then. */
    fun isStateUnavailable(): Boolean = !isAdded || _binding == null

    /** Audio plays unless listening is switched off for now (LessonRecordViewModel.isListenHidden). */
    val canPlayAudio: Boolean
        get() = !lessonViewModel.isListenHidden()

    /**
     * Plays the question audio at the given speed through the host, as the pages' own playAudio
     * (LessonChoiceFragment, LessonAudioFragment) do.
     */
    open fun onRetry(speed: Float) {
        // Blank or missing audio is skipped, and so is any call made while listening is hidden or
        // no listener is set.
        if (canPlayAudio) question?.audioQuestion?.takeIf { it.isNotBlank() }?.let { questionListener?.playAudio(it, speed) }
    }

    fun playAudioFully() = onRetry(1f)

    /** The slow replay speed of the speaker buttons (0.7, as in LessonChoiceFragment). */
    fun playAudioSlowly() = onRetry(0.7f)

    /** Plays the audio once more at normal speed (LessonAudioFragment's onSpeakingStopped does the same). */
    fun showFully() = onRetry(1f)

    /** Goes on from this page, as the check button's continue does (LessonQuestionFragment10). */
    fun moveToNextQuestion() {
        lessonViewModel.onContinue()
    }

    open fun onQuestionShown() {}

    open fun onSpeakingStopped() {}

    open fun onDisplayStateChanged(displayState: SettingDisplay) {}

    open fun onAnswerResult(result: QuestionAnswered) {}

    open fun onAiModeChanged(aiMode: Boolean) {}

    companion object {

        private const val ARG_QUESTION = "arg_question"
        private const val ARG_LESSON_ID = "arg_lesson_id"

        fun putArguments(fragment: Fragment, question: LessonDetailQuestion, lessonId: String?) {
            // Call this before the fragment is added. The lazy question and lessonId properties
            // read the arguments only once.
            fragment.arguments = bundleOf(ARG_QUESTION to question, ARG_LESSON_ID to lessonId)
        }

        @JvmStatic
        fun listSize(list: List<*>?): Int {
            // A null list counts as size 0.
            return (list ?: emptyList<Any>()).size
        }

        // Index before the given one, never below zero.
        @JvmStatic
        fun previousIndex(index: Int): Int {
            val previous = index - 1
            // For example, 5 gives 4, and 0 gives 0 instead of -1.
            return if (previous < 0) 0 else previous
        }
    }
}
