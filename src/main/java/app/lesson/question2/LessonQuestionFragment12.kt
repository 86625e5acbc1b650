/*
 * Shows one multiple-choice question and tracks the learner's pick. bindContent builds answer
 * items from the question's parallel lists, shuffles them once and stores them in ReviewViewModel,
 * so a recreated view keeps the same order. Changes to the item list, the selected value or the
 * stored user answer each trigger renderAnswers. renderAnswers combines those values with
 * handwrite mode and this question's answered record into an AnswerRenderState for the adapter.
 * Check-button clicks go through answer or answerAI to QuizStateAction. createBinding inflates the
 * layout by hand and throws if a required view is absent.
 */
package app.lesson.question2

import com.belmevex.heyjapan.R
import extensions.setVisible
import extensions.setVisibleOrGone
import androidx.viewbinding.ViewBindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonQuestionCheckButton
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonReviewBadgeView
import dagger.hilt.android.AndroidEntryPoint
import app.adapter.ItemAdapter
import kotlinx.coroutines.Job
import app.lesson.ReviewViewModel
import app.lesson.ui.AnswerRenderState
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.RecordState
import app.model2.SettingDisplay
import app.ui.binding.FragmentPairBinding
import app.util6.AppTextViewUtils
import util.AppUtils

@AndroidEntryPoint(BaseLessonFragment::class)
class LessonQuestionFragment12 : Hilt_LessonQuestionFragment12<FragmentPairBinding>() {

    /**
     * Scoped to this fragment through viewModels(), so the shuffled list, the selected value and
     * the user answer outlive view recreation; bindContent relies on this to skip rebuilding.
     */
    val viewModel: ReviewViewModel by viewModels()

    /**
     * Created in bindContent and nulled in onDestroyView; while it is null, renderAnswers only
     * updates the check button.
     */
    var adapter: ItemAdapter? = null

    /**
     * Cancelled and cleared both when answerAI removes first and when the view is destroyed.
     */
    var pendingJob: Job? = null
    /**
     * Passed on every render as the temporary incorrect answer id; null marks nothing.
     */
    var pendingIndex: Int? = null

    /** Checks the selected answer ([QuizStateAction] kind 0 reads the selection itself; the ids are the ones it is checked against). */
    fun answer(answerId: Int, correctIds: List<Int>) {
        QuizStateAction(this, 0).invoke()
    }

    /** Reports the stored result ([QuizStateAction] kind 1); [removeFirst] first clears a wrong pick still marked. */
    fun answerAI(removeFirst: Boolean) {
        // Clearing before the action means later renders no longer pass a temporary incorrect id.
        if (removeFirst) {
            pendingJob?.cancel()
            pendingJob = null
            pendingIndex = null
        }
        QuizStateAction(this, 1).invoke()
    }

    /**
     * Construit les items à partir de la question courante et alimente le ViewModel.
     */
    override fun bindContent() {
        // With no current question nothing is bound and the adapter stays null.
        val q = question ?: return
        // ifBlank falls back to meanQuestion only when textQuestion is non-null but blank; a null
        // textQuestion gives the empty string.
        binding.textQuestion.text = AppTextViewUtils.stripMarkupTags(
            q.textQuestion?.ifBlank { q.meanQuestion }.orEmpty()
        )

        // The adapter is rebuilt on every bind, before the early return below, so a recreated view
        // always gets one.
        binding.rv.layoutManager = LinearLayoutManager(requireContext())

        adapter = ItemAdapter(
            onOptionSelected = { value ->
                if (lessonViewModel.handwriteModeLiveData.value == true) return@ItemAdapter

                if (viewModel.reviewIndex.value == value) {
                    viewModel.reviewIndex.value = null
                } else {
                    viewModel.reviewIndex.value = value
                }
            }
        ).also {
            binding.rv.adapter = it
        }

        // Liste déjà construite : on la garde telle quelle
        if (!viewModel.review.value.isNullOrEmpty()) {
            // The review observer submits the kept list to the new adapter, so nothing is rebuilt
            // or reshuffled.
            return
        }

        // Sinon (première ouverture), on la construit
        val lessonId = this.lessonId.orEmpty()

        // The lists are matched by position; a shorter list gives null for the positions it lacks.
        val rawAnswerList: List<String> = q.answerList ?: emptyList()
        val kanaList = q.kanaAnswerList ?: emptyList()
        val romajiList = q.romajiAnswerList ?: emptyList()
        val imageList = q.imageAnswerList ?: emptyList()
        val audioList = q.audioAnswerList ?: emptyList()
        // Unparsable or null entries are dropped, e.g. ["2", null, "x"] gives [2].
        val correctIds: List<Int> =
            q.correctAnswer?.mapNotNull { it?.toIntOrNull() } ?: emptyList()

        // Ids are 1-based and taken before shuffling, so they stay tied to correctAnswer: three
        // answers get ids 1, 2, 3, and correctIds [2] marks only the second.
        val allItems = rawAnswerList.mapIndexed { index, answer ->
            val answerId = index + 1
            AnswerItem(
                answerId = answerId,
                text = answer,
                kana = kanaList.getOrNull(index),
                romaji = romajiList.getOrNull(index),
                imageUrl = imageList.getOrNull(index),
                audioUrl = audioList.getOrNull(index),
                correct = answerId in correctIds,
                lessonId = lessonId
            )
        }

        // Shuffled only on this first build; storing the result in the view model fixes the order.
        val shuffledOnce = (allItems).shuffled()

        // on mémorise cet ordre dans le VM
        viewModel.review.value = shuffledOnce
    }

