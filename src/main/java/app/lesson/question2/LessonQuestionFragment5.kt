/*
 * Shows a picture question with a list of answers and drives how answers are selected and
 * revealed. bindViews builds the answer list once into ResultViewModel, and observeData ties its
 * three LiveData values to listeners. Every state change ends in refreshList, which works out the
 * disabled answers, the chosen answer and the check button style, then gives a new
 * AnswerRenderState to the adapter. The adapter and job live only as long as the view.
 */
package app.lesson.question2

import extensions.setVisible
import extensions.setVisibleOrGone
import com.belmevex.heyjapan.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.bumptech.glide.UiHelpers
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.adapter.ItemAdapter
import app.lesson.ResultViewModel
import app.lesson.ui.AnswerRenderState
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.ui.binding.LessonQuestionBinding4
import util.AppUtils
import app.util9.SharedUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import melvero.LessonFiles

@AndroidEntryPoint(BaseBindingFragment3::class)

class LessonQuestionFragment5 : Hilt_LessonQuestionFragment5<LessonQuestionBinding4>() {
    lateinit var pathManager: LessonFiles
    var adapter: ItemAdapter? = null
    /**
     * Cancelled and cleared in onDestroyView so no pending work touches a destroyed view.
     */
    var job: Job? = null
    /**
     * Id of a wrong answer shown as incorrect for a moment, or null when there is none;
     * retryAnswer clears it.
     */
    var selectedIndex: Int? = null

    /**
     * Scoped to the fragment rather than its view, so the shuffled answers and recorded picks
     * outlast a rebuilt view.
     */
    val viewModel: ResultViewModel by viewModels()

    /**
     * Applies the display settings to the title, then redraws the list, because the adapter state
     * carries the same settings.
     */
    override fun renderState(displayState: SettingDisplay) {
        binding.tvTitleQuestion.setVisibleOrGone(displayState.titleQuestion)

        AppUtils.animateTextScale(binding.tvTitleQuestion, displayState.textSizeSpace)
        refreshList()
    }

    override fun onDestroyView() {
        job?.cancel()
        job = null
        // Detaching the adapter and clearing the field makes refreshList return early until
        // bindViews creates a new adapter.
        binding.rvQuestion.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LessonQuestionBinding4 {
        // Builds the binding by hand. Each required child is looked up by id, and the root must be
        // a LinearLayout or the cast throws.
        val root =
            inflater.inflate(R.layout.lesson_question_layout_5, container, false)

        val btnCheck =
            ViewBindings.findChildViewById<LessonQuestionCheckButton>(root, R.id.questionCheck)
        val btnImage = ViewBindings.findChildViewById<ImageButton>(root, R.id.imageQuestion)
        val btnReview =
            ViewBindings.findChildViewById<LessonReviewBadgeView>(root, R.id.btnReview)
        val rv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvQuestion)
        val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tvTitleQuestion)

