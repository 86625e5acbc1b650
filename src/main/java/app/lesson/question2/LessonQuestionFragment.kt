/*
 * Builds the answer list for the current question and keeps the answer views and check button in
 * step with the ProgressViewModel. bindQuestion fills the view model's answers once, as shuffled
 * AnswerItem objects. observeViewModel then wraps AnswerListUpdater instances in FunctionObserver
 * and registers them on answers, selectedAnswerIndex and questionItems. onAnswerSelected writes to
 * questionItems, so that observer fires. The refresh methods use UiHelpers.wrongAnswerIds to
 * disable AudioAnswerView children and to turn a disabled selection into -1, and the check
 * button's state follows that index and the checked result.
 */
package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import util.AppUtils.animateTextScale
import extensions.setVisible
import extensions.setVisibleOrGone
import app.util6.AppTextViewUtils
import app.lesson.ProgressViewModel
import app.ui.binding.AnswerListBinding
import app.model2.AnswerItem
import app.model2.SettingDisplay
import app.model2.QuestionAnswered
import app.quiz.ui2.AudioAnswerView
import com.bumptech.glide.UiHelpers

@AndroidEntryPoint(LessonBaseFragment::class)
class LessonQuestionFragment :
    Hilt_LessonQuestionFragment<AnswerListBinding>() {

    private val progressViewModel: ProgressViewModel by viewModels()

    fun getViewModel(): ProgressViewModel = progressViewModel

    override fun bindQuestion() {
        // Without a question there is nothing to bind, so both the phonetic text and the answer
        // list are left unchanged.
        val currentQuestion = question ?: return

        binding.textPhonetic.text =
            currentQuestion.romajiQuestion ?: ""

        val vm = getViewModel()

        val lessonId =
            lessonId.orEmpty()

        val isAlphabetUnit =
            lessonViewModel.isAlphabetUnitGroup

        // Answers are only built once; later calls keep the existing list
        if (!vm.answers.value.isNullOrEmpty()) return

        val answers =
            currentQuestion.answerList
                ?: emptyList()

        val kanaAnswers =
            currentQuestion.kanaAnswerList
                ?: emptyList()

        val romajiAnswers =
            currentQuestion.romajiAnswerList
                ?: emptyList()

        val audioAnswers =
            currentQuestion.audioAnswerList
                ?: emptyList()

        // The script mode depends on whether the lesson is in an alphabet unit group, and it is
        // passed to every convertKana call below so that text and kana render in the same script.
        val answerStyle =
            vm.repository.getScriptMode(
                isAlphabetUnit
            )

        // Correct answers arrive as strings, and any entry that is not an integer is dropped
        // silently. For example, ["2", "x"] becomes [2], and a null list means no answer is marked
        // correct.
        val correctIds =
            currentQuestion.correctAnswer
                ?.mapNotNull {
                    it.toIntOrNull()
                }
                ?: emptyList()

        // The answer, kana, romaji and audio lists are matched by position. A shorter list gives
        // null through getOrNull, and an empty kana string also becomes null. Ids start at 1, so
        // the answer at index 0 gets id 1 and is correct only when correctIds contains 1.
        val answerItems =
            answers.mapIndexed { index, answer ->

                AnswerItem(
                    answerId = index + 1,

                    text =
                        AppTextViewUtils.convertKana(
                            answer,
                            answerStyle
                        ),

                    kana =
                        kanaAnswers.getOrNull(index)
                            ?.takeIf { it.isNotEmpty() }
                            ?.let {
                                AppTextViewUtils.convertKana(
                                    it,
                                    answerStyle
                                )
                            },

                    romaji =
                        romajiAnswers.getOrNull(index),

                    audioUrl =
                        audioAnswers.getOrNull(index),

                    correct =
                        correctIds.contains(index + 1),

                    lessonId = lessonId
                )
            }

        // Shuffling changes only the display order. Each item keeps its id and its correct flag,
        // which were set from its original position.
        vm.answers.value =

            answerItems.shuffled()
    }

    fun applyDisplayState(
        settingDisplay: SettingDisplay?
    ) {
        // A null setting leaves every answer view as it is.
        settingDisplay ?: return

        binding.layoutAnswers.children.forEach {

            if (it is AudioAnswerView) {
                it.setDisplayState(
                    settingDisplay
                )
            }
        }
    }

    /**
     * Returns -1 when nothing is selected or when the selected value appears among the ids
     * returned by wrongAnswerIds, so a disabled answer never counts as the selection.
     */
    fun getSelectedAnswerIndex(): Int {

        val selectedIndex =
            getViewModel()
                .selectedAnswerIndex.value ?: -1

        val disabledAnswers =
            UiHelpers.wrongAnswerIds(
                getViewModel()
                    .questionItems.value,
                getViewModel()
                    .answers.value
            )

        return if (

            disabledAnswers.contains(
                selectedIndex
            )
        ) -1
        else selectedIndex
    }

    /**
     * Each AudioAnswerView is disabled exactly when its data.answerId is in the set computed from
     * the current questionItems and answers.
     */
    fun refreshDisabledStates() {

        val disabledAnswers =
            UiHelpers.wrongAnswerIds(
                getViewModel()
                    .questionItems.value,
                getViewModel()
                    .answers.value
            )

        binding.layoutAnswers.children.forEach {

            if (it is AudioAnswerView) {

                it.setDisabledState(

                    disabledAnswers.contains(
                        it.data.answerId
                    )
                )
            }
        }
    }

    fun refreshSelectedStates() {

        val selectedIndex =
            getSelectedAnswerIndex()

        binding.layoutAnswers.children.forEach {

            if (it is AudioAnswerView) {

                it.setSelectedState(
                    selectedIndex
                )
            }
        }

        // The check button is styled as ready only for a valid selection. Selecting a disabled
        // answer yields -1 and resets the button.
        if (selectedIndex >= 0) {

            binding.checkButton
                .applyDefaultStyle()

        } else {

            binding.checkButton
                .resetState()
        }
    }

    fun updateCheckState(
        showAnswer: Boolean
    ) {
        // The answered record is found by matching questionId against the current question. If the
        // question has not been answered, the record is null, the views get null, and the button
        // shows an incorrect result.
        if (showAnswer) {
            val answeredQuestions = lessonViewModel.answeredQuestions.values
            val currentQuestion: QuestionAnswered? =
                answeredQuestions.firstOrNull { questionAnswered -> questionAnswered.questionId == question?.questionId }
            binding.layoutAnswers.children.forEach {
                if (it is AudioAnswerView) {
                    it.setAnswerState(true, currentQuestion)
                }
            }
            binding.checkButton.setResultState(currentQuestion != null && currentQuestion.correct)
            return
        }
        // When the answer is hidden, every answer view clears its answer state.
        binding.layoutAnswers.children.forEach {
            if (it is AudioAnswerView) {
                it.setAnswerState(false, null)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AnswerListBinding {

        // attachToRoot is false because the fragment host attaches the returned view itself.
        return AnswerListBinding

            .inflate(
                inflater,
                container,
                false
            )
    }

    /**
     * All three observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     * Each wraps an AnswerListUpdater built with a different second argument, and FunctionObserver
     * passes every emitted value to that wrapped function.
     */
    override fun observeViewModel() {

        getViewModel().answers.observe(
            viewLifecycleOwner,
            FunctionObserver(AnswerListUpdater(this, 0), 9)
        )

        getViewModel()
            .selectedAnswerIndex.observe(
                viewLifecycleOwner,
                FunctionObserver(AnswerListUpdater(this, 1), 9)
            )

        getViewModel()
            .questionItems.observe(
                viewLifecycleOwner,
                FunctionObserver(AnswerListUpdater(this, 2), 9)
            )
    }

    override fun showDisplayState(
        displayState: SettingDisplay
    ) {

        binding.textTitle.setVisibleOrGone(
            displayState.titleQuestion
        )

        // The same scale is animated on both the title and the phonetic text so that they stay the
        // same relative size.
        val scale =
            displayState.textSizeSpace

        animateTextScale(
            binding.textTitle,
            scale
        )

        animateTextScale(
            binding.textPhonetic,
            scale
        )

        applyDisplayState(
            displayState
        )
    }

    override fun onAnswerSelected(
        answer: QuestionAnswered?
    ) {

        binding.reviewBadge.setVisible()

        // Assigning questionItems triggers its observer registered in observeViewModel. A null
        // answer writes null.
        getViewModel()
            .questionItems.value =
            answer?.userAnswered
    }

    override fun onCheckChanged(
        showAnswer: Boolean
    ) {

        updateCheckState(
            showAnswer
        )
    }

    override fun setupListeners() {

        // Both handlers are AnswerCheckAction on this fragment and differ only in their second
        // argument.
        binding.checkButton
            .onCheckClick =
            AnswerCheckAction(this, 0)

        binding.checkButton
            .onAiCheckClick =
            AnswerCheckAction(this, 1)
    }
}
