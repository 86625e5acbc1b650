/*
 * Shows a multiple-choice question as SentenceChoiceView children in a flow layout, with the state
 * kept in HeaderViewModel. loadQuestion builds the AnswerItem list once, shuffles it and stores it
 * in viewModel.visible. The observer on visible then creates the child views, or rebinds the
 * existing ones in order. selectedIndex holds the chosen answerId and current holds the ids
 * already tried; a change to either restyles the children and turns the check button on or off.
 * checkResult turns the selection into a QuestionAnswered and either submits it to the host or,
 * for a wrong answer in review-mistake mode, records it in current and clears the selection.
 */
package app.lesson.question2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.iterator
import androidx.fragment.app.viewModels
import app.util6.AppTextViewUtils
import app.lesson.HeaderViewModel
import app.model2.AnswerItem
import app.quiz.ui2.SentenceClickAction
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import app.quiz.ui2.SentenceChoiceView
import app.ui.binding.FlowLayoutBinding
import util.AppUtils.animateTextScale
import extensions.gone
import extensions.visible
import extensions.visibleOrGone
import com.bumptech.glide.UiHelpers
import com.bumptech.glide.BindingHelpers
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseLessonQuestionFragment::class)
class LessonQuestionFragment10 : Hilt_LessonQuestionFragment10<FlowLayoutBinding>() {

    val viewModel: HeaderViewModel by viewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FlowLayoutBinding = FlowLayoutBinding.inflate(inflater, container, false)