        // The first missing view is the one reported.
        val missingId = when {
            btnCheck == null -> R.id.questionCheck
            btnImage == null -> R.id.imageQuestion
            btnReview == null -> R.id.btnReview
            rv == null -> R.id.rvQuestion
            tvTitle == null -> R.id.tvTitleQuestion
            else -> return LessonQuestionBinding4(
                root as LinearLayout,
                btnCheck,
                btnImage,
                btnReview,
                rv,
                tvTitle,
            )
        }
        // Reports the first missing view by its resource name rather than its numeric id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setClickListeners() {
        binding.questionCheck.onCheckClick = AnswerSelectionCallback(this, 0)
        binding.questionCheck.onAiCheckClick = AnswerSelectionCallback(this, 1)
    }

    override fun updateCheckState(isShowAnswered: Boolean) {
        if (isShowAnswered) {
            // A missing record counts as not correct, so the result state is false both for a
            // wrong answer and for no answer at all.
            val questionAnswer =
                lessonViewModel.answeredQuestions.values.find {
                    it.questionId == question?.questionId
                }
            binding.questionCheck.setResultState(questionAnswer != null && questionAnswer.correct)
        }
        refreshList()
    }

    override fun bindItem(questionAnswered: QuestionAnswered?) {
        // Setting resultValue notifies the observer that observeData registered for it while the
        // view is active.
        binding.btnReview.setVisible()
        viewModel.resultValue.value = questionAnswered?.userAnswered
    }

    override fun bindViews() {
        question?.let { q ->
            // Setup RecyclerView
            binding.rvQuestion.layoutManager = LinearLayoutManager(requireContext())
            adapter = ItemAdapter(SentenceClickListener(this@LessonQuestionFragment5, 0))
            binding.rvQuestion.adapter = adapter

            // Load Image
            SharedUtils.loadLessonImage(
                binding.imageQuestion,
                pathManager,
                lessonId.orEmpty(),
                q.imageQuestion.orEmpty()
            )

            val answersId = lessonId.orEmpty()

            // The list is built only while it is empty, so a rebuilt view keeps the order from the
            // first shuffle.
            viewModel.result.let { liveData ->
                if (liveData.value.isNullOrEmpty()) {

                    // Missing lists become empty, and a shorter parallel list gives null for the
                    // extra answers through getOrNull.
                    val answers = q.answerList ?: emptyList()
                    val answerKana = q.kanaAnswerList ?: emptyList()
                    val answerRomaji = q.romajiAnswerList ?: emptyList()
                    val answerAudio = q.audioAnswerList ?: emptyList()
                    val answerMean = q.meanAnswerList ?: emptyList()
                    // Correct answers are 1-based positions, and entries that are not numbers are
                    // dropped. For answers [a, b, c] and correctAnswer ["2"], b gets answerId 2
                    // and correct true, and it keeps that id after shuffling.
                    val correctList =
                        q.correctAnswer?.mapNotNull { it.toIntOrNull() } ?: emptyList()

                    liveData.value =
                        answers
                            .mapIndexed { index, text ->
                                AnswerItem(
                                    answerId = index + 1,
                                    text = text,
                                    kana = answerKana.getOrNull(index),
                                    romaji = answerRomaji.getOrNull(index),
                                    mean = answerMean.getOrNull(index),
                                    audioUrl = answerAudio.getOrNull(index),
                                    correct = index + 1 in correctList,
                                    lessonId = answersId
                                )
                            }
                            .shuffled()
                }
            }
        }
    }

    override fun observeData() {
        // Each observer is tied to viewLifecycleOwner, so it stops with the view and is added
        // again for a new one.
        viewModel.result.observe(
            viewLifecycleOwner,
            FunctionObserver(SentenceClickListener(this@LessonQuestionFragment5, 1), 11)
        )
        viewModel.resultIndex.observe(
            viewLifecycleOwner,
            FunctionObserver(SentenceClickListener(this@LessonQuestionFragment5, 2), 11)
        )
        viewModel.resultValue.observe(
            viewLifecycleOwner,
            FunctionObserver(SentenceClickListener(this@LessonQuestionFragment5, 3), 11)
        )
    }

    /**
     * Keeps the wrong pick shown as incorrect for a moment, then records it with the earlier
     * answers, which disables it, and clears the temporary state.
     */
    suspend fun retryAnswer(answerId: Int) {
        // The 500 ms pause keeps the wrong pick visible before it moves into the recorded answers.
        delay(500)
        selectedIndex = null
        // Ids are appended as text. If resultValue is "3" and answerId is 5, the new value is
        // "35"; a null value starts from an empty string.
        viewModel.resultValue.value = viewModel.resultValue.value.orEmpty() + answerId.toString()
        refreshList()
    }

    fun refreshList() {
        val correctIds = viewModel.resultValue.value
        val selectedIds = viewModel.result.value
        // The disabled ids come from the recorded string in resultValue together with the answer
        // list in result.
        val disabledAnswers: Set<Int> = UiHelpers.wrongAnswerIds(correctIds, selectedIds)
        var selectedIndex = viewModel.resultIndex.value ?: -1
        // A choice that is already disabled counts as no choice, so -1 means nothing is selected.
        if (disabledAnswers.contains(selectedIndex)) {
            selectedIndex = -1
        }
        val isShowAnswered = lessonViewModel.showAnswerLiveData.value == true
        val questionAnswered =
            if (isShowAnswered) lessonViewModel.answeredQuestions.values.find { it.questionId == question?.questionId } else null
        // In reveal mode the check button is left with the result style set by updateCheckState.
        if (!isShowAnswered) {
            // Update check button based on selection
            if (selectedIndex >= 0) {
                binding.questionCheck.applyDefaultStyle()
            } else {
                binding.questionCheck.resetState()
            }
        }
        // Update adapter only when the state changed
        val currentAdapter = adapter ?: return
        // temporaryIncorrectAnswerId reads the field through this, not the local selection of the
        // same name.
        val newState =
            AnswerRenderState(
                displayState = lessonViewModel.settingDisplay.value,
                selectedAnswerId = selectedIndex,
                isShowAnswer = isShowAnswered,
                questionsAnswered = questionAnswered,
                disabledAnswerIds = disabledAnswers,
                temporaryIncorrectAnswerId = this.selectedIndex,
            )

        // The whole list is redrawn only when the new state differs from the stored one, so
        // repeated calls with nothing changed skip the redraw.
        if (currentAdapter.state != newState) {
            currentAdapter.state = newState
            currentAdapter.notifyDataSetChanged()
        }
    }
}