    override fun observeViewModel() {
        viewModel.apply {
            // The list is submitted before rendering so the new state is applied to the current
            // items.
            review.observe(viewLifecycleOwner) {
                adapter?.submitList(it)
                renderAnswers()
            }

            reviewIndex.observe(viewLifecycleOwner) {
                renderAnswers()
            }

            reviewValue.observe(viewLifecycleOwner) {
                renderAnswers()
            }
        }
    }

    override fun renderDisplayState(displayState: SettingDisplay) {
        binding.textTitle.setVisibleOrGone(displayState.titleQuestion)
        // One factor scales both the title and the question text.
        val factor = displayState.textSizeSpace
        AppUtils.animateTextScale(binding.textTitle, factor)
        AppUtils.animateTextScale(binding.textQuestion, factor)
        // Re-rendered so the adapter state picks up the new display settings.
        renderAnswers()
    }

    /**
     * Safe to call from any observer: it rebuilds the full state each time and pushes it only when
     * it differs.
     */
    fun renderAnswers() {
        val lessonVm = lessonViewModel

        // The ids returned here are handed to the adapter as disabled answers.
        val selectedAnswers = UiHelpers.wrongAnswerIds(viewModel.reviewValue.value, viewModel.review.value)

        var selectedIndex = viewModel.reviewIndex.value ?: -1
        // une réponse déjà écartée ne compte pas comme sélection
        if (selectedIndex in selectedAnswers) {
            selectedIndex = -1
        }

        val aiEnabled = lessonVm.handwriteModeLiveData.value ?: false

        // The answered record is looked up only in handwrite mode, and isShowAnswer follows the
        // same flag.
        val answered: QuestionAnswered? = if (aiEnabled) {
            val list = lessonVm.answeredQuestions.values

            list?.find {
                it.questionId == question?.questionId
            }
        } else null



        // Outside handwrite mode the button state follows the selection; in that mode it is left
        // as review set it.
        if (!aiEnabled) {

            if (selectedIndex>=0) {
                binding.btnCheck.setActive()
            } else {
                binding.btnCheck.setInactive()
            }


        }

        val adapter = adapter ?: return

        val newState = AnswerRenderState(
            displayState = lessonViewModel.settingDisplay.value,
            selectedAnswerId = selectedIndex,
            isShowAnswer = aiEnabled,
            questionsAnswered = answered,
            disabledAnswerIds = selectedAnswers,
            temporaryIncorrectAnswerId = pendingIndex

        )

        // Full rebinds happen only when the state compares unequal, so repeated triggers with no
        // change do not redraw.
        if (adapter.state != newState) {
            adapter.state = newState

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Each lookup stores its id in missingId first, so the exception names the first view not
     * found, checked in order from btn_check to text_title.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPairBinding {
        val view = inflater.inflate(R.layout.fragment_lesson_question, container, false)
        var missingId = R.id.btn_check
        val btnCheck = ViewBindings.findChildViewById(view, R.id.btn_check) as LessonQuestionCheckButton?
        if (btnCheck != null) {
            missingId = R.id.iv_previous
            val ivPrevious = ViewBindings.findChildViewById(view, R.id.iv_previous) as ImageButton?
            if (ivPrevious != null) {
                missingId = R.id.reviewBadge
                val reviewBadge = ViewBindings.findChildViewById(view, R.id.reviewBadge) as LessonReviewBadgeView?
                if (reviewBadge != null) {
                    missingId = 2131365060
                    val rv = ViewBindings.findChildViewById(view, 2131365060) as RecyclerView?
                    if (rv != null) {
                        missingId = R.id.text_question
                        val textQuestion = ViewBindings.findChildViewById(view, R.id.text_question) as TextView?
                        if (textQuestion != null) {
                            missingId = R.id.text_title
                            val textTitle = ViewBindings.findChildViewById(view, R.id.text_title) as TextView?
                            if (textTitle != null) {
                                // The root is cast to LinearLayout, so the layout root must be
                                // one.
                                return FragmentPairBinding(
                                    view as LinearLayout, btnCheck, ivPrevious, reviewBadge, rv,
                                    textQuestion, textTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        // une vue requise manque dans la mise en page
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // The pending job is cancelled so it cannot act on a destroyed view; the adapter is
        // detached and dropped before calling super.
        pendingJob?.cancel(null)
        pendingJob = null
        binding.rv.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun reload() {
        notifyQuestionCompleted()
    }

    override fun fadeIn() {
        reportSpeakingProgress(1f)
    }

    override fun answer(answer: QuestionAnswered?) {
        binding.reviewBadge.setVisible()
        // Setting reviewValue fires its observer, which re-renders with the disabled ids
        // recomputed.
        viewModel.reviewValue.value = answer?.userAnswered
    }

    override fun review(enabled: Boolean) {
        if (enabled) {
            val answered = lessonViewModel
                .answeredQuestions
                .values
                .find { it.questionId == question?.questionId }

            // With no record for this question the result state is incorrect, since null is not
            // true.
            binding.btnCheck.setResultState(answered?.correct == true)
        }

        renderAnswers()
    }

    override fun setupListeners() {
        binding.ivPrevious.setOnClick {
            notifyQuestionCompleted()
        }

        binding.btnCheck.onAiCheckClick = {
            if (isPageActive && lessonViewModel.recordState.value == RecordState.IDLE) {
                if (viewModel.enabledAi) {
                    answerAI(removeFirst = true)
                }
            }
        }

        binding.btnCheck.onCheckClick = {
            val selectedIndex = viewModel.reviewIndex.value ?: -1

            if (selectedIndex >= 0 && viewModel.enabledAi) {
                // Correct ids are parsed the same way as in bindContent.
                val multiOfferId: List<Int> =
                    question?.correctAnswer?.mapNotNull {
                        it?.toIntOrNull()
                    } ?: emptyList()
                answer(selectedIndex, multiOfferId)
            }
        }
    }

}