    override fun observeViewModel() {
        // Children are created only while the layout is empty, so they are built on the first
        // emission only. Later emissions keep the same views and click actions and replace only
        // each view's data.
        viewModel.visible.observe(viewLifecycleOwner) { answers ->
            val flowLayout = binding.layoutAnswers
            if (flowLayout.childCount == 0) {
                answers.orEmpty().forEachIndexed { index, item ->
                    flowLayout.addView(SentenceChoiceView(requireContext()).apply {
                        this.data = item
                        // A tap makes this answer the selected one.
                        binding.button2.setClickAction(
                            SentenceClickAction(this, { id -> viewModel.selectedIndex.value = id as Int }, item, 4)
                        )
                    })
                }
            } else {
                // Child i is paired with answers[i]. A child that is not a SentenceChoiceView, or
                // an index past the end of the list, is skipped, so that child keeps its previous
                // data.
                for (i in 0 until flowLayout.childCount) {
                    val choice = flowLayout.getChildAt(i) as? SentenceChoiceView ?: continue
                    val item = answers?.getOrNull(i) ?: continue
                    choice.data = item
                }
            }
            // Both refreshes run after every emission because the selected and disabled states are
            // worked out from the new items.
            updateSelectedAnswers()
            updateDisabledAnswers()
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { updateSelectedAnswers() }
        viewModel.current.observe(viewLifecycleOwner) { updateDisabledAnswers() }
    }

    override fun loadQuestion() {
        val question = question ?: return
        val qId = lessonId ?: ""
        val isKanaMode = lessonViewModel.isAlphabetUnitGroup

        // This guard means the list is built and shuffled only once. Later calls keep the stored
        // order that the views are already bound to.
        if (viewModel.visible.value.isNullOrEmpty()) {
            val answers = question.answerList.orEmpty()
            val answersKana = question.kanaAnswerList.orEmpty()
            val answersRomaji = question.romajiAnswerList.orEmpty()
            val answersAudio = question.audioAnswerList.orEmpty()
            // Entries that are not numbers are dropped before the indices are resolved.
            val correctNumbers = question.correctAnswer?.mapNotNull { it.toIntOrNull() }.orEmpty()
            val size = answers.size
            // Correct answers are read as 1-based numbers; if none fit, they are read as 0-based.
            val correctIndices = if (correctNumbers.isNotEmpty() && size > 0) {
                // With four answers and correctAnswer ["0","2"], oneBased is [2], so 2 is used and
                // the 0 is ignored. With ["0"] alone, oneBased is empty and zeroBased gives [1].
                val oneBased = correctNumbers.filter { it in 1..size }
                val zeroBased = correctNumbers.filter { it in 0 until size }.map { it + 1 }
                if (oneBased.isNotEmpty()) oneBased else zeroBased
            } else {
                emptyList()
            }
            val answerStyle = viewModel.config.getScriptMode(isKanaMode)
            val items = answers.mapIndexed { index, text ->
                val answer = AppTextViewUtils.convertKana(text, answerStyle)
                // An empty or missing kana entry falls back to the converted answer text.
                val displayKana = answersKana.getOrNull(index)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { AppTextViewUtils.convertKana(it, answerStyle) }
                    ?: answer
                // answerId is index + 1, the same 1-based numbering as correctIndices. The id
                // stays with its item through the shuffle, so selection and checking go by id and
                // not by position.
                AnswerItem(
                    answerId = index + 1,
                    text = answer,
                    kana = displayKana,
                    romaji = answersRomaji.getOrNull(index),
                    audioUrl = answersAudio.getOrNull(index),
                    correct = correctIndices.contains(index + 1),
                    lessonId = qId,
                )
            }
            // Assigning visible starts the observer above, which builds the views.
            viewModel.visible.value = (items).shuffled()
        }

        // In review mode, unless handwrite mode is on, the skip button is shown and the helper is
        // marked as shown. The return stops the button from being hidden again below.
        if (lessonViewModel.isReviewMode.value == true && lessonViewModel.handwriteModeLiveData.value != true) {
            binding.skipButton.visible()
            lessonViewModel.markReviewHelperShown()
            return
        }
        binding.skipButton.gone()
    }

    override fun applyDisplaySetting(displayState: SettingDisplay) {
        binding.textTitle.visibleOrGone(displayState.titleQuestion)
        binding.textTitle.animateTextScale(displayState.textSizeSpace)
        updateAnswersDisplay(displayState)
    }

    fun updateAnswersDisplay(displayState: SettingDisplay?) {
        // A null state leaves the children unchanged. Only SentenceChoiceView children get the new
        // state.
        if (displayState == null) return
        for (view in binding.layoutAnswers.children) {
            if (view is SentenceChoiceView) view.setDisplayState(displayState)
        }
    }

    fun selectedAnswerId(): Int {
        val selectedId = viewModel.selectedIndex.value ?: -1
        // The result is -1 when nothing is selected or when the selected id is among
        // UiHelpers.wrongAnswerIds for current and visible. So an answer that is already disabled
        // never counts as selected.
        if (UiHelpers.wrongAnswerIds(viewModel.current.value, viewModel.visible.value).contains(selectedId)) return -1
        return selectedId
    }

    fun updateDisabledAnswers() {
        val disabledIds = UiHelpers.wrongAnswerIds(viewModel.current.value, viewModel.visible.value)
        for (child in binding.layoutAnswers) {
            if (child is SentenceChoiceView) {
                child.setDisabledState(disabledIds.contains(child.data.answerId))
            }
        }
    }

    fun updateSelectedAnswers() {
        val selectedId = selectedAnswerId()

        for (view in binding.layoutAnswers.children) {
            if (view is SentenceChoiceView) view.setSelectedState(selectedId)
        }

        // The check button is active only for a real id, which is 0 or more.
        if (selectedId >= 0) binding.checkButton.setActive()
        else binding.checkButton.setInactive()
    }

    fun applyRevealedAnswers(revealed: Boolean) {
        if (revealed) {
            // The recorded answer is found by questionId. If there is none, every child gets null
            // and the check button shows the incorrect result.
            val userAnswered = lessonViewModel.answeredQuestions.values
                .firstOrNull { it.questionId == question?.questionId }
            for (child in binding.layoutAnswers) {
                if (child is SentenceChoiceView) child.setAnswerState(true, userAnswered)
            }
            binding.checkButton.setResultState(userAnswered?.correct == true)
            return
        }
        // When answers are hidden, every child's revealed state is reset.
        for (child in binding.layoutAnswers) {
            if (child is SentenceChoiceView) child.setAnswerState(false, null)
        }
    }

    override fun onSkipClicked() {
        playQuestionAudio(1.0f)
    }

    override fun playAudioAtNormalSpeed() {
        playQuestionAudio(1.0f)
    }

    override fun onAnswerChecked(answered: QuestionAnswered?) {
        binding.reviewBadge.visible()
        val answeredIds = answered?.userAnswered
        val current = viewModel.current.value
        val merged = (answeredIds.orEmpty() + current.orEmpty()).distinct()
        viewModel.current.value = if (merged.isNotEmpty()) merged else null
    }

    override fun showAnswerResult(show: Boolean) {
        applyRevealedAnswers(show)
    }

    override fun playQuestionAudio(speed: Float) {
        val question = question ?: return
        // The question's own audio is preferred. If it is blank, the audio of the first correct
        // visible item is used. If both are blank or missing, nothing plays.
        val url = question.audioQuestion?.takeIf { it.isNotBlank() }
            ?: viewModel.visible.value
                ?.firstOrNull { it.correct }
                ?.audioUrl
                ?.takeIf { it.isNotBlank() }
            ?: return
        // The host activity owns the player.
        questionListener?.playAudio(url, speed)
    }

    /**
     * Submits the selected answer id (as text), as the other choice pages do. A wrong answer in
     * review-mistake mode is not submitted: the host hears that the review started, the answer is
     * added to the tried (disabled) ids and the selection is cleared.
     */
    fun checkResult(selectedId: Int) {
        val q = question ?: return
        // A negative id, meaning nothing or only a disabled answer is selected, submits nothing.
        if (selectedId < 0) return
        val option = viewModel.visible.value.orEmpty().firstOrNull { it.answerId == selectedId }
        // An id with no matching visible item counts as wrong.
        val isCorrect = option != null && option.correct
        val answered = QuestionAnswered(q.questionId, q.kind, listOf(selectedId.toString()), isCorrect)
        if (!q.reviewMistakeMode || isCorrect) {
            val explain = q.explain
            // The explanation fields go to the host. The audio is the chosen option's URL, or the
            // question's audio when the option has none.
            questionListener?.onAnswerSubmitted(q.questionId, isCorrect, explain?.kanji, explain?.kana, explain?.romaji, explain?.mean, option?.audioUrl ?: q.audioQuestion, answered)
            return
        }
        questionListener?.onReviewStarted()
        // Adding the id to current starts updateDisabledAnswers, so this choice is disabled.
        // distinct keeps a repeated wrong try from adding the id twice.
        viewModel.current.value = (viewModel.current.value.orEmpty() + selectedId).distinct()
        // Setting -1 in selectedIndex makes the observer deselect every child and make the check
        // button inactive.
        viewModel.selectedIndex.value = -1
        binding.checkButton.resetState()
    }

    override fun setupListeners() {
        binding.soundQuestion.setClickAction { playQuestionAudio(1.0f) }
        // The slower button plays the same audio at half speed.
        binding.soundSlower.setClickAction { playQuestionAudio(0.5f) }
        // selectedAnswerId() is read when the button is clicked, so a selection that has since
        // been disabled arrives as -1 and is ignored.
        binding.checkButton.onCheckClick = { checkResult(selectedAnswerId()) }
        binding.checkButton.onContinueClick = { lessonViewModel.onContinue() }
        binding.skipButton.setClickAction { onSkipClicked() }
    }
}
